package capture;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.holder.MultiRoleHolder;
import callback.ResultConsumer;

/** Kind 1: once a surface request ends, whatever its result, releases the surface and then its texture. */
public final class SurfaceReleaser implements ResultConsumer {
    public final int kind;
    public final Surface surface;
    public final SurfaceTexture texture;

    public SurfaceReleaser(int kind, Surface surface, SurfaceTexture texture) {
        this.kind = kind;
        this.surface = surface;
        this.texture = texture;
    }

    @Override
    public void accept(Object result) {
        // A mode-0 holder's complete() releases its surface, then its texture.
        new MultiRoleHolder(surface, texture, null, 0, 0).complete();
    }
}
