/*
 * Mutable holder of format fields, and build copies them into a new TrackFormat.
 */
package format;

public final class TrackFormatBuilder {
    public String sampleMimeType;
    /**
     * Long.MAX_VALUE means no subsample offset.
     */
    public long subsampleOffsetUs = Long.MAX_VALUE;

    public TrackFormat build() {
        return new TrackFormat(this);
    }
}
