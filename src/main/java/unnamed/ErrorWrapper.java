package unnamed;

/**
 * Rethrows a failure as an unchecked exception whose message is the label of the method it
 * passed through.
 */
public class ErrorWrapper {

    /**
     * Returns instead of throwing, so callers write throw wrap(...). cause is kept, so its stack
     * trace survives.
     */
    static RuntimeException wrap(Throwable cause, String label) {
        return new RuntimeException(label, cause);
    }
}
