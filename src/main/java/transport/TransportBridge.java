package transport;

// What a transport hands its events to (the runtime registry).
public interface TransportBridge {
}
