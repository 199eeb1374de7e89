// Stand-in for the host API's world view interface: the members a client world view provides.
package net.runelite.api;

public interface WorldView {
   Object getScene();

   int[][][] getTileHeights();

   byte[][][] getTileSettings();

   Object[] getCollisionMaps();

   int getBaseX();

   int getBaseY();

   int getPlane();

   boolean isTopLevel();

   boolean isInstance();

   int[][][] getInstanceTemplateChunks();

   int[] getMapRegions();

   int getId();

   int getSizeX();

   int getSizeY();

   Tile getSelectedSceneTile();

   Projectile createProjectile(int id, int plane, int startX, int startY, int startZ, int startCycle, int endCycle, int slope, int startHeight, int endHeight, Actor target, int targetX, int targetY);

   IndexedObjectSet worldEntities();

   IndexedObjectSet players();

   IndexedObjectSet npcs();

   Deque getGraphicsObjects();
}
