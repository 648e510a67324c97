package camera.session;

/** An acquired DRM session; each acquire is matched by one release. */
public interface SessionState {
    void release(ReleaseListener listener);
}
