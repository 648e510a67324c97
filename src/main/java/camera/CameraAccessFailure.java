package camera;

/** A camera that cannot be accessed, e.g. one in use elsewhere. */
public final class CameraAccessFailure extends Exception {
    public CameraAccessFailure(String message) {
        super(message);
    }
}
