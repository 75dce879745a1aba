/*
 * Receives SettingsEvents.changed calls, one for each registered observer.
 */
package prefs;

public interface SettingsListener {

    void onSettingsChanged();
}
