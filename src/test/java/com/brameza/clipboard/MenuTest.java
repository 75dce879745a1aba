/*
 * Tests MainActivity's menu actions and incoming shares, each on a fresh activity from main():
 * sharing all clips as one text, confirming exit, mailing a bug report or logging a warning when
 * no activity can take it, storing text sent to the app, and showing the Android 10 notice until
 * confirmed. The shared-text test drives later intents through the same controller, so one
 * activity handles three intents in a row.
 */
package com.brameza.clipboard;

import static com.brameza.clipboard.MainActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.brameza.clipboard.activity.MainActivity;
import com.brameza.clipboard.app.ClipboardApplication;
import com.quadatia.epic.storage.Waits;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import io.IoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Share all, exit, bug report, shared text and the Android 10 notice. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void shareAllSendsEveryClipBetweenRules() throws Exception {
        for (int i = 0; i < 3; i++) {
            // Timestamps 0, 1 and 2 fix the samples' order; the shared text lists them newest
            // first, index 2 down to index 0.
            Waits.app().storage.dtos().get(i).timestamp = (long) i;
        }
        MainActivity activity = main();
        // This menu id leads to a chooser titled Share clips that wraps an ACTION_SEND intent.
        shadowOf(activity).clickMenuItem(R.id.menu_delete_clipboards);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share clips", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Clips", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String rule = "----------------";
        // Each clip's text sits between rule lines, with a rule before the first and after the
        // last, so three clips give four rules.
        assertEquals(rule + "\nHave a nice a day!\n" + rule + "\nWhat's up?\n" + rule
                + "\nHello! How are you? :)\n" + rule, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void exitClosesOnOkOnly() throws Exception {
        MainActivity activity = main();
        shadowOf(activity).clickMenuItem(R.id.menu_exit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit", shadowOf(dialog).getTitle());
        assertEquals("Close the clipboard?", shadowOf(dialog).getMessage());
        // The negative button leaves the activity running; only the positive one finishes it.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(activity.isFinishing());

        shadowOf(activity).clickMenuItem(R.id.menu_exit);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bugReportMailsSupportOrLogsWhenNoAppCan() {
        MainActivity activity = main();
        shadowOf(activity).clickMenuItem(R.id.menu_bug_report);
        // The mail intent uses ACTION_SENDTO with a mailto address, a subject and a starter body.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());
        assertEquals("Bug report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Describe the problem here:", mail.getStringExtra(Intent.EXTRA_TEXT));

        // checkActivities(true) makes starting an activity fail when nothing resolves it, so the
        // second attempt takes the warning path under the Logs tag.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.menu_bug_report);
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("Logs").get(0).type);
    }

    @Test
    public void sharedTextIsStoredAndCopied() throws Exception {
        ClipboardApplication app = Waits.app();
        Uri one = Uri.parse("content://files/one");
        Uri two = Uri.parse("content://files/two");
        // Registering input streams lets the content resolver serve both URIs for the multiple
        // share.
        shadowOf(app.getContentResolver()).registerInputStream(one, new ByteArrayInputStream("first".getBytes()));
        shadowOf(app.getContentResolver()).registerInputStream(two, new ByteArrayInputStream("second".getBytes()));
        Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "sent");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, text).setup();
        assertEquals("sent", app.clipboardRepository.clipboard.getPrimaryClip().getItemAt(0).getText());

        // ACTION_SEND_MULTIPLE reads each stream and joins the contents with a blank line, giving
        // first, an empty line, then second.
        controller.newIntent(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("text/plain")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(Arrays.asList(one, two))));
        assertEquals("first\n\nsecond", app.clipboardRepository.clipboard.getPrimaryClip().getItemAt(0).getText());

        // An image type is ignored: the count is 5, the three samples plus the two texts stored
        // before.
        controller.newIntent(new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_TEXT, "no"));
        assertEquals(5, app.storage.dtos().size());
    }

    @Test
    public void androidTenNoticeShowsUntilConfirmed() throws Exception {
        main();
        // The notice appears on the first activity start; confirming it stores android29Shown.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Android 10", shadowOf(dialog).getTitle());
        assertEquals("Got it", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(Waits.app().storage.android29Shown());

        // After reset a new activity shows no dialog because the flag is stored; rewriting the
        // settings file without it and reading it again turns the flag back to false.
        ShadowAlertDialog.reset();
        main();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        IoUtils.writeString(new File(Waits.app().getFilesDir(), "ClipboardStorage.yml"), "toast: true\n");
        Waits.app().storage.readFromDisk();
        assertFalse(Waits.app().storage.android29Shown());
    }
}
