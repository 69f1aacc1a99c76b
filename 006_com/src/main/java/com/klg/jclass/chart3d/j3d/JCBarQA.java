/*
 * Builds a solid box as 24 quad vertices, four for each of its six faces. The corners are the same
 * as in JCBarQA's wireframe counterpart, spanning +x, -y and +z from barOrigin. It then generates
 * normals through the GeometryInfo utilities so the box can be lit.
 */
package com.klg.jclass.chart3d.j3d;

import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;

import javax.media.j3d.QuadArray;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

class JCBarQA {

    private QuadArray quadArray = null;

/*
 * generates a bar with the bottom corner passed in as barOrigin and height, width and depth
 * being passed in appropriately
 */
    protected JCBarQA(Point3d barOrigin, double xWidth, double yWidth, double zHeight, Color3f color) {
         // Vertices 0 to 3 are the base at barOrigin.z and 4 to 7 the same corners raised by
         // zHeight.
         Point3d[] verts = new Point3d[8];
         verts[0] = new Point3d(barOrigin.x, barOrigin.y, barOrigin.z);
         verts[1] = new Point3d(barOrigin.x + xWidth, barOrigin.y, barOrigin.z);
         verts[2] = new Point3d(barOrigin.x + xWidth, barOrigin.y - yWidth, barOrigin.z);
         verts[3] = new Point3d(barOrigin.x, barOrigin.y - yWidth, barOrigin.z);

         Point3d ptHeight = new Point3d(0.0d, 0.0d, zHeight);
         verts[4] = new Point3d( verts[0] );
         verts[5] = new Point3d( verts[1] );
         verts[6] = new Point3d( verts[2] );
         verts[7] = new Point3d( verts[3] );
         for (int i=4; i < 8; i++) {
             verts[i].add(ptHeight);
         }

         Point3d [] pnts = new Point3d[24];
         Color3f [] clrs = new Color3f[24];
         // add side 1
         pnts[0]     = verts[1];
         // Side 1 is the face at x = origin.x + xWidth.
         pnts[1]     = verts[5];
         pnts[2]     = verts[6];
         pnts[3]     = verts[2];

         // add side 2
         pnts[4]     = verts[7];
         // Side 2 is the top face, and side 4 further down is the base.
         pnts[5]     = verts[6];
         pnts[6]     = verts[5];
         pnts[7]     = verts[4];

         // add side 3
         pnts[8]     = verts[0];
         // Side 3 is the face at x = origin.x.
         pnts[9]     = verts[3];
         pnts[10]    = verts[7];
         pnts[11]    = verts[4];

         // add side 4
         pnts[12]    = verts[0];
         pnts[13]    = verts[1];
         pnts[14]    = verts[2];
         pnts[15]    = verts[3];

         // add side 5
         pnts[16]    = verts[0];
         // Side 5 is the face at y = origin.y, and side 6 is the one at y = origin.y - yWidth.
         pnts[17]    = verts[4];
         pnts[18]    = verts[5];
         pnts[19]    = verts[1];

         // add side 6
         pnts[20]    = verts[6];
         pnts[21]    = verts[7];
         pnts[22]    = verts[3];
         pnts[23]    = verts[2];

         for (int i=0; i < 24; i++) {
             clrs[i] = color;
         }

         GeometryInfo gi = new GeometryInfo(GeometryInfo.QUAD_ARRAY);
         gi.setCoordinates(pnts);
         gi.setColors(clrs);
         NormalGenerator ng = new NormalGenerator();
         // The normals follow the vertex order of each quad, so changing a face's order can flip
         // the way it faces for lighting.
         ng.generateNormals(gi);
         quadArray = (QuadArray) gi.getGeometryArray();

    }


    protected QuadArray getGeometryArray() {
        return quadArray;
    }

}
