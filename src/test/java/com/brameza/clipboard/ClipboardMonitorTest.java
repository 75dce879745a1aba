/*
 * Tests how the clipboard listener turns copied text into clips. A new text becomes a fourth clip
 * whose title is its first line and whose text lives in a file, with a toast, vibration and one
 * ClipsChangedEvent. Known text only gets a new timestamp, toasts and vibration follow their
 * settings, and a clip whose file is gone reads empty with a warning.
 */
package com.brameza.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.util.Log;

import changes.ClipsChangedEvent;

import com.brameza.clipboard.app.ClipboardApplication;
import com.brameza.clipboard.dto.ClipboardDto;
import com.quadatia.epic.storage.Waits;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Recording the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardMonitorTest {

    @Test
    public void newClipboardTextBecomesAClip() throws Exception {
        ClipboardApplication app = Waits.app();
        List<Object> events = new ArrayList<>();
        // Collects every event the tracker posts so they can be counted; cancelling the vibrator
        // first clears any vibration left from start-up.
        app.tracker.handlers.add(events::add);
        app.haptics.vibrator.cancel();

        // Setting the primary clip fires the repository's listener; Waits.app is called again
        // before the stored list is read.
        app.clipboardRepository.clipboard.setPrimaryClip(ClipData.newPlainText("", "line one\nline two"));
        Waits.app();

        // Index 3 follows the three samples; the title is the first line, and length 17 counts
        // both lines and the newline, 8 + 1 + 8.
        ClipboardDto clip = app.storage.dtos().get(3);
        assertEquals("line one", clip.title);
        assertEquals(17, (int) clip.length);
        assertEquals("line one\nline two", app.clipboardRepository.readText(clip));
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app.haptics.vibrator).isVibrating());
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof ClipsChangedEvent);
        assertTrue(AppStartTest.read(new File(app.getFilesDir(), "ClipboardStorage.yml")).contains("line one"));
    }

    @Test
    public void knownTextOnlyRefreshesItsTime() throws Exception {
        ClipboardApplication app = Waits.app();
        // This text is already the second sample, so the count stays 3 and only that clip's
        // timestamp becomes 42.
        app.clipboardRepository.addClip("What's up?", 42L, false, false);
        assertEquals(3, app.storage.dtos().size());
        assertEquals(42L, (long) app.storage.dtos().get(1).timestamp);
    }

    @Test
    public void toastAndVibrationFollowTheirSettings() throws Exception {
        ClipboardApplication app = Waits.app();
        app.storage.toast(false);
        app.storage.hapticFeedback(false);
        app.haptics.vibrator.cancel();
        int toasts = ShadowToast.shownToastCount();

        // With both switches off, the added clip must leave the toast count unchanged and the
        // vibrator idle.
        app.clipboardRepository.addClip("quiet", 1L, false, true);

        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(shadowOf(app.haptics.vibrator).isVibrating());
    }

    @Test
    public void clipWithoutItsFileReadsEmptyAndWarns() throws Exception {
        ClipboardApplication app = Waits.app();
        ClipboardDto clip = app.storage.dtos().get(0);
        // Deleting the text file leaves the record pointing at a missing file.
        assertTrue(app.exporter.fileFor(clip.textId).delete());

        // readText returns empty text rather than throwing, and logs a warning under the Logs tag.
        assertEquals("", app.clipboardRepository.readText(clip));
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("Logs").get(0).type);
    }
}
