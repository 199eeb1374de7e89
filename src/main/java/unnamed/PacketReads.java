package unnamed;

/**
 * Variable-length and transformed reads from an update packet.
 */
public class PacketReads {

   // One byte when the first byte is below 128, otherwise two bytes minus 32768: 0 to 32767.
   static int readSmart(PacketReader buffer, byte unused) {
      // Peeks at the next byte without moving; the chosen read then consumes it. Bytes 80 05 read
      // as 0x8005 - 32768 = 5.
      if((buffer.data[buffer.advance(0)] & 0xFF) < 128) {
         return buffer.readUnsignedByte((byte)0);
      }
      return buffer.readUnsignedShort((byte)0) - 32768;
   }

   // Two bytes when the top bit of the first byte is clear, otherwise four bytes without that bit.
   static int readLargeSmart(PacketReader buffer, int unused) {
      // A negative first byte has its top bit set, which selects the four-byte form.
      if(buffer.data[buffer.advance(0)] >= 0) {
         return buffer.readUnsignedShort((byte)0);
      }
      return Buffer2.readInt(buffer, 0) & 0x7FFFFFFF;
   }

   static byte readByteNegated(PacketReader buffer, int unused) {
      // The byte cast wraps: -(-128) stays -128.
      return (byte)-buffer.data[buffer.advance(1)];
   }

   static byte readByteAdded(PacketReader buffer, int unused) {
      return (byte)(buffer.data[buffer.advance(1)] - 128);
   }

   static byte readByteSubtracted(PacketReader buffer, byte unused) {
      return (byte)(128 - buffer.data[buffer.advance(1)]);
   }
}
