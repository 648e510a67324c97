/*
 * Holds a sample rate, channel count and encoding as plain ints.
 */
package audio;

public final class AudioFormatSpec {
    /**
     * NOT_SET marks an unknown format with -1 in all three fields.
     */
    public static final AudioFormatSpec NOT_SET = new AudioFormatSpec(-1, -1, -1);

    public final int sampleRate;
    public final int channelCount;
    public final int encoding;

    public AudioFormatSpec(int sampleRate, int channelCount, int encoding) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.encoding = encoding;
    }
}
