package shared;

import camera.OutputConfig;
import concurrent.Completer;
import effects.RenderThread;
import effects.RendererSettings;

/** Kind 4, run on the render thread: initializes the renderer, then completes the completer or fails it with the error. */
public final class DeferredCall implements Runnable {
    public final RenderThread thread;
    public final OutputConfig output;
    public final RendererSettings settings;
    public final Completer completer;
    public final int kind;

    public DeferredCall(RenderThread thread, OutputConfig output, RendererSettings settings, Completer completer, int kind) {
        this.thread = thread;
        this.output = output;
        this.settings = settings;
        this.completer = completer;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            thread.init(output, settings);
            completer.set(null);
        } catch (RuntimeException e) {
            completer.setException(e);
        }
    }
}
