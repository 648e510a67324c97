package effects;

import android.os.Handler;
import android.os.HandlerThread;

import camera.OutputConfig;

/**
 * Stand-in for the GL render thread and its renderer: tasks run in order on its own thread, and
 * initializing records the output (once only). After release, tasks give way to their failure
 * callback.
 */
public final class RenderThread {
    public final HandlerThread thread = new HandlerThread("GL Thread");
    public final Handler handler;
    public volatile boolean released;
    public OutputConfig output;

    public RenderThread() {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void executeSafely(Runnable task, Runnable onFailure) {
        boolean posted = handler.post(() -> {
            if (released) {
                onFailure.run();
            } else {
                task.run();
            }
        });
        if (!posted) {
            onFailure.run();
        }
    }

    public void init(OutputConfig output, RendererSettings settings) {
        if (this.output != null) {
            throw new IllegalStateException("Renderer is already initialized");
        }
        this.output = output;
    }

    public void release() {
        released = true;
        thread.quitSafely();
    }
}
