/*
 * Robolectric tests for the event transport runtime. They build EventInternal values with
 * SessionBuilder and persist them into SqlEventStore through MultiRoleHolder with an alarm
 * scheduler, then read rows back. They also send requests with CctBackend to a JDK HttpServer on
 * loopback. Rows are counted straight from the store's tables, and each scheduled alarm is
 * identified by the authority of its saved intent. RuntimeRegistry keeps a static instance, which
 * reset clears after each test.
 */
package eventstore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import app.core.FlexibleTask;
import app.holder.MultiRoleHolder;
import backend.BackendDestination;
import camera.session.SessionBuilder;
import cct.*;
import com.sun.net.httpserver.HttpServer;
import events.ReportingConfig;
import inject.LazyValue;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.zip.*;
import org.junit.*;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.*;
import runtime.EventScheduler;
import scheduler.*;
import store.MetadataEntry;
import transport.*;
import transportapi.*;

@RunWith(RobolectricTestRunner.class)
public class EventLogTest {
    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The store config below passes 4. One ten-byte event produces 3 payload rows, which matches
     * chunks of 4, 4 and 2 bytes.
     */
    static final byte[] B4 = {1, 2, 3, 4}, B10 = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    /**
     * The server handler thread writes these and the test thread reads them, hence volatile.
     */
    volatile String body, key;

    @After
    public void reset() throws Exception {
        // Clearing the private static field makes the next RuntimeRegistry.getInstance() create a
        // fresh instance.
        java.lang.reflect.Field f = RuntimeRegistry.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Here the builder's lock field carries the event code. autoMetadata must hold a map before
     * putAutoMetadata is called, as the first test shows.
     */
    EventInternal ev(byte[] p, Integer code) {
        SessionBuilder b = new SessionBuilder(1);
        b.transportName = "t";
        b.encodedPayload = new EncodedPayload(new Encoding("json"), p);
        b.eventMillis = 5L;
        b.uptimeMillis = 6L;
        b.autoMetadata = new HashMap<>();
        b.putAutoMetadata("k", "v");
        b.putAutoMetadata("k2", "v2");
        b.lock = code;
        return b.build();
    }

    SqlEventStore store(long max) {
        // max is the store's size limit. A value of 1 is already exceeded, so writes are refused.
        return new SqlEventStore(ctx, new EventStoreConfig(max, 4));
    }

    /**
     * Every call persists one event for the named context and also schedules an alarm for that
     * name, even when the store writes nothing.
     */
    void persist(SqlEventStore s, String name, byte[] extras, byte[] p, Integer code) {
        new MultiRoleHolder(new EventScheduler(s, new AlarmWorkScheduler(ctx, new ConfigValue(1L, 1L, Set.of()))),
                new TransportContext(name, extras, Priority.HIGHEST), ev(p, code), 25, 0).persistEvent();
    }

    long n(SqlEventStore s, String table) {
        return android.database.DatabaseUtils.queryNumEntries(s.getDb(), table);
    }

    void missing(String names, ThrowingRunnable r) {
        // The message lists the missing properties in order, separated by single spaces.
        assertEquals("Missing required properties: " + names, assertThrows(IllegalStateException.class, r).getMessage());
    }

    Set<String> alarms() {
        Set<String> to = new HashSet<>();
        // A set drops repeats, so several events for one backend name yield a single entry.
        for (var a : shadowOf(ctx.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            to.add(shadowOf(a.operation).getSavedIntent().getData().getAuthority());
        }
        return to;
    }

    /**
     * putAutoMetadata collects pairs into the event's metadata map. A builder without payload,
     * times and metadata names all four in the error, and putAutoMetadata throws while no map is
     * set.
     */
    @Test
    public void buildsEventsAndNamesMissingProperties() {
        EventInternal e = ev(B4, 7);
        assertEquals(Integer.valueOf(7), e.code);
        assertEquals(Map.of("k", "v", "k2", "v2"), e.metadata);
        SessionBuilder b = new SessionBuilder(1);
        b.transportName = "t";
        missing("encodedPayload eventMillis uptimeMillis autoMetadata", b::build);
        assertThrows(IllegalStateException.class, () -> b.putAutoMetadata("a", "b"));
    }

    @Test
    public void storesEventsChunksAndReusesContextRows() {
        SqlEventStore s = store(10_000_000);
        persist(s, "b", new byte[] {9, 8}, B4, null); // exactly at the limit: inline
        persist(s, "b", new byte[] {9, 8}, B10, null);
        persist(s, "n", null, B4, null);
        persist(s, "n", null, B4, null);
        // Repeated persists with the same name and extras reuse one context row, which leaves two
        // rows, for b and n.
        assertEquals(2, n(s, "transport_contexts"));
        assertEquals(4, n(s, "events"));
        assertEquals(3, n(s, "event_payloads"));
        // Four events with two metadata pairs each give 8 metadata rows, and only the ten-byte
        // payload is chunked.
        assertEquals(8, n(s, "event_metadata"));
        assertEquals(Set.of("b", "n"), alarms());
    }

    @Test
    public void fullStoreWritesNothingButSchedules() {
        SqlEventStore s = store(1);
        persist(s, "b", null, B4, null);
        assertEquals(0, n(s, "transport_contexts") + n(s, "events"));
        assertEquals(Set.of("b"), alarms());
    }

    @Test
    public void readsEventsBackInlineAndFromChunks() {
        SqlEventStore s = store(10_000_000);
        persist(s, "b", null, B4, 7);
        persist(s, "b", null, B10, null);
        List<PersistedEvent> out = new ArrayList<>();
        new MultiRoleHolder(s, out, null, 24, 0).apply(s.getDb().rawQuery("SELECT _id, transport_name, timestamp_ms,"
                + " uptime_ms, payload_encoding, payload, code, inline FROM events ORDER BY _id", null));
        assertEquals(2, out.size());
        assertArrayEquals(B4, out.get(0).event.payload.bytes);
        assertEquals(Integer.valueOf(7), out.get(0).event.code);
        EventInternal e = out.get(1).event;
        assertArrayEquals(B10, e.payload.bytes);
        assertNull(e.code);
        assertEquals(new Encoding("json"), e.payload.encoding);
    }

    @Test
    public void groupsMetadataPerEvent() {
        SqlEventStore s = store(10_000_000);
        persist(s, "b", null, B4, null);
        persist(s, "b", null, B4, null);
        Map<Long, Set<MetadataEntry>> m = new HashMap<>();
        // Metadata rows are grouped into sets by event_id. The two events received ids 1 and 2 in
        // insertion order.
        new FlexibleTask(14, m).apply(s.getDb().rawQuery("SELECT event_id, name, value FROM event_metadata", null));
        Set<MetadataEntry> e = Set.of(new MetadataEntry("k", "v"), new MetadataEntry("k2", "v2"));
        assertEquals(Map.of(1L, e, 2L, e), m);
    }

    SendResponse send(int port, String path, Object b, String k) throws Exception {
        URL u = new URL("http://127.0.0.1:" + port + path);
        // The request goes through CctBackend, and the answer comes back as a SendResponse.
        return (SendResponse) new FlexibleTask(13, new CctBackend(5000)).apply(new SendRequest(u, b, k));
    }

    @Test
    public void uploadsGzippedJsonAndMapsAnswers() throws Exception {
        // Port 0 takes a free loopback port, which is read back after start.
        HttpServer h = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        h.createContext("/", x -> {
            // The handler always gunzips, so a request body that was not gzipped would fail here.
            body = new String(new GZIPInputStream(x.getRequestBody()).readAllBytes());
            key = x.getRequestHeaders().getFirst("X-Goog-Api-Key");
            String p = x.getRequestURI().getPath();
            byte[] out = "{\"nextRequestWaitMillis\":\"1234\"}".getBytes();
            if (p.equals("/gz")) {
                ByteArrayOutputStream o = new ByteArrayOutputStream();
                try (GZIPOutputStream g = new GZIPOutputStream(o)) { g.write(out); }
                out = o.toByteArray();
                x.getResponseHeaders().add("Content-Encoding", "gzip");
            }
            x.getResponseHeaders().add("Location", "http://127.0.0.1/r");
            // A four-character path such as "/302" is read as the status to answer with. Any other
            // path gets 200 with the JSON body.
            int code = p.length() == 4 ? Integer.parseInt(p.substring(1)) : 200;
            // For the HttpServer, a length of -1 means the response has no body.
            x.sendResponseHeaders(code, code == 200 ? out.length : -1);
            if (code == 200) x.getResponseBody().write(out);
            x.close();
        });
        h.start();
        int port = h.getAddress().getPort();
        try {
            // The plain and gzipped answers must both parse to a wait time of 1234 from the string
            // field.
            for (String p : new String[] {"/", "/gz"}) {
                SendResponse r = send(port, p, Map.of("a", 1), "key");
                assertEquals(200, r.statusCode);
                assertEquals(1234, r.nextRequestWaitMillis);
                assertEquals("{\"a\":1}", body);
                assertEquals("key", key);
            }
            // A 302 exposes the Location header as redirectUrl. With a null key, the key header is
            // absent.
            assertEquals("http://127.0.0.1/r", send(port, "/302", List.of(1), null).redirectUrl.toString());
            assertNull(key);
            assertEquals(503, send(port, "/503", List.of(1), null).statusCode);
            // The server answers 200 on "/", so this 400 for a plain Object body comes from the
            // backend itself.
            assertEquals(400, send(port, "/", new Object(), null).statusCode);
        } finally {
            h.stop(0);
        }
        // Once the server is stopped the connection fails, and send still returns a response, with
        // 500.
        assertEquals(500, send(port, "/", List.of(1), null).statusCode);
    }

    /**
     * MultiRoleHolder(0) acts as a transport context builder. Both setters reject null, and
     * building with neither set names both fields.
     */
    @Test
    public void transportContextNamesMissingAndRefusesNull() {
        MultiRoleHolder h = new MultiRoleHolder(0);
        missing("backendName priority", h::buildTransportContext);
        assertThrows(NullPointerException.class, () -> h.setBackendName(null));
        assertThrows(NullPointerException.class, () -> h.setPriority(null));
        h.setBackendName("b");
        h.setPriority(Priority.VERY_LOW);
        assertEquals(Priority.VERY_LOW, h.buildTransportContext().priority);
    }

    @Test
    public void defaultDestinationMakesLazyTransports() {
        MultiRoleHolder m = new MultiRoleHolder(ctx, new ReportingConfig());
        LazyValue j = (LazyValue) m.first;
        EventTransport t = (EventTransport) j.get();
        assertSame(t, j.get());
        assertEquals(new Encoding("json"), t.encoding);
        assertEquals("cct", t.context.backendName);
        assertSame(RuntimeRegistry.getInstance(), t.bridge);
        assertEquals(new Encoding("proto"), ((EventTransport) ((LazyValue) m.second).get()).encoding);
        MultiRoleHolder f = RuntimeRegistry.getInstance().newFactory(BackendDestination.DEFAULT);
        assertThrows(IllegalArgumentException.class, () -> f.createEncoder(new Encoding("xml"), null));
    }

    /**
     * Building with nothing set names all three fields. Setting the holder's second supplies
     * maxAllowedDelay.
     */
    @Test
    public void configNamesMissingFields() {
        MultiRoleHolder c = new MultiRoleHolder(0);
        missing("delta maxAllowedDelay flags", c::buildConfig);
        c.first = 1L;
        c.second = 2L;
        c.third = Set.of();
        assertEquals(2L, c.buildConfig().maxAllowedDelay);
    }
}
