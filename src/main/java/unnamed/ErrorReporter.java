package unnamed;

/**
 * ErrorWrapper under the name some callers use.
 */
public class ErrorReporter extends ErrorWrapper {
}
