package base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brameza.clipboard.R;

/**
 * Sets the layout and its toolbar as the action bar. Up navigation and the shared-intent hook are
 * switched on per screen.
 */
public class BaseActivity extends AppCompatActivity {

    public final int layoutId;
    public final boolean upNavigation;
    public final boolean sharedIntents;

    public BaseActivity(int layoutId, boolean upNavigation, boolean sharedIntents) {
        this.layoutId = layoutId;
        this.upNavigation = upNavigation;
        this.sharedIntents = sharedIntents;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        setSupportActionBar(findViewById(R.id.toolbarLayout));
        getSupportActionBar().setDisplayHomeAsUpEnabled(upNavigation);
    }

    /**
     * Runs once the subclass's onCreate has completed.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (sharedIntents) {
            handleSharedIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (sharedIntents) {
            handleSharedIntent(intent);
        }
    }

    /**
     * Takes what another app shared with this screen.
     */
    public void handleSharedIntent(Intent intent) {
    }
}
