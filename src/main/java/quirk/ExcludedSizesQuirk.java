package quirk;

import android.os.Build;

/** Listed output sizes that fail on OnePlus 6 and 6T, Huawei P20 Lite and Samsung Galaxy J7 Prime and J7. */
public final class ExcludedSizesQuirk {
    static boolean load() {
        return isDevice("OnePlus", "OnePlus6") || isDevice("OnePlus", "OnePlus6T") || isDevice("HUAWEI", "HWANE")
                || matchesFirstModelGroup() || matchesSecondModelGroup();
    }

    /** Samsung Galaxy J7 Prime from API 27. */
    public static boolean matchesFirstModelGroup() {
        return isDevice("SAMSUNG", "ON7XELTE") && Build.VERSION.SDK_INT >= 27;
    }

    /** Samsung Galaxy J7 from API 27. */
    public static boolean matchesSecondModelGroup() {
        return isDevice("SAMSUNG", "J7XELTE") && Build.VERSION.SDK_INT >= 27;
    }

    private static boolean isDevice(String brand, String device) {
        return brand.equalsIgnoreCase(Build.BRAND) && device.equalsIgnoreCase(Build.DEVICE);
    }
}
