/*
 * Reads the running app's own version code from the package manager and returns it as text. If the
 * lookup fails, it logs the error and returns an empty string.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import logging.LogWrapper;

public abstract class AppVersionUtils {
    public static final LogWrapper logger = new LogWrapper("CommonUtils", "");

    /**
     * Flag 0 asks for basic package info only. The versionCode becomes its decimal text, so 42
     * becomes "42".
     */
    public static String getAppVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            String message = "Exception thrown when trying to get app version ".concat(e.toString());
            if (Log.isLoggable(logger.tag, 6)) {
                Log.e("CommonUtils", logger.formatMessage(message));
            }
            return "";
        }
    }
}
