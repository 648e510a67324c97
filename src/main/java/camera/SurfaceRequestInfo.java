package camera;

import android.util.Size;
import android.view.Surface;

import app.holder.MultiRoleHolder;
import callback.ResultConsumer;
import executors.ExecutorSource;
import listenable.SettableFuture;

import java.util.concurrent.Executor;

/**
 * A camera's request for a surface of a given size. The camera ends it with finish (done with the
 * surface) or cancel; the provider's listener then gets the SurfaceResult on its executor.
 */
public final class SurfaceRequestInfo implements SurfaceSpec {
    public final Size resolution;
    public final SettableFuture sessionStatus = new SettableFuture();
    public Surface surface;

    public SurfaceRequestInfo(Size resolution) {
        this.resolution = resolution;
    }

    public void provideSurface(Surface surface, Executor executor, ResultConsumer listener) {
        this.surface = surface;
        ResultConsumer onExecutor = result -> executor.execute(() -> listener.accept(result));
        sessionStatus.addCallback(new MultiRoleHolder(this, onExecutor, surface), ExecutorSource.direct());
    }

    public void finish() {
        sessionStatus.set(null);
    }

    public void cancel() {
        sessionStatus.setException(new RequestCancelledException("Surface request was cancelled"));
    }
}
