/*
 * Opens event_store.db at schema version 1 and creates four tables linked by foreign keys:
 * deleting a context deletes its events, and deleting an event deletes its payload chunks and
 * metadata rows. inTransaction runs a function on the writable database inside one transaction,
 * and getTransportContextId finds an existing context row by backend name, priority and extras.
 */
package eventstore;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import java.util.ArrayList;

import scheduling.PriorityMapping;
import transport.TransportContext;
import transportapi.Encoding;

// The SQLite event log: contexts, events, payload chunks and metadata.
public final class SqlEventStore extends SQLiteOpenHelper {
    public static final Encoding DEFAULT_ENCODING = new Encoding("proto");

    public final EventStoreConfig config;

    public SqlEventStore(Context context) {
        this(context, EventStoreConfig.DEFAULT);
    }

    public SqlEventStore(Context context, EventStoreConfig config) {
        super(context, "event_store.db", null, 1);
        this.config = config;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // SQLite leaves foreign keys off on each new connection; turning them on in onConfigure
        // makes the ON DELETE CASCADE clauses take effect.
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                + " priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL, extras TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL"
                + " REFERENCES transport_contexts(_id) ON DELETE CASCADE, transport_name TEXT NOT NULL,"
                + " timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload_encoding TEXT,"
                + " payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL,"
                + " inline BOOLEAN NOT NULL DEFAULT 1)");
        // The composite key allows one chunk per sequence number within an event.
        db.execSQL("CREATE TABLE event_payloads (event_id INTEGER NOT NULL REFERENCES events(_id)"
                + " ON DELETE CASCADE, sequence_num INTEGER NOT NULL, bytes BLOB NOT NULL,"
                + " PRIMARY KEY (event_id, sequence_num))");
        db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL"
                + " REFERENCES events(_id) ON DELETE CASCADE, name TEXT NOT NULL, value TEXT)");
        // Indexes event_id, so lookups of an event's metadata and its cascaded deletes need no
        // full table scan.
        db.execSQL("CREATE INDEX event_metadata_event_id ON event_metadata (event_id)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only schema version 1 exists.
    }

    public SQLiteDatabase getDb() {
        // getWritableDatabase opens or creates the file on first use, running onConfigure and
        // onCreate, and throws if the database cannot be opened.
        return getWritableDatabase();
    }

    public Object inTransaction(StoreFunction function) {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            // Commits only if apply returns: an exception skips setTransactionSuccessful, so
            // endTransaction rolls back and the exception propagates.
            Object result = function.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** The matching transport_contexts row id, or null; extras are encoded as the insert does. */
    public static Long getTransportContextId(SQLiteDatabase db, TransportContext context) {
        ArrayList<String> args = new ArrayList<>();
        args.add(context.backendName);
        // Priority is compared through its integer mapping and bound as text; the INTEGER column's
        // affinity makes it compare as a number.
        args.add(String.valueOf(PriorityMapping.toInt(context.priority)));
        // NULL never equals anything in SQL, so absent extras need IS NULL rather than an = ?
        // argument.
        String where = "backend_name = ? AND priority = ? AND extras IS NULL";
        if (context.extras != null) {
            where = "backend_name = ? AND priority = ? AND extras = ?";
            // Flag 0 is Base64.DEFAULT, so a row matches only if its extras were encoded the same
            // way when inserted.
            args.add(Base64.encodeToString(context.extras, 0));
        }
        // Try-with-resources closes the cursor on every path, including when the query throws.
        try (Cursor cursor = db.query("transport_contexts", new String[] {"_id"}, where,
                args.toArray(new String[0]), null, null, null)) {
            // The first matching row wins; no match gives null rather than 0.
            return cursor.moveToFirst() ? cursor.getLong(0) : null;
        }
    }
}
