/*
 * Tests settings and background parts. The settings button opens SettingsActivity, whose switches
 * start from stored values and write changes to storage and its YAML. The stay-resident switch
 * starts and stops ClipboardService with its ongoing notification, id 2, on the clipboard channel.
 * A fifteen-minute repeating alarm targets ClipboardAlarmService, which brings that notification
 * back only when given an intent.
 */
package com.brameza.clipboard;

import static com.brameza.clipboard.MainActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brameza.clipboard.activity.MainActivity;
import com.brameza.clipboard.activity.SettingsActivity;
import com.brameza.clipboard.alarm.service.ClipboardAlarmService;
import com.brameza.clipboard.app.ClipboardApplication;
import com.brameza.clipboard.service.ClipboardService;
import com.quadatia.epic.storage.Waits;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

/** Settings, the stay-resident notification and the alarm. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static ShadowNotificationManager notifications(Context context) {
        // Shadow of the system NotificationManager, for reading channels and posted notifications
        // by id.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void switchesShowAndStoreTheSettings() throws Exception {
        MainActivity main = MenuTest.main();
        click(main.findViewById(R.id.buttonSettings));
        // The settings button starts SettingsActivity; that intent is reused to build the
        // activity.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());

        ClipboardApplication app = Waits.app();
        // copyClose is set before the activity is built, so all four switches start checked.
        app.storage.copyClose(true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        assertTrue(settings.hapticFeedback.isChecked());
        assertTrue(settings.displayToast.isChecked());
        assertTrue(settings.copyOnExit.isChecked());
        assertTrue(settings.stayResident.isChecked());

        // Each toggle writes at once: storage reads false with no further call, and the YAML shows
        // it after Waits.app.
        settings.hapticFeedback.toggle();
        settings.displayToast.toggle();
        settings.copyOnExit.toggle();
        assertFalse(app.storage.hapticFeedback());
        assertFalse(app.storage.toast());
        assertFalse(app.storage.copyClose());
        Waits.app();
        String yaml = AppStartTest.read(new File(app.getFilesDir(), "ClipboardStorage.yml"));
        assertTrue(yaml.contains("hapticFeedback: false"));
        assertTrue(yaml.contains("toast: false"));
    }

    @Test
    public void stayResidentKeepsTheServiceAndItsNotification() throws Exception {
        ClipboardApplication app = Waits.app();
        // Starting the app already started ClipboardService and posted notification 2 on the
        // clipboard channel.
        assertEquals(ClipboardService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("clipboard", notifications(app).getNotificationChannels().get(0).getId());
        Notification notification = notifications(app).getNotification(2);
        // FLAG_ONGOING_EVENT keeps the notification from being dismissed by the user; its color
        // comes from the app's colorScheme and a tap opens MainActivity.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("Clipboard", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Recording the clipboard", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(app.colorScheme.primary, notification.color);
        assertEquals(R.drawable.ic_notification, notification.getSmallIcon().getResId());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Turning stay-resident off cancels notification 2 and stops the service; turning it on
        // again posts the notification again.
        settings.stayResident.toggle();
        assertNull(notifications(app).getNotification(2));
        assertEquals(ClipboardService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        settings.stayResident.toggle();
        assertNotNull(notifications(app).getNotification(2));
    }

    @Test
    public void alarmStartsTheServiceThatRunsTheStartupTaskAgain() throws Exception {
        ClipboardApplication app = Waits.app();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The repeating alarm uses INTERVAL_FIFTEEN_MINUTES and its PendingIntent targets
        // ClipboardAlarmService.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarm.interval);
        assertEquals(ClipboardAlarmService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing all notifications lets the test see whether the service posts one again.
        manager.cancelAll();
        ClipboardAlarmService service = Robolectric.buildService(ClipboardAlarmService.class).create().get();
        // A null intent posts nothing, while any intent, even an empty one, brings notification 2
        // back.
        service.onStartCommand(null, 0, 1);
        Waits.app();
        assertNull(notifications(app).getNotification(2));

        service.onStartCommand(new Intent(), 0, 2);
        Waits.app();
        assertNotNull(notifications(app).getNotification(2));
    }
}
