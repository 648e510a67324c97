/*
 * Listener events that only cast the listener and null-check it.
 */
package app.engine;

/** Listener events that only null-check the listener. */
public final class NoopStringConsumer implements util.ListenerEvent {
    public final int kind;

    @Override
    public final void invoke(Object o) {
        // Both branches are identical.
        switch (this.kind) {
            case 0:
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

    /**
     * The collector and string are ignored; only kind is kept.
     */
    public NoopStringConsumer(StatsCollector collector, String str, int kind) {
        this.kind = kind;
    }
}
