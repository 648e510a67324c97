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
    private static RuntimeRegistry instance;

    public final Context context;
    public final EventScheduler eventScheduler;

    private RuntimeRegistry(Context context) {
        this.context = context;
        eventScheduler = new EventScheduler(new SqlEventStore(context),
                new AlarmWorkScheduler(context, new ConfigValue(30_000L, 86_400_000L, Collections.emptySet())));
    }

    /** Repeated calls keep the runtime; only another application context (a new test) replaces it. */
    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext();
        if (instance != null && instance.context == app) {
            return;
        }
        if (instance != null) {
            instance.eventScheduler.eventStore.close();
        }
        instance = new RuntimeRegistry(app);
    }

    public static synchronized RuntimeRegistry getInstance() {
        if (instance == null) {
            throw new IllegalStateException("RuntimeRegistry is not initialized");
        }
        return instance;
    }

    /** A transport factory: first = encodings, second = the destination's context, third = this bridge. */
    public MultiRoleHolder newFactory(BackendDestination destination) {
        TransportContext context = new TransportContext(destination.name, destination.extras, Priority.DEFAULT);
        return new MultiRoleHolder(destination.supportedEncodings, context, this, 27, 0);
    }
}
