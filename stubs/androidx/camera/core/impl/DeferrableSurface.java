// Stands in for CameraX's DeferrableSurface (androidx.camera.core.impl): one surface of a session config.
package androidx.camera.core.impl;

public class DeferrableSurface {
    /** A session was configured with a closed surface. */
    public static final class SurfaceClosedException extends Exception {
        private final DeferrableSurface deferrableSurface;

        public SurfaceClosedException(String message, DeferrableSurface surface) {
            super(message);
            this.deferrableSurface = surface;
        }

        public DeferrableSurface getDeferrableSurface() {
            return deferrableSurface;
        }
    }
}
