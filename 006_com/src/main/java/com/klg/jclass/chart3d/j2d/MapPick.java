package com.klg.jclass.chart3d.j2d;

import com.klg.jclass.chart3d.Chart3dData;
import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.Chart3dPointData;
import com.klg.jclass.chart3d.JCData3dIndex;
import com.klg.jclass.chart3d.Mapping;
import com.klg.jclass.chart3d.ScreenPoint;
import com.klg.jclass.chart3d.Transform;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.vecmath.Point3d;
import javax.vecmath.Point4d;

/** 
 * MapPick is a JDK based mapping and picking implementation.
 */
public class MapPick implements Mapping, Serializable {
    // ------------------------------------------------------------------------
    // CONSTRUCTORS
    // ------------------------------------------------------------------------

    public MapPick() {}

    public  MapPick( Chart3dData data) {
	this.data = data;
    }


    // ------------------------------------------------------------------------
    // DATA
    // ------------------------------------------------------------------------
    protected Chart3dData data = null;

    // ------------------------------------------------------------------------
    // METHODS
    // ------------------------------------------------------------------------


   /**
     * Calculate the distance between two screen points.
     */
    protected double calcDist( int px, int py, int px2, int py2) {
	// Example: (0,0) to (3,4) gives 5.0.
	int dx = px2 - px;
	int dy = py2 - py;
	return Math.sqrt(dx*dx + dy*dy);
    }

    /** 
     * If the type of mapping deals with a certain data type, the 
     * object will create an instance of the respective subclasses
     * if the data is the proper type.
     * 
     * @param data 
     */
    public Mapping createMapping(Chart3dData data) {
	Mapping mapInstance = null;
	if( data == null) {
	    return null;
	}
	else { 
	    if( data instanceof Chart3dGridData) {
		mapInstance = new MapPickGrid(data);
	    }
	    else if ( data instanceof Chart3dPointData) {
		mapInstance = new MapPickPoint(data);
	    }
	    else {
		mapInstance = null;
	    }
	}
	return mapInstance;
    }

    public Chart3dData getData() {
	return data;
    }

    /**
     * Returns the screen points of the data, computing them if needed.
     */
    protected ScreenPoint[][] getScreenPoints() {
	if( data == null) {
	    return null;
	}
        // Screen points are computed on demand: if none exist yet, they are precomputed and
        // fetched again.
        ScreenPoint[][] p_ss = data.getScreenPoints();
	if (p_ss == null){
	    data.precomputePoints();
	    p_ss =data.getScreenPoints();
	}
	return p_ss;
    }
    

    /**
     * Converts a screen (x,y) point into an interpolated location
     * along the specified horizontal line. 
     */
     protected Rectangle interpolateXY (int sx1, int sy1, 
				      double x1, double y1, 
				      double x2, double y2,
				      Point3d result) {
	// Returns null and leaves result untouched when there is no usable data; result.z is never
	// set.
	if (data == null || !data.isDataOK()) return null;

	Transform t = data.getDataView().getChart3d().getChart3dArea().getTransform();
	Point4d p1 = new Point4d(x1, y1, 0.0, 1.0);
	Point4d p2 = new Point4d(x2, y2, 0.0, 1.0);

	/*
	 * Get the screen coordinates of the end points.
	 */
	Transform.transformPoint(t.getView(), p1);
	int psx1 = (int)Math.round(p1.x);
	int psy1 = (int)Math.round(p1.y);
	Transform.transformPoint(t.getView(), p2);
	int psx2 = (int)Math.round(p2.x);
	int psy2 = (int)Math.round(p2.y);

	double dx = x2 - x1;
	double dy = y2 - y1;
	// Linear interpolation by screen position: with end points at screen x 100 and 200 and data x
	// 0 and 10, sx1 = 150 gives 5.0. If both ends round to the same screen x or y, the division
	// gives Infinity or NaN instead of throwing.
	result.x = (double)(sx1-psx1)*dx/(double)(psx2-psx1) + x1;
	result.y = (double)(psy1-sy1)*dy/(double)(psy1-psy2) + y1;

	/*
	 * Estimate a bounding rectangle for the line. 
	 */
	Rectangle r = new Rectangle(Math.min(psx1,psx2),
				    Math.min(psy1,psy2),
				    Math.abs(psx2-psx1),
				    Math.abs(psy2-psy1));
	return(r);
   }

    /**
     *  Not implemented; returns null.
     */
    public Point3d map(int sx, int sy) {
	return null;
    }

    /**
     *  Not implemented; returns null.
     */
    public JCData3dIndex pick(int sx, int sy) {
	return null;
    }

/**
 * Converts a 3d point to screen coordinates.
 */
public Point unmap(Point3d p) {
	// The point's z is kept and w is 1.0, so the full view transform applies; the result is
	// rounded to whole pixels.
	if (data == null || !data.isDataOK()) return null;

	Transform t = data.getDataView().getChart3d().getChart3dArea().getTransform();
	Point4d p1 = new Point4d(p.x, p.y, p.z, 1.0);

	/*
	 * Get the screen coordinates of the point.
	 */
	Transform.transformPoint(t.getView(), p1);
	int sx1 = (int)Math.round(p1.x);
	int sy1 = (int)Math.round(p1.y);
	return(new Point(sx1, sy1));
}

/**
 * Not implemented; returns null.
 */
public Point unpick(JCData3dIndex idx) {
	return null;
}

}
