package shared;

import concurrent.Completer;

import java.util.concurrent.Executor;

/** Stand-in for a camera's torch: records whether it is on and completes the request; without a flash unit it fails. */
public final class TorchControl {
    public final Executor executor;
    public final boolean hasFlashUnit;
    public volatile boolean torchOn;

    public TorchControl(Executor executor, boolean hasFlashUnit) {
        this.executor = executor;
        this.hasFlashUnit = hasFlashUnit;
    }

    public void enableTorchInternal(Completer completer, boolean enabled) {
        if (!hasFlashUnit) {
            completer.setException(new IllegalStateException("No flash unit"));
            return;
        }
        torchOn = enabled;
        completer.set(null);
    }
}
