package playlists;

import android.net.Uri;

import java.util.HashMap;

/** The playlist bundles, keyed by playlist URI. */
public final class PlaylistTracker {
    public final HashMap<Uri, PlaylistBundle> bundles = new HashMap<>();
}
