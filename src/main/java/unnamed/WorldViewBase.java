package unnamed;

/**
 * Common base of the client's world views.
 */
public abstract class WorldViewBase {
}
