/*
 * Sizes and draws time-series marker symbols in a band beside a chart axis, and finds the marked
 * points nearest a screen location. calcAnnotationExtents sets the band thickness in extents.ortho
 * from the plot size. drawTimeSeriesAnnotations rebuilds seriesList from the axis's original data
 * views, then draws one symbol per value. pick searches that same seriesList, so it reflects the
 * series gathered by the most recent draw. Both drawing and picking place symbols just past the
 * axis's own annotation band, parent.annoHandler.
 */
package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
* Internal class for use by JCAxis.  Manages the drawing for TimeSeries 
* annotations.
*/
public class TimeSeriesAnnotationHandler implements Serializable {
	private static final long serialVersionUID = -3641713774441337548L;

	/** The minimum size that annotations can be allowed to draw. */
	public static final int minAnnotationExtent = 6;
	
	/** The maximum size that annotations can be allowed to draw. */
	public static final int maxAnnotationExtent = 20;

	/** Extents for this axis. */
	Extents extents = null;
	
	/** Reference to our parent axis. */
	JCAxis parent = null;
	
	List seriesList;

	TimeSeriesAnnotationHandler(JCAxis axis) {
		parent = axis;
		extents = new Extents();
		seriesList = new ArrayList();
	}

	void calcAnnotationExtents() {
		// Extents are reset first so that a hidden axis, or one without series, reserves no space.
		extents.ortho = extents.minor = extents.major = 0;
		if(!parent.visible) return;

		if (parent.getHasTimeSeriesAnnotationData()) {
			int maxSeries = 0;
			List dataViews = parent.getOriginalDataView();
			for (int i=0; i < dataViews.size(); i++) {
				TimeSeriesDataView dataView = (TimeSeriesDataView) dataViews.get(i);
				maxSeries = Math.max(maxSeries, dataView.getNumSeries());
			}
			if (maxSeries>0) {
				int parentSize = 0;
				// size is taken across the axis: plot width for a vertical axis, height otherwise
				if (parent.isVertical()) {
					parentSize = parent.getChartArea().getPlotRect().width;
				} else {
					parentSize = parent.getChartArea().getPlotRect().height;
				}
				// The band is a tenth of the plot size across the axis, clamped to 6..20; for
				// example, a width of 300 gives 30, cut to 20, and a width of 40 gives 4, raised
				// to 6.
				int size=parentSize/10;
				size = Math.max(size, minAnnotationExtent);
				size = Math.min(size, maxAnnotationExtent);
				extents.ortho = size;
			}
		}
	}

	void makeTimeSeriesAnnotations() {		
		List dataViews = parent.getOriginalDataView();
		if (seriesList != null) {
			seriesList.clear();
		} else {
			seriesList = new ArrayList();
		}

		// Every original data view is cast to TimeSeriesDataView, so any other view type stops the
		// rebuild with a ClassCastException.
		Iterator i = dataViews.iterator();
		while(i.hasNext()) {
			TimeSeriesDataView view = (TimeSeriesDataView)i.next();
			refreshData(view.getDataSource()); 
			seriesList.addAll(view.getSeries());
		}
	}

	void refreshData(TimeSeriesDataModel src) {
		// Only sources implementing TimeSeriesDataManageable get an event; other sources' series
		// are collected as they stand.
		if (src != null && src instanceof TimeSeriesDataManageable) {
			TimeSeriesDataManager manager = ((TimeSeriesDataManageable) src).getTimeSeriesDataManager();
			manager.fireTimeSeriesDataEvent(new ChartDataEvent(this, 13, -1, -1));
		}
	}

	public void drawTimeSeriesAnnotations (Graphics gc) {
		makeTimeSeriesAnnotations();
		
		if(seriesList == null)
			return;
		JCChart parentChart = parent.parentChart;
		Rectangle clipBounds = gc.getClipBounds();
		// An empty clip area means nothing can appear, so drawing stops, but only after seriesList
		// has been rebuilt for pick.
		if (clipBounds.width == 0 || clipBounds.height == 0)
		{
			return;
		}
		int firstSeries = 0;
		int lastSeries = seriesList.size();

		for (int i = firstSeries; i < lastSeries; i++) {
			TimeSeriesDataViewSeries series = (TimeSeriesDataViewSeries)seriesList.get(i);
			if (series.isVisible()) {
				// Series without values (maxIndex below 0) are skipped.
				if (series.maxIndex() < 0)
					continue;
				JCChartStyle style = series.getStyle();
				double[] vals = series.getValues();
				PlotPoint point = new PlotPoint();
				JCSymbolStyle pstyle = style.getSymbolStyle();
				for (int x = 0; x < vals.length; x++) {
					int pixel = parent.toPixel(vals[x]);
					double min = parent.getMin();
					// Values below the axis minimum are skipped; values above the maximum are not
					// filtered here.
					if (vals[x] < min) {
						continue;
					}
					if(parent.isVertical()) {
						point.py = pixel;
						point.px = getAnnotationPosition();
					} else {
						point.px = pixel;
						point.py = getAnnotationPosition();
					}
					pstyle.draw(gc, point.px, point.py, parentChart.shouldAntiAlias());
				}
					
			}
		}
	}

	/**
	* get the position on which to draw the annotations
	*/
	private int getAnnotationPosition() {
		// The offset is the axis annotation extent plus half this band, placing symbols at the
		// band's centre; for example, 15 + 20/2 = 25 pixels left of a vertical axis line or below
		// a horizontal one.
		int offset = parent.annoHandler.extents.ortho + extents.ortho/2;
		if(parent.isVertical())
			return parent.linePosition() - offset;
		else
			return parent.linePosition() + offset;
	}

	private int getAbsAnnotationPosition() {
		int offset = parent.annoHandler.extents.ortho + extents.ortho/2;
		// Adds the chart area's location so the result is in the same coordinates as the point
		// pick receives.
		if(parent.isVertical())
			return parent.linePosition() - offset + parent.getParentChart().getChartArea().getLocation().x;
		else
			return parent.linePosition() + offset + parent.getParentChart().getChartArea().getLocation().y;
	}

	JCTimeSeriesDataIndex[] pick(Point pt, int focus)
	{
		Rectangle r = parent.getAxisBounds();
		// Only x is shifted by the axis bounds and left edge; y is compared as given.
		int px = pt.x - r.x + parent.getLeft();
		int py = pt.y;
		int series = -1;
		ArrayList points = new ArrayList();

		JCTimeSeriesDataIndex[] di = null;
		double length = Double.MAX_VALUE;
		if(seriesList == null)
			return null;
		int firstSeries = 0;
		int lastSeries = seriesList.size();
		double thisp=0;
		int pix_x = 0, pix_y = 0;
		
		if (parent.isVertical()) {
			// pix_x stays constant along a vertical axis
			pix_x = getAbsAnnotationPosition();
		} else {
			pix_y = getAbsAnnotationPosition();
		}
		
		try {
			for (int i = firstSeries; i < lastSeries; i++) {
				TimeSeriesDataViewSeries thisSeries = (TimeSeriesDataViewSeries)seriesList.get(i);
				if (thisSeries == null)
					continue;
				if (thisSeries.isVisible()) {
					int startPoint = thisSeries.getFirstPoint();
					int endPoint = thisSeries.getLastPoint();
					// Integer.MAX_VALUE from either bound marks a series with no point range, so
					// it is skipped.
					if (startPoint == Integer.MAX_VALUE || endPoint == Integer.MAX_VALUE)
						continue;
	
					double [] vals = thisSeries.getValues();
					for (int j = startPoint; j <= endPoint; j++) {
						thisp = vals[j];
						
						double len = Double.MAX_VALUE;
						// Focus 1 measures x distance only, focus 2 y distance only, and any other
						// value straight-line distance; the coordinate across the axis stays fixed
						// at the band position.
						switch(focus) {
						case 1:
							if(!parent.vertical)
								pix_x = parent.toPixel(thisp);
							len = Math.abs(pix_x - px);
							break;
						case 2:
							if(parent.vertical)
								pix_y = parent.toPixel(thisp);
							len = Math.abs(pix_y - py);
							break;
						default:
							if(!parent.vertical)
								pix_x = parent.toPixel(thisp);
							if(parent.vertical)
								pix_y = parent.toPixel(thisp);
							len = Math.sqrt((pix_x-px)*(pix_x-px)+(pix_y-py)*(pix_y-py));
							break;
						}
						// A strictly closer point restarts the result. An equal distance in the
						// same series adds its index; a tie from another series replaces the
						// result, so the later series wins ties.
						if (len < length) {
							series = i;
							points.clear();
							points.add(new Integer(j));
							length = len;
						} else if (len == length) {
							if (series == i) {
								points.add(new Integer(j));
							} else {
								series = i;
								points.clear();
								points.add(new Integer(j));
							}
						}
					}
				}
			}
			if (series >= 0 && points.size() > 0) {
				di = new JCTimeSeriesDataIndex[points.size()];
				for(int x=0; x<di.length; x++) {
					di[x] = new JCTimeSeriesDataIndex(((Integer)points.get(x)).intValue(), (TimeSeriesDataViewSeries)seriesList.get(series), series);
					// The shared distance is truncated to int and stored on every returned index.
					di[x].distance = (int)length;
				}
			}
			return di;
		} catch (Exception e) {
			e.printStackTrace(System.out);
			return null;
		}

	}
	
}
