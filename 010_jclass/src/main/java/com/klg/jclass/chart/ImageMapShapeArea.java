package com.klg.jclass.chart;

import com.klg.jclass.util.JCNumberUtil;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Shape;

/**
 * Builds image-map hotspots for an area chart by splitting one filled series polygon into
 * per-point trapezoids. setAreaChartInfo must be called before fillPolygon, which reads the axes,
 * values and polygon it stores.
 */
public class ImageMapShapeArea extends ImageMapShape {

    protected AreaPolygon areaPolygon = null;
    protected double[] xvals = null, yvals = null;
    protected JCAxis xaxis = null, yaxis = null;
    protected double holeValue;

    protected ChartDataView chartDataView = null;
    protected ChartDataViewSeries chartDataViewSeries = null;

    protected AreaChartDraw drawable = null;

    public ImageMapShapeArea(Mapper mapper, Point offset, boolean inverted, int chartType, AreaChartDraw drawable){
	super(mapper, offset, inverted, chartType);
	this.drawable = drawable;
    }

    public ImageMapShapeArea(Mapper mapper, Point offset, boolean inverted, int mapType, int chartType, AreaChartDraw drawable){
	super(mapper, offset, inverted, mapType, chartType);
	this.drawable = drawable;
    }

    public ImageMapShapeArea(Mapper mapper, Point offset, boolean inverted, int mapType, int mapMethod, int chartType, AreaChartDraw drawable){
	this(mapper, offset, inverted, mapType, chartType, drawable);
	this.mapMethod = mapMethod;
    }

    /*
     * set the information required to add this shape to the ImageMap
     */
    public void setAreaChartInfo(AreaPolygon ap, ChartDataView cdv, ChartDataViewSeries cdvs, double[] xvals, double[] yvals, double holeValue, JCAxis xAxis, JCAxis yAxis) {
	areaPolygon = ap;
	chartDataView = cdv;
	chartDataViewSeries = cdvs;
	this.xvals = xvals;
	this.yvals = yvals;
	this.holeValue = holeValue;
	xaxis = xAxis;
	yaxis = yAxis;
    }

    /*
     * process a fillPolygon call for an Area chart.
     * This is the routine in here that does the splitting of the
     * filled Area polygon into multiple rectangular parts,
     * one for each data point in the area.
     *
     * It is one of the main entry points into ImageMapShapeArea
     */
    public void fillPolygon (Shape poly) {
	// With no mapper or no fill style nothing is recorded, and the axes are never read, so no area
	// info is needed on this path.
	if (mapper == null || fillStyleNull) {
	    return;
	}

	// Either end of an axis may map to the larger pixel, so the four corners are ordered before
	// building the clip rectangle.
	int xmin = xaxis.toPixel(xaxis.getMin());
	int xmax = xaxis.toPixel(xaxis.getMax());
	int ymin = yaxis.toPixel(yaxis.getMin());
	int ymax = yaxis.toPixel(yaxis.getMax());
	int minx = Math.min(xmin, xmax);
	int maxx = Math.max(xmin, xmax);
	int miny = Math.min(ymin, ymax);
	int maxy = Math.max(ymin, ymax);
	Point clipMin = new Point(minx, miny);
	Point clipMax = new Point(maxx, maxy);

	processValidDataRegion(clipMin, clipMax);
    }

    // fillPolygon and fillOutlinePolygon are the same for Area charts
    public void fillOutlinePolygon(Shape poly) {
	fillPolygon(poly);
    }

    public void fillOutlinePartialPolygon(Shape poly) {
	fillPolygon(poly);
    }

    /*
     * process the valid data point region in an Area chart series.
     * This is where the bounding rectangle regions are computed for each point.
     *
     * This is part of fillPolygon()
     */
    protected void processValidDataRegion(Point clipMin, Point clipMax) {

	// special case for a polygon with only two points
	if (areaPolygon.poly.npoints == 2) {
	    // A two-vertex polygon holds a single data point. It is skipped when the point lies
	    // outside the clip range along the category axis, or when both vertices fall outside it
	    // along the value axis.
	    Polygon[] polys = new Polygon[1];
	    int x0 = areaPolygon.poly.xpoints[0];
	    int y0 = areaPolygon.poly.ypoints[0];
	    int x1 = areaPolygon.poly.xpoints[1];
	    int y1 = areaPolygon.poly.ypoints[1];
 	    int bottom;
	    if (inverted) { // area is stacked horizontally
		// check if it's outside the range
		if (y1 < clipMin.y || y1 > clipMax.y)
		    return;
		// check to see if we need to be clipped
		int xMin = Math.min(clipMin.x, clipMax.x);
		int xMax = Math.max(clipMin.x, clipMax.x);
		if (Math.max(x0, x1) < xMin)
		    return;
		if (Math.min(x0, x1) > xMax)
		    return;
		// make sure that we get clipped
		bottom = JCNumberUtil.clamp(x0, xMin, xMax);
		x1 = JCNumberUtil.clamp(x1, xMin, xMax);
	    } else {
		if (x1 < clipMin.x || x1 > clipMax.x)
		    return;
		// check to see if we need to be clipped
		int yMin = Math.min(clipMin.y, clipMax.y);
		int yMax = Math.max(clipMin.y, clipMax.y);
		if (Math.max(y0, y1) < yMin)
		    return;
		if (Math.min(y0, y1) > yMax)
		    return;
		// make sure that we get clipped
		bottom = JCNumberUtil.clamp(y0, yMin, yMax);
		y1 = JCNumberUtil.clamp(y1, yMin, yMax);
	    }
	    // Both top corners are the same point, so this is a zero-width trapezoid running from the
	    // clamped first vertex to the point.
	    polys[0] = createTrapezoid(x1, y1, x1, y1, inverted, bottom);
	    int pIndex = drawable.getPointIndex(areaPolygon.startPoint);
	    JCDataIndex adi = new JCAreaDataIndex(chartDataView, chartDataViewSeries, areaPolygon.series, pIndex, areaPolygon.hole);
	    translateAndAddToHash(polys, adi);
	    return;
	}

	// iterate over each data point and get its bounding polygons and add them to the hash
	int previousIndex = -1, currentIndex = (areaPolygon.isLeading ? 0 : 1), nextIndex = currentIndex+1;
	for (int i=areaPolygon.startPoint; i<=areaPolygon.endPoint; i++) {
	    // check for hole value
	    if (xaxis.skipValue(xvals[i], holeValue)) {
		// A hole value moves only nextIndex. The current and previous vertices stay put and no
		// shape is made for that point.
		nextIndex++;
		continue;  // skip hole values
	    }

	    Polygon[] polys = getAreaBoundingPolygons(previousIndex, currentIndex, nextIndex, clipMin, clipMax, chartType, inverted);
	    // Subclasses may return null when a point gets no shape.
	    if (polys != null) {
		int pIndex = drawable.getPointIndex(i);
		JCDataIndex adi = new JCAreaDataIndex(chartDataView, chartDataViewSeries, areaPolygon.series, pIndex, areaPolygon.hole);
		translateAndAddToHash(polys, adi);
	    }

	    previousIndex = currentIndex;
	    currentIndex = nextIndex;
	    nextIndex++;
	}
    }

    /**
     * Translate each polygon to chart coordinates, set the dataIndex and add
     * it to the mapper.
     */
    protected void translateAndAddToHash(Polygon[] polys, JCDataIndex di) {
	// Slots for a missing neighbour stay null and are skipped.
	for (Polygon poly : polys) {
	    if (poly != null) {
		Polygon tranPoly = translatePolygonToChartCoords(poly);
		// The index is set again before each polygon is added, so every shape from this call
		// follows this point's index.
		mapper.setDataIndex(di);
		mapper.addToHash(tranPoly);
		mapper.addShape(tranPoly);
	    }
	}
    }

    /**
     * translates the points in the poly from panel coordinates to chart coordinates
     */
    protected Polygon translatePolygonToChartCoords(Polygon poly) {
	if (poly == null) {
	    return null;
	}
	// Builds a new polygon and leaves the input as it is. For example, (10,20) with offset (5,3)
	// becomes (15,23).
	Polygon newPoly = new Polygon();
	int numPoints = poly.npoints;
	for (int i=0; i<numPoints; i++) {
	    newPoly.addPoint(poly.xpoints[i]+offset.x, poly.ypoints[i]+offset.y);
	}
	return newPoly;
    }

    /**
     * Get the list of polygons that are the bounding rectangles for the area surrounding
     * a point in an area polygon.
     * If the mapMethod is JCAxis.MAP_INDEX_TO_AREA, then surrounding a data point
     * by a rectangle is just creating a rectangle between the points directly above and below
     * the data point. In JCAxis.MAP_VALUE_TO_AREA, then the vertical mapping is halfway
     * between the neighbouring data points, the horizontal bounds are from halfway between
     * this data point and the previous point, to halfway between this data point and the next one.
     * Note that since this is a filled area, the minimum pixel of each side edges of the area
     * on the first and last data points of each series is the same x pixel as the data point.
     */
    protected Polygon[] getAreaBoundingPolygons(int previousIndex, int currentIndex, int nextIndex, Point clipMin, Point clipMax, int chartType, boolean inverted)
    {
	Polygon[] polys;

	// The baseline comes from vertex 0: its x when inverted, otherwise its y.
	int bottom = (inverted ? areaPolygon.poly.xpoints[0] : areaPolygon.poly.ypoints[0]);
	int maxTopIndex = areaPolygon.getMaxTopIndex();
	// Only mapMethod 1 splits at midpoints. Any other value maps each point to the span up to the
	// next vertex.
	if (mapMethod == 1) {
	    // JCAxis.MAP_VALUE_TO_AREA:
	    //	the vertical mapping is halfway between the neighbouring data points,
	    //	the horizontal bounds are from halfway between
	    //	this data point and the previous point, to halfway between this data point and the next one.
	    //
	    if (nextIndex >= 0 && nextIndex <= maxTopIndex)
		polys = new Polygon[2];
	    else
		polys = new Polygon[1];

	    int xvalue1 = areaPolygon.poly.xpoints[currentIndex];
	    int yvalue1 = areaPolygon.poly.ypoints[currentIndex];

	    if (previousIndex >= 0) {  // there is a point before the current one
		int xvalue0 = areaPolygon.poly.xpoints[previousIndex];
		int yvalue0 = areaPolygon.poly.ypoints[previousIndex];
		// The midpoint is truncated toward zero. For 100 and 141 it is 100 + 20 = 120; going the
		// other way, 141 + (100-141)/2 gives 141 - 20 = 121.
		xvalue0 += (int)((double)(xvalue1-xvalue0)/2d);
		yvalue0 += (int)((double)(yvalue1-yvalue0)/2d);
		Polygon thisPoly = createTrapezoid(xvalue0, yvalue0, xvalue1, yvalue1, inverted, bottom);
		// clip trapezoid to MinMax values
		thisPoly = clipTrapezoid(thisPoly, clipMin, clipMax, inverted);
		polys[0] = thisPoly;
	    }

	    if (nextIndex >= 0 && nextIndex <= maxTopIndex) {  // there is a point after the current one
		int xvalue2 = areaPolygon.poly.xpoints[nextIndex];
		int yvalue2 = areaPolygon.poly.ypoints[nextIndex];
		// This pulls the next vertex back halfway toward the current one, to the same midpoint the
		// next point will start from.
		xvalue2 -= (int)((double)(xvalue2-xvalue1)/2d);
		yvalue2 -= (int)((double)(yvalue2-yvalue1)/2d);
		Polygon thisPoly = createTrapezoid(xvalue1, yvalue1, xvalue2, yvalue2, inverted, bottom);
		// clip trapezoid to MinMax values
		thisPoly = clipTrapezoid(thisPoly, clipMin, clipMax, inverted);
		polys[1] = thisPoly;
	    }
	} else {
	    // JCAxis.MAP_INDEX_TO_AREA:
	    //	surrounding a data point by a rectangle is just creating a rectangle
	    //	between the points directly above and below the current data point.
	    polys = new Polygon[1];

	    // Only the span from this vertex to the next is mapped, so the last point gets no area and
	    // polys[0] stays null.
	    if (nextIndex >= 0 && nextIndex <= maxTopIndex) {  // there is a point after the current one
		Polygon thisPoly = createTrapezoid(
		    areaPolygon.poly.xpoints[currentIndex], 
		    areaPolygon.poly.ypoints[currentIndex], 
		    areaPolygon.poly.xpoints[nextIndex], 
		    areaPolygon.poly.ypoints[nextIndex], 
		    inverted, bottom);
		// clip trapezoid to MinMax values
		thisPoly = clipTrapezoid(thisPoly, clipMin, clipMax, inverted);
		polys[0] = thisPoly;
	    }
	}
	return polys;
    }

    /**
     * Vertices run bottom-left, top-left, top-right, bottom-right. When inverted, the baseline is
     * an x value and is paired with each point's y.
     */
    protected Polygon createTrapezoid(int x0, int y0, int x1, int y1, boolean inverted, int bottom) {
	Polygon poly = new Polygon();
	if (!inverted) {
	    poly.addPoint(x0, bottom);      // low left
	    poly.addPoint(x0, y0);  // top left
	    poly.addPoint(x1, y1);  // top right
	    poly.addPoint(x1, bottom);      // low right
	} else {
	    poly.addPoint(bottom, y0);	    // bottom left
	    poly.addPoint(x0, y0);	    // top left
	    poly.addPoint(x1, y1);	    // top right
	    poly.addPoint(bottom, y1);	    // bottom right
	}
	return poly;
    }
}
