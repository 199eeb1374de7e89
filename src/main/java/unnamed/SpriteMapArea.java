package unnamed;

/**
 * Map area of type 2: one 8x8 chunk, read as plane (u8) and the world and map chunk coordinates
 * (u16 each).
 */
public class SpriteMapArea extends MapArea {

	@Override
	void decode(Buffer2 buffer, int unused) {
		this.plane = buffer.readUnsignedByte((byte) 0);
		// Chunk coordinates are in 8-tile units: 400 gives tile 3200.
		this.worldX = buffer.readUnsignedShort((byte) 0) * 8;
		this.worldY = buffer.readUnsignedShort((byte) 0) * 8;
		this.mapX = buffer.readUnsignedShort((byte) 0) * 8;
		this.mapY = buffer.readUnsignedShort((byte) 0) * 8;
		// The size is fixed, since type 2 always covers one chunk.
		this.width = 8;
		this.height = 8;
	}
}
