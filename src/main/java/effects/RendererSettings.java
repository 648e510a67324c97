package effects;

/** The settings a renderer is initialized with. */
public final class RendererSettings {
}
