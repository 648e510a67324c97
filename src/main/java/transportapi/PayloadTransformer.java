package transportapi;

// Turns an event's payload into bytes for a transport; no caller in this project invokes it yet.
public interface PayloadTransformer {
}
