package unnamed;

/**
 * Reads an update packet. The reads are named after the transform the sender applied: Add means
 * 128 was added to the byte, Neg that it was negated, Sub that 128 minus the value was sent, and
 * LE that the low byte comes first. readIntInverse reads the four bytes low byte first.
 */
public class PacketReader extends Buffer2 {

   PacketReader(byte[] data) {
      super(data);
   }

   int readSignedByte(int unused) {
      return this.data[this.advance(1)];
   }

   int readUnsignedByteAdd(int unused) {
      // The mask keeps 0 to 255: a sent 0x80 (-128) gives -256, which reads as 0.
      return this.data[this.advance(1)] - 128 & 0xFF;
   }

   int readUnsignedByteNeg(int unused) {
      // A sent 0xFF (-1) reads as 1.
      return -this.data[this.advance(1)] & 0xFF;
   }

   int readUnsignedByteSub(int unused) {
      // A sent 0x7B (123) reads as 128 - 123 = 5.
      return 128 - this.data[this.advance(1)] & 0xFF;
   }

   int readUnsignedShort(int unused) {
      return this.readUnsignedShort((byte)0);
   }

   int readUnsignedShortLE(int unused) {
      int start = this.advance(2);
      // Bytes 34 12 read as 0x1234.
      return this.data[start] & 0xFF | (this.data[start + 1] & 0xFF) << 8;
   }

   int readUnsignedShortAdd(byte unused) {
      int start = this.advance(2);
      // The high byte comes plain; only the low byte has 128 added.
      return (this.data[start] & 0xFF) << 8 | this.data[start + 1] - 128 & 0xFF;
   }

   int readUnsignedShortLEAdd(int unused) {
      int start = this.advance(2);
      return this.data[start] - 128 & 0xFF | (this.data[start + 1] & 0xFF) << 8;
   }

   int readSignedShort(int unused) {
      // The short cast sign-extends, so 0xFFFF reads as -1.
      return (short)this.readUnsignedShort((byte)0);
   }

   int readShortAdd(int unused) {
      return (short)this.readUnsignedShortAdd((byte)0);
   }

   int readInt(byte unused) {
      return Buffer2.readInt(this, 0);
   }

   int readIntInverse(byte unused) {
      int start = this.advance(4);
      // The top byte is not masked; shifting it by 24 pushes its sign-extension bits out of the
      // int.
      return this.data[start] & 0xFF | (this.data[start + 1] & 0xFF) << 8 | (this.data[start + 2] & 0xFF) << 16 | this.data[start + 3] << 24;
   }
}
