package com.quadatia.epic.storage;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brameza.clipboard.app.ClipboardApplication;

import org.robolectric.RuntimeEnvironment;

/**
 * Waits for the app's background threads, then runs what they posted to the main thread.
 */
public final class Waits {

    /** Returns the store's writer thread. */
    public static Thread store(DiskBackedStore store) throws Exception {
        return store.ses.submit(Thread::currentThread).get();
    }

    public static ClipboardApplication app() throws Exception {
        ClipboardApplication app = (ClipboardApplication) RuntimeEnvironment.getApplication();
        app.backgroundTasks.runner.executor.submit(() -> { }).get();
        app.tracker.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        store(app.storage);
        store(app.storageGen);
        return app;
    }
}
