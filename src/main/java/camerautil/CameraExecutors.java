package camerautil;

import android.os.Handler;
import android.os.Looper;

import executors.HandlerExecutor;

public final class CameraExecutors {
    private CameraExecutors() {
    }

    /** An executor that runs tasks on the main thread. */
    public static HandlerExecutor mainThreadExecutor() {
        return new HandlerExecutor(new Handler(Looper.getMainLooper()));
    }
}
