package unnamed;

/**
 * Ambient sounds around a listener.
 */
public class SoundEffect {

   // Plays each ambient sound of the view whose area on the listener's plane holds (x, y), and
   // releases every other one.
   static void update(SceneWorldView view, int plane, int x, int y, byte unused) {
      for(ClientAmbientSound sound = (ClientAmbientSound)view.soundEffects.first(); sound != null; sound = (ClientAmbientSound)view.soundEffects.next()) {
         // The bounds are inclusive on all four sides, and a sound on another plane is released
         // even when (x, y) lies inside its area.
         if(ClientAmbientSound.planeOf(sound, 0) == plane && x >= ClientAmbientSound.minXOf(sound, (byte)0) && x <= ClientAmbientSound.maxXOf(sound, 0) && y >= ClientAmbientSound.minYOf(sound, (byte)0) && y <= ClientAmbientSound.maxYOf(sound, (byte)0)) {
            // A sound that is already playing just stays playing; nothing restarts it here.
            sound.playing = true;
         } else {
            sound.release((byte)0);
         }
      }
   }
}
