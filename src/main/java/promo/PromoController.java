/*
 * Holds the promo settings of one activity: its application, button string ids, product tag, and
 * the due flag that AdsCheck sets from the billing answer.
 */
package promo;

import android.app.Activity;

import com.quadatia.andes.app.AndesApplication;

import util.Sdk;

/**
 * The promo of one activity; due is decided by AdsCheck.
 */
public final class PromoController {

    public final Activity activity;
    public final AndesApplication app;
    /**
     * Copies the build switch once at construction.
     */
    public final boolean extendedMode = Sdk.extended;
    public final int primary;
    public final int secondary;
    public final String tag;
    /**
     * Volatile, so a write made on one thread is seen by reads on another.
     */
    public volatile boolean due;

    public PromoController(Activity activity, int primary, int secondary, String tag) {
        this.activity = activity;
        this.app = (AndesApplication) activity.getApplicationContext();
        this.primary = primary;
        this.secondary = secondary;
        this.tag = tag;
    }
}
