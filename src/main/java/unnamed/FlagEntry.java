package unnamed;

/**
 * The flags set for one child of a component. The entries of one component form a chain through
 * next.
 */
public class FlagEntry {

   int childIndex;
   int flags;
   /**
    * Null ends the chain; FlagLookup.find stops there.
    */
   FlagEntry next;

   int getFlags(int unused) {
      return this.flags;
   }
}
