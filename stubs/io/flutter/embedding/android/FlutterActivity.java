// Stand-in for Flutter's FlutterActivity (io.flutter): an Activity that creates its engine and lets
// the app configure it in onCreate.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    /** Hook for the app: plugins and channels are set up here. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }
}
