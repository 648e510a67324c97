package datasource;

import android.net.Uri;

/** Told when a source opens, reads bytes and closes. */
public interface TransferListener {
    void onTransferStart(DataSource source, Uri uri);

    void onBytesTransferred(DataSource source, int bytes);

    void onTransferEnd(DataSource source);
}
