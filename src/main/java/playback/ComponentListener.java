/*
 * Forwards the video renderer's size changes to the player's listener set as events.
 */
package playback;

import media.FrameSize;

import player.PlayerImpl;

import video.VideoListener;

/** The player's own listener for its renderers' events. */
public final class ComponentListener implements VideoListener {
    public final PlayerImpl player;

    public ComponentListener(PlayerImpl player) {
        this.player = player;
    }

    @Override
    public void onVideoSizeChanged(FrameSize size) {
        // Kind 20 is the one ListenerEvent.invoke turns into onVideoSizeChanged on a listener; 25
        // is passed as sendEvent's first argument.
        player.listeners.sendEvent(25, new ListenerEvent(20, size));
    }
}
