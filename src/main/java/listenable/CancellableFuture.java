package listenable;

import concurrent.ListenerFuture;

import java.util.concurrent.Future;

/** A future that takes listeners and can be cancelled. */
public interface CancellableFuture extends Future<Object>, ListenerFuture {
}
