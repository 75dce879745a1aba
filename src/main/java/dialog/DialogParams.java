/*
 * Mutable holder for the parts DialogBuilder puts on its dialog; every field starts null.
 */
package dialog;

import android.content.DialogInterface;
import android.view.View;

public final class DialogParams {

    public View customTitle;
    public View view;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
}
