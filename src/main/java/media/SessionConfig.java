/*
 * Value object for a request's DRM settings: the scheme is fixed at construction while the other
 * fields are set directly, and equals and hashCode cover every field.
 */
package media;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/** A request's DRM config; equal by value. */
public final class SessionConfig {
    public final UUID scheme;
    public Uri licenseUri;
    public boolean forceDefaultLicenseUri;
    public Map<String, String> licenseHeaders = new HashMap<>();
    public boolean multiSession;
    public boolean playClearWithoutKey;
    public List<Integer> sessionTrackTypes = new ArrayList<>();
    public byte[] keySetId;

    public SessionConfig(UUID scheme) {
        this.scheme = scheme;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SessionConfig)) {
            return false;
        }
        SessionConfig c = (SessionConfig) o;
        // keySetId is compared by content with Arrays.equals, so two configs built separately with
        // the same bytes are equal.
        return Objects.equals(scheme, c.scheme) && Objects.equals(licenseUri, c.licenseUri)
                && forceDefaultLicenseUri == c.forceDefaultLicenseUri && licenseHeaders.equals(c.licenseHeaders)
                && multiSession == c.multiSession && playClearWithoutKey == c.playClearWithoutKey
                && sessionTrackTypes.equals(c.sessionTrackTypes) && Arrays.equals(keySetId, c.keySetId);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode keeps the hash consistent with that content comparison. Because the
        // fields are mutable, changing one while the config is a map key or set member changes its
        // hash.
        return Objects.hash(scheme, licenseUri, forceDefaultLicenseUri, licenseHeaders, multiSession,
                playClearWithoutKey, sessionTrackTypes, Arrays.hashCode(keySetId));
    }
}
