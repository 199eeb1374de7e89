// Stand-in for the scene renderer: it records each tile, wall and sprite it is asked to draw.
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Renderer {

    /** One entry per call: the method name, then its arguments. */
    List<List<Object>> calls = new ArrayList<>();

    public void drawTile(Grid grid, Floor floor, int level, int x, int z, byte flag) {
        calls.add(Arrays.asList("drawTile", grid, floor, level, x, z, flag));
    }

    public void drawWall(Grid grid, Object wall, int x, int z, int flag) {
        calls.add(Arrays.asList("drawWall", grid, wall, x, z, flag));
    }

    public void drawSprite(Model model, int offset, int x, int y, int z, long key) {
        calls.add(Arrays.asList("drawSprite", model, offset, x, y, z, key));
    }
}
