package unnamed;

import java.util.LinkedList;

/**
 * A scene's cells by level, x and z, with the state of the draw walk over them. The tables are
 * indexed by a cell's place relative to the centre (x part 0/1/2 for left of/on/right of centerX,
 * plus z part 0/3/6 for above/on/below centerY). Edge bits: 0x1 x-1, 0x2 z+1, 0x4 x+1, 0x8 z-1.
 */
public class Grid {

    /** Sides facing away from the centre: straight flags drawn when the cell is drawn. */
    static final int[] outerSides = {0x3, 0x7, 0x6, 0xB, 0xF, 0xE, 0x9, 0xD, 0xC};
    /** Sides facing the centre: straight flags drawn when the cell retires. */
    static final int[] innerSides = {0xC, 0x8, 0x9, 0x4, 0x0, 0x1, 0x6, 0x2, 0x3};
    /** Diagonal sprite types, always deferred. */
    static final int[] diagonalTypes = {0xF0, 0xF0, 0xF0, 0xF0, 0xF0, 0xF0, 0xF0, 0xF0, 0xF0};
    /** Outer sides of the state sides of type 0x10 (3), 0x20 (6), 0x40 (12) and other (9). */
    static final int[] outerStateSides10 = {3, 3, 2, 3, 3, 2, 1, 1, 0};
    /**
     * Each state table is its state sides ANDed with outerSides, for example 0x7 & 6 = 6 at index
     * 1. innerSides is outerSides XOR 0xF. Index example: left of and below centre is 0 + 6 = 6,
     * and outerSides[6] = 0x9 means x-1 and z-1. Keep all six tables in step.
     */
    static final int[] outerStateSides20 = {2, 6, 6, 2, 6, 6, 0, 4, 4};
    static final int[] outerStateSides40 = {0, 4, 4, 8, 12, 12, 8, 12, 12};
    static final int[] outerStateSidesOther = {1, 1, 0, 9, 9, 8, 9, 9, 8};

    LinkedList<Object> queue = new LinkedList<>();
    Cell[][][] cells;
    int centerX;
    int centerY;
    int minX;
    int minY;
    int maxX;
    int maxY;
    int levelCount;
    int levelLimit;
    int offsetX;
    int offsetY;
    int pass;
    Region[] regionBuffer;
    int activeCount;
    /** Tiles held as occluded, by level, x and z. */
    boolean[][][] occluded;

    boolean isBlocked(int level, int x, int z) {
        return occluded[level][x][z];
    }

    /**
     * flags, and code in isCovered, do not change the result; all three methods read the same
     * occluded table.
     */
    boolean isHidden(int level, int x, int z, int flags) {
        return occluded[level][x][z];
    }

    boolean isCovered(int level, int x, int z, int code) {
        return occluded[level][x][z];
    }

    /**
     * A region is blocked when every tile it covers is occluded.
     */
    boolean isRegionBlocked(int level, int minX, int maxX, int minY, int maxY, int code) {
        // Bounds are inclusive. An empty range, such as minX > maxX, returns true. The y bounds
        // index occluded's third dimension.
        for (int x = minX; x <= maxX; x++) {
            for (int z = minY; z <= maxY; z++) {
                if (!occluded[level][x][z]) { return false; }
            }
        }
        return true;
    }

    void finish(boolean allowFallback) {
    }
}
