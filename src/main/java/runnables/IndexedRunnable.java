/*
 * Copies a bundled Flutter asset to a file on whatever thread runs it, then answers the Dart
 * method call on the activity's UI thread, where Flutter expects MethodChannel results to be
 * delivered.
 */
package runnables;

import android.app.Activity;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Kind 8 copies a Flutter asset to a file and answers the call on the UI thread. */
public final class IndexedRunnable implements Runnable {
    public final Activity activity;
    public final String assetKey;
    public final String destPath;
    public final MethodChannel.Result result;
    public final int kind;

    public IndexedRunnable(Activity activity, String assetKey, String destPath, MethodChannel.Result result, int kind) {
        this.activity = activity;
        this.assetKey = assetKey;
        this.destPath = destPath;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Flutter keeps its assets under flutter_assets/ in the APK's assets.
        try (InputStream in = activity.getAssets().open("flutter_assets/" + assetKey)) {
            // Missing parent directories are created first; the result of mkdirs is ignored, so a
            // failure shows up when FileOutputStream cannot open the file and is reported as
            // COPY_FAILED.
            File dest = new File(destPath);
            File parent = dest.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            // FileOutputStream truncates an existing file at destPath, so a repeated copy replaces
            // the file rather than appending to it.
            try (OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            // Reached only after the output stream has closed, so the file is fully written before
            // Dart is told true.
            activity.runOnUiThread(() -> result.success(true));
        } catch (Exception e) {
            // Any exception, from a missing asset to a failed write, becomes error code
            // COPY_FAILED with the exception's message and null details.
            activity.runOnUiThread(() -> result.error("COPY_FAILED", e.getMessage(), null));
        }
    }
}
