package speech;

import io.flutter.plugin.common.MethodChannel;

/** A speech call's pending answer to Dart. */
public final class ResultReply {
    public final MethodChannel.Result result;

    public ResultReply(MethodChannel.Result result) {
        this.result = result;
    }
}
