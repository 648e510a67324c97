package executors;

import executor.InlineExecutor;

public final class ExecutorSource {
    private ExecutorSource() {
    }

    /** The executor that runs each task at once on the calling thread. */
    public static InlineExecutor direct() {
        return InlineExecutor.INSTANCE;
    }
}
