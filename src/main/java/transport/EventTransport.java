package transport;

import transportapi.Encoding;
import transportapi.PayloadTransformer;

// A transport for one context and encoding, with the bridge that takes its events.
public final class EventTransport {
    public final TransportContext context;
    public final Encoding encoding;
    public final PayloadTransformer transformer;
    public final TransportBridge bridge;

    public EventTransport(TransportContext context, Encoding encoding, PayloadTransformer transformer,
            TransportBridge bridge) {
        this.context = context;
        this.encoding = encoding;
        this.transformer = transformer;
        this.bridge = bridge;
    }
}
