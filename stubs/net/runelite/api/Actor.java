// Stand-in for the host API's Actor type: the client's classes only pass it around.
package net.runelite.api;

public interface Actor {
}
