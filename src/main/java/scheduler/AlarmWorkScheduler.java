/*
 * Turns a transport context into an upload alarm: backend, priority code and optional extras are
 * encoded in a broadcast intent, a matching pending alarm is checked, and a backoff delay sets the
 * elapsed-realtime trigger.
 */
package scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;

import scheduling.PriorityMapping;
import transport.TransportContext;

/**
 * Schedules a context's upload as a one-shot alarm whose broadcast names the context in its data
 * URI. Unless forced, a context with an alarm still pending is left alone. The delay is delta
 * doubled per further attempt, capped at maxAllowedDelay.
 */
public final class AlarmWorkScheduler implements WorkScheduler {
    public static final String ACTION_UPLOAD = "transport.action.UPLOAD";
    private static final int FLAGS = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;

    public final Context context;
    public final ConfigValue config;

    public AlarmWorkScheduler(Context context, ConfigValue config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public void schedule(TransportContext transportContext, int attemptNumber, boolean force) {
        // Backend name and priority code go into the data URI so intents for different contexts
        // differ under PendingIntent matching; the attempt number, sent as an extra, takes no part
        // in that match.
        Uri.Builder data = new Uri.Builder().scheme("transport").authority(transportContext.backendName)
                .appendQueryParameter("priority", String.valueOf(PriorityMapping.toInt(transportContext.priority)));
        if (transportContext.extras != null) {
            // NO_WRAP keeps line breaks out of the Base64 text inside the query parameter.
            data.appendQueryParameter("extras", Base64.encodeToString(transportContext.extras, Base64.NO_WRAP));
        }
        Intent intent = new Intent(ACTION_UPLOAD, data.build()).setPackage(context.getPackageName())
                .putExtra("attemptNumber", attemptNumber);
        // FLAG_NO_CREATE only looks up an existing PendingIntent for this intent and returns null
        // when there is none.
        if (!force && PendingIntent.getBroadcast(context, 0, intent, FLAGS | PendingIntent.FLAG_NO_CREATE) != null) {
            return;
        }
        // The shift is clamped to 0..20 so attempts 0 and 1 both give delta and large attempts
        // cannot overflow the shift; with delta 30000 and attempt 3 the shift is 2, giving 120000
        // before the maxAllowedDelay cap.
        long delay = Math.min(config.delta << Math.min(Math.max(attemptNumber - 1, 0), 20), config.maxAllowedDelay);
        // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent, so a forced
        // reschedule carries the new attempt number.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, FLAGS | PendingIntent.FLAG_UPDATE_CURRENT);
        // ELAPSED_REALTIME does not wake the device; setting an alarm with the same PendingIntent
        // replaces any earlier one for it.
        context.getSystemService(AlarmManager.class)
                .set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delay, operation);
    }
}
