package mac;

import com.google.crypto.tink.mac.AesCmacParameters;

/** AES-CMAC parameters, as checked and built by Tink. */
public final class CmacParams {
    public final AesCmacParameters parameters;

    public CmacParams(AesCmacParameters parameters) {
        this.parameters = parameters;
    }
}
