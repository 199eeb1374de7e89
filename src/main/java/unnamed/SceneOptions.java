package unnamed;

/**
 * Options a scene is built with.
 */
public class SceneOptions {
}
