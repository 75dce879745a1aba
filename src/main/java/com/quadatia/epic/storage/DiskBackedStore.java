/*
 * Base for a store that keeps one object in a YAML file named after the given name plus ".yml".
 * The constructor loads the file when it exists and passes a load failure to onError. It then
 * calls verifyData and writes the data back. Subclasses supply onError and verifyData and call
 * writeToDisk or writeToDiskAsync after changes. The safe helpers give defaults for null values.
 */
package com.quadatia.epic.storage;

import com.quadatia.epic.function.EpicSupplier;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.Collection;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import mapping.Mappers;

import strings.Strings;

// PUBLIC
public abstract class DiskBackedStore {

    // PROTECTED
    protected final File file;
    protected final Class<Object> clazz;

    /**
     * Holds what readValue produced, or null if the file was absent or failed to load, until
     * verifyData runs.
     */
    protected Object data;

    /**
     * A single thread runs every async write, one at a time and in the order submitted, and
     * ends once idle, so a store holds no thread between writes.
     */
    protected final ScheduledThreadPoolExecutor ses = new ScheduledThreadPoolExecutor(1);

    {
        // The single thread stops after 1 second without work and is started again by the next
        // scheduled write.
        ses.setKeepAliveTime(1L, TimeUnit.SECONDS);
        ses.allowCoreThreadTimeOut(true);
    }

    protected final Runnable runWriteToDisk = () -> {

        writeToDisk();
    };

    // PUBLIC
    public DiskBackedStore(File directory, String fileName, Class clazz) {

        // Add file extension to string
        fileName = fileName.concat(".yml");

        // For example, the name "settings" gives settings.yml inside the directory.
        this.file = new File(directory, fileName);
        this.clazz = clazz;

        if (file.exists()) {

            try {

                // A read failure goes to onError instead of being thrown, so construction goes on
                // with data as the failed read left it.
                readFromDisk();

            } catch (Throwable error) {

                onError(error);
            }
        }

        // Called from this constructor, so a subclass's version runs before that subclass's own
        // field initializers.
        verifyData();

        writeToDisk();
    }

    public abstract void onError(Throwable error);

    public abstract void verifyData();

    public Object data() {

        return data;
    }

    public void readFromDisk() {

        FileInputStream stream;

        try {

            stream = new FileInputStream(file);

        } catch (Throwable error) {

            throw new RuntimeException(error);
        }

        // The whole file is read as text in Strings.CHARSET before parsing.
        String lines = new String(IoUtils.readBytes(stream), Strings.CHARSET);

        ObjectMapper mapper = Mappers.YAML;

        try {

            // Parse failures are rethrown unchecked, and data keeps its previous value.
            data = mapper.readValue(lines, clazz);

        } catch (Throwable error) {

            throw new RuntimeException(error);
        }
    }

    public void writeToDisk() {

        ObjectMapper mapper = Mappers.YAML;

        String lines;

        try {

            lines = mapper.writeValueAsString(data);

        } catch (Throwable error) {

            throw new RuntimeException(error);
        }

        // The file is written with the current data on the calling thread; serialization errors
        // are rethrown unchecked before the file is touched.
        IoUtils.writeString(file, lines);
    }

    public void writeToDiskAsync() {

        // A delay of 0 queues the write on the single thread. Several quick calls each write the
        // data as it is when that write runs, in submission order.
        ses.schedule(runWriteToDisk, 0L, TimeUnit.MILLISECONDS);
    }

    public <T> T safe(T value, T defaultValue) {

        return value != null ? value : defaultValue;
    }

    public <T> T safe(T value, EpicSupplier<T> defaultSupplier) {

        return value != null ? value : defaultSupplier.get();
    }

    /**
     * Returns a new collection from the supplier with value's elements added, and returns just the
     * supplied collection when value is null. The other two overloads return value itself when it
     * is not null.
     */
    public <T, Xs extends Collection<T>> Xs safe(Xs value, EpicSupplier<Xs> defaultSupplier) {

        Xs defaultValue = defaultSupplier.get();

        if (value != null) {

            defaultValue.addAll(value);
        }

        return defaultValue;
    }
}
