package common;

import alerts.Alerts;

import com.quadatia.andes.billing.common.AndesProduct;

import promo.PromoController;

/**
 * Opens the promo when it is due (kind 1, the only one): its primary button buys the product
 * named by the promo's tag.
 */
public final class DeferredTask implements Runnable {

    public final PromoController promo;

    public DeferredTask(PromoController promo, int kind) {
        this.promo = promo;
    }

    @Override
    public void run() {
        if (!promo.due) {
            return;
        }
        Alerts.confirm(promo.activity, null, null,
                promo.app.getString(promo.primary),
                (dialog, which) -> promo.app.billing.purchase(promo.activity, AndesProduct.get(promo.tag)),
                promo.app.getString(promo.secondary), null);
    }
}
