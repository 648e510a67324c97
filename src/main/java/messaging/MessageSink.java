package messaging;

/** Where a MessageSender's strings go. */
public interface MessageSink {
    void send(String message);
}
