package unnamed;

/**
 * Map area of type 3: a single labelled tile, read as plane (u8), worldX, worldY, mapX, mapY (u16
 * each) and the label text.
 */
public class LabelMapArea extends MapArea {

	@Override
	void decode(Buffer2 buffer, int unused) {
		this.plane = buffer.readUnsignedByte((byte) 0);
		this.worldX = buffer.readUnsignedShort((byte) 0);
		this.worldY = buffer.readUnsignedShort((byte) 0);
		this.mapX = buffer.readUnsignedShort((byte) 0);
		this.mapY = buffer.readUnsignedShort((byte) 0);
		// The label is read only to advance the buffer; no query uses it.
		buffer.readString((byte) 0);
		// A label covers only its own tile, so containsPosition matches just worldX, worldY.
		this.width = 1;
		this.height = 1;
	}
}
