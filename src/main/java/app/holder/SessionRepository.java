package app.holder;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The capture sessions being created (in creation order) and those closing, guarded by lock. */
public final class SessionRepository {
    public final Object lock = new Object();
    public final List<CaptureSession> creatingSessions = new ArrayList<>();
    public final Set<CaptureSession> closingSessions = new LinkedHashSet<>();

    /** A copy, so that sessions may finish closing while it is iterated. */
    public ArrayList<CaptureSession> getCreatingSessions() {
        synchronized (lock) {
            return new ArrayList<>(creatingSessions);
        }
    }
}
