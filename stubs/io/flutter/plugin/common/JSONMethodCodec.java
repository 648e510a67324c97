// Stand-in for Flutter's JSON method codec (io.flutter): a call is {"method", "args"}; a reply is
// [result] on success, [code, message, details] on error, and no bytes for not implemented.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JSONMethodCodec {
    public static final JSONMethodCodec INSTANCE = new JSONMethodCodec();

    public ByteBuffer encodeMethodCall(MethodCall call) {
        try {
            JSONObject map = new JSONObject();
            map.put("method", call.method);
            map.put("args", JSONObject.wrap(call.arguments));
            return JSONMessageCodec.INSTANCE.encodeMessage(map);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    public MethodCall decodeMethodCall(ByteBuffer message) {
        JSONObject map = (JSONObject) JSONMessageCodec.INSTANCE.decodeMessage(message);
        Object args = map.opt("args");
        return new MethodCall(map.optString("method"), args == JSONObject.NULL ? null : args);
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return JSONMessageCodec.INSTANCE.encodeMessage(new JSONArray().put(JSONObject.wrap(result)));
    }

    public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails) {
        return JSONMessageCodec.INSTANCE.encodeMessage(
                new JSONArray().put(errorCode).put(JSONObject.wrap(errorMessage)).put(JSONObject.wrap(errorDetails)));
    }

    /** Hands a reply envelope to result: success, error, or notImplemented for an empty reply. */
    public void decodeEnvelope(ByteBuffer envelope, MethodChannel.Result result) {
        if (envelope == null) {
            result.notImplemented();
            return;
        }
        JSONArray array = (JSONArray) JSONMessageCodec.INSTANCE.decodeMessage(envelope);
        if (array.length() == 1) {
            result.success(unwrap(array.opt(0)));
        } else {
            result.error(array.optString(0), (String) unwrap(array.opt(1)), unwrap(array.opt(2)));
        }
    }

    static Object unwrap(Object value) {
        return value == JSONObject.NULL ? null : value;
    }
}
