package streaming;

import playlists.PlaylistTracker;

/** A streamed source and the tracker of its playlists. */
public final class StreamSource {
    public final PlaylistTracker tracker;

    public StreamSource(PlaylistTracker tracker) {
        this.tracker = tracker;
    }
}
