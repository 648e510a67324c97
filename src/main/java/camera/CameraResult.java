package camera;

/** A result the camera hands to a completer. */
public class CameraResult {
}
