package audio;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

/** The stage that changes playback speed and pitch; its owner sets the initial state. */
public final class PitchAudioStage implements AudioStage {
    public float speed;
    public float pitch;
    public AudioFormatSpec pendingInputFormat;
    public AudioFormatSpec pendingOutputFormat;
    public AudioFormatSpec inputFormat;
    public AudioFormatSpec outputFormat;
    public ByteBuffer buffer;
    public ShortBuffer shortBuffer;
    public ByteBuffer outputBuffer;
    /** -1 when no output rate was asked for. */
    public int pendingOutputSampleRate;
}
