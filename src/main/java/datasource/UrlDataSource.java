/*
 * Opens one URLConnection per open and reads straight from its input stream until close releases
 * it.
 */
package datasource;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/** Reads any URI that java.net.URL opens (file:, http:, https:), sending a User-Agent if set. */
public final class UrlDataSource implements DataSource {
    public final String userAgent;
    private InputStream stream;

    public UrlDataSource(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public void open(Uri uri) throws IOException {
        // The Uri's string form is parsed as a java.net.URL, so a scheme with no URL handler
        // throws MalformedURLException here.
        URLConnection connection = new URL(uri.toString()).openConnection();
        // The header is set only when a user agent was given; otherwise the connection's default
        // applies.
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        stream = connection.getInputStream();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return stream.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        // The null check makes a second close, or a close after a failed open, do nothing.
        if (stream != null) {
            stream.close();
            stream = null;
        }
    }
}
