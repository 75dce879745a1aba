package ui;

import android.app.Activity;

import com.brameza.clipboard.R;
import com.quadatia.andes.app.AndesApplication;
import com.quadatia.andes.billing.common.AndesProduct;

import promo.PromoController;

/**
 * State of the extras menu and the promo: the promo offers the product named by promoTag, with
 * promoPrimary and promoSecondary as its buttons' strings.
 */
public final class MenuHandler {

    public final Activity activity;
    public AndesApplication app;
    public PromoController promo;
    public final String promoTag = AndesProduct.SUB_REMOVEADS.id();
    public final int promoPrimary = R.string.removeAds;
    public final int promoSecondary = R.string.cancel;

    public MenuHandler(Activity activity) {
        this.activity = activity;
    }
}
