/*
 * Converts the Tink proto enums used for HMAC keys into HmacParameters values: the hash type goes
 * through hashMapping and the output prefix type through variantMapping. Both are fixed tables
 * built once when the class loads. A proto value with no entry makes toParams throw
 * GeneralSecurityException instead of returning null.
 */
package mac;

import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.mac.HmacParameters.Variant;
import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.proto.OutputPrefixType;
import java.security.GeneralSecurityException;
import keys.ProtoEnumMap;

public final class HmacProtoConverter {
    /**
     * Only these five hashes are accepted, and any other proto hash type is refused.
     */
    public static final ProtoEnumMap<HashType, HmacParameters.HashType> hashMapping = new ProtoEnumMap<HashType, HmacParameters.HashType>()
            .add(HashType.SHA1, HmacParameters.HashType.SHA1).add(HashType.SHA224, HmacParameters.HashType.SHA224)
            .add(HashType.SHA256, HmacParameters.HashType.SHA256).add(HashType.SHA384, HmacParameters.HashType.SHA384)
            .add(HashType.SHA512, HmacParameters.HashType.SHA512);
    /**
     * RAW becomes NO_PREFIX, as in the AES-CMAC converter.
     */
    static final ProtoEnumMap<OutputPrefixType, Variant> variantMapping = new ProtoEnumMap<OutputPrefixType, Variant>()
            .add(OutputPrefixType.TINK, Variant.TINK).add(OutputPrefixType.CRUNCHY, Variant.CRUNCHY)
            .add(OutputPrefixType.LEGACY, Variant.LEGACY).add(OutputPrefixType.RAW, Variant.NO_PREFIX);

    public static HmacParameters.HashType toHashType(HashType hash) throws GeneralSecurityException {
        return hashMapping.toParams(hash);
    }

    public static Variant toVariant(OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        return variantMapping.toParams(outputPrefixType);
    }
}
