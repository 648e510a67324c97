/*
 * An IOException that carries a numeric error code alongside its cause.
 */
package camera.session;

import java.io.IOException;

public final class StatusIOException extends IOException {

    public final int errorCode;

    public StatusIOException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }
}
