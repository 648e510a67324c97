/*
 * Builds a usable primitive object from a parsed CryptoKey, or throws GeneralSecurityException.
 */
package keys;

import java.security.GeneralSecurityException;

public interface PrimitiveFactory {
    Object createPrimitive(crypto.CryptoKey key) throws GeneralSecurityException;
}
