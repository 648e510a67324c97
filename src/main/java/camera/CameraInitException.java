package camera;

/** The camera set could not be initialized. */
public final class CameraInitException extends Exception {
    public CameraInitException(Throwable cause) {
        super(cause);
    }
}
