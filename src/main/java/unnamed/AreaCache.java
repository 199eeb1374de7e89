package unnamed;

/**
 * Type of WorldMapRegion's static areaCache field; nothing uses it yet.
 */
public class AreaCache {
}
