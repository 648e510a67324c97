/*
 * Converts a Tink proto OutputPrefixType into the matching AES-CMAC parameter variant, failing
 * with GeneralSecurityException for any prefix type the map lacks.
 */
package mac;

import com.google.crypto.tink.mac.AesCmacParameters.Variant;
import com.google.crypto.tink.proto.OutputPrefixType;
import java.security.GeneralSecurityException;
import keys.ProtoEnumMap;

public final class CmacProtoConverter {
    /**
     * RAW maps to NO_PREFIX, and the other three keep their names.
     */
    static final ProtoEnumMap<OutputPrefixType, Variant> variantMapping = new ProtoEnumMap<OutputPrefixType, Variant>()
            .add(OutputPrefixType.TINK, Variant.TINK).add(OutputPrefixType.CRUNCHY, Variant.CRUNCHY)
            .add(OutputPrefixType.LEGACY, Variant.LEGACY).add(OutputPrefixType.RAW, Variant.NO_PREFIX);

    public static Variant toVariant(OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        return variantMapping.toParams(outputPrefixType);
    }
}
