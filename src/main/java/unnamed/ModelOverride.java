package unnamed;

/**
 * Replacement models, recolours and retextures for an NPC, under its own id.
 */
public class ModelOverride {

   long id;
   int[] modelIds;
   short[] recolors;
   short[] retextures;
   boolean flag;

   /**
    * Arrays are kept, not copied; changing them later changes this override.
    */
   ModelOverride(long id, int[] modelIds, short[] recolors, short[] retextures, boolean flag) {
      this.id = id;
      this.modelIds = modelIds;
      this.recolors = recolors;
      this.retextures = retextures;
      this.flag = flag;
   }
}
