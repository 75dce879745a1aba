/*
 * Sets, at construction, an inexact repeating alarm that starts ClipboardAlarmService about every
 * fifteen minutes.
 */
package watcher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

import com.brameza.clipboard.alarm.service.ClipboardAlarmService;
import com.brameza.clipboard.app.ClipboardApplication;

import util.Intents;

/**
 * Schedules the repeating alarm that starts ClipboardAlarmService.
 */
public final class ClipboardWatcher {

    public final ClipboardApplication app;

    public ClipboardWatcher(ClipboardApplication app) {
        this.app = app;
        PendingIntent service = PendingIntent.getService(app, 0,
                Intents.of(app, ClipboardAlarmService.class), Intents.PENDING_FLAGS);
        // The first alarm fires one interval after now; ELAPSED_REALTIME counts from boot and does
        // not wake the device.
        long interval = AlarmManager.INTERVAL_FIFTEEN_MINUTES;
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(
                AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval, interval, service);
    }
}
