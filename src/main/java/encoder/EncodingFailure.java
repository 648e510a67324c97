package encoder;

// A request body that cannot be written as JSON.
public final class EncodingFailure extends Exception {
    public EncodingFailure(String message) {
        super(message);
    }
}
