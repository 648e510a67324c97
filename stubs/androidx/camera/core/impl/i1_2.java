// Stands in for CameraX's SessionConfig (androidx.camera.core.impl): a session's surfaces and error listeners.
package androidx.camera.core.impl;

import java.util.List;

public final class i1_2 {
    public final List<i0_2> surfaces;
    public final List<f1_2> e;

    public i1_2(List<i0_2> surfaces, List<f1_2> errorListeners) {
        this.surfaces = surfaces;
        this.e = errorListeners;
    }

    public List<i0_2> b() {
        return surfaces;
    }
}
