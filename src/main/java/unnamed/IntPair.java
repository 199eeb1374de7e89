package unnamed;

/**
 * Two values held together, such as the first and last cell of a span to lay out.
 */
public class IntPair {
   Object first;
   Object second;

   IntPair(Object first, Object second) {
      this.first = first;
      this.second = second;
   }
}
