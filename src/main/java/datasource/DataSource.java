package datasource;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** Bytes read from what it was opened on. */
public interface DataSource {
    void open(Uri uri) throws IOException;

    /** Reads up to length bytes; -1 at the end. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;

    /** Opens uri, reads it to the end and closes it again. */
    default byte[] readAll(Uri uri) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            open(uri);
            byte[] buffer = new byte[4096];
            for (int n; (n = read(buffer, 0, buffer.length)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            close();
        }
        return out.toByteArray();
    }
}
