/*
 * Keeps entities in a fixed array of slots addressed by index, where null marks an empty slot; an
 * index outside the capacity throws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import net.runelite.api.IndexedObjectSet;

/**
 * A fixed number of entity slots addressed by index; an empty slot holds null.
 */
public class EntitySet implements IndexedObjectSet {
   final Object[] entries;

   EntitySet(int capacity) {
      this.entries = new Object[capacity];
   }

   static Object entryAt(EntitySet set, int index) {
      return set.entries[index];
   }

   void clearAll() {
      Arrays.fill(this.entries, null);
   }

   /**
    * Copies the occupied entries into a new list first, so a slot changed during the walk does not
    * affect it.
    */
   Iterator<Object> iterator() {
      ArrayList<Object> occupied = new ArrayList<>();
      for(Object entry : this.entries) {
         if(entry != null) {
            occupied.add(entry);
         }
      }

      return occupied.iterator();
   }
}
