/*
 * Builds two floating-point polygons from fixed coordinates and then writes one line to the ImageJ
 * log: the result of Property.isNumeric on a three-element array whose middle entry is NaN,
 * prefixed with ">". run is the only entry point, and the point lists are added in a fixed order,
 * so each polygon's vertex sequence is always the same. The nested Max holder and the LocalMax
 * comparator sit alongside as helpers; run itself does not call them.
 */
import ij.IJ;
import ij.plugin.PlugIn;

import iu.ducret.MicrobeJ.DoublePolygon;
import iu.ducret.MicrobeJ.LocalMax;
import iu.ducret.MicrobeJ.Property;

import java.util.Comparator;

public class Debug_Polygon implements PlugIn {
    
    @Override
    public void run(String arg0) {
        // The first polygon gets eleven vertices, which run roughly left to right from x 801 to
        // 825 and y 229 to 250, in the order they are added.
        DoublePolygon p = new DoublePolygon(6);
        p.addPoint(811.1628,229.51303);
        p.addPoint(807.3476,231.02911);
        p.addPoint(803.8826,233.23892);
        p.addPoint(801.3637,236.41676);
        p.addPoint(801.6774,242.12097);
        p.addPoint(807.22485,244.41571);
        p.addPoint(811.2556,245.24245);
        p.addPoint(815.2518,246.20148);
        p.addPoint(819.21497,247.28143);
        p.addPoint(823.0234,248.82718);
        p.addPoint(824.9128,249.63803);
        // The second polygon gets 114 vertices that trace a closed-looking loop. It starts and
        // ends near (804.7, 239.5) and reaches out to x 792.9 and x 828.5.
        DoublePolygon b = new DoublePolygon(2);
        b.addPoint(804.7168,239.48492);
        b.addPoint(805.21533,240.02274);
        b.addPoint(805.9788,240.32632);
        b.addPoint(806.9029,240.62175);
        b.addPoint(807.8884,240.77849);
        b.addPoint(808.87897,240.91336);
        b.addPoint(809.855,241.09352);
        b.addPoint(810.8225,241.30551);
        b.addPoint(811.77783,241.56128);
        b.addPoint(812.71716,241.88683);
        b.addPoint(813.6463,242.25941);
        b.addPoint(814.57794,242.62244);
        b.addPoint(815.5159,242.96649);
        b.addPoint(816.46356,243.28105);
        b.addPoint(817.41925,243.56987);
        b.addPoint(818.37,243.8704);
        b.addPoint(819.31287,244.19025);
        b.addPoint(820.2632,244.47462);
        b.addPoint(821.20123,244.79037);
        b.addPoint(822.13135,245.13428);
        b.addPoint(823.0689,245.45717);
        b.addPoint(824.0061,245.78108);
        b.addPoint(824.927,246.16936);
        b.addPoint(825.7905,246.63528);
        b.addPoint(826.6212,247.15411);
        b.addPoint(827.38525,247.7587);
        b.addPoint(828.0205,248.48235);
        b.addPoint(828.4183,249.2984);
        b.addPoint(828.5228,250.08684);
        b.addPoint(828.3204,250.8745);
        b.addPoint(827.813,251.55737);
        b.addPoint(827.0453,252.02306);
        b.addPoint(826.12964,252.31078);
        b.addPoint(825.18726,252.44537);
        b.addPoint(824.2104,252.38045);
        b.addPoint(823.2304,252.19661);
        b.addPoint(822.2766,251.94292);
        b.addPoint(821.3526,251.58824);
        b.addPoint(820.44476,251.17213);
        b.addPoint(819.5361,250.76111);
        b.addPoint(818.6323,250.33957);
        b.addPoint(817.7253,249.92236);
        b.addPoint(816.79456,249.57799);
        b.addPoint(815.84,249.32393);
        b.addPoint(814.87616,249.12045);
        b.addPoint(813.8985,248.95717);
        b.addPoint(812.9101,248.83182);
        b.addPoint(811.91693,248.7307);
        b.addPoint(810.9319,248.58716);
        b.addPoint(809.956,248.39828);
        b.addPoint(808.97485,248.24919);
        b.addPoint(807.987,248.1504);
        b.addPoint(807.0004,248.04997);
        b.addPoint(806.01215,247.95335);
        b.addPoint(805.0213,247.85957);
        b.addPoint(804.0369,247.72043);
        b.addPoint(803.0616,247.52615);
        b.addPoint(802.09106,247.27945);
        b.addPoint(801.1611,246.95073);
        b.addPoint(800.298,246.52187);
        b.addPoint(799.4562,246.03923);
        b.addPoint(798.63776,245.49791);
        b.addPoint(797.8808,244.86507);
        b.addPoint(797.08417,244.32417);
        b.addPoint(796.2194,243.88156);
        b.addPoint(795.38306,243.40361);
        b.addPoint(794.615,242.8573);
        b.addPoint(793.88574,242.28082);
        b.addPoint(793.30963,241.54256);
        b.addPoint(792.99133,240.66913);
        b.addPoint(792.9128,239.76024);
        b.addPoint(793.08, 238.88252);
        b.addPoint(793.4833,238.0439);
        b.addPoint(794.06885,237.25345);
        b.addPoint(794.73193,236.51524);
        b.addPoint(795.4408,235.80916);
        b.addPoint(796.1486,235.10323);
        b.addPoint(796.8519,234.3908);
        b.addPoint(797.5837,233.71832);
        b.addPoint(798.34393,233.08258);
        b.addPoint(799.1263,232.47406);
        b.addPoint(799.9454,231.91661);
        b.addPoint(800.79987,231.40482);
        b.addPoint(801.6597,230.89886);
        b.addPoint(802.4776,230.34302);
        b.addPoint(803.30426,229.80328);
        b.addPoint(804.1343,229.26875);
        b.addPoint(804.9687,228.74013);
        b.addPoint(805.81824,228.25378);
        b.addPoint(806.7402,227.90451);
        b.addPoint(807.6866,227.61627);
        b.addPoint(808.6465,227.37328);
        b.addPoint(809.6297,227.21297);
        b.addPoint(810.6217,227.13803);
        b.addPoint(811.5873,227.17815);
        b.addPoint(812.47144,227.41962);
        b.addPoint(813.2435,227.88234);
        b.addPoint(813.7913,228.55676);
        b.addPoint(814.0093,229.34917);
        b.addPoint(813.9114,230.18646);
        b.addPoint(813.5355,230.97212);
        b.addPoint(812.88574,231.6447);
        b.addPoint(812.072,232.18484);
        b.addPoint(811.2078,232.65906);
        b.addPoint(810.29956,233.06543);
        b.addPoint(809.37286,233.4411);
        b.addPoint(808.45465,233.83742);
        b.addPoint(807.57355,234.29184);
        b.addPoint(806.778,234.84074);
        b.addPoint(806.06396,235.48508);
        b.addPoint(805.4395,236.2255);
        b.addPoint(804.92554,237.15244);
        b.addPoint(804.60034,237.99332);
        b.addPoint(804.5108,238.79988);
        // Both sides of the concatenation are evaluated first, so the log line is ">" followed by
        // whatever string form the returned value has. The array boxes the doubles, so isNumeric
        // receives two Double objects with the value 2.0 and one Double NaN.
        IJ.log(">" + Property.isNumeric(new Object[] {2.0, Double.NaN, 2.0}));
        
    }
    
    /**
     * Max is an inner class, not a static one, so creating one needs an enclosing Debug_Polygon
     * instance, for example outer.new Max(3). It stores a peak index plus the indices of the
     * valleys on each side.
     */
    public class Max {
        
        /**
         * Both valley fields start at 0 until their setters are called, so an unset valley cannot
         * be told apart from index 0.
         */
        int index, leftValley, rightValley;
        
        public Max(int index) {
            this.index = index;
        }
        
        public void setLeftValley(int i) {
            this.leftValley = i;
        }
        
        public int getLeftValley() {
            return leftValley;
        }
        
        public void setRightValley(int i) {
            this.rightValley = i;
        }
        
        public int getRightValley() {
            return rightValley;
        }
       
    }
    
    /**
     * The comparator sorts LocalMax entries in ascending order of their value field.
     * Double.compare puts NaN after every other value and -0.0 before 0.0. For example, the values
     * 3.5, NaN and -1.0 sort to -1.0, 3.5, NaN.
     */
    static final class LocalMaxComparator implements Comparator<LocalMax> {
        
        @Override
        public int compare(LocalMax a, LocalMax b) {
            return Double.compare(a.value, b.value);
        }
        
    }
    
}
