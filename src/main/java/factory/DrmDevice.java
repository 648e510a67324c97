// Stand-in for the platform DRM device (MediaDrm) of one scheme, so the project's DRM code runs without one:
// it only makes provisioning requests, naming no server of its own and carrying a fresh nonce.
package factory;

import drm.ProvisionRequest;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class DrmDevice {
    public final UUID scheme;

    public DrmDevice(UUID scheme) {
        this.scheme = scheme;
    }

    public ProvisionRequest getProvisionRequest() {
        String data = scheme + ":" + UUID.randomUUID();
        return new ProvisionRequest("", data.getBytes(StandardCharsets.US_ASCII));
    }
}
