package unnamed;

/**
 * An NPC as a world view holds it: the entity with its cycle marker, state and active flag.
 */
public class ClientNpc extends NpcEntity {
   int cycleMarker;
   int state;
   /**
    * Starts false and is not set by this class.
    */
   boolean active;

   void setState(int state) {
      this.state = state;
   }
}
