package app.holder;

/** Decides which ID3 frames a decoder keeps. */
public interface FramePredicate {
    boolean keep(int majorVersion, String frameId);
}
