package common;

/** A playback position: the period index and the position in it in ms. */
public final class PlayerPosition {
    public final int periodIndex;
    public final long positionMs;

    public PlayerPosition(int periodIndex, long positionMs) {
        this.periodIndex = periodIndex;
        this.positionMs = positionMs;
    }
}
