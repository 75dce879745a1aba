/*
 * STAND-IN for the notification side channel, which hands notifications to side-channel listener
 * services of old devices (API 19 and older). No such listener is reached here: the handler takes
 * each PendingNotify and drops it.
 */
package notify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class SideChannel {

    public final Handler handler = new Handler(Looper.getMainLooper());

    public SideChannel(Context context) {
    }
}
