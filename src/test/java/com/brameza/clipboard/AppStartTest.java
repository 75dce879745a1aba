/*
 * Robolectric tests of the application's start: the first run seeds three sample clips whose texts
 * sit in separate files named by text id and listed in the settings YAML, a later start over the
 * same files keeps stored clips and moves inline text out to its file, and a damaged settings file
 * gives one warning and default settings. The restart helper builds a second application on the
 * first one's base context, so both share one files directory. It calls Waits.store on the old
 * storage before the new onCreate, and on both new storages after it, before any check reads them.
 */
package com.brameza.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import app.clipboard.ClipboardMonitor;

import com.brameza.clipboard.app.ClipboardApplication;
import com.brameza.clipboard.dto.ClipboardDto;
import com.brameza.clipboard.dto.ClipboardSort;
import com.quadatia.epic.storage.Waits;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import io.IoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import strings.Strings;

/** The app start. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Reads a whole file as a string in Strings.CHARSET; the clip and settings tests reuse it to
     * inspect stored files.
     */
    static String read(File file) throws Exception {
        return new String(IoUtils.readBytes(new FileInputStream(file)), Strings.CHARSET);
    }

    /** A later start of the app on the same files. */
    static ClipboardApplication restart(ClipboardApplication app) throws Exception {
        // The old instance's storage goes through Waits.store first, so the new instance's
        // onCreate only runs after that, over the same files.
        Waits.store(app.storage);
        // An anonymous subclass is needed because attachBaseContext is protected; its initializer
        // attaches the first app's base context, so getFilesDir resolves to the same directory.
        ClipboardApplication next = new ClipboardApplication() {
            {
                attachBaseContext(app.getBaseContext());
            }
        };
        // Constructing the subclass does not start it, so onCreate is called directly to perform a
        // second start over the existing files.
        next.onCreate();
        Waits.store(next.storage);
        Waits.store(next.storageGen);
        return next;
    }

    @Test
    public void firstRunStoresThreeSampleClipsEachInItsOwnFile() throws Exception {
        ClipboardApplication app = Waits.app();
        List<ClipboardDto> clips = app.storage.dtos();
        // Three seeded samples; the loop ties index i to SAMPLE_TEXTS[i], so stored order follows
        // sample order, and only index 0 is pinned.
        assertEquals(3, clips.size());
        String yaml = read(new File(app.getFilesDir(), "ClipboardStorage.yml"));
        for (int i = 0; i < 3; i++) {
            ClipboardDto clip = clips.get(i);
            assertEquals(ClipboardMonitor.SAMPLE_TEXTS[i], read(app.exporter.fileFor(clip.textId)));
            assertEquals(i == 0, clip.pin);
            // The YAML holds each clip's text id, which links the record to its text file.
            assertTrue(yaml.contains(clip.textId));
        }
        // CyboStorage.yml counts this start, so runCount is 1 after the first one.
        assertTrue(read(new File(app.getFilesDir(), "CyboStorage.yml")).contains("runCount: 1"));
    }

    @Test
    public void laterStartKeepsTheClipsAndMovesInlineTextToItsFile() throws Exception {
        ClipboardApplication app = Waits.app();
        ClipboardDto old = new ClipboardDto();
        old.text = "written by an older version";
        // A clip with inline text and no text id stands for a record in the older layout;
        // writeToDisk saves it as the fourth entry.
        app.storage.dtos().add(old);
        app.storage.writeToDisk();

        ClipboardApplication next = restart(app);
        assertFalse(next.isFirstRun());
        List<ClipboardDto> clips = next.storage.dtos();
        assertEquals(4, clips.size());
        // All four clips survive; index 3 has lost its inline text, its title is the text, and its
        // length is 27, the character count of that string.
        ClipboardDto moved = clips.get(3);
        assertNull(moved.text);
        assertEquals("written by an older version", moved.title);
        assertEquals(27, (int) moved.length);
        assertEquals(old.text, read(next.exporter.fileFor(moved.textId)));
        String yaml = read(new File(app.getFilesDir(), "ClipboardStorage.yml"));
        assertTrue(yaml.contains(moved.textId));
        // The rewritten YAML names the new text id and no longer holds the text as an inline
        // value.
        assertFalse(yaml.contains("text: \"written"));
    }

    @Test
    public void damagedSettingsFileWithPercentIsLoggedAndTheDefaultsUsed() throws Exception {
        ClipboardApplication app = Waits.app();
        // The whole settings file becomes a quoted value with a percent sign; ShadowLog.clear
        // drops earlier logs so the single warning counted belongs to this start.
        IoUtils.writeString(new File(app.getFilesDir(), "ClipboardStorage.yml"), "sortType: \"50% off\"\n");
        ShadowLog.clear();
        ClipboardApplication next = restart(app);
        assertEquals(1, ShadowLog.getLogsForTag("ClipboardStorage").size());
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("ClipboardStorage").get(0).type);
        // The unreadable file leaves the default sort, Timestamp, instead of failing the start.
        assertEquals(ClipboardSort.Type.Timestamp, next.storage.sortType());
    }
}
