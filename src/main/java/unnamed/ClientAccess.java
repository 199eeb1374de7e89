package unnamed;

/**
 * The running client, as the world views reach it.
 */
public class ClientAccess {

    /**
     * Starts null until the running client is assigned.
     */
    static client client;
}
