/*
 * Registers the app's method channels on the Flutter engine, each with a handler given its index
 * in CHANNELS.
 */
package so.ensoul.app

import android.os.PowerManager

import app.channel.MethodChannelHandler

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class MainActivity : FlutterActivity() {
    val tag = "MainActivity"
    var wakeLock: PowerManager.WakeLock? = null

    // Channel i is served by MethodChannelHandler kind i.
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        // The super call comes first so the activity's default engine setup, plugin registration
        // among it, runs before these channels are added.
        super.configureFlutterEngine(flutterEngine)
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        // Because the index is the handler kind, reordering CHANNELS changes which handler serves
        // each channel name.
        CHANNELS.forEachIndexed { kind, name ->
            MethodChannel(messenger, name).setMethodCallHandler(MethodChannelHandler(this, kind))
        }
    }

    companion object {
        /**
         * app/assets is kind 0, app/background_task kind 1 and app/screen kind 2.
         */
        val CHANNELS = listOf("app/assets", "app/background_task", "app/screen")
    }
}
