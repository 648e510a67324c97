package mouse;

import android.view.PointerIcon;

/** A view that shows a mouse pointer icon. */
public interface MouseCursorView {
    void setPointerIcon(PointerIcon icon);
}
