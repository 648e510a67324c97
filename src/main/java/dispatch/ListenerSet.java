package dispatch;

import java.util.concurrent.CopyOnWriteArrayList;

import util.ListenerEvent;

/** Listeners that each event is handed to, in the order they were added. */
public final class ListenerSet {
    public final CopyOnWriteArrayList<ListenerEntry> entries = new CopyOnWriteArrayList<>();

    public void add(Object listener) {
        entries.add(new ListenerEntry(listener));
    }

    /** Hands the event, sent under flag, to every listener at once. */
    public void sendEvent(int flag, ListenerEvent event) {
        for (ListenerEntry entry : entries) {
            event.invoke(entry.listener);
        }
    }
}
