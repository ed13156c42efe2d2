package iu.ducret.MicrobeJ;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Paint;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.junit.Test;

public class AxisPanelTest {

	private static Object field(Object o, String name) throws Exception {
		Field f = AxisPanel.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Types text into a field of the panel and presses Enter. */
	private static void enter(AxisPanel p, String name, String text) throws Exception {
		JTextField t = (JTextField) field(p, name);
		t.setText(text);
		for (KeyListener l : t.getKeyListeners())
			l.keyReleased(new KeyEvent(t, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
	}

	/**
	 * The axis panels of a chart window with one chart per group: domain edits reach every chart,
	 * the scale's slider sets its range, and with the "lut" background a new LUT recolours the
	 * plots.
	 */
	@Test
	public void editsTheAxesOfEveryChartOfTheWindow() throws Exception {
		ResultChart rc = ResultChart.getChart(ChartTest.ex1(), ChartTest.parameters("CHART", "XYScalePlot", "X_AXIS", "NUMBER", "Y_AXIS", "NUMBER", "Z_AXIS", "WELL.col", "GROUPS", "STRING"));
		ResultChartDisplay display = new ResultChartDisplay(rc);
		ScaleAxis scale = rc.getScaleAxis();
		JTabbedPane tabs = null;
		ArrayList<JFreeChart> charts = new ArrayList<JFreeChart>();
		for (Component c : display.getContentPane().getComponents())
			if (c instanceof JTabbedPane)
				tabs = (JTabbedPane) c;
			else if (c instanceof JPanel)
				for (Component k : ((JPanel) c).getComponents())
					charts.add(((ChartPanel) k).getChart());
		assertEquals(4, charts.size());
		AxisPanel domain = (AxisPanel) tabs.getComponentAt(0);
		enter(domain, "tAxisLabel1", "Length");
		enter(domain, "tRangeValue1", "-5");
		enter(domain, "tRangeValue2", "30");
		((JCheckBox) field(domain, "cbUnitAuto1")).doClick();
		enter(domain, "tUnitValue1", "5");
		for (JFreeChart c : charts) {
			NumberAxis x = (NumberAxis) c.getXYPlot().getDomainAxis();
			assertEquals("Length", x.getLabel());
			assertEquals(-5, x.getLowerBound(), 0);
			assertEquals(30, x.getUpperBound(), 0);
			assertEquals(5, x.getTickUnit().getSize(), 0);
		}
		AxisPanel s = (AxisPanel) tabs.getComponentAt(2);
		RangeSlider slider = (RangeSlider) field(s, "rangeSlider");
		slider.setLowerDoubleValue(slider.getDoubleMinimum() + 1);
		assertEquals(slider.getDoubleMinimum() + 1, scale.getLowerBound(), 1e-9);
		// the panel loaded with another scale axis leaves its range alone
		ScaleAxis other = new ScaleAxis("z");
		other.setRange(0.2, 0.8);
		s.setAxis(other);
		assertEquals(0.2, other.getLowerBound(), 0);
		assertEquals(1, slider.getChangeListeners().length);
		s.setAxis(scale);
		((JComboBox<?>) field(s, "cbBackground")).setSelectedIndex(1);
		Paint fire = charts.get(3).getPlot().getBackgroundPaint();
		((JComboBox<?>) field(s, "jLut")).setSelectedItem("Ice");
		assertNotEquals(fire, charts.get(3).getPlot().getBackgroundPaint());
		assertEquals(scale.getPaintScale().getBackgroundPaint(), charts.get(3).getPlot().getBackgroundPaint());
		display.dispose();
	}

	@Test
	public void rangeSliderMapsDoublesOnSteps() {
		RangeSlider r = new RangeSlider();
		r.setIncrement(0.01);
		r.setDoubleMinimum(-0.505);
		r.setDoubleMaximum(2.345);
		r.setLowerDoubleValue(-0.505);
		r.setUpperDoubleValue(2.345);
		// the ends give the bounds back exactly, inner values fall on a step
		assertEquals(-0.505, r.getLowerDoubleValue(), 0);
		assertEquals(2.345, r.getUpperDoubleValue(), 0);
		r.setLowerDoubleValue(0.123);
		assertEquals(0.12, r.getLowerDoubleValue(), 1e-9);
		// widening as AxisPanel.setLowerBound / setUpperBound do keeps the other thumb
		r.setDoubleMinimum(-5);
		r.setLowerDoubleValue(-5);
		r.setDoubleMaximum(120);
		r.setUpperDoubleValue(120);
		assertEquals(-5, r.getLowerDoubleValue(), 0);
		assertEquals(120, r.getUpperDoubleValue(), 0);
		assertEquals(-5, r.getDoubleMinimum(), 0);
	}
}
