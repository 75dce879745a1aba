/*
 * Pairs the application context with a Notifier built from it.
 */
package status;

import android.content.Context;

import notify.Notifier;

public final class NotificationHelper {

    public final Context app;
    public final Notifier manager;

    public NotificationHelper(Context app) {
        this.app = app;
        this.manager = new Notifier(app);
    }
}
