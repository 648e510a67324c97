package playback;

/** Marks a provider of surfaces and extractors; it adds no method. */
public interface Provider {
}
