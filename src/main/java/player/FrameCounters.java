package player;

/** Video frames dropped and rendered since the last report. */
public final class FrameCounters {
    public final int droppedCount;
    public final int renderedCount;

    public FrameCounters(int droppedCount, int renderedCount) {
        this.droppedCount = droppedCount;
        this.renderedCount = renderedCount;
    }
}
