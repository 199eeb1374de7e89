package unnamed;

/**
 * Hands out the spawn data it holds.
 */
public class SpawnReader {
   Object data;

   Object readSpawnData(byte guard) {
      // guard is not read; every call returns the same object.
      return this.data;
   }
}
