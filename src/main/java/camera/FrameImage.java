package camera;

/** A camera image that must be closed once analysed. */
public interface FrameImage extends AutoCloseable {
    @Override
    void close();
}
