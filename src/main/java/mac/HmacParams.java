package mac;

import com.google.crypto.tink.mac.HmacParameters;

/** HMAC parameters, as checked and built by Tink. */
public final class HmacParams {
    public final HmacParameters parameters;

    public HmacParams(HmacParameters parameters) {
        this.parameters = parameters;
    }
}
