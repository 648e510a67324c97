package windowinfo;

/** A window layout snapshot handed to layout listeners. */
public final class LayoutInfo {
}
