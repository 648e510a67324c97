package source;

import format.TrackFormat;

/** What a media load was for: its data type, track type, track format and selection reason. */
public final class LoadData {
    public final int dataType;
    public final int trackType;
    public final TrackFormat trackFormat;
    public final int selectionReason;

    public LoadData(int dataType, int trackType, TrackFormat trackFormat, int selectionReason) {
        this.dataType = dataType;
        this.trackType = trackType;
        this.trackFormat = trackFormat;
        this.selectionReason = selectionReason;
    }
}
