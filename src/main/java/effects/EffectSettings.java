package effects;

/** Video effect settings; analytics only passes them on. */
public final class EffectSettings {
}
