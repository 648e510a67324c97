/*
 * Keeps its own copy of the periods array and answers lookups by index or by uid.
 */
package common;

/** A timeline made of the periods it is built with, in order. */
public final class MediaTimeline {
    public final TimelinePeriod[] periods;

    public MediaTimeline(TimelinePeriod... periods) {
        this.periods = periods.clone();
    }

    public boolean isEmpty() {
        return periods.length == 0;
    }

    public Object getUidOfPeriod(int periodIndex) {
        return periods[periodIndex].uid;
    }

    public TimelinePeriod getPeriod(int periodIndex, TimelinePeriod period) {
        // Fills the caller's holder instead of allocating; the holder then shares this period's ad
        // group array.
        return period.set(periods[periodIndex]);
    }

    /**
     * Linear search by equals, returning the first match or -1 when no period has that uid.
     */
    public int getIndexOfPeriod(Object uid) {
        for (int i = 0; i < periods.length; i++) {
            if (periods[i].uid.equals(uid)) {
                return i;
            }
        }
        return -1;
    }
}
