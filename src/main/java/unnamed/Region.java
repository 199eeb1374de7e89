package unnamed;

/**
 * A model covering the cells minX..maxX by minY..maxY of a scene level, drawn in priority order.
 * Ints and key are stored multiplied.
 */
public class Region {
    Model model;
    int offset;
    int x;
    int y;
    int z;
    int pass;
    /**
     * Inclusive cell range: minX 1 and maxX 2 cover cells 1 and 2.
     */
    int minX;
    int maxX;
    int minY;
    int maxY;
    int priority;
    long key;
}
