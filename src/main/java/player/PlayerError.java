package player;

import common.PlaybackError;

/** A playback error raised by the player. */
public final class PlayerError extends PlaybackError {
    public PlayerError(String message, Throwable cause) {
        super(message, cause);
    }
}
