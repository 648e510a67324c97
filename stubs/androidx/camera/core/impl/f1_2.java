// Stands in for CameraX's SessionConfig.ErrorListener: told that a surface of its session config has closed.
package androidx.camera.core.impl;

public interface f1_2 {
    void onError(i1_2 sessionConfig);
}
