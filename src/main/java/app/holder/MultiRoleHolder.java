/*
 * Multi-purpose holder whose behaviour is chosen by `mode` and by which constructor filled its
 * three untyped slots. Each role reads only the slots its constructor set, so a method works only
 * on an instance built for that role. Event persistence is the longest path: `persistEvent` logs
 * the event, then builds a mode-25 holder that `SqlEventStore.inTransaction` runs through `apply`.
 * That write branch checks the storage limit, finds or inserts the transport context, and stores
 * the event with its payload chunks and metadata rows. The mode-24 branch reads those rows back by
 * joining the chunks in sequence order. Other roles wrap data sources, track or extractor wiring,
 * camera size and future callbacks, DRM provisioning queues, line reading, builders and audio
 * chains.
 */
package app.holder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import aead.EaxKey;
import aead.EaxParams;
import aead.EaxVariant;
import annotations.AnnotationParser;
import audio.AudioFormatSpec;
import audio.AudioStage;
import audio.PitchAudioStage;
import backend.BackendDestination;
import binary.ByteSequence;
import callback.ResultConsumer;
import camera.CameraAccessFailure;
import camera.CameraInitException;
import camera.CameraResult;
import camera.RequestCancelledException;
import camera.SurfaceResult;
import camera.SurfaceSpec;
import camera.session.SessionBuilder;
import camera.session.SessionManager;
import check.Checks;
import collect.ArrayReadOnlyList;
import collect.ReadOnlyList;
import collect.ReadOnlyListBuilder;
import collect.ReadOnlyListIterator;
import concurrent.Completer;
import concurrent.CompleterResolver;
import concurrent.ListenerFuture;
import creation.EmptyExtras;
import creation.ViewModelExtras;
import datasource.ContextDataSource;
import datasource.DataSource;
import datasource.DataSourceFactory;
import datasource.PlainDataSourceFactory;
import datasource.TransferListener;
import drm.ProvisionRequest;
import drm.ProvisionSession;
import drm.RequestTask;
import eventstore.EventStoreConfig;
import eventstore.PersistedEvent;
import eventstore.SqlEventStore;
import eventstore.StoreFunction;
import events.ReportingConfig;
import events.TransportSupplier;
import executor.InlineExecutor;
import executor.ScheduledHandlerFuture;
import executors.ExecutorSource;
import tasks.DispatchRunnable;
import extractor.ConstructorSource;
import extractor.DataSourceInput;
import extractor.PeekableInput;
import extractor.ExtractorFactory;
import extractor.StreamExtractor;
import extractor.StreamOutput;
import extractor.TrackSink;
import format.MimeTypeUtil;
import format.TrackFormat;
import format.TrackFormatBuilder;
import functions.MappingFunction;
import futures.ResultCallback;
import inject.LazyValue;
import listenable.CancellableFuture;
import loading.LoadInfo;
import media.ByteReader;
import media.TimestampAdjuster;
import mediasource.UnrecognizedFormatException;
import quirk.DeviceQuirkRegistry;
import quirk.ExcludedSizesQuirk;
import quirk.ExtraSizesQuirk;
import runtime.EventScheduler;
import scheduler.ConfigValue;
import scheduler.WorkScheduler;
import scheduling.PriorityMapping;
import secret.SecretBytes;
import sink.SpeedAudioStage;
import streamreader.SectionReader;
import streamreader.TrackIdGenerator;
import synchronization.CriticalSection;
import text.Strings;
import transport.EncodedPayload;
import transport.EventInternal;
import transport.EventTransport;
import transport.RuntimeRegistry;
import transport.TransportBridge;
import transport.TransportContext;
import transportapi.Encoding;
import transportapi.PayloadTransformer;
import transportapi.Priority;
import util.ArgumentChecks;
import util.LogUtil;
import util.MetadataRecord;
import viewmodel.ModelStore;
import workaround.CameraSizeHelper;

/**
 * One object serves many interface roles. Each interface method casts `first`, `second` and
 * `third` to the types its role expects, so calling a method on an instance built for another role
 * fails with a `ClassCastException` or `NullPointerException`.
 */
public final class MultiRoleHolder
        implements ResultCallback,
        CompleterResolver,
        DataSourceFactory,
        SectionReader,
        CriticalSection,
        StoreFunction
{
    /**
     * Selects the branch in `apply`, `onSuccess`, `onFailure` and `complete`. Several constructors
     * hard-code it, and the `(Context, int)` constructor replaces any value other than 19 with 11.
     */
    public int mode;

    /**
     * The three slots hold role-specific values. The four-argument constructor rotates its
     * arguments into them, while the five-argument constructor stores them in order.
     */
    public Object first;
    public Object second;
    public Object third;

    public MultiRoleHolder()
    {
        // Mode 29 clears all three slots, so this is the starting state for the
        // `setBackendName`/`setPriority`/`buildTransportContext` builder path.
        this(29);
    }

    @Override
    public final void init(
            final TimestampAdjuster dispatcher,
            final StreamOutput output,
            final TrackIdGenerator trackIdGenerator)
    {
        // The adjuster is kept in `second` for `consume`, which reads its timestamps under a lock
        // on the adjuster itself.
        second = dispatcher;
        // The id must be generated before `trackId` is read; `checkInitialized` guards against
        // reading it too early.
        trackIdGenerator.generateNewId();
        trackIdGenerator.checkInitialized();
        // The sink for this single track is kept in `third`. `consume` later writes every sample
        // and any updated format to it.
        final TrackSink trackSink = output.track(trackIdGenerator.trackId, 5);
        third = trackSink;
        // `first` must already hold a `TrackFormat`, which the mode-18 string constructor builds
        // from a normalized MIME type.
        trackSink.format((TrackFormat) first);
    }

    @Override
    public final Object apply(final Object input)
    {
        // Mode 24 reads stored events from a cursor into a list. Every other mode, 25 from
        // `persistEvent` included, inserts one event into the database passed as `input` and
        // returns its row id.
        switch (this.mode)
        {
            case 24:
            {
                final SqlEventStore backend = (SqlEventStore) this.first;
                final List eventsPerKey = (List) this.second;
                final TransportContext context = (TransportContext) this.third;
                final Cursor cursor = (Cursor) input;
                // Column layout read here: 0 row id, 1 transport name, 2 event millis, 3 uptime
                // millis, 4 encoding name, 5 inline payload blob, 6 optional integer, 7 inline
                // flag.
                while (cursor.moveToNext()) {
                    final long dbId = cursor.getLong(0);
                    // A non-zero integer in column 7 means the whole payload sits in column 5.
                    // Otherwise it must be rebuilt from `event_payloads`.
                    final boolean inline = cursor.getInt(7) != 0;
                    final SessionBuilder builder = new SessionBuilder(1);
                    builder.autoMetadata = new HashMap<>();
                    final String transportName = cursor.getString(1);
                    // A row without a transport name is rejected rather than producing an event
                    // with a null name.
                    if (transportName == null) {
                        throw new NullPointerException("Null transportName");
                    }
                    builder.transportName = transportName;
                    builder.eventMillis = cursor.getLong(2);
                    builder.uptimeMillis = cursor.getLong(3);
                    final String encodingName = cursor.getString(4);
                    // A null encoding column falls back to the store's default encoding, so rows
                    // written without an encoding still decode.
                    final Encoding encoding =
                            encodingName == null
                                    ? SqlEventStore.DEFAULT_ENCODING
                                    : new Encoding(encodingName);
                    if (inline) {
                        builder.encodedPayload = new EncodedPayload(encoding, cursor.getBlob(5));
                    } else {
                        // The payload is stored in chunks, ordered by sequence number
                        final Cursor payloadCursor =
                                backend.getDb()
                                        .query(
                                                "event_payloads",
                                                new String[]{"bytes"},
                                                "event_id = ?",
                                                new String[]{String.valueOf(dbId)},
                                                null,
                                                null,
                                                "sequence_num");
                        byte[] payloadBytes;
                        try {
                            // Two passes are used: the first collects the chunks and sums their
                            // lengths so one exact-size array can be allocated. For example,
                            // chunks of 1000, 1000 and 500 bytes give a 2500-byte array filled at
                            // offsets 0, 1000 and 2000.
                            final ArrayList<byte[]> chunks = new ArrayList<>();
                            int totalLength = 0;
                            while (payloadCursor.moveToNext()) {
                                final byte[] chunk = payloadCursor.getBlob(0);
                                chunks.add(chunk);
                                totalLength += chunk.length;
                            }
                            // If no chunk rows exist, `totalLength` stays 0 and the event gets an
                            // empty payload.
                            payloadBytes = new byte[totalLength];
                            int offset = 0;
                            for (int i = 0; i < chunks.size(); i++) {
                                final byte[] chunk = chunks.get(i);
                                System.arraycopy(chunk, 0, payloadBytes, offset, chunk.length);
                                offset += chunk.length;
                            }
                        } finally {
                            // The chunk cursor is closed in `finally`, so a failure while reading
                            // blobs does not leak it. The outer cursor belongs to the caller.
                            payloadCursor.close();
                        }
                        builder.encodedPayload = new EncodedPayload(encoding, payloadBytes);
                    }
                    // Column 6 is copied into `lock` only when it is not SQL NULL, so a missing
                    // value keeps the builder's default.
                    if (!cursor.isNull(6)) {
                        builder.lock = cursor.getInt(6);
                    }
                    final EventInternal build = builder.build();
                    // Each event is paired with its row id and the context this holder was built
                    // with; all rows of the cursor share that one context.
                    eventsPerKey.add(new PersistedEvent(dbId, context, build));
                }
                return null;
            }
            default:
                final SqlEventStore backend1 = (SqlEventStore) this.first;
                final TransportContext context1 = (TransportContext) this.second;
                final EventInternal event = (EventInternal) this.third;
                final SQLiteDatabase db = (SQLiteDatabase) input;
                // Current database size is page count times page size. For example, 2000 pages of
                // 4096 bytes is 8,192,000 bytes.
                long pageCount =
                        backend1.getDb()
                                .compileStatement("PRAGMA page_count")
                                .simpleQueryForLong();
                final long pageSize =
                        backend1.getDb()
                                .compileStatement("PRAGMA page_size")
                                .simpleQueryForLong();
                final EventStoreConfig config = backend1.config;
                // At or above the configured limit nothing is written and -1 is returned in place
                // of a row id.
                if (pageCount * pageSize >= config.maxStorageSizeInBytes) {
                    return -1L;
                }
                // The existing context row is reused when present. Otherwise a new one is inserted
                // with `next_request_ms` 0 and, when extras exist, the extras stored as Base64
                // text.
                final Long contextId = SqlEventStore.getTransportContextId(db, context1);
                final long contextId1;
                if (contextId != null) {
                    contextId1 = contextId;
                } else {
                    final ContentValues contextValues = new ContentValues();
                    contextValues.put("backend_name", context1.backendName);
                    contextValues.put("priority", PriorityMapping.toInt(context1.priority));
                    contextValues.put("next_request_ms", 0);
                    final byte[] extras = context1.extras;
                    if (extras != null) {
                        contextValues.put("extras", Base64.encodeToString(extras, 0));
                    }
                    contextId1 = db.insert("transport_contexts", null, contextValues);
                }
                final byte[] payloadBytes =
                        event.payload.bytes;
                // Payloads up to `maxBlobByteSizePerRow` are stored inline in the events row.
                // Larger ones leave an empty `payload` column and go to `event_payloads`.
                final int maxBlobSize = config.maxBlobByteSizePerRow;
                final boolean payloadOnInline =
                        payloadBytes.length <= maxBlobSize;
                final ContentValues values =
                        new ContentValues();
                values.put("context_id", contextId1);
                values.put("transport_name", event.transportName);
                values.put("timestamp_ms", event.eventMillis);
                values.put("uptime_ms", event.uptimeMillis);
                values.put("payload_encoding", event.payload.encoding.name);
                values.put("code", event.code);
                values.put("num_attempts", 0);
                values.put("inline", payloadOnInline);
                // An empty array rather than null is stored for chunked payloads, so the column
                // always holds a blob.
                values.put(
                        "payload",
                        payloadOnInline ? payloadBytes : new byte[0]);
                // The new row id links the chunk and metadata rows below to this event.
                final long eventId = db.insert("events", null, values);
                if (!payloadOnInline) {
                    // Sequence numbers of the stored chunks start at 1
                    final int chunkCount = (int) Math.ceil((double) payloadBytes.length / maxBlobSize);
                    for (int i = 1; i <= chunkCount; i++) {
                        final int start = (i - 1) * maxBlobSize;
                        // `Math.min` trims the last chunk to the bytes remaining instead of
                        // copying past the end.
                        final int end = Math.min(i * maxBlobSize, payloadBytes.length);
                        final byte[] chunk = Arrays.copyOfRange(payloadBytes, start, end);
                        final ContentValues payloadValues = new ContentValues();
                        payloadValues.put("event_id", eventId);
                        payloadValues.put("sequence_num", i);
                        payloadValues.put("bytes", chunk);
                        db.insert("event_payloads", null, payloadValues);
                    }
                }
                // Each metadata entry becomes its own row keyed by the event id and the entry
                // name.
                for (Map.Entry<String, String> entry :
                        Collections.unmodifiableMap(event.metadata).entrySet()
                )
                {
                    final ContentValues metadataValues = new ContentValues();
                    metadataValues.put("event_id", eventId);
                    metadataValues.put("name", entry.getKey());
                    metadataValues.put("value", entry.getValue());
                    db.insert("event_metadata", null, metadataValues);
                }
                // The row id is boxed as a `Long`; `persistEvent` unboxes the value
                // `inTransaction` returns.
                return eventId;
        }
    }

    @Override
    public final DataSource createDataSource() {
        // The inner source comes from the factory in `second`, and the context in `first` is the
        // application context stored by the mode-11 constructors. Each call builds a fresh
        // wrapper.
        final ContextDataSource assetDataSource = new ContextDataSource((Context) this.first, ((DataSourceFactory) this.second).createDataSource());
        final TransferListener transferListener = (TransferListener) this.third;
        // The listener in `third` is optional. None of the constructors shown set it, so it is
        // attached only when something else assigned it.
        if (transferListener != null)
        {
            assetDataSource.addTransferListener(transferListener);
        }
        return assetDataSource;
    }

    @Override
    public final void consume(final ByteReader buffer) {
        // `init` must have run first so that `second` holds the adjuster.
        Checks.checkStateNotNull((TimestampAdjuster) this.second);
        final TimestampAdjuster adjuster = (TimestampAdjuster) this.second;
        final long presentationUs;
        final long offsetUs;
        synchronized (adjuster)
        {
            // When the adjuster has seen a timestamp, the presentation time is that timestamp plus
            // the current offset; otherwise the first sample timestamp is used.
            if (adjuster.lastUnadjustedTimestampUs != -9223372036854775807L)
            {
                presentationUs = adjuster.lastUnadjustedTimestampUs + adjuster.timestampOffsetUs;
            }
            else
            {
                presentationUs = adjuster.getFirstSampleTimestampUs();
            }
        }
        // The offset is read again in its own lock, so the value used for the format can differ
        // from the one added above if the adjuster changes in between.
        synchronized (adjuster)
        {
            offsetUs = adjuster.timestampOffsetUs;
        }
        // If either value equals the sentinel -9223372036854775807, the buffer is dropped without
        // being written to the sink.
        if (presentationUs != -9223372036854775807L && offsetUs != -9223372036854775807L)
        {
            final TrackFormat format = (TrackFormat) this.first;
            // The track format is re-sent only when the offset changes. The rebuilt format
            // replaces `first`, so later calls compare against the new offset.
            if (offsetUs != format.subsampleOffsetUs)
            {
                final TrackFormatBuilder formatBuilder = format.buildUpon();
                formatBuilder.subsampleOffsetUs = offsetUs;
                final TrackFormat updatedFormat = new TrackFormat(formatBuilder);
                this.first = updatedFormat;
                ((TrackSink) this.third).format(updatedFormat);
            }
            // Everything left in the buffer becomes one sample: its size is written as sample
            // data, then metadata with flag 1 and offset 0.
            final int bufferSize = buffer.bytesLeft();
            ((TrackSink) this.third).sampleData(bufferSize, 0, buffer);
            ((TrackSink) this.third)
                    .sampleMetadata(presentationUs, 1, bufferSize, 0, null);
        }
    }

    /**
     * `first` holds the camera id, `second` the extra-sizes quirk or null, and `third` a size
     * helper for the same id, all set by the non-18 string constructor. Input sizes are copied
     * into a mutable list, so the caller's array is not changed.
     */
    public final Size[] filterSupportedSizes(Size[] sizes, int format)
    {
        List<Size> resultSizes = new ArrayList<>(Arrays.asList(sizes));
        // Extra sizes are added only when the quirk is registered and the device matches one
        // specific brand and model pair. For `PRIVATE` format that pair gains six fixed sizes from
        // 1920×1080 down to 720×480.
        if ((ExtraSizesQuirk) this.second != null)
        {
            Size[] extraSupportedSizes = new Size[0];
            if (format == ImageFormat.PRIVATE
                    && "motorola".equalsIgnoreCase(Build.BRAND)
                    && "moto e5 play".equalsIgnoreCase(Build.MODEL))
            {
                extraSupportedSizes =
                        new Size[]{
                                new Size(1920, 1080),
                                new Size(1440, 1080),
                                new Size(1280, 720),
                                new Size(960, 720),
                                new Size(864, 480),
                                new Size(720, 480)
                        };
            }

            if (extraSupportedSizes.length > 0)
            {
                resultSizes.addAll(Arrays.asList(extraSupportedSizes));
            }
        }

        final CameraSizeHelper corrector = (CameraSizeHelper) this.third;
        final List<Size> sizesToExclude;
        // The exclusion list depends on brand and device build fields, camera id ("0" or "1") and
        // format. A device with no registered quirk excludes nothing, and a registered quirk on an
        // unmatched device logs a warning and excludes nothing.
        if ((ExcludedSizesQuirk)
                        // A non-null Quirks instance is returned if device is in this quirk
                        DeviceQuirkRegistry.QUIRKS.get(ExcludedSizesQuirk.class)
                == null)
        {
            sizesToExclude = new ArrayList<>();
        }
        else if ("OnePlus".equalsIgnoreCase(Build.BRAND)
                && "OnePlus6".equalsIgnoreCase(Build.DEVICE))
        {
            sizesToExclude = new ArrayList<>();
            if (corrector.cameraId.equals("0")
                    && format == ImageFormat.JPEG)
            {
                sizesToExclude.add(new Size(4160, 3120));
                sizesToExclude.add(new Size(4000, 3000));
            }
        }
        else if ("OnePlus".equalsIgnoreCase(Build.BRAND)
                && "OnePlus6T".equalsIgnoreCase(Build.DEVICE))
        {
            sizesToExclude = new ArrayList<>();
            if (corrector.cameraId.equals("0")
                    && format == ImageFormat.JPEG)
            {
                sizesToExclude.add(new Size(4160, 3120));
                sizesToExclude.add(new Size(4000, 3000));
            }
        }
        else if ("HUAWEI".equalsIgnoreCase(Build.BRAND)
                && "HWANE".equalsIgnoreCase(Build.DEVICE))
        {
            sizesToExclude = new ArrayList<>();
            if (corrector.cameraId.equals("0")
                    && (format == ImageFormat.YUV_420_888
                    || format == ImageFormat.PRIVATE))
            {
                sizesToExclude.add(new Size(720, 720));
                sizesToExclude.add(new Size(400, 400));
            }
        }
        else if (ExcludedSizesQuirk.matchesFirstModelGroup())
        {
            sizesToExclude = new ArrayList<>();
            if (corrector.cameraId.equals("0"))
            {
                if (format == ImageFormat.PRIVATE)
                {
                    sizesToExclude.add(new Size(4128, 3096));
                    sizesToExclude.add(new Size(4128, 2322));
                    sizesToExclude.add(new Size(3088, 3088));
                    sizesToExclude.add(new Size(3264, 2448));
                    sizesToExclude.add(new Size(3264, 1836));
                    sizesToExclude.add(new Size(2048, 1536));
                    sizesToExclude.add(new Size(2048, 1152));
                    sizesToExclude.add(new Size(1920, 1080));
                }
                else if (format == ImageFormat.YUV_420_888)
                {
                    sizesToExclude.add(new Size(4128, 2322));
                    sizesToExclude.add(new Size(3088, 3088));
                    sizesToExclude.add(new Size(3264, 2448));
                    sizesToExclude.add(new Size(3264, 1836));
                    sizesToExclude.add(new Size(2048, 1536));
                    sizesToExclude.add(new Size(2048, 1152));
                    sizesToExclude.add(new Size(1920, 1080));
                }
            }
            else if (corrector.cameraId.equals("1"))
            {
                if (format == ImageFormat.PRIVATE
                        || format == ImageFormat.YUV_420_888)
                {
                    sizesToExclude.add(new Size(3264, 2448));
                    sizesToExclude.add(new Size(3264, 1836));
                    sizesToExclude.add(new Size(2448, 2448));
                    sizesToExclude.add(new Size(1920, 1920));
                    sizesToExclude.add(new Size(2048, 1536));
                    sizesToExclude.add(new Size(2048, 1152));
                    sizesToExclude.add(new Size(1920, 1080));
                }
            }
        }
        else if (ExcludedSizesQuirk.matchesSecondModelGroup())
        {
            sizesToExclude = new ArrayList<>();
            if (corrector.cameraId.equals("0"))
            {
                if (format == ImageFormat.PRIVATE)
                {
                    sizesToExclude.add(new Size(4128, 3096));
                    sizesToExclude.add(new Size(4128, 2322));
                    sizesToExclude.add(new Size(3088, 3088));
                    sizesToExclude.add(new Size(3264, 2448));
                    sizesToExclude.add(new Size(3264, 1836));
                    sizesToExclude.add(new Size(2048, 1536));
                    sizesToExclude.add(new Size(2048, 1152));
                    sizesToExclude.add(new Size(1920, 1080));
                }
                else if (format == ImageFormat.YUV_420_888)
                {
                    sizesToExclude.add(new Size(2048, 1536));
                    sizesToExclude.add(new Size(2048, 1152));
                    sizesToExclude.add(new Size(1920, 1080));
                }
            }
            else if (corrector.cameraId.equals("1"))
            {
                if (format == ImageFormat.PRIVATE
                        || format == ImageFormat.YUV_420_888)
                {
                    sizesToExclude.add(new Size(2576, 1932));
                    sizesToExclude.add(new Size(2560, 1440));
                    sizesToExclude.add(new Size(1920, 1920));
                    sizesToExclude.add(new Size(2048, 1536));
                    sizesToExclude.add(new Size(2048, 1152));
                    sizesToExclude.add(new Size(1920, 1080));
                }
            }
        }
        else
        {
            LogUtil.warn("ExcludedSupportedSizesQuirk", "Cannot retrieve list of supported sizes to exclude on this device.");
            sizesToExclude = Collections.emptyList();
        }

        // `removeAll` relies on `Size.equals` matching width and height. A size listed but not
        // present is ignored, and every duplicate of a listed size is removed.
        if (!sizesToExclude.isEmpty())
        {
            // Removes output sizes contained in the exclusion list
            resultSizes.removeAll(sizesToExclude);
        }

        // An empty result is only logged; the caller still receives an empty array.
        if (resultSizes.isEmpty())
        {
            LogUtil.warn("OutputSizesCorrector", "Sizes array becomes empty after excluding problematic output sizes.");
        }

        return resultSizes.toArray(new Size[0]);
    }

    public final ConfigValue buildConfig()
    {
        // Names of absent fields are collected so a single exception lists them all. For example,
        // empty `first` and `third` give "Missing required properties: delta flags".
        String missingFields = "";
        if (this.first == null)
        {
            missingFields += " delta";
        }
        if (this.second == null)
        {
            missingFields += " maxAllowedDelay";
        }
        if (this.third == null)
        {
            missingFields = Strings.append(missingFields, " flags");
        }
        if (missingFields.isEmpty())
        {
            // The casts expect `first` and `second` to be `Long` and `third` a `Set`.
            return new ConfigValue((Long) this.first, (Long) this.second, (Set) this.third);
        }
        throw new IllegalStateException("Missing required properties:" + missingFields);
    }

    public final EaxKey createAesEaxKey() throws GeneralSecurityException {
        // Checks run in order: parameters and key material present, sizes equal, then the id
        // requirement matching the variant. The first failing check decides the message.
        if (this.first == null || this.second == null)
        {
            throw new GeneralSecurityException("Cannot build without parameters and/or key material");
        }
        if (((EaxParams) this.first).keySizeBytes != ((SecretBytes) this.second).size())
        {
            throw new GeneralSecurityException("Key size mismatch");
        }
        // Prefixed variants require an id in `third`, and `NO_PREFIX` forbids one. This holds the
        // rule that the key carries an id exactly when its parameters need one.
        if (((EaxParams) this.first).variant != EaxVariant.NO_PREFIX
                && this.third == null)
        {
            throw new GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement");
        }
        if (((EaxParams) this.first).variant == EaxVariant.NO_PREFIX
                && this.third != null)
        {
            throw new GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement");
        }
        // The output prefix is computed but not kept
        if (((EaxParams) this.first).variant == EaxVariant.NO_PREFIX)
        {
            ByteSequence.copyFrom(new byte[0]);
        }
        else if (((EaxParams) this.first).variant == EaxVariant.PREFIX_ZERO)
        {
            // Prefix layout is one marker byte followed by the id as four big-endian bytes,
            // `ByteBuffer`'s default order. For example, `PREFIX_ONE` with id 0x01020304 yields 01
            // 01 02 03 04.
            ByteSequence.copyFrom(ByteBuffer.allocate(5).put((byte) 0).putInt((Integer) this.third).array());
        }
        else if (((EaxParams) this.first).variant == EaxVariant.PREFIX_ONE)
        {
            ByteSequence.copyFrom(ByteBuffer.allocate(5).put((byte) 1).putInt((Integer) this.third).array());
        }
        else
        {
            // A variant outside the three known ones throws, so a new enum value must get a branch
            // here.
            throw new IllegalStateException("Unknown AesEaxParameters.Variant: " + ((EaxParams) this.first).variant);
        }
        return new EaxKey();
    }

    @Override
    public final String attachCompleter(final Completer delegateFuture) {
        // The runnable wraps this holder and is registered on the completer's cancellation future.
        // It runs on the direct executor, on whichever thread completes that future.
        final DispatchRunnable task = new DispatchRunnable(0, this);
        final InlineExecutor executor = ExecutorSource.direct();
        final ListenerFuture listener = delegateFuture.cancellationFuture;
        // Without a cancellation future no listener is registered, but the completer is still
        // stored below.
        if (listener != null)
        {
            listener.addListener(task, executor);
        }
        ((ScheduledHandlerFuture) this.third).completerRef.set(delegateFuture);
        // The returned text names the future after the callable in `second`, using its `toString`.
        return "HandlerScheduledFuture-" + ((Callable) this.second).toString();
    }

    public final TransportContext buildTransportContext()
    {
        // Only backend name and priority are required. `second` holds optional extras and may stay
        // null.
        String missingFields = "";
        if (this.first == null)
        {
            missingFields += " backendName";
        }
        if (this.third == null)
        {
            missingFields += " priority";
        }
        if (missingFields.isEmpty())
        {
            // The fields are filled by `setBackendName` and `setPriority` on a mode-29 instance.
            return new TransportContext((String) this.first, (byte[]) this.second, (Priority) this.third);
        }
        throw new IllegalStateException("Missing required properties:" + missingFields);
    }

    @Override
    public final void onSuccess(final Object textValue) {
        // Every mode ignores the value and calls `complete`, so the mode-specific work on success
        // lives there.
        switch (this.mode)
        {
            case 0:
                final Void result = (Void) textValue;
                complete();
                return;
            case 3:
                final Void result3 = (Void) textValue;
                complete();
                return;
            case 4:
                final Void result4 = (Void) textValue;
                complete();
                return;
            default:
                final Void result5 = (Void) textValue;
                complete();
                return;
        }
    }

    public final androidx.lifecycle.ViewModel createViewModel(Class modelClass, String key)
    {
        // The key is checked for null before anything else.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        final ModelStore viewModelStore = (ModelStore) this.first;
        // Always fails with a NullPointerException
        throw null;
    }

    public final LinkedHashSet snapshotValues() {
        // `first` is the lock object from the mode-5 constructor, and `addCameras` writes the map
        // under the same lock. The copy lets callers iterate without holding it, and the
        // `LinkedHashSet` keeps insertion order and drops duplicate values.
        synchronized (this.first) {
            return new LinkedHashSet(((Map) this.second).values());
        }
    }

    public final long getDurationUs()
    {
        // Returns the current position of the input stored by `initExtractor`, or -1 before any
        // input exists.
        return third != null ? ((PeekableInput) third).getPosition() : -1L;
    }

    public final StreamExtractor createExtractor(Object... args)
    {
        Constructor constructor;
        // Lookups are serialized on the flag in `second`. Once a `ClassNotFoundException` sets the
        // flag, later calls skip the loader and use `third` directly.
        synchronized ((AtomicBoolean) second)
        {
            // Avoid throwing and catching ClassNotFoundException every time if the underlying
            // implementation is still not available.
            if (((AtomicBoolean) second).get())
            {
                constructor = (Constructor) third;
            }
            else
            {
                try
                {
                    // A successful lookup is not stored in `third`, so each call while the flag is
                    // false asks the loader again.
                    constructor = ((ExtractorLoader) (ConstructorSource) first).getConstructor();
                }
                catch (final ClassNotFoundException e)
                {
                    ((AtomicBoolean) second).set(true);
                    // The mode-17 constructor never sets `third`, so after a missing class this is
                    // null and the method returns null.
                    constructor = (Constructor) third;
                }
                catch (final Exception e)
                {
                    // Any failure other than a missing class is wrapped and does not set the flag,
                    // so the next call tries again.
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }
        if (constructor == null)
        {
            return null;
        }
        try
        {
            // The constructor arguments are passed straight through, so they must match the loaded
            // constructor's signature.
            return (StreamExtractor) constructor.newInstance(args);
        }
        catch (final Exception e)
        {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    public final EventTransport
    createEncoder(final Encoding encoding, final PayloadTransformer encodingVersion)
    {
        // Encodings come from the supported set in `first`. An unsupported one throws with that
        // set in the message instead of building a transport.
        if (!((Set) first).contains(encoding))
        {
            throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", encoding, (Set) first));
        }

        return new EventTransport(
                (TransportContext) second,
                encoding,
                encodingVersion,
                (TransportBridge) third);
    }

    /**
     * `third` is a one-line lookahead: a buffered line makes this return true without reading.
     * `nextLine` clears it after consuming it.
     */
    public final boolean hasNextLine() throws IOException
    {
        if ((String) third != null)
        {
            return true;
        }
        else if (!((Queue) second).isEmpty())
        {
            // Lines already in the pending queue (`second`) are returned before any new reads, as
            // they were queued, without trimming.
            third = (String) ((Queue) second).poll();
            third.getClass();
            return true;
        }
        else
        {
            do
            {
                // Lines from the reader are trimmed and blank ones skipped. End of stream leaves
                // `third` null and returns false.
                third = ((BufferedReader) first).readLine();
                if (third == null)
                {
                    return false;
                }
                third = ((String) third).trim();
            }
            while (((String) third).isEmpty());
            return true;
        }
    }

    public final void initExtractor(
            final DataSource dataSource,
            final Uri uri,
            final Map responseHeaders,
            final long position,
            final long length,
            final StreamOutput output
    )
    {
        try
        {
            final DataSourceInput extractorInput =
                    new DataSourceInput(dataSource, position, length);
            // The input is stored even when an extractor already exists, so `getDurationUs`
            // reports the position of the newest input.
            third = extractorInput;
            // If an extractor was picked on an earlier call, the method returns here and does not
            // call `init` on it again.
            if (second != null)
            {
                return;
            }
            final StreamExtractor[] extractors =
                    ((ExtractorFactory) first)
                            .createExtractors(
                                    uri,
                                    responseHeaders);
            final int length2 = extractors.length;
            // Rejects a negative count before it is used as the builder's expected size.
            ArgumentChecks.checkNonnegative("expectedSize", length2);
            final ReadOnlyListBuilder detectedExtractorTypes =
                    new ReadOnlyListBuilder(length2);
            // A single candidate is used without sniffing. With several, the first whose `sniff`
            // returns true wins.
            if (extractors.length == 1)
            {
                second = extractors[0];
            }
            else
            {
                for (StreamExtractor extractor : extractors)
                {
                    try
                    {
                        if (extractor.sniff(
                                extractorInput))
                        {
                            second = extractor;
                            // Sniffing only peeks, so the peek position is reset to let the chosen
                            // extractor read from the start.
                            extractorInput.peekPosition = 0;
                            break;
                        }
                        // Failure details from each rejected candidate are gathered for the
                        // unrecognized-format error.
                        detectedExtractorTypes.addAll((List) extractor.getSniffFailureDetails());
                    }
                    catch (final EOFException e)
                    {
                        // Keep trying
                    }
                    catch (final Throwable throwable)
                    {
                        // After a sniff, the real read position must still equal the start
                        // position unless an extractor was chosen. This state check runs before
                        // the original throwable is rethrown.
                        Checks.checkState(second != null
                                || extractorInput.position == position);
                        extractorInput.peekPosition = 0;
                        throw throwable;
                    }
                    Checks.checkState(second != null
                            || extractorInput.position == position);
                    extractorInput.peekPosition = 0;
                }

                // No candidate recognized the stream; the message lists every candidate in order,
                // joined with ", ".
                if (second == null)
                {
                    final TextJoiner joiner = new TextJoiner(", ");
                    final ArrayReadOnlyList extractorList =
                            ReadOnlyList.fromArray(extractors);
                    final Iterator extractorNames =
                            com.google.android.gms.internal.mlkit_vision_barcode_bundled.s0_2.k(
                                    new MappingFunction(3),
                                    extractorList).iterator();
                    final StringBuilder builder1 = new StringBuilder();
                    joiner.appendTo(builder1, extractorNames);
                    final String message =
                            "None of the available extractors (" + builder1.toString() + ") could read the stream.";
                    uri.getClass();
                    final ArrayReadOnlyList supportedFormats =
                            detectedExtractorTypes.build();
                    final UnrecognizedFormatException exception =
                            new UnrecognizedFormatException(message, null, false, 1);
                    ReadOnlyList.fromCollection(supportedFormats);
                    throw exception;
                }
            }
            ((StreamExtractor) second).init(output);
        }
        catch (final Throwable undeclared)
        {
            // Checked exceptions from sniffing or init are rethrown unchanged without being
            // declared.
            throw rethrowUnchecked(undeclared);
        }
    }

    public final void addCameras(final CameraFactory cameras) throws CameraInitException
    {
        // Writes happen under the same lock as `snapshotValues`, so a snapshot never sees a
        // half-filled map.
        synchronized (this.first)
        {
            try
            {
                cameras.getClass();
                // The ids are copied into a `LinkedHashSet`, which removes duplicates and keeps
                // order. A repeated id therefore gets its camera only once, and an id already in
                // the map is replaced.
                for (final String cameraId : new LinkedHashSet<>(cameras.availableCameraIds))
                {
                    LogUtil.debug("CameraRepository", "Added camera: " + cameraId);
                    ((Map) this.second).put(
                            cameraId, cameras.getCamera(cameraId)
                    );
                }
            }
            catch (final CameraAccessFailure exception)
            {
                // An access failure from any camera aborts the loop; cameras added before it stay
                // in the map.
                throw new CameraInitException(exception);
            }
        }
    }

    public final String nextLine() throws IOException
    {
        // Calling this after the last line throws rather than returning null.
        if (!hasNextLine())
        {
            throw new NoSuchElementException();
        }
        final String result = (String) third;
        // Clearing the lookahead makes the next `hasNextLine` fetch a fresh line.
        third = null;
        return result;
    }

    @Override
    public final Object persistEvent()
    {
        final EventScheduler scheduler = (EventScheduler) this.first;
        final Object[] formatArgs = new Object[3];
        final TransportContext transportContext = (TransportContext) this.second;
        final EventInternal event = (EventInternal) this.third;
        // `first` holds the scheduler, `second` the context and `third` the event, all from the
        // four-argument constructor. Note that constructor rotates its arguments into the slots.
        final SqlEventStore eventStore = (SqlEventStore) scheduler.eventStore;
        formatArgs[0] = transportContext.priority;
        formatArgs[1] = event.transportName;
        formatArgs[2] = transportContext.backendName;
        Log.d("TransportRuntime.".concat("SQLiteEventStore"),
                String.format("Storing event with priority=%s, name=%s for destination %s", formatArgs));
        ((Long) eventStore
                .inTransaction(
                        new MultiRoleHolder(
                                eventStore,
                                transportContext,
                                event,
                                25,
                                0))).longValue();
        ((WorkScheduler) scheduler.workScheduler)
                .schedule(
                        transportContext, 1, false);
        return null;
    }

    public final void failAll(final Exception e, final boolean isKeepAlive)
    {
        // Clearing the current session first means a session enqueued from inside an `onError`
        // callback starts a new provisioning request.
        this.second = null;
        // The set is copied and then cleared before callbacks run, so callbacks that change the
        // set do not affect this loop.
        final ReadOnlyList listeners =
                ReadOnlyList.fromCollection(
                        (Set) this.first);
        ((Set) this.first).clear();
        final ReadOnlyListIterator iterator = listeners.listIterator(0);
        while (iterator.hasNext())
        {
            final ProvisionSession listener = (ProvisionSession) iterator.next();
            listener.getClass();
            // Error code 1 is sent when `isKeepAlive` is true and 3 otherwise; every session in
            // the set receives the same exception.
            listener.onError(isKeepAlive ? 1 : 3, e);
        }
    }

    @Override
    public final void onFailure(final Throwable t)
    {
        switch (this.mode)
        {
            case 0:
                // In mode 0 any failure is treated as a broken invariant and rethrown wrapped.
                throw new IllegalStateException(
                        "Future should never fail. Did it get completed by GC?",
                        t);
            case 3:
                // In mode 3, a cancellation cancels the future in `second`. Any other failure
                // completes the completer in `first` with null; only the result of that call is
                // passed to the state check.
                camera.Checks.checkState(null,
                        t instanceof RequestCancelledException
                                ? ((CancellableFuture) this.second).cancel(false)
                                : ((Completer) this.first).set(null));
                return;
            case 4:
                final boolean result =
                        t instanceof RequestCancelledException;
                // Mode 4 accepts only cancellation; the state check fails for anything else. The
                // consumer then receives result code 1 with the surface, where success in
                // `complete` sends code 0.
                camera.Checks.checkState("Camera surface session should only fail with request cancellation. Instead failed due to:\n"
                        + t,
                        result);
                ((ResultConsumer) this.second).accept(
                        new SurfaceResult(1, (Surface) this.first));
                return;
            default:
                ((Completer) this.first).setException(t);
        }
    }

    public final void complete()
    {
        switch (this.mode) {
            // Mode 0 releases both the surface and its texture; nothing else may use them
            // afterwards.
            case 0:
                ((Surface) this.first).release();
                ((SurfaceTexture) (this.second)).release();
                return;
            case 3:
                // The check fails if the completer had already been set or cancelled.
                final boolean success = ((Completer) this.first).set(null);
                camera.Checks.checkState(null, success);
                return;
            case 4:
                ((ResultConsumer) this.second).accept(
                        new SurfaceResult(0, (Surface) this.first));
                return;
            default:
                ((Completer) this.first).set(
                        (CameraResult) this.second);
        }
    }

    public final void enqueue(final ProvisionSession videoAssetItem)
    {
        ((Set) this.first).add(videoAssetItem);
        // Only one provisioning request runs at a time. A session arriving while `second` is set
        // just waits in the set.
        if ((ProvisionSession) this.second != null)
        {
            return;
        }

        // The new session becomes current, stores its request, and posts it to its own handler as
        // message 1. The message carries a fresh load id, a flag of true and the current
        // elapsed-realtime timestamp.
        this.second = videoAssetItem;
        final ProvisionRequest renderer =
                videoAssetItem.mediaDrm.getProvisionRequest();
        videoAssetItem.currentRequest = renderer;
        final Handler queueHandler = videoAssetItem.requestHandler;
        queueHandler.obtainMessage(
                        1,
                        new RequestTask(
                                LoadInfo.ID_COUNTER.getAndIncrement(),
                                true,
                                SystemClock.elapsedRealtime(),
                                renderer))
                .sendToTarget();
    }

    public final void setBackendName(final String backendName)
    {
        if (backendName == null)
        {
            throw new NullPointerException("Null backendName");
        }
        this.first = backendName;
    }

    public final void setPriority(final Priority priority) {
        if (priority == null)
        {
            throw new NullPointerException("Null priority");
        }
        this.third = priority;
    }

    /**
     * Mode 5 creates the lock object, camera map and session set used by `snapshotValues` and
     * `addCameras`. Mode 29 clears the builder slots, and any other mode leaves the slots null.
     */
    public MultiRoleHolder(int mode) {
        this.mode = mode;
        if (mode != 5)
        {
            if (mode != 29)
            {
                return;
            }
            this.first = null;
            this.second = null;
            this.third = null;
            return;
        }
        this.first =
                new Object();
        this.second =
                new LinkedHashMap();
        this.third =
                new HashSet();
    }

    public MultiRoleHolder(Context context, int mode)
    {
        this.mode = mode;
        // Any mode other than 19 is replaced by 11 and stores the application context with a plain
        // data source factory for `createDataSource`. Mode 19 stores two fixed key strings and the
        // context as given.
        if (mode != 19)
        {
            this.mode = 11;
            this.first = context.getApplicationContext();
            this.second = new PlainDataSourceFactory();
            return;
        }
        this.first = "com.dexterous.flutterlocalnotifications.CALLBACK_DISPATCHER_HANDLE_KEY";
        this.second = "com.dexterous.flutterlocalnotifications.CALLBACK_HANDLE_KEY";
        this.third = context;
    }

    /**
     * Keeps the application context rather than the given one, so the holder does not keep a
     * shorter-lived context alive.
     */
    public MultiRoleHolder(final Context context, final PlainDataSourceFactory extractors)
    {
        this.mode = 11;
        this.first = context.getApplicationContext();
        this.second = extractors;
    }

    public MultiRoleHolder(final Context context, final ReportingConfig customTokenProvider)
    {
        this.mode = 28;
        this.third = customTokenProvider;
        final BackendDestination destination = BackendDestination.DEFAULT;
        // The runtime registry must be initialized with the context before `getInstance` can hand
        // out a factory.
        RuntimeRegistry.initialize(context);
        final MultiRoleHolder transportFactory =
                RuntimeRegistry.getInstance().newFactory(destination);
        // The `first` transport is created only when JSON encoding is supported. Otherwise `first`
        // stays null and only `second` is available.
        if (BackendDestination.SUPPORTED_ENCODINGS.contains(
                new Encoding("json")))
        {
            this.first =
                    new LazyValue(
                            new TransportSupplier(
                                    0,
                                    transportFactory));
        }
        this.second =
                new LazyValue(
                        new TransportSupplier(
                                1,
                                transportFactory));
    }

    public MultiRoleHolder(final androidx.lifecycle.ViewModelStoreOwner owner, final androidx.lifecycle.r0_2 factory) {
        // Default creation extras come from the owner when it provides them, and `EmptyExtras`
        // otherwise.
        this(
                owner.getViewModelStore(),
                factory,
                owner instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory
                        ? ((androidx.lifecycle.HasDefaultViewModelProviderFactory) owner)
                                .getDefaultViewModelCreationExtras()
                        : EmptyExtras.INSTANCE);
    }

    public MultiRoleHolder(
            final ModelStore store,
            final androidx.lifecycle.ViewModelProvider.Factory factory,
            final ViewModelExtras defaultCreationExtras)
    {
        this.mode = 9;
        // Each argument is checked for null before being stored, so a missing value fails here
        // rather than later in `createViewModel`.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(store, "store");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(factory, "factory");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(defaultCreationExtras, "defaultCreationExtras");
        this.first = store;
        this.second = factory;
        this.third = defaultCreationExtras;
    }

    public MultiRoleHolder(final SessionManager onBackPressedDispatcher)
    {
        this.mode = 14;
        // The dispatcher goes in `third`; `first` starts as an empty set.
        this.third = onBackPressedDispatcher;
        this.first = new HashSet();
    }

    public MultiRoleHolder(final Object first, final Object second, final Object third, final int mode)
    {
        this.mode = mode;
        // Arguments are rotated: the first goes to `third`, the second to `first`, the third to
        // `second`. `persistEvent` therefore expects the scheduler as the second argument.
        this.third = first;
        this.first = second;
        this.second = third;
    }

    public MultiRoleHolder(final Object first, final Object second, final Object third, final int mode, final int i)
    {
        // The trailing `int` only tells this overload apart from the rotating one; arguments are
        // stored in order.
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public MultiRoleHolder(final String id, final int mode)
    {
        this.mode = mode;
        // Any mode other than 18 sets up `filterSupportedSizes` for the given camera id. Mode 18
        // treats the string as a MIME type and builds the track format used by `init`.
        if (mode != 18)
        {
            this.second =
                    (ExtraSizesQuirk)
                            // A non-null Quirks instance is returned if device is in this quirk
                            DeviceQuirkRegistry.QUIRKS.get(ExtraSizesQuirk.class);
            this.first = id;
            this.third = new CameraSizeHelper(id, 0);
            return;
        }
        final TrackFormatBuilder builder =
                new TrackFormatBuilder();
        builder.sampleMimeType = MimeTypeUtil.normalize(
                id);
        this.first = builder.build();
    }

    public MultiRoleHolder(final String str, final AnnotationParser annotationParser, final MetadataRecord metadata)
    {
        this.mode = 26;
        this.third = str;
        this.first = annotationParser;
        this.second = metadata;
    }

    public MultiRoleHolder(final ArrayDeque pendingSkippedLines, final BufferedReader source)
    {
        this.mode = 15;
        // The queue in `second` holds lines handed out before the reader in `first`, as
        // `hasNextLine` shows.
        this.second = pendingSkippedLines;
        this.first = source;
    }

    public MultiRoleHolder(final ExtractorLoader extension)
    {
        this.mode = 17;
        this.first = extension;
        // The flag starts false, so the first `createExtractor` call asks the loader.
        this.second = new AtomicBoolean(false);
    }

    public MultiRoleHolder(final SurfaceSpec outputDimensions, final ResultConsumer effectConsumer, final Surface surface)
    {
        this.mode = 4;
        this.third = outputDimensions;
        this.second = effectConsumer;
        this.first = surface;
    }

    public MultiRoleHolder(final ExtractorFactory extractorsFactory)
    {
        // `second` stays null, which tells `initExtractor` that no extractor has been picked yet.
        this.mode = 16;
        this.first = extractorsFactory;
    }

    public MultiRoleHolder(final AudioStage[] providedAudioProcessors)
    {
        this.mode = 12;
        final SpeedAudioStage playingSpeedAudioProcessor =
                new SpeedAudioStage();
        final PitchAudioStage playingPitchAudioProcessor =
                new PitchAudioStage();
        // The pitch stage starts at unit speed and pitch, with unset formats, empty buffers and a
        // pending output rate of -1.
        playingPitchAudioProcessor.speed = 1.0f;
        playingPitchAudioProcessor.pitch = 1.0f;
        playingPitchAudioProcessor.pendingInputFormat = AudioFormatSpec.NOT_SET;
        playingPitchAudioProcessor.pendingOutputFormat = AudioFormatSpec.NOT_SET;
        playingPitchAudioProcessor.inputFormat = AudioFormatSpec.NOT_SET;
        playingPitchAudioProcessor.outputFormat = AudioFormatSpec.NOT_SET;
        final ByteBuffer emptyBuffer =
                AudioStage.EMPTY_BUFFER;
        playingPitchAudioProcessor.buffer = emptyBuffer;
        playingPitchAudioProcessor.shortBuffer = emptyBuffer.asShortBuffer();
        playingPitchAudioProcessor.outputBuffer = emptyBuffer;
        playingPitchAudioProcessor.pendingOutputSampleRate = -1;
        // The chain holds the provided stages followed by the speed and pitch stages. For example,
        // 3 provided stages give a length of 5, with speed at index 3 and pitch at index 4.
        this.first = new AudioStage[2 + providedAudioProcessors.length];
        System.arraycopy(
                providedAudioProcessors,
                0,
                this.first,
                0,
                providedAudioProcessors.length);
        this.second =
                playingSpeedAudioProcessor;
        this.third =
                playingPitchAudioProcessor;
        final AudioStage[] audioProcessors =
                (AudioStage[]) this.first;
        audioProcessors[providedAudioProcessors.length] = playingSpeedAudioProcessor;
        audioProcessors[providedAudioProcessors.length + 1] = playingPitchAudioProcessor;
    }

    public MultiRoleHolder(final AudioStage[] providedAudioProcessors,
                           final SpeedAudioStage playingSpeedProcessor,
                           final PitchAudioStage playingPitchProcessor)
    {
        this.mode = 12;
        // Same layout as the other audio constructor, but it uses the caller's speed and pitch
        // stages as they are.
        this.first = new AudioStage[2 + providedAudioProcessors.length];
        System.arraycopy(
                providedAudioProcessors,
                0,
                this.first,
                0,
                providedAudioProcessors.length);
        this.second = playingSpeedProcessor;
        this.third = playingPitchProcessor;
        final AudioStage[] audioProcessors =
                (AudioStage[]) this.first;
        audioProcessors[providedAudioProcessors.length] = playingSpeedProcessor;
        audioProcessors[providedAudioProcessors.length + 1] = playingPitchProcessor;
    }

    /** @noinspection RedundantThrows*/
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable throwable) throws T
    {
        // Because of type erasure, the cast to `T` is not checked at run time. Any throwable,
        // checked ones included, is thrown as it is without a `throws` clause. The
        // `RuntimeException` return type only lets callers write `throw`.
        throw (T)throwable;
    }
}
