package app.holder;

import androidx.camera.core.impl.SessionConfig;

/** Kind 6: tells a session config's error listener that a surface of that config has closed. */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final SessionConfig.ErrorListener first;
    public final SessionConfig second;

    public DispatchRunnable(int kind, SessionConfig.ErrorListener first, SessionConfig second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        first.onError(second);
    }
}
