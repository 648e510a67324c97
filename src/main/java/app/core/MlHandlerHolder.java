/*
 * Keeps one handler for the whole process, bound to a background HandlerThread named MLHandler.
 * The first getInstance call creates it while holding the lock.
 */
package app.core;

import android.os.HandlerThread;
import android.os.Looper;

import async.PendingTask;
import async.TaskSource;

import executors.CallableTask;

import java.util.concurrent.Callable;

import queue.LooperHandler;

public final class MlHandlerHolder {
    public static MlHandlerHolder instance;
    public static final Object lock = new Object();
    public final LooperHandler handler;

    public MlHandlerHolder(Looper looper) {
        this.handler = new LooperHandler(looper);
    }

    public static MlHandlerHolder getInstance() {
        synchronized (lock) {
            if (instance == null) {
                HandlerThread thread = new HandlerThread("MLHandler", 9);
                thread.start();
                Looper looper = thread.getLooper();
                instance = new MlHandlerHolder(looper);
            }

            return instance;
        }
    }

    /**
     * Does not use the handler. The callable is wrapped with a TaskSource and run by
     * TaskExecutor.INSTANCE, and the returned task completes through that source.
     */
    public static PendingTask submitTask(Callable callable) {
        TaskSource taskCompletionSource = new TaskSource();
        CallableTask runnable = new CallableTask(callable, taskCompletionSource, 14);
        TaskExecutor.INSTANCE.execute(runnable);
        return taskCompletionSource.task;
    }

}
