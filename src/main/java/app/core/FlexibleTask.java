/*
 * Each object fills one of many callback and adapter roles, chosen by kind and carried out by the
 * collaborator stored in target. The constructors set this pair. Methods that switch on kind cast
 * target to a different type in each branch. apply either sends a gzip JSON request through a
 * CctBackend or groups cursor rows into a metadata map, and onFailure and onSuccess drive
 * CameraImpl or CaptureSession state. The other methods ignore kind and cast target straight to
 * the type they need, so use each instance only in the role its constructor set up.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Size;
import android.view.PointerIcon;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.SessionConfig;

import app.holder.CameraImpl;
import app.holder.CameraState;
import app.holder.CaptureSession;
import app.holder.DispatchRunnable;
import app.holder.FramePredicate;
import app.holder.SessionRepository;

import audio.AudioEventTask;
import audio.AudioRenderer;

import base.Helpers;

import camera.CameraError;
import camera.CameraUseCase;
import camera.Checks;
import camera.CropInfo;

import camerautil.CameraExecutors;
import util.LogUtil;

import cct.CctBackend;
import cct.SendRequest;
import cct.SendResponse;

import codec.CodecHandler;

import collection.LookupMap;

import com.google.mlkit.common.internal.MlKitComponentDiscoveryService;

import concurrent.Completer;
import concurrent.CompleterResolver;

import crypto.CryptoData;

import device.DeviceQuirks;
import device.QuirkEntry;

import encoder.EncodingFailure;

import events.EventDispatcher;

import executors.HandlerExecutor;

import extractor.PeekableInput;

import flutter.BufferDecoder;

import futures.ListFuture;
import futures.ResultCallback;

import id3.Id3Decoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import media.ByteReader;
import media.MediaLog;

import metadata.MetadataEntries;

import mouse.MouseCursorView;

import options.TargetOptions;

import queue.BufferEnqueuer;

import render.RenderSurfaceView;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.JSONMessageCodec;
import io.flutter.plugin.mouse.MouseCursorPlugin;

import response.ResponseParser;

import eventstore.SqlEventStore;
import eventstore.StoreFunction;
import store.MetadataEntry;

import stream.MessageSlot;

import transportapi.Encoding;

import util.Utils;

public final class FlexibleTask implements ResultCallback, CompleterResolver, BufferEnqueuer, StoreFunction, BinaryMessenger.BinaryMessageHandler {
    /**
     * Picks the branch taken in apply, onFailure, onSuccess, updateConfiguredState, equals,
     * hashCode and toString.
     */
    public int kind;
    /**
     * Its runtime type depends on kind, for example CctBackend for 13, CameraImpl for 1 and
     * CropInfo for 5. A cast to the wrong type throws ClassCastException.
     */
    public Object target;

    public FlexibleTask() {
        // Kind 19, holding the MlKitComponentDiscoveryService class object itself rather than an
        // instance of it.
        this(19, MlKitComponentDiscoveryService.class);
    }

    /**
     * Builds the target only for a few known kinds. Kind 4 gets a new options bundle tagged for
     * CameraUseCase, 12 gets a 10-byte ByteReader for readId3Metadata, and 16 gets no target. Any
     * other value is replaced by kind 3 holding the QuirkEntry lookup, so new FlexibleTask(7).kind
     * is 3.
     */
    public FlexibleTask(int kind) {
        switch (kind) {
            case 4:
                this.kind = 4;
                this.target = MutableOptionsBundle.create();
                Config.Option targetClassOption = TargetOptions.OPTION_TARGET_CLASS;
                Object configuredClass = null;
                try {
                    // retrieveOption reports a missing option by throwing
                    // IllegalArgumentException, which is caught so that a missing option reads as
                    // null.
                    configuredClass = ((MutableOptionsBundle) this.target).retrieveOption(targetClassOption);
                } catch (IllegalArgumentException e) {
                }
                Class<?> targetClass = (Class<?>) configuredClass;
                // Rejects a bundle already bound to some other class. A missing class, or
                // CameraUseCase itself, passes.
                if (targetClass != null && !targetClass.equals(CameraUseCase.class)) {
                    throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + targetClass);
                } else {
                    ((MutableOptionsBundle) this.target).insertOption(TargetOptions.OPTION_TARGET_CLASS, CameraUseCase.class);
                    OptionsBundle result = (MutableOptionsBundle) this.target;
                    Config.Option targetNameOption = TargetOptions.OPTION_TARGET_NAME;
                    result.getClass();
                    Object targetName = null;
                    try {
                        targetName = result.retrieveOption(targetNameOption);
                    } catch (IllegalArgumentException e) {
                    }
                    // Generates a name only when none is set: the CameraUseCase canonical name, a
                    // dash and a random UUID, so each bundle gets a distinct default.
                    if (targetName == null) {
                        ((MutableOptionsBundle) this.target).insertOption(TargetOptions.OPTION_TARGET_NAME, CameraUseCase.class.getCanonicalName() + "-" + UUID.randomUUID());
                    }
                    // Returning here keeps control from falling through into case 12.
                    return;
                }
            case 12:
                this.kind = kind;
                // Ten bytes is exactly the header length that readId3Metadata peeks for each tag.
                this.target = new ByteReader(10);
                return;
            case 16:
                this.kind = kind;
                return;
            default:
                this.kind = 3;
                // Stores whatever DeviceQuirks.quirks holds under the QuirkEntry class key.
                this.target = (QuirkEntry) DeviceQuirks.quirks.get(QuirkEntry.class);
                return;
        }
    }

    /**
     * Pairs any kind with any target without checks. The caller must match the target to the type
     * that the chosen kind's branches cast to.
     */
    public FlexibleTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 5 wraps a CropInfo, and equals, hashCode and toString then delegate to it.
     */
    public FlexibleTask(Size size, Rect rect, int rotationDegrees) {
        this.kind = 5;
        Integer integer = rotationDegrees;
        String missing = "";
        if (integer == null) {
            missing = "" + " rotationDegrees";
        }

        if (missing.isEmpty()) {
            this.target = new CropInfo(size, rect, integer);
        } else {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
    }

    public FlexibleTask(CodecHandler builder) {
        this(10, builder);
    }

    /**
     * Applies the same checks as kind 4 in the int constructor, but to the caller's bundle, which
     * is changed in place. Its target class is forced to CameraUseCase, and a random name is added
     * only if none exists. A bundle that already names another target class raises
     * IllegalArgumentException before anything is written.
     */
    public FlexibleTask(MutableOptionsBundle baseConfig) {
        this.kind = 4;
        this.target = baseConfig;
        Config.Option targetClassOption = TargetOptions.OPTION_TARGET_CLASS;
        Object configuredClass = null;
        try {
            configuredClass = baseConfig.retrieveOption(targetClassOption);
        } catch (IllegalArgumentException e) {
        }
        Class<?> targetClass = (Class<?>) configuredClass;
        if (targetClass != null && !targetClass.equals(CameraUseCase.class)) {
            throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + targetClass);
        } else {
            ((MutableOptionsBundle) this.target).insertOption(TargetOptions.OPTION_TARGET_CLASS, CameraUseCase.class);
            OptionsBundle result = (MutableOptionsBundle) this.target;
            Config.Option targetNameOption = TargetOptions.OPTION_TARGET_NAME;
            result.getClass();
            Object targetName = null;
            try {
                targetName = result.retrieveOption(targetNameOption);
            } catch (IllegalArgumentException e) {
            }
            if (targetName == null) {
                ((MutableOptionsBundle) this.target).insertOption(TargetOptions.OPTION_TARGET_NAME, CameraUseCase.class.getCanonicalName() + "-" + UUID.randomUUID());
            }
        }
    }

    /**
     * Kind 9, holding the renderer whose event dispatcher onAudioSinkError reads.
     */
    public FlexibleTask(AudioRenderer mediaCodecAudioRenderer) {
        this(9, mediaCodecAudioRenderer);
    }

    /**
     * Kind 23 wraps a message channel named flutter/keyevent that uses the JSON codec on the given
     * messenger.
     */
    public FlexibleTask(BinaryMessenger binaryMessenger) {
        this.kind = 23;
        this.target = new BasicMessageChannel(binaryMessenger, "flutter/keyevent", JSONMessageCodec.INSTANCE, null);
    }

    /**
     * Kind 13 performs one upload and returns a SendResponse. Every other kind fills the Map
     * target from a cursor and returns null. Checked exceptions leave unwrapped through
     * sneakyThrow.
     */
    @Override
    public Object apply(Object input) {
        try {
            switch (kind) {
                case 13: {
                    CctBackend backend = (CctBackend) target;
                    SendRequest request = (SendRequest) input;
                    backend.getClass();
                    Helpers.logDebug("CctTransportBackend", "Making request to: %s", request.url);
                    // openConnection does no network I/O yet. The socket is opened by
                    // getOutputStream below, which is why connect failures are caught around the
                    // write block.
                    HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30 seconds, while the read timeout comes
                    // from the backend.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.readTimeoutMillis);
                    connection.setDoOutput(true);
                    // Redirects are not followed. Instead, 301, 302 and 307 go back to the caller
                    // together with the Location URL.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "2.3.3"));
                    // The body is sent as gzip-compressed JSON and a gzip reply is allowed. The
                    // reply is unzipped only when its own Content-Encoding says gzip.
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    // The API key header is added only when the request carries a key.
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    try {
                        OutputStream outputStream = connection.getOutputStream();
                        try {
                            OutputStream stream = new GZIPOutputStream(outputStream);
                            try {
                                // The nested try blocks close the gzip stream and then the raw
                                // stream on both success and failure, and rethrow the first error.
                                backend.encoder.encode(request.body, new BufferedWriter(new OutputStreamWriter(stream)));
                            } catch (Throwable t) {
                                try {
                                    stream.close();
                                } catch (Throwable ignored) {
                                }
                                throw t;
                            }
                            stream.close();
                        } catch (Throwable t) {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (Throwable ignored) {
                                }
                            }
                            throw t;
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (ConnectException | UnknownHostException e) {
                        Log.e("TransportRuntime.".concat("CctTransportBackend"),
                                "Couldn't open connection, returning with 500", e);
                        return new SendResponse(500, null, 0L);
                    } catch (EncodingFailure | IOException e) {
                        Log.e("TransportRuntime.".concat("CctTransportBackend"),
                                "Couldn't encode request, returning with 400", e);
                        return new SendResponse(400, null, 0L);
                    }
                    // From here on, errors such as a read timeout are not turned into a status
                    // code and propagate out of apply.
                    int responseCode = connection.getResponseCode();
                    Log.i("TransportRuntime.".concat("CctTransportBackend"), Utils.concat("Status Code: ", responseCode));
                    Log.i("TransportRuntime.".concat("CctTransportBackend"),
                            "Content-Type: " + connection.getHeaderField("Content-Type"));
                    Log.i("TransportRuntime.".concat("CctTransportBackend"),
                            "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        String location = connection.getHeaderField("Location");
                        return new SendResponse(responseCode, new URL(location), 0L);
                    }
                    // Any other code, such as 404 or 503, is returned as is with zero wait, and no
                    // body is read.
                    if (responseCode != 200) {
                        return new SendResponse(responseCode, null, 0L);
                    }
                    InputStream inputStream = connection.getInputStream();
                    SendResponse response;
                    try {
                        InputStream responseStream;
                        if ("gzip".equals(connection.getHeaderField("Content-Encoding"))) {
                            responseStream = new GZIPInputStream(inputStream);
                        } else {
                            responseStream = inputStream;
                        }
                        try {
                            // Only nextRequestWaitMillis is taken from the parsed body. The status
                            // stays 200.
                            long nextRequestWaitMillis = ResponseParser.parse(
                                    new BufferedReader(new InputStreamReader(responseStream))).nextRequestWaitMillis;
                            response = new SendResponse(responseCode, null, nextRequestWaitMillis);
                        } catch (Throwable t) {
                            if (responseStream != null) {
                                try {
                                    responseStream.close();
                                } catch (Throwable ignored) {
                                }
                            }
                            throw t;
                        }
                        if (responseStream != null) {
                            responseStream.close();
                        }
                    } catch (Throwable t) {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Throwable ignored) {
                            }
                        }
                        throw t;
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    return response;
                }
                default: {
                    // Each row holds an event id and two strings, which the loop groups into the
                    // target map as id to a HashSet of MetadataEntry.
                    Map map = (Map) target;
                    Cursor cursor = (Cursor) input;
                    Encoding encoding = SqlEventStore.DEFAULT_ENCODING;
                    // The cursor is read from its current position to the end and is not closed
                    // here.
                    while (cursor.moveToNext()) {
                        long eventId = cursor.getLong(0);
                        // The key is a boxed long, so the map only matches Long keys. For example,
                        // rows (7,a,b), (7,c,d) and (9,e,f) give 7 mapped to {(a,b),(c,d)} and 9
                        // mapped to {(e,f)}.
                        Set set = (Set) map.get(eventId);
                        if (set == null) {
                            set = new HashSet<>();
                            map.put(eventId, set);
                        }
                        set.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;
                }
            }
        } catch (Throwable throwable) {
            // sneakyThrow is declared to return RuntimeException so that this throw compiles, but
            // it always throws the original throwable itself.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void flush() {

    }

    /**
     * Logs the sink error, then posts an AudioEventTask carrying the exception to the dispatcher's
     * handler. With no handler, only the log happens.
     */
    public void onAudioSinkError(Exception exception) {
        MediaLog.logError("MediaCodecAudioRenderer", "Audio sink error", exception);
        EventDispatcher eventDispatcher = ((AudioRenderer) target).eventDispatcher;
        Handler handler = (Handler) eventDispatcher.handler;
        if (handler != null) {
            handler.post(new AudioEventTask(eventDispatcher, exception, 1));
        }

    }

    @Override
    public void onMessage(ByteBuffer byteBuffer, BinaryMessenger.BinaryReply callback) {
        MessageSlot messageSlot = (MessageSlot) target;
        BufferDecoder.INSTANCE.getClass();
        // The message is stored before the latch is released, so a thread waiting on the latch
        // sees it.
        messageSlot.message = BufferDecoder.decode(byteBuffer);
        Utils.release(((MessageSlot) target).latch);
    }

    /**
     * Kind 1 handles a failed CameraImpl configuration. Every other kind treats target as a
     * CaptureSession and finishes closing it along with the sessions created before it.
     */
    @Override
    public void onFailure(Throwable throwable) {
        switch (kind) {
            case 1:
                // For this type, the first active session config whose surfaces contain the closed one
                // is looked up; only its first error listener is told, on the main thread.
                if (throwable instanceof DeferrableSurface.SurfaceClosedException) {
                    CameraImpl camera2Camera = (CameraImpl) target;
                    DeferrableSurface closedSurface = ((DeferrableSurface.SurfaceClosedException) throwable).getDeferrableSurface();
                    Iterator<SessionConfig> sessionConfigIter =
                            camera2Camera.useCaseTracker.getActiveSessionConfigs().iterator();
                    SessionConfig errorSessionConfig = null;
                    while (true) {
                        if (sessionConfigIter.hasNext()) {
                            SessionConfig next = sessionConfigIter.next();
                            if (next.getSurfaces().contains(closedSurface)) {
                                errorSessionConfig = next;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    if (errorSessionConfig != null) {
                        CameraImpl camera = (CameraImpl) target;
                        camera.getClass();
                        HandlerExecutor mainThreadExecutor = CameraExecutors.mainThreadExecutor();
                        List<SessionConfig.ErrorListener> errorListeners = errorSessionConfig.getErrorListeners();
                        // A matching config with no error listeners posts nothing.
                        if (!errorListeners.isEmpty()) {
                            SessionConfig.ErrorListener errorListener = errorListeners.get(0);
                            camera.debugLog("Posting surface closed", new Throwable());
                            mainThreadExecutor.execute(new DispatchRunnable(6, errorListener, errorSessionConfig));
                        }
                    }
                    return;
                }
                // A cancellation is only logged, and the camera state is left alone.
                if (throwable instanceof CancellationException) {
                    ((CameraImpl) target).debugLog("Unable to configure camera cancelled", null);
                } else {
                    CameraState state = ((CameraImpl) target).state;
                    // Only an OPENED camera is moved. It stays OPENED but now carries a
                    // CameraError built from the throwable, and any other state is left unchanged.
                    if (state == CameraState.OPENED) {
                        ((CameraImpl) target).transitionWithError(CameraState.OPENED, new CameraError(4, throwable), true);
                    }

                    // Access and timeout failures get an extra log line after the state change.
                    // Any other throwable gets none.
                    if (throwable instanceof CameraAccessException) {
                        CameraImpl camera2Camera1 = (CameraImpl) target;
                        camera2Camera1.debugLog("Unable to configure camera due to " + throwable.getMessage(), null);
                    } else if (throwable instanceof TimeoutException) {
                        CameraImpl camera2Camera2 = (CameraImpl) target;
                        LogUtil.error("Camera2CameraImpl", "Unable to configure camera " + camera2Camera2.cameraInfo.cameraId + ", timeout!");
                    }
                }

                return;
            default:
                // finishClose runs on the target first, then on each session the repository lists
                // as creating before it, in list order. Sessions after it are untouched, and if
                // the target is missing from the list, every creating session gets finishClose.
                CaptureSession uploadDataResponseHandler = (CaptureSession) target;
                uploadDataResponseHandler.finishClose();
                CaptureSession uploadDataResponseHandler1 = (CaptureSession) target;
                SessionRepository uploaderFeedbackCoordinator = uploadDataResponseHandler1.repository;

                Iterator iterator = ((ArrayList<CaptureSession>) uploaderFeedbackCoordinator.getCreatingSessions()).iterator();
                while (iterator.hasNext()) {
                    CaptureSession uploader = (CaptureSession) iterator.next();
                    if (uploader == uploadDataResponseHandler1) {
                        break;
                    }
                    uploader.finishClose();
                }

                // The removal from closingSessions happens while holding the repository's lock.
                synchronized (uploaderFeedbackCoordinator.lock) {
                    ((Set) uploaderFeedbackCoordinator.closingSessions).remove(uploadDataResponseHandler1);
                }

        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * The result value is ignored, and updateConfiguredState acts only when kind is 1.
     */
    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            case 1:
                Void vold = (Void) result;
                updateConfiguredState();
                return;
            default:
                Void unused = (Void) result;
                updateConfiguredState();
        }
    }

    /**
     * The offset is always 0, and flags and presentation time are swapped into MediaCodec's
     * argument order.
     */
    @Override
    public void queueInputBuffer(int inputBufferIndex, int size, int flags, long presentationTimeUs) {
        ((MediaCodec) target).queueInputBuffer(inputBufferIndex, 0, size, presentationTimeUs, flags);
    }

    /**
     * Works like queueInputBuffer, but hands MediaCodec the platform crypto info held in
     * cryptoInfo.
     */
    @Override
    public void queueSecureInputBuffer(int inputBufferIndex, CryptoData cryptoInfo, long presentationTimeUs, int flags) {
        ((MediaCodec) target).queueSecureInputBuffer(inputBufferIndex, 0, cryptoInfo.platformInfo, presentationTimeUs, flags);
    }

    @Override
    public String attachCompleter(Completer result) {
        // checkState rejects a second completer, so each ListFuture accepts only one. The returned
        // label uses this object's kind-dependent toString.
        Checks.checkState("The result can only set once!", ((ListFuture) target).completer == null);
        ((ListFuture) target).completer = result;
        return "ListFuture[" + this + "]";
    }

    @Override
    public void setParameters(Bundle params) {
        ((MediaCodec) target).setParameters(params);
    }

    @Override
    public void shutdown() {

    }

    /**
     * Moves the camera from OPENED to CONFIGURED only when its capture session's state field
     * equals 2. Any other combination leaves the camera as it is.
     */
    public void updateConfiguredState() {
        if (this.kind != 1) {
            return;
        }
        CameraImpl camera2Camera = (CameraImpl) target;
        if (camera2Camera.captureSession.state == 2) {
            CameraState state = camera2Camera.state;
            if (state == CameraState.OPENED) {
                ((CameraImpl) target).setState(CameraState.CONFIGURED);
            }
        }
    }

    /**
     * Kind 5 compares by the wrapped CropInfo. Other kinds use Object identity.
     */
    @Override
    public boolean equals(Object o) {
        switch (this.kind) {
            case 5:
                return ((CropInfo) this.target).equals(o);
            default:
                return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // Matches equals: kind 5 hashes the CropInfo, and other kinds fall back to Object.
        switch (this.kind) {
            case 5:
                return ((CropInfo) this.target).hashCode();
            default:
                return super.hashCode();
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 5:
                return ((CropInfo) this.target).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Maps a cursor name to a system PointerIcon type and sets it on the plugin's view, so "click"
     * gives TYPE_HAND. The table is built on the first call and kept in the static
     * MouseCursorPlugin.systemCursorConstants, so later calls from any instance reuse it.
     */
    public void setPointerIconType(String kind) {
        MouseCursorPlugin cursorPlugin = (MouseCursorPlugin) this.target;
        MouseCursorView cursorView = cursorPlugin.mView;
        cursorPlugin.getClass();
        LookupMap hashMap = MouseCursorPlugin.systemCursorConstants;
        if (hashMap == null) {
            hashMap = new LookupMap();
            hashMap.put("alias", PointerIcon.TYPE_ALIAS);
            hashMap.put("allScroll", PointerIcon.TYPE_ALL_SCROLL);
            hashMap.put("basic", PointerIcon.TYPE_ARROW);
            hashMap.put("cell", PointerIcon.TYPE_CELL);
            hashMap.put("click", PointerIcon.TYPE_HAND);
            hashMap.put("contextMenu", PointerIcon.TYPE_CONTEXT_MENU);
            hashMap.put("copy", PointerIcon.TYPE_COPY);
            hashMap.put("forbidden", PointerIcon.TYPE_NO_DROP);
            hashMap.put("grab", PointerIcon.TYPE_GRAB);
            hashMap.put("grabbing", PointerIcon.TYPE_GRABBING);
            hashMap.put("help", PointerIcon.TYPE_HELP);
            // Several names share a code, e.g. resizeColumn, resizeLeft, resizeLeftRight and
            // resizeRight all give TYPE_HORIZONTAL_DOUBLE_ARROW.
            hashMap.put("move", PointerIcon.TYPE_ALL_SCROLL);
            hashMap.put("none", PointerIcon.TYPE_NULL);
            hashMap.put("noDrop", PointerIcon.TYPE_NO_DROP);
            hashMap.put("precise", PointerIcon.TYPE_CROSSHAIR);
            hashMap.put("text", PointerIcon.TYPE_TEXT);
            hashMap.put("resizeColumn", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW);
            hashMap.put("resizeDown", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW);
            hashMap.put("resizeDownLeft", PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW);
            hashMap.put("resizeDownRight", PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW);
            hashMap.put("resizeLeft", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW);
            hashMap.put("resizeLeftRight", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW);
            hashMap.put("resizeRight", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW);
            hashMap.put("resizeRow", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW);
            hashMap.put("resizeUp", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW);
            hashMap.put("resizeUpDown", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW);
            hashMap.put("resizeUpLeft", PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW);
            hashMap.put("resizeUpRight", PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW);
            hashMap.put("resizeUpLeftDownRight", PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW);
            hashMap.put("resizeUpRightDownLeft", PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW);
            hashMap.put("verticalText", PointerIcon.TYPE_VERTICAL_TEXT);
            hashMap.put("wait", PointerIcon.TYPE_WAIT);
            hashMap.put("zoomIn", PointerIcon.TYPE_ZOOM_IN);
            hashMap.put("zoomOut", PointerIcon.TYPE_ZOOM_OUT);
            MouseCursorPlugin.systemCursorConstants = hashMap;
        }

        // Names not in the table fall back to the arrow.
        int hashValue = MouseCursorPlugin.systemCursorConstants.getOrDefault(kind, PointerIcon.TYPE_ARROW);
        // The view is cast to RenderSurfaceView to get its Context. A view of any other type would
        // throw ClassCastException.
        cursorView.setPointerIcon(PointerIcon.getSystemIcon(((RenderSurfaceView) cursorView).getContext(), hashValue));
    }

    /**
     * Reads the ID3 tags that follow one another at the input's start without consuming them. Only
     * the first tag is decoded and later ones are skipped, and it returns null when there is no
     * tag. It needs the kind 12 target, a ByteReader of at least 10 bytes.
     */
    public MetadataEntries readId3Metadata(PeekableInput input, FramePredicate framePredicate) throws IOException {
        MetadataEntries metadata = null;
        int peekedBytes = 0;
        while (true) {
            try {
                // End of input before a full 10-byte header ends the scan as if no further tag
                // followed.
                input.peekFully(((ByteReader) target).data, 0, 10);
            } catch (EOFException e) {
                break;
            }
            ((ByteReader) target).setPosition(0);
            // 4801587 is the "ID3" tag header
            if (((ByteReader) target).readUnsignedInt24() != 4801587) {
                break;
            }
            ((ByteReader) target).skipBytes(3);
            int frameSize = ((ByteReader) target).readSynchSafeInt();
            // The size leaves out the 10-byte header, so a size of 1000 gives a 1010-byte tag.
            int tagLength = frameSize + 10;
            if (metadata == null) {
                byte[] tagBytes = new byte[tagLength];
                System.arraycopy(((ByteReader) target).data, 0, tagBytes, 0, 10);
                // The header already in the reader is copied in first, and the body is peeked
                // after it, so the decoder sees the whole tag.
                input.peekFully(tagBytes, 10, frameSize);
                metadata = new Id3Decoder(framePredicate).decode(tagLength, tagBytes);
            } else {
                input.advancePeekPosition(frameSize);
            }
            peekedBytes += tagLength;
        }
        // Resetting and then advancing by the summed lengths leaves the peek position just past
        // the tags. For example, tags of 1010 and 510 bytes leave it at 1520.
        input.resetPeekPosition();
        input.advancePeekPosition(peekedBytes);
        return metadata;
    }

    public void saveImagePickerResult(ArrayList<String> outFileUriList, String runningCamera2Error, String runningCamera2ErrorType) {
        // Needs a Context target. Writes to the flutter_image_picker_shared_preference file.
        SharedPreferences.Editor editor = ((Context) this.target).getSharedPreferences("flutter_image_picker_shared_preference", 0).edit();
        if (outFileUriList != null) {
            // A HashSet keeps no order and merges duplicate paths. Each null argument leaves its
            // stored key as it was.
            editor.putStringSet("flutter_image_picker_image_path", new HashSet(outFileUriList));
        }

        if (runningCamera2Error != null) {
            editor.putString("flutter_image_picker_error_code", runningCamera2Error);
        }

        if (runningCamera2ErrorType != null) {
            editor.putString("flutter_image_picker_error_message", runningCamera2ErrorType);
        }

        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
