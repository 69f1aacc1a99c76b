package com.klg.jclass.chart;

import java.awt.Polygon;

/**
  * Data structure used internally to store polygons.
  */
public class AreaPolygon
{

    /**
      * The series number.
      */
    public int series=-1;
    /**
      * The start point number.
      */
    public int startPoint=-1;
    /**
      * The end point number.
      */
    public int endPoint=-1;
    /**
      * The number of bottom points in the <code>Polygon</code>.
      */
    public int nBottomPoints=-1;
    /**
      * The <code>Polygon</code> defined in the series.
      */
    public Polygon poly = new Polygon();
    /**
      * Whether the <code>Polygon</code> is a hole.
      */
    public boolean hole=false;

    public boolean belowOrigin=false;
    public boolean isLeading=false;
    public boolean isTrailing=false;
    public boolean onlyOriginValues = true;

    public double originalY = Double.MAX_VALUE;

    /**
     * Example: 10 points with 4 bottom points and a leading edge give 10 - 4 - 1 = 5.
     */
    public int getMaxTopIndex() {
        return poly.npoints-nBottomPoints-(isLeading?1:0);
    }

    /**
     * Counts back from the end of the polygon; with 6 points and no leading edge, index 1 gives 0
     * and index 2 gives 5. A two-point polygon always answers 0.
     */
    public int getBottomVertex(int index) {
        if(poly.npoints == 2)
            return 0;
        int end = (isLeading?0:1);
        return (poly.npoints - index + end) % poly.npoints;
    }
}
