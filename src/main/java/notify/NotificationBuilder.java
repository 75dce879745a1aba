/*
 * Gathers notification settings in public fields and flags, in any order. build passes them to a
 * NotificationCompat builder, then copies the flags, sound and audio settings from the held base
 * notification onto the result. limitLength shortens long texts before they are assigned.
 */
package notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * The parts of a notification, set in place; build() hands them to NotificationCompat. The base
 * notification carries the icon, sound and flags.
 */
public final class NotificationBuilder {

    /**
     * Longer texts are cut to this many characters.
     */
    public static final int MAX_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    /**
     * Used only as a store: build reads its icon, flags, sound, audioStreamType and
     * audioAttributes.
     */
    public final Notification notification = new Notification();
    public int priority;
    public PendingIntent contentIntent;
    public boolean localOnly;
    public boolean silent;
    public int color;
    public CharSequence contentTitle;
    public CharSequence contentText;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public void setFlag(int mask, boolean value) {
        // Sets or clears only the bits in mask: with flags 0b0101 and mask 0b0100, false gives
        // 0b0001.
        notification.flags = value ? notification.flags | mask : notification.flags & ~mask;
    }

    public Notification build() {
        Notification built = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setPriority(priority)
                .setContentIntent(contentIntent)
                .setLocalOnly(localOnly)
                .setSilent(silent)
                .setColor(color)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .build();
        // The OR keeps the flags the compat builder set and adds those of the base notification.
        built.flags |= notification.flags;
        // These fields are copied as they are, replacing what the compat builder set; on API 26
        // and later the channel's sound settings govern playback.
        built.sound = notification.sound;
        built.audioStreamType = notification.audioStreamType;
        built.audioAttributes = notification.audioAttributes;
        return built;
    }

    public static CharSequence limitLength(CharSequence text) {
        // Null passes through unchanged; a text of 6000 characters becomes its first 5120.
        return text != null && text.length() > MAX_LENGTH ? text.subSequence(0, MAX_LENGTH) : text;
    }
}
