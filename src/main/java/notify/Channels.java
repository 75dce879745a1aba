/*
 * Registers a notification channel with the system notification manager, API 26 and later.
 */
package notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class Channels {

    public static void register(NotificationManager manager, NotificationChannel channel) {
        manager.createNotificationChannel(channel);
    }
}
