/*
 * Each kind from 0 to 14 casts first and second to the types its own case expects, and any other
 * kind builds the camera start reply. A kind paired with objects of the wrong types fails with a
 * ClassCastException only when run, not when the runnable is created. The cases cover DRM session
 * pre-acquisition, playlist refresh and load, timing updates for a progressive source, video
 * listener analytics, layout updates, and replies or events sent over Flutter method and event
 * channels. The object is immutable after construction, so it can be queued and run later on
 * another thread.
 */
package camera.session;

import analytics.AnalyticsCollector;
import app.engine.NoopExceptionConsumer;
import app.engine.NoopStringConsumer;
import app.engine.StatsCollector;

import android.net.Uri;
import android.os.Looper;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import collections.MapFactory;

import dispatch.ListenerEntry;

import extractor.SeekIndex;
import extractor.UnseekableIndex;

import holders.Holder;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import media.FrameSize;
import format.TrackFormat;

import messaging.MessageSender;

import org.json.JSONObject;

import permission.PermissionRequester;

import playback.ComponentListener;
import playback.ListenerEvent;
import player.PlayerImpl;

import playlists.PlaylistBundle;
import playlists.PlaylistTracker;

import progressive.ProgressiveSource;

import scanner.StartResult;

import speech.ResultReply;
import speech.SpeechPlugin;

import streaming.PlaylistRequest;
import streaming.StreamSource;
import streaming.StreamWrapper;

import tuples.KeyValue;

import util.CommonUtils;

import video.VideoListener;

import windowinfo.LayoutInfo;
import windowlayout.LayoutCallback;

// Runs one of several deferred actions, chosen by kind, on the two captured objects.
public final class TaskRunnable implements Runnable {

    /**
     * Values 0 to 14 select their own case; every other value falls to the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    ReleaseHandle handle = (ReleaseHandle) this.first;
                    TrackFormat format = (TrackFormat) this.second;
                    CameraSession owner = handle.owner;
                    // Skipped when the owner's prepare count has dropped to zero or the handle was
                    // released before this ran, so no session is acquired for a released handle.
                    if (owner.prepareCount != 0 && !handle.released) {
                        Looper looper = owner.playbackLooper;
                        // Throws a NullPointerException if the owner has no playback looper.
                        looper.getClass();
                        handle.state = owner.acquireSession(looper, handle.listener, format, false);
                        owner.preacquiredReferences.add(handle);
                    }
                    return;
                }
            case 1:
                {
                    StreamWrapper wrapper = (StreamWrapper) this.first;
                    PlaylistRequest request = (PlaylistRequest) this.second;
                    Holder callbackHolder = wrapper.callbackHolder;
                    Uri uri = request.playlistUri;
                    ((PlaylistBundle) ((PlaylistTracker) ((StreamSource) callbackHolder.value).tracker).bundles.get(uri)).refresh(true);
                    return;
                }
            case 2:
                {
                    PlaylistBundle bundle = (PlaylistBundle) this.first;
                    Uri uri = (Uri) this.second;
                    bundle.loadPending = false;
                    bundle.load(uri);
                    return;
                }
            case 3:
                {
                    ProgressiveSource progressiveSource = (ProgressiveSource) this.first;
                    SeekIndex seekIndex = (SeekIndex) this.second;
                    // With metadata headers present the source is treated as unseekable.
                    progressiveSource.seekIndex = progressiveSource.metadataHeaders == null ? seekIndex : new UnseekableIndex(-9223372036854775807L);
                    progressiveSource.durationUs = seekIndex.getDurationUs();
                    // A source counts as live only when its length is unknown and the index
                    // reports the same sentinel duration used above; live sources get data type 7,
                    // all others 1.
                    boolean live = !progressiveSource.lengthKnown && seekIndex.getDurationUs() == -9223372036854775807L;
                    progressiveSource.isLive = live;
                    progressiveSource.dataType = live ? 7 : 1;
                    // Once prepared, the new duration and seekability go straight to the listener;
                    // before that, the source tries to finish preparing instead.
                    if (progressiveSource.prepared) {
                        progressiveSource.listener.onSourceInfoRefreshed(progressiveSource.durationUs, seekIndex.isSeekable(), progressiveSource.isLive);
                    } else {
                        progressiveSource.maybeFinishPrepare();
                    }
                    return;
                }
            case 4:
                {
                    ListenerEntry entry = (ListenerEntry) this.first;
                    Exception error = (Exception) this.second;
                    VideoListener videoListener = (VideoListener) entry.listener;
                    int sdkInt = CommonUtils.SDK_INT;
                    AnalyticsCollector collector = (AnalyticsCollector) ((ComponentListener) videoListener).player.analyticsCollector;
                    // Stamps the event with the collector's current time and sends it as event
                    // 1030, with a consumer that carries the exception.
                    StatsCollector eventTime = collector.currentEventTime();
                    collector.sendEvent(eventTime, 1030, new NoopExceptionConsumer(eventTime, error, 0));
                    return;
                }
            case 5:
                {
                    ListenerEntry entry = (ListenerEntry) this.first;
                    FrameSize size = (FrameSize) this.second;
                    VideoListener videoListener = (VideoListener) entry.listener;
                    int sdkInt = CommonUtils.SDK_INT;
                    PlayerImpl playerImpl = ((ComponentListener) videoListener).player;
                    playerImpl.getClass();
                    // Wraps the frame size in a listener event and sends it through the player's
                    // listener set.
                    ListenerEvent event = new ListenerEvent(20, size);
                    playerImpl.listeners.sendEvent(25, event);
                    return;
                }
            case 6:
                {
                    ListenerEntry entry = (ListenerEntry) this.first;
                    String value = (String) this.second;
                    VideoListener videoListener = (VideoListener) entry.listener;
                    int sdkInt = CommonUtils.SDK_INT;
                    AnalyticsCollector collector = (AnalyticsCollector) ((ComponentListener) videoListener).player.analyticsCollector;
                    StatsCollector eventTime = collector.currentEventTime();
                    // Same pattern as kind 4, but sends event 1019 with the string value.
                    collector.sendEvent(eventTime, 1019, new NoopStringConsumer(eventTime, value, 1));
                    return;
                }
            case 7:
                {
                    LayoutCallback callback = (LayoutCallback) this.first;
                    LayoutInfo info = (LayoutInfo) this.second;
                    // These Kotlin checks throw, naming the parameter, when either captured object
                    // is null; kinds 8, 9, 13, 14 and the default branch guard their objects the
                    // same way.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(info, "$newLayoutInfo");
                    callback.consumer.accept(info);
                    return;
                }
            case 8:
                {
                    ResultReply reply = (ResultReply) this.first;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reply, "this$0");
                    // Completes the pending method call with the captured value unchanged, which
                    // may be null.
                    reply.result.success(this.second);
                    return;
                }
            case 9:
                {
                    SpeechPlugin plugin = (SpeechPlugin) this.first;
                    JSONObject speechError = (JSONObject) this.second;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(plugin, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(speechError, "$speechError");
                    MethodChannel platformChannel = plugin.channel;
                    // The error is dropped when the plugin has no method channel; otherwise it is
                    // sent as JSON text under notifyError with no reply callback.
                    if (platformChannel != null) {
                        platformChannel.invokeMethod("notifyError", speechError.toString(), null);
                    }
                    return;
                }
            case 10:
                ((ResultReply) this.first).result.success(this.second);
                return;
            case 11:
                ((MethodChannel.Result) this.first).success(((ByteArrayOutputStream) this.second).toByteArray());
                return;
            case 12:
                {
                    MessageSender sender = (MessageSender) this.first;
                    String message = (String) this.second;
                    // Passes the message text straight to the sender's sink.
                    sender.sink.send(message);
                    return;
                }
            case 13:
                {
                    com.dexterous.flutterlocalnotifications.a_2 receiver = (com.dexterous.flutterlocalnotifications.a_2) this.first;
                    Map event = (Map) this.second;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "$event");
                    EventChannel.EventSink stream = receiver.Q;
                    // The event map is emitted only while an event sink is attached; otherwise it
                    // is silently discarded.
                    if (stream != null) {
                        stream.success(event);
                    }
                    return;
                }
            case 14:
                {
                    PermissionRequester requester = (PermissionRequester) this.first;
                    List list = (List) this.second;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(requester, "this$0");
                    MethodChannel.Result pending = requester.pendingResult;
                    if (pending != null) {
                        // Answers true for any non-null list, even an empty one, and false for
                        // null. The field is then cleared whether or not a result was waiting, so
                        // a later call finds nothing to answer.
                        pending.success(list != null);
                    }
                    requester.pendingResult = null;
                    return;
                }
            default:
                MethodChannel.Result result = (MethodChannel.Result) this.first;
                StartResult it = (StartResult) this.second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "$result");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "$it");
                // Replies with a nested map: textureId, torchable and numberOfCameras at the top
                // level, with width and height grouped under size.
                result.success(MapFactory.fromPairs(new KeyValue[] {new KeyValue("textureId", it.textureId), new KeyValue("size", MapFactory.fromPairs(new KeyValue[] {new KeyValue("width", it.width), new KeyValue("height", it.height)})), new KeyValue("torchable", it.torchable), new KeyValue("numberOfCameras", it.numberOfCameras)}));
                return;
        }
    }
}
