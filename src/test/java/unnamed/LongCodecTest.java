/*
 * Checks that every LongCodec write path stores a long high byte first and reads back through all
 * three read paths, and which exception each misuse raises. The other tests drive
 * LongCodec.updateCells over a 3x3 one-level grid and check the order in which the renderer draws
 * tiles and cell contents. The walk starts from the four corners. r.calls must equal the calls
 * queued in want, and every cell must be retired. buildGrid runs before each test, and tests that
 * loop call it again and clear both lists themselves.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

public class LongCodecTest {

    /**
     * Its bytes are 01 to 08, so a high-byte-first write leaves 1 in data[0] and 8 in data[7].
     */
    static final long V = 0x0102030405060708L;
    /** Tile order of the walk started from the corners (0,0), (2,0), (0,2), (2,2). */
    static final int[][] ORDER = {{0, 0}, {2, 0}, {1, 0}, {0, 2}, {0, 1}, {2, 2}, {1, 2}, {2, 1}, {1, 1}};

    final LongCodec codec = new LongCodec();

    @Test
    public void everyWritePathWritesTheLongThatReadsBack() {
        for (int path = 0; path < 7; path++) {
            // A fresh 8-byte buffer for each path, so a write past eight bytes would throw rather
            // than pass.
            Buffer2 buf = new Buffer2(new byte[8]);
            switch (path) {
                case 0: codec.writeAt(V, buf, 0); break;
                case 1: codec.writeNew(V, buf); break;
                case 2: codec.writeOld(V, buf); break;
                case 3: LongCodec.writeChecked(codec, V, buf, (short) 0); break;
                case 4: codec.writeSafe(V, buf, (short) 0); break;
                case 5: codec.putLong(V, buf); break;
                default: codec.putLongPadded(V, buf);
            }
            // The position is held in multiplied form; this product must come to exactly the eight
            // bytes written.
            assertEquals(8, buf.position * 1216585693);
            assertEquals(1, buf.data[0]);
            assertEquals(8, buf.data[7]);
            // Rewound before each read path so every read starts at byte 0.
            buf.position = 0;
            assertEquals(V, codec.read(buf));
            buf.position = 0;
            assertEquals(V, codec.readAt(buf, 0));
            buf.position = 0;
            assertEquals(V, codec.readLong(buf));
        }
    }

    @Test
    public void failedCastsAndNullCodecThrow() {
        Buffer2 buf = new Buffer2(new byte[8]);
        // writeAt and readAt wrap a failure in a RuntimeException with a fixed message and the
        // original as cause, while writeNew and writeChecked let it escape unwrapped.
        try {
            codec.writeAt("x", buf, 0);
            fail();
        } catch (RuntimeException e) {
            assertEquals("wo.af()", e.getMessage());
            assertTrue(e.getCause() instanceof ClassCastException);
        }
        try {
            codec.writeNew("x", buf);
            fail();
        } catch (ClassCastException expected) {
        }
        try {
            LongCodec.writeChecked(null, V, buf, (short) 0);
            fail();
        } catch (NullPointerException expected) {
        }
        try {
            // A 4-byte buffer is too short for an 8-byte read.
            codec.readAt(new Buffer2(new byte[4]), 0);
            fail();
        } catch (RuntimeException e) {
            assertEquals("wo.aw()", e.getMessage());
            assertTrue(e.getCause() instanceof ArrayIndexOutOfBoundsException);
        }
    }

    Grid g;
    /**
     * c is level 0 of g.cells, so c[x][z] is the cell at column x, row z.
     */
    Cell[][] c;
    final Renderer r = new Renderer();
    /**
     * Expected calls in the same list form the renderer's call record is compared in.
     */
    final List<List<Object>> want = new ArrayList<>();

    /** A 3x3 one-level grid as the scene builder leaves it: every cell active, with a floor. */
    @Before
    public void buildGrid() {
        g = new Grid();
        g.cells = new Cell[1][3][3];
        c = g.cells[0];
        for (int x = 0; x < 3; x++) {
            for (int z = 0; z < 3; z++) {
                Cell k = new Cell();
                // All nine cells start active and due for update; check() requires the walk to
                // bring activeCount down to 0.
                k.active = k.needsUpdate = true;
                // Cell coordinates are stored multiplied; the test's z is stored in the cell's y.
                k.x = x * 555204823;
                k.y = z * -248882961;
                k.floor = new Floor();
                c[x][z] = k;
            }
        }
        // The centre is cell (1,1), the last cell in ORDER.
        g.centerX = g.centerY = 1;
        g.maxX = g.maxY = 3;
        g.levelCount = 1;
        g.pass = 1;
        g.activeCount = 9;
        g.regionBuffer = new Region[4];
        // No cell is occluded unless a test sets one.
        g.occluded = new boolean[1][3][3];
    }

    void walk() {
        // Each corner is passed in turn with fallback true; together the four calls visit every
        // cell in ORDER.
        for (int[] p : new int[][] {{0, 0}, {2, 0}, {0, 2}, {2, 2}}) {
            LongCodec.updateCells(g, r, c[p[0]][p[1]], true);
        }
    }

    void tile(int x, int z) {
        // Level 0 and byte 1 are expected on every tile call this grid produces.
        want.add(Arrays.asList("drawTile", g, c[x][z].floor, 0, x, z, (byte) 1));
    }

    void tiles(int from, int to) {
        // Queues ORDER[from] up to but not including ORDER[to]; tiles(0, 9) is the whole grid.
        for (int i = from; i < to; i++) {
            tile(ORDER[i][0], ORDER[i][1]);
        }
    }

    void sprite(Model m, int offset, int x, int y, int z, long key) {
        // Offset, position and key are expected as plain values, although the objects store them
        // multiplied.
        want.add(Arrays.asList("drawSprite", m, offset, x, y, z, key));
    }

    void check() {
        // Both the exact call order and the full retirement of all nine cells must hold.
        assertEquals(want, r.calls);
        assertEquals(0, g.activeCount);
    }

    /**
     * Each int and the key are stored multiplied, so the renderer must receive the plain numbers
     * passed in.
     */
    static Sprite sprite(int flags, int x, int y, int z, long key) {
        Sprite s = new Sprite();
        s.model = new Model();
        s.flags = flags * -1201599065;
        s.x = x * -1781790623;
        s.y = y * 1302330911;
        s.z = z * -956137523;
        s.key = key * -5588538201582489395L;
        return s;
    }

    static Overlay overlay(int flags, int x, int y, int z, long key) {
        Overlay o = new Overlay();
        o.model = new Model();
        o.flags = flags * 419650077;
        o.x = x * -1708932937;
        // dx 3 and dy 4 are fixed: an overlay at (100, 200, 300) is expected to draw at (103, 200,
        // 304), x plus dx and z plus dy.
        o.dx = 3 * 427487583;
        o.y = y * -1037060913;
        o.z = z * -777064657;
        o.dy = 4 * -1834568039;
        o.key = key * -1162772757854737999L;
        return o;
    }

    static Effect effect(int phase, int x, int y, int z, long key) {
        Effect e = new Effect();
        e.model = new Model();
        e.altModel = new Model();
        e.thirdModel = new Model();
        // Phase 0 draws right after its tile; a non-zero phase waits for the retire step.
        e.phase = phase * 1237091465;
        e.x = x * -2007404955;
        e.y = y * -817014975;
        e.z = z * -402897503;
        e.key = key * 5249373417478841607L;
        return e;
    }

    static Region region(int minX, int maxX, int minY, int maxY, int x, int z) {
        Region e = new Region();
        e.model = new Model();
        e.minX = minX * -1872731621;
        e.maxX = maxX * -607876711;
        e.minY = minY * -1537063121;
        e.maxY = maxY * -74996473;
        // Offset 2, y 6 and key 9 are fixed, so every region draw is expected as (model, 2, x, 6,
        // z, 9).
        e.offset = 2 * -509783549;
        e.x = x * 285020235;
        e.y = 6 * -1345953399;
        e.z = z * 561880775;
        e.key = 9 * 8672630967440618261L;
        return e;
    }

    /** Puts regions on a cell; bits are the sides each continues across, also set as edges. */
    void cover(int x, int z, int bits, Region... rs) {
        Cell k = c[x][z];
        k.regions = rs;
        k.regionCount = rs.length * -241449991;
        k.regionMasks = new int[rs.length];
        Arrays.fill(k.regionMasks, bits);
        k.edges = bits * 1716231819;
        k.dirtyRegions = true;
    }

    @Test
    public void drawsTilesFromTheCornersInwardThenTheCentre() {
        // With flags 1, the centre sprite is expected only after all nine tiles, the centre's own
        // tile being last in ORDER.
        Sprite s = sprite(1, 64, -10, 192, 7);
        c[1][1].sprite = s;
        walk();
        tiles(0, 9);
        sprite(s.model, 0, 64, -10, 192, 7);
        check();

        // A first call without fallback draws its focus at once; the rest keep the same order.
        buildGrid();
        r.calls.clear();
        want.clear();
        // The centre goes first with fallback false: its tile is drawn at once, and the corner
        // walk then draws the other eight, ORDER indices 0 to 7.
        LongCodec.updateCells(g, r, c[1][1], false);
        walk();
        tile(1, 1);
        tiles(0, 8);
        check();
    }

    @Test
    public void drawsOuterSideContentsNowAndInnerSideContentsWhenTheCellRetires() {
        // (0,0): inner sides are x+1 and z+1 (0x4, 0x2), drawn when it retires.
        Overlay o = overlay(0x4, 100, 200, 300, 11);
        // t draws altModel before model, both at its own (1, 2, 3) with no dx or dy shift.
        Sprite t = sprite(0x4, 1, 2, 3, 8);
        t.altModel = new Model();
        t.altFlags = 0x2 * 1183414433;
        c[0][0].overlay = o;
        c[0][0].sprite = t;
        // (2,0): decor and a phase-0 effect follow its floor.
        Decor d = new Decor();
        d.model = new Model();
        d.x = 4 * 1560004379;
        d.y = 5 * -636785773;
        d.z = 6 * -1089565815;
        d.key = 12 * -2713501959227515413L;
        Effect e = effect(0, 7, 8, 9, 13);
        c[2][0].decor = d;
        c[2][0].effect = e;
        // (0,2): an effect with a phase waits for the retire step and is lowered by it.
        Effect p = effect(3, 10, 11, 12, 14);
        c[0][2].effect = p;
        // (2,2): its outer side z+1 (0x2) is drawn at once.
        Overlay q = overlay(0x2, 20, 30, 40, 15);
        c[2][2].overlay = q;
        walk();
        tiles(0, 1);
        // o appears shifted by dx and dy, from (100, 200, 300) to (103, 200, 304).
        sprite(o.model, 0, 103, 200, 304, 11);
        sprite(t.altModel, 0, 1, 2, 3, 8);
        sprite(t.model, 0, 1, 2, 3, 8);
        tiles(1, 2);
        sprite(d.model, 0, 4, 5, 6, 12);
        // The effect's three models follow the decor, in model, altModel, thirdModel order.
        sprite(e.model, 0, 7, 8, 9, 13);
        sprite(e.altModel, 0, 7, 8, 9, 13);
        sprite(e.thirdModel, 0, 7, 8, 9, 13);
        // Tiles (1,0) and (0,2) come before p's models, which are drawn at y 8 rather than their
        // stored 11.
        tiles(2, 4);
        sprite(p.model, 0, 10, 8, 12, 14);
        sprite(p.altModel, 0, 10, 8, 12, 14);
        sprite(p.thirdModel, 0, 10, 8, 12, 14);
        tiles(4, 6);
        // q, on (2,2), follows that tile at (23, 30, 44).
        sprite(q.model, 0, 23, 30, 44, 15);
        tiles(6, 9);
        check();
    }

    @Test
    public void deferredSpriteAndRegionWaitForEachOther() {
        // Centre sprite of type 0x40 (state sides x+1 and z-1). A region continuing across
        // them is drawn first; one that continues across neither is drawn after the sprite.
        for (int minZ = 1; minZ >= 0; minZ--) {
            buildGrid();
            r.calls.clear();
            want.clear();
            Sprite s = sprite(0x40, 64, -10, 192, 7);
            c[1][1].sprite = s;
            Region e = region(1, 2, minZ, 1, 5, 7);
            // The masks show the side bits: 0x1 is x-1, 0x2 z+1, 0x4 x+1 and 0x8 z-1. Region x
            // 1..2 by z 1..1 gives (1,1) 0x4 and (2,1) 0x1. Reaching down to z 0 adds 0x8 to both
            // and gives (1,0) 6 and (2,0) 3.
            cover(1, 1, minZ == 0 ? 12 : 4, e);
            cover(2, 1, minZ == 0 ? 9 : 1, e);
            if (minZ == 0) {
                cover(1, 0, 6, e);
                cover(2, 0, 3, e);
            }
            walk();
            // All tiles come first in both cases; only the order of region and sprite changes.
            tiles(0, 9);
            if (minZ == 0) {
                sprite(e.model, 2, 5, 6, 7, 9);
            }
            sprite(s.model, 0, 64, -10, 192, 7);
            if (minZ == 1) {
                sprite(e.model, 2, 5, 6, 7, 9);
            }
            check();
        }
    }

    @Test
    public void regionsDrawByPriorityThenFarthestFromTheViewpointFirst() {
        // No priority is set, so all three tie. far at (50, 70) is expected before near at (5, 7),
        // and wide, spanning (1,1) and (2,1), before both.
        Region near = region(1, 1, 1, 1, 5, 7);
        Region far = region(1, 1, 1, 1, 50, 70);
        Region wide = region(1, 2, 1, 1, 0, 0);
        cover(1, 1, 4, near, far, wide);
        cover(2, 1, 1, wide);
        walk();
        tiles(0, 9);
        sprite(wide.model, 2, 0, 6, 0, 9);
        sprite(far.model, 2, 50, 6, 70, 9);
        sprite(near.model, 2, 5, 6, 7, 9);
        check();
    }

    @Test
    public void floorOnOccludedTileIsNotDrawn() {
        // Cell (1,0) is ORDER index 2, so every tile but that one is expected.
        g.occluded[0][1][0] = true;
        walk();
        tiles(0, 2);
        tiles(3, 9);
        check();
    }

    @Test(expected = NullPointerException.class)
    public void nullGridThrows() {
        // updateCells reads the grid without a null check.
        LongCodec.updateCells(null, r, c[0][0], true);
    }
}
