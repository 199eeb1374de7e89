package unnamed;

/**
 * Outcome of an insert: the caret after the last kept char, and whether the text was cut short.
 */
public class InsertResult {
   int caret;
   boolean truncated;

   InsertResult(int caret, boolean truncated) {
      this.caret = caret;
      this.truncated = truncated;
   }
}
