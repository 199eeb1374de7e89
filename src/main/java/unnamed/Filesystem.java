package unnamed;

import java.io.File;

public class Filesystem {

	/**
	 * Deletes the file at path.
	 */
	static void remove(String path, int guard) {
		// A missing file or failed delete passes silently; the boolean that File.delete returns is
		// dropped.
		new File(path).delete();
	}
}
