package unnamed;

/**
 * Decodes script bytes with the full decoder.
 */
public class ScriptDecoder {

	static ScriptDefinition decode(byte[] bytes, int guard) {
		// guard is not read; the bytes go straight to the full decoder.
		return ScriptDefinition.decode(bytes);
	}
}
