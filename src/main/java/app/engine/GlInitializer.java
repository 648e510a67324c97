/*
 * Runs a renderer setup task on the render thread and completes a future when it finishes. As a
 * listener event it only null-checks the listener for every kind.
 */
package app.engine;

/** Initializes the renderer on its thread and completes the future once done. */
public final class GlInitializer implements util.ListenerEvent, concurrent.CompleterResolver {
    public final int kind;
    public final Object renderer;
    public final Object surface;
    public final Object config;

    @Override
    public final void invoke(Object o) {
        switch (this.kind) {
            case 0:
                {
                    ((StatsListener) o).getClass();
                    return;
                }
            default:
                {
                    ((StatsListener) o).getClass();
                    return;
                }
        }
    }

    /**
     * The three objects must be a render thread, an output config and renderer settings, in that
     * order, because attachCompleter casts them that way.
     */
    public GlInitializer(Object renderer, Object surface, Object config, int kind) {
        this.kind = kind;
        this.renderer = renderer;
        this.surface = surface;
        this.config = config;
    }

    /**
     * Queues a deferred call holding the thread, output, settings and completer through
     * executeSafely, along with a failure handler. It returns a fixed label describing the future.
     */
    @Override
    public final String attachCompleter(concurrent.Completer completer) {
        effects.RenderThread thread = (effects.RenderThread) this.renderer;
        camera.OutputConfig output = (camera.OutputConfig) this.surface;
        effects.RendererSettings settings = (effects.RendererSettings) this.config;
        thread.getClass();
        thread.executeSafely(new shared.DeferredCall(thread, output, settings, completer, 4), new shared.FailureHandler(2));
        return "Init GlRenderer";
    }
}
