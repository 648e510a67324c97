package sink;

import audio.AudioStage;

/** The stage placed before the pitch stage in the chain; it holds no state of its own. */
public final class SpeedAudioStage implements AudioStage {
}
