/*
 * Goes through every open ImageJ window and turns each image into one "plate" row of a Result. For
 * each plate it builds a mask, takes its ROIs, and adds one "colony" row per ROI to a nested
 * Result. Each colony row holds the ROI's area, bounding size, intensity statistics, an overlay
 * and a cropped thumbnail. The combined table is shown once all the images have been processed.
 */
import ij.ImagePlus;
import ij.WindowManager;
import ij.gui.Roi;
import ij.plugin.PlugIn;
import ij.process.ImageProcessor;

import iu.ducret.MicrobeJ.Channel;
import iu.ducret.MicrobeJ.Data;
import iu.ducret.MicrobeJ.DoublePolygon;
import iu.ducret.MicrobeJ.FloatValue;
import iu.ducret.MicrobeJ.ImMask;
import iu.ducret.MicrobeJ.ImPlus;
import iu.ducret.MicrobeJ.ImStatistics;
import iu.ducret.MicrobeJ.IntensityValue;
import iu.ducret.MicrobeJ.MJ;
import iu.ducret.MicrobeJ.Result;

import java.awt.Color;
import java.awt.Rectangle;

public class ResultJ_advanced implements PlugIn {

    public void run(String arg0) {
        Result r = new Result("Plate");
        String[] titles = WindowManager.getImageTitles();
        // j counts window positions, not images found. It goes up even when a title resolves to no
        // image, so if the second title gives null, the third window is labelled "Plate 3".
        int j = 1;
        for (int i = 0; i < titles.length; i++) {
            ImagePlus im = WindowManager.getImage(titles[i]);
            // Titles whose image cannot be found are skipped entirely, so they produce no plate
            // row.
            if (im!= null) {
                ImageProcessor ip = im.getProcessor();
                ImMask mask = new ImMask(ip, true);
                ImPlus imp = new ImPlus(im);
                Roi[] rois = mask.getRoi(true, true);
                Data data = new Data();
                data.setImage(imp);
                data.set("IMAGE", imp);
                data.set("COUNT", rois.length);
                data.set("NAME", "Plate " + j);
                Result colonies = new Result("Colony", MJ.getIcon("maxima"));
                int n = 1;
                for (Roi roi : rois) {
                    Data c = new Data();
                    c.set("NAME", "c" + n);
                    c.set("IMAGE", imp);
                    FloatValue sh = new FloatValue(DoublePolygon.getArea(roi));
                    Rectangle b = roi.getBounds();
                    sh.set("width", b.width);
                    sh.set("height", b.height);
                    sh.set("area", DoublePolygon.getArea(roi));
                    c.set("SHAPE", sh);
                    Channel channel = new Channel(1);
                    // The single channel slot 0 holds the statistics of the pixels inside this ROI
                    // on the plate's processor.
                    channel.set(0, ImStatistics.getStatistics(ip, roi));
                    c.set("INTENSITY", new IntensityValue(channel));
                    roi.setStrokeColor(Color.green);
                    c.setOverlay(roi);
                    // This sets the processor's ROI to the colony's bounding rectangle so that
                    // crop() returns just that box. That ROI stays on ip after the loop ends.
                    ip.setRoi(new Roi(roi.getBounds()));
                    c.set("THUMBNAIL", ip.crop());
                    c.setImage(imp);
                    colonies.add(c);
                    n++;
                }
                // Each plate row is added together with its colony table, which keeps every colony
                // list linked to its plate.
                r.add(data, colonies);
            }
            j++;
        }
        r.show();
    }

}
