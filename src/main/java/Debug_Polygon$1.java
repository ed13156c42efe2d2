import iu.ducret.MicrobeJ.LocalMax;

import java.util.Comparator;

/**
 * Sorts LocalMax ascending by value.
 */
final class Debug_Polygon$1 implements Comparator<LocalMax> {

   @Override
   public int compare(LocalMax a, LocalMax b) {
       // Double.compare puts NaN after every other value and -0.0 before 0.0. It also never
       // overflows, unlike subtracting the values.
       return Double.compare(a.value, b.value);
   }
   
}
