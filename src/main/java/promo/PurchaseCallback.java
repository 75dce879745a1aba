package promo;

import com.quadatia.andes.billing.AndesBilling;

/**
 * Hands billing's answer to AdsCheck (kind 0, the only one).
 */
public final class PurchaseCallback implements AndesBilling.StateCallback {

    public final AdsCheck adsCheck;

    public PurchaseCallback(AdsCheck adsCheck, int kind) {
        this.adsCheck = adsCheck;
    }

    @Override
    public void onResult(boolean inState) {
        adsCheck.onPurchased(inState);
    }
}
