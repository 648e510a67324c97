package errors;

/** An ML Kit failure, e.g. an image input that cannot be decoded. */
public class MlException extends Exception {
    public MlException(String message) {
        super(message);
    }
}
