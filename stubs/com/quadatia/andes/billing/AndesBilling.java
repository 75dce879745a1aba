/*
 * STAND-IN for the app-store billing client, which is a store service and not part of this build.
 * It answers that no product is purchased and refuses every purchase, saying so. Only a test's own
 * call (purchased.add) marks a product purchased.
 */
package com.quadatia.andes.billing;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.quadatia.andes.billing.common.AndesBillingResponseCode;
import com.quadatia.andes.billing.common.AndesProduct;
import com.quadatia.andes.billing.common.AndesPurchaseState;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AndesBilling {

    /**
     * Gets the answer to isProductInState.
     */
    public interface StateCallback {
        void onResult(boolean inState);
    }

    public final Context context;

    public final Set<AndesProduct> purchased = ConcurrentHashMap.newKeySet();

    public AndesBilling(Context context) {
        this.context = context;
    }

    public void isProductInState(AndesProduct product, AndesPurchaseState state, StateCallback callback) {
        callback.onResult(state == AndesPurchaseState.Purchased && purchased.contains(product));
    }

    /**
     * No store to buy from: shows and returns BILLING_UNAVAILABLE.
     */
    public AndesBillingResponseCode purchase(Activity activity, AndesProduct product) {
        AndesBillingResponseCode code = AndesBillingResponseCode.BILLING_UNAVAILABLE;
        Toast.makeText(activity, code.message(), Toast.LENGTH_LONG).show();
        return code;
    }
}
