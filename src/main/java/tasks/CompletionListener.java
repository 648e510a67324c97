package tasks;

/** Told when a task completes, successfully or not. */
public interface CompletionListener {
    void onComplete(async.PendingTask task);
}
