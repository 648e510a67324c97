/*
 * Runs one of two actions chosen by kind and casts target to the type that action needs, so a
 * target of the wrong type throws ClassCastException.
 */
package tasks;

import app.holder.MultiRoleHolder;

import camera.session.ReleaseHandle;

import executor.ScheduledHandlerFuture;

/** Kind 0: cancels the holder's scheduled future. Kind 24: releases a ReleaseHandle on its owner's playback thread. */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Any kind other than 0 takes the release path below, not only 24.
        if (kind == 0) {
            ((ScheduledHandlerFuture) ((MultiRoleHolder) target).third).cancel(true);
            return;
        }
        ReleaseHandle handle = (ReleaseHandle) target;
        // The released flag lets release run at most once, so a repeated run does nothing.
        if (handle.released) {
            return;
        }
        handle.released = true;
        // A null state skips the listener release, but the handle is still dropped from its
        // owner's list.
        if (handle.state != null) {
            handle.state.release(handle.listener);
        }
        handle.owner.preacquiredReferences.remove(handle);
    }
}
