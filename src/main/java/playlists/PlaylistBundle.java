package playlists;

import android.net.Uri;

import app.holder.MultiRoleHolder;
import datasource.DataSourceFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * One playlist: its URI, its last loaded lines (trimmed, blank ones left out; null before the
 * first load) and the error of the last load, if it failed.
 */
public final class PlaylistBundle {
    public final Uri uri;
    public final DataSourceFactory sourceFactory;
    /** A delayed load is queued. */
    public boolean loadPending;
    public List<String> lines;
    public IOException loadError;

    public PlaylistBundle(Uri uri, DataSourceFactory sourceFactory) {
        this.uri = uri;
        this.sourceFactory = sourceFactory;
    }

    /** Loads the playlist again now; a pending load is left to run unless force is set. */
    public void refresh(boolean force) {
        if (loadPending && !force) {
            return;
        }
        loadPending = false;
        load(uri);
    }

    public void load(Uri uri) {
        try {
            String text = new String(sourceFactory.createDataSource().readAll(uri), StandardCharsets.UTF_8);
            MultiRoleHolder reader = new MultiRoleHolder(
                    new ArrayDeque(), new BufferedReader(new StringReader(text)));
            List<String> loaded = new ArrayList<>();
            while (reader.hasNextLine()) {
                loaded.add(reader.nextLine());
            }
            lines = loaded;
            loadError = null;
        } catch (IOException e) {
            loadError = e;
        }
    }
}
