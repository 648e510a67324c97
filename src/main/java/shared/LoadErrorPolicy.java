package shared;

/** How a DRM manager treats load errors; this default adds nothing, and callers may subclass it. */
public class LoadErrorPolicy {
}
