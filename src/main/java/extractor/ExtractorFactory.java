package extractor;

import android.net.Uri;

import java.util.Map;

/** Makes new candidate extractors, in the order they should be tried. */
public interface ExtractorFactory {
    StreamExtractor[] createExtractors();

    default StreamExtractor[] createExtractors(Uri uri, Map responseHeaders) {
        return createExtractors();
    }
}
