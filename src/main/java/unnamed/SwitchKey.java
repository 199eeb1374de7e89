package unnamed;

/**
 * A switch table case key.
 */
public class SwitchKey {

	/**
	 * Final, so a key cannot change once it is in a table.
	 */
	final int key;

	SwitchKey(int key) {
		this.key = key;
	}
}
