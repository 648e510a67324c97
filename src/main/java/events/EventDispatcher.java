package events;

import android.os.Handler;

import check.Checks;

/** Posts audio events to a listener on the handler's thread; without a handler there is none. */
public final class EventDispatcher {
    public interface Listener {
        void onAudioSinkError(Exception error);
    }

    public final Handler handler;
    public final Listener listener;

    public EventDispatcher(Handler handler, Listener listener) {
        this.handler = handler;
        this.listener = handler != null ? Checks.checkNotNull(listener) : null;
    }
}
