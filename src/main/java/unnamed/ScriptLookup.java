package unnamed;

/**
 * Finds the script stored under a lookup key.
 */
public class ScriptLookup {

	/**
	 * The script stored under key, or null when there is none.
	 */
	static ScriptDefinition lookup(int key, int id, byte guard) {
		// guard is not read; a null from loadFromArchive is passed on as is.
		return ScriptDefinition.loadFromArchive(key, id);
	}
}
