package app.engine;

import analytics.SessionTracker;

import common.PlaybackError;

import java.util.HashMap;

import shared.PendingFormat;

/** Playback totals kept from analytics events: frames, bytes and load time per session, formats, errors, seeks. */
public final class MetricsListener implements StatsListener {
    public final SessionTracker sessionManager = new SessionTracker();
    public final HashMap<String, Long> bytesBySession = new HashMap<>();
    public final HashMap<String, Long> timeBySession = new HashMap<>();
    public int errorDataType;
    public PlaybackError pendingError;
    public PendingFormat videoFormat;
    public PendingFormat audioFormat;
    public PendingFormat textFormat;
    public boolean isSeeking;
    public int discontinuityReason;
    public int droppedFrames;
    public int playedFrames;
}
