package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * A byte array read and written at a moving position. The position is stored multiplied by
 * -290410379 and read back multiplied by 1216585693. Multi-byte values are big-endian and strings
 * are one byte per character, ended by a 0 byte.
 */
public class Buffer2 {

    byte[] data;
    int position;

    Buffer2(byte[] data) {
        this.data = data;
    }

    /**
     * Returns the decoded position and moves it on by count bytes.
     */
    int advance(int count) {
        // Every read and write goes through here, so position never holds a plain offset; set it
        // only through the multiplier.
        int start = this.position * 1216585693;
        this.position = (start + count) * -290410379;
        return start;
    }

    int readUnsignedByte(byte guard) {
        return this.data[advance(1)] & 0xFF;
    }

    int readUnsignedShort(byte guard) {
        int start = advance(2);
        // Big-endian: bytes 0x12 0x34 give 0x1234.
        return (this.data[start] & 0xFF) << 8 | this.data[start + 1] & 0xFF;
    }

    /**
     * A count as the script trailer stores it: two bytes, unsigned.
     */
    int readVarInt(int guard) {
        // Always two bytes, so the largest count is 65535.
        return readUnsignedShort((byte) 0);
    }

    static int readInt(Buffer2 buf, int guard) {
        // High half first; the unsigned halves let the result take any 32-bit value.
        return buf.readUnsignedShort((byte) 0) << 16 | buf.readUnsignedShort((byte) 0);
    }

    String readCString(int guard) {
        int start = advance(0);
        int end = start;
        // Scans to the 0 byte; with none before the end of data, the index runs off the array and
        // throws.
        while (this.data[end] != 0) {
            end++;
        }
        // Steps past the terminator and stores the position encoded, as advance does.
        this.position = (end + 1) * -290410379;
        return new String(this.data, start, end - start, StandardCharsets.ISO_8859_1);
    }

    String readString(byte guard) {
        return readCString(0);
    }

    /**
     * Reads the eight bytes of a long; tag names the kind of value the caller expects.
     */
    long readTagged(byte tag) {
        // The tag does not change what is read: always eight bytes, high int first. The mask keeps
        // the low int's sign out of the high half.
        return (long) readInt(this, 0) << 32 | readInt(this, 0) & 0xFFFFFFFFL;
    }

    static void writeLong(Buffer2 buf, long value) {
        int start = buf.advance(8);
        for (int i = 0; i < 8; i++) {
            // Most significant byte first, the order readTagged reads back.
            buf.data[start + i] = (byte) (value >>> 56 - 8 * i);
        }
    }
}
