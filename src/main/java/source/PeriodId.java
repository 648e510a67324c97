/*
 * A value key for media periods: two ids are equal only when uid, ad position, next ad group and
 * window sequence number all match, and hashCode uses the same fields.
 */
package source;

import java.util.Objects;

/** Identifies a media period: its uid, the window instance it plays in, and its ad (-1 for content). */
public final class PeriodId {
    public final Object periodUid;
    public final int adGroupIndex;
    public final int adIndexInAdGroup;
    /**
     * Part of equality, so two content ids for the same period differ when their next ad group
     * differs.
     */
    public final int nextAdGroupIndex;
    /**
     * Two ids with the same uid and ad fields but sequence numbers 3 and 4 are unequal.
     */
    public final long windowSequenceNumber;

    public PeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, int nextAdGroupIndex,
            long windowSequenceNumber) {
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
        this.adIndexInAdGroup = adIndexInAdGroup;
        this.nextAdGroupIndex = nextAdGroupIndex;
        this.windowSequenceNumber = windowSequenceNumber;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false here.
        if (!(o instanceof PeriodId)) {
            return false;
        }
        PeriodId that = (PeriodId) o;
        // periodUid must be non-null on this side; a null uid throws NullPointerException here,
        // while hashCode accepts it.
        return periodUid.equals(that.periodUid) && adGroupIndex == that.adGroupIndex
                && adIndexInAdGroup == that.adIndexInAdGroup && nextAdGroupIndex == that.nextAdGroupIndex
                && windowSequenceNumber == that.windowSequenceNumber;
    }

    @Override
    public int hashCode() {
        return Objects.hash(periodUid, adGroupIndex, adIndexInAdGroup, nextAdGroupIndex, windowSequenceNumber);
    }
}
