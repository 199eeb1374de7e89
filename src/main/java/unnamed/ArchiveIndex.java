package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * An archive index over a plain folder: each archive is one file, named by its decimal id.
 */
public class ArchiveIndex {

    final File folder;

    ArchiveIndex(File folder) {
        this.folder = folder;
    }

    /**
     * The id of the archive with that name, or -1 when there is none.
     */
    int indexOf(String name, int guard) {
        // Only a name that parses as a decimal int can match; an existing file with any other name
        // makes parseInt throw NumberFormatException.
        return new File(folder, name).isFile() ? Integer.parseInt(name) : -1;
    }

    /**
     * The bytes of the archive, or null when there is none.
     */
    byte[] readArchive(int id, int guard) {
        // The file name is the id in decimal, with no suffix.
        File file = new File(folder, Integer.toString(id));
        if (!file.isFile()) {
            return null;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            // A read failure surfaces unchecked, so null only ever means the archive is absent.
            throw new UncheckedIOException(e);
        }
    }
}
