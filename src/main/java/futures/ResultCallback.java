package futures;

/** Told how a future ended. */
public interface ResultCallback {
    void onSuccess(Object value);

    void onFailure(Throwable t);
}
