package media;

/** The size of decoded video frames in pixels. */
public final class FrameSize {
    public final int width;
    public final int height;

    public FrameSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
