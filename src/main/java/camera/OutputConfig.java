package camera;

/** The output a renderer is initialized for. */
public final class OutputConfig {
}
