package codec;

/** A codec callback handler; code here only carries it. */
public interface CodecHandler {
}
