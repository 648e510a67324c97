/*
 * Process-wide holder that hands out registered components, such as the application Context,
 * through a ComponentRuntime once the static instance is set.
 */
package app.core;

import android.content.Context;

import base.Helpers;

import components.ComponentRuntime;

public final class MlKitContextHolder {
    public static final Object lock = new Object();
    public static MlKitContextHolder instance;
    public ComponentRuntime componentRegistrar;

    /**
     * Fails through checkState when this holder is no longer the current instance. The registrar
     * must also be set.
     */
    public final Object getComponent(Class type) {
        Helpers.checkState("MlKitContext has been deleted", instance == this);
        Helpers.checkNotNull(this.componentRegistrar);
        return this.componentRegistrar.get(type);
    }

    public final Context getApplicationContext() {
        return (Context) this.getComponent(Context.class);
    }

    public static MlKitContextHolder getInstance() {
        synchronized (lock) {
            // Throws if the instance has never been assigned.
            Helpers.checkState("MlKitContext has not been initialized", instance != null);
            MlKitContextHolder thisObj = instance;
            Helpers.checkNotNull(thisObj);
            return thisObj;
        }
    }


}
