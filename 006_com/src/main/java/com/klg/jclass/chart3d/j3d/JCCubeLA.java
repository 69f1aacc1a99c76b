/*
 * Line geometry for all 12 edges of a cube spanning -1 to +1 on each axis, stored as 24
 * coordinates, two per edge.
 */
package com.klg.jclass.chart3d.j3d;

import javax.media.j3d.LineArray;
import javax.vecmath.Point3f;

class JCCubeLA extends LineArray
{
	JCCubeLA()
	{
		// LineArray draws each consecutive pair of vertices as one segment, so 12 edges need 24
		// vertices.
		super(24, LineArray.COORDINATES);

		Point3f[] verts = new Point3f[8];
		verts[0] = new Point3f(+1.0f, +1.0f, +1.0f);
		verts[1] = new Point3f(-1.0f, +1.0f, +1.0f);
		verts[2] = new Point3f(-1.0f, -1.0f, +1.0f);
		verts[3] = new Point3f(+1.0f, -1.0f, +1.0f);
		verts[4] = new Point3f(+1.0f, -1.0f, -1.0f);
		verts[5] = new Point3f(-1.0f, -1.0f, -1.0f);
		verts[6] = new Point3f(-1.0f, +1.0f, -1.0f);
		verts[7] = new Point3f(+1.0f, +1.0f, -1.0f);

		Point3f[] pnts = new Point3f[24];
		// Corners shared by edges are repeated in the list because each segment carries its own
		// two vertices.
		pnts[0] = verts[1];
		pnts[1] = verts[2]; // side 1

		pnts[2] = verts[2];
		pnts[3] = verts[3];

		pnts[4] = verts[3];
		pnts[5] = verts[4]; // side 2

		pnts[6] = verts[4];
		pnts[7] = verts[5];

		pnts[8] = verts[5];
		pnts[9] = verts[6]; // side 3

		pnts[10] = verts[6];
		pnts[11] = verts[7];

		pnts[12] = verts[7];
		pnts[13] = verts[4]; // side 4

		pnts[14] = verts[2];
		pnts[15] = verts[5]; // floor

		pnts[16] = verts[1];
		pnts[17] = verts[6];

		pnts[18] = verts[1];
		pnts[19] = verts[0];

		pnts[20] = verts[0];
		pnts[21] = verts[3];

		pnts[22] = verts[0];
		pnts[23] = verts[7];
		setCoordinates(0, pnts);
	}
}
