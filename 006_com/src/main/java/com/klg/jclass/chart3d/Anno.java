package com.klg.jclass.chart3d;

import com.klg.jclass.util.JCNumberUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;

import javax.vecmath.Matrix4d;
import javax.vecmath.Point2d;
import javax.vecmath.Point4d;
import javax.vecmath.Vector3d;

/**
 * Lays out and draws axis labels, ticks and titles around the 3D cube or the 2D projection.
 * Scratch matrices and point arrays are shared fields reused between calls, so one layout or draw
 * pass must finish before another starts.
 */
public class Anno implements Serializable
{
	static final long serialVersionUID = -5542417106751358122L;
// symbolic constants

public static final double TICK_PAD_FACTOR = 0.15;
/**
 * Converts font cube sizes into cube coordinates: a size of 20 becomes 0.04.
 */
public static final double CUBE_SCALE = 0.002;
public static final int NUM_POINTS = 4;
public static final int NUM_VECTORS = 3;

// class data

protected Matrix4d orientationMatrix = null;
protected Matrix4d edgeMatrix = null;
protected Matrix4d justifyMatrix = null;
protected Matrix4d planeMatrixInit = null;
protected Matrix4d compMatrix = null;
protected Matrix4d matrix = null;
protected Matrix4d axisMatrix = null;
protected Point4d points[] = null;
protected Vector3d vectors[] = null;
protected boolean doPicking = false;
protected Point pickPoint = null;
protected JCValueLabel selectedLabel = null;
protected JCChart3dArea area = null;

public Anno ()
{}

public Anno(JCChart3dArea chart3dArea)
{
	area = chart3dArea;
}

// JCChart3dArea management methods

public JCChart3dArea getChart3dArea()
{
	return area;
}

public void setChart3dArea(JCChart3dArea chart3dArea)
{
	area = chart3dArea;
}

// arrays of points and vectors used repeatedly

protected void initializePoints()
{
	// The scratch points are allocated once and reused by many methods, so their contents never
	// survive from one call to the next.
	if (points == null) {
		points = new Point4d[NUM_POINTS];
		for (int i = 0; i < NUM_POINTS; i++)
			points[i] = new Point4d();
	}
	if (vectors == null) {
		vectors = new Vector3d[NUM_VECTORS];
		for (int i = 0; i < NUM_VECTORS; i++)
			vectors[i] = new Vector3d();
	}
}

// utility routine to format annotation

protected String formatAnno (double value, int nfrac)
{
	// A negative digit count is clamped to 0.
	String s = JCNumberUtil.format(value, Math.max(0, nfrac));
	return (s);
}

/**
 * Edges 0-3 run along x at the four combinations of plus or minus y and z. Edges 4-7 and 8-11 are
 * also rotated so their local x runs along y or z. Any other edge gives the identity. The same
 * instance is returned every time, so the next call overwrites it.
 */
public Matrix4d getEdgeMatrix (int edge)
{
	double xscale, yscale, zscale;

	if (edgeMatrix == null)
		edgeMatrix = new Matrix4d();
	edgeMatrix.setIdentity();
	JCPlotCube plotCube = area.getPlotCube();
	xscale = plotCube.getXNormalizedScale();
	yscale = plotCube.getYNormalizedScale();
	zscale = plotCube.getZNormalizedScale();

/* translate to appropriate edge of the cube */

	switch (edge) {
		case 0:
			Transform.translateMatrix(edgeMatrix, 0, -yscale, -zscale);
			break;
		case 1:
			Transform.translateMatrix(edgeMatrix, 0, -yscale, zscale);
			break;
		case 2:
			Transform.translateMatrix(edgeMatrix, 0, yscale, -zscale);
			break;
		case 3:
			Transform.translateMatrix(edgeMatrix, 0, yscale, zscale);
			break;
		case 4:
			Transform.translateMatrix(edgeMatrix, -xscale, 0, -zscale);
			Transform.rotateMatrix(edgeMatrix, Transform.ROTATE_90, 3);
			break;
		case 5:
			Transform.translateMatrix(edgeMatrix, -xscale, 0, zscale);
			Transform.rotateMatrix(edgeMatrix, Transform.ROTATE_90, 3);
			break;
		case 6:
			Transform.translateMatrix(edgeMatrix, xscale, 0, -zscale);
			Transform.rotateMatrix(edgeMatrix, Transform.ROTATE_90, 3);
			break;
		case 7:
			Transform.translateMatrix(edgeMatrix, xscale, 0, zscale);
			Transform.rotateMatrix(edgeMatrix, Transform.ROTATE_90, 3);
			break;
		case 8:
			Transform.translateMatrix(edgeMatrix, -xscale, -yscale, 0);
			Transform.rotateMatrix(edgeMatrix, Transform.ROTATE_270, 2);
			break;
		case 9:
			Transform.translateMatrix(edgeMatrix, -xscale, yscale, 0);
			Transform.rotateMatrix(edgeMatrix, Transform.ROTATE_270, 2);
			break;
		case 10:
			Transform.translateMatrix(edgeMatrix, xscale, -yscale, 0);
			Transform.rotateMatrix(edgeMatrix, Transform.ROTATE_270, 2);
			break;
		case 11:
			Transform.translateMatrix(edgeMatrix, xscale, yscale, 0);
			Transform.rotateMatrix(edgeMatrix, Transform.ROTATE_270, 2);
			break;
	}
	return (edgeMatrix);
}

/*
 *	findEdgeDxDy - return direction to draw annotations on a 2D cube.
 */
protected Point2d findEdgeDxDy (int edge)
{
	// Direction of the edge on screen, from its first endpoint toward its second in Cube.edges.
	Cube cube = area.getCube();
	Point4d cubePoints[] = cube.getCubePoints();

	/* find edge difference and return dx, dy */
	double  dx = cubePoints[Cube.edges [edge] [1]].x -
		     cubePoints[Cube.edges [edge] [0]].x;
	double  dy = cubePoints[Cube.edges [edge] [1]].y -
		     cubePoints[Cube.edges [edge] [0]].y;
	return (new Point2d (dx, dy));
}

/*
 *	findAxisDxDy - return direction to draw annotations on a nonplanar cube.
 */
protected Point2d findAxisDxDy (int edge)
{
	// This matrix is cached until annoInit clears it. Column 0, 1 or 2 is the projected direction
	// of the x, y or z axis, with the y part negated.
	if (compMatrix == null) {
		Transform transform = area.getTransform();
		compMatrix = new Matrix4d(transform.getPerspective());
		compMatrix.mul(transform.getRotation());
	}

	/* find edge difference and return dx, dy */
	double dx = 0;
	double dy = 0;
	switch (edge) {
		case 0:
		case 1:
		case 2:
		case 3:
			dx = compMatrix.m00;
			dy = -compMatrix.m10;
			break;
		case 4:
		case 5:
		case 6:
		case 7:
			dx = compMatrix.m01;
			dy = -compMatrix.m11;
			break;
		case 8:
		case 9:
		case 10:
		case 11:
			dx = compMatrix.m02;
			dy = -compMatrix.m12;
			break;
	}
	return (new Point2d (dx, dy));
}

/*
 *
 * getOrientationMatrix - find matrix to transform annotation on given edge.
 *
 */
public Matrix4d getOrientationMatrix (int edge, Justify justify)
{
	/*
	 * These justification parameters are used for orienting the annotations
	 * so that the user can see the annotations easily.
	 *
	 * Variable meaning
	 * ----------------
	 * vertical         Set true if text is vertical
	 * flip_edge_y      Flip the annotations vertically
	 * spin_title       Spin the title for the edges which are marked 'spin'.
	 * above            Place the annotation above the edge.
	 *
	 */

	/* prepare the orientation matrix */
	Transform transform = area.getTransform();
	Matrix4d rotation = transform.getRotation();

	if (orientationMatrix == null)
		orientationMatrix = new Matrix4d();
	orientationMatrix.setIdentity();

	justify.setFlipX(false);
	justify.setFlipY(false);
	justify.setSpinTitle(false);

	/*
	 * perform low-level transformations to transform a unit cube
	 * such that we can use it to determine the orientation of
	 * annotations
	 */


	if (planeMatrixInit == null) {
		planeMatrixInit = new Matrix4d();
		planeMatrixInit.setIdentity();
		Transform.scaleMatrix(planeMatrixInit, 1, -1, 1);
		planeMatrixInit.mul(transform.getPerspective());
		planeMatrixInit.mul(rotation);
	}
	// matrix is allocated only in annoInit, and edgeMatrix must already hold getEdgeMatrix for
	// this same edge. Both callers set it immediately before calling this method.
	matrix.mul(planeMatrixInit, edgeMatrix);
	initializePoints();
	// The origin and the three unit points are pushed through the edge's screen transform, so
	// vectors[0..2] become the on-screen directions of the edge's local x, y and z axes. Only
	// their depth (z) components are used below.
	points[0].set(0, 0, 0, 1);
	points[1].set(1, 0, 0, 1);
	points[2].set(0, 1, 0, 1);
	points[3].set(0, 0, 1, 1);
	for (int i = 0; i < NUM_POINTS; i++)
		Transform.transformPoint(matrix, points[i]);
	for (int i = 0; i < NUM_VECTORS; i++) {
		vectors[i].set(points[i+1].x - points[0].x, points[i+1].y - points[0].y,
		               points[i+1].z - points[0].z);
		vectors[i].normalize();
	}

	double dx = 0;
	double dy = 0;
	double yz;
	double xz;

	yz = vectors [1].z;
	xz = vectors [2].z;

	switch (edge) {

/*---------------------------------------------------------------------------*
 * 0 - 3.  the edges of the x axis
 *---------------------------------------------------------------------------*/

		case 0:
			justify.setAbove(false);
			dx = rotation.m00;
			dy = rotation.m10;
			// The plane for the text is chosen by comparing the depth parts of vectors[2] and
			// vectors[1]. When xz is smaller in magnitude, the orientation is rotated and the sign
			// of yz decides the flip. Otherwise the orientation is left as is and the sign of xz
			// decides. Each flip also negates dx so the rotation choice below follows the mirrored
			// text.
			if (Math.abs (xz) < Math.abs (yz)) {
				Transform.rotateMatrix(orientationMatrix, Transform.ROTATE_90, 1);
				// Edges rotated with rotateMatrix(..., 2, 1) test -yz, and those rotated with
				// (..., 4, 1) test yz, so the flip test always matches the direction of the
				// rotation.
				if (-yz < 0) {
					justify.setFlipY(true);
					dx = -dx;
				}
			}
			else {
				if (xz < 0) {
					justify.setFlipY(true);
					dx = -dx;
				}
			}
			break;
		case 1:
			justify.setAbove(false);
			dx = rotation.m00;
			dy = rotation.m10;
			if (Math.abs (xz) < Math.abs (yz)) {
				Transform.rotateMatrix(orientationMatrix, Transform.ROTATE_270, 1);
				if (yz < 0) {
					justify.setFlipY(true);
					dx = -dx;
				}
			}
			else {
				if (xz < 0) {
					justify.setFlipY(true);
					dx = -dx;
				}
			}
			break;
		case 2:
			justify.setAbove(true);
			dx = rotation.m00;
			dy = rotation.m10;
			if (Math.abs (xz) < Math.abs (yz)) {
				Transform.rotateMatrix(orientationMatrix, Transform.ROTATE_270, 1);
				if (yz < 0) {
					justify.setFlipY(true);
					dx = -dx;
				}
			}
			else {
				if (xz < 0) {
					justify.setFlipY(true);
					dx = -dx;
				}
			}
			break;
		case 3:
			justify.setAbove(true);
			dx = rotation.m00;
			dy = rotation.m10;
			if (Math.abs (xz) < Math.abs (yz)) {
				Transform.rotateMatrix(orientationMatrix, Transform.ROTATE_90, 1);
				if (-yz < 0) {
					justify.setFlipY(true);
					dx = -dx;
				}
			}
			else {
				if (xz < 0) {
					justify.setFlipY(true);
					dx = -dx;
				}
			}
			break;

/*---------------------------------------------------------------------------*
 * 4 - 7.  the edges of the y axis
 *---------------------------------------------------------------------------*/

		case 4:
			justify.setAbove(true);
			dx = rotation.m01;
			dy = rotation.m11;
			if (Math.abs (xz) < Math.abs (yz)) {
				Transform.rotateMatrix(orientationMatrix, Transform.ROTATE_270, 1);
				if (yz < 0) {
					justify.setFlipY(true);
					dx = -dx;
				}
			}
			else {
				if (xz < 0) {
					justify.setFlipY(true);
					dx = -dx;
				}
			}
			break;
		case 5:
			justify.setAbove(true);
			dx = rotation.m01;
			dy = rotation.m11;
			if (Math.abs (xz) < Math.abs (yz)) {
				Transform.rotateMatrix(orientationMatrix, Transform.ROTATE_90, 1);
				if (-yz < 0) {
					justify.setFlipY(true);
					dx = -dx;
				}
			}
			else {
				if (xz < 0) {
					justify.setFlipY(true);
					dx = -dx;
				}
			}
			break;
		case 6:
			justify.setAbove(false);
			dx = rotation.m01;
			dy = rotation.m11;
			if (Math.abs (xz) < Math.abs (yz)) {
				Transform.rotateMatrix(orientationMatrix, Transform.ROTATE_90, 1);
				if (-yz < 0) {
					justify.setFlipY(true);
					dx = -dx;
				}
			}
			else {
				if (xz < 0) {
					justify.setFlipY(true);
					dx = -dx;
				}
			}
			break;
		case 7:
			justify.setAbove(false);
			dx = rotation.m01;
			dy = rotation.m11;
			if (Math.abs (xz) < Math.abs (yz)) {
				Transform.rotateMatrix(orientationMatrix, Transform.ROTATE_270, 1);
				if (yz < 0) {
					justify.setFlipY(true);
					dx = -dx;
				}
			}
			else {
				if (xz < 0) {
					justify.setFlipY(true);
					dx = -dx;
				}
			}
			break;

/*---------------------------------------------------------------------------*
 * 8 - 11.  the edges of the z axis
 *---------------------------------------------------------------------------*/

		case 8:
			justify.setAbove(false);
			dx = rotation.m02;
			dy = rotation.m12;
			if (Math.abs (xz) < Math.abs (yz)) {
				Transform.rotateMatrix(orientationMatrix, Transform.ROTATE_270, 1);
				if (yz < 0) {
					justify.setFlipY(true);
					dx = -dx;
				}
			}
			else {
				if (xz < 0) {
					justify.setFlipY(true);
					dx = -dx;
				}
			}
			break;
		case 9:
			justify.setAbove(true);
			dx = rotation.m02;
			dy = rotation.m12;
			if (Math.abs (xz) < Math.abs (yz)) {
				Transform.rotateMatrix(orientationMatrix, Transform.ROTATE_90, 1);
				if (-yz < 0) {
					justify.setFlipY(true);
					dx = -dx;
				}
			}
			else {
				if (xz < 0) {
					justify.setFlipY(true);
					dx = -dx;
				}
			}
			break;
		case 10:
			justify.setAbove(false);
			dx = rotation.m02;
			dy = rotation.m12;
			if (Math.abs (xz) < Math.abs (yz)) {
				Transform.rotateMatrix(orientationMatrix, Transform.ROTATE_90, 1);
				if (-yz < 0) {
					justify.setFlipY(true);
					dx = -dx;
				}
			}
			else {
				if (xz < 0) {
					justify.setFlipY(true);
					dx = -dx;
				}
			}
			break;
		case 11:
			justify.setAbove(true);
			dx = rotation.m02;
			dy = rotation.m12;
			if (Math.abs (xz) < Math.abs (yz)) {
				Transform.rotateMatrix(orientationMatrix, Transform.ROTATE_270, 1);
				if (yz < 0) {
					justify.setFlipY(true);
					dx = -dx;
				}
			}
			else {
				if (xz < 0) {
					justify.setFlipY(true);
					dx = -dx;
				}
			}
			break;
		default:
			break;
	}

	/* find rotation angle based on vertical flag and sign of dx, dy */
	int rotate = Transform.ROTATE_NONE; /* 0, 90, 180, 270 degree flag */
	// Vertical text picks ROTATE_90 or ROTATE_270 by the sign of dy, and horizontal text picks
	// ROTATE_NONE or ROTATE_180 by the sign of dx. dx here still carries any negation applied by a
	// flip above.
	if (justify.isVertical())
		rotate = (dy >= 0 ? Transform.ROTATE_90 : Transform.ROTATE_270);
	else
		rotate = (dx >= 0 ? Transform.ROTATE_NONE : Transform.ROTATE_180);

	/* set the id for this edge's rotation */
	justify.setRotate(rotate);

	/* find the on-screen x direction of the edge, taking a flip into account */
	Point2d point = findEdgeDxDy (edge);
	dx = point.x;
	// The spin decision uses the actual projected cube edge, not the rotation columns used for
	// rotate, mirrored when the text was flipped.
	if (justify.doFlipY())
		dx = -dx;

	/* spin the title when the edge runs right to left */
	if (dx < 0)
		justify.setSpinTitle(true);
	else
		justify.setSpinTitle(false);

	return orientationMatrix;
}

/*
 *
 * getJustifyMatrix - return matrix to correctly justify annotations
 *
 */
public Matrix4d getJustifyMatrix (double height, double width, Justify justify)
{
/*
 * Variable usage:
 * ---------------
 * DX, DY      Distance to translate the annotation in both x and y directions,
 *             in world coordinates.
 */
	double dx = 0;
	double dy = 0;
	double easeway = 0;

	// These offsets are in cube units relative to the tick point. For ROTATE_NONE with height
	// 0.04, the label is centred with dy 0.046 and easeway 0.066. For ROTATE_90 with width 0.1,
	// easeway is 0.1 + 0.026 = 0.126. Any other rotate value leaves the offsets and easeway at 0.
	switch (justify.getRotate()) {
		case Transform.ROTATE_NONE:
			dx = -width / 2;
			dy = height * 1.15;
			if (justify.isAbove()) {
				dy = -dy;
			}
			easeway = height * 1.65;
			break;
		case Transform.ROTATE_90:
			dy = height * .65;
			if (justify.isAbove())
				dy = -width - dy;
			easeway = width + height * .65;
			break;
		case Transform.ROTATE_180:
			dx = width / 2;
			dy = height * 1.15;
			if (justify.isAbove())
				dy = -dy;
			easeway = height * 1.65;
			break;
		case Transform.ROTATE_270:
			dy = -height * .65;
			if (!justify.isAbove())
				dy = width - dy;
			easeway = width + height * .65;
			break;
	}
	// The easeway is passed back through justify as a side effect. bound3dAxis and calc2dAnno read
	// it right after this call.
	justify.setEaseway(easeway);
	if (justifyMatrix == null)
		justifyMatrix = new Matrix4d();
	justifyMatrix.setIdentity();

/*---------------------------------------------------------------------------*
 * transformations to position annotation thru justification.
 *---------------------------------------------------------------------------*/
	Transform.translateMatrix(justifyMatrix, dx, dy, 0);
	Transform.rotateMatrix(justifyMatrix, justify.getRotate(), 3);
	if (justify.doFlipY()) {
		Transform.translateMatrix(justifyMatrix, width, 0, 0);
		Transform.rotateMatrix(justifyMatrix, Transform.ROTATE_180, 2);
	}
	return justifyMatrix;
}

/**
 *  cubeTextWidth  -  retrieve the width, in cube coordinates of the
 *                    string to be drawn.
 *
 */

public double cubeTextWidth (Graphics gc, JCAxis axis, String text,
		        boolean is_title, boolean actual)
{
	if (gc == null || axis == null)
		return (0);
	if (text == null || text.length() == 0)
		return (0);
	Font font = (is_title) ? axis.getTitleFont() : axis.getAnnoFont();
	if (font == null)
		return (0);

	Graphics2D g2 = (Graphics2D) gc;
	g2.setFont(font);
	FontRenderContext frc = g2.getFontRenderContext();
	TextLayout layout = new TextLayout(text, font, frc);
	Chart3dAnnoHandler annoHandler = axis.getAnnoHandler();

	Rectangle2D bounds = layout.getBounds();
	int fontCubeSize = 0;
	double height = bounds.getHeight();
	if (is_title)
		fontCubeSize = axis.getTitleFontCubeSize();
	else {
		fontCubeSize = axis.getAnnoFontCubeSize();
		if (actual)
			height = annoHandler.getAnnoHeight();
	}
	// The result is in font-cube-size units, not pixels, and callers multiply it by CUBE_SCALE.
	// For example, bounds of 60 x 12 with fontCubeSize 24 gives 120, or 0.24 in cube coordinates.
	// With actual set, annotations are measured against the handler's common height, the same one
	// cubeDrawString uses, so measured and drawn widths agree.
	return bounds.getWidth() * fontCubeSize / height;
}

/**
 *  cubeDrawString  -  draw the string into a 3d cube.
 *
 */
protected void cubeDrawString (Graphics gc, JCAxis axis,
			   Matrix4d twoFourMatrix,
			   String text, Color foreground, boolean isTitle)
{
	if (gc == null || axis == null)
		return;
	if (text == null || text.length() == 0)
		return;
	Font font = isTitle ? axis.getTitleFont() : axis.getAnnoFont();
	if (font == null)
		return;

	Graphics2D g2 = (Graphics2D) gc;
	// A null foreground falls back to the plot cube's draw foreground.
	g2.setColor(foreground == null ? area.getPlotCube().getDrawForeground() : foreground);
	g2.setFont(font);
	FontRenderContext frc = g2.getFontRenderContext();
	TextLayout layout = new TextLayout(text, font, frc);
	Chart3dAnnoHandler annoHandler = axis.getAnnoHandler();

	Rectangle2D bounds = layout.getBounds();
	int fontCubeSize = 0;
	double height = 0;
	if (isTitle) {
		fontCubeSize = axis.getTitleFontCubeSize();
		height = bounds.getHeight();
	} else {
		fontCubeSize = axis.getAnnoFontCubeSize();
		height = annoHandler.getAnnoHeight();
	}
	// A title is centred vertically on its own glyph bounds. Annotation labels all use the
	// handler's shared shift, so labels of different heights keep one baseline.
	double shift = isTitle ? -bounds.getY() - height / 2 : annoHandler.getAnnoShift();
	AffineTransform at = AffineTransform.getTranslateInstance(
		-bounds.getX(),
		shift);
	Shape shape = layout.getOutline(at);
	PathIterator pi = shape.getPathIterator(null);
	// Converts outline units (pixels from the font) into cube units: a glyph of the reference
	// height comes out fontCubeSize * CUBE_SCALE tall. For example, fontCubeSize 20 and height 10
	// gives scale 0.004, so a 10-pixel glyph becomes 0.04 cube units.
	double scale = fontCubeSize * CUBE_SCALE / height;

	double sx;
	double sy;
	double wd;
	double tx0;
	double ty0;
	double tx1;
	double ty1;
	double tx2;
	double ty2;

	GeneralPath gp = new GeneralPath(pi.getWindingRule());
	while (!pi.isDone()) {
		double coordinates[] = new double[6];
		int type = pi.currentSegment(coordinates);
		switch (type) {
		case PathIterator.SEG_CLOSE:
			gp.closePath();
			break;
		case PathIterator.SEG_MOVETO:
			sx = coordinates[0] * scale;
			sy = coordinates[1] * scale;
			// Each outline point is projected with a homogeneous divide. The text lies in its own
			// z = 0 plane, so the z-column terms drop out and only m30, m31 and m33 form w. Curves
			// map their control points the same way, so the result stays a curve of the same kind.
			wd = 1 / (twoFourMatrix.m30 * sx + twoFourMatrix.m31 * sy +
				  twoFourMatrix.m33);
			tx0 = wd * (twoFourMatrix.m00 * sx + twoFourMatrix.m01 * sy +
				    twoFourMatrix.m03);
			ty0 = wd * (twoFourMatrix.m10 * sx + twoFourMatrix.m11 * sy +
				    twoFourMatrix.m13);
			gp.moveTo((float) tx0, (float) ty0);
			break;
		case PathIterator.SEG_LINETO:
			sx = coordinates[0] * scale;
			sy = coordinates[1] * scale;
			wd = 1 / (twoFourMatrix.m30 * sx + twoFourMatrix.m31 * sy +
				  twoFourMatrix.m33);
			tx0 = wd * (twoFourMatrix.m00 * sx + twoFourMatrix.m01 * sy +
				    twoFourMatrix.m03);
			ty0 = wd * (twoFourMatrix.m10 * sx + twoFourMatrix.m11 * sy +
				    twoFourMatrix.m13);
			gp.lineTo((float) tx0, (float) ty0);
			break;
		case PathIterator.SEG_CUBICTO:
			sx = coordinates[0] * scale;
			sy = coordinates[1] * scale;
			wd = 1 / (twoFourMatrix.m30 * sx + twoFourMatrix.m31 * sy +
				  twoFourMatrix.m33);
			tx0 = wd * (twoFourMatrix.m00 * sx + twoFourMatrix.m01 * sy +
				    twoFourMatrix.m03);
			ty0 = wd * (twoFourMatrix.m10 * sx + twoFourMatrix.m11 * sy +
				    twoFourMatrix.m13);
			sx = coordinates[2] * scale;
			sy = coordinates[3] * scale;
			wd = 1 / (twoFourMatrix.m30 * sx + twoFourMatrix.m31 * sy +
				  twoFourMatrix.m33);
			tx1 = wd * (twoFourMatrix.m00 * sx + twoFourMatrix.m01 * sy +
				    twoFourMatrix.m03);
			ty1 = wd * (twoFourMatrix.m10 * sx + twoFourMatrix.m11 * sy +
				    twoFourMatrix.m13);
			sx = coordinates[4] * scale;
			sy = coordinates[5] * scale;
			wd = 1 / (twoFourMatrix.m30 * sx + twoFourMatrix.m31 * sy +
				  twoFourMatrix.m33);
			tx2 = wd * (twoFourMatrix.m00 * sx + twoFourMatrix.m01 * sy +
				    twoFourMatrix.m03);
			ty2 = wd * (twoFourMatrix.m10 * sx + twoFourMatrix.m11 * sy +
				    twoFourMatrix.m13);
			gp.curveTo((float) tx0, (float) ty0, (float) tx1, (float) ty1,
				   (float) tx2, (float) ty2);
			break;
		case PathIterator.SEG_QUADTO:
			sx = coordinates[0] * scale;
			sy = coordinates[1] * scale;
			wd = 1 / (twoFourMatrix.m30 * sx + twoFourMatrix.m31 * sy +
				  twoFourMatrix.m33);
			tx0 = wd * (twoFourMatrix.m00 * sx + twoFourMatrix.m01 * sy +
				    twoFourMatrix.m03);
			ty0 = wd * (twoFourMatrix.m10 * sx + twoFourMatrix.m11 * sy +
				    twoFourMatrix.m13);
			sx = coordinates[2] * scale;
			sy = coordinates[3] * scale;
			wd = 1 / (twoFourMatrix.m30 * sx + twoFourMatrix.m31 * sy +
				  twoFourMatrix.m33);
			tx1 = wd * (twoFourMatrix.m00 * sx + twoFourMatrix.m01 * sy +
				    twoFourMatrix.m03);
			ty1 = wd * (twoFourMatrix.m10 * sx + twoFourMatrix.m11 * sy +
				    twoFourMatrix.m13);
			gp.quadTo((float) tx0, (float) ty0, (float) tx1, (float) ty1);
			break;
		}
		pi.next();
	}
	g2.fill(gp);
}

/**
 *  drawAnnotation  -  draw an annotation into the 3d cube.
 *
 */
protected void drawAnnotation (Graphics gc, JCAxis axis, Matrix4d twoFourMatrix,
		       JCValueLabel annotation, Justify justify,
		       double h, double w)
{
	initializePoints();

	/* draw tick mark if enabled */
	if (annotation.isTickDrawn() && !doPicking) {
		// The tick runs from the edge point to half a label height, on the side away from the
		// label. Minor ticks are 60% of that: with h 0.04, a major tick is 0.02 and a minor tick
		// 0.012.
		points[0].set(0, 0, 0, 1);
		Transform.transformPoint(twoFourMatrix, points[0]);
		points[1].set(0, justify.isAbove() ? -h / 2 : h / 2, 0, 1);
		if (annotation.isMinorTick())
			points[1].y *= .6;
		Transform.transformPoint(twoFourMatrix, points[1]);
		gc.drawLine((int) Math.round(points[0].x), (int) Math.round(points[0].y),
			    (int) Math.round(points[1].x), (int) Math.round(points[1].y));
	}

	/* draw the annotation */
	if (annotation.isLabelDrawn()) {
		String drawString = annotation.getLabel();
		// An empty label returns here after its tick has already been drawn.
		if (drawString == null || drawString.length() == 0)
			return;
		justifyMatrix = getJustifyMatrix(h, w, justify);
		matrix.mul(twoFourMatrix, justifyMatrix);
		// In picking mode the label box is only hit-tested and nothing is painted. Every label is
		// tested, so when boxes overlap the last one containing the point is selected.
		if (annotation.getBackground() != null || doPicking) {
			// This is the same box boundBox uses: x from 0 to w, and y from -h/2 to h/2 around the
			// baseline.
			points[0].set(0, -h / 2, 0, 1);
			points[1].set(0, h / 2, 0, 1);
			points[2].set(w, h / 2, 0, 1);
			points[3].set(w, -h / 2, 0, 1);
			int xPoints[] = new int[4];
			int yPoints[] = new int[4];
			for (int i = 0; i < 4; i++) {
				Transform.transformPoint(matrix, points[i]);
				xPoints[i] = (int) Math.round(points[i].x);
				yPoints[i] = (int) Math.round(points[i].y);
			}
			if (doPicking) {
				Polygon p = new Polygon(xPoints, yPoints, 4);
				if (p.contains(pickPoint))
					selectedLabel = annotation;
				return;
			}
			gc.setColor(annotation.getBackground());
			gc.fillPolygon(xPoints, yPoints, 4);
			gc.drawPolyline(xPoints, yPoints, 4);
		}
		cubeDrawString(gc, axis, matrix, drawString, annotation.getForeground(), false);
	}
}

/*
 *  boundBox  -  add the transformed corners of a text box to the extents.
 *
 */
protected void boundBox (Matrix4d twoFourMatrix, double h, double w,
		 Extents extents)
{
	initializePoints();
	points[0].set(0, -h / 2, 0, 1);
	points[1].set(0, h / 2, 0, 1);
	points[2].set(w, h / 2, 0, 1);
	points[3].set(w, -h / 2, 0, 1);
	for (int i = 0; i < 4; i++) {
		Transform.transformPoint(twoFourMatrix, points[i]);
		extents.checkXYExtents(points[i].x, points[i].y);
	}
}

/*
 *  boundText  -  do extents checking for a string.
 *
 */
protected void boundText (Graphics gc, JCAxis axis, Matrix4d twoFourMatrix, String text,
		  double offset, Extents extents, Justify justify)
{
	double width = cubeTextWidth(gc, axis, text, false, true) * CUBE_SCALE;
	double height = axis.getAnnoFontCubeSize() * CUBE_SCALE;

	justifyMatrix = getJustifyMatrix(height, width, justify);
	/*
	 * scale and translate from one point to another, and then use
	 * the justification matrix to change the way the text is
	 * displayed
	 */
	matrix.set(twoFourMatrix);
	Transform.translateMatrix(matrix, offset, 0, 0);
	matrix.mul(orientationMatrix);
	Transform.scaleMatrix(matrix, 1, -1, 1);
	matrix.mul(justifyMatrix);
	boundBox(matrix, height, width, extents);
}

/*
 *  boundTitle  -  do extents checking for an axis title.
 *
 */
protected void boundTitle (Graphics gc, JCAxis axis, Matrix4d twoFourMatrix, String text,
	           Extents extents, Justify justify)
{
	double width = cubeTextWidth(gc, axis, text, true, true) * CUBE_SCALE;
	double height = axis.getTitleFontCubeSize() * CUBE_SCALE;

	// twoFourMatrix is changed in place; callers pass the scratch matrix.
	Transform.translateMatrix(twoFourMatrix, -width / 2, 0, 0);

	/*
	 * now take care of the setting of flip_edge_x and flip_edge_y
	 */
	if (justify.doFlipY()) {
		Transform.translateMatrix(twoFourMatrix, width, 0, 0);
		Transform.rotateMatrix(twoFourMatrix, Transform.ROTATE_180, 2);
	}
	if (justify.doFlipX())
		Transform.rotateMatrix(twoFourMatrix, Transform.ROTATE_180, 1);
	boundBox(twoFourMatrix, height, width, extents);
}

/**
 *  guessLongestAnnotation  -  estimate space needed for the longest annotation.
 */
protected double guessLongestAnnotation (Graphics gc, JCAxis axis)
{
	/* get a rough estimate of the value of each annotation, and then use
	 * that to find the min and step data for the axis.  Knowing the
	 * anno_min and the anno_max value, we can get the width of each,
	 * and take the largest.
	 */
	double min = axis.getAnnoMin();
	double max = axis.getAnnoMax();
	axis.setNFrac(JCChart3dUtil.nicePrecision(max - min));
	Chart3dAnnoHandler annoHandler = axis.getAnnoHandler();

	// Samples one value a tenth of the nice range in from each end and keeps the wider label. This
	// also sets the axis nFrac as a side effect.
	double i = JCChart3dUtil.niceNum(min, false) + JCChart3dUtil.niceNum(max - min, false)/10;
	JCValueLabel vLabel = annoHandler.getLabelFromValue(i, true, true, false, false);
	// The "00" prefix widens the estimate by two digits.
	String s = "00" + vLabel.getLabel();
	double w1 = cubeTextWidth(gc, axis, s, false, false);
	i = JCChart3dUtil.niceNum(max, true) - JCChart3dUtil.niceNum(max - min, false)/10;
	vLabel = annoHandler.getLabelFromValue(i, true, true, false, false);
	s = "00" + vLabel.getLabel();
	double w2 = cubeTextWidth(gc, axis, s, false, false);
	return Math.max(w1, w2);
}

/**
 *  calcAxisBounds  -  given some data and an axis, calculate the following:
 *                     1) maximum and minimum value of data
 *                     2) step and number of subdivisions
 */
protected void calcAxisBounds (JCAxis axis, double anno_len, double length, double pad,
	           boolean tight, double minData, double maxData)
{
	// the number of axis ticks to give to the user.
	int nTicks = 2;

	// The test is false when pad * anno_len is too small to change 1 in double precision, which
	// keeps the division away from zero; nTicks then stays 2. For example, length 2, anno_len 0.04
	// and pad 1.5 give ceil(2.04 / 0.06) = 34 ticks.
	if (1 + pad * anno_len != 1)
		nTicks = (int) Math.round(JCChart3dUtil.ceil((length + anno_len) / (pad*anno_len)));
	if (nTicks < 2)
		nTicks = 2;

/*---------------------------------------------------------------------------*
 * Calculate Tick marks:
 *---------------------------------------------------------------------------*/

	// the range of the data
	double range = maxData - minData;

	// small fraction of the range used to nudge the data inward
	double micro_range = range/2000;

	// the resulting axis step
	double step = Double.MAX_VALUE;

	// the resulting number of decimal digits to display
	int nFrac = 0;

	// check to make sure we don't have a zero range.  if so, just pad the
	// plot by 1
	if ((1 + range) == 1) {
		step = 2;
		minData -= 1;
		maxData += 1;
	}
	else {

		// given approximate range for nticks, find the closest NICE number.
		// We first find the NICE number via rounding and test the fit to
		// see if it still spans our data.  if not, we recalculate the NICE
		// number from half the range.
		double mul = JCChart3dUtil.niceNum(range / (nTicks - 1), true);

		// If rounding to a nice number overshoots the whole range, the step is taken from half the
		// range instead, so at least two steps span the data.
		if (mul > range)
			mul = JCChart3dUtil.niceNum(range / 2, true);

		// h_mul is half our resulting NICE step.  We use this to determine
		// the resulting min and max values
		double hmul = mul / 2;

		// the step for the axis
		step = mul;

		// get the floor and ceiling of the minimum and maximum data values.
		// We use this to fit nice axis values to the data we have.
		double lo = minData;
		double hi = maxData;

		// if tight is not on, calculate the NICE min and NICE max
		// data needed by the axis.
		if (!tight) {
			// lo and hi snap outward to multiples of half a step. micro_range (range / 2000)
			// nudges the data inward first, so a value lying on, or a rounding error past, a
			// boundary does not add a whole extra half step. For example, data 0 to 9.7 with step
			// 2 (hmul 1) gives lo 0 and hi 10.
			lo = hmul * JCChart3dUtil.floor((minData + micro_range) / hmul);
			hi = hmul * JCChart3dUtil.ceil((maxData - micro_range) / hmul);
		}

		// if the computed lo or hi lies too far outside the data, snap it
		// back to the data
		if ((minData - lo) >= hmul / 2)
			lo = minData;

		if ((hi - maxData) >= hmul / 2)
			hi = maxData;

		// set the computed values
		minData = lo;
		maxData = hi;

		// now set the number of decimal places.  If the step is large,
		// like 20, then we have no need for decimals.  If, however,
		// the step is very small, like .25, then we may want 2 decimal
		// places.
		nFrac = JCChart3dUtil.nDigits(mul);
	}
	axis.setAnnoMin(minData);
	axis.setAnnoMax(maxData);
	axis.setAnnoStep(step);
	axis.setNFrac(nFrac);
}

public void determineVertical (int edge, Justify justify)
{
	JCAxis axis = null;

	justify.setVertical(true);
	switch (edge) {
		case 0:
			axis = area.getAxis(JCAxis.AXIS_X);
			break;
		case 4:
			axis = area.getAxis(JCAxis.AXIS_Y);
			break;
		case 8:
			axis = area.getAxis(JCAxis.AXIS_Z);
			break;
	}

	// multi-line annotations on a non-automatic axis stay vertical
	if (axis != null && axis.getMaxAnnoLength() > 1 &&
	    axis.getAnnotationMethod() != JCAxis.ANNOTATION_VALUES)
		return;
	boolean annotateEdge[] = area.getCube().getAnnotateEdge();
	int n = 0;
	// edge must be the first edge of its axis (0, 4 or 8), because the next three edges are
	// counted with it. If exactly one edge is annotated, its real projected direction is used.
	// Otherwise the axis direction from the combined matrix is used.
	for (int i = edge; i <= edge+3; i++)
		if (annotateEdge[i])
			n++;
	Point2d point = null;
	if (n == 1)
		point = findEdgeDxDy(edge);
	else
		point = findAxisDxDy(edge);
	if (point != null)
		justify.setVertical(Math.abs(point.y) > Math.abs(point.x));
}

/*
 * for the automatic charts, calculate the extents for the particular axis.
 *
 * XXX - notice how we set up annotation here which is not the best of software
 *       design.
 */
public void extendAxisDataport (Graphics gc, JCAxis axis,
				JCBox dataport, double scale, boolean tight, boolean vertical,
				double minAxis, double maxAxis)
{
	// Only axes with annotation method ANNOTATION_VALUES get their dataport extended here.
	if (axis.getAnnotationMethod() != JCAxis.ANNOTATION_VALUES)
		return;

	// if horizontal, then guess which annotation will be the longest
	// and weight that so that the final value corresponds to that
	// to spread the axis without overflowing the cube
	double annoLength = 0;
	if (vertical) {
		annoLength = axis.getAnnoFontCubeSize() * CUBE_SCALE;
		calcAxisBounds(axis, annoLength, 2 * scale, 2, tight, minAxis, maxAxis);
	}
	else {
		annoLength = guessLongestAnnotation(gc, axis) * CUBE_SCALE;
		calcAxisBounds(axis, annoLength, 2 * scale, 1.5, tight, minAxis, maxAxis);
	}

	// now, use the calculated data to make actual annotations to help
	// spread out the axes
 	axis.getAnnoHandler().makeAnnotations(gc, this);
	minAxis = axis.getAnnoMin();
	maxAxis = axis.getAnnoMax();
	double minTick = minAxis;
	double maxTick = maxAxis;

	// the value labels may be empty.  Just ignore things in this
	// case.  If not, then go through the annotations and get the
	// smallest and biggest value.  Then, we calculate the x values
	// of the next/prior annotation and compare with plot min/max.
	ArrayList valueLabels = axis.getAnnoHandler().getValueLabels();
 	if (valueLabels == null || valueLabels.size() == 0)
		return;
	double minPos = Double.MAX_VALUE;
	double maxPos = -Double.MAX_VALUE;
	String minLabel = null;
	String maxLabel = null;
	for (int i = 0; i < valueLabels.size(); i++) {
		JCValueLabel vLabel = (JCValueLabel) valueLabels.get(i);
		double value = vLabel.getValue();
		String label = vLabel.getLabel();
		if (minAxis <= value && value <= maxAxis &&
		    vLabel.isLabelDrawn()) {
			// Maps minAxis to -scale and maxAxis to +scale. For example, axis 0 to 10, scale 1 and
			// value 5 give pos 0.
			double pos = scale * (1 - 2 * (maxAxis - value) / (maxAxis - minAxis));
			if (pos < minPos) {
				minPos = pos;
				minLabel = label;
			}
			if (pos > maxPos) {
				maxPos = pos;
				maxLabel = label;
			}
		}
	}
	if (minPos != Double.MAX_VALUE && !tight) {

		// have min and max annotations -- find string width
		annoLength = cubeTextWidth(gc, axis, minLabel + ".", false, true) * CUBE_SCALE;
		double projVal = minPos - annoLength / 2;
		if (projVal < -scale) {

			// gotta extend the plot.
			double value = (projVal - scale) * (maxAxis - minAxis) /
				(2 * scale) + maxAxis;
			minTick = Math.min(minTick, value);
		}
		annoLength = cubeTextWidth(gc, axis, maxLabel + ".", false, true) * CUBE_SCALE;
		projVal = maxPos + annoLength / 2;
		if (projVal > scale) {

			// gotta extend the plot
			double value = (projVal - scale) * (maxAxis - minAxis) /
				(2 * scale) + maxAxis;
			maxTick = Math.max(maxTick, value);
		}
	}
	// The dataport only ever grows here: the low end takes the smaller of its current value and
	// minTick, and the high end the larger of its current end and maxTick.
	switch (axis.getAxisId()) {
		case JCAxis.AXIS_X:
			maxTick = Math.max(maxTick, dataport.x + dataport.width);
			dataport.x = Math.min(minTick, dataport.x);
			minTick = dataport.x;
			dataport.width = maxTick - dataport.x;
			break;
		case JCAxis.AXIS_Y:
			maxTick = Math.max(maxTick, dataport.y + dataport.height);
			dataport.y = Math.min(minTick, dataport.y);
			minTick = dataport.y;
			dataport.height = maxTick - dataport.y;
			break;
		case JCAxis.AXIS_Z:
			maxTick = Math.max(maxTick, dataport.z + dataport.depth);
			dataport.z = Math.min(minTick, dataport.z);
			minTick = dataport.z;
			dataport.depth = maxTick - dataport.z;
			break;
	}
}

public boolean adjustDataport (Graphics gc, JCAxis axis, JCBox dataport,
			       int startEdge, double scale, boolean tight,
			       Justify justify,
			       double minAxis, double maxAxis)
{
	boolean annotateEdge[] = area.getCube().getAnnotateEdge();
	if (annotateEdge[startEdge] ||
	    annotateEdge[startEdge+1] ||
	    annotateEdge[startEdge+2] ||
	    annotateEdge[startEdge+3])
		extendAxisDataport(gc, axis, dataport, scale, tight, justify.isVertical(),
			minAxis, maxAxis);
	// Returns false in every case, so bound3dAxis does not rebuild annotations after extending the
	// dataport.
	return false;
}

/**
 *  bound3dAxis  -  compute the annotation and title extents of a 3d axis.
 *
 */
protected void bound3dAxis (Graphics gc, JCAxis axis, Matrix4d twoFourMatrix, Extents extents,
		    JCBox dataport)
{
	// pre-compute the extents for the dataport bounds
	JCPlotCube plotCube = area.getPlotCube();

	boolean annotateEdge[] = area.getCube().getAnnotateEdge();
	Chart3dDataView dataView = area.getChart3d().getDataView(0);
	Justify justify = new Justify();

	int startEdge = -1;
	double scale = 1;
	boolean tight = false;
	switch (axis.getAxisId()) {
		case JCAxis.AXIS_X:
			startEdge = 0;
			scale = plotCube.getXNormalizedScale();
			break;
		case JCAxis.AXIS_Y:
			startEdge = 4;
			scale = plotCube.getYNormalizedScale();
			break;
		case JCAxis.AXIS_Z:
			startEdge = 8;
			scale = plotCube.getZNormalizedScale();
			// On the z axis, tightness depends on the chart type of data view 0.
			tight = (dataView.getChartType() == JCChart3d.BAR);
			break;
		default:
			return;
	}
	double minAxis = axis.getAnnoMin();
	double maxAxis = axis.getAnnoMax();

	/*
	 * if the axis is not Auto, make its annotations now.
	 * Otherwise the dataport is adjusted for the axis first.
	 */
	boolean makeAnno = true;
	if (axis.getAnnotationMethod() != JCAxis.ANNOTATION_VALUES) {
 		axis.getAnnoHandler().makeAnnotations(gc, this);
		axis.calcMaxAnnoLength();
		makeAnno = false;
	}
	determineVertical(startEdge, justify);
	if (axis.getAnnotationMethod() == JCAxis.ANNOTATION_VALUES)
		makeAnno = adjustDataport(gc, axis, dataport, startEdge, scale,
					tight,
					justify, minAxis, maxAxis);
	if (annotateEdge[startEdge] ||
	    annotateEdge[startEdge+1] ||
	    annotateEdge[startEdge+2] ||
	    annotateEdge[startEdge+3]) {

		/*
		 * now recompute the axis bounds and annotations if requested.
		 */
		if (makeAnno) {
			double annoLength = 0;
			// if horizontal, then guess which annotation will be
			// the longest and weight that so that the final
			// value corresponds to that
			// to spread the axis without overflowing the cube
			if (justify.isVertical()) {
				annoLength = axis.getAnnoFontCubeSize() * CUBE_SCALE;
				calcAxisBounds(axis, annoLength, 2 * scale, 2, tight,
					       minAxis, maxAxis);
			}
			else {
				annoLength = guessLongestAnnotation(gc, axis) * CUBE_SCALE;
				calcAxisBounds(axis, annoLength, 2 * scale, 1.5, tight,
					       minAxis, maxAxis);
			}

			// now, use the calculated data to make actual annotations to help
			// spread out the axes
	 		axis.getAnnoHandler().makeAnnotations(gc, this);
		}
	minAxis = axis.getAnnoMin();
	maxAxis = axis.getAnnoMax();
	for (int edge = startEdge; edge <= startEdge + 3; edge++) {
		if (annotateEdge[edge]) {
			// get the transformation to move along this edge
			edgeMatrix = getEdgeMatrix(edge);
			orientationMatrix = getOrientationMatrix (edge, justify);
			axisMatrix.mul(twoFourMatrix, edgeMatrix);

			// store each annotation's easeway.  The axis will take
			// the largest of these to use as the annotation easeway
			double easeway = 0;

			ArrayList valueLabels = axis.getAnnoHandler().getValueLabels();
			if (valueLabels == null || valueLabels.size() == 0)
				continue;

			// for each annotation that we have, add its box to the extents
			for (int i = 0; i < valueLabels.size(); i++) {
				JCValueLabel vLabel = (JCValueLabel) valueLabels.get(i);
				double value = vLabel.getValue();
				String label = vLabel.getLabel();
				// get the extents needed for this annotation --
				// size the extents
				if (minAxis <= value && value <= maxAxis &&
				    vLabel.isLabelDrawn()) {
					double pos = scale * (1 - 2 * (maxAxis - value) / (maxAxis - minAxis));

					// do the anno bounding box
					boundText(gc, axis, axisMatrix, label, pos, extents, justify);

					// take the max of the easeway
					easeway = Math.max(justify.getEaseway(), easeway);
				}
			}

			/* bound the axis title */
			if (axis.getTitle() != null) {
				// add on the title height
				easeway += axis.getTitleFontCubeSize() * CUBE_SCALE;
				axis.setAnnoEaseway(easeway);
				// Labels above the edge push the title the other way.
				if (justify.isAbove())
					easeway = -easeway;

				/* move down as far as we need to!!! */
				matrix.mul(axisMatrix, orientationMatrix);
				Transform.scaleMatrix(matrix, 1, -1, 1);
				Transform.translateMatrix(matrix, 0, easeway, 0);

				/* bound the axis title now */
				boundTitle(gc, axis, matrix, axis.getTitle(), extents, justify);
			}
		}
	}
	}
}

/*
 *  draw3dAxis  -  draw the annotations and title of a 3d axis.
 *
 */
protected void draw3dAxis (Graphics gc, JCAxis axis, Matrix4d twoFourMatrix)
{
	JCPlotCube plotCube = area.getPlotCube();

	boolean annotateEdge[] = area.getCube().getAnnotateEdge();
	Justify justify = new Justify();
	int startEdge = -1;
	double scale = 1;
	switch (axis.getAxisId()) {
		case JCAxis.AXIS_X:
			startEdge = 0;
			scale = plotCube.getXNormalizedScale();
			break;
		case JCAxis.AXIS_Y:
			startEdge = 4;
			scale = plotCube.getYNormalizedScale();
			break;
		case JCAxis.AXIS_Z:
			startEdge = 8;
			scale = plotCube.getZNormalizedScale();
			break;
		default:
			return;
	}
	double height = axis.getAnnoFontCubeSize() * CUBE_SCALE;

	determineVertical(startEdge, justify);

	for (int edge = startEdge; edge <= startEdge + 3; edge++) {
		if (annotateEdge[edge]) {
			double minAxis = axis.getAnnoMin();
			double maxAxis = axis.getAnnoMax();
			double minData = axis.getDataportMin();
			double maxData = axis.getDataportMax();

			// get the transformation to move along this edge
			edgeMatrix = getEdgeMatrix(edge);
			orientationMatrix = getOrientationMatrix (edge, justify);
			axisMatrix.mul(twoFourMatrix, edgeMatrix);

			ArrayList valueLabels = axis.getAnnoHandler().getValueLabels();
			if (valueLabels == null || valueLabels.size() == 0)
				continue;

			// draw each annotation within the axis range
			for (int i = 0; i < valueLabels.size(); i++) {
				JCValueLabel vLabel = (JCValueLabel) valueLabels.get(i);
				double value = vLabel.getValue();
				if (minAxis <= value && value <= maxAxis) {
					String label = vLabel.getLabel();
					matrix.set(axisMatrix);
					// move to the annotation's position along the edge
					double pos = (2 * (value - minData) / (maxData - minData) - 1) * scale;
					Transform.translateMatrix(matrix, pos, 0, 0);
					matrix.mul(orientationMatrix);
					Transform.scaleMatrix(matrix, 1, -1, 1);

					double width = cubeTextWidth(gc, axis, label, false, true) * CUBE_SCALE;
					drawAnnotation (gc, axis, matrix, vLabel, justify, height, width);
				}
			}

			/* draw the axis title */
			if (axis.getTitle() != null && !doPicking) {
				matrix.mul(axisMatrix, orientationMatrix);
				Transform.scaleMatrix(matrix, 1, -1, 1);
				/*
				 * calculate the centered position so that the string is
				 * in "the middle" of this appropriate edge of the drawmatrix
				 */

 				/* move down as far as we need to!!! */
				double width = cubeTextWidth(gc, axis, axis.getTitle(), true, true) * CUBE_SCALE;
				double easeway = axis.getAnnoEaseway();
				// Same sign rule as bound3dAxis uses for the easeway.
				if (justify.above)
					easeway = -easeway;
				Transform.translateMatrix(matrix, -width / 2, easeway, 0);

				// The spin is applied before the flip, and both pivot about the title's far end.
				if (justify.doSpinTitle()) {
					Transform.translateMatrix(matrix, width, 0, 0);
					Transform.rotateMatrix(matrix, Transform.ROTATE_180, 3);
				}
				if (justify.doFlipY()) {
					Transform.translateMatrix(matrix, width, 0, 0);
					Transform.rotateMatrix(matrix, Transform.ROTATE_180, 2);
				}
				if (justify.doFlipX())
					Transform.rotateMatrix(matrix, Transform.ROTATE_180, 1);

				/* draw the axis title now */
				cubeDrawString(gc, axis, matrix, axis.getTitle(), null, true);
			}
		}
	}
}

protected void draw2dAxis (Graphics gc, JCAxis axis, Matrix4d twoFourMatrix)
{
	JCPlotCube plotCube = area.getPlotCube();
	double xScale = plotCube.getXNormalizedScale();
	double yScale = plotCube.getYNormalizedScale();

	Justify justify = new Justify();
	justify.setFlipX(false);
	justify.setFlipY(false);
	boolean isXAxis;

	switch (axis.getAxisId()) {
		case JCAxis.AXIS_X:
			isXAxis = true;
			justify.setAbove(false);
			justify.setRotate(Transform.ROTATE_NONE);
			break;
		case JCAxis.AXIS_Y:
			isXAxis = false;
			justify.setAbove(true);
			justify.setRotate(Transform.ROTATE_90);
			break;
		default:
			return;
	}
	double height = axis.getAnnoFontCubeSize() * CUBE_SCALE;
	double titleHeight = axis.getTitleFontCubeSize() * CUBE_SCALE;

	if (!axis.isShowing())
		return;

	double minAxis = axis.getAnnoMin();
	double maxAxis = axis.getAnnoMax();
	ArrayList valueLabels = axis.getAnnoHandler().getValueLabels();
	if (valueLabels != null && valueLabels.size() > 0) {
		for (int i = 0; i < valueLabels.size(); i++) {
			JCValueLabel vLabel = (JCValueLabel) valueLabels.get(i);
			double value = vLabel.getValue();
			String label = vLabel.getLabel();
			// draw each annotation within the axis range
			if (minAxis <= value && value <= maxAxis) {
				double width = cubeTextWidth(gc, axis, label, false, true) * CUBE_SCALE;
				axisMatrix.set(twoFourMatrix);
				double xTrans;
				double yTrans;
				// Maps the value onto -1 .. 1 along the plot box side.
				double pos = 2 * (value - minAxis) / (maxAxis - minAxis) - 1;
				if (isXAxis) {
					// bottom edge of plot box
					xTrans = pos * xScale;
					yTrans = -yScale;
				}
				else {
					// left edge of plot box
					xTrans = -xScale;
					yTrans = pos * yScale;
				}
				Transform.translateMatrix(axisMatrix, xTrans, yTrans, 0);
				Transform.scaleMatrix(axisMatrix, 1, -1, 1);
				if (!isXAxis)
					Transform.rotateMatrix(axisMatrix, Transform.ROTATE_270, 3);

				drawAnnotation (gc, axis, axisMatrix, vLabel, justify, height, width);
			}
		}
	}
	if (axis.getTitle() != null && !doPicking) {
		double width = cubeTextWidth(gc, axis, axis.getTitle(), true, true) * CUBE_SCALE;
		axisMatrix.set(twoFourMatrix);
		Transform.scaleMatrix(axisMatrix, 1, -1, 1);
		double xTrans;
		double yTrans;
		if (isXAxis) {
			xTrans = -width / 2;
			// The title sits below the labels: yScale plus the stored easeway plus half the title
			// height. For example, 1 + 0.076 + 0.025 = 1.101.
			yTrans = yScale + axis.getAnnoEaseway() + titleHeight / 2;
		}
		else {
			xTrans = -xScale - axis.getAnnoEaseway() - titleHeight / 2;
			yTrans = width / 2;
		}

		Transform.translateMatrix(axisMatrix, xTrans, yTrans, 0);
		if (!isXAxis)
			Transform.rotateMatrix(axisMatrix, Transform.ROTATE_270, 3);
		cubeDrawString (gc, axis, axisMatrix, axis.getTitle(), null, true);
	}
}

protected void annoInit()
{
	// The cached matrices are dropped so changes to the view transform since the last layout are
	// picked up. matrix and axisMatrix are kept as scratch space and must exist before any bound
	// or draw call.
	orientationMatrix = null;
	edgeMatrix = null;
	justifyMatrix = null;
	planeMatrixInit = null;
	compMatrix = null;
	if (matrix == null || axisMatrix == null) {
		matrix = new Matrix4d();
		axisMatrix = new Matrix4d();
	}
}

/**
 * Layout must run before drawing, because annoInit allocates the scratch matrices the draw methods
 * use.
 */
protected void calcAnno(Graphics gc, JCBox viewport, JCBox dataport)
{
	annoInit();
	if (area.getChart3d().isProjection())
		calc2dAnno(gc, viewport, dataport);
	else
		calc3dAnno(gc, viewport, dataport);
}

protected void calc3dAnno(Graphics gc, JCBox viewport, JCBox dataport)
{
	Cube cube = area.getCube();
	cube.calc3DAnnoEdges();
	Point4d cubePoints[] = cube.getCubePoints();

	Extents extents = new Extents();
	// The extents start from the eight projected cube corners, then grow to cover the labels and
	// titles.
	for (int i = 0; i < 8; i++)
		extents.checkXYExtents(cubePoints[i].x, cubePoints[i].y);

	/* calculate the anno limits so that we know what frame we are dealing with */
	Chart3dDataView dataView = area.getChart3d().getDataView(0);
	Chart3dData data = dataView.getElevationData();
	data.calcAnnoLimits();

	/* get the dataport limits for all of the axes */
	JCAxis xAxis = area.getAxis(JCAxis.AXIS_X);
	JCAxis yAxis = area.getAxis(JCAxis.AXIS_Y);
	JCAxis zAxis = area.getAxis(JCAxis.AXIS_Z);

	dataport.x = xAxis.getAnnoMin();
	dataport.y = yAxis.getAnnoMin();
	dataport.z = zAxis.getAnnoMin();

	dataport.width =  xAxis.getAnnoMax() -  xAxis.getAnnoMin();
	dataport.height = yAxis.getAnnoMax() -  yAxis.getAnnoMin();
	dataport.depth =  zAxis.getAnnoMax() -  zAxis.getAnnoMin();

	/* prepare the text transformation matrix  */
	Transform transform = area.getTransform();
	Matrix4d textMatrix = new Matrix4d();
	textMatrix.setIdentity();
	// The y axis is flipped before projection, so the extents come out y-negated. That is why
	// viewport.y takes -getYMax() here, while calc2dAnno uses getYMin().
	Transform.scaleMatrix(textMatrix, 1, -1, 1);
	textMatrix.mul(transform.getPerspective());
	textMatrix.mul(transform.getRotation());

	/* compute annotation extents, set lengths and update the dataport */
	bound3dAxis(gc, zAxis, textMatrix, extents, dataport);
	bound3dAxis(gc, xAxis, textMatrix, extents, dataport);
	bound3dAxis(gc, yAxis, textMatrix, extents, dataport);

	/* set the dataport extents */
	xAxis.setDataportMin(dataport.x);
	yAxis.setDataportMin(dataport.y);
	zAxis.setDataportMin(dataport.z);
	xAxis.setDataportMax(dataport.x + dataport.width);
	yAxis.setDataportMax(dataport.y + dataport.height);
	zAxis.setDataportMax(dataport.z + dataport.depth);

	/* set the viewport extents */
	viewport.x = extents.getXMin();
	viewport.y = -extents.getYMax();
	viewport.width = extents.getXMax() - extents.getXMin();
	viewport.height = extents.getYMax() - extents.getYMin();
}

public void draw3dAnno(Graphics gc)
{
	if (gc == null)
		return;

	JCPlotCube plotCube = area.getPlotCube();
	gc.setColor(plotCube.getDrawForeground());

/*---------------------------------------------------------------------------*
 *  Draw the axis labels: z axis first, then x, then y.
 *---------------------------------------------------------------------------*/

	Transform transform = area.getTransform();
	Matrix4d textView = transform.getTextView();
	draw3dAxis(gc, area.getAxis(JCAxis.AXIS_Z), textView);
	draw3dAxis(gc, area.getAxis(JCAxis.AXIS_X), textView);
	draw3dAxis(gc, area.getAxis(JCAxis.AXIS_Y), textView);
}

protected void calc2dAnno(Graphics gc, JCBox viewport, JCBox dataport)
{
	Cube cube = area.getCube();
	cube.calc2DAnnoEdges();

	JCPlotCube plotCube = area.getPlotCube();
	double xScale = plotCube.getXNormalizedScale();
	double yScale = plotCube.getYNormalizedScale();
	// In 2D the extents start as the plot box, plus or minus the normalized scales.
	Extents extents = new Extents(-xScale, xScale, -yScale, yScale);

	/* calculate the anno limits so that we know what frame we are dealing with */
	Chart3dDataView dataView = area.getChart3d().getDataView(0);
	Chart3dData data = dataView.getElevationData();
	data.calcAnnoLimits();

	/* get the dataport limits for all of the axes */
	JCAxis xAxis = area.getAxis(JCAxis.AXIS_X);
	JCAxis yAxis = area.getAxis(JCAxis.AXIS_Y);
	JCAxis zAxis = area.getAxis(JCAxis.AXIS_Z);

	dataport.x = xAxis.getAnnoMin();
	dataport.y = yAxis.getAnnoMin();
	// Projection has no depth, so the z dataport collapses to zero.
	dataport.z = 0;

	dataport.width =  xAxis.getAnnoMax() -  xAxis.getAnnoMin();
	dataport.height = yAxis.getAnnoMax() -  yAxis.getAnnoMin();
	dataport.depth =  0;

	Justify justify = new Justify();

	/*
	 * now, compute annotation extents (associate values), set lengths, and
	 * update the dataport if necessary.
	 */
	double height = xAxis.getAnnoFontCubeSize() * CUBE_SCALE;
	double titleHeight = xAxis.getTitleFontCubeSize() * CUBE_SCALE;

	if (xAxis.isShowing()) {
		/* first, guess the width of the longest annotation on the X axis
		*  by finding the length of the string used for estimation
		*/
		double width = guessLongestAnnotation(gc, xAxis) * CUBE_SCALE;

		/* now that we have the width, use it to find the true min and max */
		calcAxisBounds(xAxis, width, 2 * xScale, 1.5, false, xAxis.getAnnoMin(), xAxis.getAnnoMax());

		// now, use the calculated data to make actual annotations to help
		// spread out the axes
	 	xAxis.getAnnoHandler().makeAnnotations(gc, this);

		/* set the x axis dataport's anno min and max values */

		double minAxis = xAxis.getAnnoMin();
		double maxAxis = xAxis.getAnnoMax();
		dataport.x = minAxis;
		dataport.width = maxAxis - minAxis;

		/*
		 * find the width of each annotation and update extents if present.
		 * Save the longest string for computing title width.
		 */
		double maxWidth = 0;
		ArrayList valueLabels = xAxis.getAnnoHandler().getValueLabels();
		if (valueLabels != null && valueLabels.size() > 0) {
			for (int i = 0; i < valueLabels.size(); i++) {
				JCValueLabel vLabel = (JCValueLabel) valueLabels.get(i);
				double value = vLabel.getValue();
				String label = vLabel.getLabel();
				// get the extents needed for this annotation --
				// size the extents
				if (minAxis <= value && value <= maxAxis) {
					double w = cubeTextWidth(gc, xAxis, label, false, true);
					width = w * CUBE_SCALE;
					double pos = xScale * (1 - 2 * (maxAxis - value) / (maxAxis - minAxis));
					double newMin = pos - width / 2;
					extents.checkXExtents(newMin);
					double newMax = pos + width / 2;
					extents.checkXExtents(newMax);
					maxWidth = Math.max(w, maxWidth);
				}
			}
		}

		/* compute justification value for x axis */
		width = maxWidth * CUBE_SCALE;
		justify.setRotate(Transform.ROTATE_NONE);
		justify.setAbove(false);
		justifyMatrix = getJustifyMatrix(height, width, justify);
		double easeway = 0;
		if (maxWidth > 0) {
			easeway = justify.getEaseway();
			double newMin = -yScale - easeway;
			extents.checkYExtents(newMin);
		}

		/* calculate title extents if present and update */
		if (xAxis.getTitle() != null) {
			width = cubeTextWidth(gc, xAxis, xAxis.getTitle(), true, true) * CUBE_SCALE;
			double newMin = -width / 2;
			extents.checkXExtents(newMin);
			double newMax = -newMin;
			extents.checkXExtents(newMax);
			// The title goes below the labels with a quarter-height gap, and the gap is kept in
			// the stored easeway. For example, height 0.04, title 0.05 and easeway 0.066 give a
			// bottom of -1.126 with yScale 1, and a stored easeway of 0.076.
			newMin = -yScale - easeway - titleHeight - height / 4;
			extents.checkYExtents(newMin);
			xAxis.setAnnoEaseway(easeway + height / 4);
		}
	}

	/* now, compute the extents for y */
	height = yAxis.getAnnoFontCubeSize() * CUBE_SCALE;
	titleHeight = yAxis.getTitleFontCubeSize() * CUBE_SCALE;

	if (yAxis.isShowing()) {

		calcAxisBounds(yAxis, height, 2 * yScale, 2, false, yAxis.getAnnoMin(), yAxis.getAnnoMax());

		/*
		 * now, use the calculated data to make actual annotations to help
		 * spread out the axes
		 */
 		yAxis.getAnnoHandler().makeAnnotations(gc, this);

		/* set the y axis extents */
		double minAxis = yAxis.getAnnoMin();
		double maxAxis = yAxis.getAnnoMax();
		dataport.y = minAxis;
		dataport.height = maxAxis - minAxis;

		/* find the width of each annotation and update extents if present */

		double maxWidth = 0;
		ArrayList valueLabels = yAxis.getAnnoHandler().getValueLabels();
		if (valueLabels != null && valueLabels.size() > 0) {
			for (int i = 0; i < valueLabels.size(); i++) {
				JCValueLabel vLabel = (JCValueLabel) valueLabels.get(i);
				double value = vLabel.getValue();
				String label = vLabel.getLabel();
				// get the extents needed for this annotation --
				// size the extents
				if (minAxis <= value && value <= maxAxis) {
					double w = cubeTextWidth(gc, yAxis, label, false, true);
					maxWidth = Math.max(w, maxWidth);
				}
			}
		}

		/* compute justification value for y axis */
		double width = maxWidth * CUBE_SCALE;
		justify.setRotate(Transform.ROTATE_90);
		justify.setAbove(true);
		justifyMatrix = getJustifyMatrix(height, width, justify);
		double easeway = 0;
		if (maxWidth > 0) {
			// For rotate 2 the easeway is the widest label plus 0.65 of its height, so this grows
			// the extents to the left of the plot box.
			easeway = justify.getEaseway();
			double newMin = -xScale - easeway;
			extents.checkXExtents(newMin);
			newMin = -yScale - height / 2;
			extents.checkYExtents(newMin);
			double newMax =  yScale + height / 2;
			extents.checkYExtents(newMax);
		}

		/* calculate title extents if present and update */
		if (yAxis.getTitle() != null) {
			width = cubeTextWidth(gc, yAxis, yAxis.getTitle(), true, true) * CUBE_SCALE;
			double newMin = -width / 2;
			extents.checkYExtents(newMin);
			double newMax = -newMin;
			extents.checkYExtents(newMax);
			newMin = -xScale - easeway - titleHeight - height / 4;
			extents.checkXExtents(newMin);
			yAxis.setAnnoEaseway(easeway + height / 4);
		}
	}

	/* set the dataport extents */
	xAxis.setDataportMin(dataport.x);
	yAxis.setDataportMin(dataport.y);
	zAxis.setDataportMin(dataport.z);
	xAxis.setDataportMax(dataport.x + dataport.width);
	yAxis.setDataportMax(dataport.y + dataport.height);
	zAxis.setDataportMax(dataport.z + dataport.depth);

	/* set the viewport extents */
	viewport.x = extents.getXMin();
	viewport.y = extents.getYMin();
	viewport.width = extents.getXMax() - extents.getXMin();
	viewport.height = extents.getYMax() - extents.getYMin();
}

protected void draw2dAnno(Graphics gc)
{
	if (gc == null)
		return;

	JCPlotCube plotCube = area.getPlotCube();
	gc.setColor(plotCube.getDrawForeground());

/*---------------------------------------------------------------------------*
 *  Draw the axis labels.
 *---------------------------------------------------------------------------*/

	Transform transform = area.getTransform();
	Matrix4d screen = transform.getScreen();
	/* draw x axis */
	draw2dAxis(gc, area.getAxis(JCAxis.AXIS_X), screen);
	/* draw y axis */
	draw2dAxis(gc, area.getAxis(JCAxis.AXIS_Y), screen);
}

protected JCValueLabel pickLabel(Graphics gc, Point p)
{
	// Picking reuses the draw path with doPicking set. Ticks and titles are skipped and the label
	// boxes are hit-tested instead. A null point selects nothing and draws nothing.
	pickPoint = p;
	selectedLabel = null;
	if (p != null) {
		doPicking = true;
		if (area.getChart3d().isProjection())
			draw2dAnno(gc);
		else
			draw3dAnno(gc);
		doPicking = false;
	}
	return selectedLabel;
}
}
