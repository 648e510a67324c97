/*
 * For kind 0, stores the given player error as the metrics listener's pending error. Every other
 * kind only null-checks the listener.
 */
package app.engine;

import common.PlaybackError;

/** Stores a pending playback error on the metrics listener. */
public final class FieldAssigner implements util.ListenerEvent {
  public final int kind;
  public final PlaybackError value;

  @Override
  public final void invoke(Object o) {
    switch (kind) {
      case 0:
        ((MetricsListener) ((StatsListener) o)).pendingError = value;
        return;
      default:
        {
          ((StatsListener) o).getClass();
          return;
        }
    }
  }

  public FieldAssigner(StatsCollector collector, player.PlayerError error, int kind) {
    this.kind = kind;
    this.value = error;
  }
}
