/*
 * Cursor over a byte array for parsing binary headers. Every integer read is built from
 * readUnsignedByte, so each byte is checked against limit and position advances as it goes.
 */
package media;

import check.Checks;

/** A byte array read from position up to limit; multi-byte values are big-endian. */
public final class ByteReader {
    public byte[] data;
    public int position;
    public int limit;

    public ByteReader(int length) {
        data = new byte[length];
        limit = length;
    }

    /**
     * Reuses the given array without copying and rewinds to 0, and limit is not checked against
     * data.length.
     */
    public void reset(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
        position = 0;
    }

    public int bytesLeft() {
        return limit - position;
    }

    /**
     * Any position from 0 to limit inclusive is accepted, so skipBytes can also move backwards.
     */
    public void setPosition(int position) {
        Checks.checkArgument(position >= 0 && position <= limit);
        this.position = position;
    }

    public void skipBytes(int count) {
        setPosition(position + count);
    }

    public void readBytes(byte[] target, int offset, int length) {
        Checks.checkArgument(length <= bytesLeft());
        System.arraycopy(data, position, target, offset, length);
        position += length;
    }

    public int readUnsignedByte() {
        Checks.checkState(position < limit);
        // Masking turns the signed byte into 0..255, so byte -1 reads as 255.
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        // Java evaluates the left call first, so the first byte is the high one, and 0x12 followed
        // by 0x34 gives 0x1234.
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    public int readUnsignedInt24() {
        return readUnsignedShort() << 8 | readUnsignedByte();
    }

    public int readInt() {
        // A first byte of 0x80 or more gives a negative result.
        return readUnsignedShort() << 16 | readUnsignedShort();
    }

    /** Four bytes of seven bits each, as ID3 writes sizes. */
    public int readSynchSafeInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // Each byte keeps its low seven bits, so 00 00 02 01 gives 2 << 7 | 1 = 257.
            value = value << 7 | readUnsignedByte() & 0x7F;
        }
        return value;
    }
}
