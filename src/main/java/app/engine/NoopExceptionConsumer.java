/*
 * Listener events whose every branch only casts and null-checks the listener, so a null listener
 * throws NullPointerException.
 */
package app.engine;

/** Listener events that only null-check the listener. */
public final class NoopExceptionConsumer implements util.ListenerEvent {
    public final int kind;

    @Override
    public final void invoke(Object o) {
        // Kinds 0, 1, 2 and the default behave the same.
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
            default:
                {
                    ((StatsListener) o).getClass();
                    return;
                }
        }
    }

    /**
     * The collector and exception are dropped; only kind is kept.
     */
    public NoopExceptionConsumer(StatsCollector collector, Exception exc, int kind) {
        this.kind = kind;
    }
}
