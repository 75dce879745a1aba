/*
 * Calls every registered SettingsListener when a setting changes.
 */
package settings;

import java.util.ArrayList;
import java.util.List;

import prefs.SettingsListener;

/**
 * Tells its observers that a setting changed.
 */
public final class SettingsEvents {

    public final List<SettingsListener> observers = new ArrayList<>();

    public void changed() {
        // Runs in list order on the caller's thread; changing the list meanwhile throws
        // ConcurrentModificationException.
        for (SettingsListener observer : observers) {
            observer.onSettingsChanged();
        }
    }
}
