package unnamed;

/**
 * Lays out widget components: each coordinate of a component is moved by the given offset.
 */
public class WidgetLayout {

	void validate(int x) {
	}

	/**
	 * component and guard are not read.
	 */
	int computeX(WidgetComponent component, int offset, int guard) {
		return offset;
	}

	int computeY(WidgetComponent component, int offset, int guard) {
		return offset;
	}
}
