package speech;

import io.flutter.plugin.common.MethodChannel;

/** The speech plug-in; channel is null while it is detached from the engine. */
public final class SpeechPlugin {
    public MethodChannel channel;
}
