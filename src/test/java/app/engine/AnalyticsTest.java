/*
 * Tests the player's analytics path. The AnalyticsCollector built by PlayerImpl stamps listener
 * events with a StatsCollector event time and passes them to a MetricsListener, which keys bytes,
 * time, frames and formats by playback session. The helpers share state through field t: play sets
 * the queue and captures the event time into t, and send and fmt stamp events with whatever t
 * holds. play must therefore run before events meant for a period. Later tests cover choosing the
 * current period and building session keys.
 */
package app.engine;

import static org.junit.Assert.*;

import analytics.AnalyticsCollector;
import android.media.metrics.LogSessionId;
import camera.session.TaskRunnable;
import collect.ArrayFrozenList;
import common.MediaTimeline;
import common.TimelinePeriod;
import dispatch.ListenerEntry;
import format.TrackFormat;
import format.TrackFormatBuilder;
import java.util.ArrayList;
import java.util.List;
import media.FrameSize;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import playback.ComponentListener;
import player.FrameCounters;
import player.PlayerError;
import player.PlayerImpl;
import source.LoadData;
import source.PeriodId;
import util.ListenerEvent;
import video.VideoListener;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    PlayerImpl p = new PlayerImpl();
    AnalyticsCollector c;
    MetricsListener m = new MetricsListener();
    /**
     * Event time used by send and fmt. It is set by play or directly, and its periodId is null
     * before any queue update.
     */
    StatsCollector t;
    // content follows the ad group at 1.5 s of p1 (period-relative 1 s); ad is in that group
    PeriodId p0 = new PeriodId("p0", -1, -1, -1, 0), content = new PeriodId("p1", -1, -1, 0, 0),
            ad = new PeriodId("p1", 0, 0, -1, 0);

    /**
     * Logs each event's time, id and event class, then forwards the event unchanged, so a test can
     * check what the collector emitted.
     */
    static class Rec extends AnalyticsCollector {
        List<Object> log = new ArrayList<>();
        Rec(PlayerImpl p) { super(p); }
        @Override
        public void sendEvent(StatsCollector time, int id, ListenerEvent e) {
            log.add(List.of(time, id, e.getClass()));
            super.sendEvent(time, id, e);
        }
    }

    @Before
    public void setUp() {
        p.timeline = new MediaTimeline(new TimelinePeriod("p0", 0),
                new TimelinePeriod("p1", 1_000_000, 1_500_000, 5_000_000));
        c = p.analyticsCollector;
        c.addListener(m);
    }

    /**
     * Always passes id 0; only Rec records ids, so tests using send don't depend on them.
     */
    private void send(ListenerEvent e) { c.sendEvent(t, 0, e); }

    /**
     * Makes id the only queued period and returns the collector's current event time, also keeping
     * it in t for later sends.
     */
    private StatsCollector play(PeriodId id) {
        c.updateQueue(List.of(id), null);
        return t = c.currentEventTime();
    }

    /**
     * Sends a new format in a LoadData with the given track type and selection reason 7, and
     * returns the format for identity checks.
     */
    private TrackFormat fmt(int type) {
        TrackFormat f = new TrackFormatBuilder().build();
        send(new FormatUpdater(t, new LoadData(0, type, f, 7), 1));
        return f;
    }

    @Test
    public void metricsFromCollector() {
        t = c.currentEventTime();
        // Before any queue update the event time has no period, so no session can be assigned and
        // the byte and format events leave no trace.
        assertNull(t.periodId);
        send(new ByteCounter(t, 10, 500, 0, 1));
        fmt(0);
        assertTrue(m.bytesBySession.isEmpty());
        assertNull(m.videoFormat);

        play(p0);
        assertSame(p0, t.periodId);
        String s = m.sessionManager.sessionIdFor(t.timeline, p0);
        // Events in one session add up: 500 + 300 = 800 bytes, and 10 + 20 = 30 for time.
        send(new ByteCounter(t, 10, 500, 0, 1));
        send(new ByteCounter(t, 20, 300, 0, 1));
        assertEquals(800L, (long) m.bytesBySession.get(s));
        assertEquals(30L, (long) m.timeBySession.get(s));
        // Frame counters accumulate: dropped 3 + 2 = 5 and played 10 + 5 = 15.
        send(new StatsUpdater(t, new FrameCounters(3, 10), 3));
        send(new StatsUpdater(t, new FrameCounters(2, 5), 3));
        assertEquals(5, m.droppedFrames);
        assertEquals(15, m.playedFrames);
        TrackFormat f = fmt(1);
        assertSame(f, m.audioFormat.format);
        assertEquals(s, m.audioFormat.sessionId);
        assertEquals(7, m.audioFormat.selectionReason);
        // A StateSetter with reason 1 marks the listener as seeking and records that reason.
        send(new StateSetter(1, null, null, t));
        assertTrue(m.isSeeking);
        assertEquals(1, m.discontinuityReason);
        PlayerError err = new PlayerError("x", null);
        send(new FieldAssigner(t, err, 0));
        assertSame(err, m.pendingError);
        // From this error event only the LoadData's data type, 4, is checked.
        send(new ErrorStatus(t, null, new LoadData(4, 0, null, 0), null, false));
        assertEquals(4, m.errorDataType);

        // A p0 id differing only in its last argument gets its own session, so its 9 bytes go to
        // s2 while s keeps 800.
        play(new PeriodId("p0", -1, -1, -1, 1));
        send(new ByteCounter(t, 1, 9, 0, 1));
        String s2 = m.sessionManager.sessionIdFor(t.timeline, t.periodId);
        assertNotEquals(s, s2);
        assertEquals(9L, (long) m.bytesBySession.get(s2));
        assertEquals(800L, (long) m.bytesBySession.get(s));
    }

    @Test
    public void formatByTrackType() {
        play(p0);
        // Track types 0 and 2 both fill the video slot, 1 fills audio and 3 fills text. Type 4
        // fills none, so all three slots keep their objects.
        assertSame(fmt(0), m.videoFormat.format);
        assertSame(fmt(2), m.videoFormat.format);
        assertSame(fmt(1), m.audioFormat.format);
        assertSame(fmt(3), m.textFormat.format);
        Object v = m.videoFormat, a = m.audioFormat, x = m.textFormat;
        fmt(4);
        assertSame(v, m.videoFormat);
        assertSame(a, m.audioFormat);
        assertSame(x, m.textFormat);
    }

    @Test
    public void videoCallbacks() {
        // Swapping in the recording subclass makes callbacks routed through the player land in
        // Rec's log.
        Rec r = new Rec(p);
        p.analyticsCollector = r;
        r.addListener(m);
        r.updateQueue(List.of(p0), null);
        ListenerEntry e = new ListenerEntry(new ComponentListener(p));
        // Kinds 4 and 6 send an error and a decoder name through the ComponentListener, and each
        // event is stamped with period p0 and the player's timeline.
        new TaskRunnable(4, e, new RuntimeException()).run();
        new TaskRunnable(6, e, "dec").run();
        assertEquals(2, r.log.size());
        for (Object o : r.log) {
            StatsCollector time = (StatsCollector) ((List<?>) o).get(0);
            assertSame(p0, time.periodId);
            assertSame(p.timeline, time.timeline);
        }
        // Expected ids and consumer classes: 1030 for the error and 1019 for the decoder name.
        assertEquals(List.of(1030, NoopExceptionConsumer.class), ((List<?>) r.log.get(0)).subList(1, 3));
        assertEquals(List.of(1019, NoopStringConsumer.class), ((List<?>) r.log.get(1)).subList(1, 3));

        List<FrameSize> got = new ArrayList<>();
        // Kind 5 hands the size to every registered VideoListener, so the two listeners give two
        // deliveries.
        p.listeners.add((VideoListener) got::add);
        p.listeners.add((VideoListener) got::add);
        FrameSize size = new FrameSize(640, 480);
        new TaskRunnable(5, e, size).run();
        assertEquals(List.of(size, size), got);
    }

    /**
     * Runs selectCurrent with ids as the queued list and last as the previously chosen period.
     */
    private PeriodId select(PeriodId last, PeriodId... ids) {
        return PeriodSelector.selectCurrent(p, new ArrayFrozenList(ids), last, new TimelinePeriod());
    }

    @Test
    public void selectCurrent() {
        // With no ad playing, at period index 1 and position 2000 ms, content is chosen over ad. A
        // list of a p1 id differing from content in its fourth argument plus a p0 id gives null.
        p.currentPeriodIndex = 1;
        p.positionMs = 2000;
        assertSame(content, select(null, ad, content));
        assertNull(select(null, new PeriodId("p1", -1, -1, 1, 0), new PeriodId("p0", -1, -1, 0, 0)));
        // Once the player reports ad group 0 and ad 0, only the id matching both indices wins, so
        // the (0, 1) id and content are passed over.
        p.playingAd = true;
        p.currentAdGroupIndex = 0;
        p.currentAdIndexInAdGroup = 0;
        assertSame(ad, select(null, new PeriodId("p1", 0, 1, -1, 0), content, ad));
        // An empty list keeps last, but a list holding only a non-matching id returns null rather
        // than last.
        assertSame(ad, select(ad));
        assertNull(select(ad, content));
    }

    @Test
    public void updateSelection() {
        // After both updates, p0 keeps the old timeline and content maps to the new one. The
        // current item p9, absent from orderedItems, gets no entry.
        PeriodSelector s = new PeriodSelector(new TimelinePeriod());
        MediaTimeline old = p.timeline, now = new MediaTimeline(new TimelinePeriod("p1", 0));
        s.orderedItems = new ArrayFrozenList(new Object[] {p0, content});
        s.updateSelection(old);
        s.currentItem = new PeriodId("p9", -1, -1, -1, 0);
        s.updateSelection(now);
        assertSame(old, s.windowByPeriod.get(p0));
        assertSame(now, s.windowByPeriod.get(content));
        assertNull(s.windowByPeriod.get(s.currentItem));
    }

    @Test
    public void sessionKey() {
        // A key built from a LogSessionId wraps it in a store, and the tag-only constructor throws
        // IllegalStateException. A key equals itself, but two keys built from the same holder and
        // tag are not equal.
        SessionKey k = new SessionKey(new LogSessionId("abc"), "tag");
        assertEquals("abc", k.store.logSessionId.getStringId());
        assertEquals("tag", k.tag);
        assertThrows(IllegalStateException.class, () -> new SessionKey("tag"));
        assertEquals(k, k);
        SessionIdHolder h = new SessionIdHolder(new LogSessionId("abc"));
        assertNotEquals(new SessionKey(h, "tag"), new SessionKey(h, "tag"));
    }
}
