package app.engine;

import common.MediaTimeline;

import source.PeriodId;

/** The time of an analytics event: the timeline and the media period current then (null for none). */
public final class StatsCollector {
    public final MediaTimeline timeline;
    public final PeriodId periodId;

    public StatsCollector(MediaTimeline timeline, PeriodId periodId) {
        this.timeline = timeline;
        this.periodId = periodId;
    }
}
