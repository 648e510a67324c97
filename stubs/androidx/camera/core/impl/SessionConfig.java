// Stands in for CameraX's SessionConfig (androidx.camera.core.impl): a session's surfaces and error listeners.
package androidx.camera.core.impl;

import java.util.List;

public final class SessionConfig {
    private final List<DeferrableSurface> surfaces;
    private final List<ErrorListener> errorListeners;

    public SessionConfig(List<DeferrableSurface> surfaces, List<ErrorListener> errorListeners) {
        this.surfaces = surfaces;
        this.errorListeners = errorListeners;
    }

    public List<DeferrableSurface> getSurfaces() {
        return surfaces;
    }

    public List<ErrorListener> getErrorListeners() {
        return errorListeners;
    }

    /** Told that a surface of its session config has closed. */
    public interface ErrorListener {
        void onError(SessionConfig sessionConfig);
    }
}
