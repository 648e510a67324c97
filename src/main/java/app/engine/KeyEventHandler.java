/*
 * Answers platform-channel key-event replies by reading the JSON "handled" flag and passing it to
 * a nested callback. It closes a frame image when a pending task completes. As a listener event it
 * only null-checks.
 */
package app.engine;

import android.util.Log;

import camera.FrameImage;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards the "handled" flag of a key event reply, closes an image when a task completes, and
 * null-checks listeners.
 */
public final class KeyEventHandler implements util.ListenerEvent, tasks.CompletionListener, io.flutter.plugin.common.BasicMessageChannel.Reply {
  public final Object callback;

  /**
   * The collector and the long value are ignored; only the callback is kept.
   */
  public KeyEventHandler(StatsCollector collector, Object callback, long j) {
    this.callback = callback;
  }

  @Override
  public void reply(Object arg) {
    // Here the callback is itself a KeyEventHandler whose own callback is the HandledCallback that
    // receives the result.
    KeyEventHandler b = (KeyEventHandler) callback;
    // Stays false when the reply is null or its JSON cannot be read, so the event is reported as
    // unhandled.
    boolean handled = false;
    if (arg != null) {
      try {
        handled = ((JSONObject) arg).getBoolean("handled");
      } catch (JSONException e) {
        Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
      }
    }
    ((common.HandledCallback) b.callback).onResult(handled);
  }

  @Override
  public void invoke(Object o) {
    StatsListener listener = (StatsListener) o;
    listener.getClass();
  }

  /**
   * Here the callback must be a FrameImage. It is closed once the task completes, whatever the
   * task's outcome.
   */
  @Override
  public void onComplete(async.PendingTask task) {
    try {
      AutoCloseable closeable = (FrameImage) callback;
      Intrinsics.checkNotNullParameter(closeable, "$imageProxy");
      Intrinsics.checkNotNullParameter(task, "it");
      closeable.close();
    } catch (Throwable thrown) {
      // Any failure from the checks or from close is rethrown unchecked through sneakyThrow,
      // because onComplete cannot declare checked exceptions.
      throw sneakyThrow(thrown);
    }
  }

  public KeyEventHandler(Object callback) {
    this.callback = callback;
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
