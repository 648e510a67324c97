/*
 * The event store's size limits: total storage in bytes and blob bytes per row.
 */
package eventstore;

public final class EventStoreConfig {
    /**
     * 10 * 1024 * 1024 is 10,485,760 bytes in total; 80 * 1024 is 81,920 bytes per row.
     */
    public static final EventStoreConfig DEFAULT = new EventStoreConfig(10 * 1024 * 1024, 80 * 1024);

    public final long maxStorageSizeInBytes;
    public final int maxBlobByteSizePerRow;

    public EventStoreConfig(long maxStorageSizeInBytes, int maxBlobByteSizePerRow) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }
}
