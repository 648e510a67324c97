package shared;

import java.nio.ByteBuffer;

/** A YUV frame: its format and pixel buffer. */
public final class YuvFrame {
    public final int format;
    public final ByteBuffer buffer;

    public YuvFrame(int format, ByteBuffer buffer) {
        this.format = format;
        this.buffer = buffer;
    }
}
