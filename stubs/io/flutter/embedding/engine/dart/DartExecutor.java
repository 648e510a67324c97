// Stand-in for the Flutter engine's DartExecutor (io.flutter): the engine's BinaryMessenger. There is
// no Dart VM here, so a caller plays the Dart side: setDartHandler answers what the platform sends,
// and sendFromDart / invokeFromDart deliver a Dart-side message to the platform handler.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public final class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> platformHandlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        deliver(dartHandlers.get(channel), message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        register(platformHandlers, channel, handler);
    }

    public void setDartHandler(String channel, BinaryMessageHandler handler) {
        register(dartHandlers, channel, handler);
    }

    public void sendFromDart(String channel, ByteBuffer message, BinaryReply callback) {
        deliver(platformHandlers.get(channel), message, callback);
    }

    /** Sends a method call from the Dart side on channel; its answer goes to result. */
    public void invokeFromDart(String channel, MethodCall call, MethodChannel.Result result) {
        sendFromDart(channel, JSONMethodCodec.INSTANCE.encodeMethodCall(call),
                reply -> JSONMethodCodec.INSTANCE.decodeEnvelope(reply, result));
    }

    private static void register(Map<String, BinaryMessageHandler> handlers, String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    // A channel without a handler answers with an empty reply, as the engine does.
    private static void deliver(BinaryMessageHandler handler, ByteBuffer message, BinaryReply callback) {
        BinaryReply reply = callback != null ? callback : ignored -> { };
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }
}
