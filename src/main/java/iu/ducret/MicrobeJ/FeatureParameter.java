package iu.ducret.MicrobeJ;

import java.util.Arrays;

/**
 * Patch detection settings: the profile along an axis (PATCH_MODE 0 contour, 1 medial axis) taken
 * from the curvature or a channel (PATCH_SOURCE, one of Patch.PATCH_SOURCE), kept where it falls in
 * the threshold and relative position ranges.
 */
public class FeatureParameter extends Parameter {
	private static final long serialVersionUID = 1L;
	public int mode, sourceChannelIndex, profileMethod, profileCurvatureDelta, method;
	public String source;
	public double profileThickness;
	public Range treshold, position;
	private boolean chart;

	public FeatureParameter(Property property) {
		super(property);
	}

	@Override
	public void setParameter() {
		super.setParameter();
		boolean silent = setSilent(true);
		mode = getI("PATCH_MODE", 0);
		String label = getS("PATCH_SOURCE", Patch.PATCH_SOURCE[0]);
		source = label.toLowerCase();
		// "Curvature" gives -1, "Channel 1" gives 0.
		sourceChannelIndex = Arrays.asList(Patch.PATCH_SOURCE).indexOf(label) - 1;
		profileThickness = getD("PATCH_THICKNESS", 0);
		profileMethod = getI("PATCH_PROFILE_METHOD", 0);
		profileCurvatureDelta = getI("PATCH_CURVATURE_DELTA", 5);
		method = getI("PATCH_METHOD", 0);
		treshold = new Range(getD("PATCH_THRESHOLD_MIN", Double.NEGATIVE_INFINITY), getD("PATCH_THRESHOLD_MAX", Double.POSITIVE_INFINITY));
		position = new Range(getD("PATCH_RELATIVE_POSITION_MIN", 0), getD("PATCH_RELATIVE_POSITION_MAX", 1));
		chart = getB("PATCH_CHART", false);
		setSilent(silent);
	}

	public boolean isChartActive() {
		return chart;
	}
}
