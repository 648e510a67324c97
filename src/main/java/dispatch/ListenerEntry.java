/*
 * Wraps one listener object so ListenerSet can keep it in its entries list.
 */
package dispatch;

/** One registered listener. */
public final class ListenerEntry {
    public final Object listener;

    public ListenerEntry(Object listener) {
        this.listener = listener;
    }
}
