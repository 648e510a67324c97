/*
 * Holds the outcome of a one-shot computation: set, setException and cancel all go through finish,
 * which records the outcome under the object lock, takes the pending listeners and wakes threads
 * blocked in get, then runs those listeners after releasing the lock. Each listener is wrapped so
 * it is handed to its own executor, and listeners added after completion are dispatched at once
 * from the calling thread. The get methods then return the value or rethrow the failure.
 */
package listenable;

import futures.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** A future done once by set, setException or cancel; then its listeners run on their executors. */
public final class SettableFuture implements CancellableFuture {
    /**
     * Each entry already wraps the executor dispatch, and the list is emptied when the future
     * finishes.
     */
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean done;
    private boolean cancelled;
    private Object value;
    private Throwable failure;

    public boolean set(Object value) {
        return finish(value, null, false);
    }

    public boolean setException(Throwable failure) {
        return finish(null, failure, false);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return finish(null, new CancellationException("Future was cancelled"), true);
    }

    /**
     * Only the first call wins, and later calls return false and leave the outcome unchanged.
     */
    private boolean finish(Object value, Throwable failure, boolean cancel) {
        List<Runnable> toRun;
        synchronized (this) {
            if (done) {
                return false;
            }
            done = true;
            cancelled = cancel;
            this.value = value;
            this.failure = failure;
            // Copying and then clearing lets the listeners run after the lock is released, so
            // listener code never runs while this future is locked.
            toRun = new ArrayList<>(listeners);
            listeners.clear();
            notifyAll();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
        return true;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        Runnable dispatch = () -> executor.execute(listener);
        synchronized (this) {
            if (!done) {
                listeners.add(dispatch);
                return;
            }
        }
        // Already done: dispatch now instead of queuing.
        dispatch.run();
    }

    /** Gives the value to onSuccess, or the failure (a CancellationException if cancelled) to onFailure. */
    public void addCallback(ResultCallback callback, Executor executor) {
        // A cancelled future stores a CancellationException as its failure, so cancellation
        // reaches onFailure.
        addListener(() -> {
            if (failure != null) {
                callback.onFailure(failure);
            } else {
                callback.onSuccess(value);
            }
        }, executor);
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        while (!done) {
            wait();
        }
        return result();
    }

    @Override
    public synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // With a timeout of 2 SECONDS the deadline lies 2,000,000,000 ns ahead. Each wakeup
        // recomputes what is left, so spurious wakeups do not stretch the wait, and a timeout of
        // zero throws at once unless the future is already done.
        long end = System.nanoTime() + unit.toNanos(timeout);
        while (!done) {
            long left = end - System.nanoTime();
            if (left <= 0) {
                throw new TimeoutException();
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return result();
    }

    /**
     * Cancellation rethrows the stored CancellationException itself, and any other failure is
     * wrapped in an ExecutionException.
     */
    private Object result() throws ExecutionException {
        if (cancelled) {
            throw (CancellationException) failure;
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }
}
