package cct;

import encoder.EncodingFailure;

import java.io.IOException;
import java.io.Writer;

import org.json.JSONArray;
import org.json.JSONObject;

// The HTTP logging backend's settings; FlexibleTask kind 13 sends a SendRequest with them.
public final class CctBackend {
    public final int readTimeoutMillis;
    public final Encoder encoder = new Encoder();

    public CctBackend(int readTimeoutMillis) {
        this.readTimeoutMillis = readTimeoutMillis;
    }

    /** Writes a body (JSONObject, JSONArray, Map or Collection) as JSON and flushes the writer. */
    public static final class Encoder {
        public void encode(Object body, Writer writer) throws EncodingFailure, IOException {
            Object json = JSONObject.wrap(body);
            String text = json instanceof JSONObject || json instanceof JSONArray ? json.toString() : null;
            if (text == null) {
                throw new EncodingFailure("Cannot encode as a JSON object or array: " + body);
            }
            writer.write(text);
            writer.flush();
        }
    }
}
