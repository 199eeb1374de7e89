package unnamed;

import java.util.Map;

/**
 * Looks up the entry stored under a key, or null.
 */
public class TableLookup {

   static Object get(Map<Integer, ?> table, int key) {
      // The key is boxed to Integer; a missing key gives null.
      return table.get(key);
   }
}
