/*
 * Builds the app's chooser and dialogs from plain parameters. share wraps text in a SEND intent
 * inside a chooser, while confirm and input build AlertDialogs and show them at once, with labels
 * and listeners from the caller. input inflates a caller-supplied layout and hands the typed text
 * to a consumer only on the positive button.
 */
package alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brameza.clipboard.R;

import java.util.function.Consumer;

/**
 * The app's share chooser and its confirm and input dialogs.
 */
public final class Alerts {

    /**
     * Opens a chooser for a plain text SEND.
     */
    public static void share(Activity activity, String title, String subject, String text) {
        // Subject and text both travel as extras; the text/plain type lets any app that accepts
        // text appear in the list.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text);
        // Wrapping in a chooser shows the picker with this title each time, instead of going
        // straight to a default app.
        activity.startActivity(Intent.createChooser(send, title));
    }

    public static void confirm(Activity activity, String title, String message,
                               String positive, DialogInterface.OnClickListener onPositive,
                               String negative, DialogInterface.OnClickListener onNegative) {
        // Either listener may be null; that button then only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, onPositive)
                .setNegativeButton(negative, onNegative)
                .show();
    }

    /**
     * Asks for a text in the layout's inputField; OK hands the text to onInput.
     */
    public static void input(Activity activity, int layoutId, String title, String hint,
                             String ok, Consumer<String> onInput, String cancel) {
        View view = View.inflate(activity, layoutId, null);
        // The layout must hold an EditText with id inputField, or field is null and setHint
        // throws.
        EditText field = view.findViewById(R.id.inputField);
        field.setHint(hint);
        // Cancel has no listener, so onInput runs only on OK; the text is read when OK is clicked,
        // not when the view is inflated.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(ok, (d, which) -> onInput.accept(field.getText().toString()))
                .setNegativeButton(cancel, null)
                .show();
    }
}
