package iu.ducret.MicrobeJ;

import java.io.Serializable;

/**
 * The threshold settings of a detection; Parameter fills the edge correction from its shape
 * filters.
 */
public class ThresholdParameter implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean edges, edgeDebug;
	public double edgeSigma;
	public int edgeThickness, edgeChannel, edgeProcess;

	public ThresholdParameter(Parameter parameter) {
	}
}
