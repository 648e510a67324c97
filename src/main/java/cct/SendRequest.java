package cct;

import java.net.URL;

// An upload: endpoint, JSON body (see CctBackend.Encoder) and optional API key.
public final class SendRequest {
    public final URL url;
    public final Object body;
    public final String apiKey;

    public SendRequest(URL url, Object body, String apiKey) {
        this.url = url;
        this.body = body;
        this.apiKey = apiKey;
    }
}
