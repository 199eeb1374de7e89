package unnamed;

/**
 * A loc waiting to be placed in a world view, keyed by level, x, y and classType.
 */
public class PendingLoc extends Node {
   int level;
   int x;
   int y;
   int classType;
   int state;
   int shape;
   int category;
   int red;
   int green;
   int ambientSoundId;
   int type;
   String[] actions;
   /**
    * Set by PendingLocHelper.attach, and null until then.
    */
   SceneWorldView worldView;

   void setGreen(int green, int guard) {
      this.green = green;
   }

   void setActions(String[] actions, int guard) {
      this.actions = actions;
   }
}
