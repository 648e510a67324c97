package workaround;

/** The output-size corrector for one camera id. */
public final class CameraSizeHelper {
    public final String cameraId;
    public final int kind;

    public CameraSizeHelper(String cameraId, int kind) {
        this.cameraId = cameraId;
        this.kind = kind;
    }
}
