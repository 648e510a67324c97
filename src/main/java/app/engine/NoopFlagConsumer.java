/*
 * Listener events whose every branch only casts the listener and null-checks it.
 */
package app.engine;

/** Listener events that only null-check the listener. */
public final class NoopFlagConsumer implements util.ListenerEvent {
    public final int kind;

    @Override
    public final void invoke(Object o) {
        // Kinds 0, 1 and the default act identically.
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
            default:
                {
                    ((StatsListener) o).getClass();
                    return;
                }
        }
    }

    /**
     * Only kind is stored; the collector, flag and int are not kept.
     */
    public NoopFlagConsumer(StatsCollector collector, boolean z, int i, int kind) {
        this.kind = kind;
    }
}
