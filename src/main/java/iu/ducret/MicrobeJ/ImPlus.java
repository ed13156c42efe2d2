package iu.ducret.MicrobeJ;

import ij.ImagePlus;
import ij.process.ImageProcessor;

import java.io.Serializable;

import javax.swing.ImageIcon;

/**
 * An image of a result. The ImagePlus is transient: a saved result keeps the title, the
 * thumbnail and the calibration.
 */
public class ImPlus implements Serializable {

	public static final int ICON_SIZE = 32;
	private transient ImagePlus imp;
	private final String title;
	private final ImageIcon icon;
	private final ImCalibration calibration = new ImCalibration();
	/**
	 * The number of stack positions.
	 */
	public int nbPosition;
	private static final long serialVersionUID = 1L;

	public ImPlus(ImagePlus imp) {
		this.imp = imp;
		title = imp.getTitle();
		nbPosition = imp.getStackSize();
		icon = getThumbnail(imp.getProcessor(), ICON_SIZE);
		calibration.update(this);
	}

	/**
	 * The processor scaled down to fit a square of the given size.
	 */
	public static ImageIcon getThumbnail(ImageProcessor ip, int size) {
		double scale = Math.min(1.0, size / (double) Math.max(ip.getWidth(), ip.getHeight()));
		ImageProcessor small = ip.resize(Math.max(1, (int) Math.round(ip.getWidth() * scale)), Math.max(1, (int) Math.round(ip.getHeight() * scale)));
		return new ImageIcon(small.createImage());
	}

	public ImagePlus getImagePlus() {
		return imp;
	}

	public String getTitle() {
		return title;
	}

	public ImageIcon getIcon() {
		return icon;
	}

	public ImCalibration getImCalibration() {
		return calibration;
	}

	@Override
	public String toString() {
		return title;
	}
}
