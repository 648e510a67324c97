package progressive;

import extractor.SeekIndex;

/** A source read as one stream; prepared once its seek index is known, telling the listener. */
public final class ProgressiveSource {
    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive);
    }

    public final Listener listener;
    public final boolean lengthKnown;
    /** Stream metadata headers, or null; a source with them cannot seek. */
    public final Object metadataHeaders;
    public SeekIndex seekIndex;
    public long durationUs = -9223372036854775807L;
    public boolean isLive;
    /** 7 when live, otherwise 1. */
    public int dataType = 1;
    public boolean prepared;

    public ProgressiveSource(Listener listener, boolean lengthKnown, Object metadataHeaders) {
        this.listener = listener;
        this.lengthKnown = lengthKnown;
        this.metadataHeaders = metadataHeaders;
    }

    public void maybeFinishPrepare() {
        if (prepared || seekIndex == null) {
            return;
        }
        prepared = true;
        listener.onSourceInfoRefreshed(durationUs, seekIndex.isSeekable(), isLive);
    }
}
