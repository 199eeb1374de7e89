package unnamed;

/**
 * The value source currently in effect.
 */
public class GlobalState {
   /**
    * Starts null until a source is assigned.
    */
   static ValueSource current;
}
