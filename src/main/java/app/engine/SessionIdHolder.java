package app.engine;

import android.media.metrics.LogSessionId;

/** Holds a platform log session id (API 31+); UNSET holds LOG_SESSION_ID_NONE. */
public final class SessionIdHolder {
    public static final SessionIdHolder UNSET = new SessionIdHolder(LogSessionId.LOG_SESSION_ID_NONE);

    public final LogSessionId logSessionId;

    public SessionIdHolder(LogSessionId logSessionId) {
        this.logSessionId = logSessionId;
    }
}
