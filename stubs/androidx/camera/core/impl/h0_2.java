// Stands in for CameraX's DeferrableSurface.SurfaceClosedException: a session was configured with a closed surface.
package androidx.camera.core.impl;

public final class h0_2 extends Exception {
    public final i0_2 P;

    public h0_2(String message, i0_2 surface) {
        super(message);
        this.P = surface;
    }
}
