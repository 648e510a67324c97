package device;

/** This device's camera-core quirks, judged from android.os.Build at each lookup. */
public final class DeviceQuirks {
    public static final DeviceQuirks quirks = new DeviceQuirks();

    /** The quirk of that class if this device has it, else null. */
    public Object get(Class<?> quirkClass) {
        return quirkClass == QuirkEntry.class && QuirkEntry.load() ? new QuirkEntry() : null;
    }
}
