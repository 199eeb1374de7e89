/*
 * Gives the client one shared SecureRandom to seed and draw bytes from.
 */
package unnamed;

import java.security.SecureRandom;

/**
 * The client's source of random bytes.
 */
public class RandomSource {

	static RandomSource instance = new RandomSource();
	final SecureRandom random = new SecureRandom();

	/**
	 * SecureRandom.setSeed adds to the existing seed rather than replacing it.
	 */
	void seed(long seed) {
		random.setSeed(seed);
	}

	void nextBytes(byte[] bytes, int guard) {
		random.nextBytes(bytes);
	}
}
