package unnamed;

/**
 * The world view that holds the whole loaded scene.
 */
public class WorldState {

    /**
     * Set by client.main; null before start.
     */
    static SceneWorldView topLevel;
}
