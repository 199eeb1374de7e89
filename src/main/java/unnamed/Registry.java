package unnamed;

/**
 * Looks up an entry of a value table by its id, which is its index.
 */
public class Registry {

	// Returns null for an id outside the table.
	static Object findById(Object[] values, int id, int unused) {
		// Negative ids are checked too, so no index exception escapes.
		return id >= 0 && id < values.length ? values[id] : null;
	}
}
