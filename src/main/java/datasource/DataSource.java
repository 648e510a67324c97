package datasource;

import android.net.Uri;

import java.io.IOException;

/** Bytes read from what it was opened on. */
public interface DataSource {
    void open(Uri uri) throws IOException;

    /** Reads up to length bytes; -1 at the end. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;
}
