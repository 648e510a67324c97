package app.engine;

import common.PlayerPosition;

/** Stores the position discontinuity reason on the metrics listener; reason 1 also marks a seek. */
public final class StateSetter implements util.ListenerEvent {
  public final int kind;

  @Override
  public final void invoke(Object o) {
    StatsListener listener = (StatsListener) o;
    listener.getClass();
    MetricsListener metrics = (MetricsListener) listener;
    int reason = kind;
    // Reason 1 sets isSeeking. This event never clears the flag.
    if (reason == 1) {
      metrics.isSeeking = true;
    }
    // The reason is stored whatever its value.
    metrics.discontinuityReason = reason;
  }

  public StateSetter(int kind, PlayerPosition oldPosition, PlayerPosition newPosition, StatsCollector collector) {
    this.kind = kind;
  }
}
