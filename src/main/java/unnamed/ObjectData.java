package unnamed;

/**
 * An object's definition; frameCount is stored multiplied by -824667221.
 */
public class ObjectData {

	/**
	 * Decode frameCount with its factor before using it.
	 */
	int frameCount;
}
