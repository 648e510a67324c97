package analytics;

import common.MediaTimeline;

import java.util.HashMap;
import java.util.UUID;

import source.PeriodId;

/** Names playback sessions: one per window instance, and one per ad in it; made when first asked. */
public final class SessionTracker {
    public final HashMap<String, String> ids = new HashMap<>();

    public String sessionIdFor(MediaTimeline timeline, PeriodId periodId) {
        // The period id names its window instance, so the timeline is not needed to tell them apart.
        String key = periodId.windowSequenceNumber + "/" + periodId.adGroupIndex + "/" + periodId.adIndexInAdGroup;
        return ids.computeIfAbsent(key, k -> UUID.randomUUID().toString());
    }
}
