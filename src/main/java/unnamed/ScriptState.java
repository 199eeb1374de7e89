package unnamed;

/**
 * The running state of a script.
 */
public class ScriptState {

	int stackPointer;

	void reset() {
		// Only the pointer is reset; nothing else in the state is cleared.
		stackPointer = 0;
	}
}
