package iu.ducret.MicrobeJ;

import ij.IJ;

import java.awt.Color;
import java.net.URL;
import java.util.HashMap;

import javax.swing.ImageIcon;

/**
 * Shared helpers of the plug-in: icons, error reporting and debug displays.
 */
public class MJ {

	public static final Color TRANSPARENT = new Color(0, 0, 0, 0);
	private static final HashMap<String, ImageIcon> ICONS = new HashMap<String, ImageIcon>();

	/**
	 * Loads icons/name.png from this package. An unknown name gives the "default" icon.
	 */
	public static ImageIcon getIcon(String name) {
		ImageIcon icon = ICONS.get(name);
		if (icon == null) {
			URL url = MJ.class.getResource("icons/" + name + ".png");
			icon = url != null ? new ImageIcon(url) : "default".equals(name) ? new ImageIcon() : getIcon("default");
			ICONS.put(name, icon);
		}
		return icon;
	}

	/**
	 * Errors go to ImageJ's Log window, never to a modal dialog, since some callers report once per
	 * table cell.
	 */
	public static void showError(String message) {
		IJ.log(message);
	}

	public static void addDebugItems(FeaturePlot... plots) {
		for (FeaturePlot plot : plots)
			if (plot != null)
				plot.show();
	}
}
