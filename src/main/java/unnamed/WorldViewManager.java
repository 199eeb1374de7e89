/*
 * Keeps the world views in one map keyed by view id.
 */
package unnamed;

import java.util.HashMap;

/**
 * The client's world views by id.
 */
public class WorldViewManager {

    final HashMap<Integer, SceneWorldView> views = new HashMap<>();

    void add(SceneWorldView view) {
        // A second view with the same id replaces the first.
        views.put(view.getId(), view);
    }

    SceneWorldView getWorldView(int id) {
        return views.get(id);
    }
}
