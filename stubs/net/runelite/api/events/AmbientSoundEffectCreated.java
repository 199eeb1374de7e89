// Stand-in for the host API's event posted when an ambient sound is created: it keeps the sound.
package net.runelite.api.events;

public class AmbientSoundEffectCreated {
   public final Object ambientSoundEffect;

   public AmbientSoundEffectCreated(Object ambientSoundEffect) {
      this.ambientSoundEffect = ambientSoundEffect;
   }
}
