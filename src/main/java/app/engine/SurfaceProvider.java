/*
 * Answers surface requests with a new surface backed by a detached surface texture, and reports no
 * extractors. As a listener event it only null-checks the listener.
 */
package app.engine;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import camera.SurfaceRequestInfo;
import camera.SurfaceSupplier;

import executors.ExecutorSource;

/** Answers surface requests with a detached surface texture, and supplies no extractors. */
public final class SurfaceProvider implements util.ListenerEvent, playback.Provider, SurfaceSupplier, extractor.ExtractorFactory {

  @Override
  public final void invoke(Object o) {
    ((StatsListener) o).getClass();
  }

  @Override
  public final extractor.StreamExtractor[] createExtractors() {
    // An empty array means this factory offers no extractors.
    return new extractor.StreamExtractor[0];
  }

  @Override
  public final void onSurfaceRequested(SurfaceRequestInfo request) {
    // The texture is built with name 0, sized to the requested resolution and detached from the GL
    // context, so it is not bound to the calling thread's context.
    SurfaceTexture texture = new SurfaceTexture(0);
    texture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
    texture.detachFromGLContext();
    Surface surface = new Surface(texture);
    // Uses a direct executor and a releaser built from both the surface and the texture.
    request.provideSurface(surface, ExecutorSource.direct(), new capture.SurfaceReleaser(1, surface, texture));
  }
}
