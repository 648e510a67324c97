package encoding;

import collect.FrozenList;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/** Cues as one sample: the duration (long), the cue count (int), then each cue's text (UTF). */
public final class SampleEncoder {
    private SampleEncoder() {
    }

    public static byte[] encode(long durationUs, FrozenList cues) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeLong(durationUs);
            out.writeInt(cues.size());
            for (Object cue : cues) {
                out.writeUTF(String.valueOf(cue));
            }
        } catch (IOException e) {
            // A byte array stream does not fail.
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
