package export;

import java.io.File;

import io.IoUtils;

/**
 * Keeps each clip's text in its own file, named by id and extension, in dir.
 */
public final class Exporter {

    public File dir;
    public String extension;

    public File fileFor(String id) {
        return new File(dir, id + "." + extension);
    }

    public void save(String id, String text) {
        IoUtils.writeString(fileFor(id), text);
    }
}
