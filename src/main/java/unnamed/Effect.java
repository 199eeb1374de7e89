package unnamed;

/**
 * Up to three models on a scene cell, raised by phase. Ints and key are stored multiplied.
 */
public class Effect {
    Model model;
    Model altModel;
    Model thirdModel;
    int x;
    int y;
    int z;
    /**
     * phase is stored multiplied too, so test it only after decoding.
     */
    int phase;
    long key;
}
