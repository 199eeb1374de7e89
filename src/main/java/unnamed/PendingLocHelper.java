package unnamed;

/**
 * Joins a pending loc to the world view it belongs to.
 */
public class PendingLocHelper {
   static void attach(SceneWorldView worldView, PendingLoc loc, byte guard) {
      // Only the link is set; the loc is not put into any list of the view.
      loc.worldView = worldView;
   }
}
