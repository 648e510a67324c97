/*
 * For kinds above 2, adds a frame-counter delta's dropped and rendered counts to the metrics
 * listener's running totals. Kinds 0 to 2 only null-check the listener.
 */
package app.engine;

/** Adds decoder frame counts to the metrics listener; other kinds only null-check the listener. */
public final class StatsUpdater implements util.ListenerEvent {
    public final int kind;
    public final player.FrameCounters delta;

    @Override
    public final void invoke(Object o) {
        switch (kind) {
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
            // Any kind other than 0 to 2 adds to the totals.
            default:
                {
                    MetricsListener listener = (MetricsListener) ((StatsListener) o);
                    int dropped = listener.droppedFrames;
                    player.FrameCounters counters = this.delta;
                    // Adds to the running totals. For example, 3 dropped plus a delta of 2 gives
                    // 5, and rendered frames add the same way to playedFrames.
                    listener.droppedFrames = dropped + counters.droppedCount;
                    listener.playedFrames += counters.renderedCount;
                    return;
                }
        }
    }

    public StatsUpdater(StatsCollector collector, player.FrameCounters counters, int kind) {
        this.kind = kind;
        this.delta = counters;
    }
}
