package common;

/** A media player, as analytics sees it; player.PlayerImpl is the one implementation. */
public interface PlayerHandle {
}
