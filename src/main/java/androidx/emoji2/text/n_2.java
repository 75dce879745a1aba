package androidx.emoji2.text;

import android.content.Context;

/**
 * Holds the context that services are started from.
 */
public final class n_2 {

    public final Context b;

    public n_2(Context context, boolean replaceAll) {
        this.b = context;
    }
}
