/*
 * Builds a box-and-whisker chart in which each category item carries a median/IQR contour computed
 * from the series' shapes, and draws that contour instead of a plain box. getItem merges the
 * series into one ContourShape statistic. It takes the statistic's error polygon, or its cell
 * polygon when there is none, and reduces the polygon's y coordinates to quartiles and extremes
 * for the standard dataset fields. getRenderer returns the inner renderer. In vertical orientation
 * the renderer reads the ShapeItem back from the dataset and draws the error band and the contour
 * outline. In horizontal orientation it draws a conventional box and whiskers from the quartile
 * fields.
 */
package iu.ducret.MicrobeJ;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.Arrays;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.BoxAndWhiskerRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.CategoryItemRendererState;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.statistics.BoxAndWhiskerCategoryDataset;
import org.jfree.data.statistics.BoxAndWhiskerItem;
import org.jfree.data.statistics.DefaultBoxAndWhiskerCategoryDataset;
import org.jfree.ui.RectangleEdge;

public class ResultChart_ShapeBoxPlot extends ResultChart_BoxAndWhisker implements Serializable {

	public transient JFreeChart chart;
	public static String[] FIELDS = { "BoxPlot", "", "Data", "Categories", "Series", "Grid", "Criteria", "Legend", "Colors" };
	public static String[] CHECKBOXES = { "IQR" };
	public static boolean[] CHECKBOXES_DEFAULT = { true  };
	public static String ICON = "Shape_icon";
	public static final int CATEGORY = 2;
	private static final long serialVersionUID = 1L;
	
	public ResultChart_ShapeBoxPlot(Property parameters) {
		this(null, parameters);
	}

	public ResultChart_ShapeBoxPlot(Result result, Property parameters) {
		super(result, parameters);
    }

   	public ResultChart duplicate() {
		return new ResultChart_ShapeBoxPlot(result, parameters);
	}
   	
   	public BoxAndWhiskerItem getItem(Object[] series, ResultBin datum) {
		// The statistic is taken with Geometry.MEDIAN_IQR over every shape of the series, so one
		// item summarises the whole series.
		ContourShape contourStat = ContourShape.getContourStat(Geometry.MEDIAN_IQR, ContourShape.toContourShape(series));
		DoublePolygon p1 = contourStat.getErrorPolygon(0);
		// The error polygon is preferred; the cell polygon is used only when the statistic gives
		// no error polygon.
		DoublePolygon p = p1 != null ? p1 : contourStat.getCellPolygon(0);
		// The y array is trimmed to npoints so only the polygon's used vertices enter the
		// statistics below.
		float[] v = Arrays.copyOf(p.ypoints, p.npoints);
		double mean   = Geometry.mean(v);
		double median = Geometry.median(v);
		double min = Geometry.min(v);
		double max = Geometry.max(v);
     	double q1  = Geometry.lowerQuartile(v);
    	double q3  = Geometry.higherQuartile(v);
		// The regular min and max equal the absolute min and max, so the whiskers span the full
		// range and no value counts as an outlier; the outlier list passed below is null.
		double minRegularValue  = Geometry.min(v);
		double maxRegularValue  = Geometry.max(v);
   		// The ContourShape is kept inside the item so drawVerticalItem can later fetch its
   		// polygons.
   		return new ShapeItem(contourStat, mean, median, q1, q3, min, max, minRegularValue, maxRegularValue, null);
   	}
   	
   	public CategoryItemRenderer getRenderer() {
  		// Box visibility follows the IQR option and filling follows the Filled option; the mean
  		// marker uses black, radius 3.0 and width limit 20.
  		return new ShapeBoxRenderer(0, isActive("IQR"), isActive("Filled"), new Color(0, 0 ,0), 3.0, 20);
   	}
   	
   	/**
   	 * Renderer whose mean, median and outlier drawing start switched off; the series colour
   	 * reaches the plot only through getItemMedianPaint.
   	 */
   	class ShapeBoxRenderer extends BoxAndWhiskerRenderer {
		public int mode;
		public boolean fillBox;
		public boolean boxVisible; 
		public boolean meanVisible;
		public boolean medianVisible;
		public boolean outliersVisible;
		public Paint artifactPaint;
		public double radius;
		public int maxWidth;
		
		public ShapeBoxRenderer(int mode, boolean boxVisible, boolean fillBox, Paint artifactPaint, double radius, int maxWidth) {
			this.mode = mode;
			this.boxVisible = boxVisible;
			this.fillBox = fillBox;
			this.meanVisible = false;
			this.medianVisible = false;
			this.outliersVisible = false;
			this.artifactPaint = artifactPaint;
			this.radius = radius;
			this.maxWidth = maxWidth;
	    }
	    
	    /**
	     * Returns the superclass series paint, because getItemPaint below is overridden to black;
	     * the median line and the vertical error band use this colour.
	     */
	    public Paint getItemMedianPaint(int row, int column) {
            return super.getItemPaint(row, column);
	    }
	    
	    public Paint getItemPaint(int row, int column) {
            return Color.BLACK;
        }
	   
	    public Paint getItemOutlinePaint(int series, int category) {
            return Color.BLACK;
        }
	    
	    /**
	     * The item stroke is the outline stroke, so whiskers and box border share one line style.
	     */
	    public Stroke getItemStroke(int series, int category) {
            return getItemOutlineStroke(series, category);
        }
	    
	    /**
	     * Lays boxes out along the vertical category axis, with values running horizontally.
	     */
	    public void drawHorizontalItem(Graphics2D g2, CategoryItemRendererState state, Rectangle2D dataArea, CategoryPlot plot, CategoryAxis domainAxis, ValueAxis rangeAxis, CategoryDataset dataset, int row, int column) { 
	        BoxAndWhiskerCategoryDataset bawDataset = (BoxAndWhiskerCategoryDataset)dataset;
	        double categoryEnd = domainAxis.getCategoryEnd(column, getColumnCount(), dataArea, plot.getDomainAxisEdge());
	        double categoryStart = domainAxis.getCategoryStart(column, getColumnCount(), dataArea, plot.getDomainAxisEdge());
	        double categoryWidth = Math.abs(categoryEnd - categoryStart);
	        double yy = categoryStart;
	        int seriesCount = getRowCount();
	        int categoryCount = getColumnCount();
	        double boxWidth = state.getBarWidth();
	        if (seriesCount>1){
	            // Example: a height of 400, item margin 0.2, 2 categories and 3 series give a gap
	            // of 400*0.2/(2*2) = 20 between neighbouring boxes.
	            double seriesGap = dataArea.getHeight() * getItemMargin() / (categoryCount * (seriesCount - 1));
	            double usedWidth = (boxWidth * seriesCount) + (seriesGap * (seriesCount - 1));
	            // Example: category width 150, box width 30 and gap 20 use 3*30 + 2*20 = 130, so
	            // row r starts 10 + r*50 below the category start.
	            yy = yy + (categoryWidth - usedWidth) / 2 + (row * (boxWidth + seriesGap));
	        }
	        else{
	            yy = yy + (categoryWidth - boxWidth)/2;
	        }

	        g2.setPaint(getItemPaint(row, column));
	        Stroke s = getItemStroke(row, column);
	        g2.setStroke(s);

	        // BOX AND WHISKER
	        RectangleEdge location = plot.getRangeAxisEdge();
	 
	        Number yQ1 = bawDataset.getQ1Value(row, column);
	        Number yQ3 = bawDataset.getQ3Value(row, column);
    		Number yMax = bawDataset.getMaxRegularValue(row, column);
    		Number yMin = bawDataset.getMinRegularValue(row, column);
    		Rectangle2D.Double box = null;
    		
    		// Whiskers and box are drawn only when all four values exist; otherwise box stays null
    		// and no entity is added.
    		if (yQ1 != null && yQ3 != null && yMax != null && yMin != null) {
    			double yyQ1   = rangeAxis.valueToJava2D(yQ1.doubleValue(), dataArea, location);
    			double yyQ3   = rangeAxis.valueToJava2D(yQ3.doubleValue(), dataArea, location); 
    			double yyMax  = rangeAxis.valueToJava2D(yMax.doubleValue(), dataArea, location);
    			double yyMin = rangeAxis.valueToJava2D(yMin.doubleValue(), dataArea, location);
    			// yym is the box's centre line; tip is half the length of each whisker cap, a
    			// third of the box width.
    			double yym = yy + boxWidth / 2.0;
    			double tip = boxWidth / 3.0;
    			g2.draw(new Line2D.Double(yyMax, yym, yyQ3, yym));
    			g2.draw(new Line2D.Double(yyMax, yym - tip, yyMax, yym + tip));
    			g2.draw(new Line2D.Double(yyMin, yym, yyQ1, yym));
    			g2.draw(new Line2D.Double(yyMin, yym - tip, yyMin, yym + tip));
    			
    			// min and abs keep the rectangle valid when the range axis is inverted and Q3 maps
    			// left of Q1.
    			box = new Rectangle2D.Double(Math.min(yyQ1, yyQ3), yy, Math.abs(yyQ1 - yyQ3), boxWidth);
         		if (fillBox) {
     	            g2.fill(box);
     			}
    			// The outline is set after the fill so the border is drawn over the filled area.
    			g2.setStroke(getItemOutlineStroke(row, column));
    			g2.setPaint(getItemOutlinePaint(row, column));
    			g2.draw(box);
    		}
     		
    		// MEAN
            g2.setPaint(artifactPaint);
    		if (meanVisible) {
   		 		Number yMean = bawDataset.getMeanValue(row, column);
    			if (yMean != null) {
    				double yyAverage = rangeAxis.valueToJava2D(yMean.doubleValue(), dataArea, location);
    				// ell is the smaller of radius/2 and boxWidth; with radius 3.0 it is 1.5
    				// unless the box is narrower.
    				double ell = boxWidth > radius / 2 ? radius / 2 : boxWidth;
    				// The mean dot is drawn only when its centre lies within the data area widened
    				// by ell on each side.
    				if (yyAverage > dataArea.getMinX() - ell && yyAverage < dataArea.getMaxX() + ell) { 
	    				Ellipse2D.Double mean = new Ellipse2D.Double(yyAverage - ell, yy + boxWidth/2.0 - ell, ell * 2.0, ell * 2.0);
	    	            g2.fill(mean);
	    	            g2.draw(mean);
    				}
    			}
    		}
   		 	
    		// MEDIAN
    		if (medianVisible) {
    			g2.setPaint(getItemMedianPaint(row, column));
    			Number yMedian = bawDataset.getMedianValue(row, column);
    			if (yMedian != null) {
    				double yyMedian = rangeAxis.valueToJava2D(yMedian.doubleValue(), dataArea, location);
    				g2.draw(new Line2D.Double(yyMedian, yy, yyMedian, yy + boxWidth));
    			}
    		} 
    		// ITEM LABEL
    		if (state.getInfo() != null && box != null) {
    			EntityCollection entities = state.getEntityCollection();
    			if (entities != null) {
    				addItemEntity(entities, dataset, row, column, box);
    			}
    		}
	    }
	    
	    // DRAW VERTICAL ITEM 	
		public void drawVerticalItem(Graphics2D g2, CategoryItemRendererState state, Rectangle2D dataArea, CategoryPlot plot, CategoryAxis domainAxis, ValueAxis rangeAxis, CategoryDataset dataset, int row, int column) { 	
			// A ShapeItem can be recovered only from a DefaultBoxAndWhiskerCategoryDataset;
			// otherwise shapeItem stays null and nothing but paint setup happens.
			BoxAndWhiskerCategoryDataset bawDataset = (BoxAndWhiskerCategoryDataset)dataset;
			ShapeItem shapeItem = null;
			if (bawDataset instanceof DefaultBoxAndWhiskerCategoryDataset) {
				BoxAndWhiskerItem bawItem = ((DefaultBoxAndWhiskerCategoryDataset)bawDataset).getItem(row, column);
				if (bawItem instanceof ShapeItem) {
					shapeItem = (ShapeItem)bawItem;
				}
			}
	
			//BOX POSITION AND DIMENSION
			double categoryEnd    = domainAxis.getCategoryEnd(column, getColumnCount(), dataArea, plot.getDomainAxisEdge());
			double categoryStart  = domainAxis.getCategoryStart(column, getColumnCount(), dataArea, plot.getDomainAxisEdge());
			// Unlike the horizontal path, no abs is taken here.
			double categoryWidth  = categoryEnd - categoryStart;
			
			double xx = categoryStart;
			int seriesCount   = getRowCount();
			int categoryCount = getColumnCount();
			double boxWidth   = state.getBarWidth();
	
			if (seriesCount > 1) {
				double seriesGap  = dataArea.getWidth() * getItemMargin() / (categoryCount * (seriesCount - 1));
				double usedWidth  = (boxWidth * seriesCount) + (seriesGap * (seriesCount - 1));
				xx = xx + (categoryWidth - usedWidth)/2 + (row * (boxWidth + seriesGap));
			} 
			else {
				xx = xx + (categoryWidth - boxWidth)/2;
			}
	
			// xxm is the box centre; the polygons are shifted so their x = 0 lands on it.
			double xxm = xx + boxWidth/2.0;
			
			g2.setPaint(getItemPaint(row, column));
			Stroke s = getItemStroke(row, column);
			g2.setStroke(s);
			
			RectangleEdge location = plot.getRangeAxisEdge();
			// BOX AND WHISKER
			Shape shape = null;
			if (shapeItem != null) {
				if (boxVisible) {
					// The error band is drawn first, with a transparent first paint and the series
					// colour at alpha 100 as the last paint, so the black contour drawn next lies
					// on top.
					DoublePolygon er = getPolygon(shapeItem.getErrorPolygon(0), rangeAxis, dataArea, location);
					if (er != null && er.npoints > 0) {
						er.translate(xxm, 0);
						er.draw(g2, MJ.TRANSPARENT, getItemOutlineStroke(row, column), getColor(getItemMedianPaint(row, column), 100));
					}
				}
				
				DoublePolygon po = getPolygon(shapeItem.getPolygon(0), rangeAxis, dataArea, location);
				if (po != null && po.npoints > 0) {
					po.translate(xxm, 0);
					po.draw(g2, Color.BLACK, getItemOutlineStroke(row, column), MJ.TRANSPARENT);
					// The contour's bounds become the entity area for tooltips and clicks.
					shape = po.getFloatBounds();
				}
			}
			
			// ITEM LABEL
			if (state.getInfo() != null && shape != null) {
				EntityCollection entities = state.getEntityCollection();
				if (entities != null) {
					addItemEntity(entities, dataset, row, column, shape);
				}
			}
		}
		
		/**
		 * Maps a polygon into Java2D space: y through the range axis, and x scaled by the same
		 * signed pixels-per-unit ratio so the outline keeps its proportions. Example: values 0 to
		 * 10 mapped to pixels 300 and 100 give r = -20, so an x of 2 becomes -40.
		 */
		public DoublePolygon getPolygon(DoublePolygon p, ValueAxis rangeAxis, Rectangle2D dataArea, RectangleEdge location) {
			if (p != null) {
				DoublePolygon pg = new DoublePolygon(2);
				double min = Geometry.min(p.ypoints);
				double max = Geometry.max(p.ypoints);
				double yy1 = rangeAxis.valueToJava2D(min, dataArea, location);
				double yy2 = rangeAxis.valueToJava2D(max, dataArea, location);
				double r = (yy2-yy1) / (max-min);
				
				for (int i = 0; i < p.npoints; i++) {
					pg.addPoint(p.xpoints[i]*r, rangeAxis.valueToJava2D(p.ypoints[i], dataArea, location));
				}
				return pg;
			}
			return null;
		}
		/**
		 * Only a Color has its alpha replaced; any other Paint is returned unchanged with the
		 * alpha ignored.
		 */
		public Paint getColor(Paint paint, int alpha) {
			if (paint instanceof Color) {
				Color c = (Color)paint;
				return new Color(c.getRed(), c.getGreen(), c.getBlue(), alpha);
			}
			return paint;
		}
			
	}

}
