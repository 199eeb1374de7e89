package unnamed;

/**
 * Finds, in a chain of flag entries, the one for a child index.
 */
public class FlagLookup {

   // Returns null when the chain holds no entry for the child, or when there is no chain.
   static FlagEntry find(FlagEntry head, int childIndex, byte unused) {
      // The first match wins, so a duplicate child index later in the chain is never reached.
      for(FlagEntry entry = head; entry != null; entry = entry.next) {
         if(entry.childIndex == childIndex) {
            return entry;
         }
      }

      return null;
   }
}
