package binary;

import com.google.crypto.tink.util.Bytes;

/** An immutable byte sequence, held in Tink's Bytes. */
public final class ByteSequence {
    public final Bytes bytes;

    private ByteSequence(Bytes bytes) {
        this.bytes = bytes;
    }

    public static ByteSequence copyFrom(byte[] data) {
        return new ByteSequence(Bytes.copyFrom(data));
    }
}
