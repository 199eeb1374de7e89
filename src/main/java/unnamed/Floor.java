package unnamed;

/**
 * A floor tile of a scene cell; decor is stored multiplied by -239336737.
 */
public class Floor {
    /**
     * Read decor through its decoding factor, never as stored.
     */
    int decor;
}
