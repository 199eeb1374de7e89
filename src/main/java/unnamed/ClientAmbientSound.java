package unnamed;

/**
 * An ambient sound of a loc: the plane and tile area it covers, the sound and its delay bounds.
 */
public class ClientAmbientSound extends Node {
   int plane;
   int minX;
   int minY;
   int maxX;
   int maxY;
   int soundId;
   int minDelay;
   int maxDelay;
   boolean playing;

   ClientAmbientSound(int worldViewId, int level, int x, int y, int rotation, LocDefinition loc) {
      this.plane = level;
      // Footprint in tiles, decoded from the multiplied sizeX and sizeY of the loc.
      int width = loc.sizeX * 193539187;
      int length = loc.sizeY * -1163164861;
      // Rotations 1 and 3 swap the footprint axes.
      if(1 == rotation || 3 == rotation) {
         width = loc.sizeY * -1163164861;
         length = loc.sizeX * 193539187;
      }

      this.minX = SceneMath.convert(x, 0);
      this.minY = SceneMath.convert(y, 0);
      // Max is x plus width: a 2-by-3 loc at x 10 has minX 10 and maxX 12 before conversion, or
      // maxX 13 under rotation 1 or 3.
      this.maxX = SceneMath.convert(x + width, 0);
      this.maxY = SceneMath.convert(y + length, 0);
      // The sound comes from the transform target when there is one, the footprint from the loc.
      LocDefinition source = loc.transforms != null ? loc.transform(0) : null;
      // transform(0) can return null, so the loc itself serves as the fallback.
      if(source == null) {
         source = loc;
      }

      // Decoded with the same factor LocDefinition.hasSound uses.
      this.soundId = source.ambientSoundId * -60709049;
      this.minDelay = SceneMath.convert(source.soundMin * -2032947591, 0);
      this.maxDelay = SceneMath.convert(source.soundMax * -2027149893, 0);
      // Stays true until release clears it.
      this.playing = true;
   }

   static int planeOf(ClientAmbientSound sound, int guard) {
      return sound.plane;
   }

   static int minXOf(ClientAmbientSound sound, byte guard) {
      return sound.minX;
   }

   static int minYOf(ClientAmbientSound sound, byte guard) {
      return sound.minY;
   }

   static int maxXOf(ClientAmbientSound sound, int guard) {
      return sound.maxX;
   }

   static int maxYOf(ClientAmbientSound sound, byte guard) {
      return sound.maxY;
   }

   int soundIdValue(int guard) {
      return this.soundId;
   }

   int minDelayValue(byte guard) {
      return this.minDelay;
   }

   int maxDelayValue(byte guard) {
      return this.maxDelay;
   }

   void release(byte guard) {
      this.playing = false;
   }
}
