package unnamed;

/**
 * The lookup key of a script id under its source.
 */
public class KeyResolver {

	static int resolve(int source, int id, int guard) {
		return id + (source << 8);
	}
}
