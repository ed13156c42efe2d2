/*
 * Finds stretches along a cell's axis or contour where a sampled profile stays inside a value
 * range and a relative-position range, and turns each stretch into a Patch feature. The profile is
 * either channel intensity along the spline-fitted polyline or its signed curvature, transformed
 * by the axis according to the chosen method. Each stretch becomes a polyline ROI whose score is
 * the mean profile value over it, with its length calibrated and intensity taken from the chosen
 * channel when that index is valid.
 */
package iu.ducret.MicrobeJ;

import ij.gui.Roi;
import ij.process.ImageProcessor;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;

public class Patch extends Feature implements Serializable {

	public static final String[] PATCH_SOURCE = { "Curvature", "Channel 1", "Channel 2", "Channel 3", "Channel 4" },
			PATCH_MODE = { "Contour", "Medial" };
	private static final long serialVersionUID = 1L;

	public Patch(String title, Roi roi, int position, double value, Parameter parameter) {
		super(title, roi, position, value, parameter);
	}

	@Override
	public String getTitle() {
		return "Patch";
	}

	public static String[] getSourceLabels() {
		return PATCH_SOURCE;
	}

	public static String[] getModeLabels(int method) {
		return PATCH_MODE;
	}

	public static Feature[] getFeature(Axis axis, ImageProcessor[] input, FeatureParameter parameter) {
		ArrayList<Patch> list = new ArrayList<Patch>();
		DoublePolygon poly;
		// Mode 1 takes axis polyline 0, and any other mode takes polyline 5. At least two points
		// are needed, otherwise the result is empty.
		switch (parameter.mode) {
		case 1:
			poly = axis.get(0);
			break;
		default:
			poly = axis.get(5);
		}
		if (poly != null && poly.npoints >= 2) {
			DoublePolygon fit = poly.fitSplineForStraightening();
			int n = axis.getChannel();
			double[] profile = new double[0];
			String unit = "";
			ImCalibration cal = parameter.getCalibration();
			Color color = parameter.getShape().display.boundary.getColor();
			if (parameter.sourceChannelIndex >= 0) {
				// Profile thickness falls back to the axis width when it is not positive, rounded
				// to whole pixels.
				int width = (int) Math.round(parameter.profileThickness > 0 ? parameter.profileThickness : axis.getWidth());
				// A source channel index beyond the input leaves the profile empty, so no patches
				// are produced.
				if (parameter.sourceChannelIndex < input.length) {
					n = parameter.sourceChannelIndex;
					profile = Profile.getProfile(input[parameter.sourceChannelIndex], fit, width, parameter.profileMethod);
				}
				unit = "Intensity";
			} else if ("curvature".equals(parameter.source)) {
				profile = fit.getSignedCurvature(parameter.profileCurvatureDelta, true);
				unit = "Curvature[" + cal.getFormattedUnit() + "]";
			}
			if (profile.length > 0) {
				profile = axis.getProfile(profile, parameter.method);

				if (parameter.isChartActive()) {
					FeaturePlot plot = new FeaturePlot("Patch " + parameter.source, "Relative Position", parameter.method == 0 ? unit : "Ratio", null, profile, fit, parameter.treshold, parameter.position);
					plot.setParent(axis.getParent());
					MJ.addDebugItems(plot);
				}
				int idx0 = -1;
				double val0 = 0;
				ArrayList<Pair> indexPairList = new ArrayList<Pair>();
				for (int i = 0; i < profile.length; i++) {
					// Relative position is i divided by the sample count, so it lies in [0, 1).
					val0 = i / (double) profile.length;
					// The i < length - 1 test forces the last sample to close any open run. With
					// 10 samples, a run over samples 7 to 9 is recorded as (7, 9), while a run
					// over 2 to 4 is recorded as (2, 5).
					if (parameter.position.contains(val0) && parameter.treshold.contains(profile[i]) && i < profile.length - 1) {
						if (idx0 < 0)
							idx0 = i;
					} else if (idx0 >= 0) {
						indexPairList.add(new Pair(idx0, i));
						idx0 = -1;
					}
				}

				Pair[] indexPair = indexPairList.toArray(new Pair[0]);
				// On a closed outline, a run touching index 0 and a run ending at the last index
				// are one patch across the seam. They are merged into (last.a, first.b), so a
				// exceeds b, and the last slot is nulled.
				if (poly.isPolygon() && indexPair.length > 1) {
					Pair p0 = indexPair[0];
					Pair p1 = indexPair[indexPair.length - 1];
					if (p0 != null && p1 != null && p0.a == 0 && p1.b == profile.length - 1) {
						indexPair[0] = new Pair(p1.a, p0.b);
						indexPair[indexPair.length - 1] = null;
					}
				}
				// Numbering only advances for non-null pairs, so names stay p1, p2 and so on
				// without gaps after a merge.
				int index = 1;
				for (Pair i : indexPair) {
					if (i != null) {
						DoublePolygon pl = fit.sub(i.a, i.b);
						Roi roi = pl.getRoi();
						roi.setStrokeColor(color);
						roi.setStrokeWidth(2);
						double score = Geometry.mean(Geometry.copyOfRange(profile, i.a, i.b));
						Patch spot = new Patch("p" + index, roi, axis.getPosition(), score, parameter);
						// A patch is a stretch of line, so area and width are set to zero.
						spot.setArea(0);
						spot.setWidth(0);
						// Relative position uses the end index of the stretch.
						spot.setRelativePosition(i.b / (double) profile.length);
						spot.setLength(cal.getDistance(pl.getLength(true)));
						// n is the source channel when one was used, otherwise the axis channel.
						if (n >= 0 && n < input.length)
							spot.setIntensity(input[n]);
						spot.updateShapeProperty();
						list.add(spot);
						index++;
					}
				}
			}
		}
		return list.toArray(new Patch[0]);
	}
}
