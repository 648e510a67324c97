/*
 * Carries the result of one send as three final values: a status code, a redirect URL and a wait
 * in milliseconds before the next request.
 */
package cct;

import java.net.URL;

public final class SendResponse {
    public final int statusCode;
    public final URL redirectUrl;
    public final long nextRequestWaitMillis;

    public SendResponse(int statusCode, URL redirectUrl, long nextRequestWaitMillis) {
        this.statusCode = statusCode;
        this.redirectUrl = redirectUrl;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
}
