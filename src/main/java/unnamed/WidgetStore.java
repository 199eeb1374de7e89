package unnamed;

/**
 * Holds a widget component and the offsets it is placed by.
 */
public class WidgetStore {

	WidgetComponent component;
	int offsetX;
	int offsetY;

	static WidgetComponent getComponent(WidgetStore store, boolean flag, int guard) {
		// flag and guard are not read; a null store throws NullPointerException.
		return store.component;
	}
}
