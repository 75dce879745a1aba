package util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class Intents {

    /**
     * FLAG_IMMUTABLE is required for pending intents from API 31; FLAG_UPDATE_CURRENT replaces the
     * extras of a matching pending intent.
     */
    public static final int PENDING_FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

    public static Intent of(Context context, Class<?> type) {
        return new Intent(context, type);
    }
}
