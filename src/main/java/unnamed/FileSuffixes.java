package unnamed;

/**
 * fileSuffix is not final, so any code may change it at run time.
 */
public class FileSuffixes {

	/**
	 * The suffix of stored file names.
	 */
	static String fileSuffix = ".dat";
}
