package unnamed;

/**
 * A selection in a TextBuffer, from start to end with start not above end; (0, 0) is empty.
 */
public class Range {
   TextBuffer owner;
   int start;
   int end;

   /**
    * Stored as given: start is not checked against end.
    */
   Range(TextBuffer owner, int start, int end) {
      this.owner = owner;
      this.start = start;
      this.end = end;
   }
}
