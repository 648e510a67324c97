package streaming;

import holders.Holder;

/** A stream's sample side; its callback holder holds the StreamSource once that exists. */
public final class StreamWrapper {
    public final Holder callbackHolder;

    public StreamWrapper(Holder callbackHolder) {
        this.callbackHolder = callbackHolder;
    }
}
