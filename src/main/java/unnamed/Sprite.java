package unnamed;

/**
 * The main object of a scene cell, with an optional second model. Ints and key are stored
 * multiplied.
 */
public class Sprite {
    Model model;
    Model altModel;
    int x;
    int y;
    int z;
    int flags;
    /**
     * Side flags for altModel, checked apart from flags, which belong to model.
     */
    int altFlags;
    long key;
}
