package notify;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The system notification manager, and the side channel shared by every caller under LOCK.
 */
public final class Notifier {

    public static final Object LOCK = new Object();
    public static SideChannel sideChannel;

    public final Context context;
    public final NotificationManager manager;

    public Notifier(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
