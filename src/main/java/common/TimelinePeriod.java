package common;

/**
 * A period of a timeline: its uid, its start within its window and its ad group times (µs from
 * the period start, increasing). Also the holder that MediaTimeline.getPeriod fills.
 */
public final class TimelinePeriod {
    public Object uid;
    public long positionInWindowUs;
    public long[] adGroupTimesUs = new long[0];

    public TimelinePeriod() {
    }

    public TimelinePeriod(Object uid, long positionInWindowUs, long... adGroupTimesUs) {
        this.uid = uid;
        this.positionInWindowUs = positionInWindowUs;
        this.adGroupTimesUs = adGroupTimesUs.clone();
    }

    TimelinePeriod set(TimelinePeriod other) {
        uid = other.uid;
        positionInWindowUs = other.positionInWindowUs;
        adGroupTimesUs = other.adGroupTimesUs;
        return this;
    }

    public long getPositionInWindowUs() {
        return positionInWindowUs;
    }

    /** The index of the first ad group after positionUs (period-relative), or -1 for none. */
    public int getAdGroupIndexAfterPositionUs(long positionUs) {
        for (int i = 0; i < adGroupTimesUs.length; i++) {
            if (adGroupTimesUs[i] > positionUs) {
                return i;
            }
        }
        return -1;
    }
}
