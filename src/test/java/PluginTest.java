/*
 * Runs plug-ins the way ImageJ would and checks what they leave behind. Debug_Polygon is checked
 * through its captured console output. ParticleSorter is driven with synthetic mouse events on a
 * shown image. Debug_Result is fed two serialized objects written to fixed paths, and its chart is
 * then found among the open frames.
 */
import static org.junit.Assert.*;

import ij.IJ;
import ij.ImagePlus;
import ij.Prefs;
import ij.gui.ImageCanvas;
import ij.gui.Roi;
import iu.ducret.MicrobeJ.ContourShape;
import iu.ducret.MicrobeJ.Data;
import iu.ducret.MicrobeJ.Fixtures;
import iu.ducret.MicrobeJ.FloatValue;
import iu.ducret.MicrobeJ.ParticleSorter;
import iu.ducret.MicrobeJ.Property;
import iu.ducret.MicrobeJ.Result;
import iu.ducret.MicrobeJ.ResultChartDisplay;
import iu.ducret.MicrobeJ.Template;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.Serializable;

import org.jfree.chart.ChartPanel;
import org.jfree.data.statistics.BoxAndWhiskerCategoryDataset;
import org.junit.Test;

/**
 * The plug-ins of the default package, run as ImageJ runs them.
 */
public class PluginTest {

	/**
	 * Swaps System.out for an in-memory stream and restores it in finally, so a throwing runnable
	 * cannot leave the console redirected.
	 */
	private static String logOf(Runnable r) {
		PrintStream out = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b));
		try {
			r.run();
		} finally {
			System.setOut(out);
		}
		return b.toString();
	}

	@Test
	public void debugPolygonLogsThatNaNIsNumeric() {
		// Trim drops the line ending that println adds.
		assertEquals(">true", logOf(() -> new Debug_Polygon().run("")).trim());
	}

	@Test
	public void particleSorterDragsAGreenRectangleNamedWithTheType() throws Exception {
		// The stored type 4 is what the dragged ROI must be named after.
		Prefs.set("MicrobeJ.ParticleSorter.type", 4);
		ImagePlus imp = IJ.createImage("sorter", "8-bit black", 200, 150, 1);
		imp.show();
		// Gives the window time to realise so that getCanvas returns a usable canvas.
		IJ.wait(500);
		ImageCanvas ic = imp.getCanvas();
		ParticleSorter tool = new ParticleSorter();
		// The press at (20,30) then drags to (30,35), (40,40), (50,45) and (60,50); the last one
		// gives the expected 40 by 20 rectangle.
		tool.mousePressed(imp, new MouseEvent(ic, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 20, 30, 1, false, MouseEvent.BUTTON1));
		for (int i = 1; i <= 4; i++)
			tool.mouseDragged(imp, new MouseEvent(ic, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 20 + 10 * i, 30 + 5 * i, 0, false, MouseEvent.NOBUTTON));
		Roi roi = imp.getRoi();
		// Clearing changes lets close run without a save prompt.
		imp.changes = false;
		imp.close();
		assertEquals(new Rectangle(20, 30, 40, 20), roi.getBounds());
		assertEquals("4", roi.getName());
		assertEquals(Color.GREEN, roi.getStrokeColor());
	}

	private static void save(String path, Serializable o) throws Exception {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
			out.writeObject(o);
		}
	}

	@Test
	public void debugResultDrawsTheTemplateFromTheSavedResult() throws Exception {
		Result r = new Result("Bacteria");
		for (int i = 0; i < 6; i++) {
			Data d = new Data();
			FloatValue shape = new FloatValue(i);
			shape.set("shape", new ContourShape(Fixtures.ellipse(i < 3 ? 4 : 6, 1, 0, 60)));
			d.set("SHAPE", shape);
			d.set("GROUP", i < 3 ? "short" : "long");
			r.add(d);
		}
		Property p = new Property();
		p.set("CHART", "ShapeBoxPlot");
		p.set("Y_AXIS", "SHAPE.shape");
		p.set("Z_AXIS", "GROUP");
		// Debug_Result is run right after these files are written at these paths.
		String res = "D:\\Sample\\Final-4.res", graph = "D:\\Sample\\data\\BoxPlot-BarStat-Shape1.graph";
		try {
			save(res, r);
			save(graph, new Template("BoxPlot", p));
			new Debug_Result().run("");
		} finally {
			new File(res).delete();
			new File(graph).delete();
		}
		ResultChartDisplay display = null;
		// Keeps the last visible ResultChartDisplay in frame order.
		for (Frame f : Frame.getFrames())
			if (f instanceof ResultChartDisplay && f.isVisible())
				display = (ResultChartDisplay) f;
		BoxAndWhiskerCategoryDataset data = (BoxAndWhiskerCategoryDataset) Fixtures.find(display, ChartPanel.class).getChart().getCategoryPlot().getDataset();
		display.dispose();
		assertEquals(2, data.getColumnCount());
		// The expected maxima of 3 and 2 are half of the lengths 6 and 4 given to Fixtures.ellipse
		// for the long and short groups.
		assertEquals(3, data.getMaxRegularValue(0, data.getColumnIndex("long")).doubleValue(), 0.05);
		assertEquals(2, data.getMaxRegularValue(0, data.getColumnIndex("short")).doubleValue(), 0.05);
	}
}
