/*
 * Robolectric tests for media loading pieces, each driven through small recording fakes. They
 * cover extractor choice by sniffing, extractors loaded by class name, ID3 reading, cue and
 * section sample output, line reading, data sources, audio stage chains, playlist reloads,
 * MediaCodec buffer queuing and audio sink errors. Rec acts as track sink, stream output and
 * transfer listener together: it logs calls in order and keeps sample bytes, so most assertions
 * compare its log. The Codec shadow records MediaCodec's native calls in place of a real codec.
 * put rewrites a single file in a temporary folder.
 */
package extractor;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.media.*;
import android.net.Uri;
import android.os.*;
import app.core.FlexibleTask;
import app.holder.*;
import audio.*;
import camera.session.TaskRunnable;
import datasource.*;
import events.EventDispatcher;
import format.*;
import java.io.*;
import java.util.*;
import media.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import playlists.*;
import sink.SpeedAudioStage;
import streaming.*;
import subtitle.*;

@RunWith(RobolectricTestRunner.class)
public class MediaLoadingTest {
  /**
   * Equals Long.MIN_VALUE + 1. It is used below as a cue time and as an index duration.
   */
  static final long T = -9223372036854775807L;
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * The extractor accepts input whose first bytes equal its string, and it keeps the output passed
   * to init, so tests can see which candidate was chosen.
   */
  public static class Magic implements StreamExtractor {
    final String m;
    StreamOutput out;
    public Magic(String m) { this.m = m; }
    public boolean sniff(PeekableInput in) throws IOException {
      byte[] b = new byte[m.length()];
      in.peekFully(b, 0, b.length);
      return m.equals(new String(b));
    }
    public void init(StreamOutput o) { out = o; }
  }

  static class Rec implements TrackSink, StreamOutput, TransferListener {
    final List<Object> log = new ArrayList<>();
    int n;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Returning itself sends every track's calls to the same log and byte buffer, and the track is
     * logged as id:type.
     */
    public TrackSink track(int id, int type) { log.add(id + ":" + type); return this; }
    public void format(TrackFormat f) { log.add(f.sampleMimeType + "@" + f.subsampleOffsetUs); }
    /**
     * Copies exactly n bytes, one at a time, from the reader into out.
     */
    public void sampleData(int n, int p, ByteReader d) { while (n-- > 0) out.write(d.readUnsignedByte()); }
    public void sampleMetadata(long t, int f, int n, int o, Object c) { log.add(t + "," + f + "," + n); }
    public void onTransferStart(DataSource s, Uri u) { log.add(u.getScheme()); }
    /**
     * A running byte total that is never reset and is logged at each transfer end.
     */
    public void onBytesTransferred(DataSource s, int b) { n += b; }
    public void onTransferEnd(DataSource s) { log.add(n); }
  }

  @Implements(MediaCodec.class)
  public static class Codec extends ShadowMediaCodec {
    final List<Object> log = new ArrayList<>();
    /**
     * Records index, offset, size, time and flags in the order they reach the native layer.
     */
    @Implementation protected void native_queueInputBuffer(int i, int o, int n, long t, int f) { log.addAll(asList(i, o, n, t, f)); }
    @Implementation protected void native_queueSecureInputBuffer(int i, int o, MediaCodec.CryptoInfo c, long t, int f) { log.addAll(asList(i, o, c, t, f)); }
    @Implementation protected void setParameters(String[] k, Object[] v) { log.addAll(asList(k[0], v[0])); }
  }

  DataSource src(String s) throws IOException {
    var d = new PlainDataSourceFactory().createDataSource();
    d.open(put(s));
    return d;
  }

  DataSourceInput in(String s) throws IOException { return new DataSourceInput(src(s), 0, -1); }

  /**
   * Initialises the holder on a four-byte file holding "ABCD", with p as the duration.
   */
  void init(MultiRoleHolder h, long p, StreamOutput o) throws IOException { h.initExtractor(src("ABCD"), Uri.parse("file:///x"), null, p, -1, o); }

  static MultiRoleHolder pick(StreamExtractor... c) { return new MultiRoleHolder((ExtractorFactory) () -> c); }

  @Test
  public void picksExtractor() throws IOException {
    // Against "ABCD", "XY" fails, the eight-byte magic cannot match, and the first "AB" is chosen,
    // so the second "AB" never gets an output.
    Magic[] c = {new Magic("XY"), new Magic("ABCDEFGH"), new Magic("AB"), new Magic("AB")};
    var h = pick(c);
    var r = new Rec();
    // The duration is -1 before any init, and afterwards it is the value given to the latest init.
    assertEquals(-1, h.getDurationUs());
    init(h, 7, r);
    assertEquals(7, h.getDurationUs());
    init(h, 3, new Rec());
    assertEquals(3, h.getDurationUs());
    // The second init keeps the extractor chosen first, and that extractor keeps the first output.
    assertSame(r, c[2].out);
    assertNull(c[3].out);
    // A lone candidate is used even though "Z" does not match "ABCD", so one candidate is not
    // sniffed.
    var one = new Magic("Z");
    init(pick(one), 0, r);
    assertSame(r, one.out);
    // When every candidate fails, the error message names each one by simple class name.
    var e = assertThrows(mediasource.UnrecognizedFormatException.class, () -> init(pick(new Magic("Z"), new Magic("Y")), 0, r));
    assertEquals("None of the available extractors (Magic, Magic) could read the stream.", e.getMessage());
  }

  @Test
  public void extensionExtractor() {
    // The loader builds the named class through its String constructor with the given argument. An
    // unknown class name makes createExtractor return null, on repeated calls too.
    assertEquals("arg", ((Magic) new MultiRoleHolder(new ExtractorLoader(Magic.class.getName(), String.class)).createExtractor("arg")).m);
    var h = new MultiRoleHolder(new ExtractorLoader("no.Ext"));
    assertNull(h.createExtractor());
    assertNull(h.createExtractor());
  }

  @Test
  public void id3Tags() throws IOException {
    String g = "ID3\4\0\0\0\0\0\16TIT2\0\0\0\4\0\0\3"; // v2.4 tag, 24 bytes, UTF-8 TIT2
    var in = in(g + "one" + g + "two" + "tail");
    var t = new FlexibleTask(12);
    assertEquals("one", t.readId3Metadata(in, null).frames.get(0).value);
    // 48 is 2 × 24: both tags are consumed, and only "tail" is left.
    assertEquals(48, in.peekPosition);
    // The predicate's second argument is the frame id. Returning false for TIT2 drops that frame
    // and leaves the list empty.
    assertTrue(t.readId3Metadata(in(g + "one"), (v, id) -> !id.equals("TIT2")).frames.isEmpty());
    // Input that does not begin with a tag yields null.
    assertNull(t.readId3Metadata(in("no ID3 tag!"), null));
  }

  /**
   * One cue with text "hi" at time t, with 500 as its third argument.
   */
  static CueSample cue(long t) { return new CueSample(collect.ReadOnlyList.fromArray(new Object[]{"hi"}), t, 500); }

  @Test
  public void cues() throws IOException {
    var r = new Rec();
    var x = new CueExtractor();
    x.output = r;
    x.parser = new Object();
    x.format = new TrackFormatBuilder().build();
    // Each cue's time is offset by 1,000,000 before writing, so 250,000 is logged as 1,250,000.
    var w = new app.engine.PacketWriter(1, 0, 1_000_000L, x);
    w.accept(cue(250_000));
    assertEquals("\0\0\0\0\0\0\1\364\0\0\0\1\0\2hi", r.out.toString(ISO_8859_1)); // 500, 1 cue, "hi"
    // A cue at T is logged at 1,000,000, the offset alone.
    w.accept(cue(T));
    var f = x.format.buildUpon();
    f.subsampleOffsetUs = 2_000_000;
    x.format = f.build();
    // Once the format has subsampleOffsetUs 2,000,000, that offset is used in place of the
    // million, so 250,000 becomes 2,250,000.
    w.accept(cue(250_000));
    // Every sample is 16 bytes with flags 1, the same layout as the bytes checked above.
    assertEquals(asList("1250000,1,16", "1000000,1,16", "2250000,1,16"), r.log);
    // With an offset on the format, a cue at T is rejected.
    assertThrows(IllegalStateException.class, () -> w.accept(cue(T)));
  }

  @Test
  public void sections() {
    var r = new Rec();
    var t = new TimestampAdjuster();
    var h = new MultiRoleHolder("Audio/X-FLAC", 18);
    h.init(t, r, new streamreader.TrackIdGenerator(3, 1));
    // The first consume, before the adjuster has values, emits only a format with offset
    // Long.MAX_VALUE and no sample. The second re-emits the format with offset 100 and writes a
    // 4-byte sample at 40. The third writes a sample at 150, which is 50 + 100.
    h.consume(new ByteReader(4));
    t.timestampOffsetUs = 100;
    t.firstSampleTimestampUs = 40;
    h.consume(new ByteReader(4));
    t.lastUnadjustedTimestampUs = 50;
    h.consume(new ByteReader(4));
    assertEquals(asList("3:5", "audio/flac@" + Long.MAX_VALUE, "audio/flac@100", "40,1,4", "150,1,4"), r.log);
    // Two samples of 4 bytes each give 8 stored bytes.
    assertEquals(8, r.out.size());
  }

  @Test
  public void lines() throws IOException {
    // The queued line is returned as is. Reader lines are trimmed, and empty or blank ones are
    // skipped.
    var h = new MultiRoleHolder(new ArrayDeque<>(List.of(" p ")), new BufferedReader(new StringReader("  a \n\n  \nb")));
    assertEquals(" p ", h.nextLine());
    assertTrue(h.hasNextLine());
    assertEquals("a", h.nextLine());
    assertEquals("b", h.nextLine());
    assertFalse(h.hasNextLine());
    assertThrows(NoSuchElementException.class, h::nextLine);
  }

  Uri put(String s) throws IOException {
    // Always the same file, so each call replaces the previous content.
    var f = new File(tmp.getRoot(), "f");
    java.nio.file.Files.writeString(f.toPath(), s);
    return Uri.fromFile(f);
  }

  static String read(DataSource s, Uri u) throws IOException {
    s.open(u);
    var o = new ByteArrayOutputStream();
    // A 9-byte buffer forces several reads for any longer content.
    byte[] b = new byte[9];
    for (int k; (k = s.read(b, 0, 9)) != -1; ) o.write(b, 0, k);
    s.close();
    return o.toString();
  }

  @Test
  public void dataSources() throws IOException {
    // Data sources from this holder open both asset and file Uris, and they report transfers to
    // the listener stored in third.
    var h = new MultiRoleHolder(RuntimeEnvironment.getApplication(), 0);
    var r = new Rec();
    h.third = r;
    assertEquals("asset copied from the app bundle\n", read(h.createDataSource(), Uri.parse("asset:///flutter_assets/assets/sample.txt")));
    assertEquals("xyz", read(h.createDataSource(), put("xyz")));
    // Each transfer logs its scheme at start and the running total at end. The asset text is 33
    // bytes, and "xyz" adds 3 to make 36, because n is never reset.
    assertEquals(asList("asset", 33, "file", 36), r.log);
  }

  @Test
  public void audioStages() {
    AudioStage p = new AudioStage() {};
    var a = (AudioStage[]) new MultiRoleHolder(new AudioStage[]{p}).first;
    // Given one stage, the holder appends a new SpeedAudioStage and a new PitchAudioStage after
    // it. Given instances, it uses them in that order.
    assertEquals(asList(p, SpeedAudioStage.class, PitchAudioStage.class), asList(a[0], a[1].getClass(), a[2].getClass()));
    var s = new SpeedAudioStage();
    var q = new PitchAudioStage();
    assertArrayEquals(new Object[]{p, s, q}, (Object[]) new MultiRoleHolder(new AudioStage[]{p}, s, q).first);
  }

  @Test
  public void playlistsAndProgressive() throws IOException {
    // Playlist lines come back trimmed, and blank lines are dropped.
    Uri u = put(" #EXTM3U \n\n a.ts\n");
    var b = new PlaylistBundle(u, new MultiRoleHolder(RuntimeEnvironment.getApplication(), 0));
    var t = new PlaylistTracker();
    t.bundles.put(u, b);
    var h = new holders.Holder();
    h.value = new StreamSource(t);
    b.loadPending = true;
    // Task kind 1 loads through the wrapper's tracker into the pending bundle, and kind 2 reloads
    // bundle b straight from u and clears loadPending.
    new TaskRunnable(1, new StreamWrapper(h), new PlaylistRequest(u)).run();
    assertEquals(asList("#EXTM3U", "a.ts"), b.lines);
    put("b.ts");
    b.loadPending = true;
    new TaskRunnable(2, b, u).run();
    assertEquals(asList("b.ts"), b.lines);
    assertFalse(b.loadPending);
    var got = new ArrayList<>();
    var s = new progressive.ProgressiveSource((d, k, l) -> got.add(d + "," + k + "," + l), false, null);
    // Kind 3 passes the index's duration to the listener. With T, dataType becomes 7 and the last
    // argument is true. With 5, that argument is false.
    new TaskRunnable(3, s, new UnseekableIndex(T)).run();
    assertEquals(7, s.dataType);
    new TaskRunnable(3, s, new UnseekableIndex(5)).run();
    assertEquals(asList(T + ",false,true", "5,false,false"), got);
  }

  @Test
  @Config(shadows = Codec.class)
  public void codecBuffers() throws IOException {
    var c = MediaCodec.createDecoderByType("audio/raw");
    var t = new FlexibleTask(0, c);
    var d = new crypto.CryptoData();
    var p = new Bundle();
    p.putInt("k", 3);
    t.queueInputBuffer(1, 4, 0, 1234L);
    t.queueSecureInputBuffer(2, d, 99L, 2);
    t.setParameters(p);
    // queueInputBuffer(1, 4, 0, 1234) reaches native code as index 1, offset 0, size 4, time 1234
    // and flags 0. The secure call passes offset 0 and the crypto data's platformInfo. The Bundle
    // arrives as key "k" with value 3.
    assertEquals(asList(1, 0, 4, 1234L, 0, 2, 0, d.platformInfo, 99L, 2, "k", 3), ((Codec) org.robolectric.shadow.api.Shadow.extract(c)).log);
  }

  @Test
  public void sinkError() {
    var got = new ArrayList<>();
    var e = new Exception();
    // The error is posted to the main-looper handler, so nothing arrives until that looper idles.
    new FlexibleTask(new AudioRenderer(new EventDispatcher(new Handler(Looper.getMainLooper()), got::add))).onAudioSinkError(e);
    assertTrue(got.isEmpty());
    ShadowLooper.idleMainLooper();
    assertEquals(List.of(e), got);
    // With a null handler nothing is dispatched, and the exception shows up in the log entry at
    // index 1 under the MediaCodecAudioRenderer tag.
    new FlexibleTask(new AudioRenderer(new EventDispatcher(null, null))).onAudioSinkError(e);
    assertSame(e, ShadowLog.getLogsForTag("MediaCodecAudioRenderer").get(1).throwable);
  }
}
