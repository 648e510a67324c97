/*
 * Adds one load's byte total and its count value to per-session maps on the metrics listener, but
 * only for kinds other than 0. The session comes from the owning collector's period id and
 * timeline. Kind 0 only null-checks the listener.
 */
package app.engine;

import common.MediaTimeline;

import java.util.HashMap;

import source.PeriodId;

/** Adds loaded bytes and load time to the per-session totals of the metrics listener. */
public final class ByteCounter implements util.ListenerEvent {
  public final int kind;
  public final StatsCollector owner;
  public final int count;
  public final long total;

  @Override
  public final void invoke(Object o) {
    // Kind 0 only null-checks the listener. Every other kind runs the accumulation branch.
    switch (kind) {
      case 0:
        {
          ((StatsListener) o).getClass();
          return;
        }
      default:
        {
          MetricsListener listener = (MetricsListener) ((StatsListener) o);
          listener.getClass();
          StatsCollector collector = owner;
          PeriodId periodId = collector.periodId;
          // With no current period id there is no session to charge, so the event changes nothing.
          if (periodId != null) {
            MediaTimeline timeline = collector.timeline;
            String sessionId = listener.sessionManager.sessionIdFor(timeline, periodId);
            HashMap bytes = listener.bytesBySession;
            Long loaded = (Long) bytes.get(sessionId);
            HashMap times = listener.timeBySession;
            Long elapsed = (Long) times.get(sessionId);
            // A missing entry counts as 0. For example, stored 1000 bytes plus total 500 gives
            // 1500, and a new session gets just 500. Note that count goes to the time map, not the
            // byte map.
            bytes.put(sessionId, (loaded == null ? 0L : loaded.longValue()) + total);
            times.put(sessionId, (elapsed != null ? elapsed.longValue() : 0L) + count);
          }
          return;
        }
    }
  }

  public ByteCounter(StatsCollector collector, int count, long total, long j2, int kind) {
    this.kind = kind;
    this.owner = collector;
    this.count = count;
    this.total = total;
  }
}
