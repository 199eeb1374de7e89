/*
 * Keeps NPC definitions in a static map by id, and get returns null for an absent id.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The NPC definitions by id.
 */
public class NpcDefinitions {

   static final Map<Integer, NpcDefinition> definitions = new HashMap<>();

   static NpcDefinition get(int id, int unused) {
      return definitions.get(id);
   }
}
