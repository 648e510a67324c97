/*
 * Runs one audio event picked by kind; kind 1 passes the stored exception to the dispatcher
 * listener's onAudioSinkError.
 */
package audio;

import events.EventDispatcher;

/** Delivers one audio event to the dispatcher's listener; posted to the dispatcher's handler. */
public final class AudioEventTask implements Runnable {
    public final EventDispatcher dispatcher;
    public final Exception exception;
    public final int kind;

    public AudioEventTask(EventDispatcher dispatcher, Exception exception, int kind) {
        this.dispatcher = dispatcher;
        this.exception = exception;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                dispatcher.listener.onAudioSinkError(exception);
                return;
            // The constructor accepts any kind, so an unknown one throws IllegalStateException
            // only when the task runs, on the thread that runs it.
            default:
                throw new IllegalStateException("Unknown audio event " + kind);
        }
    }
}
