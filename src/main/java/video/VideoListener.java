package video;

import media.FrameSize;

/** Told about video output changes. */
public interface VideoListener {
    void onVideoSizeChanged(FrameSize size);
}
