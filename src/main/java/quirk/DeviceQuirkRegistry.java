package quirk;

/** This device's output-size quirks, judged from android.os.Build at each lookup. */
public final class DeviceQuirkRegistry {
    public static final DeviceQuirkRegistry QUIRKS = new DeviceQuirkRegistry();

    /** The quirk of that class if this device has it, else null. */
    public Object get(Class<?> quirkClass) {
        if (quirkClass == ExtraSizesQuirk.class) {
            return ExtraSizesQuirk.load() ? new ExtraSizesQuirk() : null;
        }
        if (quirkClass == ExcludedSizesQuirk.class) {
            return ExcludedSizesQuirk.load() ? new ExcludedSizesQuirk() : null;
        }
        return null;
    }
}
