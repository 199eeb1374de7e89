package unnamed;

/**
 * An animation sequence type. replayMode is stored multiplied by -1549733953 and priority by
 * 553761279.
 */
public class SequenceDefinition {

   /**
    * Tests store replay mode 1 as 1 * -1549733953.
    */
   int replayMode;
   int priority;
}
