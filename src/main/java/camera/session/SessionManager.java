package camera.session;

import android.os.Looper;

import format.TrackFormat;

public interface SessionManager {
    /** For requests without DRM: gives no session, so the media plays clear. */
    SessionManager UNSUPPORTED = (looper, listener, format, flag) -> null;

    SessionState acquireSession(Looper looper, ReleaseListener listener, TrackFormat format, boolean flag);
}
