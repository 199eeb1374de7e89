package unnamed;

/**
 * The sequence an entity plays: its id (-1 when none) and how far it has run.
 */
public class EntitySequence {

   /**
    * -1 means no sequence; getDefinition and isActive both test for it.
    */
   int id = -1;
   int frame;
   int loops;

   SequenceDefinition getDefinition(int unused) {
      return this.id == -1 ? null : SequenceDefinitions.get(this.id, 0);
   }

   boolean isActive(int unused) {
      return this.id != -1;
   }

   void setId(int id, int unused) {
      this.id = id;
   }

   // Starts again from the first frame.
   void restart(int unused) {
      this.frame = 0;
      this.loops = 0;
   }

   // Clears the loop count and keeps the frame.
   void reset(byte unused) {
      this.loops = 0;
   }
}
