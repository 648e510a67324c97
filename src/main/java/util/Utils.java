/*
 * Static helpers: concat appends an int's decimal text to a prefix, and release counts a latch
 * down once.
 */
package util;

import java.util.concurrent.CountDownLatch;

public final class Utils {
    private Utils() {
    }

    public static String concat(String prefix, int value) {
        return prefix + value;
    }

    public static void release(CountDownLatch latch) {
        latch.countDown();
    }
}
