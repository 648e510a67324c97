package crypto;

import com.google.crypto.tink.Key;

/** A parsed key: Tink's key object with its parameters, key bytes and id requirement. */
public class CryptoKey {
    public final Key key;

    public CryptoKey(Key key) {
        this.key = key;
    }
}
