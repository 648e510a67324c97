package extractor;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/** Reads one container format. */
public interface StreamExtractor {
    /** Peeks at the input and tells whether this extractor can read the stream. */
    boolean sniff(PeekableInput input) throws IOException;

    /** Why the last sniff failed; nothing by default. */
    default List getSniffFailureDetails() {
        return Collections.emptyList();
    }

    void init(StreamOutput output);
}
