package util;

import android.os.Build;

public final class Sdk {

    /**
     * Notification channels exist from API 26.
     */
    public static final boolean hasChannels = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

    /**
     * Build switch of the extended edition: more names, both promo menu items, promo every 25
     * starts.
     */
    public static final boolean extended = false;
}
