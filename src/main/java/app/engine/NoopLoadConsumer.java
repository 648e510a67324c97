/*
 * Listener events whose every branch only casts and null-checks the listener.
 */
package app.engine;

/** Listener events that only null-check the listener. */
public final class NoopLoadConsumer implements util.ListenerEvent {
    public final int kind;

    /**
     * The collector, load info and load data are not stored; only kind is kept.
     */
    public NoopLoadConsumer(StatsCollector collector, loading.LoadInfo loadInfo, source.LoadData loadData, int kind) {
        this.kind = kind;
    }

    @Override
    public final void invoke(Object o) {
        // Kinds 0, 1 and the default behave identically.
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
}
