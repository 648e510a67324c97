package common;

/** Told whether the framework handled a key event. */
public interface HandledCallback {
    void onResult(boolean handled);
}
