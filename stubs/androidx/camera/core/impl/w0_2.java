// Stands in for CameraX's Config (androidx.camera.core.impl): option values read by key.
package androidx.camera.core.impl;

import java.util.HashMap;
import java.util.Map;

public class w0_2 {
    public final Map<c_2, Object> options = new HashMap<>();

    /** The option's value; IllegalArgumentException when the option is not set. */
    public Object a(c_2 option) {
        if (!options.containsKey(option)) {
            throw new IllegalArgumentException("Option does not exist: " + option.id);
        }
        return options.get(option);
    }
}
