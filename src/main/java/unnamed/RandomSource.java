package unnamed;

import java.util.Random;

/**
 * The client's source of random bytes.
 */
public class RandomSource {

	static RandomSource instance = new RandomSource();
	final Random random = new Random();

	void seed(long seed) {
		random.setSeed(seed);
	}

	void nextBytes(byte[] bytes, int guard) {
		random.nextBytes(bytes);
	}
}
