package unnamed;

/**
 * A source of one int value.
 */
public class ValueSource {
   int value;

   static int resolve(ValueSource source, int guard) {
      // guard is not read; a null source throws NullPointerException.
      return source.value;
   }
}
