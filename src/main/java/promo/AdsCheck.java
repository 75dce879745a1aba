package promo;

/**
 * Decides from the purchase answer whether the promo is due: nothing purchased, no recent
 * donation, installed long enough.
 */
public final class AdsCheck {

    public final PromoController promo;
    public final boolean donatedRecently;
    public final boolean installedLongEnough;

    public AdsCheck(PromoController promo, boolean donatedRecently, boolean installedLongEnough) {
        this.promo = promo;
        this.donatedRecently = donatedRecently;
        this.installedLongEnough = installedLongEnough;
    }

    public void onPurchased(boolean purchased) {
        promo.due = !purchased && !donatedRecently && installedLongEnough;
    }
}
