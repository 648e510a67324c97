package app.channel

import android.content.Context
import android.os.PowerManager
import android.util.Log

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import runnables.IndexedRunnable

import so.ensoul.app.MainActivity

// kind selects the channel served: 0 = asset copy, 1 = background wake lock, other = screen wake lock
class MethodChannelHandler(
    val activity: MainActivity,
    val kind: Int,
) : MethodChannel.MethodCallHandler {

    /**
     * Each call gets one reply: success, error or notImplemented. On the asset-copy path the
     * result object is handed to the runnable on a new thread, and this method sends no reply
     * itself.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // The branch depends only on kind, which is fixed at construction, so one handler answers
        // one channel's method names; for example, kind 2 and kind -1 both take the screen branch.
        when (kind) {
            0 -> {
                if (call.method == "copyAssetToFile") {
                    val assetKey = call.argument<String>("assetKey")
                    val destPath = call.argument<String>("destPath")
                    // If either argument is absent, the call is rejected before any thread is
                    // started.
                    if (assetKey == null || destPath == null) {
                        result.error("ARGS", "Missing assetKey or destPath", null)
                    } else {
                        // A new thread is started for each copy request, so the copy work stays
                        // off the calling thread; nothing here limits how many copies run at once.
                        Thread(
                            IndexedRunnable(activity, assetKey, destPath, result, 8)
                        ).start()
                    }
                } else {
                    result.notImplemented()
                }
            }

            1 -> {
                if (call.method == "beginBackgroundTask") {
                    try {
                        val existing = activity.wakeLock
                        // A new lock is made only when none is held, so repeated begin calls do
                        // not stack locks. A lock whose 60-second timeout has passed reports not
                        // held and is replaced.
                        if (existing == null || !existing.isHeld) {
                            val pm = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
                            val lock = pm.newWakeLock(
                                PowerManager.PARTIAL_WAKE_LOCK,
                                "Ensoul::ApiCallWakeLock",
                            )
                            // The timed acquire frees the lock after 60,000 ms even if
                            // endBackgroundTask never arrives.
                            lock.acquire(60_000L)
                            activity.wakeLock = lock
                            Log.d(activity.tag, "WakeLock acquired")
                        }
                        // Success is also reported when an already held lock is kept.
                        result.success(true)
                    } catch (e: Exception) {
                        Log.e(activity.tag, "WakeLock acquire failed: ${e.message}")
                        result.error("WAKELOCK", e.message, null)
                    }
                } else if (call.method == "endBackgroundTask") {
                    try {
                        val lock = activity.wakeLock
                        // The isHeld check skips release for a lock that has already timed out,
                        // and that lock is simply dropped.
                        if (lock != null && lock.isHeld) {
                            lock.release()
                            Log.d(activity.tag, "WakeLock released")
                        }
                        // The field is cleared on every path that does not throw, so the next
                        // begin call builds a fresh lock.
                        activity.wakeLock = null
                        result.success(true)
                    } catch (e: Exception) {
                        Log.e(activity.tag, "WakeLock release failed: ${e.message}")
                        result.error("WAKELOCK", e.message, null)
                    }
                } else {
                    result.notImplemented()
                }
            }

            else -> {
                if (call.method == "keepScreenOn") {
                    try {
                        // Window flags must change on the UI thread. runOnUiThread runs the
                        // runnable at once if already on that thread, and otherwise posts it, so
                        // success may be sent before the change applies.
                        activity.runOnUiThread(ScreenWakeLockRunnable(activity, 0))
                        result.success(true)
                    } catch (e: Exception) {
                        Log.e(activity.tag, "Screen wakelock ON failed: ${e.message}")
                        result.error("SCREEN_WAKELOCK", e.message, null)
                    }
                } else if (call.method == "releaseScreenOn") {
                    try {
                        // Argument 1 is the release counterpart of the 0 passed for keepScreenOn.
                        activity.runOnUiThread(ScreenWakeLockRunnable(activity, 1))
                        result.success(true)
                    } catch (e: Exception) {
                        Log.e(activity.tag, "Screen wakelock OFF failed: ${e.message}")
                        result.error("SCREEN_WAKELOCK", e.message, null)
                    }
                } else {
                    // Unknown method names get a not-implemented reply rather than no reply at
                    // all.
                    result.notImplemented()
                }
            }
        }
    }
}
