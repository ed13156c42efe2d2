/*
 * Fills an "Experiment" Result with 200 rows of random sample data and shows it. Each row has one
 * value of each supported kind: number, boolean, text, colour, labelled colour, image, shape,
 * well, statistics, time, distance and lifespan. Two helpers supply random colours and random
 * 16-bit images.
 */
import ij.plugin.PlugIn;
import ij.process.ImageProcessor;
import ij.process.ShortProcessor;

import iu.ducret.MicrobeJ.ColorValue;
import iu.ducret.MicrobeJ.Data;
import iu.ducret.MicrobeJ.DistanceValue;
import iu.ducret.MicrobeJ.FloatValue;
import iu.ducret.MicrobeJ.LifespanValue;
import iu.ducret.MicrobeJ.Result;
import iu.ducret.MicrobeJ.StatValue;
import iu.ducret.MicrobeJ.StringValue;
import iu.ducret.MicrobeJ.TimeValue;

import java.awt.Color;
import java.util.Random;

public class Result_ex1 implements PlugIn {

    public void run(String arg0) {
        Result r = new Result("Experiment");
        Random rand = new Random();
        String[] well = new String[] {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l"};
        String[] txt = new String[] {"E. Coli", "B. subtilis", "M. xanthus", "S. pneumoniae"};
        for (int i = 0; i < 200; i++) {
            Data d = new Data();
            String text = txt[rand.nextInt(txt.length)];
            Color c = getRandomColor();
            d.set("NUMBER", rand.nextDouble());
            d.set("BOOLEAN", rand.nextBoolean());
            d.set("STRING", text);
            d.set("COLOR", c);
            d.set("LABEL", new ColorValue(text, c));
            // The width is at least 10 and at most 59, because nextInt(60) gives 0 to 59. The
            // height is always 20.
            d.set("IMAGE", getRandomProcessor(Math.max(10, rand.nextInt(60)), 20));
            
            FloatValue shape = new FloatValue(rand.nextDouble());
            shape.set("width", 20 + 2*rand.nextGaussian());
            shape.set("height", 40 + 2*rand.nextGaussian());
            shape.set("area", 100 + 2*rand.nextGaussian());
            shape.set("color", getRandomColor());
            d.set("SHAPE", shape);
            
            // Only the first eight letters can be picked, so rows run from A to H. Columns run
            // from 1 to 12, which gives wells such as "C7".
            String r0 = well[rand.nextInt(8)].toUpperCase();
            int c0 = rand.nextInt(12) + 1;
            StringValue wel = new StringValue(r0 + c0);
            wel.set("col", c0);
            wel.set("row", r0);
            d.set("WELL", wel);
            
            // Each sample has between 2 and 21 values. They are spread around a mean between 0 and
            // 20 with a standard deviation of 2.
            double[] data = new double[rand.nextInt(20) + 2];
            double avg = rand.nextDouble() * 20;
            for (int j = 0; j < data.length; j++)
                data[j] = avg + 2 * rand.nextGaussian();
            d.set("STAT", new StatValue(data));
            d.set("TIME", new TimeValue(120 + 2 * rand.nextGaussian()));
            double distance = 20 + 2*rand.nextGaussian();
            d.set("DISTANCE", new DistanceValue(distance/6.3, "micron", distance));
            int frame = rand.nextInt(8);
            // frame falls between 0 and 7, so the second argument is between 0 and 140 in steps of
            // 20.
            d.set("LIFESPAN", new LifespanValue(frame, frame*20));
            r.add(d);
        }
        r.show();
    }
    
    /**
     * Each call creates a new Random. nextInt(255) gives 0 to 254, so no channel ever reaches 255.
     */
    public Color getRandomColor() {
        Random rand = new Random();
        return new Color(rand.nextInt(255), rand.nextInt(255), rand.nextInt(255));
    }
    
    /**
     * Returns a w-by-h 16-bit image in which each pixel is set to a random value from 0 to 254.
     */
    public ImageProcessor getRandomProcessor(int w, int h) {
        ImageProcessor ip = new ShortProcessor(w, h);
        Random rand = new Random();
        for (int x =0; x < w; x++)
            for (int y =0; y < h; y++)
                ip.set(x, y, rand.nextInt(255));
        return ip;
    }
    
}
