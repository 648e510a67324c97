/*
 * Adds or clears FLAG_KEEP_SCREEN_ON on the activity's window when run, so it can be posted to the
 * thread that owns that window.
 */
package app.channel;

import android.app.Activity;
import android.view.WindowManager;

/** Kind 0 keeps the activity's screen on, kind 1 lets it turn off. */
public final class ScreenWakeLockRunnable implements Runnable {
    public final Activity activity;
    public final int kind;

    public ScreenWakeLockRunnable(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 0 adds the flag; every other value, not just 1, clears it.
        if (kind == 0) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
