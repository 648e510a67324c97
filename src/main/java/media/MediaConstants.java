package media;

import java.util.UUID;

public final class MediaConstants {
    /** The nil UUID, for no particular scheme. */
    public static final UUID DEFAULT_UUID = new UUID(0L, 0L);

    private MediaConstants() {
    }
}
