/*
 * Pairs a built notification with the package name it belongs to; both fields are final.
 */
package notify;

import android.app.Notification;

/**
 * A notification waiting for the side channel.
 */
public final class PendingNotify {

    /**
     * The package the notification is posted for.
     */
    public final String packageName;
    public final Notification notification;

    public PendingNotify(String packageName, Notification notification) {
        this.packageName = packageName;
        this.notification = notification;
    }
}
