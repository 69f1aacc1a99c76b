/*
 * Quad geometry for the six faces of the same -1 to +1 cube, four corners per face in 24
 * coordinates, with coordinates only and no normals or colours.
 */
package com.klg.jclass.chart3d.j3d;

import javax.media.j3d.QuadArray;
import javax.vecmath.Point3f;

class JCCubeQA extends QuadArray
{
	public JCCubeQA()
	{
		// QuadArray takes each run of four vertices as one quad, so six faces need 24 vertices.
		super(24, QuadArray.COORDINATES);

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
		// Four vertices per face, six faces
		pnts[0] = verts[1];
		pnts[1] = verts[2];
		pnts[2] = verts[5];
		pnts[3] = verts[6];

		pnts[4] = verts[6];
		pnts[5] = verts[5];
		pnts[6] = verts[4];
		pnts[7] = verts[7];

		pnts[8] = verts[5];
		pnts[9] = verts[2];
		pnts[10] = verts[3];
		pnts[11] = verts[4];

		pnts[12] = verts[4];
		pnts[13] = verts[3];
		pnts[14] = verts[0];
		pnts[15] = verts[7];

		pnts[16] = verts[0];
		pnts[17] = verts[3];
		pnts[18] = verts[2];
		pnts[19] = verts[1];

		pnts[20] = verts[0];
		pnts[21] = verts[1];
		pnts[22] = verts[6];
		pnts[23] = verts[7];

		setCoordinates(0, pnts);
	}

}
