/*
 * Holds an NPC's decoded state: its movement and path, its animations and sequence, overlays such
 * as overhead text, tint and head icon, its model overrides and per-event collections. The setters
 * only assign or clear fields. Hitsplats build up in arrival order, while health bars and spot
 * animations are keyed by type and slot, so a new entry replaces the old one. NpcUpdater copies
 * the animation fields from definition, and Npc reads sequence and removes health bars by type.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An NPC as the update decoder sees it. Int fields the decoder writes are stored multiplied by the
 * constant it writes them with; overheadTextCycles decodes with -2124863453.
 */
public class NpcEntity {

   static int overrideCounter;
   static int secondaryOverrideCounter;
   /**
    * Starts as -1 in stored form, since -1 * -1963438499 = 1963438499.
    */
   int overrideColor = -1 * -1963438499;
   /**
    * Starts as an empty definition with all fields zero, so NpcUpdater.refresh can run before a
    * real definition is assigned.
    */
   NpcDefinition definition = new NpcDefinition();
   int moveStartX;
   int moveStartY;
   int moveEndX;
   int moveEndY;
   int moveStartCycle;
   int moveEndCycle;
   int moveDirection;
   int pathLength;
   int pathIndex;
   int[] pathX = new int[10];
   int[] pathY = new int[10];
   /**
    * Starts with id -1, so Npc.getSequenceId returns -1 until a sequence is set.
    */
   EntitySequence sequence = new EntitySequence();
   int sequenceDelay;
   String name;
   int headIcon = -1;
   String overheadText;
   int overheadTextCycles;
   int tintStartCycle;
   int tintEndCycle;
   Tint tint = new Tint();
   int standAnimation;
   int turnLeftAnimation;
   int turnRightAnimation;
   int walkAnimation;
   int walkBackAnimation;
   int walkLeftAnimation;
   int walkRightAnimation;
   int runAnimation;
   int runBackAnimation;
   int runLeftAnimation;
   int runRightAnimation;
   int crawlAnimation;
   int crawlBackAnimation;
   int crawlLeftAnimation;
   int crawlRightAnimation;
   int interactingIndex;
   int levelOverride;
   boolean levelVisible;
   ModelOverride modelOverride;
   ModelOverride secondaryOverride;
   // Each hitsplat is {type, value, secondary type, secondary value, cycle, delay}.
   List<int[]> hitsplats = new ArrayList<>();
   // Each health bar is {cycle, duration, delay, start width, end width}, keyed by bar type.
   Map<Integer, int[]> healthBars = new HashMap<>();
   // Each spot animation is {id, high, low}, keyed by slot.
   Map<Integer, int[]> spotAnimations = new HashMap<>();
   int[] overrideSlotIds;
   short[] overrideSlotColors;

   void onOverrideColorChanged(int unused) {
   }

   void onDefinitionChanged(NpcDefinition definition) {
   }

   void onOverheadTextChanged(int unused) {
   }

   static void setModelOverride(NpcEntity npc, ModelOverride override, int unused) {
      npc.modelOverride = override;
   }

   void resetModelOverride(int unused) {
      this.modelOverride = null;
   }

   void setSecondaryOverride(ModelOverride override, byte unused) {
      this.secondaryOverride = override;
   }

   void resetSecondaryOverride(int unused) {
      this.secondaryOverride = null;
   }

   void setDisplayName(String name, int unused) {
      this.name = name;
   }

   static void setHeadIcon(NpcEntity npc, int icon, byte unused) {
      npc.headIcon = icon;
   }

   /**
    * Appends each call, so equal hitsplats are kept as separate entries.
    */
   void addHitsplat(int type, int value, int secondaryType, int secondaryValue, int cycle, int delay, int unused) {
      this.hitsplats.add(new int[] {type, value, secondaryType, secondaryValue, cycle, delay});
   }

   void addHealthBar(int type, int cycle, int duration, int delay, int startWidth, int endWidth, int unused) {
      this.healthBars.put(type, new int[] {cycle, duration, delay, startWidth, endWidth});
   }

   void addSpotAnimation(int slot, int id, int high, int low, int unused) {
      this.spotAnimations.put(slot, new int[] {id, high, low});
   }

   /**
    * Keeps the given arrays by reference, so later changes to them by the caller show here.
    */
   void setOverrideSlots(int[] ids, short[] colors, byte unused) {
      this.overrideSlotIds = ids;
      this.overrideSlotColors = colors;
   }

   static void clearOverrideSlots(NpcEntity npc, int unused) {
      npc.overrideSlotIds = null;
      npc.overrideSlotColors = null;
   }
}
