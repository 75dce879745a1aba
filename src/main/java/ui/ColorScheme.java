package ui;

import android.content.Context;

/**
 * The app's colours, read from resources by the application.
 */
public final class ColorScheme {

    public int primary;

    public ColorScheme(Context context) {
    }
}
