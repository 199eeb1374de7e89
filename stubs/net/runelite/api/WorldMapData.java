// Stand-in for the host API's world map data type: asks whether a map position lies on a region's surface.
package net.runelite.api;

public interface WorldMapData {
	boolean surfaceContainsPosition(int x, int y);
}
