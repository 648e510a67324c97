// Stand-in for Flutter's MethodChannel (io.flutter): method calls over a BinaryMessenger, encoded
// with the JSON method codec.
package io.flutter.plugin.common;

/**
 * Always uses the JSON method codec, whereas Flutter's MethodChannel defaults to
 * StandardMethodCodec.
 */
public final class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        JSONMethodCodec codec = JSONMethodCodec.INSTANCE;
        // Exceptions thrown by the handler propagate here, whereas Flutter's MethodChannel catches
        // them and replies with an error envelope.
        messenger.setMessageHandler(name, (message, reply) -> handler.onMethodCall(codec.decodeMethodCall(message), new Result() {
            @Override
            public void success(Object result) {
                reply.reply(codec.encodeSuccessEnvelope(result));
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply.reply(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
            }

            @Override
            public void notImplemented() {
                reply.reply(null);
            }
        }));
    }

    /** Calls a method on the Dart side; callback, when given, receives its answer. */
    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.send(name, JSONMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, arguments)),
                callback == null ? null : reply -> JSONMethodCodec.INSTANCE.decodeEnvelope(reply, callback));
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
