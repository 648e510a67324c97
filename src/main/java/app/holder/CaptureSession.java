package app.holder;

/** Stand-in for a capture session: state 0 new, 2 opened, 3 closed. It joins its repository's creating list when made. */
public final class CaptureSession {
    public final SessionRepository repository;
    public int state;

    public CaptureSession(SessionRepository repository) {
        this.repository = repository;
        synchronized (repository.lock) {
            repository.creatingSessions.add(this);
        }
    }

    public void finishClose() {
        state = 3;
    }
}
