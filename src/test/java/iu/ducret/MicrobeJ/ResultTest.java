/*
 * Tests Result: colony rows of a nested sub-result linked to their plate rows, per-parent data and
 * percentages, and column headings. Also tests saving by Java serialization and loading back, with
 * image values returned as icons, and the static text parsing and number conversion helpers of
 * Property. A shared fixture builds two plates with colony sub-results, and the first two tests
 * start from it.
 */
package iu.ducret.MicrobeJ;

import static org.junit.Assert.*;

import ij.process.ByteProcessor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import javax.swing.ImageIcon;

import org.junit.Test;

public class ResultTest {

	/**
	 * A "Plate" result with two plates of 2 and 3 colonies, as ResultJ_advanced builds it.
	 */
	static Result plates() {
		Result r = new Result("Plate");
		for (int p = 0; p < 2; p++) {
			Data plate = new Data();
			plate.set("NAME", "Plate " + (p + 1));
			Result colonies = new Result("Colony");
			// Plate p gets p + 2 colonies, 2 and then 3. Colony c has value and area 10 * (c + 1),
			// and BIG is true for every colony except the first.
			for (int c = 0; c < p + 2; c++) {
				Data colony = new Data();
				FloatValue shape = new FloatValue(10 * (c + 1));
				shape.set("area", 10.0 * (c + 1));
				colony.set("SHAPE", shape);
				colony.set("BIG", c > 0);
				colonies.add(colony);
			}
			r.add(plate, colonies);
		}
		return r;
	}

	@Test
	public void subResultRowsKnowTheirParent() {
		Result r = plates();
		Result colonies = r.getSubResult("Colony");
		assertEquals(5, colonies.getData().length);
		// Asking again with true returns the very same sub-result object.
		assertSame(colonies, r.getSubResult("Colony", true));
		Data second = r.getData()[1];
		// Filtering by the second plate's id gives that plate's three colony areas. BIG holds for
		// 2 of those 3 colonies, which is 66.67 percent.
		assertArrayEquals(new double[] { 10, 20, 30 }, colonies.getDataD("SHAPE.area", second.id), 0);
		assertEquals(100 * 2 / 3.0, colonies.getPercentage("BIG", second.id), 1e-9);
		Data colony = colonies.getData()[4];
		// The fifth colony overall reports index 5, so the index counts from 1.
		assertEquals(5, colony.getIndex());
		// The lower-case name "plate" still finds the Plate parent row. A name matching no parent
		// result gives null.
		assertSame(second, colonies.getParentData(colony, "plate"));
		assertNull(colonies.getParentData(colony, "Well"));
		assertEquals(Arrays.asList("SHAPE", "SHAPE.area", "BIG"), Arrays.asList(colonies.getModel().getHeadingLabels()));
	}

	@Test
	public void savedResultReadsBackWithImageValuesAsPictures() throws Exception {
		Result r = plates();
		r.getSubResult("Colony").getData()[0].set("THUMBNAIL", new ByteProcessor(4, 3));
		File file = File.createTempFile("result", ".res");
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(r);
		}
		Result back = Result.load(file.getPath());
		file.delete();
		Data colony = back.getSubResult("Colony").getData()[3];
		assertEquals(20f, colony.getF("SHAPE.area"), 0);
		assertEquals("Plate 2", back.getSubResult("Colony").getParentData(colony, "Plate").get("NAME"));
		// The 4 by 3 processor stored above comes back as an ImageIcon of the same width.
		assertEquals(4, ((ImageIcon) back.getSubResult("Colony").getData()[0].get("THUMBNAIL")).getIconWidth());
		// The file was deleted after the first load, so loading that path again yields a Result
		// with no rows.
		assertEquals(0, Result.load(file.getPath()).getData().length);
	}

	@Test
	public void textsAreParsedAsTheFormulasNeed() {
		assertTrue(Property.isNumeric("-1.5e3"));
		assertFalse(Property.isNumeric("1.5.2"));
		assertTrue(Property.isNumeric(new Object[] { 2.0, Double.NaN, "3" }));
		assertFalse(Property.isNumeric(new Object[] { 2.0, "a" }));
		assertTrue(Property.isChar("'a b'"));
		assertFalse(Property.isChar("'a'+'b'"));
		assertTrue(Property.isCriteria("0.5>0.2 and true=true"));
		assertTrue(Property.isCriteria("a xor b"));
		assertFalse(Property.isCriteria("3*2"));
		assertTrue(Property.isEquation("3*(2+1)"));
		assertFalse(Property.isEquation("-3"));
		// The conversion drops a zero fraction and rounds to the given number of decimals, so 1/3
		// with 3 decimals becomes 0.333.
		assertEquals("2", Property.toString(2.0, 9));
		assertEquals("3.25", Property.toString(3.25f, 9));
		assertEquals("0.333", Property.toString(1 / 3.0, 3));
		assertEquals(4.0, Property.toDouble(new FloatValue(4)), 0);
		assertEquals(1.0, Property.toDouble(true), 0);
		// Text that is not a number converts to NaN, while true converts to 1.
		assertTrue(Double.isNaN(Property.toDouble("abc")));
	}
}
