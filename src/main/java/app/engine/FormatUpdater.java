/*
 * Builds a pending format from the load's track format, selection reason and session id. It stores
 * that into the audio, video or text slot of the metrics listener, chosen by track type. Kind 0
 * only null-checks the listener.
 */
package app.engine;

import common.MediaTimeline;

import shared.PendingFormat;

import source.PeriodId;

/** Records the newly selected track format, keyed by track type, on the metrics listener. */
public final class FormatUpdater implements util.ListenerEvent {
  public final int kind;
  public final StatsCollector owner;
  public final source.LoadData info;

  @Override
  public final void invoke(Object o) {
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
          // Without a period id, no session id can be derived, so the format is dropped.
          if (collector.periodId != null) {
            source.LoadData loadData = info;
            format.TrackFormat format = loadData.trackFormat;
            format.getClass();
            PeriodId periodId = collector.periodId;
            periodId.getClass();
            MediaTimeline timeline = collector.timeline;
            String sessionId = listener.sessionManager.sessionIdFor(timeline, periodId);
            int reason = loadData.selectionReason;
            PendingFormat pending = new PendingFormat(format, reason, sessionId);
            int trackType = loadData.trackType;
            // Track types 0 and 2 both fall through to the video slot, 1 goes to audio and 3 goes
            // to text. Any other type returns without storing anything.
            if (trackType != 0) {
              if (trackType == 1) {
                listener.audioFormat = pending;
                return;
              }
              if (trackType != 2) {
                if (trackType != 3) {
                  return;
                }
                listener.textFormat = pending;
                return;
              }
            }
            listener.videoFormat = pending;
          }
          return;
        }
    }
  }

  public FormatUpdater(StatsCollector owner, source.LoadData loadData, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.info = loadData;
  }
}
