package playback;

import media.FrameSize;

import video.VideoListener;

/** A player event for its listeners; kind 20 tells a VideoListener the new frame size. */
public final class ListenerEvent implements util.ListenerEvent {
    public final int kind;
    public final FrameSize size;

    public ListenerEvent(int kind, FrameSize size) {
        this.kind = kind;
        this.size = size;
    }

    @Override
    public void invoke(Object listener) {
        if (kind == 20) {
            ((VideoListener) listener).onVideoSizeChanged(size);
        }
    }
}
