package app.engine;

import collect.ArrayFrozenList;
import collect.ArrayFrozenMap;
import collect.FrozenList;
import collect.FrozenListIterator;
import collect.FrozenMap;

import kotlin.jvm.internal.Intrinsics;

import common.MediaTimeline;
import common.PlayerHandle;
import common.TimelinePeriod;

import player.PlayerImpl;

import shared.FrozenMapBuilder;

import source.PeriodId;

/** Tracks recent media period ids and remembers the timeline each of them belongs to. */
public final class PeriodSelector {
  /**
   * currentItem, requestedItem and previousItem may each be null. Null entries are skipped when
   * the map is rebuilt.
   */
  public PeriodId currentItem;
  public PeriodId requestedItem;
  public PeriodId previousItem;
  public final TimelinePeriod timeline;
  public FrozenList orderedItems;
  public ArrayFrozenMap windowByPeriod;

  public PeriodSelector(TimelinePeriod timeline) {
    this.timeline = timeline;
    FrozenListIterator emptyIterator = FrozenList.EMPTY_ITERATOR;
    orderedItems = ArrayFrozenList.EMPTY;
    windowByPeriod = ArrayFrozenMap.EMPTY;
  }

  /** Returns the period from {@code periods} that matches the player's current position, or null. */
  public static PeriodId selectCurrent(
      PlayerHandle player, FrozenList periods, PeriodId last, TimelinePeriod window) {
    PlayerImpl impl = (PlayerImpl) player;
    MediaTimeline timeline = impl.getTimeline();
    int windowIndex = impl.getCurrentPeriodIndex();
    // With an empty timeline the uid is null, so isMatch never succeeds.
    Object currentUid = timeline.isEmpty() ? null : timeline.getUidOfPeriod(windowIndex);
    // Computed only outside ads. The position is converted to µs and made relative to the period,
    // e.g. 2,000 ms → 2,000,000 µs minus the position in window.
    int adIndex =
        (impl.isPlayingAd() || timeline.isEmpty())
            ? -1
            : timeline
                .getPeriod(windowIndex, window)
                .getAdGroupIndexAfterPositionUs(
                    util.CommonUtils.msToUs(impl.getCurrentPosition()) - window.getPositionInWindowUs());
    // The first matching period in list order wins.
    for (int i = 0; i < periods.size(); i++) {
      PeriodId selected = (PeriodId) periods.get(i);
      if (isMatch(
          selected,
          currentUid,
          impl.isPlayingAd(),
          impl.getCurrentAdGroupIndex(),
          impl.getCurrentAdIndexInAdGroup(),
          adIndex)) {
        return selected;
      }
    }
    // The last period is used as a fallback only when the list is empty.
    if (periods.isEmpty() && last != null
        && isMatch(
            last,
            currentUid,
            impl.isPlayingAd(),
            impl.getCurrentAdGroupIndex(),
            impl.getCurrentAdIndexInAdGroup(),
            adIndex)) {
      return last;
    }
    return null;
  }

  public static boolean isMatch(
      PeriodId selected, Object currentUid, boolean isAd, int groupIndex, int index, int adIndex) {
    if (!selected.periodUid.equals(currentUid)) {
      return false;
    }
    // During an ad, both the ad group and the ad index must match. Otherwise the id must be a
    // non-ad id (-1) whose next ad group equals adIndex.
    return (isAd && selected.adGroupIndex == groupIndex && selected.adIndexInAdGroup == index)
        || (!isAd && selected.adGroupIndex == -1 && selected.nextAdGroupIndex == adIndex);
  }

  /** Rebuilds the map from the tracked periods to the timeline that holds each of them. */
  public final void updateSelection(MediaTimeline timeline) {
    FrozenMapBuilder expectedPeriods = FrozenMap.builder();
    // Without an ordered list, requested, previous and current are added in that order, each
    // guarded by Intrinsics.areEqual against those added before it.
    if (orderedItems.isEmpty()) {
      assignTo(expectedPeriods, requestedItem, timeline);
      if (!Intrinsics.areEqual(previousItem, requestedItem)) {
        assignTo(expectedPeriods, previousItem, timeline);
      }
      if (!Intrinsics.areEqual(currentItem, requestedItem)
          && !Intrinsics.areEqual(currentItem, previousItem)) {
        assignTo(expectedPeriods, currentItem, timeline);
      }
    } else {
      for (int i = 0; i < orderedItems.size(); i++) {
        assignTo(expectedPeriods, (PeriodId) orderedItems.get(i), timeline);
      }
      // The current period is added even when it is not in the ordered list.
      if (!orderedItems.contains(currentItem)) {
        assignTo(expectedPeriods, currentItem, timeline);
      }
    }
    // This replaces the whole map. It must come after every assignTo call, because those read the
    // previous map as a fallback.
    windowByPeriod = expectedPeriods.build();
  }

  /**
   * Adds {@code period} with {@code timeline}, or with its previously stored timeline when the
   * given one no longer contains it.
   */
  public final void assignTo(
      FrozenMapBuilder expectedPeriods,
      PeriodId period,
      MediaTimeline timeline) {
    if (period == null) {
      return;
    }
    // If the new timeline no longer holds the period, the timeline stored for it before is reused.
    // With no earlier entry, the period is skipped.
    if (timeline.getIndexOfPeriod(period.periodUid) == -1) {
      timeline = (MediaTimeline) windowByPeriod.get(period);
      if (timeline == null) {
        return;
      }
    }
    expectedPeriods.put(period, timeline);
  }
}
