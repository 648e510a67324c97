package media;

/** Timestamp state shared by readers; -9223372036854775807L means unset. Guarded by its monitor. */
public final class TimestampAdjuster {
    public long firstSampleTimestampUs = -9223372036854775807L;
    public long timestampOffsetUs = -9223372036854775807L;
    public long lastUnadjustedTimestampUs = -9223372036854775807L;

    public synchronized long getFirstSampleTimestampUs() {
        return firstSampleTimestampUs;
    }
}
