package util;

import android.content.Context;

/**
 * Holds the context that services are started from.
 */
public final class ServiceContext {

    public final Context context;

    /**
     * The flag is not used.
     */
    public ServiceContext(Context context, boolean flag) {
        this.context = context;
    }
}
