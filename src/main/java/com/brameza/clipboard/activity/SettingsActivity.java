/*
 * Settings screen with four switches for haptic feedback, toasts, copy on exit and staying
 * resident. Each switch saves to application storage as soon as it is toggled. onResume reloads
 * every switch from storage, so the screen shows the stored values each time it appears. The
 * stay-resident switch also notifies the application's listeners after saving.
 */
package com.brameza.clipboard.activity;

import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;

import base.BaseActivity;

import com.brameza.clipboard.R;
import com.brameza.clipboard.app.ClipboardApplication;

public class SettingsActivity extends BaseActivity {

    // *********************************************************************************************
    // Fields
    // *********************************************************************************************

    public ClipboardApplication app;

    /**
     * Looked up in onCreate and read again in onResume, which the lifecycle always calls after
     * onCreate.
     */
    public SwitchCompat copyOnExit;
    public SwitchCompat hapticFeedback;
    public SwitchCompat stayResident;
    public SwitchCompat displayToast;

    // *********************************************************************************************
    // Constructors
    // *********************************************************************************************

    public SettingsActivity() {

        // Passes the settings layout and two flags to BaseActivity; note that MainActivity passes
        // the flags the other way round.
        super(R.layout.activity_settings, true, false);
    }

    // *********************************************************************************************
    // Defaults Methods
    // *********************************************************************************************

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        app = (ClipboardApplication) getApplicationContext();

        // Each toggle stores its setting when changed
        hapticFeedback = findViewById(R.id.toggleHapticFeedback);
        hapticFeedback.setOnCheckedChangeListener((buttonView, isChecked) -> app.storage.hapticFeedback(isChecked));

        displayToast = findViewById(R.id.toggleDisplayToast);
        displayToast.setOnCheckedChangeListener((buttonView, isChecked) -> app.storage.toast(isChecked));

        copyOnExit = findViewById(R.id.toggleCopyOnExit);
        copyOnExit.setOnCheckedChangeListener((buttonView, isChecked) -> app.storage.copyClose(isChecked));

        stayResident = findViewById(R.id.toggleStayResident);
        stayResident.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The value is saved before listeners are notified.
            app.storage.stayResident(isChecked);
            // The service and its notification follow at once
            app.listeners.changed();
        });
    }

    @Override
    public final void onResume() {

        super.onResume();

        // setChecked calls the listeners set in onCreate whenever the state changes, which writes
        // the same value back to storage. For stay resident, that also notifies the application's
        // listeners again.
        hapticFeedback.setChecked(app.storage.hapticFeedback());
        displayToast.setChecked(app.storage.toast());
        copyOnExit.setChecked(app.storage.copyClose());
        stayResident.setChecked(app.storage.stayResident());
    }
}
