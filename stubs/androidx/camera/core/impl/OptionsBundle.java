// Stands in for CameraX's OptionsBundle (androidx.camera.core.impl): option values read by key.
package androidx.camera.core.impl;

import java.util.HashMap;
import java.util.Map;

public class OptionsBundle {
    public final Map<Config.Option, Object> options = new HashMap<>();

    /** The option's value; IllegalArgumentException when the option is not set. */
    public Object retrieveOption(Config.Option option) {
        if (!options.containsKey(option)) {
            throw new IllegalArgumentException("Option does not exist: " + option.id);
        }
        return options.get(option);
    }
}
