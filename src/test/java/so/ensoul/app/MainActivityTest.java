/*
 * Drives MainActivity's three method channels as Dart would and checks each answer and its side
 * effect. Channel 0 copies a Flutter asset to a file, channel 1 holds one wake lock from begin to
 * end, and channel 2 sets and clears the keep-screen-on window flag. Before each test, start
 * builds a fresh activity and takes its engine's DartExecutor. The call method sends a method call
 * and waits for the Answer whose text the assertions compare. Unknown methods on every channel
 * answer notImplemented, and the version code is read from the manifest.
 */
package so.ensoul.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.os.PowerManager;
import android.view.WindowManager;

import app.core.AppVersionUtils;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Copy destinations go under a folder that JUnit creates and deletes for each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity activity;
    private DartExecutor dart;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor();
    }

    /**
     * The wait is bounded: 250 rounds of 20 ms give up after about five seconds. The Answer is
     * then returned with text still null, so a missing reply fails the assertion instead of
     * hanging the test.
     */
    private Answer call(int channel, String method, Map<String, Object> args) throws InterruptedException {
        Answer answer = new Answer();
        dart.invokeFromDart(MainActivity.Companion.getCHANNELS().get(channel), new MethodCall(method, args), answer);
        // The copy answers from its own thread through the main looper.
        for (int i = 0; i < 250 && answer.text == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer;
    }

    @Test
    public void copiesAnAssetIntoNewFolders() throws Exception {
        // Neither a nor b exists beforehand, so success shows that the copy creates missing parent
        // folders.
        File dest = new File(folder.getRoot(), "a/b/sample.txt");
        Map<String, Object> args = new HashMap<>();
        args.put("assetKey", "assets/sample.txt");
        args.put("destPath", dest.getPath());
        assertEquals("success:true", call(0, "copyAssetToFile", args).text);
        // The copy is compared byte for byte with the packaged asset, which sits under
        // flutter_assets/ in the app's assets.
        try (InputStream in = activity.getAssets().open("flutter_assets/assets/sample.txt")) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(dest.toPath()));
        }
    }

    @Test
    public void copyErrorsAnswerWithTheirCause() throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("assetKey", "assets/sample.txt");
        // Only destPath is missing here. Afterwards, a nonexistent asset gives COPY_FAILED
        // followed by the cause's message.
        assertEquals("error:ARGS:Missing assetKey or destPath", call(0, "copyAssetToFile", args).text);
        args.put("assetKey", "assets/none.txt");
        args.put("destPath", new File(folder.getRoot(), "none.txt").getPath());
        assertTrue(call(0, "copyAssetToFile", args).text.startsWith("error:COPY_FAILED:"));
    }

    @Test
    public void backgroundTaskHoldsOneWakeLockUntilEnd() throws Exception {
        // A second begin keeps the same lock, as assertSame shows, so a single end releases it and
        // leaves getWakeLock null.
        assertEquals("success:true", call(1, "beginBackgroundTask", null).text);
        PowerManager.WakeLock lock = activity.getWakeLock();
        assertEquals("success:true", call(1, "beginBackgroundTask", null).text);
        assertSame(lock, activity.getWakeLock());
        assertTrue(lock.isHeld());
        assertEquals("success:true", call(1, "endBackgroundTask", null).text);
        assertFalse(lock.isHeld());
        assertNull(activity.getWakeLock());
    }

    @Test
    public void screenFlagIsSetThenCleared() throws Exception {
        assertEquals("success:true", call(2, "keepScreenOn", null).text);
        // The flag is tested through its mask, so other window flags do not affect the result.
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals("success:true", call(2, "releaseScreenOn", null).text);
        flags = activity.getWindow().getAttributes().flags;
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void unknownMethodsAreNotImplemented() throws Exception {
        for (int channel = 0; channel < 3; channel++) {
            assertEquals("notImplemented", call(channel, "unknown", null).text);
        }
    }

    @Test
    public void appVersionCodeComesFromTheManifest() {
        // The manifest's version code reads as "1". For a package that is not installed,
        // getAppVersionCode returns an empty string rather than throwing.
        assertEquals("1", AppVersionUtils.getAppVersionCode(activity));
        // The wrapper changes only the package name, so the package lookup runs against a package
        // that is not installed.
        Context missing = new ContextWrapper(activity) {
            @Override
            public String getPackageName() {
                return "not.installed";
            }
        };
        assertEquals("", AppVersionUtils.getAppVersionCode(missing));
        assertNotNull(activity.getPackageName());
    }
}
