// Stands in for CameraX's MutableOptionsBundle (androidx.camera.core.impl): a config whose options can be set.
package androidx.camera.core.impl;

public final class MutableOptionsBundle extends OptionsBundle {
    public static MutableOptionsBundle create() {
        return new MutableOptionsBundle();
    }

    public void insertOption(Config.Option option, Object value) {
        options.put(option, value);
    }
}
