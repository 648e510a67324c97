package concurrent;

public interface CompleterResolver {
    /** Starts the work that will complete the completer; returns a label for it. */
    String attachCompleter(Completer completer);
}
