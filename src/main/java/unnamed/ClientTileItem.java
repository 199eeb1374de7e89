package unnamed;

/**
 * An item lying on a tile, with the tile position and world view it was last reported at.
 */
public class ClientTileItem extends Node {
   int x;
   int y;
   /**
    * Has no setter, unlike x and y.
    */
   int worldViewId;

   void setX(int x) {
      this.x = x;
   }

   void setY(int y) {
      this.y = y;
   }
}
