package so.ensoul.app;

import io.flutter.plugin.common.MethodChannel;

/** Records the answer to one method call as text: "success:<value>", "error:<code>:<message>" or "notImplemented". */
final class Answer implements MethodChannel.Result {
    volatile String text;

    @Override
    public void success(Object result) {
        text = "success:" + result;
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        text = "error:" + errorCode + ":" + errorMessage;
    }

    @Override
    public void notImplemented() {
        text = "notImplemented";
    }
}
