package unnamed;

/**
 * The entity set that holds a view's world entities.
 */
public class WorldEntitySet extends EntitySet {
   WorldEntitySet(int capacity) {
      super(capacity);
   }

   static void clearSet(WorldEntitySet set) {
      // A null set throws NullPointerException before anything is cleared.
      set.clearAll();
   }
}
