package concurrent;

import java.util.concurrent.Executor;

public interface ListenerFuture {
    /** Runs the listener on the executor once the future is done (at once if it already is). */
    void addListener(Runnable listener, Executor executor);
}
