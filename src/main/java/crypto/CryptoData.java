package crypto;

import android.media.MediaCodec;

/** Encryption data of one sample, as the platform codec takes it. */
public final class CryptoData {
    public final MediaCodec.CryptoInfo platformInfo = new MediaCodec.CryptoInfo();
}
