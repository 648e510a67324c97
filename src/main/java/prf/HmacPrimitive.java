package prf;

import com.google.crypto.tink.config.internal.TinkFipsUtil;

/** The HMAC primitive; HMAC is usable in FIPS-only mode only when BoringCrypto is available. */
public final class HmacPrimitive {
    public static final TinkFipsUtil.AlgorithmFipsCompatibility fipsStatus =
            TinkFipsUtil.AlgorithmFipsCompatibility.ALGORITHM_REQUIRES_BORINGCRYPTO;
}
