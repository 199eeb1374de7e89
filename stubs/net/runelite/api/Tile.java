// Stand-in for the host API's Tile type: the client's classes only pass it around.
package net.runelite.api;

public interface Tile {
}
