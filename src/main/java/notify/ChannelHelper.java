/*
 * Each method forwards one call to a NotificationChannel. A channel is configured with these
 * setters and then handed to Channels.register. The system keeps sound, lights and vibration as
 * they were at the first registration, so these setters must run before it.
 */
package notify;

import android.app.NotificationChannel;
import android.media.AudioAttributes;
import android.net.Uri;

/**
 * Notification channel calls, API 26 and later.
 */
public final class ChannelHelper {

    /**
     * importance takes one of the NotificationManager IMPORTANCE_ constants; the id names the
     * channel within the app.
     */
    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static void setDescription(NotificationChannel channel, String description) {
        channel.setDescription(description);
    }

    public static void setGroup(NotificationChannel channel, String group) {
        channel.setGroup(group);
    }

    public static void setShowBadge(NotificationChannel channel, boolean show) {
        channel.setShowBadge(show);
    }

    /**
     * A null sound makes the channel silent.
     */
    public static void setSound(NotificationChannel channel, Uri sound, AudioAttributes attributes) {
        channel.setSound(sound, attributes);
    }

    public static void enableLights(NotificationChannel channel, boolean lights) {
        channel.enableLights(lights);
    }

    public static void setLightColor(NotificationChannel channel, int color) {
        channel.setLightColor(color);
    }

    /**
     * The pattern alternates off and on durations in milliseconds, starting with an initial delay.
     */
    public static void setVibrationPattern(NotificationChannel channel, long[] pattern) {
        channel.setVibrationPattern(pattern);
    }

    public static void enableVibration(NotificationChannel channel, boolean vibration) {
        channel.enableVibration(vibration);
    }
}
