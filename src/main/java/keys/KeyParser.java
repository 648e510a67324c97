/*
 * Turns a serialized key into a CryptoKey, throwing GeneralSecurityException when it cannot.
 */
package keys;

import java.security.GeneralSecurityException;

public interface KeyParser {
    crypto.CryptoKey parseKey(KeySerialization serialization) throws GeneralSecurityException;
}
