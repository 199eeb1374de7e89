package unnamed;

/**
 * A tile position: plane, x and y, each stored multiplied.
 */
public class WorldPoint {

	int x;
	int y;
	int plane;

	WorldPoint(int plane, int x, int y) {
		this.plane = plane * 599209623;
		this.x = x * 943169801;
		this.y = y * 1832514437;
	}

	// Packed as plane in bits 28-29, x in bits 14-27 and y in bits 0-13.
	WorldPoint(int packed) {
		// Example: 1 << 28 | 3200 << 14 | 3201 gives plane 1, x 3200 and y 3201.
		this(packed >>> 28 & 3, packed >>> 14 & 0x3FFF, packed & 0x3FFF);
	}

	WorldPoint(WorldPoint other) {
		// Copies the stored forms directly, so no multiplier is applied a second time.
		this.x = other.x;
		this.y = other.y;
		this.plane = other.plane;
	}
}
