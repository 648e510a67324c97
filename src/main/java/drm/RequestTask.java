/*
 * Immutable payload for ProvisionSession's request thread: the request plus an id, a retry flag
 * and a start time in milliseconds.
 */
package drm;

public final class RequestTask {
    public final long taskId;
    public final boolean allowRetry;
    public final long startTimeMs;
    public final ProvisionRequest request;

    public RequestTask(long taskId, boolean allowRetry, long startTimeMs, ProvisionRequest request) {
        this.taskId = taskId;
        this.allowRetry = allowRetry;
        this.startTimeMs = startTimeMs;
        this.request = request;
    }
}
