/*
 * Immutable holder that exposes a single Config through a final field.
 */
package app.core;

import config.Config;

public final class ConfigHolder {
    public final Config delegate;

    public ConfigHolder(Config delegate) {
        this.delegate = delegate;
    }
}
