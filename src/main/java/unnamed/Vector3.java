package unnamed;

/**
 * A point or direction in three dimensions.
 */
public class Vector3 {
   /**
    * Floats: whole numbers above 2^24 (16777216) lose exactness.
    */
   float x;
   float y;
   float z;
}
