package app.holder;

import android.util.Log;

import androidx.camera.core.impl.SessionConfig;

import camera.CameraError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for a camera device: its state and last error, its active use cases' session configs
 * and its capture session. It starts INITIALIZED; opening is played by setting state.
 */
public final class CameraImpl {
    public final CameraInfo cameraInfo;
    public final UseCaseTracker useCaseTracker = new UseCaseTracker();
    public final CaptureSession captureSession = new CaptureSession(new SessionRepository());
    public CameraState state = CameraState.INITIALIZED;
    public CameraError error;

    public CameraImpl(String cameraId) {
        this.cameraInfo = new CameraInfo(cameraId);
    }

    public void setState(CameraState state) {
        transitionWithError(state, null, true);
    }

    /** The flag asks for the change to be published now; this device has no observers to defer to. */
    public void transitionWithError(CameraState state, CameraError error, boolean publish) {
        this.state = state;
        this.error = error;
    }

    public void debugLog(String message, Throwable throwable) {
        Log.d("Camera2CameraImpl", "{" + cameraInfo.cameraId + "} " + message, throwable);
    }

    public static final class CameraInfo {
        public final String cameraId;

        CameraInfo(String cameraId) {
            this.cameraId = cameraId;
        }
    }

    public static final class UseCaseTracker {
        public final List<SessionConfig> activeSessionConfigs = new ArrayList<>();

        public Collection<SessionConfig> getActiveSessionConfigs() {
            return new ArrayList<>(activeSessionConfigs);
        }
    }
}
