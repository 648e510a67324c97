/*
 * Schedules a torch on/off change on the torch control's executor and returns a label for the
 * future. As a listener event, every kind only null-checks the listener.
 */
package app.engine;

import java.util.concurrent.Executor;

import shared.TorchControl;

/** Switches the torch on the control's executor and completes the future with the result. */
public final class TorchController implements util.ListenerEvent, concurrent.CompleterResolver {
    public final int kind;
    /**
     * Must be a TorchControl whose executor is an Executor, because attachCompleter casts it that
     * way.
     */
    public final Object host;
    public final boolean enabled;

    @Override
    public final void invoke(Object o) {
        switch (this.kind) {
            case 0:
                {
                    ((StatsListener) o).getClass();
                    return;
                }
            case 1:
                {
                    ((StatsListener) o).getClass();
                    return;
                }
            case 2:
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

    @Override
    public final String attachCompleter(concurrent.Completer completer) {
        TorchControl control = (TorchControl) this.host;
        Executor executor = (Executor) control.executor;
        // The change runs later on the control's executor, not on the caller's thread. The
        // completer is handed through so the future is completed there.
        executor.execute(() -> control.enableTorchInternal(completer, enabled));
        // The label reflects the flag, for example "enableTorch: true".
        return "enableTorch: " + enabled;
    }

    public TorchController(int kind, Object host, boolean enabled) {
        this.kind = kind;
        this.host = host;
        this.enabled = enabled;
    }
}
