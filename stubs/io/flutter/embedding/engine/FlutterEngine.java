// Stand-in for the Flutter engine (io.flutter): it holds the DartExecutor that carries channel messages.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public final class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
