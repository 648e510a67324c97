/*
 * Ties a listener to its owning CameraSession and releases it by handing dispatch work of kind 24
 * to the owner's playback handler.
 */
package camera.session;

import android.os.Handler;

import tasks.DispatchRunnable;

import util.CommonUtils;

public final class ReleaseHandle implements Releasable {

    public final CameraSession owner;
    public final ReleaseListener listener;

    public SessionState state;
    public boolean released;

    public ReleaseHandle(CameraSession owner, ReleaseListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void release() {
        Handler h = this.owner.playbackHandler;
        // getClass() throws a NullPointerException when the owner has no playback handler.
        h.getClass();
        CommonUtils.postOrRun(h, new DispatchRunnable(24, this));
    }
}
