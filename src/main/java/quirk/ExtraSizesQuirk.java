package quirk;

import android.os.Build;

/** Extra PRIVATE output sizes the Motorola moto e5 play supports but does not list. */
public final class ExtraSizesQuirk {
    static boolean load() {
        return "motorola".equalsIgnoreCase(Build.BRAND) && "moto e5 play".equalsIgnoreCase(Build.MODEL);
    }
}
