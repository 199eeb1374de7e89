/*
 * Holds the launch data of a projectile in final fields that the constructor sets once: its id and
 * plane, where and on which cycle it starts, the cycle it ends on, its slope and start and end
 * heights, and what it aims at. Nothing in this class changes after construction or works out the
 * flight path.
 */
package unnamed;

import net.runelite.api.Actor;
import net.runelite.api.Projectile;

/**
 * A projectile as the client creates it: where and when it starts and ends, and what it aims at.
 */
public class ClientProjectile implements Projectile {

    final int id;
    final int plane;
    final int startX;
    final int startY;
    final int startZ;
    final int startCycle;
    final int endCycle;
    final int slope;
    final int startHeight;
    final int endHeight;
    final Actor target;
    final int targetX;
    final int targetY;

    /**
     * Copies each argument into its field with no checks or conversions, so a projectile can carry
     * both an Actor target and plain target coordinates.
     */
    ClientProjectile(int id, int plane, int startX, int startY, int startZ, int startCycle, int endCycle, int slope, int startHeight, int endHeight, Actor target, int targetX, int targetY) {
        this.id = id;
        this.plane = plane;
        this.startX = startX;
        this.startY = startY;
        this.startZ = startZ;
        this.startCycle = startCycle;
        this.endCycle = endCycle;
        this.slope = slope;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        this.target = target;
        this.targetX = targetX;
        this.targetY = targetY;
    }
}
