package unnamed;

/**
 * A ground decoration of a scene cell. Ints and key are stored multiplied.
 */
public class Decor {
    Model model;
    int x;
    int y;
    int z;
    /**
     * Read every int and the key through its decoding factor.
     */
    long key;
}
