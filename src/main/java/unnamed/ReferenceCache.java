package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache of objects by long key that holds at most its capacity, dropping the least recently
 * used entry first.
 */
public class ReferenceCache {

	final LinkedHashMap<Long, Object> entries;

	ReferenceCache(int capacity) {
		// Access order (true) makes get count as a use, so eviction drops the key read or written
		// longest ago.
		entries = new LinkedHashMap<Long, Object>(16, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<Long, Object> eldest) {
				// Runs after each put: with capacity 2, a third key pushes out the eldest.
				return size() > capacity;
			}
		};
	}

	Object get(long key) {
		return entries.get(key);
	}

	void put(Object value, long key) {
		entries.put(key, value);
	}

	void clear() {
		entries.clear();
	}
}
