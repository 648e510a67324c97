package executors;

import async.TaskSource;

import java.util.concurrent.Callable;

/** Kind 14 (the only kind used): runs the callable and completes source's task with its outcome. */
public final class CallableTask implements Runnable {
    public final Callable<?> callable;
    public final TaskSource source;
    public final int kind;

    public CallableTask(Callable<?> callable, TaskSource source, int kind) {
        this.callable = callable;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            source.setResult(callable.call());
        } catch (Exception e) {
            source.setException(e);
        } catch (Throwable t) {
            source.setException(new RuntimeException(t));
        }
    }
}
