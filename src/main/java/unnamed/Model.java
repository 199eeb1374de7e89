package unnamed;

/**
 * A model drawn in the scene; code is stored multiplied by 1353311987.
 */
public class Model {
    /**
     * Decode code with its factor before using it.
     */
    int code;
}
