package extractor;

import java.io.IOException;

/** An input whose bytes can be looked at ahead of the read position without consuming them. */
public interface PeekableInput {
    long getPosition();

    void peekFully(byte[] target, int offset, int length) throws IOException;

    void advancePeekPosition(int length) throws IOException;

    void resetPeekPosition();
}
