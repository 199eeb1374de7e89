package unnamed;

/**
 * Type of WorldMapRegion's static areaLoader field; nothing uses it yet.
 */
public class AreaLoader {
}
