package iu.ducret.MicrobeJ;

import ij.ImagePlus;
import ij.gui.Roi;
import ij.measure.ResultsTable;
import ij.plugin.filter.ParticleAnalyzer;
import ij.plugin.frame.RoiManager;
import ij.process.AutoThresholder;
import ij.process.ImageProcessor;

/**
 * The objects of an image, thresholded with ImageJ's default auto-threshold.
 */
public class ImMask {

	private final ImageProcessor mask;

	public ImMask(ImageProcessor ip, boolean darkBackground) {
		mask = ip.duplicate();
		mask.setAutoThreshold(AutoThresholder.Method.Default, darkBackground, ImageProcessor.NO_LUT_UPDATE);
	}

	/**
	 * One roi per particle, found by ImageJ's particle analyzer with a hidden roi manager; the
	 * rois handed out are copies that the manager does not hold.
	 */
	public Roi[] getRoi(boolean includeHoles, boolean excludeOnEdges) {
		RoiManager manager = new RoiManager(true);
		int options = ParticleAnalyzer.ADD_TO_MANAGER | (includeHoles ? ParticleAnalyzer.INCLUDE_HOLES : 0)
				| (excludeOnEdges ? ParticleAnalyzer.EXCLUDE_EDGE_PARTICLES : 0);
		ParticleAnalyzer.setRoiManager(manager);
		ParticleAnalyzer analyzer = new ParticleAnalyzer(options, 0, new ResultsTable(), 0, Double.POSITIVE_INFINITY);
		analyzer.setHideOutputImage(true);
		analyzer.analyze(new ImagePlus("mask", mask), mask);
		ParticleAnalyzer.setRoiManager(null);
		Roi[] rois = manager.getRoisAsArray();
		manager.reset();
		for (int i = 0; i < rois.length; i++)
			rois[i] = (Roi) rois[i].clone();
		return rois;
	}
}
