package unnamed;

/**
 * Conversions applied to scene coordinates and sound delays.
 */
public class SceneMath {
   static int convert(int value, int guard) {
      // Returns the value unchanged; guard is not read.
      return value;
   }
}
