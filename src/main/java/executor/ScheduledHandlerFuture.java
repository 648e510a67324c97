/*
 * Turns a delayed Handler post into a future: the constructor posts this Runnable, and run, on the
 * Handler's thread, calls the callable and reports its value or exception through a Completer
 * whose future is exposed as future. Both run and cancel take the completer out of completerRef
 * with getAndSet, so only the first of them ends the future and the other returns early.
 */
package executor;

import android.os.Handler;

import app.holder.MultiRoleHolder;
import concurrent.Completer;
import listenable.SettableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs a callable on a Handler after a delay and completes future with its outcome. Cancelling
 * the future (or this) takes the pending run off the Handler.
 */
public final class ScheduledHandlerFuture implements Runnable {
    public final AtomicReference<Completer> completerRef = new AtomicReference<>();
    public final Handler handler;
    public final Callable<?> callable;
    public final SettableFuture future;

    public ScheduledHandlerFuture(Handler handler, long delayMillis, Callable<?> callable) {
        this.handler = handler;
        this.callable = callable;
        Completer completer = new Completer();
        this.future = completer.future;
        new MultiRoleHolder(null, callable, this, 1, 0).attachCompleter(completer);
        handler.postDelayed(this, delayMillis);
    }

    @Override
    public void run() {
        // Null means cancel or an earlier run already claimed the completer, so the callable must
        // not run.
        Completer completer = completerRef.getAndSet(null);
        if (completer == null) {
            return;
        }
        try {
            completer.set(callable.call());
        } catch (Exception e) {
            completer.setException(e);
        }
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        Completer completer = completerRef.getAndSet(null);
        if (completer == null) {
            return false;
        }
        // Removing the post keeps run from being called later, and even a run that already started
        // finds completerRef empty.
        handler.removeCallbacks(this);
        return completer.future.cancel(mayInterruptIfRunning);
    }
}
