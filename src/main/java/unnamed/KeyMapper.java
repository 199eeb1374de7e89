package unnamed;

/**
 * The lookup key of a script id under a secondary id.
 */
public class KeyMapper {

	static int map(int secondaryId, int id, int guard) {
		return id + (secondaryId << 8);
	}
}
