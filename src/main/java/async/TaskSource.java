package async;

/** Completes its task; only the first completion counts, later ones return false. */
public final class TaskSource {
    public final PendingTask task = new PendingTask();

    public boolean setResult(Object result) {
        return task.complete(result, null);
    }

    public boolean setException(Exception exception) {
        return task.complete(null, exception);
    }
}
