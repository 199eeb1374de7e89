package unnamed;

/**
 * A player.
 */
public class Player {
}
