package com.klg.jclass.chart3d.j3d;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.QuadArray;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

/**
 * A single colored quad lying at a contour level. Whether it is drawn
 * as an outline or filled depends on the polygon mode of the appearance
 * it is used with.
 */
class DataBarContourQA extends QuadArray {
   protected DataBarContourQA( Point3d contourOrigin, double xWidth, double yWidth,
   						Color3f color) {
   	super(4, GeometryArray.COORDINATES |
                                 GeometryArray.COLOR_3 );   	
		Point3d[] verts = new Point3d[4];
		// The rectangle extends xWidth in +x and yWidth in -y, all at the origin's z. Origin
		// (0,0,5) with widths 2 and 1 gives corners (0,0), (2,0), (2,-1), (0,-1).
		verts[0] = new Point3d(contourOrigin.x, contourOrigin.y, contourOrigin.z );
		verts[1] = new Point3d(contourOrigin.x+xWidth, contourOrigin.y, contourOrigin.z );
		verts[2] = new Point3d(contourOrigin.x+xWidth, contourOrigin.y-yWidth, contourOrigin.z );
		verts[3] = new Point3d(contourOrigin.x, contourOrigin.y-yWidth, contourOrigin.z );
		
		Color3f[] clrs = new Color3f[4];
		// Each vertex gets its own copy of the color.
		for (int i=0;i<4;i++)
			clrs[i] = new Color3f( color );
		setCoordinates( 0, verts );
		setColors( 0, clrs );
		
   }
}
