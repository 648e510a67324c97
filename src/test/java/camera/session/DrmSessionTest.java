/*
 * Robolectric tests for CameraSession, the session manager that SessionBuilder builds from a
 * SessionConfig. They check how builder fields and config values land on the manager, how
 * pre-acquire and release run through the playback handler, how CallbackRunnable routes each kind
 * to a SessionCallback method, and how provisioning is queued through the manager's
 * MultiRoleHolder. Requests never reach a network because the Fail factory's data sources throw on
 * open. Callbacks made by rec() append to the shared log, which tests compare in order. Work
 * posted to the main looper runs only when a test idles it through its shadow.
 */
package camera.session;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.holder.MultiRoleHolder;
import datasource.DataSource;
import datasource.DataSourceFactory;
import datasource.HttpSourceFactory;
import drm.ProvisionSession;
import format.TrackFormatBuilder;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import media.SessionConfig;
import media.SessionRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shared.LoadErrorPolicy;
import source.PeriodId;

@RunWith(RobolectricTestRunner.class)
public class DrmSessionTest {
    /**
     * The provisioning test checks that the signedRequest query parameter begins with this UUID's
     * string form.
     */
    static final UUID ID = new UUID(1, 2);
    static final String URL = "http://localhost/lic";
    final Looper main = Looper.getMainLooper();
    /**
     * rec() compares against this field by reference, so a callback logs true only when it
     * receives this exact instance.
     */
    final PeriodId pid = new PeriodId("p", -1, -1, -1, 0);
    /**
     * Each entry is the callback kind, then the int argument, then whether the period id was pid,
     * for example "released 4true".
     */
    final List<String> log = new ArrayList<>();

    /** Opens fail, so no request leaves the test. */
    static class Fail implements DataSourceFactory, Serializable {
        /**
         * Each Uri reaches this list before open throws, so tests can count request attempts. The
         * copy-on-write list lets entries added on a request thread be read from the test thread.
         */
        final List<Uri> opened = new CopyOnWriteArrayList<>();

        public DataSource createDataSource() {
            return new DataSource() {
                public void open(Uri u) throws IOException {
                    opened.add(u);
                    throw new IOException("down");
                }

                public int read(byte[] b, int o, int n) {
                    return -1;
                }

                public void close() {
                }
            };
        }
    }

    /**
     * Each call returns a fresh config with one header, track type 2 and a two-byte key set id, so
     * a test can change it without affecting others.
     */
    static SessionConfig cfg() {
        SessionConfig c = new SessionConfig(ID);
        c.licenseUri = Uri.parse(URL);
        c.licenseHeaders.put("k", "v");
        c.sessionTrackTypes.add(2);
        c.keySetId = new byte[] {1, 2};
        return c;
    }

    static CameraSession mgr(DataSourceFactory f, SessionConfig c) {
        SessionBuilder b = new SessionBuilder(0);
        // The builder's uptimeMillis field carries the data source factory, which later shows up
        // as the manager callback's dataSourceFactory.
        b.uptimeMillis = (Serializable) f;
        return (CameraSession) b.getSession(new SessionRequest(c));
    }

    SessionCallback rec() {
        return new SessionCallback() {
            public void onKeysLoaded(int w, PeriodId p) {
                log.add("loaded " + w + (p == pid));
            }

            public void onKeysRestored(int w, PeriodId p) {
                log.add("restored " + w + (p == pid));
            }

            public void onKeysRemoved(int w, PeriodId p) {
                log.add("removed " + w + (p == pid));
            }

            public void onSessionReleased(int w, PeriodId p) {
                log.add("released " + w + (p == pid));
            }
        };
    }

    /**
     * Playback looper and handler both use the main looper, so posted work runs only when the test
     * idles it. A count of 0 leaves the manager unprepared, and then acquire is skipped.
     */
    CameraSession prepared(int count) {
        CameraSession m = mgr(new Fail(), cfg());
        m.prepareCount = count;
        m.playbackLooper = main;
        m.playbackHandler = new Handler(main);
        return m;
    }

    ReleaseHandle preacquire(CameraSession m, ReleaseListener l) {
        ReleaseHandle h = new ReleaseHandle(m, l);
        // The acquire is posted rather than run, so h.state stays null until the main looper is
        // idled.
        m.playbackHandler.post(new TaskRunnable(0, h, new TrackFormatBuilder().build()));
        return h;
    }

    /**
     * getSession keeps one manager per config. An equal config returns the same instance, a null
     * config returns the UNSUPPORTED sentinel, and a config with multiSession set gets a separate
     * manager. The key set id is copied rather than shared.
     */
    @Test
    public void managerPerConfig() {
        SessionBuilder b = new SessionBuilder(0);
        b.transportName = "ua";
        SessionConfig c = cfg();
        CameraSession m = (CameraSession) b.getSession(new SessionRequest(c));
        assertEquals("ua", ((HttpSourceFactory) m.callback.dataSourceFactory).userAgent);
        assertEquals(URL, m.callback.defaultUrl);
        assertEquals(Map.of("k", "v"), m.callback.requestProperties);
        assertArrayEquals(new int[] {2}, m.trackTypes);
        assertArrayEquals(c.keySetId, m.offlineKeySetId);
        assertNotSame(c.keySetId, m.offlineKeySetId);
        assertNotNull(m.loadErrorPolicy);
        assertSame(SessionManager.UNSUPPORTED, b.getSession(new SessionRequest(null)));
        assertSame(m, b.getSession(new SessionRequest(cfg())));
        c = cfg();
        c.multiSession = true;
        CameraSession n = (CameraSession) b.getSession(new SessionRequest(c));
        assertNotSame(m, n);
        assertTrue(n.multiSession);
    }

    /**
     * buildSession bypasses that cache and uses the builder's factory and load-error policy as
     * given. It rejects a config without a license Uri and one whose track types include 3.
     */
    @Test
    public void buildChecksConfigAndTakesGivenFactoryAndPolicy() {
        SessionBuilder b = new SessionBuilder(0);
        Fail f = new Fail();
        LoadErrorPolicy p = new LoadErrorPolicy();
        b.uptimeMillis = f;
        b.autoMetadata = p;
        SessionConfig c = cfg();
        c.forceDefaultLicenseUri = true;
        CameraSession m = b.buildSession(c);
        assertSame(f, m.callback.dataSourceFactory);
        assertSame(p, m.loadErrorPolicy);
        assertTrue(m.callback.forceDefaultUrl);
        c.licenseUri = null;
        // c is the object that built m, so clearing its Uri only affects this new build.
        assertThrows(IllegalArgumentException.class, () -> b.buildSession(c));
        SessionConfig d = cfg();
        d.sessionTrackTypes.add(3);
        assertThrows(IllegalArgumentException.class, () -> b.buildSession(d));
    }

    @Test
    public void preacquireThenReleaseFromAnotherThread() throws Exception {
        CameraSession m = prepared(1);
        ReleaseHandle h = preacquire(m, new ReleaseListener(4, pid, m.playbackHandler, rec()));
        assertNull(h.state);
        shadowOf(main).idle();
        assertSame(m.sessions.get(0), h.state);
        assertTrue(m.preacquiredReferences.contains(h));
        // A release from a foreign thread is handed to the playback handler, so released stays
        // false until the main looper runs.
        Thread t = new Thread(h::release);
        t.start();
        t.join();
        assertFalse(h.released);
        shadowOf(main).idle();
        assertTrue(h.released);
        assertTrue(m.preacquiredReferences.isEmpty());
        assertTrue(m.sessions.isEmpty());
        // Only the release callback fires, with the listener's 4 and the same pid.
        assertEquals(List.of("released 4true"), log);
    }

    @Test
    public void noAcquireWhenReleasedFirstOrUnprepared() {
        CameraSession m = prepared(1);
        ReleaseHandle h = preacquire(m, new ReleaseListener(0, null, null, null));
        // Releasing before the queued acquire runs marks the handle released at once, so the task
        // later creates no session.
        h.release();
        assertTrue(h.released);
        CameraSession u = prepared(0);
        // With prepareCount 0 no session is acquired, although this handle was never released.
        ReleaseHandle g = preacquire(u, new ReleaseListener(0, null, null, null));
        shadowOf(main).idle();
        assertNull(h.state);
        assertNull(g.state);
        assertTrue(m.sessions.isEmpty() && m.preacquiredReferences.isEmpty());
        assertTrue(u.sessions.isEmpty() && u.preacquiredReferences.isEmpty());
    }

    @Test
    public void callbacksByKind() {
        ReleaseListener l = new ReleaseListener(7, pid, null, null);
        // Kinds 0 to 3 map to loaded, restored, removed and released in that order, each called
        // with the listener's 7 and pid.
        for (int k = 0; k < 4; k++) {
            new CallbackRunnable(l, rec(), k).run();
        }
        assertEquals(List.of("loaded 7true", "restored 7true", "removed 7true", "released 7true"), log);
    }

    @Test
    public void provisionsOneAtATimeAndFailsAll() {
        // With multiSession on, each acquire creates its own ProvisionSession. The holder's first
        // is the set of waiting sessions and second is the session whose request is in flight, so
        // only s1 gets a request.
        Fail f = new Fail();
        SessionConfig c = cfg();
        c.multiSession = true;
        CameraSession m = mgr(f, c);
        MultiRoleHolder q = m.provisioning;
        ProvisionSession s1 = (ProvisionSession) m.acquireSession(main, null, null, false);
        ProvisionSession s2 = (ProvisionSession) m.acquireSession(main, null, null, false);
        assertSame(s1, q.second);
        assertNotNull(s1.currentRequest);
        assertNull(s2.currentRequest);
        assertEquals(2, ((Set<?>) q.first).size());
        // The request looper is idled first so that the failing open runs. The main looper is
        // idled next so that the result reaches the sessions.
        shadowOf(s1.requestHandler.getLooper()).idle();
        shadowOf(main).idle();
        // One open serves both sessions, because s2 never starts a request of its own.
        assertEquals(1, f.opened.size());
        assertTrue(f.opened.get(0).getQueryParameter("signedRequest").startsWith(ID.toString()));
        for (ProvisionSession s : List.of(s1, s2)) {
            // Both sessions end with state 1 and error code 3, so the single failure is reported
            // to every waiting session before the queue empties.
            assertEquals(1, s.state);
            assertEquals(3, s.error.errorCode);
        }
        assertTrue(((Set<?>) q.first).isEmpty());
        assertNull(q.second);
        // A new session starts a new request; keep-alive failures report code 1.
        ProvisionSession s3 = (ProvisionSession) m.acquireSession(main, null, null, false);
        assertSame(s3, q.second);
        Exception e = new Exception();
        q.failAll(e, true);
        assertEquals(1, s3.error.errorCode);
        // The exception given to failAll is kept unchanged as the cause of the reported error.
        assertSame(e, s3.error.getCause());
        for (ProvisionSession s : List.of(s1, s2, s3)) {
            s.release(null);
        }
    }
}
