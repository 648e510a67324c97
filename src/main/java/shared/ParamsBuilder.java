/*
 * Collects HMAC key size, tag size, hash type and variant in mutable fields and builds Tink
 * HmacParameters from them on demand.
 */
package shared;

import com.google.crypto.tink.mac.HmacParameters;
import java.security.GeneralSecurityException;

/** Kind 11 builds HMAC parameters with Tink's builder; a refusal becomes IllegalArgumentException. */
public final class ParamsBuilder {
    public final int kind;
    public int keySize;
    public int tagSize;
    public HmacParameters.HashType hashType;
    public HmacParameters.Variant variant;

    public ParamsBuilder(int kind) {
        this.kind = kind;
    }

    /**
     * The fields must be set first; Tink's builder throws GeneralSecurityException for values it
     * does not accept.
     */
    public mac.HmacParams buildHmacParams() {
        try {
            return new mac.HmacParams(HmacParameters.builder().setKeySizeBytes(keySize).setTagSizeBytes(tagSize)
                    .setHashType(hashType).setVariant(variant).build());
        } catch (GeneralSecurityException e) {
            // Rethrown unchecked with the same message and cause, so callers need no throws
            // clause.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
