package queue;

import android.os.Bundle;

import crypto.CryptoData;

/** Queues input buffers on a codec. The two queue calls take flags and time in opposite order. */
public interface BufferEnqueuer {
    void queueInputBuffer(int inputBufferIndex, int size, int flags, long presentationTimeUs);

    void queueSecureInputBuffer(
            int inputBufferIndex, CryptoData cryptoInfo, long presentationTimeUs, int flags);

    void setParameters(Bundle params);

    void flush();

    void shutdown();

    void onStart();

    void onStop();
}
