package unnamed;

/**
 * Base class of the shapes.
 */
public class Shape {
}
