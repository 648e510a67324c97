package shared;

import util.LogUtil;

/** The failure callback of RenderThread.executeSafely. Kind 2 only reports that the task was dropped. */
public final class FailureHandler implements Runnable {
    public final int kind;

    public FailureHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        LogUtil.warn("RenderThread", "Task dropped: the render thread is released");
    }
}
