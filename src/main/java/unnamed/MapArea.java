package unnamed;

/**
 * One area of a world-map region: a world rectangle on planes plane to plane + planeCount - 1,
 * drawn at a map rectangle of the same size. The kinds differ only in how they decode it.
 */
public abstract class MapArea {

	int plane;
	int planeCount = 1;
	int worldX;
	int worldY;
	int mapX;
	int mapY;
	int width;
	int height;

	abstract void decode(Buffer2 buffer, int unused);

	// Widens the region's chunk bounds to cover this area's map rectangle in 64-tile chunks.
	void initialize(WorldMapRegion region, int unused) {
		// Chunk is tile / 64: mapX 130 with width 70 gives chunks 2 to 3. The bounds only widen;
		// an already wider old bound is kept.
		region.minRegionX = 1014863137 * Math.min(region.minRegionX * -1772867871, this.mapX / 64);
		region.maxRegionX = 1427487107 * Math.max(region.maxRegionX * 1634868523, (this.mapX + this.width - 1) / 64);
		region.minRegionY = 109498485 * Math.min(region.minRegionY * 82083805, this.mapY / 64);
		region.maxRegionY = -1039209715 * Math.max(region.maxRegionY * -990520379, (this.mapY + this.height - 1) / 64);
	}

	boolean containsPosition(int x, int y, int plane, int unused) {
		// Upper bounds are exclusive: worldX 100 and width 10 cover x 100 to 109.
		return plane >= this.plane && plane < this.plane + this.planeCount && x >= this.worldX && x < this.worldX + this.width
				&& y >= this.worldY && y < this.worldY + this.height;
	}

	boolean containsCoordinate(int x, int y, byte unused) {
		return x >= this.mapX && x < this.mapX + this.width && y >= this.mapY && y < this.mapY + this.height;
	}

	int[] getMappedPosition(int x, int y, int plane, int unused) {
		// The plane is not checked; with worldX 100, world x 105 maps to mapX + 5.
		return new int[] {this.mapX + x - this.worldX, this.mapY + y - this.worldY};
	}

	WorldPoint getWorldPoint(int x, int y, byte unused) {
		// Always uses the base plane, even for an area spanning several planes.
		return new WorldPoint(this.plane, this.worldX + x - this.mapX, this.worldY + y - this.mapY);
	}
}
