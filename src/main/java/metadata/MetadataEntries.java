package metadata;

import java.util.List;

/** Decoded metadata frames, in stream order. */
public final class MetadataEntries {
    /** A text frame has value (and, for a user-defined one, description); any other has data. */
    public static final class Frame {
        public final String id;
        public final String description;
        public final String value;
        public final byte[] data;

        public Frame(String id, String description, String value, byte[] data) {
            this.id = id;
            this.description = description;
            this.value = value;
            this.data = data;
        }
    }

    public final List<Frame> frames;

    public MetadataEntries(List<Frame> frames) {
        this.frames = frames;
    }
}
