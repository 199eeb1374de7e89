package unnamed;

/**
 * A wall decoration of a scene cell, with an optional second model. Ints and key are stored
 * multiplied.
 */
public class Overlay {
    Model model;
    Model altModel;
    int x;
    int y;
    int z;
    /**
     * Added to x and to z when drawn: x 100 with dx 3 is drawn at 103.
     */
    int dx;
    int dy;
    int flags;
    int rot;
    long key;
}
