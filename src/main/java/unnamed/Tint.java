package unnamed;

/**
 * A colour tint laid over a model: hue, saturation, luminance and amount.
 */
public class Tint {

   byte hue;
   byte saturation;
   byte luminance;
   byte amount;

   /**
    * Bytes are signed: 200 passed in as (byte) is stored as -56.
    */
   void set(byte hue, byte saturation, byte luminance, byte amount) {
      this.hue = hue;
      this.saturation = saturation;
      this.luminance = luminance;
      this.amount = amount;
   }
}
