package device;

import android.os.Build;

/** The capture-retry quirk: a failed still capture is retried once on the Samsung SM-G981U1. */
public final class QuirkEntry {
    static boolean load() {
        return "SAMSUNG".equalsIgnoreCase(Build.BRAND) && "SM-G981U1".equalsIgnoreCase(Build.MODEL);
    }
}
