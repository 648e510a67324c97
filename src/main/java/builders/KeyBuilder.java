/*
 * Collects inputs in fields and setters, then builds Tink MAC parameters or keys through one of
 * three build methods. The caller must first fill what the chosen build reads: buildCmacParams
 * needs payload as a CMAC variant plus key and tag sizes; buildCmacKey needs parameters as
 * CmacParams and payload as KeyMaterial; buildHmacKey needs HmacParams and KeyMaterial.
 */
package builders;

import com.google.crypto.tink.mac.AesCmacKey;
import com.google.crypto.tink.mac.AesCmacParameters;
import com.google.crypto.tink.mac.HmacKey;
import java.security.GeneralSecurityException;

/** The tag picks the role. Tink's builders check sizes and id requirement; a refusal becomes IllegalArgumentException. */
public final class KeyBuilder {
    public Object payload; // the CMAC variant, or the key's material.KeyMaterial
    public Object parameters; // mac.CmacParams or mac.HmacParams
    public Integer idRequirement;
    private int keySize;
    private int tagSize;

    /**
     * The tag only selects this overload and nothing is stored, so any of the three build methods
     * can still be called.
     */
    public KeyBuilder(CmacParamsTag tag) {
    }

    public KeyBuilder(CmacKeyTag tag) {
    }

    public KeyBuilder(HmacKeyTag tag) {
    }

    public void setKeySize(int keySize) {
        this.keySize = keySize;
    }

    public void setTagSize(int tagSize) {
        this.tagSize = tagSize;
    }

    public mac.CmacParams buildCmacParams() {
        try {
            // A payload that is not an AesCmacParameters.Variant fails the cast with
            // ClassCastException, which the catch below does not convert.
            return new mac.CmacParams(AesCmacParameters.builder().setKeySizeBytes(keySize).setTagSizeBytes(tagSize)
                    .setVariant((AesCmacParameters.Variant) payload).build());
        } catch (GeneralSecurityException e) {
            throw refused(e);
        }
    }

    public crypto.CryptoKey buildCmacKey() {
        try {
            return new crypto.CryptoKey(AesCmacKey.builder().setParameters(((mac.CmacParams) parameters).parameters)
                    .setAesKeyBytes(secret()).setIdRequirement(idRequirement).build());
        } catch (GeneralSecurityException e) {
            throw refused(e);
        }
    }

    public mac.HmacSecretKey buildHmacKey() {
        try {
            return new mac.HmacSecretKey(HmacKey.builder().setParameters(((mac.HmacParams) parameters).parameters)
                    .setKeyBytes(secret()).setIdRequirement(idRequirement).build());
        } catch (GeneralSecurityException e) {
            throw refused(e);
        }
    }

    /**
     * Keeps Tink's message and cause, so callers learn why a size or id was refused without
     * handling a checked exception.
     */
    private static IllegalArgumentException refused(GeneralSecurityException e) {
        return new IllegalArgumentException(e.getMessage(), e);
    }

    private com.google.crypto.tink.util.SecretBytes secret() {
        return ((material.KeyMaterial) payload).bytes.bytes;
    }
}
