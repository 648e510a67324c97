package futures;

import concurrent.Completer;

/** The future of a list of results; its completer is attached once (FlexibleTask.attachCompleter). */
public final class ListFuture {
    public Completer completer;
}
