/*
 * Tests camera helpers reached through MultiRoleHolder and FlexibleTask, whose behavior is picked
 * by constructor shape and kind number. It covers device-specific output size filtering, camera
 * repository setup, use-case option defaults, crop info equality, session state changes, preview
 * surfaces, torch and GL init completers, future adapters, image closing and a YUV check. Build
 * fields are set through ShadowBuild, so device-quirk results depend on the order of the setBrand,
 * setDevice and setModel calls in a test.
 */
package camera;

import static android.graphics.ImageFormat.*;
import static app.holder.CameraState.*;
import static executors.ExecutorSource.direct;
import static java.util.concurrent.TimeUnit.*;
import static options.TargetOptions.*;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowBuild.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.graphics.Rect;
import android.os.*;
import android.util.Size;
import androidx.camera.core.impl.*;
import app.core.FlexibleTask;
import app.engine.*;
import app.holder.*;
import async.TaskSource;
import camera.session.SessionBuilder;
import concurrent.Completer;
import effects.*;
import executor.ScheduledHandlerFuture;
import futures.ListFuture;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shared.*;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    static Size s(int w, int h) {
        return new Size(w, h);
    }

    /**
     * Filters in for camera id and image format f through a MultiRoleHolder built for that id.
     */
    static Size[] sizes(String id, int f, Size... in) {
        return new MultiRoleHolder(id, 0).filterSupportedSizes(in, f);
    }

    /**
     * Waits up to five seconds for the completer's future to fail and returns the underlying
     * cause. The assertion fails if the future succeeds or times out.
     */
    static Throwable cause(Completer c) {
        return assertThrows(ExecutionException.class, () -> c.future.get(5, SECONDS)).getCause();
    }

    /**
     * A MultiRoleHolder over completer c and payload o, with a mode number that decides how
     * onSuccess, onFailure and complete behave.
     */
    static MultiRoleHolder h(Completer c, Object o, int mode) {
        return new MultiRoleHolder(c, o, null, mode, 0);
    }

    /**
     * Crop info for a 4x3 size with a full-frame rect and rotation r.
     */
    static FlexibleTask crop(int r) {
        return new FlexibleTask(s(4, 3), new Rect(0, 0, 4, 3), r);
    }

    @Test
    public void outputSizes() {
        Size[] in = {s(4128, 3096), s(640, 480), s(1920, 1080)}, copy = in.clone();
        // With default Build values every size passes, and kind 3 yields no target.
        assertArrayEquals(in, sizes("0", PRIVATE, in));
        assertNull(new FlexibleTask(3).target);
        setBrand("SAMSUNG");
        setDevice("ON7XELTE");
        // For SAMSUNG ON7XELTE, camera 0 keeps only 640x480 for PRIVATE, and the input array is
        // left unchanged. Camera 2 is not filtered.
        assertArrayEquals(new Size[] {in[1]}, sizes("0", PRIVATE, in));
        assertArrayEquals(copy, in);
        assertArrayEquals(in, sizes("2", PRIVATE, in));
        setDevice("J7XELTE");
        // On J7XELTE, YUV_420_888 drops 1920x1080 for camera 0 and keeps the other two sizes in
        // their order.
        assertArrayEquals(new Size[] {in[0], in[1]}, sizes("0", YUV_420_888, in));
        setModel("SM-G981U1");
        // Adding model SM-G981U1 while the brand is still SAMSUNG makes kind 3 yield a target.
        assertNotNull(new FlexibleTask(3).target);
        setBrand("motorola");
        setModel("moto e5 play");
        // The motorola model returns nine sizes from three inputs, so sizes can be added as well
        // as removed.
        assertEquals(9, sizes("0", PRIVATE, in).length);
    }

    @Test
    public void cameraRepository() throws Exception {
        // The first addCameras fails on inaccessible id 1 with a CameraInitException caused by
        // CameraAccessFailure, with one camera kept. A retry after clearing the set registers all
        // three. Clearing a snapshot leaves the count at 3, so snapshotValues gives a new
        // collection each call.
        MultiRoleHolder r = new MultiRoleHolder(5);
        CameraFactory f = new CameraFactory("0", "1", "2");
        f.inaccessibleIds.add("1");
        Exception e = assertThrows(CameraInitException.class, () -> r.addCameras(f));
        assertTrue(e.getCause() instanceof CameraAccessFailure);
        assertEquals(1, r.snapshotValues().size());
        f.inaccessibleIds.clear();
        r.addCameras(f);
        r.snapshotValues().clear();
        assertEquals(3, r.snapshotValues().size());
    }

    @Test
    public void useCaseConfig() {
        // Kind 4 builds a default bundle with target class CameraUseCase and a target name made of
        // the class name plus a suffix that differs per build.
        OptionsBundle a = (OptionsBundle) new FlexibleTask(4).target;
        assertEquals(CameraUseCase.class, a.retrieveOption(OPTION_TARGET_CLASS));
        String n = (String) a.retrieveOption(OPTION_TARGET_NAME);
        assertTrue(n.startsWith("camera.CameraUseCase-"));
        assertNotEquals(n, ((OptionsBundle) new FlexibleTask(4).target).retrieveOption(OPTION_TARGET_NAME));
        MutableOptionsBundle c = MutableOptionsBundle.create();
        c.insertOption(OPTION_TARGET_NAME, "mine");
        // With a given bundle, a name already set is kept and a missing class is filled in, while
        // a conflicting class (String) throws IllegalArgumentException.
        new FlexibleTask(c);
        assertEquals("mine", c.retrieveOption(OPTION_TARGET_NAME));
        assertEquals(CameraUseCase.class, c.retrieveOption(OPTION_TARGET_CLASS));
        c.insertOption(OPTION_TARGET_CLASS, String.class);
        assertThrows(IllegalArgumentException.class, () -> new FlexibleTask(c));
    }

    @Test
    public void cropInfo() {
        // Crop info compares by value. Equal size, rect and rotation give equal objects and hash
        // codes, while rotation 0 and 90 differ.
        FlexibleTask a = crop(90), b = crop(90);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertTrue(a.toString().contains("rotationDegrees=90"));
        assertNotEquals(a, crop(0));
    }

    @Test
    public void sessionConfiguredOrFailed() {
        CameraImpl c = new CameraImpl("0");
        c.state = OPENED;
        // Kind 1's onSuccess moves the camera to CONFIGURED only once the capture session's state
        // is 2; before that it stays OPENED.
        FlexibleTask t = new FlexibleTask(1, c);
        t.onSuccess(null);
        assertEquals(OPENED, c.state);
        c.captureSession.state = 2;
        t.onSuccess(null);
        assertEquals(CONFIGURED, c.state);
        DeferrableSurface sf = new DeferrableSurface();
        List<SessionConfig> got = new ArrayList<>();
        SessionConfig cfg = new SessionConfig(List.of(sf), List.of(got::add));
        c.useCaseTracker.activeSessionConfigs.add(cfg);
        // A SurfaceClosedException for a surface of an active config posts that config's error
        // listeners to the main looper. One for an unknown surface does nothing. Nothing runs
        // until the looper idles.
        t.onFailure(new DeferrableSurface.SurfaceClosedException("", new DeferrableSurface()));
        t.onFailure(new DeferrableSurface.SurfaceClosedException("", sf));
        assertTrue(got.isEmpty());
        idleMainLooper();
        assertEquals(List.of(cfg), got);
        // A timeout while CONFIGURED and a cancellation while OPENED both leave error null. A
        // timeout while OPENED records error code 4.
        t.onFailure(new TimeoutException());
        c.state = OPENED;
        t.onFailure(new CancellationException());
        assertNull(c.error);
        t.onFailure(new TimeoutException());
        assertEquals(4, c.error.code);
    }

    @Test
    public void sessionClosed() {
        // After b's close fails, a and b end in state 3 and b leaves the closing set, while the
        // still-closing c is untouched.
        SessionRepository r = new SessionRepository();
        CaptureSession a = new CaptureSession(r), b = new CaptureSession(r), c = new CaptureSession(r);
        r.closingSessions.addAll(List.of(b, c));
        new FlexibleTask(0, b).onFailure(new Exception());
        assertEquals(List.of(3, 3, 0), List.of(a.state, b.state, c.state));
        assertEquals(Set.of(c), r.closingSessions);
    }

    @Test
    public void previewSurface() {
        // The requested 640x480 surface stays valid until finish releases it. Cancelling a request
        // after providing a surface reports result code 1 through the direct executor.
        SurfaceRequestInfo q = new SurfaceRequestInfo(s(640, 480)), p = new SurfaceRequestInfo(null);
        new SurfaceProvider().onSurfaceRequested(q);
        assertTrue(q.surface.isValid());
        q.finish();
        assertFalse(q.surface.isValid());
        List<Object> got = new ArrayList<>();
        p.provideSurface(q.surface, direct(), got::add);
        p.cancel();
        assertEquals(1, ((SurfaceResult) got.get(0)).resultCode);
    }

    @Test
    public void torch() throws Exception {
        List<Runnable> q = new ArrayList<>();
        // attachCompleter only queues the torch change on the control's executor, so the torch
        // flips and the future completes when the queued task runs. With the control's flag false,
        // the completer fails with IllegalStateException.
        TorchControl t = new TorchControl(q::add, true);
        Completer c = new Completer(), d = new Completer();
        assertEquals("enableTorch: true", new TorchController(0, t, true).attachCompleter(c));
        assertFalse(t.torchOn);
        q.get(0).run();
        assertTrue(t.torchOn);
        assertNull(c.future.get());
        new TorchController(0, new TorchControl(direct(), false), true).attachCompleter(d);
        assertTrue(cause(d) instanceof IllegalStateException);
    }

    @Test
    public void glInit() throws Exception {
        RenderThread rt = new RenderThread();
        Semaphore busy = new Semaphore(0);
        Completer c = new Completer(), d = new Completer();
        // A semaphore keeps the render thread busy, so the init future is seen still pending,
        // which shows init runs on that thread. Releasing the semaphore lets it complete.
        rt.handler.post(busy::acquireUninterruptibly);
        GlInitializer gl = new GlInitializer(rt, new OutputConfig(), null, 0);
        assertEquals("Init GlRenderer", gl.attachCompleter(c));
        assertFalse(c.future.isDone());
        busy.release();
        assertNull(c.future.get(5, SECONDS));
        // A second attach on the same initializer fails with IllegalStateException.
        gl.attachCompleter(d);
        assertTrue(cause(d) instanceof IllegalStateException);
        rt.release();
    }

    @Test
    public void futures() throws Exception {
        Completer a = new Completer(), b = new Completer(), c = new Completer(), d = new Completer();
        // Mode 3 completes on the first onSuccess, and a second one throws IllegalStateException.
        MultiRoleHolder m = h(a, a.future, 3);
        m.onSuccess(null);
        assertThrows(IllegalStateException.class, () -> m.onSuccess(null));
        // In mode 3, a RequestCancelledException cancels the future, while any other failure
        // completes it with null.
        h(b, b.future, 3).onFailure(new RequestCancelledException(""));
        assertTrue(b.future.isCancelled());
        h(c, c.future, 3).onFailure(new Exception());
        assertNull(c.future.get());
        Exception x = new Exception();
        // Mode 0 and the three-argument surface holder both reject onFailure with
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> h(d, null, 0).onFailure(x));
        MultiRoleHolder s4 = new MultiRoleHolder(new SurfaceRequestInfo(null), null, null);
        assertThrows(IllegalStateException.class, () -> s4.onFailure(x));
        // Mode 7 fails the completer with the same exception object, and complete() delivers the
        // held result.
        h(d, null, 7).onFailure(x);
        assertSame(x, cause(d));
        CameraResult res = new CameraResult();
        h(c = new Completer(), res, 7).complete();
        assertSame(res, c.future.get());
        Handler main = new Handler(Looper.getMainLooper());
        Callable<Object> v = () -> "v";
        // Cancelling k's future removes k's callback from the main handler. sh returns a label
        // built from the callable and completes with "v" once the idled looper passes the 100 ms
        // delay.
        ScheduledHandlerFuture k = new ScheduledHandlerFuture(main, 100, v);
        MultiRoleHolder sh = new MultiRoleHolder(null, v, new ScheduledHandlerFuture(main, 100, v), 1, 0);
        assertEquals("HandlerScheduledFuture-" + v, sh.attachCompleter(c = new Completer()));
        k.future.cancel(false);
        assertFalse(main.hasCallbacks(k));
        idleMainLooper(200, MILLISECONDS);
        assertEquals("v", c.future.get());
        // A ListFuture accepts only one completer; attaching a second throws.
        FlexibleTask lt = new FlexibleTask(8, new ListFuture());
        assertTrue(lt.attachCompleter(a).startsWith("ListFuture["));
        assertThrows(IllegalStateException.class, () -> lt.attachCompleter(b));
    }

    @Test
    public void imageClosed() {
        boolean[] closed = {false};
        TaskSource s = new TaskSource();
        // The completion listener closes the frame image even though the task failed.
        s.task.addOnCompleteListener(new KeyEventHandler((FrameImage) () -> closed[0] = true));
        s.setException(new Exception());
        assertTrue(closed[0]);
    }

    @Test
    public void yuvCheck() {
        // A kind-1 SessionBuilder reports a null first argument with this YuvFrame as
        // incompatible.
        assertFalse(new SessionBuilder(1).isCompatibleImage(null, new YuvFrame(35, null)));
    }
}
