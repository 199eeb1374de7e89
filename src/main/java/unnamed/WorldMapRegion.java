/*
 * Models a world-map region read from a Buffer2 record: name, description, a packed position, two
 * origin ints, a members flag, a level and a list of typed map areas. Each decode method reads the
 * same layout in the same order. Each area is built from a type byte that selects one of four
 * MapArea implementations. Every area is then initialized against this region, so area queries
 * belong after a decode. Point queries walk the area list in order and answer from the first area
 * that matches, testing either x, y and plane or x and y alone; the surface and bound checks first
 * reject points whose 64-tile chunk lies outside the region's chunk range. Numeric fields are
 * multiplied by one constant when written and by another when read, so any new read or write must
 * reuse the factor the existing code uses for that field.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

import net.runelite.api.WorldMapData;

public class WorldMapRegion implements WorldMapData {

	/**
	 * Stored times 1487912059 by every decode and returned times -1212235085 by every originX
	 * getter; change both sides together or the getters return wrong values.
	 */
	int originX = -1487912059;
	/**
	 * Stored times -502818793 by the decodes and returned times -284745817 by every originY
	 * getter.
	 */
	int originY = -385875968;

	/**
	 * Set from the regionId argument of a decode, never read from the buffer itself.
	 */
	int id = 2039120777;
	/**
	 * Null until a decode runs, so the x, y and plane getters and the copy methods all need a
	 * decode first.
	 */
	WorldPoint position = null;
	int level = 1671270721;

	/**
	 * Each decode assigns a fresh list rather than appending; queries walk it in buffer order, so
	 * an earlier area wins when two areas overlap a point.
	 */
	LinkedList areas;
	String name;
	String description;

	/**
	 * Chunk bounds compared against x / 64 and y / 64 by the bound checks, inclusive at both ends,
	 * each read through its own multiplier.
	 */
	int minRegionX = 1132620511;

	int maxRegionX = 0;
	int minRegionY = 2037985163;
	int maxRegionY = 0;
	/**
	 * True only when the decoded byte is exactly 1; any other byte value gives false.
	 */
	boolean members = false;

	static final int TYPE_COUNT = 3;
	static AreaCache areaCache;
	static AreaLoader areaLoader;

	/**
	 * Reads name, description, a packed position int, originX, originY, one skipped byte, the
	 * members byte, the level byte, an area count byte and then that many areas. Each read
	 * advances the shared buffer position, so the order must match the record exactly. The count
	 * is one unsigned byte, so at most 255 areas; a zero count leaves an empty list, and the
	 * queries then return false or null.
	 */
	public void decodeMapData(Buffer2 buffer, int regionId, int extra) {
		try {
			this.id = -2039120777 * regionId;
			this.name = buffer.readString((byte) 0);
			this.description = buffer.readString((byte) -124);
			this.position = new WorldPoint(Buffer2.readInt(buffer, 1358414633));
			this.originX = Buffer2.readInt(buffer, 1358414633) * 1487912059;
			this.originY = Buffer2.readInt(buffer, 1358414633) * -502818793;
			// Consumes a byte that is not kept; dropping this read would shift every later field
			// by one byte.
			buffer.readUnsignedByte((byte) -64);
			this.members = buffer.readUnsignedByte((byte) -40) == 1;
			this.level = buffer.readUnsignedByte((byte) -66) * -1671270721;
			int areaCount = buffer.readUnsignedByte((byte) -113);
			this.areas = new LinkedList();
			for (int index = 0; index < areaCount; index++) {
				this.areas.add(this.readAreaRaw(buffer, -763380047));
			}
			// Runs only after the list is full, so each area is initialized against a region whose
			// fields are all set; this is the one guard value initAreas accepts without throwing.
			initAreas(this, -1997876744);
		} catch (RuntimeException e) {
			// Any runtime failure during the read is rethrown through ErrorWrapper.wrap with a
			// fixed tag, so callers see the wrapped form, not the original exception type.
			throw ErrorWrapper.wrap(e, "ll.af(" + ')');
		}
	}

	int getOriginXScaled(short unused) {
		try {
			return this.originX * -1212235085;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ll.aa(" + ')');
		}
	}

	/**
	 * Returns true at the first area whose containsPosition accepts x, y and plane. A nonzero flag
	 * throws as soon as the list holds any area. An empty list returns false for any flag.
	 */
	public boolean isInsideAnyArea(int x, int y, int plane, byte flag) {
		try {
			Iterator iterator = this.areas.iterator();

			while (iterator.hasNext()) {
				if (flag != 0) {
					throw new IllegalStateException();
				}

				MapArea area = (MapArea) iterator.next();
				if (area.containsPosition(x, y, plane, 1019052903)) {
					if (flag != 0) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ll.at(" + ')');
		}
	}

	public int getPositionX() {
		return -1110557383 * this.position.x;
	}

	/**
	 * Returns the first matching area's mapped position, or null when no area matches. A match
	 * with a flag at or below zero throws, so only positive flags ever reach getMappedPosition.
	 */
	public int[] getAreaData(int x, int y, int plane, byte flag) {
		try {
			for (MapArea area : (LinkedList<MapArea>) this.areas) {
				if (area.containsPosition(x, y, plane, -739948834)) {
					if (flag <= 0) {
						throw new IllegalStateException();
					}

					return area.getMappedPosition(x, y, plane, -2061697618);
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ll.ap(" + ')');
		}
	}

	/**
	 * Uses the three-coordinate area test with no chunk bound check, so a point outside the chunk
	 * range can still match here.
	 */
	public static boolean isPointInAnyArea(WorldMapRegion region, int x, int y, int plane) {
		for (MapArea area : (LinkedList<MapArea>) region.areas) {
			if (area.containsPosition(x, y, plane, -583488589)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Matching uses x and y only; guard is never passed to the area, only compared below.
	 */
	public WorldPoint getAreaOriginAt(int x, int y, int guard) {
		try {
			Iterator iterator = this.areas.iterator();

			while (true) {
				if (iterator.hasNext()) {
					// A guard equal to this value throws once the list is non-empty; an empty list
					// returns null whatever the guard.
					if (guard == -431848939) {
						throw new IllegalStateException();
					}

					MapArea area = (MapArea) iterator.next();
					// Areas failing the x and y test are skipped; the first one that passes
					// supplies the returned world point.
					if (!area.containsCoordinate(x, y, (byte) -51)) {
						continue;
					}

					return area.getWorldPoint(x, y, (byte) 1);
				}

				return null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ll.aq(" + ')');
		}
	}

	/**
	 * Example: x = 130, y = 70 gives chunkX 2 and chunkY 1. The point passes only if both chunks
	 * lie within the inclusive bounds and some area then contains (130, 70). Division truncates
	 * toward zero, so every x from -63 to 63 falls in chunk 0.
	 */
	public boolean isInMapBounds(int x, int y) {
		int chunkX = x / 64;
		int chunkY = y / 64;
		if (chunkX >= -1772867871 * this.minRegionX && chunkX <= 1634868523 * this.maxRegionX) {
			if (chunkY >= 82083805 * this.minRegionY && chunkY <= -990520379 * this.maxRegionY) {
				for (MapArea area : (LinkedList<MapArea>) this.areas) {
					if (area.containsCoordinate(x, y, (byte) -86)) {
						return true;
					}
				}

				return false;
			}
			return false;
		}
		return false;
	}

	int getOriginXRaw() {
		return this.originX * -1212235085;
	}

	public boolean isMembers(int unused) {
		try {
			return this.members;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ll.al(" + ')');
		}
	}

	public String getName(int unused) {
		try {
			return this.name;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ll.au(" + ')');
		}
	}

	public String getDescription(int unused) {
		try {
			return this.description;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ll.ai(" + ')');
		}
	}

	public int getLevel(int unused) {
		try {
			return this.level * -1935146689;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ll.an(" + ')');
		}
	}

	/**
	 * Uses the plane-aware test, unlike getAreaAtPoint, which matches on x and y alone.
	 */
	public int[] getAreaGeometry(int x, int y, int plane) {
		for (MapArea area : (LinkedList<MapArea>) this.areas) {
			if (area.containsPosition(x, y, plane, -374926623)) {
				return area.getMappedPosition(x, y, plane, -217478083);
			}
		}

		return null;
	}

	public static int getMinRegionXStatic(WorldMapRegion region, int unused) {
		if (region == null) {
			region.getOriginYFinal(unused);
		}

		try {
			return region.minRegionX * -1772867871;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ll.ar(" + ')');
		}
	}

	public int getMinRegionY(int unused) {
		try {
			return 82083805 * this.minRegionY;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ll.ay(" + ')');
		}
	}

	public int getMaxRegionY(byte unused) {
		try {
			return this.maxRegionY * -990520379;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ll.ad(" + ')');
		}
	}

	/**
	 * Ignores plane, so an area matches on any level; returns null when no area contains the
	 * point.
	 */
	public WorldPoint getAreaAtPoint(int x, int y) {
		for (MapArea area : (LinkedList<MapArea>) this.areas) {
			if (area.containsCoordinate(x, y, (byte) -25)) {
				return area.getWorldPoint(x, y, (byte) 1);
			}
		}

		return null;
	}

	public int getId(int unused) {
		try {
			return -1921573561 * this.id;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ll.as(" + ')');
		}
	}

	public WorldPoint copyOrigin(byte unused) {
		try {
			return new WorldPoint(this.position);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ll.ab(" + ')');
		}
	}

	public static boolean isPointInAnyAreaOf(WorldMapRegion region, int x, int y, int plane) {
		for (MapArea area : (LinkedList<MapArea>) region.areas) {
			if (area.containsPosition(x, y, plane, 1154244271)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Rejects the point as soon as either chunk falls outside the region's range, before any area
	 * is tested; areas are then tested by x and y only.
	 */
	public static boolean isPointInMapArea(WorldMapRegion region, int x, int y) {
		if (region == null) {
			region.getPositionX();
		}

		int chunkX = x / 64;
		int chunkY = y / 64;
		if (chunkX < -1772867871 * region.minRegionX || chunkX > 1634868523 * region.maxRegionX || chunkY < 82083805 * region.minRegionY || chunkY > -990520379 * region.maxRegionY) {
			return false;
		}
		for (MapArea area : (LinkedList<MapArea>) region.areas) {
			if (area.containsCoordinate(x, y, (byte) -112)) {
				return true;
			}
		}

		return false;
	}

	public int[] getAreaDataAt(int x, int y, int plane) {
		for (MapArea area : (LinkedList<MapArea>) this.areas) {
			if (area.containsPosition(x, y, plane, -1277241328)) {
				return area.getMappedPosition(x, y, plane, -1441258792);
			}
		}

		return null;
	}

	/**
	 * Reads the same record layout as decodeMapData without the exception wrapping, so a malformed
	 * buffer surfaces the raw RuntimeException.
	 */
	public void readMapData(Buffer2 buffer, int regionId) {
		this.id = -2039120777 * regionId;
		this.name = buffer.readString((byte) -43);
		this.description = buffer.readString((byte) -82);
		this.position = new WorldPoint(Buffer2.readInt(buffer, 1358414633));
		this.originX = Buffer2.readInt(buffer, 1358414633) * 1487912059;
		this.originY = Buffer2.readInt(buffer, 1358414633) * -502818793;
		buffer.readUnsignedByte((byte) -117);
		this.members = buffer.readUnsignedByte((byte) -69) == 1;
		this.level = buffer.readUnsignedByte((byte) -68) * -1671270721;
		int areaCount = buffer.readUnsignedByte((byte) -72);
		this.areas = new LinkedList();
		for (int index = 0; index < areaCount; index++) {
			this.areas.add(this.readAreaRaw(buffer, -1463670163));
		}
		initAreas(this, -1997876744);
	}

	// Checks the 64-tile chunk bounds of the region before testing each area.
	public static boolean isPointInSurface(WorldMapRegion region, int x, int y, int guard) {
		if (region == null) {
			return region.isPointInSurfaceAlt(x, x, x);
		}
		try {
			// Example: x = -10 gives chunkX 0, not -1, because integer division truncates toward
			// zero.
			int chunkX = x / 64;
			int chunkY = y / 64;
			// This bound is tested before the guard check, so a point left of the region returns
			// false even for a guard that would throw.
			if (chunkX < -1772867871 * region.minRegionX) {
				return false;
			}

			// Every later path throws for a guard at or below this value; callers must pass a
			// guard above it.
			if (guard <= -817960703) {
				throw new IllegalStateException();
			}

			if (chunkX > 1634868523 * region.maxRegionX) {
				if (guard <= -817960703) {
					throw new IllegalStateException();
				}
				return false;
			}

			if (chunkY < 82083805 * region.minRegionY) {
				return false;
			}

			if (chunkY > -990520379 * region.maxRegionY) {
				if (guard <= -817960703) {
					throw new IllegalStateException();
				}
				return false;
			}
			// Areas are tested by x and y only; guard serves only for the check above.
			for (MapArea area : (LinkedList<MapArea>) region.areas) {
				if (guard <= -817960703) {
					throw new IllegalStateException();
				}
				if (area.containsCoordinate(x, y, (byte) -120)) {
					if (guard <= -817960703) {
						throw new IllegalStateException();
					}
					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ll.ac(" + ')');
		}
	}

	public int getRegionMinX() {
		return this.minRegionX * -1772867871;
	}

	// The area type read from the buffer selects the concrete area implementation.
	MapArea readArea(Buffer2 buffer) {
		int typeId = buffer.readUnsignedByte((byte) -54);
		// Picks the MapAreaType whose id equals the byte; the switch then keys on that type's
		// index, not on the raw byte.
		MapAreaType mapAreaType = (MapAreaType) Registry.findById(MapAreaType.values(1992579451), typeId, -1006641339);
		MapArea area = null;
		switch (mapAreaType.typeIndex * 805003913) {
			case 0:
				area = new FlatMapArea();
				break;
			case 1:
				area = new RegionMapArea();
				break;
			case 2:
				area = new SpriteMapArea();
				break;
			case 3:
				area = new LabelMapArea();
				break;
			// An index outside 0 to 3 throws with an empty message, which ends the whole region
			// decode that called this.
			default:
				throw new IllegalStateException("");
		}
		// Each implementation reads its own fields from the same buffer, so this must follow
		// construction and come before the next area's type byte is read.
		area.decode(buffer, -2016132073);
		return area;
	}

	@Override
	public boolean surfaceContainsPosition(int x, int y) {
		// The guard passed here is above the value isPointInSurface rejects, so this call never
		// fails on the guard check.
		return isPointInSurface(this, x, y, -96026724);
	}

	/**
	 * Runs initialize on every area with this region, as initAreas does, but without its guard
	 * check.
	 */
	public static void updateAllAreas(WorldMapRegion region) {
		for (MapArea area : (LinkedList<MapArea>) region.areas) {
			area.initialize(region, 1839135485);
		}
	}

	public boolean containsPointAny(int x, int y, int plane) {
		for (MapArea area : (LinkedList<MapArea>) this.areas) {
			if (area.containsPosition(x, y, plane, 1422034714)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Static form of the same decode; overwrites the given region's fields and replaces its area
	 * list in place.
	 */
	public static void decodeMapDataInto(WorldMapRegion region, Buffer2 buffer, int regionId) {
		if (region == null) {
			region.getMaxRegionXRaw();
		}
		region.id = -2039120777 * regionId;
		region.name = buffer.readString((byte) -55);
		region.description = buffer.readString((byte) -89);
		region.position = new WorldPoint(Buffer2.readInt(buffer, 1358414633));
		region.originX = Buffer2.readInt(buffer, 1358414633) * 1487912059;
		region.originY = Buffer2.readInt(buffer, 1358414633) * -502818793;
		buffer.readUnsignedByte((byte) -6);
		region.members = buffer.readUnsignedByte((byte) -126) == 1;
		region.level = buffer.readUnsignedByte((byte) -28) * -1671270721;
		int areaCount = buffer.readUnsignedByte((byte) -74);
		region.areas = new LinkedList();
		for (int index = 0; index < areaCount; index++) {
			region.areas.add(region.readAreaRaw(buffer, -1620297760));
		}
		initAreas(region, -1997876744);
	}

	public boolean hasAreaAt(int x, int y, int plane) {
		for (MapArea area : (LinkedList<MapArea>) this.areas) {
			if (area.containsPosition(x, y, plane, -2091952821)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Builds a new WorldPoint from position on every call.
	 */
	public WorldPoint getOriginCopy() {
		return new WorldPoint(this.position);
	}

	/**
	 * Calls initialize on each area with this region. Any unused value other than -1997876744
	 * throws on the first area, which is why every decode passes exactly that value. An empty list
	 * returns without checking it.
	 */
	public static void initAreas(WorldMapRegion region, int unused) {
		if (region == null) {
			region.initAreasAlt(unused);
		}

		try {
			Iterator iterator = region.areas.iterator();

			while (iterator.hasNext()) {
				// Sits inside the loop, so the check runs once per area and never runs when the
				// list is empty.
				if (unused != -1997876744) {
					throw new IllegalStateException();
				}

				MapArea area = (MapArea) iterator.next();
				area.initialize(region, 1896416407);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ll.ao(" + ')');
		}
	}

	public static int getOriginPlane(WorldMapRegion region, int unused) {
		if (region == null) {
			region.getPositionPlaneAlt2(unused);
		}
		try {
			return region.position.plane * 1526442279;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ll.ag(" + ')');
		}
	}

	/**
	 * Same test as isInMapBounds: inclusive chunk bounds first, then the first area that contains
	 * x and y.
	 */
	public boolean isRegionInBounds(int x, int y) {
		int chunkX = x / 64;
		int chunkY = y / 64;
		if (chunkX >= -1772867871 * this.minRegionX && chunkX <= 1634868523 * this.maxRegionX) {
			if (chunkY >= 82083805 * this.minRegionY && chunkY <= -990520379 * this.maxRegionY) {
				for (MapArea area : (LinkedList<MapArea>) this.areas) {
					if (area.containsCoordinate(x, y, (byte) -93)) {
						return true;
					}
				}

				return false;
			}
			return false;
		}
		return false;
	}

	public int[] getAreaDataFor(int x, int y, int plane) {
		for (MapArea area : (LinkedList<MapArea>) this.areas) {
			if (area.containsPosition(x, y, plane, 621323775)) {
				return area.getMappedPosition(x, y, plane, 653908212);
			}
		}

		return null;
	}

	public static boolean isPointInAreas(WorldMapRegion region, int x, int y, int plane) {
		if (region == null) {
			region.getDescriptionText();
		}
		for (MapArea area : (LinkedList<MapArea>) region.areas) {
			if (area.containsPosition(x, y, plane, 860953156)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Uses the same read factor as every other originY getter in this class.
	 */
	int getOriginYRaw() {
		return -284745817 * this.originY;
	}

	public int[] getAreaDataAlt(int x, int y, int plane) {
		for (MapArea area : (LinkedList<MapArea>) this.areas) {
			if (area.containsPosition(x, y, plane, -1451328824)) {
				return area.getMappedPosition(x, y, plane, 2071885052);
			}
		}

		return null;
	}

	/**
	 * Another instance form of the shared record layout; when the format changes, every decode
	 * variant has to change with it.
	 */
	public void parseMapData(Buffer2 buffer, int regionId) {
		this.id = -2039120777 * regionId;
		this.name = buffer.readString((byte) -99);
		this.description = buffer.readString((byte) -9);
		this.position = new WorldPoint(Buffer2.readInt(buffer, 1358414633));
		this.originX = Buffer2.readInt(buffer, 1358414633) * 1487912059;
		this.originY = Buffer2.readInt(buffer, 1358414633) * -502818793;
		buffer.readUnsignedByte((byte) -6);
		this.members = buffer.readUnsignedByte((byte) -69) == 1;
		this.level = buffer.readUnsignedByte((byte) -53) * -1671270721;
		int areaCount = buffer.readUnsignedByte((byte) -71);
		this.areas = new LinkedList();
		for (int index = 0; index < areaCount; index++) {
			this.areas.add(this.readAreaRaw(buffer, -1392867944));
		}
		initAreas(this, -1997876744);
	}

	public int getPlaneValue() {
		return this.position.plane * 1526442279;
	}

	public int getMinRegionXRaw() {
		return this.minRegionX * -1772867871;
	}

	public static int getMaxRegionXStatic(WorldMapRegion region, byte unused) {
		if (region == null) {
			region.getMaxRegionXFinal(unused);
		}

		try {
			return 1634868523 * region.maxRegionX;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ll.ae(" + ')');
		}
	}

	/**
	 * Runs initialize on every area again with this region, without rereading the buffer and
	 * without a guard check.
	 */
	void refreshAreas() {
		for (MapArea area : (LinkedList<MapArea>) this.areas) {
			area.initialize(this, 1940723127);
		}
	}

	int getOriginXAlt() {
		return this.originX * -1212235085;
	}

	public String getNameText() {
		return this.name;
	}

	public static int getOriginYStatic(WorldMapRegion region, int unused) {
		if (region == null) {
			region.getOriginXFinal(unused);
		}
		try {
			return -284745817 * region.originY;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ll.am(" + ')');
		}
	}

	public String getDescriptionText() {
		return this.description;
	}

	/**
	 * Same record layout and area handling as the other decode methods.
	 */
	public void readMapDataFallback(Buffer2 buffer, int regionId) {
		this.id = -2039120777 * regionId;
		this.name = buffer.readString((byte) -16);
		this.description = buffer.readString((byte) -77);
		this.position = new WorldPoint(Buffer2.readInt(buffer, 1358414633));
		this.originX = Buffer2.readInt(buffer, 1358414633) * 1487912059;
		this.originY = Buffer2.readInt(buffer, 1358414633) * -502818793;
		buffer.readUnsignedByte((byte) -68);
		this.members = buffer.readUnsignedByte((byte) -91) == 1;
		this.level = buffer.readUnsignedByte((byte) -9) * -1671270721;
		int areaCount = buffer.readUnsignedByte((byte) -115);
		this.areas = new LinkedList();
		for (int index = 0; index < areaCount; index++) {
			this.areas.add(this.readAreaRaw(buffer, 428006287));
		}
		initAreas(this, -1997876744);
	}

	/**
	 * Same type dispatch as readArea; a new area type must be added to every copy of this switch,
	 * or records of that type throw.
	 */
	MapArea readAreaAlt(Buffer2 buffer) {
		int typeId = buffer.readUnsignedByte((byte) -54);
		MapAreaType mapAreaType = (MapAreaType) Registry.findById(MapAreaType.values(2133776552), typeId, -1006641339);
		MapArea area = null;
		switch (mapAreaType.typeIndex * 805003913) {
			case 0:
				area = new FlatMapArea();
				break;
			case 1:
				area = new RegionMapArea();
				break;
			case 2:
				area = new SpriteMapArea();
				break;
			case 3:
				area = new LabelMapArea();
				break;
			default:
				throw new IllegalStateException("");
		}
		area.decode(buffer, -1820849830);
		return area;
	}

	public String getDescriptionAlt() {
		return this.description;
	}

	public int getPositionY() {
		return 1470369101 * this.position.y;
	}

	/**
	 * Reads and decodes one area from the buffer but neither adds it to the region's list nor
	 * initializes it.
	 */
	public static MapArea readAreaStatic(WorldMapRegion region, Buffer2 buffer) {
		if (region == null) {
			region.copyOriginB();
		}
		int typeId = buffer.readUnsignedByte((byte) -108);
		MapAreaType mapAreaType = (MapAreaType) Registry.findById(MapAreaType.values(2080919923), typeId, -1006641339);
		MapArea area = null;
		switch (mapAreaType.typeIndex * 805003913) {
			case 0:
				area = new FlatMapArea();
				break;
			case 1:
				area = new RegionMapArea();
				break;
			case 2:
				area = new SpriteMapArea();
				break;
			case 3:
				area = new LabelMapArea();
				break;
			default:
				throw new IllegalStateException("");
		}
		area.decode(buffer, -1886752953);
		return area;
	}

	int getOriginYAlt() {
		return -284745817 * this.originY;
	}

	int getOriginYAlt2() {
		return -284745817 * this.originY;
	}

	/**
	 * These level getters all return level through the same read factor that getLevel uses.
	 */
	public int getLevelCount() {
		return this.level * -1935146689;
	}

	public int getLevelIndex() {
		return this.level * -1935146689;
	}

	public int getLevelScaled() {
		return this.level * -1935146689;
	}

	public int getLevelOffset() {
		return this.level * -1935146689;
	}

	public int getLevelBase() {
		return this.level * -1935146689;
	}

	public int getMinRegionXLast() {
		return this.minRegionX * -1772867871;
	}

	public int getMinRegionXFactor() {
		return this.minRegionX * -1772867871;
	}

	public int getMaxRegionXRaw() {
		return 1634868523 * this.maxRegionX;
	}

	void refreshAreasAlt() {
		for (MapArea area : (LinkedList<MapArea>) this.areas) {
			area.initialize(this, 2037217318);
		}
	}

	public int getPositionXAlt() {
		return -1110557383 * this.position.x;
	}

	public WorldPoint copyOriginAlt() {
		return new WorldPoint(this.position);
	}

	public int getPositionYAlt() {
		return 1470369101 * this.position.y;
	}

	/**
	 * The area reader every decode calls. The returned area is not yet initialized; the decode
	 * does that once the whole list is read. Failures are wrapped.
	 */
	MapArea readAreaRaw(Buffer2 buffer, int unused) {
		try {
			int typeId = buffer.readUnsignedByte((byte) -64);
			MapAreaType mapAreaType = (MapAreaType) Registry.findById(MapAreaType.values(2077012818), typeId, -1006641339);
			MapArea area = null;
			switch (mapAreaType.typeIndex * 805003913) {
				case 0:
					area = new FlatMapArea();
					break;
				case 1:
					area = new RegionMapArea();
					break;
				case 2:
					area = new SpriteMapArea();
					break;
				case 3:
					area = new LabelMapArea();
					break;
				default:
					throw new IllegalStateException("");
			}
			area.decode(buffer, -1979822224);
			return area;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ll.aw(" + ')');
		}
	}

	public static int getPositionPlaneStatic(WorldMapRegion region, int unused) {
		if (region == null) {
			region.getPositionPlaneAlt(unused);
		}
		try {
			return 1526442279 * region.position.plane;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ll.av(" + ')');
		}
	}

	public static String getDescriptionOf(WorldMapRegion region) {
		return region.description;
	}


	public WorldPoint copyOriginA() {
		return new WorldPoint(this.position);
	}

	public WorldPoint copyOriginB() {
		return new WorldPoint(this.position);
	}

	public WorldPoint copyOriginC() {
		return new WorldPoint(this.position);
	}

	public int getPositionYAlt2(int unused) {
		try {
			return 1470369101 * this.position.y;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ll.ah(" + ')');
		}
	}

	/**
	 * Instance twin of initAreas with the same rule: any unused value other than -1997876744
	 * throws once an area exists.
	 */
	void initAreasAlt(int unused) {
		try {
			Iterator iterator = this.areas.iterator();

			while (iterator.hasNext()) {
				if (unused != -1997876744) {
					throw new IllegalStateException();
				}

				MapArea area = (MapArea) iterator.next();
				area.initialize(this, 1896416407);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ll.ao(" + ')');
		}
	}

	int getOriginXFinal(int unused) {
		try {
			return -1212235085 * this.originX;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ll.am(" + ')');
		}
	}

	public int getOriginYFinal(int unused) {
		try {
			return -284745817 * this.originY;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ll.ay(" + ')');
		}
	}

	public int getPositionPlaneAlt(int unused) {
		try {
			return 1526442279 * this.position.plane;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ll.av(" + ')');
		}
	}

	public int getMaxRegionXFinal(byte unused) {
		try {
			return 1634868523 * this.maxRegionX;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ll.ae(" + ')');
		}
	}

	public int getPositionPlaneAlt2(int unused) {
		try {
			return this.position.plane * 1526442279;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ll.ag(" + ')');
		}
	}

	/**
	 * Like isPointInSurface, any guard at or below the threshold throws once the first bound test
	 * passes.
	 */
	public boolean isPointInSurfaceAlt(int x, int y, int guard) {
		try {
			int chunkX = x / 64;
			int chunkY = y / 64;
			if (chunkX < -1772867871 * this.minRegionX) {
				return false;
			}

			if (guard <= -817960703) {
				throw new IllegalStateException();
			}

			if (chunkX > 1634868523 * this.maxRegionX) {
				if (guard <= -817960703) {
					throw new IllegalStateException();
				}

				return false;
			}

			if (chunkY < 82083805 * this.minRegionY) {
				return false;
			}

			if (chunkY > -990520379 * this.maxRegionY) {
				if (guard <= -817960703) {
					throw new IllegalStateException();
				}

				return false;
			}

			// Reached only when the chunk lies inside all four bounds; the first area containing x
			// and y gives true, otherwise false.
			for (MapArea area : (LinkedList<MapArea>) this.areas) {
				if (guard <= -817960703) {
					throw new IllegalStateException();
				}

				if (area.containsCoordinate(x, y, (byte) -120)) {
					if (guard <= -817960703) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ll.ac(" + ')');
		}
	}
}
