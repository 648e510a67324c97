/*
 * Listener events whose every kind, 0 to 4 and the default, does nothing but cast the listener to
 * StatsListener and null-check it. A null listener throws NullPointerException, and a listener of
 * the wrong type throws ClassCastException.
 */
package app.engine;

/** Listener events that only null-check the listener. */
public final class NoopConsumer implements util.ListenerEvent {
    public final int kind;

    @Override
    public final void invoke(Object o) {
        // All six branches are identical, so kind changes no behavior here.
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
            case 4:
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
     * The collector is not stored; only kind is kept.
     */
    public NoopConsumer(StatsCollector collector, int kind) {
        this.kind = kind;
    }
}
