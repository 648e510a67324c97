package image;

/** An image handed to an ML Kit detector. */
public interface ImageInput {
}
