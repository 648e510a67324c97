/*
 * Listener events that only cast the listener to StatsListener and null-check it. A null listener
 * throws NullPointerException.
 */
package app.engine;

/** Listener events that only null-check the listener. */
public final class NoopIndexConsumer implements util.ListenerEvent {
    public final int kind;

    @Override
    public final void invoke(Object o) {
        // Kinds 0 to 3 and the default all run the same check.
        switch (this.kind) {
            case 0:
                {
                    ((StatsListener) o).getClass();
                    return;
                }
            case 1:
                {
                    ((StatsListener) o).getClass();
                    return;
                }
            case 2:
                {
                    ((StatsListener) o).getClass();
                    return;
                }
            case 3:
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
     * Only kind is stored; the collector and index are not kept.
     */
    public NoopIndexConsumer(StatsCollector collector, int i, int kind) {
        this.kind = kind;
    }
}
