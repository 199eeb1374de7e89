package unnamed;

/**
 * Finds the entity at an index of an entity set.
 */
public class EntityLookup {

   static Object get(EntitySet set, int index) {
      // Null for an empty slot; an index outside the capacity throws.
      return EntitySet.entryAt(set, index);
   }
}
