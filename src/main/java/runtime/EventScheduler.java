package runtime;

import eventstore.SqlEventStore;
import scheduler.WorkScheduler;

// Holds the store events are persisted into and the scheduler of their uploads.
public final class EventScheduler {
    public final SqlEventStore eventStore;
    public final WorkScheduler workScheduler;

    public EventScheduler(SqlEventStore eventStore, WorkScheduler workScheduler) {
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
    }
}
