// Stand-in for the host API's event posted when an item appears on a tile: it keeps both.
package net.runelite.api.events;

import net.runelite.api.Tile;

public class ItemSpawned {
   public final Tile tile;
   public final Object item;

   public ItemSpawned(Tile tile, Object item) {
      this.tile = tile;
      this.item = item;
   }
}
