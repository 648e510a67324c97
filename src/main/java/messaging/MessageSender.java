/*
 * Holds the sink that a sender's messages are handed to.
 */
package messaging;

public final class MessageSender {
    public final MessageSink sink;

    public MessageSender(MessageSink sink) {
        this.sink = sink;
    }
}
