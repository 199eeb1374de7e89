package unnamed;

/**
 * The archive indexes the client reads from.
 */
public class ArchiveIndexes {

    /**
     * Starts null; reading through it before it is assigned throws NullPointerException.
     */
    static ArchiveIndex scripts;
}
