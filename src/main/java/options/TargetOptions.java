package options;

import androidx.camera.core.impl.Config;

/** Config keys of a use case's target class and target name. */
public final class TargetOptions {
    public static final Config.Option OPTION_TARGET_CLASS = new Config.Option("camerax.core.target.class");
    public static final Config.Option OPTION_TARGET_NAME = new Config.Option("camerax.core.target.name");

    private TargetOptions() {
    }
}
