package shared;

import format.TrackFormat;

/** A newly selected track format with its selection reason and playback session id. */
public final class PendingFormat {
    public final TrackFormat format;
    public final int selectionReason;
    public final String sessionId;

    public PendingFormat(TrackFormat format, int selectionReason, String sessionId) {
        this.format = format;
        this.selectionReason = selectionReason;
        this.sessionId = sessionId;
    }
}
