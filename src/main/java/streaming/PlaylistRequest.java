/*
 * Carries the URI of a playlist to be requested.
 */
package streaming;

import android.net.Uri;

public final class PlaylistRequest {
    public final Uri playlistUri;

    public PlaylistRequest(Uri playlistUri) {
        this.playlistUri = playlistUri;
    }
}
