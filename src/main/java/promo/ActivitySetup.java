package promo;

import android.app.Activity;

import com.quadatia.andes.app.AndesApplication;

/**
 * Counts one start of an activity.
 */
public final class ActivitySetup {

    public ActivitySetup(Activity activity) {
        ((AndesApplication) activity.getApplicationContext()).storageGen.activityInc();
    }
}
