package unnamed;

/**
 * The node type the script cache holds.
 */
public class ScriptBase {
}
