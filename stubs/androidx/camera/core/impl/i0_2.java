// Stands in for CameraX's DeferrableSurface (androidx.camera.core.impl): one surface of a session config.
package androidx.camera.core.impl;

public class i0_2 {
}
