package async;

import java.util.ArrayList;
import java.util.List;

import tasks.CompletionListener;

/** Completes once, through its TaskSource, with a result or an exception; then tells its listeners. */
public final class PendingTask {
    public volatile boolean complete;
    public volatile Object result;
    public volatile Exception exception;
    private final List<CompletionListener> listeners = new ArrayList<>();

    /** Calls listener once the task is complete: at once if it already is. */
    public void addOnCompleteListener(CompletionListener listener) {
        synchronized (listeners) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        listener.onComplete(this);
    }

    boolean complete(Object result, Exception exception) {
        List<CompletionListener> toCall;
        synchronized (listeners) {
            if (complete) {
                return false;
            }
            this.result = result;
            this.exception = exception;
            complete = true;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (CompletionListener listener : toCall) {
            listener.onComplete(this);
        }
        return true;
    }
}
