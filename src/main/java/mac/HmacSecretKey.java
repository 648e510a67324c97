package mac;

import com.google.crypto.tink.mac.HmacKey;

/** An HMAC key; key holds Tink's HmacKey. */
public final class HmacSecretKey extends crypto.CryptoKey {
    public HmacSecretKey(HmacKey key) {
        super(key);
    }
}
