package options;

import androidx.camera.core.impl.c_2;

/** Config keys of a use case's target class and target name. */
public final class TargetOptions {
    public static final c_2 OPTION_TARGET_CLASS = new c_2("camerax.core.target.class");
    public static final c_2 OPTION_TARGET_NAME = new c_2("camerax.core.target.name");

    private TargetOptions() {
    }
}
