package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.logging.Logger;

import net.runelite.api.Actor;
import net.runelite.api.Projectile;

/**
 * The client's start class. It holds the static state the other classes read, and is the object
 * the world views reach through ClientAccess.client. cycle is stored multiplied by -616212187 and
 * npcUpdateCount by -1914519409.
 */
public class client {

    static final Logger logger = Logger.getLogger("client");
    static int cycle;
    static int npcUpdateCount;
    /**
     * Empty until an update fills it, so no NPC index is read before then.
     */
    static int[] npcUpdateIndices = new int[0];
    static final HashMap<Integer, FlagEntry> flagTable = new HashMap<>();
    static boolean extraFlagEnabled;
    static final WorldViewManager worldViews = new WorldViewManager();

    Callbacks callbacks;
    ClientPlayer localPlayer;
    boolean menuOpen;

    client(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    Callbacks getCallbacks() {
        return callbacks;
    }

    ClientPlayer getLocalPlayer() {
        return localPlayer;
    }

    boolean isMenuOpen() {
        return menuOpen;
    }

    Projectile createProjectile(int id, int plane, int startX, int startY, int startZ, int startCycle, int endCycle, int slope, int startHeight, int endHeight, Actor target, int targetX, int targetY) {
        return new ClientProjectile(id, plane, startX, startY, startZ, startCycle, endCycle, slope, startHeight, endHeight, target, targetX, targetY);
    }

    /**
     * Starts the client over the game data folder named by the first argument and loads each
     * further argument as a script id.
     */
    public static void main(String[] args) {
        // Set first; the world views reach the client through ClientAccess.client.
        ClientAccess.client = new client(new Callbacks());
        // Id -1 marks the top-level view, which ClientTest finds again by -1. It is 104 by 104
        // tiles on level 0.
        SceneWorldView topLevel = new SceneWorldView(-1, 104, 104, 0, new SceneOptions());
        WorldState.topLevel = topLevel;
        worldViews.add(topLevel);
        // With no arguments the folder is "data"; scripts are read from its scripts subfolder.
        ArchiveIndexes.scripts = new ArchiveIndex(new File(args.length > 0 ? args[0] : "data", "scripts"));
        System.out.println("client started with a " + topLevel.getSizeX() + "x" + topLevel.getSizeY() + " top-level world view");
        // Starts at 1, since args[0] names the data folder.
        for (int i = 1; i < args.length; i++) {
            // A non-numeric argument throws NumberFormatException and stops the loop.
            int id = Integer.parseInt(args[i]);
            ScriptDefinition script = ScriptDefinition.load(id);
            // null means no script is stored under this id.
            if (script == null) {
                System.out.println("script " + id + ": no such script");
            } else {
                System.out.println("script " + id + ": " + script.name + ", " + script.instructions.length + " instructions");
            }
        }
    }
}
