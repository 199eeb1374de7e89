package unnamed;

/**
 * The lookup key of a script id under a secondary id.
 */
public class KeyMapper {

	static int map(int id2, int id, int guard) {
		return id + (id2 << 8);
	}
}
