package unnamed;

/**
 * Static helpers on an NPC's sequence and health bars.
 */
public class Npc {

   static int getSequenceId(NpcEntity npc, byte unused) {
      return npc.sequence.id;
   }

   static void removeHealthBar(NpcEntity npc, int type, int unused) {
      // type is boxed to an Integer key; removing a type with no bar does nothing.
      npc.healthBars.remove(type);
   }
}
