/*
 * Acts as an ImageJ tool that draws a rectangular selection by press and drag, colours it green
 * and names it with the current type number. The type is kept in ImageJ preferences under one key,
 * read when the tool is created and written by the options dialog, so it persists between
 * sessions.
 */
package iu.ducret.MicrobeJ;

import ij.IJ;
import ij.ImagePlus;
import ij.Prefs;
import ij.gui.Roi;
import ij.plugin.tool.PlugInTool;

import java.awt.Color;
import java.awt.event.MouseEvent;

public class ParticleSorter extends PlugInTool {

	Roi r;
	/**
	 * Defaults to 1 when no preference has been saved.
	 */
	int type = (int) Prefs.get("MicrobeJ.ParticleSorter.type", 1);

	public void mousePressed(ImagePlus imp, MouseEvent e) {
		// Starts a zero-size rectangle at the press point. Dragging then grows it.
		r = new Roi(e.getX(), e.getY(), imp, 0);
		r.setStrokeColor(Color.GREEN);
		r.setName(Integer.toString(type));
	}

	public void mouseDragged(ImagePlus imp, MouseEvent e) {
		if (r != null) {
			r.mouseDragged(e);
			// The selection is reinstalled on every drag so the image shows it while it grows.
			imp.setRoi(r);
		}
		e.consume();
	}

	public void mouseReleased(ImagePlus imp, MouseEvent e) {
		if (r != null) {
		}
	}

	public void showOptionsDialog() {
		double number = IJ.getNumber("Type:", type);
		if (number == IJ.CANCELED)
			return;
		// A fractional entry is truncated, so 2.7 becomes type 2.
		type = (int) number;
		Prefs.set("MicrobeJ.ParticleSorter.type", type);
	}

	public String getToolIcon() {
		return "C000D88D89D99D9aD9bD9cDa9DaaDabDacDadDb9DbaDbbDbcDcaDcbDccDdaDddDdeC000DeaC000D78C000D8aC000D6bC000C111D98C111DbdDc9DedC111D77DaeC111D79C111D8bD9dDdcC111DdbDeeC222Dd9C222D47D91DcdC222Da8C222C333D97C333D29D81C333D7aC333C444D72C444D2cD96D9eDa5C444D38D55D87C444C555D64D67C555D71Da2Da4C555D5cDe9C555D56C555D63C555C666D2aC666C777Db8C777D8cC777D1bC777D4dC888D62C888D2bDa3C888D4cC888D1aC888D3dC888D3cC999D46C999Db3C999D39Da6CaaaDa1CaaaD73CaaaD6cCaaaD65CaaaCbbbD48D6aCbbbDc8CbbbDb4CbbbDbeDecDfeCcccDebCcccD54D95D9fDafDb2DceCcccD5dDefDfdCdddD37CdddD2dCdddD1cD8dCdddD68Df9CdddD92CeeeD28D5bD7bCeeeDfaCeeeD57CeeeDd8CeeeDdfCfffDa7Cfff";
	}

	public String getToolName() {
		return "Particle sorter";
	}

}
