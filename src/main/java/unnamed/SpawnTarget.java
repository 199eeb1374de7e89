package unnamed;

/**
 * Something that is given the spawn data a SpawnReader reads.
 */
public class SpawnTarget {
   int id;
   Object spawnData;

   int getId() {
      // Returns id as stored, with no multiplier applied.
      return this.id;
   }
}
