package extractor;

public interface SeekIndex {
    /** The duration, or -9223372036854775807L when unknown. */
    long getDurationUs();

    boolean isSeekable();
}
