package unnamed;

import java.util.Arrays;

/**
 * A world view's scene: its tiles, the hovered and menu-selected tile and the visible area. It
 * shares the view's tile heights.
 */
public class ClientScene {
   SceneWorldView worldView;
   final int[][][] tileHeights;
   ClientTile[][][] sceneTiles;
   int tileOffset;
   int hoveredX;
   int hoveredY;
   int menuSelectedX;
   int menuSelectedY;
   int minVisibleX;
   int minVisibleY;
   int maxVisibleX;
   int maxVisibleY;

   ClientScene(int worldId, int levels, int sizeX, int sizeY, int classType, SceneOptions options, int[][][] tileHeights) {
      // Kept by reference, so writes through the scene or its view are seen by both.
      this.tileHeights = tileHeights;
      // Every tile starts null; the other arguments are not kept.
      this.sceneTiles = new ClientTile[levels][sizeX][sizeY];
   }

   ClientTile[][][] getTiles() {
      return this.sceneTiles;
   }

   /**
    * Empties every tile so the scene can be built again.
    */
   static void reset(ClientScene scene) {
      for(ClientTile[][] level : scene.sceneTiles) {
         for(ClientTile[] row : level) {
            // Keeps the arrays, so a reset never changes the scene's size.
            Arrays.fill(row, null);
         }
      }
   }
}
