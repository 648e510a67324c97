/*
 * Tests the ML Kit context and handler singletons under Robolectric. The context holder answers
 * only while it is the current static instance. The handler holder starts exactly one thread named
 * MLHandler. Submitted tasks run off the test thread and record either a result or the thrown
 * exception. Both static instances are reset after each test.
 */
package app.core;

import static org.junit.Assert.*;

import android.app.Application;
import async.PendingTask;
import components.ComponentRuntime;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MlKitTest {
    @After
    public void reset() {
        MlKitContextHolder.instance = null;
        // Quitting the looper ends the MLHandler thread. Without it, threads left by earlier tests
        // would break the single-thread count in handlerStartsOneThread.
        if (MlHandlerHolder.instance != null) {
            MlHandlerHolder.instance.handler.getLooper().quit();
            MlHandlerHolder.instance = null;
        }
    }

    /**
     * Checks both the exception type and its exact message, so the "not initialized" and "deleted"
     * failures are told apart.
     */
    static void fails(String msg, ThrowingRunnable r) {
        assertEquals(msg, assertThrows(IllegalStateException.class, r).getMessage());
    }

    /**
     * Waits up to five seconds, through a completion listener, for the task to finish, so result
     * or exception is set before the caller reads them.
     */
    static PendingTask done(Callable<?> c) throws Exception {
        PendingTask t = MlHandlerHolder.submitTask(c);
        CountDownLatch l = new CountDownLatch(1);
        t.addOnCompleteListener(x -> l.countDown());
        assertTrue(l.await(5, TimeUnit.SECONDS));
        return t;
    }

    @Test
    public void contextAnswersOnlyWhileCurrent() {
        fails("MlKitContext has not been initialized", MlKitContextHolder::getInstance);
        Application app = RuntimeEnvironment.getApplication();
        MlKitContextHolder h = new MlKitContextHolder();
        h.componentRegistrar = new ComponentRuntime(app);
        h.componentRegistrar.components.put(String.class, "x");
        MlKitContextHolder.instance = h;
        assertSame(h, MlKitContextHolder.getInstance());
        assertSame(app.getApplicationContext(), h.getApplicationContext());
        assertEquals("x", h.getComponent(String.class));
        // Replacing the static instance makes h stale, so its getComponent now throws even though
        // h itself is unchanged.
        MlKitContextHolder.instance = new MlKitContextHolder();
        fails("MlKitContext has been deleted", () -> h.getComponent(String.class));
    }

    @Test
    public void handlerStartsOneThread() {
        MlHandlerHolder h = MlHandlerHolder.getInstance();
        assertSame(h, MlHandlerHolder.getInstance());
        assertEquals("MLHandler", h.handler.getLooper().getThread().getName());
        assertEquals(1, Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("MLHandler")).count());
    }

    @Test
    public void submittedTaskCompletesOffThread() throws Exception {
        // The result is the worker thread's name, which must differ from the test thread's.
        PendingTask t = done(() -> Thread.currentThread().getName());
        assertNotNull(t.result);
        assertNotEquals(Thread.currentThread().getName(), t.result);
        IOException e = new IOException("x");
        // A thrown checked exception is stored on the task as the same object, not wrapped, and
        // result stays null.
        t = done(() -> { throw e; });
        assertSame(e, t.exception);
        assertNull(t.result);
    }
}
