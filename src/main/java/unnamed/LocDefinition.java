package unnamed;

/**
 * A loc's definition: its footprint, its ambient sound and the definitions it can transform into.
 */
public class LocDefinition {
   int sizeX = 1109874875;
   int sizeY = -1467899541;
   int ambientSoundId = 1190800777;
   int soundMin;
   int soundMax;
   int[] transforms;
   LocDefinition transformTarget;

   boolean hasSound(byte guard) {
      // A loc with transforms counts as having sound even when its own id decodes to -1.
      return this.ambientSoundId * -60709049 != -1 || this.transforms != null;
   }

   LocDefinition transform(int guard) {
      return this.transformTarget;
   }
}
