package analytics;

import app.engine.PeriodSelector;
import app.engine.StatsCollector;
import app.engine.StatsListener;

import collect.ArrayFrozenList;

import common.MediaTimeline;
import common.TimelinePeriod;

import dispatch.ListenerSet;

import java.util.List;

import player.PlayerImpl;

import source.PeriodId;

/** Sends analytics events to its StatsListeners and tracks which media period the player is in. */
public class AnalyticsCollector {
    public final PlayerImpl player;
    public final ListenerSet listeners = new ListenerSet();
    public final PeriodSelector periods = new PeriodSelector(new TimelinePeriod());

    public AnalyticsCollector(PlayerImpl player) {
        this.player = player;
    }

    public void addListener(StatsListener listener) {
        listeners.add(listener);
    }

    /**
     * Takes the player's queue of periods (the playing one first) and the one being read, and
     * selects the current period again; call it also after the timeline or position changed.
     */
    public void updateQueue(List<PeriodId> queue, PeriodId reading) {
        periods.orderedItems = new ArrayFrozenList(queue.toArray());
        if (!queue.isEmpty()) {
            periods.requestedItem = queue.get(0);
            periods.previousItem = reading;
        }
        periods.currentItem =
                PeriodSelector.selectCurrent(player, periods.orderedItems, periods.requestedItem, periods.timeline);
        periods.updateSelection(player.getTimeline());
    }

    /** The current period with its timeline, or the player's timeline and no period. */
    public StatsCollector currentEventTime() {
        PeriodId id = periods.currentItem;
        MediaTimeline known = id == null ? null : (MediaTimeline) periods.windowByPeriod.get(id);
        return known == null ? new StatsCollector(player.getTimeline(), null) : new StatsCollector(known, id);
    }

    public void sendEvent(StatsCollector eventTime, int eventId, util.ListenerEvent event) {
        listeners.sendEvent(eventId, event);
    }
}
