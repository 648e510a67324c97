/*
 * Pairs an event and its transport context with the id of its row in the events table.
 */
package eventstore;

import transport.EventInternal;
import transport.TransportContext;

// A stored event with its events row id.
public final class PersistedEvent {
    public final long id;
    public final TransportContext context;
    public final EventInternal event;

    public PersistedEvent(long id, TransportContext context, EventInternal event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
