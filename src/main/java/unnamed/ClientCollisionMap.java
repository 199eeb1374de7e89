package unnamed;

import java.util.Arrays;

/**
 * The movement flags of one level, one int per tile.
 */
public class ClientCollisionMap {
   final int[][] flags;

   /**
    * loaded is ignored; every flag starts at 0.
    */
   ClientCollisionMap(int sizeX, int sizeY, boolean loaded) {
      this.flags = new int[sizeX][sizeY];
   }

   static void reset(ClientCollisionMap map, int guard) {
      for(int[] row : map.flags) {
         Arrays.fill(row, 0);
      }
   }
}
