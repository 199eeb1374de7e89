package unnamed;

/**
 * Map area of type 0: a rectangle of any size, read as plane (u8) and worldX, worldY, mapX, mapY,
 * width, height (u16 each).
 */
public class FlatMapArea extends MapArea {

	@Override
	void decode(Buffer2 buffer, int unused) {
		// These reads follow the order of the stored fields. Reordering them shifts every later
		// value. planeCount stays 1.
		this.plane = buffer.readUnsignedByte((byte) 0);
		this.worldX = buffer.readUnsignedShort((byte) 0);
		this.worldY = buffer.readUnsignedShort((byte) 0);
		this.mapX = buffer.readUnsignedShort((byte) 0);
		this.mapY = buffer.readUnsignedShort((byte) 0);
		this.width = buffer.readUnsignedShort((byte) 0);
		this.height = buffer.readUnsignedShort((byte) 0);
	}
}
