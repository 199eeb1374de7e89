package unnamed;

/**
 * One cell: a character of a TextBuffer, positioned by left and top, or a tile of a scene Grid
 * with what stands on it and the state of the draw walk. Multiplied fields are noted where they
 * are read.
 */
public class Cell {

    // Text cell.
    char ch;
    /**
     * Text-cell position, separate from the scene fields x and y.
     */
    int left;
    int top;

    // Scene cell.
    boolean active;
    boolean needsUpdate;
    boolean dirtyRegions;
    int x;
    int y;
    int level;
    int layer;
    int edges;
    int regionCount;
    int mask;
    int state;
    int stateIndex;
    int stateOffset;
    Cell base;
    Floor floor;
    Object wall;
    Sprite sprite;
    Region[] regions;
    int[] regionMasks;
    Overlay overlay;
    Decor decor;
    Effect effect;
}
