/*
 * The constructor stores the cue list, start and duration exactly as given, with no checks and no
 * copy of the list.
 */
package subtitle;

import collect.FrozenList;

/** Cues shown together; startTimeUs may be -9223372036854775807L (unset). */
public final class CueSample {
    public final FrozenList cues;
    public final long startTimeUs;
    public final long durationUs;

    public CueSample(FrozenList cues, long startTimeUs, long durationUs) {
        this.cues = cues;
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
    }
}
