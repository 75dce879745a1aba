/*
 * Records the system clipboard's primary clip into the app's clip storage and announces each
 * change. onPrimaryClipChanged calls checkClipboard, which reads the clip and passes it to
 * addClip. addClip either refreshes the timestamp of entries whose stored text matches, or saves
 * the text through the exporter and adds a new entry. Every addClip call ends in saveAndNotify,
 * which posts a change event, starts an async disk write and may vibrate. readText loads an
 * entry's text back from the exporter file named by its id.
 */
package app.clipboard;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import bus.BusTask;

import changes.ClipsChangedEvent;

import clips.ClipText;

import com.quadatia.andes.log.AndesLogger;
import com.quadatia.epic.concurrent.EventBus;
import com.brameza.clipboard.app.ClipboardApplication;
import com.brameza.clipboard.dto.ClipboardDto;
import com.brameza.clipboard.storage.ClipboardStorage;

import io.IoUtils;

import util.Logs;

import strings.Strings;

import java.io.File;
import java.io.FileInputStream;

public final class ClipboardMonitor implements ClipboardManager.OnPrimaryClipChangedListener {
    public static final String[] SAMPLE_TEXTS = {"Hello! How are you? :)", "What's up?", "Have a nice a day!"};
    public final ClipboardApplication app;
    public final ClipboardStorage storage;
    public final ClipboardManager clipboard;

    public ClipboardMonitor(ClipboardApplication app) {
        this.app = app;
        this.storage = app.storage;
        this.clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        try {
            // A failed registration is swallowed, so clips are then recorded only when
            // checkClipboard is called directly.
            this.clipboard.addPrimaryClipChangedListener(this);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onPrimaryClipChanged() {
        this.checkClipboard();
    }

    public final void copyAndClose(Activity activity, String clip) {
        try {
            // The same string is used as both label and text; when the listener is registered,
            // this change also reaches onPrimaryClipChanged and so gets recorded.
            this.clipboard.setPrimaryClip(ClipData.newPlainText(clip, clip));
        } catch (Throwable ignored) {
        }
        if (this.app.storage.copyClose()) {
            activity.finish();
        }
    }

    public final void checkClipboard() {
        try {
            if (!this.clipboard.hasPrimaryClip()) {
                return;
            }
        } catch (Throwable ignored) {
            return;
        }
        String clip;
        try {
            ClipData pc = this.clipboard.getPrimaryClip();
            // Only the first item is read, coerced to text; a clip with no items yields null.
            clip = pc == null || pc.getItemCount() <= 0 ? null : pc.getItemAt(0).coerceToText(app).toString();
        } catch (Throwable ignored) {
            clip = null;
        }
        // A null clip reaches addClip, which stores it as empty text.
        addClip(clip, System.currentTimeMillis(), false, true);
    }

    public final void addClip(String text, long timestamp, boolean pin, boolean toast) {
        text = text == null ? "" : text;

        // Known texts only get their timestamp refreshed.
        boolean exists = false;
        // There is no break, so every entry with equal text is refreshed; each check reads that
        // entry's file through readText.
        for (ClipboardDto item : storage.dtos()) {
            if (text.equals(readText(item))) {
                item.timestamp = timestamp;
                exists = true;
            }
        }
        if (!exists) {
            // The text is saved under its id before the entry is added, so readText can find it
            // later.
            String id = ClipText.id(text);
            app.exporter.save(id, text);
            storage.dtos().add(new ClipboardDto(id, ClipText.title(text), text.length(), timestamp, pin));
        }
        // The toast needs both the caller's flag and the stored toast setting.
        if (toast && app.storage.toast()) {
            Toast t = Toast.makeText(app, Strings.text(app.strings.copiedMessage), Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        }
        // This runs for refreshed entries too, so timestamp-only changes are also persisted and
        // announced.
        saveAndNotify();
    }

    /**
     * Returns an empty string when the entry has no text id or its file cannot be read; read
     * failures are logged, not thrown.
     */
    public final String readText(ClipboardDto dto) {
        String textId = dto.textId;
        String text = "";
        if (textId != null) {
            String stored;
            try {
                File file = this.app.exporter.fileFor(textId);
                FileInputStream stream;
                try {
                    // An open failure is wrapped so that the outer catch logs it like any other
                    // read error.
                    stream = new FileInputStream(file);
                } catch (Throwable e) {
                    throw new RuntimeException(e);
                }
                byte[] bytes = IoUtils.readBytes(stream);
                stored = new String(bytes, Strings.CHARSET);
            } catch (Throwable e) {
                Log.w(Logs.LOG.tag, AndesLogger.formatMessage(Strings.format(e.getMessage(), e)));
                stored = null;
            }
            if (stored != null) {
                text = stored;
            }
        }
        return text;
    }

    public final void saveAndNotify() {
        EventBus bus = app.tracker;
        ClipsChangedEvent event = new ClipsChangedEvent();
        // The event goes through the bus executor, so listeners run on its threads, not inline
        // here.
        bus.executor.execute(new BusTask(bus, 4, event, false));
        this.storage.writeToDiskAsync();
        // Vibrates for 100 ms only when the haptic feedback setting is on.
        if (app.storage.hapticFeedback()) {
            app.haptics.vibrator.vibrate(100L);
        }
    }
}
