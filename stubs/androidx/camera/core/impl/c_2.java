// Stands in for CameraX's Config.Option (androidx.camera.core.impl): the key of one config option.
package androidx.camera.core.impl;

public final class c_2 {
    public final String id;

    public c_2(String id) {
        this.id = id;
    }
}
