package components;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The ML Kit context's components by type; Context.class gives the application context. */
public final class ComponentRuntime {
    public final Map<Class<?>, Object> components = new HashMap<>();

    public ComponentRuntime(Context context) {
        components.put(Context.class, context.getApplicationContext());
    }

    /** The component registered for type, or null when none is. */
    public <T> T get(Class<T> type) {
        return type.cast(components.get(type));
    }
}
