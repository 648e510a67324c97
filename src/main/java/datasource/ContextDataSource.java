/*
 * Each open decides the route for the reads and the close that follow it, and every registered
 * listener is told, in the order added, of each open, each read that returns bytes and each close.
 */
package datasource;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Reads asset:///name from the app's assets and hands every other URI to the upstream source. */
public final class ContextDataSource implements DataSource {
    public final Context context;
    public final DataSource upstream;
    public final List<TransferListener> listeners = new ArrayList<>();
    /**
     * Non-null only while an asset is open; read and close use it to choose between the asset
     * stream and upstream.
     */
    private InputStream asset;
    /**
     * Lets close run only once per open, so listeners hear one transfer end per start and a close
     * before any open does nothing.
     */
    private boolean opened;

    public ContextDataSource(Context context, DataSource upstream) {
        this.context = context;
        this.upstream = upstream;
    }

    public void addTransferListener(TransferListener listener) {
        listeners.add(listener);
    }

    @Override
    public void open(Uri uri) throws IOException {
        if ("asset".equals(uri.getScheme())) {
            asset = context.getAssets().open(uri.getPath().substring(1));
        } else {
            upstream.open(uri);
        }
        // Reached only if the open succeeded; a failed open throws before any listener hears of a
        // start.
        opened = true;
        for (TransferListener listener : listeners) {
            listener.onTransferStart(this, uri);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = asset != null
                ? asset.read(buffer, offset, length)
                : upstream.read(buffer, offset, length);
        // End of input (-1) and zero-byte reads are not reported.
        if (read > 0) {
            for (TransferListener listener : listeners) {
                listener.onBytesTransferred(this, read);
            }
        }
        return read;
    }

    @Override
    public void close() throws IOException {
        if (!opened) {
            return;
        }
        // Cleared before closing, so if closing throws, a second close still returns at once.
        opened = false;
        try {
            if (asset != null) {
                asset.close();
            } else {
                upstream.close();
            }
        } finally {
            // In finally, so even when closing throws the asset is dropped and listeners still
            // hear the end.
            asset = null;
            for (TransferListener listener : listeners) {
                listener.onTransferEnd(this);
            }
        }
    }
}
