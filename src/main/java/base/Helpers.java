/*
 * Static shortcuts: logDebug skips String.format unless the tag is loggable at DEBUG, and the two
 * checks hand off to camera.Checks and check.Checks.
 */
package base;

import android.util.Log;

public final class Helpers {
    private Helpers() {
    }

    public static void logDebug(String tag, String format, Object arg) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, arg));
        }
    }

    public static void checkState(String message, boolean condition) {
        camera.Checks.checkState(message, condition);
    }

    public static <T> T checkNotNull(T reference) {
        return check.Checks.checkNotNull(reference);
    }
}
