/*
 * Builds a result row for one detected spot: the constructor stores NAME, POSITION and VALUE and
 * attaches the roi and the parameter's image, setIntensity measures that roi into a one-channel
 * INTENSITY, and the shape setters only stage numbers that updateShapeProperty publishes together
 * as SHAPE.
 */
package iu.ducret.MicrobeJ;

import ij.gui.Roi;
import ij.process.ImageProcessor;

import java.io.Serializable;

/**
 * A detected spot as a result row: NAME, POSITION, VALUE, SHAPE and INTENSITY, with its roi as
 * overlay.
 */
public class Feature extends Data implements Serializable {
	private static final long serialVersionUID = 1L;
	private double area, width, length, relativePosition;

	public Feature(String title, Roi roi, int position, double value, Parameter parameter) {
		set("NAME", title);
		set("POSITION", position);
		set("VALUE", value);
		setOverlay(roi);
		setImage(parameter.getImage());
	}

	public String getTitle() {
		return "Feature";
	}

	public void setArea(double area) {
		this.area = area;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public void setLength(double length) {
		this.length = length;
	}

	public void setRelativePosition(double position) {
		relativePosition = position;
	}

	/**
	 * A line roi is measured over its stroke width.
	 */
	public void setIntensity(ImageProcessor ip) {
		// Needs the roi given to the constructor as overlay.
		Roi roi = getOverlay();
		Channel channel = new Channel(1);
		channel.set(0, ImStatistics.getStatistics(ip, roi.isLine() ? Roi.convertLineToArea(roi) : roi));
		set("INTENSITY", new IntensityValue(channel));
	}

	/**
	 * Call after the four setters; unset fields stay 0, and later setter calls reach the row only
	 * when this runs again.
	 */
	public void updateShapeProperty() {
		FloatValue shape = new FloatValue(area);
		shape.set("area", area);
		shape.set("width", width);
		shape.set("length", length);
		shape.set("position", relativePosition);
		set("SHAPE", shape);
	}
}
