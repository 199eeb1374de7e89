package unnamed;

/**
 * An interface component. id is stored multiplied by 620615911, childIndex by -1618486649 and
 * defaultFlags by -2044402473.
 */
public class InterfaceComponent {

   int id;
   int childIndex;
   int defaultFlags;
}
