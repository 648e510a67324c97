package camera.session;

import android.os.Handler;

import source.PeriodId;

/** Where a session's events go: the window and period it serves, and a callback run on a handler (none when null). */
public final class ReleaseListener {
    public final int windowIndex;
    public final PeriodId periodId;
    public final Handler handler;
    public final SessionCallback callback;

    public ReleaseListener(int windowIndex, PeriodId periodId, Handler handler, SessionCallback callback) {
        this.windowIndex = windowIndex;
        this.periodId = periodId;
        this.handler = handler;
        this.callback = callback;
    }

    /** Kind as in CallbackRunnable: 0 loaded, 1 restored, 2 removed, other released. */
    public void dispatch(int kind) {
        if (callback != null) {
            handler.post(new CallbackRunnable(this, callback, kind));
        }
    }
}
