package extractor;

import format.TrackFormat;
import media.ByteReader;

/** One output track: its format, then each sample's bytes followed by its metadata. */
public interface TrackSink {
    void format(TrackFormat format);

    /** Consumes length bytes from data. */
    void sampleData(int length, int part, ByteReader data);

    void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData);
}
