package app.holder;

import androidx.camera.core.impl.f1_2;
import androidx.camera.core.impl.i1_2;

/** Kind 6: tells a session config's error listener that a surface of that config has closed. */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final f1_2 first;
    public final i1_2 second;

    public DispatchRunnable(int kind, f1_2 first, i1_2 second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        first.onError(second);
    }
}
