package camera;

/** A camera error: its code (4 is a stream configuration failure) and cause. */
public final class CameraError {
    public final int code;
    public final Throwable cause;

    public CameraError(int code, Throwable cause) {
        this.code = code;
        this.cause = cause;
    }
}
