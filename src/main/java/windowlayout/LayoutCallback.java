/*
 * Wraps a layout snapshot consumer; PluginGlueTest shows a kind-7 TaskRunnable delivering
 * LayoutInfo to it.
 */
package windowlayout;

import java.util.function.Consumer;

import windowinfo.LayoutInfo;

public final class LayoutCallback {
    public final Consumer<LayoutInfo> consumer;

    public LayoutCallback(Consumer<LayoutInfo> consumer) {
        this.consumer = consumer;
    }
}
