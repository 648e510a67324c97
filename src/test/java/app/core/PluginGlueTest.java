/*
 * Drives Flutter plugin glue through FlexibleTask and TaskRunnable under Robolectric, using an
 * in-process DartExecutor that plays the Dart side. Each test wraps a plugin object in a task of
 * one kind, triggers it, and checks what reached Dart, shared preferences, a view, or a recording
 * Result. Behavior is chosen only by kind number, so each test pins the mapping from kind to
 * action that it relies on.
 */
package app.core;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.SharedPreferences;

import app.engine.KeyEventHandler;
import camera.session.TaskRunnable;
import com.dexterous.flutterlocalnotifications.a_2;
import common.HandledCallback;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.*;
import io.flutter.plugin.mouse.MouseCursorPlugin;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.TimeUnit;
import messaging.MessageSender;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import permission.PermissionRequester;
import render.RenderSurfaceView;
import scanner.StartResult;
import speech.*;
import stream.MessageSlot;
import windowinfo.LayoutInfo;
import windowlayout.LayoutCallback;

@RunWith(RobolectricTestRunner.class)
public class PluginGlueTest {
    final DartExecutor dart = new DartExecutor();
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Records every reply in arrival order: success values as they are, errors as "error:" plus
     * the code, and notImplemented as that string. One list can then be compared against the
     * expected replies.
     */
    static class R implements MethodChannel.Result {
        final List<Object> got = new ArrayList<>();
        public void success(Object o) { got.add(o); }
        public void error(String c, String m, Object d) { got.add("error:" + c); }
        public void notImplemented() { got.add("notImplemented"); }
    }

    /**
     * Runs a TaskRunnable synchronously on the test thread; kind selects which action a and b are
     * routed to.
     */
    static void run(int kind, Object a, Object b) {
        new TaskRunnable(kind, a, b).run();
    }

    /**
     * Sends a keydown message over the key-event channel held by a FlexibleTask, and the fake Dart
     * side answers with answer encoded as JSON. The nested KeyEventHandlers pass the handled flag
     * into got. got[0] is read right after send, so the reply must arrive before send returns.
     */
    @SuppressWarnings("unchecked")
    Boolean keyEvent(Object answer) throws Exception {
        FlexibleTask t = new FlexibleTask(dart);
        dart.setDartHandler("flutter/keyevent", (m, r) -> r.reply(JSONMessageCodec.INSTANCE.encodeMessage(answer)));
        Boolean[] got = {null};
        ((BasicMessageChannel<Object>) t.target).send(new JSONObject().put("type", "keydown"),
                new KeyEventHandler(new KeyEventHandler((HandledCallback) h -> got[0] = h)));
        return got[0];
    }

    @Test
    public void keyEventReplyGivesHandledFlag() throws Exception {
        // Only a reply whose handled field is true counts. A null reply and an object without the
        // field both yield false.
        assertTrue(keyEvent(new JSONObject().put("handled", true)));
        assertFalse(keyEvent(null));
        assertFalse(keyEvent(new JSONObject()));
    }

    @Test
    public void cursorNameSetsSystemIcon() {
        RenderSurfaceView v = new RenderSurfaceView(app);
        MouseCursorPlugin p = new MouseCursorPlugin();
        p.mView = v;
        // A known cursor name sets pointer type 1016. An unknown name sets 1000 instead of keeping
        // the previous icon.
        new FlexibleTask(0, p).setPointerIconType("resizeDownLeft");
        assertEquals(1016, v.getPointerIcon().getType());
        new FlexibleTask(0, p).setPointerIconType("nope");
        assertEquals(1000, v.getPointerIcon().getType());
    }

    @Test
    public void pickerResultKeepsEarlierValuesForNulls() {
        FlexibleTask t = new FlexibleTask(0, app);
        // Paths are saved as a string set, so the duplicate "a" collapses. The second save has
        // null paths and a null code, so it leaves those keys alone, while its non-null message
        // replaces "msg".
        t.saveImagePickerResult(new ArrayList<>(List.of("a", "a", "b")), "code", "msg");
        t.saveImagePickerResult(null, null, "msg2");
        SharedPreferences p = app.getSharedPreferences("flutter_image_picker_shared_preference", 0);
        assertEquals(Set.of("a", "b"), p.getStringSet("flutter_image_picker_image_path", null));
        assertEquals("code", p.getString("flutter_image_picker_error_code", null));
        assertEquals("msg2", p.getString("flutter_image_picker_error_message", null));
    }

    @Test
    public void messageIsStoredThenLatchReleased() throws Exception {
        MessageSlot s = new MessageSlot();
        // The message arrives from another thread. The test reads s.message only after the latch
        // opens, so the handler must store the decoded message before counting down.
        dart.setMessageHandler("test/wait", new FlexibleTask(0, s));
        ByteBuffer b = JSONMessageCodec.INSTANCE.encodeMessage(Map.of("a", 1));
        new Thread(() -> dart.sendFromDart("test/wait", b, null)).start();
        assertTrue(s.latch.await(5, TimeUnit.SECONDS));
        assertEquals(1, ((JSONObject) s.message).getInt("a"));
    }

    @Test
    public void pluginRepliesReachTheirTargets() {
        List<Object> got = new ArrayList<>();
        LayoutInfo info = new LayoutInfo();
        // Kinds 7, 12 and 13 each pass the second argument to the first argument's consumer. Kind
        // 13 delivers nothing when rx.Q is null, so the map with e=2 never arrives.
        run(7, new LayoutCallback(got::add), info);
        run(12, new MessageSender(got::add), "m");
        a_2 rx = new a_2();
        rx.Q = got::add;
        run(13, rx, Map.of("e", 1));
        rx.Q = null;
        run(13, rx, Map.of("e", 2));
        assertEquals(List.of(info, "m", Map.of("e", 1)), got);

        R r = new R();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(5);
        // Kind 11 answers success with the stream's contents as a byte array.
        run(11, r, bytes);
        assertArrayEquals(new byte[] {5}, (byte[]) r.got.get(0));
        // Kind 15 turns a StartResult into a map. Width and height become doubles in a nested size
        // map (1920 becomes 1920.0), while textureId stays a Long.
        run(15, r, new StartResult(7L, 1920, 1080, true, 2));
        assertEquals(Map.of("textureId", 7L, "size", Map.of("width", 1920.0, "height", 1080.0),
                "torchable", true, "numberOfCameras", 2), r.got.get(1));
    }

    @Test
    public void permissionAnsweredOnceThenCleared() {
        PermissionRequester p = new PermissionRequester();
        R r = new R();
        // Kind 14 answers the pending result and then clears it, so the second run, with nothing
        // pending, sends nothing. An empty list answers true and a null list answers false, giving
        // [true, false].
        p.pendingResult = r;
        run(14, p, List.of());
        run(14, p, null);
        assertNull(p.pendingResult);
        p.pendingResult = r;
        run(14, p, null);
        assertEquals(List.of(true, false), r.got);
    }

    @Test
    public void speechRepliesAndErrorsGoToDart() throws Exception {
        // Kind 8 answers the Dart call with its arguments ("words"), and kind 10 answers null,
        // both to the same recorder in order.
        new MethodChannel(dart, "speech").setMethodCallHandler((c, res) -> run(8, new ResultReply(res), c.arguments));
        R r = new R();
        dart.invokeFromDart("speech", new MethodCall("listen", "words"), r);
        run(10, new ResultReply(r), null);
        assertEquals(Arrays.asList("words", null), r.got);

        List<MethodCall> calls = new ArrayList<>();
        dart.setDartHandler("speech", (m, rep) -> calls.add(JSONMethodCodec.INSTANCE.decodeMethodCall(m)));
        SpeechPlugin s = new SpeechPlugin();
        s.channel = new MethodChannel(dart, "speech");
        JSONObject err = new JSONObject().put("errorMsg", "no_match");
        // Kind 9 sends notifyError with the error JSON's string form over the plugin's channel.
        // With the channel null, the second run sends nothing, so only one call is seen.
        run(9, s, err);
        s.channel = null;
        run(9, s, err);
        assertEquals(1, calls.size());
        assertEquals("notifyError", calls.get(0).method);
        assertEquals(err.toString(), calls.get(0).arguments);
    }
}
