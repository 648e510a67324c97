// Stand-in for flutter_local_notifications' action-event receiver: its EventChannel sink, null until Dart listens.
package com.dexterous.flutterlocalnotifications;

import io.flutter.plugin.common.EventChannel;

public final class a_2 {
    public EventChannel.EventSink Q;
}
