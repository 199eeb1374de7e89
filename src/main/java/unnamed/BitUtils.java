package unnamed;

public class BitUtils {

	/**
	 * The smallest power of two that is n or more: the bucket count of a table for n entries.
	 */
	static int nextPowerOfTwo(int n, byte guard) {
		// Returns 1 for any n of 1 or less; for n = 5 the loop doubles 1, 2, 4 and stops at 8.
		int count = 1;
		while (count < n)
			count <<= 1;
		return count;
	}
}
