package listeners;

import android.content.DialogInterface;

import com.brameza.clipboard.activity.MainActivity;

/**
 * The positive button of a confirm dialog: kind 0 closes the activity (exit), kind 1 records that
 * the Android 10 notice was shown.
 */
public final class ConfirmAction implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final int kind;

    public ConfirmAction(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.app.storage.android29Shown(true);
                break;
        }
    }
}
