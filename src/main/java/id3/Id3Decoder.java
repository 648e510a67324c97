package id3;

import app.holder.FramePredicate;
import media.ByteReader;
import metadata.MetadataEntries;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Decodes an ID3v2.2, v2.3 or v2.4 tag. Text frames (T...) become text; other frames keep their
 * bytes; compressed or encrypted frames, and those the predicate (null keeps all) refuses, are
 * skipped.
 */
public final class Id3Decoder {
    private static final Charset[] CHARSETS = {
        StandardCharsets.ISO_8859_1, StandardCharsets.UTF_16, StandardCharsets.UTF_16BE,
        StandardCharsets.UTF_8
    };

    public final FramePredicate framePredicate;

    public Id3Decoder(FramePredicate framePredicate) {
        this.framePredicate = framePredicate;
    }

    /** The tag in data[0, length), or null when it is not a supported ID3v2 tag. */
    public MetadataEntries decode(int length, byte[] data) {
        ByteReader in = new ByteReader(0);
        in.reset(Math.min(length, data.length), data);
        if (in.limit < 10 || in.readUnsignedInt24() != 0x494433) {
            return null;
        }
        int major = in.readUnsignedByte();
        in.skipBytes(1);
        int flags = in.readUnsignedByte();
        int size = in.readSynchSafeInt();
        // Major 2 with bit 6 set is a compressed tag, which has no defined scheme.
        if (major < 2 || major > 4 || size > in.bytesLeft() || major == 2 && (flags & 0x40) != 0) {
            return null;
        }
        byte[] tag = Arrays.copyOfRange(data, 10, 10 + size);
        // Before v2.4 unsynchronisation covers the whole tag; in v2.4 each frame.
        boolean unsynchronised = (flags & 0x80) != 0;
        tag = major < 4 && unsynchronised ? resync(tag) : tag;
        in.reset(tag.length, tag);
        if (major > 2 && (flags & 0x40) != 0) {
            int extendedSize = major == 3 ? in.readInt() : in.readSynchSafeInt() - 4;
            if (extendedSize < 0 || extendedSize > in.bytesLeft()) {
                return null;
            }
            in.skipBytes(extendedSize);
        }
        int idLength = major == 2 ? 3 : 4;
        List<MetadataEntries.Frame> frames = new ArrayList<>();
        while (in.bytesLeft() >= (major == 2 ? 6 : 10) && tag[in.position] != 0) {
            String id = new String(tag, in.position, idLength, StandardCharsets.ISO_8859_1);
            in.skipBytes(idLength);
            int frameSize = major == 2 ? in.readUnsignedInt24()
                    : major == 3 ? in.readInt() : in.readSynchSafeInt();
            int frameFlags = major == 2 ? 0 : in.readUnsignedShort();
            if (frameSize < 0 || frameSize > in.bytesLeft()) {
                break;
            }
            int start = in.position;
            in.skipBytes(frameSize);
            // v2.3 flags: 0x80 compressed, 0x40 encrypted, 0x20 a group byte first. v2.4: 0x08
            // compressed, 0x04 encrypted, 0x40 a group byte first, then 0x01 a four-byte data
            // length, and 0x02 unsynchronised.
            boolean v4 = major == 4;
            if ((frameFlags & (v4 ? 0x0C : 0xC0)) != 0
                    || framePredicate != null && !framePredicate.keep(major, id)) {
                continue;
            }
            int skip = ((frameFlags & (v4 ? 0x40 : 0x20)) != 0 ? 1 : 0)
                    + ((frameFlags & 1) != 0 ? 4 : 0);
            byte[] frame =
                    Arrays.copyOfRange(tag, Math.min(start + skip, in.position), in.position);
            boolean resync = v4 && (unsynchronised || (frameFlags & 2) != 0);
            frames.add(decodeFrame(id, resync ? resync(frame) : frame));
        }
        return new MetadataEntries(frames);
    }

    private static MetadataEntries.Frame decodeFrame(String id, byte[] frame) {
        if (id.charAt(0) != 'T' || frame.length == 0 || frame[0] < 0 || frame[0] > 3) {
            return new MetadataEntries.Frame(id, null, null, frame);
        }
        int encoding = frame[0];
        int step = encoding == 1 || encoding == 2 ? 2 : 1;
        int valueStart = 1;
        String description = null;
        if (id.equals("TXXX") || id.equals("TXX")) {
            int end = terminator(frame, 1, step);
            description = new String(frame, 1, end - 1, CHARSETS[encoding]);
            valueStart = Math.min(end + step, frame.length);
        }
        int end = terminator(frame, valueStart, step);
        String value = new String(frame, valueStart, end - valueStart, CHARSETS[encoding]);
        return new MetadataEntries.Frame(id, description, value, null);
    }

    /** Where the string starting at from ends: its zero terminator, or the end of the frame. */
    private static int terminator(byte[] frame, int from, int step) {
        for (int i = from; i + step <= frame.length; i += step) {
            if (frame[i] == 0 && frame[i + step - 1] == 0) {
                return i;
            }
        }
        return frame.length;
    }

    /** Drops the zero byte written after each 0xFF. */
    private static byte[] resync(byte[] bytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            out.write(bytes[i]);
            if ((bytes[i] & 0xFF) == 0xFF && i + 1 < bytes.length && bytes[i + 1] == 0) {
                i++;
            }
        }
        return out.toByteArray();
    }
}
