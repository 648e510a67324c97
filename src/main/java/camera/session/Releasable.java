/*
 * An interface for objects that are freed by calling release.
 */
package camera.session;

public interface Releasable {
    void release();
}
