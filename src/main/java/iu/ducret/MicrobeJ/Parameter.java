/*
 * Turns a keyed property set into the ready-to-use settings for one detection pass: channel,
 * calibration, threshold, association, tracking, position range, location and one or more shape
 * filters. All derived fields are filled in by setParameter, which runs from every constructor and
 * again from updateProperty, so changing the underlying keys has no effect on the fields until it
 * is called. Several fields are copied out of the shape filters, for example area, edge exclusion,
 * cut-off, segmentation flags and the threshold's edge-correction settings. setImage and
 * setCalibration later push the image and calibration into the tracking settings and into each
 * shape filter.
 */
package iu.ducret.MicrobeJ;

import java.io.Serializable;

public class Parameter extends Property implements Serializable {

	public boolean isShapeFilterActive, isDetectionActive;

	public String name;
	public ImCalibration calibration;
	public int channel;
	public ThresholdParameter threshold;
	public AssociationParameter association;
	private ShapeFilter[] shape;
	/**
	 * Cached by setParameter from the shape filters so the getters do not rescan the array.
	 */
	private int activeShapeCount;
	private int firstActiveShape;
	public TrackingParameters tracking;
	public Range area;
	public double areaMax;
	public boolean excludeOnEdges, includeHoles;
	public int cutOff;
	public boolean thresholdDetection;
	private boolean isSliceMultiThread, isCurrentSlice, isCurrentFrame, isCurrentPosition, hasPositionRange;
	/**
	 * minPosition is stored zero-based, while maxPosition is kept as read and is capped by the
	 * image's position count in getPositionMax.
	 */
	private int minPosition, maxPosition;
	private Location location;

	private boolean clusterSegmentation, clusterEdgeSegmentation;
	private boolean featureSegmentation;
	public boolean featureSegmentationAxis, convexHull;
	public boolean colocalization;
	public double colocalizationTolerance;

	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so after deserialization this is null until setListOfParticle is called again.
	 */
	public transient ListOfParticle listParticles;

	public Parameter() {
		this("", null, true);
	}

	public Parameter(String name) {
		this(name, null, true);
	}

	public Parameter(Property parameter) {
		this(parameter != null ? parameter.name : "", parameter, true);
	}

	public Parameter(String name, Property prop, boolean silent) {
		super(name, prop, silent);
		setParameter();
	}

	public void setParameter() {
		// Messages are silenced while keys are read with defaults, and the caller's previous
		// silent state is put back at the end.
		boolean silent = setSilent(true);
		ImPlus image = getImage();

		name = getS("NAME", "");
		// Calibration is resolved first because the shape filters and tracking settings built
		// below receive it.
		calibration = getCalibration(get("CALIBRATION", calibration));
		threshold = new ThresholdParameter(this);
		association = new AssociationParameter(this);
		channel = getI("CHANNEL", 0);
		isSliceMultiThread = getB("SLICE_MULTITHREAD", false);
		isCurrentSlice = getB("CURRENT_SLICE", false);
		isCurrentFrame = getB("CURRENT_FRAME", false);
		isCurrentPosition = getB("CURRENT_POSITION", false);
		hasPositionRange = getB("POSITION_RANGE", false);
		// POSITION_MIN is one-based in the properties: a stored value of 1 becomes index 0.
		minPosition = getI("POSITION_MIN", 1) - 1;
		maxPosition = getI("POSITION_MAX", (image != null ? image.nbPosition : 1));
		shape = getShapeFilter(this, calibration);
		tracking = new TrackingParameters(getP("TRACKING", new Property()), calibration);
		activeShapeCount = getActiveShapesCount(shape);
		firstActiveShape = getFirstActiveShape(shape);
		isDetectionActive = getB("ACTIVE", true);
		isShapeFilterActive = ShapeFilter.isActive(shape);
		area = ShapeFilter.area(shape);
		excludeOnEdges = ShapeFilter.excludeOnEdges(shape);
		includeHoles = getB("INCLUDE_HOLES", true);
		cutOff = ShapeFilter.cutOff(shape);

		// The threshold object is created above and then gets its edge-correction settings from
		// the shape filters, overriding whatever its constructor set.
		threshold.edges = ShapeFilter.edgeCorrection(shape);
		threshold.edgeSigma = ShapeFilter.edgeCorrectionSigma(shape);
		threshold.edgeThickness = ShapeFilter.edgeCorrectionThickness(shape);
		threshold.edgeDebug = ShapeFilter.edgeCorrectionDebug(shape);
		threshold.edgeChannel = ShapeFilter.edgeCorrectionChannel(shape);
		threshold.edgeProcess = ShapeFilter.edgeCorrectionProcess(shape);

		colocalization = ShapeFilter.colocalization(shape);
		colocalizationTolerance = ShapeFilter.colocalizationTolerance(shape);
		clusterSegmentation = ShapeFilter.clusterSegmentation(shape);
		clusterEdgeSegmentation = ShapeFilter.clusterEdgeSegmentation(shape);
		featureSegmentation = ShapeFilter.featureSegmentation(shape);
		convexHull = ShapeFilter.convexHull(shape);
		featureSegmentationAxis = getB("SEGMENTATION_AXIS", true);

		// Must follow the segmentation flags. With area.max 100 and areaCutOff 2, areaMax is 200
		// when cluster or feature segmentation is on, otherwise 100.
		areaMax = isSegmentationActive() ? area.max * ShapeFilter.areaCutOff(shape) : area.max;
		// Threshold detection applies only when no TOLERANCE key is present, whatever its value.
		thresholdDetection = !contains("TOLERANCE");
		// A LOCATION_RANGE of true builds the location from the LOCATION_AREA string array.
		// Otherwise a default Location is used.
		location = getB("LOCATION_RANGE", false) ? new Location((String[]) get("LOCATION_AREA", new String[0])) : new Location();

		setSilent(silent);
	}

	@Override
	public void updateProperty() {
		setParameter();
	}

	@Override
	public Object get(String key) {
		return get(key, null);
	}

	@Override
	public Object get(String key, Object defaultObject) {
		// An empty key returns the default without any lookup.
		if (key.length() > 0 && contains(key))
			return g(key);
		else
			return defaultObject;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public boolean isCurrentSlice() {
		return isCurrentSlice;
	}

	public boolean isTrackingActive() {
		return tracking != null ? tracking.isActive() : false;
	}

	public boolean isCurrentFrame() {
		return isCurrentFrame;
	}

	public boolean isCurrentPosition() {
		return isCurrentPosition;
	}

	public boolean isSliceMultiThread() {
		return isSliceMultiThread;
	}

	public boolean hasPositionRange() {
		return hasPositionRange;
	}

	public int getPositionMin(ImPlus image) {
		// The image argument is unused here. The lower bound is clamped to 0, so a POSITION_MIN of
		// 0 (index -1) still starts at 0.
		return hasPositionRange ? Math.max(minPosition, 0) : 0;
	}

	public int getPositionMax(ImPlus image) {
		int max = (image != null ? image.nbPosition : 0);
		// A null image gives 0. With 3 positions and POSITION_MAX 5 in range mode the result is 3.
		return hasPositionRange ? Math.min(max, maxPosition) : max;
	}

	public static ImCalibration getCalibration(Object cal) {
		// Anything that is not an ImCalibration, including null, yields a fresh default
		// calibration.
		return (cal instanceof ImCalibration) ? (ImCalibration) cal : new ImCalibration();
	}

	public void setCalibration(ImCalibration calibration) {
		// Null is replaced by a default, and the same instance is shared with tracking and with
		// every shape filter.
		this.calibration = calibration != null ? calibration : new ImCalibration();

		if (tracking != null)
			tracking.setCalibration(this.calibration);
		if (shape != null)
			for (ShapeFilter s : shape)
				s.setCalibration(this.calibration);
	}

	public ImCalibration getCalibration() {
		if (calibration == null)
			calibration = new ImCalibration();
		return calibration;
	}

	public Location getLocation() {
		return location;
	}

	public void setListOfParticle(ListOfParticle listOfParticle) {
		listParticles = listOfParticle;
	}

	public void removeListOfParticle() {
		listParticles = null;
	}

	public ListOfParticle getListOfParticle() {
		return listParticles;
	}

	@Override
	public void setImage(ImPlus image) {
		super.setImage(image);
		if (image != null) {
			// POSITION_MAX is re-read with this image's position count as the default.
			maxPosition = getI("POSITION_MAX", image.nbPosition);
			if (calibration == null)
				setCalibration(image.getImCalibration());
			else {
				// An existing calibration is updated in place from the image, so tracking is told
				// to refresh instead of being handed a new object.
				calibration.update(image);
				if (tracking != null)
					tracking.updateCalibration();
			}
		}
		// Shape filters receive the image even when it is null.
		if (shape != null)
			for (ShapeFilter s : shape)
				if (s != null)
					s.setImage(image);
	}

	public ShapeFilter[] getShapes() {
		return shape;
	}

	public int getShapesCount() {
		return shape != null ? shape.length : 0;
	}

	public int getActiveShapesCount() {
		return activeShapeCount;
	}

	public int getFirstActiveShape() {
		return firstActiveShape;
	}

	public static int getActiveShapesCount(ShapeFilter[] shapes) {
		if (shapes != null) {
			int count = 0;
			for (ShapeFilter s : shapes)
				if (s.isActive())
					count++;
			return count;
		}
		return 0;
	}

	public static int getFirstActiveShape(ShapeFilter[] shapes) {
		if (shapes != null)
			for (int i = 0; i < shapes.length; i++)
				if (shapes[i].isActive())
					return i;
		// Returns 0 both when no filter is active and when the first filter is active, so check
		// getActiveShapesCount to tell them apart.
		return 0;
	}

	public ShapeFilter getShape() {
		return getShape(0);
	}

	public ShapeFilter getShape(int n) {
		// An out-of-range index returns a new default ShapeFilter that is not stored in the array.
		return (n >= 0 && n < shape.length) ? shape[n] : new ShapeFilter();
	}

	@Override
	public Parameter duplicate() {
		return duplicate(true);
	}

	@Override
	public Parameter duplicate(boolean silent) {
		// Builds a new Parameter with this one as its property source, so every derived field is
		// recomputed by setParameter.
		return new Parameter(name, this, silent);
	}

	private static ShapeFilter[] getShapeFilter(Property propertyList, ImCalibration calibration) {
		Property[] list;
		ShapeFilter[] shape;
		// Three layouts are accepted: a count under NB_MORPHOLOGY with keys morphology_0,
		// morphology_1 and so on, an array under morphology, or the whole property set used as a
		// single filter. An NB_MORPHOLOGY of 0 gives an empty array.
		if (propertyList.contains("NB_MORPHOLOGY")) {
			int nb = propertyList.getI("NB_MORPHOLOGY", 0);
			shape = new ShapeFilter[nb];
			if (nb > 0) {
				for (int i = 0; i < nb; i++) {
					Property p = new Property(propertyList.getP("morphology_" + i));
					shape[i] = new ShapeFilter(p);
				}
			}
		} else if (propertyList.contains("morphology")) {
			list = propertyList.getArrayP("morphology");
			shape = new ShapeFilter[list.length];
			for (int k = 0; k < list.length; k++)
				shape[k] = new ShapeFilter(new Property(list[k]));
		} else {
			shape = new ShapeFilter[1];
			shape[0] = new ShapeFilter(propertyList);
		}
		// Each filter gets the same calibration instance.
		for (ShapeFilter s : shape)
			s.setCalibration(calibration);
		return shape;
	}

	public boolean isSegmentationActive() {
		// Edge segmentation does not count here. It has its own getter below.
		return clusterSegmentation || featureSegmentation;
	}

	public boolean isSegmentationEdgeActive() {
		return clusterEdgeSegmentation;
	}

	public boolean isColocalizationActive() {
		return colocalization;
	}

	public boolean isClusterSegmentationActive() {
		return clusterSegmentation;
	}

	public boolean isFeatureSegmentationActive() {
		return featureSegmentation;
	}

	public boolean isDetectionActive() {
		return isDetectionActive;
	}

	public boolean isShapeFilterActive() {
		return isShapeFilterActive;
	}

	public boolean isExcludeOnEdges() {
		return excludeOnEdges;
	}

	public boolean isThresholdActive() {
		return thresholdDetection;
	}

	public double getAreaMax() {
		return areaMax;
	}

	public int getCutOff() {
		return cutOff;
	}

	public static Parameter[] toParameter(Property[] args) {
		// A null input gives an empty array, never null.
		if (args != null) {
			Parameter[] parameter = new Parameter[args.length];
			for (int i = 0; i < args.length; i++)
				parameter[i] = new Parameter(args[i]);
			return parameter;
		}
		return new Parameter[0];
	}
}
