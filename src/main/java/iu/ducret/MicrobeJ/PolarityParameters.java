/*
 * Reads orientation settings from a property set for two directions, index 0 longitudinal and
 * index 1 lateral, each with a sign and a semicolon-separated list of property names. A direction
 * is active when its list is non-empty. The intensity, contact and portion flags are derived from
 * both lists only when orientation is on, and only at construction, so a later setActive does not
 * recompute them.
 */
package iu.ducret.MicrobeJ;

import java.io.Serializable;

public class PolarityParameters implements Serializable {

	private static final long serialVersionUID = 1L;
	public boolean active;
	/**
	 * Both arrays have exactly two entries, so the index-taking getters accept only 0 or 1.
	 */
	public final boolean[] aSign;
	public final String[][] aProperty;
	public final boolean[] aActive;
	public final boolean aIntensity;
	public final boolean aContact;
	public final boolean aPortion;
	public static final String[] PORTION_LABELS = { "h1", "h2", "s1", "s2" };

	public PolarityParameters() {
		this(new Property());
	}

	public PolarityParameters(Property property) {
		this.active = property.getB("ORIENTATION", false);
		aSign = new boolean[2];
		aSign[0] = property.getB("ORIENTATION_LONGITUDINAL_SIGN", true);
		aSign[1] = property.getB("ORIENTATION_LATERAL_SIGN", true);
		String[] s = new String[] { property.getS("ORIENTATION_LONGITUDINAL", ""),property.getS("ORIENTATION_LATERAL", "") };
		aActive = new boolean[2];
		aProperty = new String[2][];
		for (int i=0;i<s.length;i++) {
			aActive[i] = !s[i].isEmpty();
			// "INTENSITY;CONTACT" gives two names. An empty string gives an empty array and marks
			// the direction inactive.
			aProperty[i] = aActive[i] ? s[i].split(";") : new String[0];
		}
		aIntensity = active ? ShapeFilter.contains(aProperty, "INTENSITY") : false;
		aContact = active ? ShapeFilter.contains(aProperty, "CONTACT") : false;
		aPortion = active ? ShapeFilter.contains(aProperty, PolarityParameters.PORTION_LABELS) : false;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean state) {
		active = state;
	}
	
	public boolean isAscending(int index){
		return aSign[index];
	}

	public boolean isLongitudinalAscending() {
		return aSign[0];
	}

	public boolean isLateralAscending() {
		return aSign[1];
	}

	public boolean isLongitudinalActive() {
		return aActive[0];
	}

	public boolean isLateralActive() {
		return aActive[1];
	}
	
	public boolean isActive(int index) {
		return aActive[index];
	}

	public String[] getProperties(int index) {
		return aProperty[index];
	}

	public String[] getLongitudinalProperties() {
		return aProperty[0];
	}

	public String[] getLateralProperties() {
		return aProperty[1];
	}

	public boolean isIntensityActive() {
		return aIntensity;
	}

	public boolean isPortionActive() {
		return aPortion;
	}

	public boolean isContactActive() {
		return aContact;
	}

}
