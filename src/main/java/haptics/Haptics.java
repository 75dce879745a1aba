package haptics;

import android.os.Vibrator;

/**
 * Holds the vibrator that haptic feedback uses.
 */
public final class Haptics {

    public Vibrator vibrator;

    /**
     * The arguments are not used: feedback vibrates for the time its caller gives.
     */
    public Haptics(int durationMs, boolean repeat) {
    }
}
