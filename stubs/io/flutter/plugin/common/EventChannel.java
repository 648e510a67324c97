// Stand-in for Flutter's EventChannel (io.flutter): only its event sink.
package io.flutter.plugin.common;

public final class EventChannel {
    public interface EventSink {
        void success(Object event);
    }
}
