package util;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

public final class CommonUtils {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private CommonUtils() {
    }

    /** Runs the runnable at once on the handler's own thread, and posts it from any other. */
    public static boolean postOrRun(Handler handler, Runnable runnable) {
        if (handler.getLooper() == Looper.myLooper()) {
            runnable.run();
            return true;
        }
        return handler.post(runnable);
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static long msToUs(long timeMs) {
        return timeMs * 1000;
    }
}
