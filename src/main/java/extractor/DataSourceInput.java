package extractor;

import datasource.DataSource;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

/**
 * A peekable input over an opened DataSource. Peeked bytes stay buffered ahead of position, so
 * every peek after resetPeekPosition sees the same bytes again.
 */
public final class DataSourceInput implements PeekableInput {
    public final DataSource source;
    /** The stream's end, or -1 when unknown. */
    public final long length;
    public long position;
    /** Peek offset from position. */
    public int peekPosition;
    private byte[] peekBuffer = new byte[0];
    private int peekLength;

    public DataSourceInput(DataSource source, long position, long length) {
        this.source = source;
        this.position = position;
        this.length = length;
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public void peekFully(byte[] target, int offset, int length) throws IOException {
        advancePeekPosition(length);
        System.arraycopy(peekBuffer, peekPosition - length, target, offset, length);
    }

    /** Buffers up to the new peek position; EOFException, peek position kept, at the end. */
    @Override
    public void advancePeekPosition(int length) throws IOException {
        int end = peekPosition + length;
        if (this.length != -1 && position + end > this.length) {
            throw new EOFException();
        }
        if (end > peekBuffer.length) {
            peekBuffer = Arrays.copyOf(peekBuffer, Math.max(end, peekBuffer.length * 2));
        }
        while (peekLength < end) {
            int read = source.read(peekBuffer, peekLength, end - peekLength);
            if (read == -1) {
                throw new EOFException();
            }
            peekLength += read;
        }
        peekPosition = end;
    }

    @Override
    public void resetPeekPosition() {
        peekPosition = 0;
    }
}
