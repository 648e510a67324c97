/*
 * Holds an AES-EAX key size in bytes and its output-prefix variant, both fixed at construction.
 */
package aead;

/** AES-EAX parameters. */
public final class EaxParams {
    public final int keySizeBytes;
    public final EaxVariant variant;

    public EaxParams(int keySizeBytes, EaxVariant variant) {
        this.keySizeBytes = keySizeBytes;
        this.variant = variant;
    }
}
