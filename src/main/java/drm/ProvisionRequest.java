/*
 * Holds a default URL and the request bytes that ProvisionSession passes to its owner's callback.
 */
package drm;

public final class ProvisionRequest {
    public final String defaultUrl;
    public final byte[] data;

    public ProvisionRequest(String defaultUrl, byte[] data) {
        this.defaultUrl = defaultUrl;
        this.data = data;
    }
}
