package streamreader;

import extractor.StreamOutput;
import media.ByteReader;
import media.TimestampAdjuster;

/** Reads whole sections of a transport stream into one track. */
public interface SectionReader {
    void init(TimestampAdjuster adjuster, StreamOutput output, TrackIdGenerator idGenerator);

    void consume(ByteReader data);
}
