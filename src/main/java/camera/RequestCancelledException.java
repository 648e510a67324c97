package camera;

/** A surface request was cancelled before the camera finished with the surface. */
public final class RequestCancelledException extends RuntimeException {
    public RequestCancelledException(String message) {
        super(message);
    }
}
