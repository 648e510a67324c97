/*
 * Reads a backend reply to its end and takes the wait before the next request from its JSON.
 */
package response;

import java.io.BufferedReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

// The backend's JSON answer; only nextRequestWaitMillis is read (0 when absent).
public final class ResponseParser {
    public final long nextRequestWaitMillis;

    private ResponseParser(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public static ResponseParser parse(BufferedReader reader) throws IOException {
        StringBuilder body = new StringBuilder();
        char[] buffer = new char[4096];
        // Reads in 4096-char chunks until end of stream; appending only n chars keeps a short last
        // read from adding stale buffer contents.
        for (int n; (n = reader.read(buffer)) != -1; ) {
            body.append(buffer, 0, n);
        }
        try {
            // optLong also falls back to 0 when the value is present but cannot be read as a
            // number.
            return new ResponseParser(new JSONObject(body.toString()).optLong("nextRequestWaitMillis", 0));
        } catch (JSONException e) {
            // Any JSON syntax error, an empty body included, surfaces as an IOException, so
            // callers handle one failure type.
            throw new IOException("Malformed response body", e);
        }
    }
}
