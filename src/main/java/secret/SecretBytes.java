/*
 * Wraps Tink's SecretBytes so callers can build key material from a raw array without handling the
 * access token themselves.
 */
package secret;

import com.google.crypto.tink.InsecureSecretKeyAccess;

/** Secret key bytes, held in Tink's SecretBytes. */
public final class SecretBytes {
    public final com.google.crypto.tink.util.SecretBytes bytes;

    private SecretBytes(com.google.crypto.tink.util.SecretBytes bytes) {
        this.bytes = bytes;
    }

    /**
     * copyFrom copies the array, so later changes to the caller's bytes do not reach the key.
     */
    public static SecretBytes copyOf(byte[] bytes) {
        return new SecretBytes(com.google.crypto.tink.util.SecretBytes.copyFrom(bytes, InsecureSecretKeyAccess.get()));
    }

    /**
     * The length of the held key in bytes.
     */
    public int size() {
        return bytes.size();
    }
}
