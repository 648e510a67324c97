/*
 * Sends error messages with their throwable to Android's Log.e under the given tag.
 */
package media;

import android.util.Log;

public final class MediaLog {
    private MediaLog() {
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
