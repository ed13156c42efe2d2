/*
 * getStatistics measures the pixels of a roi on a processor and copies the results into plain
 * fields, which getValues returns in the same order as LABELS.
 */
package iu.ducret.MicrobeJ;

import ij.gui.Roi;
import ij.measure.Measurements;
import ij.process.ImageProcessor;
import ij.process.ImageStatistics;

import java.io.Serializable;

/**
 * Intensity statistics of the pixels inside a roi, kept as plain fields so a Result can be saved.
 */
public class ImStatistics implements Serializable {

	public double mean, median, min, max, stdv, sum, area;
	public static final String[] LABELS = { "mean", "median", "min", "max", "stdv", "sum", "area" };
	private static final long serialVersionUID = 1L;

	public static ImStatistics getStatistics(ImageProcessor ip, Roi roi) {
		ip.setRoi(roi);
		ImageStatistics s = ImageStatistics.getStatistics(ip, Measurements.AREA | Measurements.MEAN | Measurements.MEDIAN | Measurements.MIN_MAX | Measurements.STD_DEV, null);
		// The roi is reset right after the measurement, so the processor does not keep it.
		ip.resetRoi();
		ImStatistics stat = new ImStatistics();
		stat.mean = s.mean;
		stat.median = s.median;
		stat.min = s.min;
		stat.max = s.max;
		stat.stdv = s.stdDev;
		stat.area = s.pixelCount;
		// The sum is derived as the mean times the pixel count; a mean of 12.5 over 40 pixels
		// gives 500.
		stat.sum = s.mean * s.pixelCount;
		return stat;
	}

	public double[] getValues() {
		return new double[] { mean, median, min, max, stdv, sum, area };
	}
}
