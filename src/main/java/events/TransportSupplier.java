/*
 * Builds a new EventTransport on each get by choosing an Encoding from kind and asking the shared
 * holder to create an encoder with it.
 */
package events;

import app.holder.MultiRoleHolder;
import eventstore.SqlEventStore;
import java.util.function.Supplier;
import transport.EventTransport;
import transportapi.Encoding;

// Kind 0 builds the json transport, kind 1 the default-encoded one, through the factory.
public final class TransportSupplier implements Supplier<EventTransport> {
    public final int kind;
    public final MultiRoleHolder factory;

    public TransportSupplier(int kind, MultiRoleHolder factory) {
        this.kind = kind;
        this.factory = factory;
    }

    @Override
    public EventTransport get() {
        // Any kind other than 0 takes the store's default encoding, not only 1.
        Encoding encoding = kind == 0 ? new Encoding("json") : SqlEventStore.DEFAULT_ENCODING;
        return factory.createEncoder(encoding, null);
    }
}
