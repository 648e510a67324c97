package subtitle;

import extractor.TrackSink;
import format.TrackFormat;
import media.ByteReader;

/** Subtitle extraction state: the output track, its format, the parser and a scratch buffer. */
public final class CueExtractor {
    public TrackFormat format;
    public Object parser;
    public TrackSink output;
    public final ByteReader buffer = new ByteReader(0);
}
