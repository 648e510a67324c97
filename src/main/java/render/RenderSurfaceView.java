package render;

import android.content.Context;
import android.view.SurfaceView;

import mouse.MouseCursorView;

/** The surface the Flutter UI is drawn on; View.setPointerIcon shows the mouse cursor. */
public class RenderSurfaceView extends SurfaceView implements MouseCursorView {
    public RenderSurfaceView(Context context) {
        super(context);
    }
}
