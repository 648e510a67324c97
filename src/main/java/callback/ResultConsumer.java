/*
 * A one-value callback; SurfaceRequestInfo hands a request's outcome through it.
 */
package callback;

public interface ResultConsumer {
    void accept(Object value);
}
