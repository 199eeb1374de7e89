/*
 * Keeps sequence definitions in one static map by id; get returns null for an id never put.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The sequence definitions by id.
 */
public class SequenceDefinitions {

   static final Map<Integer, SequenceDefinition> definitions = new HashMap<>();

   static SequenceDefinition get(int id, int unused) {
      return definitions.get(id);
   }
}
