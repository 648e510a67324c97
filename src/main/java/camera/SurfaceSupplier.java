/*
 * Receives each SurfaceRequestInfo a camera makes, to answer with provideSurface.
 */
package camera;

public interface SurfaceSupplier {
    void onSurfaceRequested(SurfaceRequestInfo request);
}
