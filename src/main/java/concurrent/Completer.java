package concurrent;

import executors.ExecutorSource;
import listenable.SettableFuture;

/** Completes its future once. cancellationFuture fires when that future is cancelled, so the work can stop. */
public final class Completer {
    public final SettableFuture future = new SettableFuture();
    public final SettableFuture cancellationFuture = new SettableFuture();

    public Completer() {
        future.addListener(() -> {
            if (future.isCancelled()) {
                cancellationFuture.set(null);
            }
        }, ExecutorSource.direct());
    }

    public boolean set(Object value) {
        return future.set(value);
    }

    public boolean setException(Throwable t) {
        return future.setException(t);
    }
}
