// Stands in for CameraX's MutableOptionsBundle (androidx.camera.core.impl): a config whose options can be set.
package androidx.camera.core.impl;

public final class u0_2 extends w0_2 {
    public static u0_2 i() {
        return new u0_2();
    }

    public void n(c_2 option, Object value) {
        options.put(option, value);
    }
}
