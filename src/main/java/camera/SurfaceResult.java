package camera;

import android.view.Surface;

/** How a surface request ended: 0 the camera finished with the surface, 1 the request was cancelled. */
public final class SurfaceResult {
    public final int resultCode;
    public final Surface surface;

    public SurfaceResult(int resultCode, Surface surface) {
        this.resultCode = resultCode;
        this.surface = surface;
    }
}
