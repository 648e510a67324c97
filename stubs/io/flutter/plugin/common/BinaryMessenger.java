// Stand-in for the Flutter engine's binary messenger (io.flutter): only what this project calls.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    /** Sends a message to the Dart side of the channel; the reply arrives through callback. */
    void send(String channel, ByteBuffer message, BinaryReply callback);

    /** Registers the platform-side handler of a channel; null removes it. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }
}
