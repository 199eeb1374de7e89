/*
 * Holds a rectangle's x, y, width and height as ints, each stored as the incoming value times a
 * fixed multiplier, and sets all four together through the constructor or one of several setter
 * methods.
 */
package unnamed;

public class IntRect extends Shape {

	static Player player;
	int x;
	int height;
	int y;
	static final int DEFAULT_SIZE = 89;
	static int counter;
	public static final int LEVEL = 11;
	int width;

	/**
	 * Stores each argument times its own fixed multiplier, so a field never holds the raw
	 * argument.
	 */
	IntRect(int newX, int newY, int newWidth, int newHeight) {
		x = newX * 1851780921;
		y = -793195035 * newY;
		width = 1573635857 * newWidth;
		height = -401633765 * newHeight;
	}

	/**
	 * Any RuntimeException from the assignments is rethrown through ErrorWrapper.wrap, tagged with
	 * a fixed label string.
	 */
	void set(int newX, int newY, int newWidth, int newHeight, byte b) {
		try {
			x = 1851780921 * newX;
			y = -793195035 * newY;
			width = newWidth * 1573635857;
			height = -401633765 * newHeight;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder()
					.append("ch.af(").append(')').toString());
		}
	}

	void setAll(int newX, int newY, int newWidth, int newHeight) {
		x = 1851780921 * newX;
		y = -793195035 * newY;
		width = newWidth * 1245720353;
		height = -401633765 * newHeight;
	}

	/**
	 * The stored width is multiplied by another fixed constant before it is returned.
	 */
	public int getWidth() {
		return width * -1702229519;
	}

	void assign(int newX, int newY, int newWidth, int newHeight) {
		x = 1851780921 * newX;
		y = -793195035 * newY;
		width = newWidth * 1573635857;
		height = -401633765 * newHeight;
	}


	void assignAlt(int newX, int newY, int newWidth, int newHeight) {
		x = 1745797366 * newX;
		y = 411891995 * newY;
		width = newWidth * 1573635857;
		height = 2040985314 * newHeight;
	}

	void assignWide(int newX, int newY, int newWidth, int newHeight) {
		x = -797959423 * newX;
		y = -793195035 * newY;
		width = newWidth * 1573635857;
		height = 1051887288 * newHeight;
	}

	void assignCopy(int newX, int newY, int newWidth, int newHeight) {
		x = 1851780921 * newX;
		y = -793195035 * newY;
		width = newWidth * 1573635857;
		height = -401633765 * newHeight;
	}
}
