package com.klg.jclass.chart;

import java.awt.Point;
import java.awt.Polygon;

/**
 * Unlike the plain area shape, a point's lower edge follows the series beneath it. It is read from
 * the polygon's own bottom vertices through getBottomVertex rather than from a flat baseline.
 */
public class ImageMapShapeStackingArea extends ImageMapShapeArea {

    public ImageMapShapeStackingArea(Mapper mapper, Point offset, boolean inverted, AreaChartDraw drawable){
	super(mapper, offset, inverted, 12, drawable);
    }

    public ImageMapShapeStackingArea(Mapper mapper, Point offset, boolean inverted, int mapType, int mapMethod, int chartType, AreaChartDraw drawable){
	super(mapper, offset, inverted, mapType, mapMethod, chartType, drawable);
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
    protected Polygon[] getAreaBoundingPolygons(int previousIndex, int currentIndex, int nextIndex, Point clipMin, Point clipMax, int chartType, boolean inverted) {

        // figure out points to map
        Polygon[] polys = null;
	int maxTopIndex = areaPolygon.getMaxTopIndex();

        if (mapMethod == 1) {
	    // JCAxis.MAP_VALUE_TO_AREA:
	    //	the vertical mapping is halfway between the neighbouring data points,
	    //	and the horizontal bounds are from halfway between this data point and the previous point,
	    //  to halfway between this data point and the next one.
	    if (nextIndex >= 0 && nextIndex <= maxTopIndex)
		polys = new Polygon[2];
	    else
		polys = new Polygon[1];

	    // Each top vertex is paired with its bottom vertex, and both are halved separately below.
	    int currentBottomIndex = areaPolygon.getBottomVertex(currentIndex); // bottom of the current point
	    int xtopl = areaPolygon.poly.xpoints[currentIndex];	// middle top left
	    int ytopl = areaPolygon.poly.ypoints[currentIndex];
	    int xbottoml = areaPolygon.poly.xpoints[currentBottomIndex];
	    int ybottoml = areaPolygon.poly.ypoints[currentBottomIndex];

	    if (previousIndex >= 0) {  // there is a point before the current one
		Polygon thisPoly = new Polygon();
		int prevBottomIndex = areaPolygon.getBottomVertex(previousIndex);
		int xtopp = areaPolygon.poly.xpoints[previousIndex];	// middle top previous
		int ytopp = areaPolygon.poly.ypoints[previousIndex];
		int xbottomp = areaPolygon.poly.xpoints[prevBottomIndex];
		int ybottomp = areaPolygon.poly.ypoints[prevBottomIndex];
		// Top and bottom edges are each cut at their own midpoint, truncated toward zero. For
		// example, tops at y 50 and 70 give 60, and bottoms at 200 and 205 give 202.
		xtopp += (int)((double)(xtopl-xtopp)/2d);
		ytopp += (int)((double)(ytopl-ytopp)/2d);
		xbottomp += (int)((double)(xbottoml-xbottomp)/2d);
		ybottomp += (int)((double)(ybottoml-ybottomp)/2d);
		// When not inverted, the sides are vertical at the top x values and the lower corners take
		// the bottom midpoint y. When inverted, the roles of x and y swap.
		if (!inverted) {
		    thisPoly.addPoint(xtopp, ybottomp);   // bottom left
		    thisPoly.addPoint(xtopp, ytopp);      // top left
		    thisPoly.addPoint(xtopl, ytopl);      // top right
		    thisPoly.addPoint(xtopl, ybottoml);   // bottom right
		} else {
		    thisPoly.addPoint(xbottomp, ytopp);   // bottom left
		    thisPoly.addPoint(xtopp, ytopp);      // top left
		    thisPoly.addPoint(xtopl, ytopl);      // top right
		    thisPoly.addPoint(xbottoml, ytopl);   // bottom right
		}
		// clip trapezoid to MinMax values
		thisPoly = clipTrapezoid(thisPoly, clipMin, clipMax, inverted);
		polys[0] = thisPoly;
	    }

	    if (nextIndex >= 0 && nextIndex <= maxTopIndex) {  // there is a point after the current one
		Polygon thisPoly = new Polygon();
		int nextBottomIndex = areaPolygon.getBottomVertex(nextIndex);
		int xtopr = areaPolygon.poly.xpoints[nextIndex];	// middle top right
		int ytopr = areaPolygon.poly.ypoints[nextIndex];
		int xbottomr = areaPolygon.poly.xpoints[nextBottomIndex];
		int ybottomr = areaPolygon.poly.ypoints[nextBottomIndex];
		// The next point is pulled back halfway, meeting the left half that the next point will
		// build.
		xtopr -= (int)((double)(xtopr-xtopl)/2d);
		ytopr -= (int)((double)(ytopr-ytopl)/2d);
		xbottomr -= (int)((double)(xbottomr-xbottoml)/2d);
		ybottomr -= (int)((double)(ybottomr-ybottoml)/2d);
		if (!inverted) {
		    thisPoly.addPoint(xtopl, ybottoml);   // bottom left
		    thisPoly.addPoint(xtopl, ytopl);        // top left
		    thisPoly.addPoint(xtopr, ytopr);        // top right
		    thisPoly.addPoint(xtopr, ybottomr);     // bottom right
		} else {
		    thisPoly.addPoint(xbottoml, ytopl);	    // bottom left
		    thisPoly.addPoint(xtopl, ytopl);        // top left
		    thisPoly.addPoint(xtopr, ytopr);        // top right
		    thisPoly.addPoint(xbottomr, ytopr);     // bottom right
		}
		// clip trapezoid to MinMax values
		thisPoly = clipTrapezoid(thisPoly, clipMin, clipMax, inverted);
		polys[1] = thisPoly;
	    }
	} else if (nextIndex >= 0 && nextIndex <= maxTopIndex) {
	    // JCAxis.MAP_INDEX_TO_AREA:
	    //	surrounding a data point by a rectangle is just creating a rectangle
	    //	between the points directly above and below the current data point.
	    polys = new Polygon[1];
	    Polygon thisPoly = new Polygon();
	    int currentBottomIndex = areaPolygon.getBottomVertex(currentIndex);
	    int nextBottomIndex = areaPolygon.getBottomVertex(nextIndex);
	    if (!inverted) {
		thisPoly.addPoint(areaPolygon.poly.xpoints[currentIndex], areaPolygon.poly.ypoints[currentBottomIndex]);	// bottom left
		thisPoly.addPoint(areaPolygon.poly.xpoints[currentIndex], areaPolygon.poly.ypoints[currentIndex]);	// top left
		thisPoly.addPoint(areaPolygon.poly.xpoints[nextIndex], areaPolygon.poly.ypoints[nextIndex]);	// top right
		thisPoly.addPoint(areaPolygon.poly.xpoints[nextIndex], areaPolygon.poly.ypoints[nextBottomIndex]);	// bottom right
	    } else {
		thisPoly.addPoint(areaPolygon.poly.xpoints[currentBottomIndex], areaPolygon.poly.ypoints[currentIndex]);	// bottom left
		thisPoly.addPoint(areaPolygon.poly.xpoints[currentIndex], areaPolygon.poly.ypoints[currentIndex]);	// top left
		thisPoly.addPoint(areaPolygon.poly.xpoints[nextIndex], areaPolygon.poly.ypoints[nextIndex]);	// top right
		thisPoly.addPoint(areaPolygon.poly.xpoints[nextBottomIndex], areaPolygon.poly.ypoints[nextIndex]);	// bottom right
	    }
	    // clip trapezoid to MinMax values
	    thisPoly = clipTrapezoid(thisPoly, clipMin, clipMax, inverted);
	    polys[0] = thisPoly;
	}
	return polys;
    }
}
