/*
 * Builds ResultChart charts from small seeded data sets and checks their datasets, renderers and
 * axes against values recomputed from the rows. ex1 and cells supply the rows, parameters turns
 * key and value pairs into a Property, and charts renders every chart once. Drawing runs before
 * the assertions, so code that only runs while painting is exercised too. The paint scale test
 * drives ScaleAxis and ProfilePaintScale through AxisPanel.setRange.
 */
package iu.ducret.MicrobeJ;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.Random;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.renderer.xy.DeviationRenderer;
import org.jfree.data.statistics.DefaultBoxAndWhiskerCategoryDataset;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYIntervalSeriesCollection;
import org.junit.Test;

public class ChartTest {

	/**
	 * Four texts; index i/50 gives each one 50 of the 200 rows.
	 */
	private static final String[] TXT = { "E. Coli", "B. subtilis", "M. xanthus", "S. pneumoniae" };

	/** Rows as Result_ex1 makes them: NUMBER, STRING and WELL with its col sub-value. */
	static Result ex1() {
		Result r = new Result("Experiment");
		// A fixed seed makes every run produce the same numbers.
		Random rand = new Random(7);
		for (int i = 0; i < 200; i++) {
			Data d = new Data();
			d.set("NUMBER", rand.nextDouble());
			d.set("STRING", TXT[i / 50]);
			// col cycles 1 to 12, so each column holds rows of every text.
			StringValue well = new StringValue("A" + (i % 12 + 1));
			well.set("col", i % 12 + 1);
			d.set("WELL", well);
			r.add(d);
		}
		return r;
	}

	/** Cells 4 or 6 long, each with a spot near the first pole. */
	static Result cells() {
		Result r = new Result("Cells");
		Random rand = new Random(3);
		for (int i = 0; i < 40; i++) {
			Data d = new Data();
			// Even rows are 6 long and named "long", odd rows 4 long and named "short", 20 of
			// each.
			ContourShape s = new ContourShape(Fixtures.ellipse(i % 2 == 0 ? 6 : 4, 1, 0, 100));
			FloatValue shape = new FloatValue(i % 2 == 0 ? 6 : 4);
			shape.set("shape", s);
			d.set("SHAPE", shape);
			d.set("TYPE", i % 2 == 0 ? "long" : "short");
			d.set("SPOT", new PolarCoordinateValue(s, 0.05 + 0.05 * rand.nextDouble(), 2 * rand.nextDouble() - 1));
			r.add(d);
		}
		return r;
	}

	/**
	 * Reads arguments in pairs; an odd count makes keyValues[i + 1] go out of bounds.
	 */
	static Property parameters(String... keyValues) {
		Property p = new Property();
		for (int i = 0; i < keyValues.length; i += 2)
			p.set(keyValues[i], keyValues[i + 1]);
		return p;
	}

	static JFreeChart[] charts(Result r, Property p) {
		JFreeChart[] charts = ResultChart.getChart(r, p).getCharts();
		for (JFreeChart c : charts)
			c.createBufferedImage(500, 400);
		return charts;
	}

	@Test
	public void statPlotHasOneMeanPerSeriesAndColumnWithBand() {
		Result r = ex1();
		Property p = parameters("CHART", "XYStatPlot", "X_AXIS", "WELL.col", "Y_AXIS", "NUMBER", "SERIES", "STRING");
		p.set("DEVIATION", 3);
		JFreeChart chart = charts(r, p)[0];
		assertTrue(chart.getXYPlot().getRenderer() instanceof DeviationRenderer);
		XYIntervalSeriesCollection ds = (XYIntervalSeriesCollection) chart.getXYPlot().getDataset();
		assertEquals(4, ds.getSeriesCount());
		// The key adds the row count, here 50 rows per text.
		assertEquals("E. Coli (n=50)", ds.getSeriesKey(0));
		for (int s = 0; s < 4; s++) {
			assertEquals(12, ds.getItemCount(s));
			for (int i = 0; i < 12; i++) {
				double sum = 0, n = 0;
				for (Data d : r.getData())
					if (d.get("STRING").equals(ds.getSeriesKey(s).toString().split(" \\(")[0]) && Property.toInt(d.get("WELL.col")) == i + 1) {
						sum += (Double) d.get("NUMBER");
						n++;
					}
				assertEquals(i + 1, ds.getXValue(s, i), 0);
				assertEquals(sum / n, ds.getYValue(s, i), 1e-9);
				// With DEVIATION set, the band must lie strictly on both sides of the mean.
				assertTrue(ds.getStartYValue(s, i) < ds.getYValue(s, i) && ds.getEndYValue(s, i) > ds.getYValue(s, i));
			}
		}
	}

	@Test
	public void boxPlotHasOneBoxPerCategory() {
		Result r = ex1();
		JFreeChart chart = charts(r, parameters("CHART", "BoxAndWhisker", "Y_AXIS", "NUMBER", "Z_AXIS", "STRING"))[0];
		DefaultBoxAndWhiskerCategoryDataset ds = (DefaultBoxAndWhiskerCategoryDataset) chart.getCategoryPlot().getDataset();
		// Columns come out in string order, which puts "B. subtilis" before "E. Coli".
		assertEquals("[B. subtilis, E. Coli, M. xanthus, S. pneumoniae]", ds.getColumnKeys().toString());
		double sum = 0;
		for (Data d : r.getData())
			if (d.get("STRING").equals("M. xanthus"))
				sum += (Double) d.get("NUMBER");
		// Column 2 in that order is "M. xanthus", whose 50 values give the mean.
		assertEquals(sum / 50, ds.getMeanValue(0, 2).doubleValue(), 1e-9);
	}

	@Test
	public void valueObjectsGroupByTheirValue() {
		Result r = ex1();
		int i = 0;
		for (Data d : r.getData())
			d.set("TIME", new TimeValue(i++ % 5));
		JFreeChart box = charts(r, parameters("CHART", "BoxAndWhisker", "Y_AXIS", "NUMBER", "Z_AXIS", "WELL"))[0];
		// The twelve WELL values A1 to A12 each make their own column, grouped by value rather
		// than by object.
		assertEquals(12, box.getCategoryPlot().getDataset().getColumnCount());
		XYDataset stat = charts(r, parameters("CHART", "XYStatPlot", "X_AXIS", "TIME", "Y_AXIS", "NUMBER", "SERIES", "WELL"))[0].getXYPlot().getDataset();
		assertEquals(12, stat.getSeriesCount());
		assertEquals(5, stat.getItemCount(0));
		// Grouping by five TIME values splits the scatter plot into five charts.
		assertEquals(5, charts(r, parameters("CHART", "XYScatterPlot", "X_AXIS", "WELL.col", "Y_AXIS", "NUMBER", "GROUPS", "TIME")).length);
	}

	@Test
	public void cellPlotsPutTheSpotsAtThePole() {
		for (String id : ResultChart.getChartIds(1)) {
			ResultChart rc = ResultChart.getChart(cells(), parameters("CHART", id, "X_AXIS", "SPOT"));
			JFreeChart chart = rc.getCharts()[0];
			chart.createBufferedImage(500, 400);
			XYDataset ds = chart.getXYPlot().getDataset();
			assertEquals(40, ds.getItemCount(0));
			for (int i = 0; i < 40; i++)
				assertTrue(id, ds.getYValue(0, i) < -1.9 && ds.getYValue(0, i) > -2.5);
			// Of the three ids, only XYCellPolarPlot comes without a scale axis.
			assertEquals(id, !id.equals("XYCellPolarPlot"), rc.getScaleAxis() != null);
			if (rc.getScaleAxis() != null)
				assertTrue(rc.getScaleAxis().getUpperBound() > rc.getScaleAxis().getLowerBound());
		}
		assertArrayEquals(new String[] { "XYCellPolarPlot", "XYCellDensityPlot", "XYCellHeatMapPlot" }, ResultChart.getChartIds(1));
	}

	@Test
	public void filterDropsRowsAndGroupsSplitCharts() {
		Result r = ex1();
		int kept = 0;
		for (Data d : r.getData())
			if ((Double) d.get("NUMBER") > 0.5)
				kept++;
		ResultChart rc = ResultChart.getChart(r, parameters("CHART", "XYScatterPlot", "X_AXIS", "WELL.col", "Y_AXIS", "NUMBER", "FILTER", "NUMBER>0.5"));
		// getCharts must run before getCount reflects the filtered rows.
		rc.getCharts();
		assertEquals(kept, rc.getCount());
		rc = ResultChart.getChart(r, parameters("CHART", "XYScatterPlot", "X_AXIS", "WELL.col", "Y_AXIS", "NUMBER", "GROUPS", "STRING"));
		JFreeChart[] charts = rc.getCharts();
		assertEquals(4, charts.length);
		// Group charts follow string order, so the first one is "B. subtilis" with its 50 rows.
		assertEquals("STRING: B. subtilis", charts[0].getTitle().getText());
		assertEquals(50, charts[0].getXYPlot().getDataset().getItemCount(0));
		assertEquals(200, rc.getCount());
	}

	@Test
	public void uniqueObjectsSortNumbersThenTexts() {
		Object[] values = { "a", 10, null, new FloatValue(2.5), "B", 1.5, "3", 10, "a", new FloatValue(2.5) };
		// The expected result drops null and merges repeats of 10, "a" and the equal FloatValues.
		// Numbers and numeric text such as "3" are ordered by value, and then "B" comes before
		// "a".
		assertArrayEquals(new Object[] { 1.5, new FloatValue(2.5), "3", 10, "B", "a" }, ResultData.getUniqueObject(values));
	}

	@Test
	public void paintScaleColoursFollowTheAxisRange() {
		ScaleAxis axis = new ScaleAxis("z");
		ProfilePaintScale scale = axis.getPaintScale();
		scale.setLut("Grays");
		// An AxisPanel with no parent is enough to push a range into the axis and so into its
		// scale.
		new AxisPanel(null, axis).setRange(0, 10);
		assertEquals(Color.BLACK, scale.getPaint(0));
		assertEquals(Color.WHITE, scale.getPaint(10));
		new AxisPanel(null, axis).setRange(10, 20);
		assertEquals(Color.BLACK, scale.getPaint(10));
		// Lut mode 1 reverses the scale, so the lower bound 10 turns white.
		scale.setLutMode(1);
		assertEquals(Color.WHITE, scale.getPaint(10));
		// Bin 2 makes 11 and 14 share one colour and gives 16 another.
		scale.setBin(2);
		assertEquals(scale.getPaint(11), scale.getPaint(14));
		assertNotEquals(scale.getPaint(14), scale.getPaint(16));
		scale.setBackgroundValue(12);
		scale.setDefaultBackgroundColor(Color.RED);
		assertEquals(Color.RED, scale.getPaint(12));
		// In background mode 1 the background value no longer gets the default red and takes the
		// scale colour again.
		scale.setBackgroundMode(1);
		assertEquals(Color.WHITE, scale.getPaint(12));
	}
}
