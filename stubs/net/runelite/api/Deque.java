// Stand-in for the host API's Deque type: the client's node lists are handed out as one.
package net.runelite.api;

public interface Deque {
}
