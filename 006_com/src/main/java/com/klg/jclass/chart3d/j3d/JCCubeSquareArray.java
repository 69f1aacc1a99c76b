/*
 * Builds the six rectangular walls of a cube, each with a filled shape and an outline shape under
 * its own transform group, and places each wall using Euler angles plus a translation. After
 * construction, callers can set the filled shapes' polygon offsets on all walls at once, attach
 * textures, turn a wall's image in quarter turns and hang extra branch groups on a wall.
 * addGridLine turns an axis value into outlined quads on walls chosen from the axis id and the
 * plane-mask bits, and addGridObject builds each quad.
 */
package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.JCAxis;
import com.sun.j3d.utils.picking.PickTool;

import javax.media.j3d.Appearance;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Transform3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * The JCCubeSquareArray class represents the six 3D rectangles that
 * make up the square arrangement of a cube.
 */
public class JCCubeSquareArray extends JCBranchGroup
{
	protected static final int NUM_FACES = 6;
	private CubeWall[] cubeWall = new CubeWall[NUM_FACES];
	protected static final int FACE_LEFT	= 0;
	protected static final int FACE_RIGHT	= 1;
	protected static final int FACE_BOTTOM	= 2;
	protected static final int FACE_TOP		= 3;
	protected static final int FACE_FAR		= 4;
	protected static final int FACE_NEAR	= 5;

	protected JCCubeSquareArray(Color3f fillColor, Color3f outlineColor)
	{
		cubeWall[FACE_FAR] = new CubeWall(
								new Vector3d(0, 0, 1),			// surface normal
								new Vector3d(0, 0, 0),			// rotation axis
								new Vector3d(0, 0, -1),			// image angle rotation axis
								fillColor, outlineColor);
	
		cubeWall[FACE_LEFT] = new CubeWall(
								new Vector3d(0, -1, 0),			// surface normal
								new Vector3d(Math.PI/2, 0, Math.PI/2),		// rotation axis
								new Vector3d(-1, 0, 0),			// image angle rotation axis
								fillColor, outlineColor);
	
		cubeWall[FACE_NEAR] = new CubeWall(
								new Vector3d(0, 0, -1),			// surface normal
								new Vector3d(0, Math.PI, Math.PI),			// rotation axis
								new Vector3d(0, 0, 1),			// image angle rotation axis
								fillColor, outlineColor);
	
		cubeWall[FACE_RIGHT] = new CubeWall(
								new Vector3d(0, -1, 0),				// surface normal
								new Vector3d(Math.PI/2, Math.PI, -Math.PI/2),			// rotation axis
								new Vector3d(1, 0, 0),				// image angle rotation axis
								fillColor, outlineColor);
	
		cubeWall[FACE_TOP] = new CubeWall(
								new Vector3d(0, -1, 0),			// surface normal
								new Vector3d(Math.PI/2, 0, 0),		// rotation axis
								new Vector3d(0, 1, 0),			// image angle rotation axis
								fillColor, outlineColor);
	
		cubeWall[FACE_BOTTOM] = new CubeWall(
								new Vector3d(0, 1, 0),			// surface normal
									new Vector3d(-Math.PI/2, 0, 0),	// rotation axis
								new Vector3d(0, -1, 0),			// image angle rotation axis
								fillColor, outlineColor);

		// Only the right and bottom walls get both texture axes flipped, once, before any rotation
		// is applied.
		cubeWall[FACE_RIGHT].flipTextureCoordinates(1);
		cubeWall[FACE_RIGHT].flipTextureCoordinates(2);
		cubeWall[FACE_BOTTOM].flipTextureCoordinates(1);
		cubeWall[FACE_BOTTOM].flipTextureCoordinates(2);

		for (int i = 0; i < NUM_FACES; i++)
		{
			// A zero angle adds nothing to the Euler angles, so this call only writes each wall's
			// starting orientation and translation into its transform group before the group is
			// attached.
			setRotation(i, 0);
			addChild(cubeWall[i].tg);
		}

		compile();
	}

	protected void setPolygonOffset(float polygonOffset)
	{
		for (int i = 0; i < NUM_FACES; i++)
		{
			// A face's PolygonAttributes is created on first use, so later calls and the getters
			// find it.
			Appearance appearance = cubeWall[i].filledCubeFace.getAppearance();
			PolygonAttributes pa = appearance.getPolygonAttributes();
			if (pa == null)
			{
				pa = new PolygonAttributes();
				appearance.setPolygonAttributes(pa);
			}
			pa.setPolygonOffset(polygonOffset);
		}
	}

	protected void setPolygonOffsetFactor(float polygonOffsetFactor)
	{
		for (int i = 0; i < NUM_FACES; i++)
		{
			Appearance appearance = cubeWall[i].filledCubeFace.getAppearance();
			PolygonAttributes pa = appearance.getPolygonAttributes();
			if (pa == null)
			{
				pa = new PolygonAttributes();
				appearance.setPolygonAttributes(pa);
			}
			pa.setPolygonOffsetFactor(polygonOffsetFactor);
		}
	}

	protected float getPolygonOffset()
	{
		float polygonOffset = 0;
		// Reads face 0 (the left wall) alone; the setters write the same value to every face, and
		// 0 is returned while no PolygonAttributes exists.
		Appearance app = cubeWall[0].filledCubeFace.getAppearance();
		PolygonAttributes pa = app.getPolygonAttributes();
		if (pa != null)
		{
			polygonOffset = pa.getPolygonOffset();
		}
		return polygonOffset;
	}

	protected float getPolygonOffsetFactor()
	{
		float polygonOffsetFactor = 0;
		Appearance app = cubeWall[0].filledCubeFace.getAppearance();
		PolygonAttributes pa = app.getPolygonAttributes();
		if (pa != null)
		{
			polygonOffsetFactor = pa.getPolygonOffsetFactor();
		}
		return polygonOffsetFactor;
	}

	protected void applyTexture(int face, JCTexture2D texture)
	{
		// Out-of-range faces are silently ignored here, while getFace and getFaceOutline return
		// null for them.
		if (face > -1 && face < NUM_FACES)
		{
			Appearance appearance = cubeWall[face].filledCubeFace.getAppearance();
			appearance.setTexture(texture);
		}
	}

	protected JCShape3D getFace(int face)
	{
		if (face > -1 && face < 6)
		{
			return cubeWall[face].filledCubeFace;
		}
		return null;
	}

	protected JCShape3D getFaceOutline(int face)
	{
		if (face > -1 && face < 6)
		{
			return cubeWall[face].outlineCubeFace;
		}
		return null;
	}

	protected void setRotation(int face, double angle)
	{
		if (face < 0 || face > 5)
			return;

		// Only whole quarter turns are applied: IEEEremainder(270, 90) is 0, but
		// IEEEremainder(135, 90) is -45, so an angle of 135 returns without changing anything.
		double remainder = Math.IEEEremainder(angle, 90);
		if (remainder != 0) return;

		double radians = Math.toRadians(angle);

		cubeWall[face].setImageAngle(angle);
		// The scaled axis is added to the stored Euler angles, so turns accumulate: two calls of
		// 90 on the far wall each add (0, 0, -PI/2), giving a half turn in total.
		Vector3d newAngle = new Vector3d(cubeWall[face].imageRotationAxis);
		newAngle.scale(radians);
		cubeWall[face].eulerAngles.add(newAngle);
		Transform3D t3d = new Transform3D();
		t3d.setEuler(cubeWall[face].eulerAngles);
		t3d.setTranslation(cubeWall[face].translation);
		cubeWall[face].tg.setTransform(t3d);
	}

	/**
	 * This method and the later face methods have no bounds check, so an index outside 0..5 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected double getRotation(int face)
	{
		return cubeWall[face].getImageAngle();
	}

	protected void setWallImageRotation(int face, double angle)
	{
		if (face < 0 || face > 5)
			return;

		// Records the image angle only: unlike setRotation, it leaves the wall's transform
		// unchanged and accepts any angle.
		cubeWall[face].setImageAngle(angle);
	}

	protected double getWallImageRotation(int face)
	{
		return cubeWall[face].getImageAngle();
	}

	protected void flipWallImage(int face, int axis)
	{
		cubeWall[face].flipTextureCoordinates(axis);
	}

	protected void addObject(int face, JCBranchGroup bg)
	{
		cubeWall[face].addObject(bg);
	}

	protected void clearObjects(int face)
	{
		cubeWall[face].clearObjects();
	}

	private void addGridObject(int face, Point3d[] pnts, Color3f[] clrs)
	{
		JCBranchGroup bgGridLine = new JCBranchGroup();
		QuadArray geom = new QuadArray(4, QuadArray.COORDINATES | QuadArray.COLOR_3);
		geom.setCoordinates(0, pnts);
		geom.setColors(0, clrs);
		JCAppearance app = new JCAppearance();
		JCPolygonAttributes pa = new JCPolygonAttributes();
		// Line mode draws only the quad's edges, with zero polygon offset, and back-face culling
		// drops the quad when its vertices wind clockwise toward the viewer.
		pa.setPolygonMode(PolygonAttributes.POLYGON_LINE);
		pa.setPolygonOffset(0.0f);
		pa.setPolygonOffsetFactor(0.0f);
		pa.setCullFace(PolygonAttributes.CULL_BACK);
		app.setPolygonAttributes(pa);
		JCShape3D shape = new JCShape3D(geom, app);
		shape.setCapability(JCShape3D.ENABLE_PICK_REPORTING);
		// Lets picking report this shape and intersect its actual geometry.
		PickTool.setCapabilities(shape, PickTool.INTERSECT_FULL);
		bgGridLine.addChild(shape);
		cubeWall[face].addObject(bgGridLine);
	}

	protected void addGridLine(JCAxis axis, double value, Color3f color)
	{
		Point3d[] pnts = new Point3d[4];
		Color3f[] clrs = new Color3f[4];
		for (int i = 0; i < clrs.length; i++)
			clrs[i] = new Color3f(color);

		// Axis ids 1, 2 and 3 take the branches below, and any other id adds nothing. Plane-mask
		// bit 1 selects the near and far walls, bit 2 the bottom and top, and bit 4 the right and
		// left. Each quad spans -1 to 1 on one side and ends at value on the other, so its edge at
		// value is the grid line; for a value of 0.5 on axis 1 the corners are (-1,-1), (0.5,-1),
		// (0.5,1) and (-1,1).
		if (1 == axis.getAxisId())
		{
			// project parallel to x into y-z plane
			pnts[3] = new Point3d(-1, 1, 0);
			pnts[2] = new Point3d(value, 1, 0);
			pnts[1] = new Point3d(value, -1, 0);
			pnts[0] = new Point3d(-1, -1, 0);

			if ((axis.getGridLines().getPlaneMask() & 2) > 0)
			{
				addGridObject(FACE_BOTTOM, pnts, clrs);
				addGridObject(FACE_TOP, pnts, clrs);
			}
			if ((axis.getGridLines().getPlaneMask() & 1) > 0)
			{
				addGridObject(FACE_NEAR, pnts, clrs);
				addGridObject(FACE_FAR, pnts, clrs);
			}
		}
		else if (2 == axis.getAxisId())
		{
			// project parallel to y into x-z plane
			if ((axis.getGridLines().getPlaneMask() & 4) > 0)
			{
				pnts[3] = new Point3d(-1, 1, 0);
				pnts[2] = new Point3d(value, 1, 0);
				pnts[1] = new Point3d(value, -1, 0);
				pnts[0] = new Point3d(-1, -1, 0);

				addGridObject(FACE_RIGHT, pnts, clrs);
				addGridObject(FACE_LEFT, pnts, clrs);
			}

			if ((axis.getGridLines().getPlaneMask() & 1) > 0)
			{
				// The near wall's quad ends at -value and the far wall's ends at value, so the two
				// lines mirror each other across y = 0.
				pnts[0] = new Point3d(-1, -value, 0);
				pnts[1] = new Point3d( 1, -value, 0);
				pnts[2] = new Point3d( 1, 1, 0);
				pnts[3] = new Point3d(-1, 1, 0);
	
				addGridObject(FACE_NEAR, pnts, clrs);

				pnts[3] = new Point3d(-1, value, 0);
				pnts[2] = new Point3d( 1, value, 0);
				pnts[1] = new Point3d( 1, -1, 0);
				pnts[0] = new Point3d(-1, -1, 0);
	
				addGridObject(FACE_FAR, pnts, clrs);
			}
		}
		else if (3 == axis.getAxisId())
		{
			// project parallel to z into x-y plane
			pnts[0] = new Point3d(-1, -value, 0);
			pnts[1] = new Point3d( 1, -value, 0);
			pnts[2] = new Point3d( 1, 1, 0);
			pnts[3] = new Point3d(-1, 1, 0);

			if ((axis.getGridLines().getPlaneMask() & 2) > 0)
				addGridObject(FACE_BOTTOM, pnts, clrs);

			if ((axis.getGridLines().getPlaneMask() & 4) > 0)
				addGridObject(FACE_RIGHT, pnts, clrs);

			pnts[3] = new Point3d(-1, value, 0);
			pnts[2] = new Point3d( 1, value, 0);
			pnts[1] = new Point3d( 1, -1, 0);
			pnts[0] = new Point3d(-1, -1, 0);

			if ((axis.getGridLines().getPlaneMask() & 2) > 0)
				addGridObject(FACE_TOP, pnts, clrs);

			if ((axis.getGridLines().getPlaneMask() & 4) > 0)
				addGridObject(FACE_LEFT, pnts, clrs);
		}
	}
} // end of JCCubeSquareArray class
