/*
 * Serves as a key-manager helper for Tink keys. It parses serialized AES-CMAC or HMAC key records
 * into key objects, chosen by kind, and creates an HMAC primitive. Parsing checks the type URL,
 * decodes the protobuf and requires key version 0. It then builds parameters from the key length,
 * tag size, hash and output prefix, and wraps a copy of the key bytes with the record's id
 * requirement. As a listener event it only null-checks the listener.
 */
package app.engine;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;

import com.google.crypto.tink.proto.HmacKey;

import shared.ParamsBuilder;

public final class KeyManagerAdapter implements util.ListenerEvent, keys.PrimitiveFactory, keys.KeyParser,
        com.it_nomads.fluttersecurestorage.ciphers.b_2, com.it_nomads.fluttersecurestorage.ciphers.h_2 {
    /**
     * Selects the parser: 1 parses AES-CMAC keys, and any other value parses HMAC keys.
     */
    public final int kind;

    public KeyManagerAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createPrimitive(crypto.CryptoKey key) throws GeneralSecurityException {
        Object status = prf.HmacPrimitive.fipsStatus;
        mac.HmacSecretKey hmacKey = (mac.HmacSecretKey) key;
        prf.HmacPrimitive primitive = new prf.HmacPrimitive();
        if (!prf.HmacPrimitive.fipsStatus.isCompatible()) {
            throw new GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
        }
        return primitive;
    }

    @Override
    public crypto.CryptoKey parseKey(keys.KeySerialization serialization) throws GeneralSecurityException {
        switch (this.kind) {
            case 1:
                {
                    keys.ProtoKeyRecord serialized = (keys.ProtoKeyRecord) serialization;
                    // This type-URL mismatch is thrown before the try block, so it stays an
                    // IllegalArgumentException rather than becoming a GeneralSecurityException.
                    if (!serialized.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                        throw new IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters");
                    }
                    try {
                        com.google.crypto.tink.proto.AesCmacKey keyProto = com.google.crypto.tink.proto.AesCmacKey.parseFrom(serialized.value, com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite.getEmptyRegistry());
                        // Only version 0 keys are accepted. This GeneralSecurityException is not
                        // caught below and propagates with its own message.
                        if (keyProto.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        builders.KeyBuilder paramsBuilder = new builders.KeyBuilder((builders.CmacParamsTag) null);
                        // The key size is the length of the raw key value. For example, a 32-byte
                        // value gives a key size of 32.
                        paramsBuilder.setKeySize(keyProto.getKeyValue().size());
                        paramsBuilder.setTagSize(keyProto.getParams().getTagSize());
                        paramsBuilder.payload = mac.CmacProtoConverter.toVariant(serialized.outputPrefixType);
                        mac.CmacParams params = paramsBuilder.buildCmacParams();
                        builders.KeyBuilder keyBuilder = new builders.KeyBuilder((builders.CmacKeyTag) null);
                        keyBuilder.parameters = params;
                        byte[] keyBytes = keyProto.getKeyValue().toByteArray();
                        // The key bytes are copied into a SecretBytes wrapper.
                        keyBuilder.payload = new material.KeyMaterial(secret.SecretBytes.copyOf(keyBytes));
                        keyBuilder.idRequirement = serialized.idRequirement;
                        return keyBuilder.buildCmacKey();
                    } catch (InvalidProtocolBufferException | IllegalArgumentException e2) {
                        throw new GeneralSecurityException("Parsing AesCmacKey failed");
                    }
                }
            default:
                {
                    keys.ProtoKeyRecord serialized = (keys.ProtoKeyRecord) serialization;
                    keys.ProtoEnumMap hashMapping = mac.HmacProtoConverter.hashMapping;
                    if (!serialized.typeUrl.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                        throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
                    }
                    try {
                        HmacKey keyProto = HmacKey.parseFrom(serialized.value, com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite.getEmptyRegistry());
                        if (keyProto.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        ParamsBuilder paramsBuilder = new ParamsBuilder(11);
                        paramsBuilder.keySize = keyProto.getKeyValue().size();
                        paramsBuilder.tagSize = keyProto.getParams().getTagSize();
                        // Unlike CMAC, HMAC parameters also carry the hash type, converted from
                        // the proto's hash field.
                        paramsBuilder.hashType = mac.HmacProtoConverter.toHashType(keyProto.getParams().getHash());
                        paramsBuilder.variant = mac.HmacProtoConverter.toVariant(serialized.outputPrefixType);
                        mac.HmacParams params = paramsBuilder.buildHmacParams();
                        builders.KeyBuilder keyBuilder = new builders.KeyBuilder((builders.HmacKeyTag) null);
                        keyBuilder.parameters = params;
                        byte[] keyBytes = keyProto.getKeyValue().toByteArray();
                        keyBuilder.payload = new material.KeyMaterial(secret.SecretBytes.copyOf(keyBytes));
                        keyBuilder.idRequirement = serialized.idRequirement;
                        // The built key keeps the serialized record's id requirement, so
                        // output-prefix keys stay tied to their key id.
                        return keyBuilder.buildHmacKey();
                    } catch (InvalidProtocolBufferException | IllegalArgumentException e2) {
                        throw new GeneralSecurityException("Parsing HmacKey failed");
                    }
                }
        }
    }

    @Override
    public void invoke(Object o) {
        switch (this.kind) {
            case 0:
                {
                    ((StatsListener) o).getClass();
                    return;
                }
            default:
                {
                    ((StatsListener) o).getClass();
                    return;
                }
        }
    }

    /**
     * The collector, string and long values are ignored; only kind is stored.
     */
    public KeyManagerAdapter(StatsCollector collector, String str, long j, long j2, int kind) {
        this.kind = kind;
    }
}
