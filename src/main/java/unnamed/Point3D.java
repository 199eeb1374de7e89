/*
 * Holds an immutable point of three ints, each multiplied by its own constant when stored. Static
 * helpers place a widget using layout offsets, read a frame count, and write one negated byte into
 * a buffer.
 */
package unnamed;

public class Point3D {

	final int posX;
	final int posY;
	final int posZ;

	static final int MAX_DEPTH = 9;

	public static void positionWidget(WidgetLayout widgetLayout, WidgetStore widgetStore, int x, int y) {
		if (widgetLayout != null) {
			widgetLayout.validate(x);
		}
		WidgetComponent widget = WidgetStore.getComponent(widgetStore, false, -2030326822);
		if (null != widget) {
			widget.setPosition(x + widgetLayout.computeX(widget, widgetStore.offsetX, 838848117), y + widgetLayout.computeY(widget, widgetStore.offsetY, -1712729019));
		}
	}

	public static int getFrameCount(ObjectData objectData) {
		return objectData.frameCount * 2100154115;
	}

	public static void pushNegatedByte(Buffer2 buffer, int value) {
		// Moves the buffer position first, then writes 0 minus value into the byte just before the
		// new position.
		buffer.data[(buffer.position -= 290410379) * 1216585693 - 1] = (byte) (0 - value);
	}

	Point3D(int x, int y, int z) {
		this.posX = x * -835567181;
		this.posY = y * -2012098413;
		this.posZ = -999225307 * z;
	}
}
