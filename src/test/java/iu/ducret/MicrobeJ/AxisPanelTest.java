package iu.ducret.MicrobeJ;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;

import javax.swing.JCheckBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.junit.Test;

public class AxisPanelTest {

	private static JFreeChart chart() {
		XYSeries s = new XYSeries("s");
		for (int i = 0; i < 20; i++)
			s.add(i, i * i);
		return ChartFactory.createScatterPlot("c", "X", "Y", new XYSeriesCollection(s));
	}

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

	/** Job 9: the axis panel of the chart window edits the axis of every chart of the grid. */
	@Test
	public void editsAxesOfTheChartWindow() throws Exception {
		final JFreeChart[] charts = { chart(), chart() };
		final ScaleAxis scale = new ScaleAxis("Scale");
		scale.setRawBounds(0, 255);
		ResultChart rc = new ResultChart(null, new Property()) {
			private static final long serialVersionUID = 1L;
			public ResultChart duplicate() { return this; }
			public JFreeChart getChart(ResultData rd, Object handle) { return charts[0]; }
			public JFreeChart[] getCharts() { return charts; }
			public int getCount() { return 40; }
			public ScaleAxis getScaleAxis() { return scale; }
		};
		ResultChartDisplay display = new ResultChartDisplay(rc);
		JTabbedPane tabs = null;
		for (Component c : display.getContentPane().getComponents())
			if (c instanceof JTabbedPane)
				tabs = (JTabbedPane) c;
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

	@Test
	public void colorSelectorIsInactiveOnlyWhenFullyTransparent() {
		ColorSelector c = new ColorSelector(new javax.swing.JButton());
		c.setColor(MJ.TRANSPARENT);
		assertFalse(c.isActive());
		c.setColor(new Color(255, 0, 0, 1));
		assertTrue(c.isActive());
	}
}
