/*
 * Wraps two points and one color into a two-vertex Java 3D line segment, with that color on both
 * ends.
 */
package com.klg.jclass.chart3d.j3d;

import javax.media.j3d.LineArray;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

class ZLine extends LineArray {

    protected ZLine(Point3d p0, Point3d p1, Color3f clr3f) {

        // Exactly two vertices with per-vertex colors.
        super(2, LineArray.COORDINATES | LineArray.COLOR_3);

        Point3d[] pnts = new Point3d[2];
        Color3f[] clrs = new Color3f[2];

        pnts[0] = p0;
        pnts[1] = p1;

        clrs[0] = clr3f;
        clrs[1] = clr3f;

        setCoordinates(0, pnts);
        setColors(0, clrs);
    }

} // end class ZLine
