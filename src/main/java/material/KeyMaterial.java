package material;

/** The secret bytes a key is built with. */
public final class KeyMaterial {
    public final secret.SecretBytes bytes;

    public KeyMaterial(secret.SecretBytes bytes) {
        this.bytes = bytes;
    }
}
