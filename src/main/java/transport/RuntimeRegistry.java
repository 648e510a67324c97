/*
 * Keeps one RuntimeRegistry for the process. The first initialize call creates it and getInstance
 * returns it, and both methods synchronize on the class, so concurrent callers get the same
 * instance. getInstance throws until initialize has run, and later initialize calls are ignored
 * even with another context. newFactory bundles a destination's encodings and a new context with
 * this registry as the bridge.
 */
package transport;

import android.content.Context;

import app.holder.MultiRoleHolder;
import backend.BackendDestination;
import eventstore.SqlEventStore;
import java.util.Collections;
import runtime.EventScheduler;
import scheduler.AlarmWorkScheduler;
import scheduler.ConfigValue;
import transportapi.Priority;

// The process-wide event runtime: the store and the upload scheduler, held by eventScheduler.
public final class RuntimeRegistry implements TransportBridge {
    /**
     * Null until the first initialize call, and never replaced after that.
     */
    private static RuntimeRegistry instance;

    public final EventScheduler eventScheduler;

    private RuntimeRegistry(Context context) {
        eventScheduler = new EventScheduler(new SqlEventStore(context),
                new AlarmWorkScheduler(context, new ConfigValue(30_000L, 86_400_000L, Collections.emptySet())));
    }

    public static synchronized void initialize(Context context) {
        if (instance == null) {
            // Holding the application context rather than the caller's keeps the long-lived
            // singleton from referencing a short-lived Activity context.
            instance = new RuntimeRegistry(context.getApplicationContext());
        }
    }

    public static synchronized RuntimeRegistry getInstance() {
        if (instance == null) {
            throw new IllegalStateException("RuntimeRegistry is not initialized");
        }
        return instance;
    }

    /** A transport factory: first = encodings, second = the destination's context, third = this bridge. */
    public MultiRoleHolder newFactory(BackendDestination destination) {
        // Every context built here gets Priority.DEFAULT, whatever the destination is.
        TransportContext context = new TransportContext(destination.name, destination.extras, Priority.DEFAULT);
        return new MultiRoleHolder(destination.supportedEncodings, context, this, 27, 0);
    }
}
