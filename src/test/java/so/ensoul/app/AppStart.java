/*
 * Starts MainActivity under Robolectric and, playing the Dart side, sends one call on each of the
 * first three channels. The calls are an asset copy on channel 0, beginBackgroundTask on channel 1
 * and keepScreenOn on channel 2. Each answer is printed, not asserted.
 */
package so.ensoul.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start: MainActivity in its host, with the Dart side played once on each channel. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
        Map<String, Object> args = new HashMap<>();
        args.put("assetKey", "assets/sample.txt");
        args.put("destPath", new File(activity.getCacheDir(), "copy/sample.txt").getPath());
        String[] calls = {"copyAssetToFile", "beginBackgroundTask", "keepScreenOn"};
        // Call i goes to CHANNELS[i], and only the copy on channel 0 gets arguments.
        for (int channel = 0; channel < calls.length; channel++) {
            Answer answer = new Answer();
            String name = MainActivity.Companion.getCHANNELS().get(channel);
            dart.invokeFromDart(name, new MethodCall(calls[channel], channel == 0 ? args : null), answer);
            // An answer may arrive later through the main looper, so the loop sleeps and drains
            // that looper until text is set. There is no time limit, so a call that never answers
            // hangs this test.
            while (answer.text == null) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println(name + " " + calls[channel] + " -> " + answer.text);
        }
    }
}
