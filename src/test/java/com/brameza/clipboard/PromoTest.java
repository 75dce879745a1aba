/*
 * Tests the extras menu, the promo dialog and AdsCheck. Menu visibility follows the age of
 * storageGen's installedTs: rate shows at install time and donate after two days. The promo opens
 * after a three-second idle when activity counts and install age allow it, and not once
 * SUB_REMOVEADS is in billing's purchased set. Billing here answers BILLING_UNAVAILABLE, whose
 * message is toasted for both the donate item and the promo's positive button.
 */
package com.brameza.clipboard;

import static com.brameza.clipboard.MainActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;

import androidx.appcompat.view.menu.MenuBuilder;

import com.brameza.clipboard.activity.MainActivity;
import com.brameza.clipboard.app.ClipboardApplication;
import com.quadatia.andes.billing.common.AndesBillingResponseCode;
import com.quadatia.andes.billing.common.AndesProduct;
import com.quadatia.epic.storage.Waits;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import promo.AdsCheck;
import promo.PromoController;

/** The extras menu, the purchase check and the promo. */
@RunWith(RobolectricTestRunner.class)
public class PromoTest {

    /**
     * Milliseconds in one day, used to move the install time back.
     */
    static final long DAY = 24L * 60L * 60L * 1000L;

    static String started(ClipboardApplication app) {
        // Data URI of the next activity started through the application, which is how the market
        // intents are checked.
        return shadowOf(app).getNextStartedActivity().getDataString();
    }

    @Test
    public void extrasBuyRateShareAndShowByInstalledDays() throws Exception {
        MainActivity activity = MenuTest.main();
        ClipboardApplication app = Waits.app();
        // A MenuBuilder lets the test create and prepare the options menu directly and read item
        // visibility.
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.menu_donate).isVisible());
        assertTrue(menu.findItem(R.id.menu_rate_app).isVisible());
        // Moving installedTs two days back flips visibility: donate shows and rate hides.
        app.storageGen.installedTs(System.currentTimeMillis() - 2 * DAY);
        activity.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.menu_donate).isVisible());
        assertFalse(menu.findItem(R.id.menu_rate_app).isVisible());

        shadowOf(activity).clickMenuItem(R.id.menu_donate);
        assertEquals(AndesBillingResponseCode.BILLING_UNAVAILABLE.message(), ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clickMenuItem(R.id.menu_rate_app);
        assertEquals("market://details?id=com.brameza.clipboard", started(app));
        shadowOf(activity).clickMenuItem(R.id.menu_more_apps);
        assertEquals("market://search?q=pub:Sample+Studio", started(app));
        shadowOf(activity).clickMenuItem(R.id.menu_share_app);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Try this clipboard manager: https://play.google.com/store/apps/details?id=com.brameza.clipboard",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // With unresolvable activities failing, rating falls back to a warning under the Logs tag.
        shadowOf(app).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.menu_rate_app);
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("Logs").get(0).type);
    }

    @Test
    public void promoOpensEveryFifthStartWhenDue() throws Exception {
        ClipboardApplication app = Waits.app();
        // Marking the Android 10 notice as shown keeps that dialog from being the latest one.
        app.storage.android29Shown(true);
        app.storageGen.installedTs(System.currentTimeMillis() - 3 * DAY);
        // Four activity increments come before main(); the promo dialog then appears once the main
        // looper idles for three seconds.
        for (int i = 0; i < 4; i++) {
            app.storageGen.activityInc();
        }
        MainActivity activity = MenuTest.main();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(AndesBillingResponseCode.BILLING_UNAVAILABLE.message(), ShadowToast.getTextOfLatestToast());

        ShadowAlertDialog.reset();
        // With SUB_REMOVEADS purchased, four more increments and the same delay bring no dialog.
        app.billing.purchased.add(AndesProduct.SUB_REMOVEADS);
        for (int i = 0; i < 4; i++) {
            app.storageGen.activityInc();
        }
        MenuTest.main();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void adsCheckWantsNoPurchaseNoRecentDonationAndTwoDays() {
        // Each row is purchased, the first AdsCheck flag, the second flag and the expected due;
        // only no purchase with false then true sets due, so a purchase, a true first flag or a
        // false second flag each block it.
        PromoController promo = new PromoController(MenuTest.main(), 0, 0, "");
        boolean[][] cases = {
                {false, false, true, true}, {true, false, true, false},
                {false, true, true, false}, {false, false, false, false}};
        for (boolean[] c : cases) {
            new AdsCheck(promo, c[1], c[2]).onPurchased(c[0]);
            assertEquals(c[3], promo.due);
        }
    }
}
