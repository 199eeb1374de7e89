/*
 * Tests for WorldMapRegion that decode a hand-written byte stream and check what the region
 * reports. The stream is a header plus one area of each kind, each area led by a kind byte and a
 * plane byte. Every test decodes its own fresh region through buffer, so no state is shared
 * between tests. The tests check the getters, world-to-map lookups and back, and the chunk-bound
 * and surface checks.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class WorldMapRegionTest {

	// name "A", description "", position (3200, 3200, 0), originX 7, originY 9, a skipped byte,
	// members 1, level 2, then the area count.
	static final String HEADER = "41 00 00 03200C80 00000007 00000009 05 01 02";
	// Flat: plane 0, world (3200, 3240), map (250, 380), 10x10.
	static final String FLAT = "00 00 0C80 0CA8 00FA 017C 000A 000A";
	// Region: plane 0, 2 planes, world region (51, 50), map region (3, 4).
	static final String REGION = "01 00 02 33 32 03 04";
	// Sprite: plane 1, world chunk (410, 420), map chunk (20, 30).
	static final String SPRITE = "02 01 019A 01A4 0014 001E";
	// Label: plane 0, world (3400, 3400), map (100, 70), label "L".
	static final String LABEL = "03 00 0D48 0D48 0064 0046 4C00";

	static Buffer2 buffer(String hex) {
		hex = hex.replace(" ", "");
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			// Each pair of hex digits becomes one byte, narrowed to signed, so "FA" is stored as
			// -6. An odd digit count drops the last digit, because the length is halved with
			// rounding down.
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return new Buffer2(data);
	}

	static WorldMapRegion decodeAllKinds() {
		return decodeAllKinds(HEADER);
	}

	static WorldMapRegion decodeAllKinds(String header) {
		WorldMapRegion region = new WorldMapRegion();
		// Area count 4, then the areas in the order flat, region, label, sprite; region id 42.
		region.decodeMapData(buffer(header + "04" + FLAT + REGION + LABEL + SPRITE), 42, 0);
		return region;
	}

	// Position (3200, 3240) on plane 1, originX 7, originY 5: no getter reads a zero.
	static final String HEADER_PLANE_ONE = HEADER.replace("03200C80 00000007 00000009", "13200CA8 00000007 00000005");

	static void assertPoint(int plane, int x, int y, WorldPoint point) {
		// Each field is multiplied by its fixed constant before the comparison, so the raw stored
		// field is never compared directly.
		assertEquals(plane, point.plane * 1526442279);
		assertEquals(x, point.x * -1110557383);
		assertEquals(y, point.y * 1470369101);
	}

	@Test
	public void decodesRegionWithEveryAreaKindAndSetsChunkBounds() {
		WorldMapRegion region = decodeAllKinds();
		assertEquals(42, region.getId(0));
		assertEquals("A", region.getName(0));
		assertEquals("", region.getDescription(0));
		assertTrue(region.isMembers(0));
		assertEquals(2, region.getLevel(0));
		assertPoint(0, 3200, 3200, region.copyOrigin((byte) 0));
		assertEquals(7, region.getOriginXRaw());
		assertEquals(9, region.getOriginYAlt());
		assertEquals(4, region.areas.size());
		// Map x runs from 100 (label) to 259 (flat), y from 70 (label) to 389 (flat).
		assertEquals(1, region.getRegionMinX());
		assertEquals(4, region.getMaxRegionXRaw());
		assertEquals(1, region.getMinRegionY(0));
		assertEquals(6, region.getMaxRegionY((byte) 0));
	}

	@Test
	public void findsPositionOnlyOnTheAreaPlanes() {
		WorldMapRegion region = decodeAllKinds();
		// (3209, 3249) is the flat area's last tile, world (3200, 3240) plus 9 in each axis; the
		// next two lines step one tile past it.
		assertTrue(region.isInsideAnyArea(3209, 3249, 0, (byte) 0));
		assertFalse(region.isInsideAnyArea(3209, 3249, 1, (byte) 0));
		assertFalse(region.hasAreaAt(3210, 3249, 0));
		assertFalse(region.hasAreaAt(3209, 3250, 0));
		// The region area covers planes 0 and 1, the sprite area plane 1 only.
		assertTrue(region.hasAreaAt(3270, 3210, 1));
		assertFalse(region.hasAreaAt(3270, 3210, 2));
		assertTrue(region.hasAreaAt(3283, 3365, 1));
		assertFalse(region.hasAreaAt(3283, 3365, 0));
		// The label area holds only its own tile, so one step east already misses it.
		assertTrue(region.hasAreaAt(3400, 3400, 0));
		assertFalse(region.hasAreaAt(3401, 3400, 0));
	}

	@Test
	public void mapsWorldPositionsToTheMapAndBack() {
		WorldMapRegion region = decodeAllKinds();
		// Flat area: offset (5, 3) from world (3200, 3240) added to map (250, 380) gives (255,
		// 383).
		assertArrayEquals(new int[] {255, 383}, region.getAreaData(3205, 3243, 0, (byte) 1));
		// Region area: world region (51, 50) starts at (3264, 3200), so the offset is (10, 20);
		// map region (3, 4) starts at (192, 256), giving (202, 276).
		assertArrayEquals(new int[] {202, 276}, region.getAreaDataAt(3274, 3220, 1));
		// Sprite area: world chunk (410, 420) starts at (3280, 3360), so the offset is (3, 5); map
		// chunk (20, 30) starts at (160, 240), giving (163, 245).
		assertArrayEquals(new int[] {163, 245}, region.getAreaDataAt(3283, 3365, 1));
		assertArrayEquals(new int[] {100, 70}, region.getAreaDataAt(3400, 3400, 0));
		assertNull(region.getAreaDataAt(3205, 3243, 1));

		assertPoint(0, 3205, 3243, region.getAreaAtPoint(255, 383));
		assertPoint(1, 3283, 3365, region.getAreaAtPoint(163, 245));
		// Map x 249 is one left of the flat area and outside the other areas' map ranges.
		assertNull(region.getAreaAtPoint(249, 383));
	}

	@Test
	public void surfaceChecksChunkBoundsThenAreas() {
		WorldMapRegion region = decodeAllKinds();
		assertTrue(region.surfaceContainsPosition(255, 383));
		// Chunk 0 lies left of the bounds.
		assertFalse(region.surfaceContainsPosition(10, 383));
		// Chunk (3, 6) is inside the bounds, but the point lies just below the flat area.
		assertFalse(region.surfaceContainsPosition(255, 390));
		assertTrue(region.isRegionInBounds(255, 383));
		assertFalse(region.isRegionInBounds(10, 383));
		assertFalse(region.isRegionInBounds(255, 390));
	}

	@Test
	public void unknownAreaTypeThrowsWrapped() {
		try {
			// One area whose kind byte 9 matches no kind.
			new WorldMapRegion().decodeMapData(buffer(HEADER + "01 09"), 42, 0);
			fail();
		} catch (RuntimeException e) {
			assertEquals("ll.af()", e.getMessage());
			assertEquals("ll.aw()", e.getCause().getMessage());
			assertTrue(e.getCause().getCause() instanceof NullPointerException);
		}
	}

	@Test
	public void everyGetterReadsWhatDecodeWrote() {
		// The plane-one header makes every value non-zero, so a getter that read the wrong field
		// would fail.
		WorldMapRegion region = decodeAllKinds(HEADER_PLANE_ONE);
		assertEquals(1, WorldMapRegion.getPositionPlaneStatic(region, 0));
		assertEquals(1, region.getPositionPlaneAlt(0));
		assertEquals(3240, region.getPositionY());
		assertEquals(7, region.getOriginXFinal(0));
		assertEquals(5, region.getOriginYFinal(0));
		assertEquals(5, region.getOriginYRaw());
		assertEquals(2, region.getLevelScaled());
		assertEquals(1, region.getMinRegionXFactor());
		assertEquals(4, region.getMaxRegionXFinal((byte) 0));
	}

	@Test
	public void staticDecodeKeepsTheOrigin() {
		WorldMapRegion region = new WorldMapRegion();
		// Zero areas; the header's origin must still be stored.
		WorldMapRegion.decodeMapDataInto(region, buffer(HEADER + "00"), 42);
		assertEquals(7, region.getOriginXRaw());
		assertEquals(9, region.getOriginYAlt());
	}

	@Test
	public void otherBoundsChecksAgreeWithTheSurface() {
		WorldMapRegion region = decodeAllKinds(HEADER_PLANE_ONE);
		// One point in each area, then one left of the bounds and one inside them but in no area.
		int[][] points = {{255, 383}, {200, 300}, {100, 70}, {163, 245}, {10, 383}, {255, 390}};
		for (int i = 0; i < points.length; i++) {
			int x = points[i][0];
			int y = points[i][1];
			// {200, 300} falls in the region area's map range 192..255 by 256..319.
			assertEquals(i < 4, region.isInMapBounds(x, y));
			assertEquals(i < 4, WorldMapRegion.isPointInMapArea(region, x, y));
			assertEquals(i < 4, region.isPointInSurfaceAlt(x, y, 0));
		}
	}
}
