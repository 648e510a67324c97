package app.holder;

import camera.CameraAccessFailure;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for the camera factory: the device's camera ids; ids in inaccessibleIds fail like a camera in use elsewhere. */
public final class CameraFactory {
    public final Set<String> availableCameraIds;
    public final Set<String> inaccessibleIds = new HashSet<>();

    public CameraFactory(String... cameraIds) {
        this.availableCameraIds = new LinkedHashSet<>(Arrays.asList(cameraIds));
    }

    public CameraImpl getCamera(String cameraId) throws CameraAccessFailure {
        if (inaccessibleIds.contains(cameraId)) {
            throw new CameraAccessFailure("Camera " + cameraId + " cannot be accessed");
        }
        return new CameraImpl(cameraId);
    }
}
