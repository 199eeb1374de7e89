// Stand-in for the host API's IndexedObjectSet type: the client's entity sets are handed out as one.
package net.runelite.api;

public interface IndexedObjectSet {
}
