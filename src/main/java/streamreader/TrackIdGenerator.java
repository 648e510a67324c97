/*
 * Integer.MIN_VALUE marks "no id yet". The first generateNewId call sets firstTrackId, and each
 * later call adds increment. For example, first 1 and increment 2 give 1, 3, 5. checkInitialized
 * throws until generateNewId has run.
 */
package streamreader;

/** Gives track ids firstTrackId, firstTrackId + increment, and so on. */
public final class TrackIdGenerator {
    public final int firstTrackId;
    public final int increment;
    public int trackId = Integer.MIN_VALUE;

    public TrackIdGenerator(int firstTrackId, int increment) {
        this.firstTrackId = firstTrackId;
        this.increment = increment;
    }

    public void generateNewId() {
        trackId = trackId == Integer.MIN_VALUE ? firstTrackId : trackId + increment;
    }

    public void checkInitialized() {
        if (trackId == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called first");
        }
    }
}
