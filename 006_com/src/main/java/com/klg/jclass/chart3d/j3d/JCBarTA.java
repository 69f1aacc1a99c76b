/*
 * Builds one Java 3D TriangleArray for a rectangular bar from a corner, width, height and length,
 * giving every vertex the same color. The constructor works out eight corner points, lists
 * vertices in groups of three, then copies them into coordinate and color arrays. getGeometryArray
 * hands out that array.
 */
package com.klg.jclass.chart3d.j3d;

import java.util.ArrayList;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

class JCBarTA  {
	private TriangleArray triangleArray = null;

	/** Construct a <code>TriangleArray</code> for a bar with the specified
	 * corner, size and color.
	 */
	protected JCBarTA(Point3d corner, double dwidth, double dheight,
		double dlength, Color3f color, boolean topFace, boolean bottomFace) {

		Point3d[] pointList = new Point3d [8];

		// create points for front face
		pointList[0] = new Point3d(corner.x, corner.y, corner.z);
		// The front face lies at z = corner.z and spreads toward +x and -y; e.g. corner (0,0,0),
		// width 2, height 1 gives (0,0,0), (2,0,0), (2,-1,0), (0,-1,0).
		pointList[1] = new Point3d(corner.x + dwidth, corner.y, corner.z);
		pointList[2] = new Point3d(corner.x + dwidth, corner.y - dheight, corner.z);
		pointList[3] = new Point3d(corner.x, corner.y - dheight, corner.z);

		// create points for back face
		Point3d vector = new Point3d(0, 0, dlength);

		// Copies are needed because Point3d.add changes the point in place, which would otherwise
		// move the front points too; with length 3 the example's back points get z = 3.
		pointList[4] = new Point3d(pointList[0]);
		pointList[5] = new Point3d(pointList[1]);
		pointList[6] = new Point3d(pointList[2]);
		pointList[7] = new Point3d(pointList[3]);
		for (int i=4; i < 8; i++) {
			pointList[i].add(vector);
		}

		// Every three consecutive entries make one triangle, and each block below adds twelve
		// entries.
		ArrayList vectorList = new ArrayList();

		// Creates lines for the four corners of the front and back face
		vectorList.add(pointList[1]);
		vectorList.add(pointList[5]);
		vectorList.add(pointList[5]);
		vectorList.add(pointList[2]);
		vectorList.add(pointList[6]);
		vectorList.add(pointList[6]);
		vectorList.add(pointList[3]);
		vectorList.add(pointList[7]);
		vectorList.add(pointList[7]);
		vectorList.add(pointList[0]);
		vectorList.add(pointList[0 + 4]);
		vectorList.add(pointList[0 + 4]);

		// topFace adds twelve vertices over points 4-7 (the z + dlength face) and bottomFace
		// twelve over points 0-3, so coordSize is 12, 24 or 36.
		if (topFace) {
			vectorList.add(pointList[0 + 4]);
			vectorList.add(pointList[1 + 4]);
			vectorList.add(pointList[1 + 4]);
			vectorList.add(pointList[1 + 4]);
			vectorList.add(pointList[2 + 4]);
			vectorList.add(pointList[2 + 4]);
			vectorList.add(pointList[2 + 4]);
			vectorList.add(pointList[3 + 4]);
			vectorList.add(pointList[3 + 4]);
			vectorList.add(pointList[3 + 4]);
			vectorList.add(pointList[0 + 4]);
			vectorList.add(pointList[0 + 4]);
		}

		if (bottomFace) {
			vectorList.add(pointList[0]);
			vectorList.add(pointList[1]);
			vectorList.add(pointList[1]);
			vectorList.add(pointList[1]);
			vectorList.add(pointList[2]);
			vectorList.add(pointList[2]);
			vectorList.add(pointList[2]);
			vectorList.add(pointList[3]);
			vectorList.add(pointList[3]);
			vectorList.add(pointList[3]);
			vectorList.add(pointList[0]);
			vectorList.add(pointList[0]);
		}

		// build coordinate array
		int coordSize = vectorList.size();
		Point3d[] coordList = new Point3d[coordSize];
		vectorList.toArray(coordList);

		// build color array
		Color3f[] colorList = new Color3f [coordSize];
		for (int i=0; i < coordSize; i++) {
			colorList[i] = color;
		}

		triangleArray = new TriangleArray (coordSize,
    GeometryArray.COORDINATES | GeometryArray.COLOR_3);

		triangleArray.setCoordinates(0, coordList);
		triangleArray.setColors(0, colorList);
	}

	protected TriangleArray getGeometryArray() {
		return(triangleArray);
	}
}
