package unnamed;

import java.util.HashMap;

/**
 * A script switch table: maps each case key to its value.
 */
public class SwitchTable {

	final HashMap<Integer, Integer> entries;

	SwitchTable(int capacity) {
		entries = new HashMap<>(capacity);
	}

	void put(SwitchKey key, int value) {
		// A duplicate key replaces the earlier value.
		entries.put(key.key, value);
	}
}
