/*
 * Reads a whole stream into bytes and writes strings to files in Strings.CHARSET, closing each
 * stream through try-with-resources.
 */
package io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import strings.Strings;

/**
 * Stream and file helpers. Failures are rethrown unchecked.
 */
public final class IoUtils {

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] readBytes(InputStream stream) {
        // The resource is the stream passed in, so the caller's stream is closed here, on success
        // and on failure alike.
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read gives -1 only at the end; a short read writes just the n bytes it filled.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Throwable error) {
            throw new RuntimeException(error);
        }
    }

    public static void writeString(File file, String text) {
        // An existing file is truncated, and the stream is closed before any exception is
        // rethrown.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(Strings.CHARSET));
        } catch (Throwable error) {
            throw new RuntimeException(error);
        }
    }
}
