package app.holder;

/** A camera's internal state: created, open, open with a configured capture session. */
public enum CameraState {
    INITIALIZED,
    OPENED,
    CONFIGURED
}
