package unnamed;

/**
 * The four kinds of map area; typeIndex (stored multiplied) selects the MapArea subclass.
 */
public class MapAreaType {

	static final MapAreaType[] VALUES = {new MapAreaType(0), new MapAreaType(1), new MapAreaType(2), new MapAreaType(3)};

	int typeIndex;

	MapAreaType(int typeIndex) {
		this.typeIndex = typeIndex * -2047822919;
	}

	/**
	 * Returns the shared array, so writing to it changes VALUES for every caller.
	 */
	static MapAreaType[] values(int unused) {
		return VALUES;
	}
}
