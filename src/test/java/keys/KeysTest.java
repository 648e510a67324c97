/*
 * Checks that KeyManagerAdapter turns serialized Tink HmacKey and AesCmacKey protos into keys with
 * matching parameters, ID and key bytes, and that it refuses bad input with an exact exception
 * message. It also checks the proto-to-enum converters and that an HMAC key yields an
 * HmacPrimitive. Finally it checks that MultiRoleHolder builds EAX keys only when the parameters,
 * key size and ID requirement agree. The helpers build proto bytes from counting key material and
 * create a fresh adapter per call. Kind 0 is used with HMAC and kind 1 with CMAC.
 */
package keys;

import static com.google.crypto.tink.proto.OutputPrefixType.*;
import static org.junit.Assert.*;

import aead.EaxKey;
import aead.EaxParams;
import aead.EaxVariant;
import app.engine.KeyManagerAdapter;
import app.holder.MultiRoleHolder;
import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.mac.AesCmacKey;
import com.google.crypto.tink.mac.AesCmacParameters;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.proto.AesCmacParams;
import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.proto.HmacKey;
import com.google.crypto.tink.proto.HmacParams;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import java.security.GeneralSecurityException;
import mac.CmacProtoConverter;
import mac.HmacProtoConverter;
import mac.HmacSecretKey;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import prf.HmacPrimitive;
import secret.SecretBytes;

public class KeysTest {
    /**
     * These are the type URLs given to ProtoKeyRecord. Each refusal test also passes the other
     * kind's URL and expects IllegalArgumentException.
     */
    static final String HMAC = "type.googleapis.com/google.crypto.tink.HmacKey";
    static final String CMAC = "type.googleapis.com/google.crypto.tink.AesCmacKey";

    /**
     * Builds key material 0, 1, ..., n-1, so bytes(3) is {0, 1, 2}. The parsed key bytes can then
     * be compared against a second call to bytes(n).
     */
    static byte[] bytes(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) b[i] = (byte) i;
        return b;
    }

    /**
     * Serializes a SHA256 HmacKey proto with the given version, key length and tag size. The
     * refusal tests change one argument at a time from the valid (0, 32, 16).
     */
    static ByteString hmac(int version, int size, int tag) {
        return HmacKey.newBuilder().setVersion(version).setKeyValue(ByteString.copyFrom(bytes(size)))
                .setParams(HmacParams.newBuilder().setHash(HashType.SHA256).setTagSize(tag)).build().toByteString();
    }

    /**
     * Does the same as hmac for AesCmacKey, whose params carry only the tag size.
     */
    static ByteString cmac(int version, int size, int tag) {
        return com.google.crypto.tink.proto.AesCmacKey.newBuilder().setVersion(version)
                .setKeyValue(ByteString.copyFrom(bytes(size)))
                .setParams(AesCmacParams.newBuilder().setTagSize(tag)).build().toByteString();
    }

    static crypto.CryptoKey parse(int kind, String url, ByteString b, OutputPrefixType t, Integer id)
            throws GeneralSecurityException {
        return new KeyManagerAdapter(kind).parseKey(new ProtoKeyRecord(url, b, t, id));
    }

    /**
     * Requires a GeneralSecurityException whose message equals msg exactly, so any change of
     * wording fails the test.
     */
    static void refused(String msg, ThrowingRunnable r) {
        assertEquals(msg, assertThrows(GeneralSecurityException.class, r).getMessage());
    }

    /**
     * A null secret stays null instead of going through SecretBytes.copyOf, so eaxRefusals can
     * reach the missing-material check.
     */
    static EaxKey eax(EaxParams p, byte[] secret, Integer id) throws GeneralSecurityException {
        return new MultiRoleHolder(p, secret == null ? null : SecretBytes.copyOf(secret), id, 0, 0).createAesEaxKey();
    }

    @Test
    public void parsesHmacKey() throws Exception {
        // For HMAC, parse returns an HmacSecretKey whose key field holds Tink's HmacKey.
        com.google.crypto.tink.mac.HmacKey k = (com.google.crypto.tink.mac.HmacKey)
                ((HmacSecretKey) parse(0, HMAC, hmac(0, 32, 16), TINK, 123)).key;
        assertEquals(HmacParameters.builder().setKeySizeBytes(32).setTagSizeBytes(16)
                .setHashType(HmacParameters.HashType.SHA256).setVariant(HmacParameters.Variant.TINK).build(),
                k.getParameters());
        // The ID 123 carried by the TINK record becomes the key's ID requirement.
        assertEquals(123, (int) k.getIdRequirementOrNull());
        assertArrayEquals(bytes(32), k.getKeyBytes().toByteArray(InsecureSecretKeyAccess.get()));
    }

    @Test
    public void hmacRefusals() {
        // A type URL that does not match the kind gives IllegalArgumentException, not the
        // GeneralSecurityException of the later cases.
        assertThrows(IllegalArgumentException.class, () -> parse(0, CMAC, hmac(0, 32, 16), TINK, 1));
        refused("Only version 0 keys are accepted", () -> parse(0, HMAC, hmac(1, 32, 16), TINK, 1));
        // Each case below breaks one thing and all share this message: unparseable bytes, an
        // 8-byte key, a 33-byte tag (longer than SHA256's 32-byte output), a TINK prefix with no
        // ID, and RAW with an ID.
        String f = "Parsing HmacKey failed";
        refused(f, () -> parse(0, HMAC, ByteString.copyFrom(new byte[] {(byte) 0xff, 1, 2}), TINK, 1));
        refused(f, () -> parse(0, HMAC, hmac(0, 8, 16), TINK, 1));
        refused(f, () -> parse(0, HMAC, hmac(0, 32, 33), TINK, 1));
        refused(f, () -> parse(0, HMAC, hmac(0, 32, 16), TINK, null));
        refused(f, () -> parse(0, HMAC, hmac(0, 32, 16), RAW, 5));
    }

    @Test
    public void parsesCmacKey() throws Exception {
        // Kind 1 parses CMAC. The CRUNCHY prefix maps to the CRUNCHY variant and keeps ID 7.
        AesCmacKey k = (AesCmacKey) parse(1, CMAC, cmac(0, 32, 16), CRUNCHY, 7).key;
        assertEquals(AesCmacParameters.builder().setKeySizeBytes(32).setTagSizeBytes(16)
                .setVariant(AesCmacParameters.Variant.CRUNCHY).build(), k.getParameters());
        assertEquals(7, (int) k.getIdRequirementOrNull());
        assertArrayEquals(bytes(32), k.getAesKey().toByteArray(InsecureSecretKeyAccess.get()));
    }

    @Test
    public void cmacRefusals() {
        assertThrows(IllegalArgumentException.class, () -> parse(1, HMAC, cmac(0, 32, 16), TINK, 1));
        refused("Only version 0 keys are accepted", () -> parse(1, CMAC, cmac(2, 32, 16), TINK, 1));
        // The cases share this message: unparseable bytes, a 24-byte key, a 9-byte tag, LEGACY
        // with no ID, and RAW with ID 5.
        String f = "Parsing AesCmacKey failed";
        refused(f, () -> parse(1, CMAC, ByteString.copyFrom(new byte[] {(byte) 0xff, 1, 2}), TINK, 1));
        refused(f, () -> parse(1, CMAC, cmac(0, 24, 16), TINK, 1));
        refused(f, () -> parse(1, CMAC, cmac(0, 32, 9), TINK, 1));
        refused(f, () -> parse(1, CMAC, cmac(0, 32, 16), LEGACY, null));
        refused(f, () -> parse(1, CMAC, cmac(0, 16, 16), RAW, 5));
    }

    @Test
    public void convertersMapEachProtoValueOrRefuse() throws Exception {
        // Each prefix maps to the variant of the same name, except RAW, whose variant prints as
        // NO_PREFIX.
        for (OutputPrefixType t : new OutputPrefixType[] {TINK, CRUNCHY, LEGACY, RAW}) {
            String v = t == RAW ? "NO_PREFIX" : t.name();
            assertEquals(v, HmacProtoConverter.toVariant(t).toString());
            assertEquals(v, CmacProtoConverter.toVariant(t).toString());
        }
        for (HashType h : new HashType[] {HashType.SHA1, HashType.SHA224, HashType.SHA256, HashType.SHA384,
                HashType.SHA512}) {
            assertEquals(h.name(), HmacProtoConverter.toHashType(h).toString());
        }
        // UNKNOWN_PREFIX and UNKNOWN_HASH have no counterpart and are refused with
        // GeneralSecurityException.
        assertThrows(GeneralSecurityException.class, () -> HmacProtoConverter.toVariant(UNKNOWN_PREFIX));
        assertThrows(GeneralSecurityException.class, () -> CmacProtoConverter.toVariant(UNKNOWN_PREFIX));
        assertThrows(GeneralSecurityException.class, () -> HmacProtoConverter.toHashType(HashType.UNKNOWN_HASH));
    }

    @Test
    public void hmacKeyGivesPrimitive() throws Exception {
        // A kind-0 adapter gives an HmacPrimitive for an HMAC key. Handed a CMAC key, it fails
        // with ClassCastException rather than GeneralSecurityException.
        KeyManagerAdapter a = new KeyManagerAdapter(0);
        assertTrue(a.createPrimitive(parse(0, HMAC, hmac(0, 32, 16), TINK, 1)) instanceof HmacPrimitive);
        crypto.CryptoKey c = parse(1, CMAC, cmac(0, 32, 16), TINK, 1);
        assertThrows(ClassCastException.class, () -> a.createPrimitive(c));
    }

    @Test
    public void buildsEaxKeys() throws Exception {
        // PREFIX_ZERO and PREFIX_ONE need an ID, and NO_PREFIX needs null. The secret's length
        // equals the size in the parameters, 16 or 32.
        assertNotNull(eax(new EaxParams(16, EaxVariant.PREFIX_ZERO), bytes(16), 0x01020304));
        assertNotNull(eax(new EaxParams(32, EaxVariant.PREFIX_ONE), bytes(32), 5));
        assertNotNull(eax(new EaxParams(16, EaxVariant.NO_PREFIX), bytes(16), null));
    }

    @Test
    public void eaxRefusals() {
        EaxParams p = new EaxParams(16, EaxVariant.PREFIX_ZERO);
        // Each refusal breaks one rule: null parameters, a null secret, a 32-byte secret for
        // 16-byte parameters, no ID for a prefixed variant, and an ID for NO_PREFIX.
        String missing = "Cannot build without parameters and/or key material";
        refused(missing, () -> eax(null, bytes(16), 1));
        refused(missing, () -> eax(p, null, 1));
        refused("Key size mismatch", () -> eax(p, bytes(32), 1));
        refused("Cannot create key without ID requirement with parameters with ID requirement",
                () -> eax(p, bytes(16), null));
        refused("Cannot create key with ID requirement with parameters without ID requirement",
                () -> eax(new EaxParams(16, EaxVariant.NO_PREFIX), bytes(16), 1));
    }
}
