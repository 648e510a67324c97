package format;

/** An immutable media track format. */
public final class TrackFormat {
    public final String sampleMimeType;
    /** Offset added to subsample times, or Long.MAX_VALUE for none. */
    public final long subsampleOffsetUs;

    public TrackFormat(TrackFormatBuilder builder) {
        this.sampleMimeType = builder.sampleMimeType;
        this.subsampleOffsetUs = builder.subsampleOffsetUs;
    }

    public TrackFormatBuilder buildUpon() {
        TrackFormatBuilder builder = new TrackFormatBuilder();
        builder.sampleMimeType = sampleMimeType;
        builder.subsampleOffsetUs = subsampleOffsetUs;
        return builder;
    }
}
