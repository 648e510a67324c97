package player;

import analytics.AnalyticsCollector;

import common.MediaTimeline;
import common.PlayerHandle;

import dispatch.ListenerSet;

/**
 * The player state that analytics reads (timeline, current period, ad, position), set by what
 * drives playback, with the player's listeners and analytics collector.
 */
public final class PlayerImpl implements PlayerHandle {
    public MediaTimeline timeline = new MediaTimeline();
    public int currentPeriodIndex;
    public boolean playingAd;
    public int currentAdGroupIndex = -1;
    public int currentAdIndexInAdGroup = -1;
    public long positionMs;
    public final ListenerSet listeners = new ListenerSet();
    public AnalyticsCollector analyticsCollector = new AnalyticsCollector(this);

    public MediaTimeline getTimeline() {
        return timeline;
    }

    public int getCurrentPeriodIndex() {
        return currentPeriodIndex;
    }

    public boolean isPlayingAd() {
        return playingAd;
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    public int getCurrentAdGroupIndex() {
        return currentAdGroupIndex;
    }

    public int getCurrentAdIndexInAdGroup() {
        return currentAdIndexInAdGroup;
    }
}
