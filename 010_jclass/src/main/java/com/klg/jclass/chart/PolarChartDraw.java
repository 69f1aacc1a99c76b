package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

/**
 * Draws and picks line series on a polar or radar chart, taking theta from the x values and the
 * radius from the y values. Line segments go through a clipped copy of the graphics; symbols go
 * straight onto the caller's graphics.
 */
public class PolarChartDraw extends ChartDraw {

    /**
     * ylim.max is also the cut-off for the pick routines: a point with a larger radius is never
     * picked.
     */
    protected MinMax xlim, ylim;
    protected boolean isRadar = false;

    public PolarChartDraw () {
        xlim = new MinMax();
        ylim = new MinMax();
    }

    public void recalc() {
        recalc(-1, -1, -1);
    }

    public void recalc(int startPoint, int endPoint) {
        recalc(startPoint, endPoint, -1);
    }

    /**
     * A start or end below zero, or an end before the start, means a full recalculation rather
     * than a ranged one. seriesIndex -1 reloads the series list from the data view; any other
     * value keeps the current list.
     */
    public void recalc(int startPoint, int endPoint, int seriesIndex) {

        if (!isChanged()) {
            return;
        }

        boolean hasRange = false;
        if (startPoint >= 0 && endPoint >= 0 && endPoint >= startPoint) {
            hasRange = true;
        }

        if (seriesIndex == -1) {
            seriesList = dataObject.getSeries();
        }

        if (seriesList == null) {
            return;
        }

        xaxis = dataObject.getXAxis();
        yaxis = dataObject.getYAxis();

        if (xaxis == null || yaxis == null) {
            return;
        }

        holeValue = dataObject.getHoleValue();
        inverted = xaxis.i_vertical;

        // Short circuit if we are only recalculating a few points
        if (hasRange) {
            int firstSeries = 0;
            int lastSeries  = seriesList.size();
            for (int i = firstSeries; i < lastSeries; i++) {
                ChartDataViewSeries series = seriesList.get(i);
                if (!series.isVisible() || series.maxXIndex() == 0 ||
                    series.maxYIndex() == 0 ) {
                    continue;
                }

                double[] yvals = series.getY();
                // Only widens ylim with the new points; xlim is left as it was. Every visible
                // series must hold at least endPoint + 1 y values.
                for (int j = startPoint; j <= endPoint; j++) {
                    ylim.setMinMax(yvals[j], holeValue, yaxis.isLogarithmic());
                }
            }

            dataObject.getDataBounds(xlim, ylim);
        }

        // Set limits from the objects
        else if (seriesIndex == -1 || seriesIndex == 0) {
            // Only a full recalculation for series -1 or 0 rebuilds the limits; other series
            // indices leave xlim and ylim untouched.
            if (dataObject.getXLimits() == null) {
                return;
            }
            if (dataObject.getYLimits() == null) {
                return;
            }
            
            // Fresh MinMax objects, so a later ranged recalc grows from the data view's limits
            // rather than from values accumulated earlier.
            xlim = new MinMax(dataObject.getXLimits().min, 
                                    dataObject.getXLimits().max);
            ylim = new MinMax(dataObject.getYLimits().min, 
                                dataObject.getYLimits().max);
            dataObject.getDataBounds(xlim, ylim);
        }
    }

    public void draw(Graphics gc) {
        draw(gc, -1, -1);
    }

    // only points in the range of first to last will be drawn
    public void draw(Graphics gc, int startPoint, int endPoint) {
    	Rectangle clipBounds = gc.getClipBounds();
        // A zero-area clip means nothing can show, so the whole pass is skipped.
        if (clipBounds != null && (clipBounds.width == 0 || clipBounds.height == 0)) {
        	return;
        }
    	
        if (seriesList == null || xaxis == null || yaxis == null) {
            return;
        }

        boolean hasRange = false;

        if (startPoint >= 0 && endPoint >= 0 && endPoint >= startPoint) {
            hasRange = true;
        }

        // Clip and line-style changes go to this copy only, so gc keeps its own clip for the
        // symbols. The copy is disposed at the end of the method.
        Graphics lineGC = gc.create();
        double radius = yaxis.pixelLength();
        double x = yaxis.polarAxisParams.xCenter;
        double y = yaxis.polarAxisParams.yCenter;

		Shape clipShape;
		// Chart type POLAR and circular grids clip to a circle,
		// everything else clips to the radar web.
		if (dataObject.getChartType() == JCChart.POLAR ||
				yaxis.polarAxisParams.isCircularGrid()) {
			clipShape = new Ellipse2D.Double(x - radius, y - radius,
								 	 2 * radius, 2 * radius);
		} else {
			int nSpokes = ChartDataView.getNumRadarSpokes(dataObject);
			clipShape = yaxis.createWebbedShape(radius, nSpokes);
    	}
		lineGC.setClip(clipShape);
		
    	// lineShapeDef & pointShapeDef only exist if we are
    	// doing a DefineShape
    	DefineShape lineShapeDef = null;
    	DefineShape pointShapeDef = null;
    	// Only lineGC is tested, yet gc is cast too, so a DefineShape lineGC requires gc to be one
    	// as well. Lines are recorded through lineGC and symbols through gc.
    	if (lineGC instanceof DefineShape) {
    		lineShapeDef = (DefineShape) lineGC;
    		pointShapeDef = (DefineShape) gc;
    	}

        int firstSeries = 0;
        int lastSeries  = seriesList.size();
        for (int i = firstSeries; i < lastSeries; i++) {
            ChartDataViewSeries series = seriesList.get(i);
            if (!series.isVisible() || series.maxXIndex() == 0 ||
                series.maxYIndex() == 0 ) {
                continue;
            }
            
            if (!hasRange) {
                // In a full draw the bounds are reset for each series, so nothing carries over
                // between series.
                startPoint = getFirstPoint(series);
                endPoint = getLastPoint(series);
            } else {
                // If startPoint < first point on the series then
                // set startPoint to first point on the series
                int firstPoint = series.getFirstPoint();
                // With a range, drawing never begins before the series' first point. The raised
                // startPoint is not reset, so it also applies to the series that follow.
                if (startPoint < firstPoint) {
                    startPoint = firstPoint;
                }
            }

            double[] xvals = series.getX();
            double[] yvals = series.getY();

            // y1 equal to holeValue marks that there is no previous value. A ranged draw starting
            // past 0 seeds x1 and y1 from the preceding point, so color lookups see a real
            // neighbour.
            double x1 = 0.0;
            double y1 = holeValue;
            if (hasRange) {
                if (startPoint > 0) {
                    x1 = xvals[startPoint - 1];
                    y1 = yvals[startPoint - 1];
                }
            }

            JCChartStyle style = series.getStyle();
            if (style == null) {
                continue;
            }

            // Setup the line styles
            JCLineStyle lstyle = style.getLineStyle();
            JCLineStyle lineStyle = lstyle;
            // The normal style is applied once here. drawLine re-applies a style only when the
            // loop switches between the normal and hole styles.
            lineStyle.updateGraphics(lineGC);

            // Always create a Line2D.Double and reuse.
            Line2D.Double lineSegment = new Line2D.Double();

            // Check to see if we are drawing symbols
            JCSymbolStyle pstyle = style.getSymbolStyle();
            // Symbol shape 0 turns off symbol drawing for the whole series.
            boolean noShape = (pstyle.getShape() == 0);
            
			boolean updateLineStyle = false;			
			boolean useHoleStyle = false;
            boolean holeStyleToBeDrawn = false;
            boolean haveHoleStyle = false;
            JCLineStyle holeLineStyle = null;

            // Create secondary style if it exists.
            JCChartStyle holeStyleList = series.getHoleStyle();
            // Hole styling is used only in full, non-radar draws, and only when its line would be
            // visible: pattern not 0 and width above 0.
            if (holeStyleList != null && !hasRange && !isRadar) {
	            holeLineStyle = holeStyleList.getLineStyle();
	            if (holeLineStyle != null && holeLineStyle.getPattern() != 0 
	            	&& holeLineStyle.getWidth() > 0) {
	                haveHoleStyle = true;
	            }
            }

            PlotPoint prevPt = new PlotPoint();
            int prevIndex = -1;
            // Example: startPoint 3 and endPoint 7 give nPoints 5, and getPlotPoint receives
            // indices 0 to 4.
            int nPoints = endPoint - startPoint + 1;

            boolean ylog = yaxis.isLogarithmic();

            for (int j = startPoint; j <= endPoint; j++) {
                double x2 = xvals[j];
                double y2 = yvals[j];
                // A log axis cannot place a radius of zero or below, so such a value is drawn as a
                // hole.
                if (ylog && y2 <= 0.0) {
                    y2 = holeValue;
                }

                // handle holes
                if ((x2 == holeValue || y2 == holeValue) && 
                		prevPt.valid && haveHoleStyle && j < endPoint) {
                    // We have a hole style so we will draw a secondary
                    // style as long as we aren't the last point.
                    holeStyleToBeDrawn = true;
                    // prevPt stays on the point before the hole, so the next valid point is joined
                    // to it and that segment takes the hole style. Without a hole style, a hole
                    // radius gets an invalid PlotPoint instead and breaks the line.
                    continue;
                }

                // Draw Line Segment (and symbol if exists)
	            PlotPoint currPt = getPlotPoint(j - startPoint, nPoints, x2, y2);
				boolean lineDrawn = false;
                if (prevPt.valid && currPt.valid) {
					// Segments spanning a hole use the hole style
					lineStyle = holeStyleToBeDrawn ? holeLineStyle : lstyle;
					// Update the graphics only when switching between the normal and hole style
					updateLineStyle = useHoleStyle ^ holeStyleToBeDrawn;
                	useHoleStyle = holeStyleToBeDrawn ? true : false;
                    drawLine(lineGC, prevPt, currPt, lineStyle, updateLineStyle,
                               getLineColor(x1, y1, x2, y2, lineStyle), 
                               lineShapeDef, lineSegment);
                    lineDrawn = true;
                }

                // The previous point's symbol is drawn after its outgoing segment, so it is
                // painted over that line. The final point's symbol is drawn after the loop.
                if (prevPt.valid && prevPt.drawPoint) {
                    if (!noShape) {
						drawSymbol(gc, prevPt, series, prevIndex, pstyle, getSymbolColor(x1, y1), 
									pointShapeDef);
					}
                }

				if (!lineDrawn && holeStyleToBeDrawn) {
					// We didn't draw a line, so we shouldn't
					// set the previous pt.
				} else { 
	                prevPt.px = currPt.px;
	                prevPt.py = currPt.py;
	                prevPt.drawPoint = currPt.drawPoint;
	                prevPt.valid = currPt.valid;
	                prevIndex = j;
	                x1 = x2;
	                y1 = y2;
                }
                
                // Reset the holeStyle to not be drawn
                holeStyleToBeDrawn = false;
                
            }
            
            // Draw line from last point back to first point
            // Radar only
            if (isRadar) {
                // Draw first point in its own segment.
                double x2 = xvals[startPoint];
				double y2 = yvals[startPoint];
				if (ylog && y2 <= 0.0) {
                    y2 = holeValue;
                }
                // Closes the radar outline by joining the last drawn point back to startPoint,
                // using the style of the last segment. The first point's symbol is not drawn
                // again.
                PlotPoint currPt = getPlotPoint(0, nPoints, x2, y2);
	            
                if (prevPt.valid && currPt.valid) {
                	// Don't need to update styles since we're at the end.
                    drawLine(lineGC, prevPt, currPt, lineStyle, false,
                               getLineColor(x1, y1, x2, y2, lineStyle), 
                               lineShapeDef, lineSegment);
                }
            }

            // Draw the last symbol if it exists.
            if (prevPt.valid && prevPt.drawPoint && !noShape) {
                drawSymbol(gc, prevPt, series, endPoint, pstyle, 
                        getSymbolColor(x1, y1), pointShapeDef);
            }
        }

        lineGC.dispose(); // release the lineGC
    }

    /**
     * When shapes are being recorded, the symbol is wrapped in markShape and unmarkShape with its
     * data index, so the recorded shape carries that index.
     */
    private void drawSymbol(Graphics gc, PlotPoint symbolPoint, 
    				ChartDataViewSeries series, int pointIndex, 
    				JCSymbolStyle pointStyle, Color symbolColor, 
    				DefineShape pointShapeDef) {
		if (pointShapeDef != null) {
			JCDataIndex di = new JCDataIndex(pointIndex, series);
			pointShapeDef.markShape(di);
		}

		pointStyle.draw(gc, symbolPoint.px, symbolPoint.py, symbolColor);

		if (pointShapeDef != null) {
			pointShapeDef.unmarkShape();
		}
    }
    
    private void drawLine(Graphics lineGC, PlotPoint point1, PlotPoint point2, 
    				JCLineStyle lineStyle, boolean updateLineStyle,
    				Color lineColor, DefineShape lineShapeDef, Line2D.Double lineSegment) {
    	
        // A null style, pattern 0, or a width of 0 or below all mean no line, and the style update
        // is skipped for such a style.
        boolean noLines = true;
        // Setup the line styles
        if (lineStyle != null) {
        	noLines = (lineStyle.getPattern() == 0) || lineStyle.getWidth() <= 0;
            if (updateLineStyle && !noLines) {
                lineStyle.updateGraphics(lineGC);
            }
        }
        if (!noLines) {
            // The color is set only when it differs from the current one.
            if (lineColor != null && ! lineGC.getColor().equals(lineColor)) {
                lineGC.setColor(lineColor);
            }

            // Each segment is recorded as its own shape.
            if (lineShapeDef != null) {
            	lineShapeDef.beginShape();
            } 
            
			lineSegment.setLine(point1.px, point1.py, point2.px, point2.py);
			((Graphics2D)lineGC).draw(lineSegment);
			
			if (lineShapeDef != null) {
            	lineShapeDef.endShape(true);
            }
		}                	

    }
    
    protected int getFirstPoint (ChartDataViewSeries series){
        return series.getFirstPoint();
    }

    protected int getLastPoint(ChartDataViewSeries series){
        return series.getLastPoint();
    }

    /**
     * Returns an invalid point at (Integer.MAX_VALUE, Integer.MAX_VALUE) when an axis is missing
     * or the radius equals the hole value. Only r is tested, so a hole theta still yields a valid
     * point. Theta is converted from the chart's angle unit into unit 2 before toPixelPolar.
     */
    protected PlotPoint getPlotPoint(int j, int nPoints, double theta, double r) {
    	PlotPoint pp = new PlotPoint();
        if (xaxis == null || yaxis == null || r == holeValue) {
            pp.px = Integer.MAX_VALUE;
			pp.py = Integer.MAX_VALUE;
	    	pp.drawPoint = false;
	    	pp.valid = false;
        } else {
			int angleUnit = dataObject.getParent().chartArea.getAngleUnit();
			double angle = JCChartUtil.convertAngle(angleUnit, 2, theta);
			Point point = yaxis.toPixelPolar(angle, r, true);
			pp.px = point.x;
			pp.py = point.y;
	    	pp.drawPoint = true;
	    	pp.valid = true;
		}
		return pp;
    }

    protected double getThetaValue(int index, int startPoint, int endPoint, double[] xValues) 
    {   
	    return xValues[index];
    }
    
// Coordinate check routines ----------------------------------------

    public JCDataIndex pick(Point pt, int focus) {

        return pickInternal(pt, focus, false);
    }
    
    /**
     * Only the XY focus measures distance to the drawn lines; any other focus throws.
     */
    public JCDataIndex pickSeries(Point pt, int focus) {
    	
        // 0 is the XY focus
        if (focus != 0) { 
        	throw new UnsupportedOperationException("Only PICK_FOCUS_XY is " +
        										"supported for pickSeries");
        }
        
        return pickInternal(pt, focus, true);
    }
    
    /**
     * Returns null when nothing is found, and also when picking throws; the exception is logged
     * through the chart's error log when the chart parent exists. A series replaces the current
     * best only when strictly nearer, so on ties the earliest series wins.
     */
    protected JCDataIndex pickInternal(Point pt, int focus, boolean pickSeries) { 

        Rectangle r = chartArea.getDrawingArea();

        // px and py are the pick coords relative to
        // the origin of the drawing area.
        int px = pt.x - r.x;
        int py = pt.y - r.y;

        JCDataIndex di = null;

        if (yaxis == null) {
        	return di;
        }

        //do a reverse map of the point to the data
        //this transform is independent of the series so it only needs to be done once
        JCDataCoord pickPoint = yaxis.toDataPolar(px, py);

        if (seriesList == null) {
            return di;
        }

        int firstSeries = 0;
        int lastSeries  = seriesList.size();
        int series = -1;
        int point = -1;
        double length = Double.MAX_VALUE;
        int primaryDistance = Integer.MAX_VALUE;

        try {
	        // Find closest point -- for primary dimension
	        JCDataIndex diPrimary = new JCDataIndex();
	        for (int i = firstSeries; i < lastSeries; i++) {
	        	// With pickSeries the value is a pixel distance to the nearest line. Otherwise it
	        	// is measured in the focus's own metric (angle gap, radius gap or pixels), so the
	        	// series are compared in that metric.
	        	double len = pickSeries ? findClosestLine(i, diPrimary, px, py) :
	        							  findClosestPointPrimary(focus, i, diPrimary, 
	        							  					px, py, pickPoint);
	        	if (len < length) {
	        		length = len;
	        		series = i;
	        		point = diPrimary.point;
	        		primaryDistance = diPrimary.distance;
	        	}
	        }
	        diPrimary.seriesIndex = series; // used by findClosestPointSecondary
	        diPrimary.point = point; // otherwise closestpointsecondary does not always work
	        diPrimary.distance = primaryDistance;
	        	        
	    	int series2 = -1;
	    	int point2 = -1;
	    	int secondaryDistance = Integer.MAX_VALUE;
	        // Find closest point -- for secondary dimension,
	        // given closest point found from primary dimension above
	        if (focus != 0 && !pickSeries) {
	        	// The picked point was likely off of a line, so pick
	        	// the closest point on that line in the other dimension.
	        	JCDataIndex diSecondary = new JCDataIndex();
		        // findClosestPointSecondary returns false for any focus other than 1 or 2, so this
		        // pass adds nothing for other focus values.
		        for (int i = firstSeries; i < lastSeries; i++) {	      
		        						                 
			    	boolean ok = findClosestPointSecondary(
	                                    focus, i, diPrimary, diSecondary, px, py, pickPoint);
		        	if (ok && diSecondary.distance < secondaryDistance) {
		        		secondaryDistance = diSecondary.distance;
		        		series2 = i;
		        		point2 = diSecondary.point;
		        	}
		        }
	        }                               
	        
	        // Now set the index of the picked 
	        if (series >= 0 && point >= 0) {
	        	// Both passes store a pixel distance in JCDataIndex.distance, so the secondary
	        	// point wins only when it is strictly nearer on screen.
	        	int closestSeries = series;
	        	int closestPoint = point;
	        	int closestDistance = primaryDistance;
	        	// If secondary point was found and is closer
	        	// to the pick than the primary point found above,
	        	// then use the secondary point as the point found.
	        	if (series2 >= 0 && point2 >= 0 && secondaryDistance < primaryDistance) {
	        		closestSeries = series2;
	        		closestPoint = point2;
	        		closestDistance = secondaryDistance;
	        	}
	        	di = new JCDataIndex(closestPoint, 
	        						seriesList.get(closestSeries), 
	        						closestSeries);
	        	di.distance = closestDistance;
	        }
        } catch (Exception e) {
            JCChart chart = (JCChart) chartArea.getParent();
            if (chart != null) {
            	chart.getErrorLog().logErrorMessage("picking", e);
            }
        	return null;
        }

        return di;
    }
    
    /**
     * Returns the best distance in the focus's metric but always stores a pixel distance in
     * di.distance: rounded from the result for focus 0, recomputed from the chosen point
     * otherwise. A hidden or null series, or one with no first or last point, returns
     * Integer.MAX_VALUE and leaves di untouched. When no point qualifies, di.point is -1.
     */
    private double findClosestPointPrimary(int focus, int seriesIndex, JCDataIndex di, int px, int py, JCDataCoord pickPoint) {

        ChartDataViewSeries thisSeries = seriesList.get(seriesIndex);

        if (thisSeries == null || !thisSeries.isVisible()) {
        	return Integer.MAX_VALUE;
        }

        int startPoint = getFirstPoint(thisSeries);
        int endPoint   = getLastPoint(thisSeries);
        if (startPoint == Integer.MAX_VALUE || endPoint == Integer.MAX_VALUE) {
        	return Integer.MAX_VALUE;
        }

        double[] xvals = thisSeries.getX();
        double[] yvals = thisSeries.getY();

        double length = Double.MAX_VALUE;
        int point = -1;
        double pxClosest = holeValue;
        double pyClosest = holeValue;
        
        boolean ylog = yaxis.isLogarithmic();
        int angleUnit = yaxis.chartArea.getAngleUnit();

        // Find out where the pick point lies in the pixel coords of the data
        for (int j = startPoint; j <= endPoint; j++) {

            double thispx = getThetaValue(j, startPoint, endPoint, xvals);
            double thispy = yvals[j];

            if (thispx == holeValue || thispy == holeValue) {
                continue;
            }

            // Points beyond ylim.max, and non-positive radii on a log axis, cannot be picked.
            if (thispy > ylim.max || (ylog && thispy <= 0)) {
                continue;
            }
            
            // Rotate values 
            if (!isRadar && !yaxis.isReversed() && thispy < 0) {
                // A negative radius on a non-radar, non-reversed axis is mirrored: the radius is
                // negated and the angle is moved by 180, converted from unit 1 into the chart's
                // angle unit.
                double angle = 180;
                thispy = thispy * -1.0;

                double radians = JCChartUtil.convertAngle(1, angleUnit, angle);
                thispx += radians;
            }

            double pxBoundAngle = JCChartUtil.boundAngle(angleUnit, thispx);

            double len;
            switch(focus) {
                case 1:
                    // find closest point -- for focus by angle
                    // pxBoundAngle a point on this series
                    // pickPoint.x is the pick angle 
                    len = Math.abs(pxBoundAngle - pickPoint.x);
                    // Keeps the smaller of the direct gap and boundAngle applied to its negation,
                    // so a pick just across the zero angle can still match.
                    len = Math.min(len, JCChartUtil.boundAngle(angleUnit, -len));
                    break;
                case 2:
                	// find closest point -- for focus by radius
                    len = Math.abs(pickPoint.y - thispy);
                    break;
                default:
                    // find closed point -- for euclidean distance
                    len = calcXYDistance(px, py, thispx, thispy);
                    break;
                }
            
            // Strict less-than, so the first of several equally near points wins.
            if (len < length) {
                point = j;
                length = len;
                // Find point
                pxClosest = thispx;
                pyClosest = thispy;
            } 
        }

        di.seriesIndex = seriesIndex;
        di.point = point;

		if (focus == 0) {
		    di.distance = (int) Math.round(length);
		} else {
			if (pxClosest == holeValue || pyClosest == holeValue) {
		        di.distance = Integer.MAX_VALUE;
			} else {
		        di.distance = (int) Math.round(calcXYDistance(px, py, pxClosest, pyClosest));
			}
		}
        
        return length;
    }
    
    // Find the point of this series that shares the other coordinate
    // (theta or radius) with the closest point found in the primary pass.
    private boolean findClosestPointSecondary(int focus, int seriesIndex, JCDataIndex diPrimary, JCDataIndex di, int px, int py, JCDataCoord pickPoint) {
    	// Only the angle (1) and radius (2) focuses have a secondary pass. Matching uses exact
    	// double equality with the primary point's stored x or y. Returns true even when nothing
    	// matched; point is then -1 and distance Integer.MAX_VALUE, so the caller never prefers
    	// it.
    	if (focus != 1 && focus != 2) {
    		return false;
    	}
    	// diPrimary.seriesIndex and diPrimary.point must name an existing point; pickInternal
    	// fills them from the primary pass.
    	ChartDataViewSeries primarySeries = seriesList.get(diPrimary.seriesIndex);
    	if (primarySeries == null || !primarySeries.isVisible()) {
    		return false;
    	}
    	
        double[] xvalsPrimary = primarySeries.getX();
        double[] yvalsPrimary = primarySeries.getY();
        double xPrimary = xvalsPrimary[diPrimary.point];
        double yPrimary = yvalsPrimary[diPrimary.point];
    	
        ChartDataViewSeries thisSeries = seriesList.get(seriesIndex);

        if (thisSeries == null || !thisSeries.isVisible()) {
        	return false;
        }

        int startPoint = getFirstPoint(thisSeries);
        int endPoint   = getLastPoint(thisSeries);
        if (startPoint == Integer.MAX_VALUE || endPoint == Integer.MAX_VALUE) {
        	return false;
        }

        double[] xvals = thisSeries.getX();
        double[] yvals = thisSeries.getY();

        double length = Integer.MAX_VALUE;
        int point = -1;
        double thispxClosest = holeValue;
        double thispyClosest = holeValue;
        
        boolean ylog = yaxis.isLogarithmic();
        int angleUnit = yaxis.chartArea.getAngleUnit();

        // Find out where the pick point lies in the pixel coords of the data
        for (int j = startPoint; j <= endPoint; j++) {

            double thispx = getThetaValue(j, startPoint, endPoint, xvals);
            double thispy = yvals[j];

            if (thispx == holeValue || thispy == holeValue) {
                continue;
            }

            if (thispy > ylim.max || (ylog && thispy <= 0)) {
                continue;
            }
            
            // Rotate values 
            if (!isRadar && !yaxis.isReversed() && thispy < 0) {
                double angle = 180;
                thispy = thispy * -1.0;

                double radians = JCChartUtil.convertAngle(1, angleUnit, angle);
                thispx += radians;
            }

            double pxBoundAngle = JCChartUtil.boundAngle(angleUnit, thispx);

            double len = Double.MAX_VALUE;
            switch(focus) {
                case 1:
                    // focus by angle: only points with the primary angle,
                    // closest by radius
                	if (thispx != xPrimary) {
                		continue;
                	}
                    len = Math.abs(pickPoint.y - thispy);
                    break;
                case 2:
                	// focus by radius: only points with the primary radius,
                	// closest by angle
                	if (thispy != yPrimary) {
                		continue;
                	}
                    len = Math.abs(pxBoundAngle - pickPoint.x);
                    len = Math.min(len, JCChartUtil.boundAngle(angleUnit, -len));
                    break;
            }
            
            if (len < length) {
                point = j;
                length = len;
                // Find point
                thispxClosest = thispx;
                thispyClosest = thispy;
            } 
            
        }

        di.seriesIndex = seriesIndex;
        di.point = point;
        if (thispxClosest == holeValue || thispyClosest == holeValue) {
            di.distance = Integer.MAX_VALUE;
        } else {
            di.distance = (int) calcXYDistance(px, py, thispxClosest, thispyClosest);
        }
        
        return true;
    }


	/**
	 * Pixel distance from the pick to the drawn lines of one series. dataIndex is reset to point
	 * -1 and distance Integer.MAX_VALUE, which is also what a hidden or empty series returns.
	 */
	private double findClosestLine(int seriesIndex, JCDataIndex dataIndex, int px, int py) {

		// Initialize all values to no-find basis
		dataIndex.seriesIndex = seriesIndex;
		dataIndex.point = -1;
		dataIndex.distance = Integer.MAX_VALUE;

        ChartDataViewSeries series = seriesList.get(seriesIndex);

        if (series == null || !series.isVisible()) {
        	return dataIndex.distance;
        }

		// Init data vals, loop vals
        int startPoint = getFirstPoint(series);
        int endPoint   = getLastPoint(series);
        if (startPoint == Integer.MAX_VALUE || endPoint == Integer.MAX_VALUE) {
        	return dataIndex.distance;
        }

        double[] xvals = series.getX();
        double[] yvals = series.getY();

		// Look for secondary -- i.e. a hole style
        boolean haveHoleStyle = false;
        JCChartStyle holeStyleList = series.getHoleStyle();
        // Unlike draw, any non-null hole line style counts here, whatever its pattern or width.
        if (holeStyleList != null && !isRadar) {
            JCLineStyle holeLineStyle = holeStyleList.getLineStyle();
            if (holeLineStyle != null) {
                haveHoleStyle = true;
            }
        }

		// init loop storage
		boolean encounteredHole = false;
		
	    // Always create a Line2D.Double and reuse.
	    Line2D.Double lineSegment = new Line2D.Double();

        PlotPoint prevPt = new PlotPoint();
        int prevPointIndex = -1;
        int nPoints = endPoint - startPoint + 1;
        
        boolean ylog = yaxis.isLogarithmic();

        for (int j = startPoint; j <= endPoint; j++) {
            double x = xvals[j];
            double y = yvals[j];        
	        if (ylog && y <= 0.0) {
	            y = holeValue;
	        }

            // A non-hole radius beyond ylim.max is skipped without marking a hole, so its
            // neighbours are joined directly.
            if (y != holeValue && y > ylim.max) {
                continue;
            }

            // handle holes
            if (x == holeValue || y == holeValue) {
                // Remember the hole; the next segment is only
                // measured as a line if there is a hole style.
           		encounteredHole = true;
            	continue;
            }

            PlotPoint currPt = getPlotPoint(j - startPoint, nPoints, x, y);

			boolean lineProcessed = false;
            // A segment spanning a hole counts as a line only when a hole style exists; otherwise
            // only its end points count.
            if (prevPt.valid && currPt.valid) {
            	lineProcessed = true;
				// Calculate distance from pick to previous line segment
            	updateLineDistance(dataIndex, px, py, prevPt, currPt, prevPointIndex, j, 
            					   lineSegment, !encounteredHole || haveHoleStyle); 
			}
            
			if (lineProcessed || currPt.valid) {
				// Set prev pt if we were valid, or if we are a new hole
				prevPt.px = currPt.px;
	            prevPt.py = currPt.py;
	            prevPt.valid = currPt.valid;
	            prevPointIndex = j;
            }
            // Cleared after every point that is not skipped, so a hole affects only the next
            // segment.
            encounteredHole = false;
        } // for each point in series

        // Draw line from last point back to first point
        // Radar only
        if (isRadar) {
            // Draw first point in its own segment.
            double x2 = xvals[startPoint];
			double y2 = yvals[startPoint];
			if (ylog && y2 <= 0.0) {
                y2 = holeValue;
            }
            // The closing radar segment is always measured as a line.
            PlotPoint currPt = getPlotPoint(0, nPoints, x2, y2);
            if (prevPt.valid && currPt.valid) {
				updateLineDistance(dataIndex, px, py, prevPt, currPt, prevPointIndex, startPoint,  
								   lineSegment, true);
			}
        }                	
        
		return dataIndex.distance; // drop the calculated double, since we use ints to compare
	}

	/**
	 * When drawLine is false, only the distance to the nearer end point counts. On an improvement
	 * the reported point is the end point nearer to the pick, with prevPointIndex on a tie.
	 * Distances are truncated to whole pixels before comparing. Example: a pick 4 px from prev, 9
	 * px from curr and 2 px from the segment gives distance 2 and prevPointIndex.
	 */
	private void updateLineDistance(JCDataIndex dataIndex, int px, int py, PlotPoint prevPt, PlotPoint currPt, 
							int prevPointIndex, int currPointIndex, Line2D.Double lineSegment, boolean drawLine) {
							
		double prevDist = Double.MAX_VALUE;
		double currDist = Double.MAX_VALUE;
		int length;

		if (drawLine) {
			lineSegment.setLine(prevPt.px, prevPt.py, currPt.px, currPt.py);
			// Distance from the pick to the segment
			length = (int)lineSegment.ptSegDist(px, py);
		} else {
			// Distance from the pick to the nearer end point
			prevDist = JCChartUtil.distance(prevPt.px, prevPt.py, px, py);
			currDist = JCChartUtil.distance(currPt.px, currPt.py, px, py);
			length = (int)Math.min(prevDist, currDist);
		}

		if (length < dataIndex.distance) {
			dataIndex.distance = length;
			if (prevDist == Double.MAX_VALUE) {
				prevDist = JCChartUtil.distance(prevPt.px, prevPt.py, px, py);
			}
			if (currDist == Double.MAX_VALUE) {
				currDist = JCChartUtil.distance(currPt.px, currPt.py, px, py);
			}
			dataIndex.point = prevDist <= currDist ? prevPointIndex : currPointIndex;
		}
	}


    /**
     * Both passes drop points above ylim.max, so ylim must first match the data view's limits;
     * getYLimits() must not return null here. Focus 0 returns the primary result alone.
     */
    protected JCDataIndex findClosestPointInSeries(int series, int focus, int px, int py, JCDataCoord pickPoint) {

		// Refresh the Y-limits before picking
		ylim = new MinMax(dataObject.getYLimits().min, dataObject.getYLimits().max);

        JCDataIndex di = null;

        JCDataIndex diPrimary = new JCDataIndex();
        diPrimary.setSeries(dataObject.getSeries(series));
        double len = findClosestPointPrimary(focus, series, diPrimary, px, py, pickPoint);
        if (len >= 0) {
            // Find closest point -- for secondary dimension,
            // given closest point found from primary dimension above
            if (focus != 0 && diPrimary.point >= 0) {
                // The picked point was likely off of a line, so pick
                // the closest point on that line in the other dimension.
                JCDataIndex diSecondary = new JCDataIndex();
                diSecondary.setSeries(dataObject.getSeries(series));
                boolean ok = findClosestPointSecondary(
                                    focus, series, diPrimary, diSecondary, px, py, pickPoint);
                if (ok && diSecondary.distance < diPrimary.distance) {
                    di = diSecondary;
                } else {
                    di = diPrimary;
                }
            } else {
                di = diPrimary;
            }
        }
        // Now set the index of the picked 
        return di;
    }
    
    /**
     * Radar x values go to toPixelPolar unconverted; other charts convert from the chart's angle
     * unit first.
     */
    private double calcXYDistance(int xPick, int yPick, double xData, double yData) {
        int angleUnit = dataObject.getParent().chartArea.getAngleUnit();
        double angleRadians;
        if (isRadar) {
            angleRadians = xData;
        } else {
        	angleRadians = JCChartUtil.convertAngle(angleUnit, 2, xData);
        }
        Point pnt = yaxis.toPixelPolar(angleRadians, yData, true);
        int dx = pnt.x - xPick;
        int dy = pnt.y - yPick;
        return Math.sqrt(dx*dx + dy*dy);
    }

    /**
     * Returns null for a hole or a missing y axis. pt must be a valid index into the series.
     */
    public Point unpick(int pt, int seriesIndex) {

        ChartDataViewSeries series = seriesList.get(seriesIndex);
        double yvalue = series.getY(pt);
        double xvalue = series.getX(pt);
        
        if (yaxis == null || yvalue == holeValue || xvalue == holeValue) {
            // Can't unpick
            return null;
        }

        int angleUnit = dataObject.getParent().chartArea.getAngleUnit();
        xvalue = JCChartUtil.convertAngle(angleUnit, 2, xvalue);

        return yaxis.toPixelPolar(xvalue, yvalue, true);
    }

	/**
	 * Edit state kept across startEdit, showEdit and endEdit: perpendicular is the reference line,
	 * prev and next are the neighbours' pixels, and last is the current rubber-band position.
	 */
	Line2D.Double perpendicular = null;
	Point prev = null;
	Point next = null;
	Point last = null;

	/** 
	 *  Helper utility for editing
	 */
    void startEdit(JCDataIndex di) {
		
		if (di == null || di.dataView != dataObject ||
			di.series == null) {
			return;
		}

		last = null;
		next = null;
		prev = null;

		// All coord values here will initially be the same as the
		// coord values of the picked point.
		ChartDataViewSeries series = di.series;
		int pointIndex = di.point;
		
		double tmppx = series.getX(pointIndex);
		double tmppy = series.getY(pointIndex);
		
		boolean hasHoleStyle = !isRadar && series.getHoleStyle() != null;
		// Read fresh from the data view; this local hides the field.
		double holeValue = dataObject.getHoleValue();
		
		// Create the perpendicular line
		if (tmppx != Double.MAX_VALUE && tmppy != Double.MAX_VALUE &&
				tmppx != holeValue && tmppy != holeValue) {
			// Both end points lie at the axis end radius, at theta ± π/2 on opposite sides of the
			// center, so the line runs across the picked point's spoke. The pointer's distance
			// from this line gives its offset along that spoke.
			double theta = JCChartUtil.convertAngle(chartArea.getAngleUnit(), 2, tmppx);		
			// Use either the max or min based on the orientation of the yaxis.
			double rValue = yaxis.isReversed() ? yaxis.min.value : yaxis.max.value;
			// pnt1 and pnt2 are the pixel end points of the line
			Point pnt1 = yaxis.toPixelPolar(JCChartUtil.boundAngle(2, theta + Math.PI / 2.0), rValue, true); 
			Point pnt2 = yaxis.toPixelPolar(JCChartUtil.boundAngle(2, theta - Math.PI / 2.0), rValue, true); 
			perpendicular = new Line2D.Double(pnt1.x, pnt1.y, pnt2.x, pnt2.y);			
		}

	// Find the closest previous point -- start one back, unless there is a hole
		for (pointIndex = di.point - 1; prev == null && pointIndex >= series.getFirstPoint(); 
				pointIndex = hasHoleStyle ? pointIndex - 1 : -1) {
			// Without a hole style the step jumps to -1, so only the immediate neighbour is tried.
			// With one, the walk passes over holes to the nearest valid point. prev stays null
			// when none is found.
			tmppx = series.getX(pointIndex);
			tmppy = series.getY(pointIndex);
			if (tmppx != Double.MAX_VALUE && tmppy != Double.MAX_VALUE &&
				tmppx != holeValue && tmppy != holeValue) {
				double theta = JCChartUtil.convertAngle(chartArea.getAngleUnit(), 2, tmppx);
				prev = yaxis.toPixelPolar(theta, tmppy, true);
			}
		}

	// Find the closest next point -- start one fwd, unless there is a hole
		for (pointIndex = di.point + 1; next == null && pointIndex <= series.getLastPoint(); 
				pointIndex = hasHoleStyle ? pointIndex + 1 : Integer.MAX_VALUE) {
			// Mirrors the backward search; here the step jumps to Integer.MAX_VALUE to end it.
			tmppx = series.getX(pointIndex);
			tmppy = series.getY(pointIndex);
			if (tmppx != Double.MAX_VALUE && tmppy != Double.MAX_VALUE &&
				tmppx != holeValue && tmppy != holeValue) {
				double theta = JCChartUtil.convertAngle(chartArea.getAngleUnit(), 2, tmppx);
				next = yaxis.toPixelPolar(theta, tmppy, true);
			}
		}
	}

	void showEdit(JCDataIndex di, int x, int y) {
		
		// Does nothing unless startEdit built a perpendicular for this data view.
		if (di == null || di.dataView != dataObject || perpendicular == null) {
			return;
		}

		// Erase the old sides
		chartArea.drawRubberLine(prev, last);
		chartArea.drawRubberLine(last, next);

		// Don't change the theta - only change the value
		double theta = JCChartUtil.convertAngle(chartArea.getAngleUnit(), 2, 
												di.series.getX(di.point));
		// Theta stays fixed; only the signed distance from the perpendicular moves the point.
		double radialDistance = perpendicular.ptLineDist(x, y);
		// Use the negative distance on the far side of the perpendicular
		int relativePosition = perpendicular.relativeCCW(x, y);
		if (relativePosition == -1) {
			radialDistance = radialDistance * -1.0;
		}
		
		JCAxis ax = di.dataView.getYAxis();
		last = ax.toPixelPolar(theta, radialDistance, false);
		chartArea.drawRubberLine(prev, last);
		chartArea.drawRubberLine(last, next);
	}

	/**
	 * Returns Integer.MIN_VALUE when no edit is active for this data view. Otherwise returns the
	 * signed distance rounded to the nearest integer: 12.6 gives 13 and -3.4 gives -3.
	 */
	int endEdit(JCDataIndex di, int x, int y) {

		if (di == null || di.dataView != dataObject || perpendicular == null) {
			return Integer.MIN_VALUE;
		}

		// Erase lines
		chartArea.drawRubberLine(prev, last);
		chartArea.drawRubberLine(last, next);

		double radialDistance = perpendicular.ptLineDist(x, y);
		int relativePosition = perpendicular.relativeCCW(x, y);
		if (relativePosition == -1) {
			radialDistance = radialDistance * -1.0;
		}

		// Values are always rounded to the nearest in the y axis
		return (int)Math.round(radialDistance);
	}
}
