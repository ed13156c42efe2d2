/*
 * A range slider look that only passes its slider to JIDE's basic range slider UI.
 */
package iu.ducret.MicrobeJ;

import javax.swing.JSlider;

import com.jidesoft.plaf.basic.BasicRangeSliderUI;

public class MicrobeJRangeSliderUI extends BasicRangeSliderUI {
	public MicrobeJRangeSliderUI(JSlider slider) { super(slider); }
}
