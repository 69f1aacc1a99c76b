/*
 * Builds a wireframe box as a LineArray of vertex pairs, one line per pair. The box spans xWidth
 * along +x and yWidth along -y from barOrigin, and rises by zHeight along z. The four vertical
 * edges are always drawn, the top and bottom rectangles are optional, and every vertex gets the
 * same colour.
 */
package com.klg.jclass.chart3d.j3d;

import java.util.ArrayList;

import javax.media.j3d.LineArray;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

class JCBarLA {

    private LineArray lineArray = null;

    protected JCBarLA(Point3d barOrigin, double xWidth, double yWidth, double zHeight, Color3f color,
                      boolean  fTop, boolean fBottom) {
         Point3d[] verts = new Point3d[8];
         // Vertices 0 to 3 form the base rectangle at barOrigin.z; vertex 2 is the corner at
         // +xWidth and -yWidth.
         verts[0] = new Point3d(barOrigin.x, barOrigin.y, barOrigin.z);
         verts[1] = new Point3d(barOrigin.x + xWidth, barOrigin.y, barOrigin.z);
         verts[2] = new Point3d(barOrigin.x + xWidth, barOrigin.y - yWidth, barOrigin.z);
         verts[3] = new Point3d(barOrigin.x, barOrigin.y - yWidth, barOrigin.z);

         Point3d ptHeight = new Point3d(0.0d, 0.0d, zHeight);

         // Vertices 4 to 7 are copies of 0 to 3 raised by zHeight; with origin (0, 0, 0), widths 1
         // and 2 and height 3, vertex 6 is (1, -2, 3).
         verts[4] = new Point3d( verts[0] );
         verts[5] = new Point3d( verts[1] );
         verts[6] = new Point3d( verts[2] );
         verts[7] = new Point3d( verts[3] );
         for (int i=4; i < 8; i++) {
             verts[i].add(ptHeight);
         }

         ArrayList pntList = new ArrayList();
         
         // add sides
         pntList.add(verts[1]);
         // Each consecutive pair is one vertical edge, from a base corner to the corner above it.
         pntList.add(verts[5]);
         pntList.add(verts[2]);
         pntList.add(verts[6]);
         pntList.add(verts[3]);
         pntList.add(verts[7]);
         pntList.add(verts[0]);
         pntList.add(verts[4]);

         if (fTop) {
             // Four pairs trace the top rectangle 4-5-6-7.
             pntList.add(verts[4]);
             pntList.add(verts[5]);
             pntList.add(verts[5]);
             pntList.add(verts[6]);
             pntList.add(verts[6]);
             pntList.add(verts[7]);
             pntList.add(verts[7]);
             pntList.add(verts[4]);
         }

         if (fBottom) {
             // Four pairs trace the base rectangle 0-1-2-3.
             pntList.add(verts[0]);
             pntList.add(verts[1]);
             pntList.add(verts[1]);
             pntList.add(verts[2]);
             pntList.add(verts[2]);
             pntList.add(verts[3]);
             pntList.add(verts[3]);
             pntList.add(verts[0]);
         }
        
         // The vertex count is 8, 16 or 24 depending on the flags, and it is always even as
         // LineArray needs.
         int size = pntList.size();
         Point3d [] pnts = new Point3d[size];
         pntList.toArray(pnts);
         Color3f [] clrs = new Color3f[size];
         for (int i=0; i < size; i++) {
             clrs[i] = color;
         }
         
         lineArray = new LineArray(size, LineArray.COORDINATES | LineArray.COLOR_3 );
         lineArray.setCoordinates(0,pnts);
         lineArray.setColors(0,clrs);
    }

    protected LineArray getGeometryArray() {
        return lineArray;
    }

}
