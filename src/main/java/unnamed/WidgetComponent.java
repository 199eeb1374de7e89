package unnamed;

/**
 * A widget component placed at x, y.
 */
public class WidgetComponent {

	int x;
	int y;

	/**
	 * Stores the coordinates as given, with no multiplier.
	 */
	void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
