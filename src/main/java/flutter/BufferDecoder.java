package flutter;

import io.flutter.plugin.common.JSONMessageCodec;

import java.nio.ByteBuffer;

/** Decodes a received binary message with the JSON message codec. */
public final class BufferDecoder {
    public static final BufferDecoder INSTANCE = new BufferDecoder();

    private BufferDecoder() {
    }

    public static Object decode(ByteBuffer buffer) {
        return JSONMessageCodec.INSTANCE.decodeMessage(buffer);
    }
}
