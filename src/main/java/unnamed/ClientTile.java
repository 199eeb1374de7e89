package unnamed;

import net.runelite.api.Tile;

/**
 * A tile of a scene.
 */
public class ClientTile implements Tile {
}
