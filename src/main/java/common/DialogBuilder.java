/*
 * Collects dialog parts in a mutable DialogParams; create turns them into an AlertDialog without
 * showing it.
 */
package common;

import android.app.AlertDialog;
import android.content.Context;

import dialog.DialogParams;

/**
 * Builds an alert dialog from the params set on it.
 */
public final class DialogBuilder {

    public final Context context;
    /**
     * Set its fields before create; fields left null are passed on as null.
     */
    public final DialogParams params = new DialogParams();

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialog create() {
        // Only the custom title, the view and the positive button are used; no message or negative
        // button is set.
        return new AlertDialog.Builder(context)
                .setCustomTitle(params.customTitle)
                .setView(params.view)
                .setPositiveButton(params.positiveText, params.positiveListener)
                .create();
    }
}
