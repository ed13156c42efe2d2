package iu.ducret.MicrobeJ;

import ij.measure.Calibration;

import java.io.Serializable;

/**
 * The pixel size and unit of an image; one pixel per pixel until an image is read.
 */
public class ImCalibration implements Serializable {

	public double pixelWidth = 1;
	public String unit = "pixel";
	private static final long serialVersionUID = 1L;

	public void update(ImPlus image) {
		if (image != null && image.getImagePlus() != null) {
			Calibration cal = image.getImagePlus().getCalibration();
			pixelWidth = cal.pixelWidth;
			unit = cal.getUnit();
		}
	}

	public String getFormattedUnit() {
		return "micron".equals(unit) ? "\u00b5m" : unit;
	}

	public double getDistance(double pixels) {
		return pixels * pixelWidth;
	}
}
