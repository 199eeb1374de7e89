package unnamed;

/**
 * Map area of type 1: one 64x64 region over planeCount planes, read as plane, planeCount and the
 * world and map region coordinates (u8 each).
 */
public class RegionMapArea extends MapArea {

	@Override
	void decode(Buffer2 buffer, int unused) {
		this.plane = buffer.readUnsignedByte((byte) 0);
		this.planeCount = buffer.readUnsignedByte((byte) 0);
		// Region coordinates are in 64-tile units: a byte of 50 gives tile 3200.
		this.worldX = buffer.readUnsignedByte((byte) 0) * 64;
		this.worldY = buffer.readUnsignedByte((byte) 0) * 64;
		this.mapX = buffer.readUnsignedByte((byte) 0) * 64;
		this.mapY = buffer.readUnsignedByte((byte) 0) * 64;
		// The size is fixed, since type 1 always covers one whole region.
		this.width = 64;
		this.height = 64;
	}
}
