package com.brameza.clipboard;

import android.widget.TextView;

import com.brameza.clipboard.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: boots the app as Android does (ClipboardApplication from the manifest, then
 * MainActivity) and prints the clip titles that the main screen lists, in order.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            System.out.println(((TextView) activity.recyclerView.getChildAt(i).findViewById(R.id.clipTitle)).getText());
        }
    }
}
