/*
 * Runs provisioning requests off the playback thread and applies their results back on it. A
 * RequestTask sent as message 1 to requestHandler runs on the session's own HandlerThread through
 * the owner's callback, and the response or exception is posted to the playback looper. There it
 * is dropped unless it answers currentRequest and the session is not released. acquire and release
 * keep a reference count that enqueues the session with its owner on the first reference and quits
 * the request thread on the last.
 */
package drm;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import camera.session.CameraSession;
import camera.session.ReleaseListener;
import camera.session.SessionState;
import camera.session.StatusIOException;

import factory.DrmDevice;

/** A CameraSession's DRM session: reference-counted, provisioned through its owner's queue. */
public final class ProvisionSession implements SessionState {
    public final CameraSession owner;
    public final DrmDevice mediaDrm;
    public final Handler playbackHandler;
    /** Runs message 1 (a RequestTask) on the session's own request thread. */
    public final Handler requestHandler;
    public ProvisionRequest currentRequest;
    public int referenceCount;
    /** 0 released, 1 error, 2 opening (provisioning), 3 opened. */
    public int state = 2;
    public StatusIOException error;

    public ProvisionSession(CameraSession owner, DrmDevice mediaDrm, Looper playbackLooper) {
        this.owner = owner;
        this.mediaDrm = mediaDrm;
        playbackHandler = new Handler(playbackLooper);
        // Every session starts its own thread; the release that brings the count to zero quits its
        // looper.
        HandlerThread thread = new HandlerThread("DrmRequestHandler");
        thread.start();
        requestHandler = new Handler(thread.getLooper(), msg -> {
            execute((RequestTask) msg.obj);
            return true;
        });
    }

    /** The first reference queues the session for provisioning. */
    public void acquire() {
        // Post-increment: only the call that takes the count from 0 to 1 enqueues the session.
        if (referenceCount++ == 0) {
            owner.provisioning.enqueue(this);
        }
    }

    /** The last release drops the session from its owner. */
    @Override
    public void release(ReleaseListener listener) {
        // Only the release that takes the count to 0 marks the session released and drops it from
        // its owner.
        if (--referenceCount == 0) {
            state = 0;
            requestHandler.getLooper().quit();
            owner.sessions.remove(this);
        }
        if (listener != null) {
            // The listener is told on every release, not only the last one.
            listener.dispatch(3);
        }
    }

    private void execute(RequestTask task) {
        Object response;
        try {
            response = owner.callback.executeProvisionRequest(task.request);
        } catch (Exception e) {
            // Turning the exception into the response value lets one path post both outcomes to
            // the playback thread.
            response = e;
        }
        // The lambda below needs an effectively final variable, which response is not.
        Object result = response;
        playbackHandler.post(() -> onProvisionResponse(task.request, result));
    }

    private void onProvisionResponse(ProvisionRequest request, Object response) {
        // Drops a stale response, whose request was replaced or already handled, and any response
        // arriving after release.
        if (request != currentRequest || state == 0) {
            return;
        }
        // Cleared first, so a second response for the same request is ignored.
        currentRequest = null;
        if (response instanceof Exception) {
            // A failure goes to the owner's provisioning queue rather than only to this session;
            // success marks the session opened.
            owner.provisioning.failAll((Exception) response, false);
        } else {
            state = 3;
        }
    }

    /** Reason 1: the device failed; 3: the request failed. */
    public void onError(int reason, Exception e) {
        error = new StatusIOException(reason, e);
        state = 1;
    }
}
