package unnamed;

/**
 * A player as a world view holds it.
 */
public class ClientPlayer extends Player {
}
