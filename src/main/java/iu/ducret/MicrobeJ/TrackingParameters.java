/*
 * Reads tracking settings from a Property and keeps the maximum linking distance both as given and
 * converted to pixels through the calibration.
 */
package iu.ducret.MicrobeJ;

import java.io.Serializable;

/**
 * Tracking settings: the maximum distance between linked objects is kept in calibrated units and
 * in pixels.
 */
public class TrackingParameters implements Serializable {
	private static final long serialVersionUID = 1L;
	private final boolean active;
	public final double maxDistance;
	public double maxDistancePixel;
	private ImCalibration calibration;

	public TrackingParameters(Property property, ImCalibration calibration) {
		active = property.getB("ACTIVE", false);
		maxDistance = property.getD("MAX_DISTANCE", 1);
		setCalibration(calibration);
	}

	public boolean isActive() {
		return active;
	}

	public void setCalibration(ImCalibration calibration) {
		this.calibration = calibration;
		// The pixel distance is recomputed at once; e.g. 2 with a pixel width of 0.5 gives 4
		// pixels.
		updateCalibration();
	}

	/**
	 * maxDistancePixel is not tied to the calibration, so this has to be called again whenever the
	 * calibration's pixel width changes.
	 */
	public void updateCalibration() {
		maxDistancePixel = maxDistance / calibration.pixelWidth;
	}
}
