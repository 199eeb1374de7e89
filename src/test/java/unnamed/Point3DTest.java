/*
 * Checks three helpers in isolation: a byte writer that stores the negation of a value into a
 * buffer and moves its position, a widget placer that adds layout offsets to a component's
 * position, and rectangle setters whose width must read back through getWidth.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Point3DTest {

    @Test
    public void pushNegatedByteStoresAtThePositionAndAdvances() {
        Buffer2 buf = new Buffer2(new byte[2]);
        Point3D.pushNegatedByte(buf, 5);
        Point3D.pushNegatedByte(buf, 200);
        assertEquals(-5, buf.data[0]);
        // 200 negated is -200, which wraps to 56 when narrowed to a byte (-200 + 256).
        assertEquals(56, buf.data[1]);
        // The position field is kept multiplied by a constant; multiplying by this one gives the
        // plain count, 2 after two writes.
        assertEquals(2, buf.position * 1216585693);
    }

    @Test
    public void positionWidgetMovesTheComponentByTheLayoutOffsets() {
        WidgetStore store = new WidgetStore();
        store.component = new WidgetComponent();
        store.offsetX = 10;
        store.offsetY = 20;
        Point3D.positionWidget(new WidgetLayout(), store, 3, 4);
        // The component lands at the store offset plus the passed coordinate: 10 + 3 = 13 and 20 +
        // 4 = 24.
        assertEquals(13, store.component.x);
        assertEquals(24, store.component.y);
    }

    @Test
    public void positionWidgetValidatesAGivenLayoutAndSkipsANullOne() {
        int[] validated = {-1};
        Point3D.positionWidget(new WidgetLayout() {
            @Override
            void validate(int x) {
                validated[0] = x;
            }
        }, new WidgetStore(), 3, 4);
        assertEquals(3, validated[0]);
        // Passes only if a null layout causes no exception.
        Point3D.positionWidget(null, new WidgetStore(), 3, 4);
    }

    @Test
    public void rectangleWidthReadsBackFromEveryConsistentSetter() {
        IntRect rect = new IntRect(1, 2, 300, 4);
        assertEquals(300, rect.getWidth());
        rect.set(1, 2, 301, 4, (byte) 0);
        assertEquals(301, rect.getWidth());
        rect.assign(1, 2, 302, 4);
        assertEquals(302, rect.getWidth());
        rect.assignCopy(1, 2, 303, 4);
        assertEquals(303, rect.getWidth());
    }
}
