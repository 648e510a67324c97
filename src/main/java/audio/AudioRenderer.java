package audio;

import events.EventDispatcher;

/** A plain stand-in for the audio renderer: it only carries the dispatcher its events go to. */
public final class AudioRenderer {
    public final EventDispatcher eventDispatcher;

    public AudioRenderer(EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
