/*
 * Evaluates Heading expressions on rows and on sub-results, and checks Criteria splitting and
 * precedence, Geometry statistics, FRAP and peak values, and the null result of a failed
 * evaluation. eval wraps a heading string in a Heading and reads its value for one row of one
 * Result. row builds a Data object from key and value pairs.
 */
package iu.ducret.MicrobeJ;

import static org.junit.Assert.*;

import java.util.HashMap;

import org.junit.Test;

public class FormulaTest {

	/**
	 * The expression is parsed from the heading string and evaluated on d within r.
	 */
	private static Object eval(String heading, Result r, Data d) {
		return new Heading(heading).getValue(r, d);
	}

	private static Data row(Object... kv) {
		Data d = new Data();
		for (int i = 0; i < kv.length; i += 2)
			d.set((String) kv[i], kv[i + 1]);
		return d;
	}

	@Test
	public void formulaColumnsOnRowsAndSubResults() {
		Result ex = new Result("Experiment");
		Data d = row("NUMBER", 0.64, "BOOLEAN", true, "NAME", "n1");
		ex.add(d);
		// The text before # does not change the value; the unprefixed form evaluates the same way.
		assertEquals(1.28, (Double) eval("double#NUMBER*2", ex, d), 1e-9);
		assertEquals("yes", eval("half#if(BOOLEAN,'yes','no')", ex, d));
		assertEquals(Boolean.TRUE, eval("crit#NUMBER>0.5", ex, d));
		assertEquals(Boolean.TRUE, eval("NUMBER>0.5 and BOOLEAN", ex, d));
		assertEquals(Boolean.FALSE, eval("NUMBER>0.7 and BOOLEAN", ex, d));
		assertEquals(0.8, (Double) eval("sqrt(NUMBER)", ex, d), 1e-9);
		// bin(0.64,0,1,4) gives 0.5: four bins of 0.25, and 0.64 falls in the bin starting at 0.5.
		assertEquals(0.5, (Double) eval("bin(NUMBER,0,1,4)", ex, d), 1e-6);
		assertEquals("n10.64", eval("concat(NAME,NUMBER)", ex, d));

		Result plate = new Result("Plate");
		for (int p = 1; p <= 2; p++) {
			Data pd = row("NAME", "Plate " + p);
			Result colonies = new Result("Colony");
			// Plate p holds p+2 colonies; plate 2 has areas 21 to 24, a mean of 22.5, a sample
			// stdev of 1.291 and LIN values 3, 5, 7 and 9.
			for (int k = 1; k <= p + 2; k++) {
				FloatValue shape = new FloatValue(k);
				shape.set("area", 10.0 * p + k);
				colonies.add(row("NAME", "c" + k, "SHAPE", shape, "LIN", 1.0 + 2 * k));
			}
			plate.add(pd, colonies);
		}
		Data p2 = plate.getData()[1];
		assertEquals(4.0, eval("n#Colony.count()", plate, p2));
		assertEquals(22.5, (Double) eval("big#Colony.mean(SHAPE.area)", plate, p2), 1e-9);
		assertEquals("22.5 \u00b1 1.291", eval("Colony.meanstdv(SHAPE.area)", plate, p2).toString());
		// With one argument LIN is fitted as 1 + 2x for x running 1 to 4.
		Fit fit = (Fit) eval("Colony.linear(LIN)", plate, p2);
		assertEquals(1, fit.getF(), 1e-6);
		assertEquals(1, (Double) fit.get("a"), 1e-6);
		assertEquals(2, (Double) fit.get("b"), 1e-6);
		assertEquals("linear", fit.get("fit"));
		// With two arguments the area is fitted against LIN: area = 19.5 + 0.5·LIN.
		fit = (Fit) eval("Colony.linear(LIN,SHAPE.area)", plate, p2);
		assertEquals(19.5, (Double) fit.get("a"), 1e-6);
		assertEquals(0.5, (Double) fit.get("b"), 1e-6);
		assertEquals("22.5 [21.25-23.75]", eval("Colony.median[iqr](SHAPE.area)", plate, p2).toString());
		Result colony = plate.getSubResult("Colony");
		// Colony row 3 is the first colony of plate 2, since plate 1 holds rows 0 to 2.
		assertEquals("Plate 2", eval("Plate.NAME", colony, colony.getData()[3]));
	}

	@Test
	public void frapAndPeakValues() {
		double[] t = new double[31], v = new double[31];
		for (int i = 0; i < t.length; i++) {
			t[i] = i;
			// The values stay at 100, drop to 40 at t=1 and recover exponentially at rate 0.2
			// toward 100.
			v[i] = i == 0 ? 100 : 100 - 60 * Math.exp(-0.2 * (i - 1));
		}
		FrapValue f = new FrapValue(t, v, null);
		assertEquals(0.6, f.getF(), 0.01);
		assertEquals("exp", f.get("fit"));
		assertNull(f.get("dist"));
		PeakValue p = new PeakValue(10, 6, 4, 2);
		assertEquals(3f, (Float) p.get("ratio"), 1e-6);
		assertEquals(4f, p.get("width"));
	}

	@Test
	public void splitNeverCutsInQuotesOrParentheses() {
		// Quoted and parenthesised text stays whole; the two spaces and the '=' come out as
		// operator fields.
		Field[] f = Criteria.split("if(L>2,'a b','c') and NAME='x>y'", Heading.OPERATORS, true);
		String[] labels = { "if(L>2,'a b','c')", " ", "and", " ", "NAME", "=", "'x>y'" };
		assertEquals(labels.length, f.length);
		for (int i = 0; i < f.length; i++) {
			assertEquals(labels[i], f[i].getLabel());
			assertEquals(i == 1 || i == 3 || i == 5, f[i].isOperator());
		}
		// With the last flag false the operators are dropped, and the '-' goes with them, leaving
		// "2".
		f = Criteria.split("Colony.mean(SHAPE.area) >= -2", Heading.OPERATORS, false);
		assertEquals(2, f.length);
		assertEquals("Colony.mean(SHAPE.area)", f[0].getLabel());
		assertEquals("2", f[1].getLabel());
	}

	@Test
	public void criteriaPrecedenceAndComparisons() {
		// "and" binds tighter than "or": true or (false and false) is true.
		assertTrue(Criteria.evalCriteria("true or false and false"));
		assertFalse(Criteria.evalCriteria("true & false || false"));
		assertTrue(Criteria.evalCriteria("true xor false and true"));
		assertTrue(Criteria.evalCriteria("10>9"));
		assertTrue(Criteria.evalCriteria("1=1.0"));
		assertTrue(Criteria.evalCriteria("2*3>=6"));
		// Non-numeric operands are compared as text.
		assertTrue(Criteria.evalCriteria("b>a"));
		assertTrue(Criteria.evalCriteria("abc!='abd'"));
		// Any comparison with NaN is false.
		assertFalse(Criteria.evalCriteria("NaN>1"));
	}

	@Test
	public void statisticsIgnoreNaNAndBinsClamp() {
		double[] a = { 4, Double.NaN, 1, 3, 2 };
		// NaN is skipped, so mean, median and count use 4, 1, 3 and 2; the sample stdev is
		// sqrt(5/3).
		assertEquals(2.5, Geometry.mean(a), 1e-9);
		assertEquals(2.5, Geometry.median(a), 1e-9);
		assertEquals(4, Geometry.count(a), 0);
		assertEquals(Math.sqrt(5 / 3.0), Geometry.stdev(a), 1e-9);
		assertEquals(3, Geometry.amplitude(a), 0);
		StatItem s = Geometry.getStatObject(Geometry.MEDIAN_IQR, a);
		assertEquals("2.5 [1.25-3.75]", s.toString());
		assertEquals(4, s.count);
		// From index 3, wrapping past the end, up to index 1: a[3], a[4] and a[0].
		assertArrayEquals(new double[] { 3, 2, 4 }, Geometry.copyOfRange(a, 3, 1), 0);

		HashMap<String, Integer> counts = new HashMap<String, Integer>();
		counts.put("x", 8);
		// Two numeric items out of 8 give 25 percent.
		assertEquals(25, Geometry.getItem(Geometry.PERCENTAGE, new Object[] { 1, "2" }, "x", counts).value, 1e-9);
		// "a" is not counted; the mean of 1 and 3 is 2, and the lower value is the mean minus the
		// stdev sqrt(2).
		StatItem m = Geometry.getItem(Geometry.MEAN, new Object[] { 1, "3", "a" }, "x", counts);
		assertEquals(2, m.count);
		assertEquals(2 - Math.sqrt(2), m.lowerValue, 1e-9);

		// Values are clamped to the bin range: -3 falls in the first bin, and both 1 and 7 fall in
		// the last bin, which starts at 0.75.
		assertEquals(0, Geometry.getBin(-3f, 0f, 1f, 4), 0);
		assertEquals(0.75, Geometry.getBin(1f, 0f, 1f, 4), 0);
		assertEquals(0.75, Geometry.getBin(7f, 0f, 1f, 4), 0);
	}

	@Test
	public void evaluatorErrorGivesNull() {
		Result r = new Result("r");
		Data d = row("NUMBER", 0.5);
		r.add(d);
		// A trailing operator, a missing column and sqrt of text each give null rather than an
		// exception.
		assertNull(eval("x#NUMBER*", r, d));
		assertNull(eval("x#MISSING*2", r, d));
		d.set("NAME", "n1");
		assertNull(eval("x#sqrt(NAME)", r, d));
	}
}
