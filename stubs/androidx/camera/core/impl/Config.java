// Stands in for CameraX's Config (androidx.camera.core.impl); only its Option, the key of one config option, is used.
package androidx.camera.core.impl;

public interface Config {
    final class Option {
        public final String id;

        public Option(String id) {
            this.id = id;
        }
    }
}
