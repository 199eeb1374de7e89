package unnamed;

/**
 * Reads a file of an archive; each archive holds a single file.
 */
public class ArchiveLoader {

    static byte[] load(ArchiveIndex index, int archive, int file, byte guard) {
        // The file argument is ignored because the whole archive is the file; null when the
        // archive is absent.
        return index.readArchive(archive, 0);
    }
}
