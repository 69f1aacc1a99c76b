package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Anno;
import com.klg.jclass.chart3d.Chart3dAnnoHandler;
import com.klg.jclass.chart3d.JCAxis;
import com.klg.jclass.chart3d.JCBox;
import com.klg.jclass.chart3d.JCValueLabel;
import com.klg.jclass.chart3d.Justify;
import com.klg.jclass.chart3d.Transform;
import com.klg.jclass.chart3d.j2d.actions.RotateAction;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.media.j3d.Font3D;
import javax.media.j3d.FontExtrusion;
import javax.media.j3d.LineArray;
import javax.media.j3d.Material;
import javax.media.j3d.Text3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix3d;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Point4d;
import javax.vecmath.Vector3d;

/**
 * <code>AnnoJava3d</code> is the Java 3D specific implementation of
 * <code>Anno</code>.
 *
 */
class AnnoJava3d extends Anno {

	protected Material material = null;
	protected Hashtable colorAttribHashtable = null;
	/** The origin and unit points of an edge, and their transformed directions. */
	protected Point4d u[] = null;
	protected Vector3d v[] = null;

	/** This method reads the rotation of the <code>TransformGroup</code> in
     *  <code>JCPlotCubeJava3d</code>, extracts its rotation angles and
     *  sets them on the area's <code>View3d</code>.
     */
	protected void updateChart3dRotation() {
		// translate the axes rotation angles into Chart3d rotation angles
		double xAngle = 0.0;
		double yAngle = 0.0;
		double zAngle = 0.0;
		// The area and its plot cube must be the Java 3D classes, or these casts throw
		// ClassCastException.
		JCPlotCubeJava3d plotCube = (JCPlotCubeJava3d)((JCChart3dAreaJava3d)area).getPlotCube();
		TransformGroup tg = plotCube.getTransformGroup();
		Transform3D t3d = new Transform3D();
		tg.getTransform(t3d);
		Matrix3d m3d = new Matrix3d();
		t3d.get(m3d);
		// The translation stays zero, so extractAngles sees only the rotation of the group.
		Matrix4d m4d = new Matrix4d();
		m4d.setIdentity();
		m4d.setRotation(m3d);
		RotateAction ra = new RotateAction();
		ra.extractAngles(m4d);
		// The view's x angle is the extracted angle plus 90 degrees. The y and z angles pass
		// through unchanged.
		area.getView3d().setXRotation(ra.getXRotation()+90.0);
		area.getView3d().setYRotation(ra.getYRotation());
		area.getView3d().setZRotation(ra.getZRotation());
	}

	/** This method is called to adjust <code>JCBox</code> 'dataport'
	 *  to account for the space taken up by the annotation on the axis.
	 */
	public boolean adjustDataport(Graphics gc, JCAxis axis, JCBox dataport, int startEdge, double scale, boolean tight, Justify justify, double axisMin, double axisMax) {
		// Both passes run, once with the flag true and once false, and the result is always true.
		extendAxisDataport(gc, axis, dataport, scale, tight, true, axisMin, axisMax);
		extendAxisDataport(gc, axis, dataport, scale, tight, false, axisMin, axisMax);
		return true;
	}


	protected AnnoJava3d(JCChart3dAreaJava3d area) {
		super(area);
		colorAttribHashtable = new Hashtable();
	}
 	
	/**
	 * Calculate the matrix required to orient text on a label (tick anno. 
	 * and axis title).  This provides a matrix that can be used to display 
	 * the text in the correct position relative to the edge and the edge's 
	 * orientation relative to the screen.
	 */
	public Matrix4d getOrientationMatrix(int edge, Justify justify) { 
 		// edgeMatrix must already hold this edge's matrix, as draw3dAxis sets it just before the
 		// call.
 		Transform transform = area.getTransform();
		Matrix4d m = transform.getRotation();

		if (orientationMatrix == null) {
			orientationMatrix = new Matrix4d();
		}
		// The same Justify is reused for every edge of an axis, so the flags are cleared here
		// before each edge sets them again.
		orientationMatrix.setIdentity();
		justify.setFlipX(false);
		justify.setFlipY(false);
		justify.setSpinTitle(false);

		// This is built only on the first call and reused afterwards. The order is a y mirror,
		// then perspective, then rotation.
		if (planeMatrixInit == null) {
			planeMatrixInit = new Matrix4d();
			planeMatrixInit.setIdentity();
			Transform.scaleMatrix(planeMatrixInit, 1.0, -1.0, 1.0);
			planeMatrixInit.mul(transform.getPerspective());
			planeMatrixInit.mul(m);
		}

		// create matrix and include the rotation for the 2d plane and
		// the rotations for the edge
		matrix.mul(planeMatrixInit, edgeMatrix);

		// initialize unit vectors
		if (u == null) {
			u = new Point4d[4];
			for (int i=0; i<4; ++i) {
				u[i] = new Point4d();
			}
		}
		// w = 1 lets the translation act on all four points. Subtracting the transformed origin
		// below leaves only the directions of the transformed x, y and z units.
		u[0].set(0.0, 0.0, 0.0, 1.0);
		u[1].set(1.0, 0.0, 0.0, 1.0);
		u[2].set(0.0, 1.0, 0.0, 1.0);
		u[3].set(0.0, 0.0, 1.0, 1.0);

		// transform the unit vectors
		Transform.transformPoint(matrix, u[0]);
		Transform.transformPoint(matrix, u[1]);
		Transform.transformPoint(matrix, u[2]);
		Transform.transformPoint(matrix, u[3]);

		if (v == null) {
		  v = new Vector3d[3];
		  for (int i=0; i<3; ++i) {
		    v[i] = new Vector3d();
		  }
		}

		// create the normalized direction vectors of the transformed
		// unit vectors
		v[0].set(u[1].x-u[0].x, u[1].y-u[0].y, u[1].z-u[0].z);
		v[1].set(u[2].x-u[0].x, u[2].y-u[0].y, u[2].z-u[0].z);
		v[2].set(u[3].x-u[0].x, u[3].y-u[0].y, u[3].z-u[0].z);
		v[0].normalize();
		v[1].normalize();
		v[2].normalize();

		double dx = 0.0;
		double dy = 0.0;

		double v1z = v[1].z;
		double v2z = v[2].z;
		// Edges 0-3 take dx, dy from column 0 of the rotation, edges 4-7 from column 1 and edges
		// 8-11 from column 2, with dy negated. In each case the branch depends on whether the
		// transformed y direction (v1z) or z direction (v2z) has the larger z component. An edge
		// outside 0-11 matches no case, so dx and dy stay 0, the matrix stays identity and rotate
		// becomes 1 or 2.
		switch (edge) {
			case 0:
				justify.setAbove(false);
				dx = m.m00;
				dy = m.m10;
				dy = -dy;
				// sub-case 1:
				// rotate x-axis toward y-axis
				// if the z-sign of the rotate x-vertex is < 0, then rotateZ by pi
				// because the sign of dx is negative, and therefore  
				// dx < 0, we need to multiply dx by -1.0 to get the desired sign of dx
				// sub-case 2:
				// reflect about yz-plane
				// if the z-sign of the reflected x-vertex is < 0, then reflectY 
				// because the sign of dx is negative, and therefore  
				// dx < 0, we need to multiply dx by -1.0 to get the desired sign of dx
				if (Math.abs(v2z) < Math.abs(v1z)) {
					// Cases that use rotateMatrix(.., 2, 1) flip when v1z is negative, and cases
					// that use (.., 4, 1) flip when v1z is positive. The other branch flips only
					// when v2z is positive. Every flip also negates dx, which changes the
					// horizontal rotate chosen below.
					Transform.rotateMatrix(orientationMatrix, Transform.ROTATE_90, 1);
					// -v1z > 0  means when x-axis rotated 90 degrees, 
					// the reflected negative x-vertex has negative z-sign
					// since we are reflecting from 90 degrees instead of 270 degrees
          if (-v1z > 0.0) {
						justify.setFlipY(true);
						dx = -dx;
					}
				} else {
          if (v2z > 0.0) {
						justify.setFlipY(true);
						dx = -dx;
					}
				}
				break;

			case 1:
				justify.setAbove(false);
	
				dx = m.m00;
				dy = m.m10;
				dy = -dy;
				// sub-case 1:
				// rotate x-axis toward y-axis
				// if the z-sign of the rotate x-vertex > 0, then reflectY
				// because the sign of dx is negative, and therefore  
				// dx < 0, we need to multiply dx by -1.0 to get the desired sign of dx
				// sub-case 2:
				// reflect about yz-plane
				// if the z-sign of the reflected x-vertex > 0, then reflectY
				// because the sign of dx is negative, and therefore  
				// dx < 0, we need to multiply dx by -1.0 to get the desired sign of dx
				if (Math.abs(v2z) < Math.abs(v1z)) {
					Transform.rotateMatrix(orientationMatrix, Transform.ROTATE_270, 1);
          if (v1z > 0.0) {
						justify.setFlipY(true);
						dx = -dx;
					}
				} else {
          if (v2z > 0.0) {
						justify.setFlipY(true);
						dx = -dx;
					}
				}
				break;

			case 2:
				justify.setAbove(true);
	
				dx = m.m00;
				dy = m.m10;
				dy = -dy;
				// sub-case 1:
				// rotate x-axis toward y-axis
				// if the z-sign of the rotate x-vertex > 0, then reflectY
				// because the sign of dx is negative, and therefore  
				// dx < 0, we need to multiply dx by -1.0 to get the desired sign of dx
				// sub-case 2:
				// reflect about yz-plane
				// if the z-sign of the reflected x-vertex > 0, then reflectY
				// because the sign of dx is negative, and therefore  
				// dx < 0, we need to multiply dx by -1.0 to get the desired sign of dx
				if (Math.abs(v2z) < Math.abs(v1z)) {
					Transform.rotateMatrix(orientationMatrix, Transform.ROTATE_270, 1);
          if (v1z > 0.0) {
						justify.setFlipY(true);
						dx = -dx;
					}
				} else {
          if (v2z > 0.0) {
						justify.setFlipY(true);
						dx = -dx;
					}
				}
				break;

			case 3:
				justify.setAbove(true);
	
				dx = m.m00;
				dy = m.m10;
				dy = -dy;
				// sub-case 1:
				// rotate x-axis toward y-axis
				// if the z-sign of the rotate x-vertex < 0, then rotateZ by pi
				// because the sign of dx is negative, and therefore
				// dx < 0, we need to multiply dx by -1.0 to get the desired sign of dx
				// sub-case 2:
				// reflect about yz-plane
				// if the z-sign of the reflected x-vertex < 0, then reflectY
				// because the sign of dx is negative, and therefore
				// dx < 0, we need to multiply dx by -1.0 to get the desired sign of dx
				if (Math.abs(v2z) < Math.abs(v1z)) {
					Transform.rotateMatrix(orientationMatrix, Transform.ROTATE_90, 1);
          if (-v1z > 0.0) {
						justify.setFlipY(true);
						dx = -dx;
					}
				} else {
          if (v2z > 0.0) {
						justify.setFlipY(true);
						dx = -dx;
					}
				}
				break;

			case 4:
				justify.setAbove(true);
	
				dx = m.m01;
				dy = m.m11;
				dy = -dy;
				// sub-case 1:
				// rotate y-axis toward y-axis
				// if the z-sign of the rotate y-vertex > 0, then reflectY
				// because the sign of dx is negative, and therefore  
				// dx < 0, we need to multiply dx by -1.0 to get the desired sign of dx
				// sub-case 2:
				// reflect about xz-plane
				// if the z-sign of the reflected y-vertex > 0, then reflectY
				// because the sign of dx is negative, and therefore 
				// dx < 0, we need to multiply dx by -1.0 to get the desired sign of dx
				if (Math.abs(v2z) < Math.abs(v1z)) {
					Transform.rotateMatrix(orientationMatrix, Transform.ROTATE_270, 1);
          if (v1z > 0.0) {
						justify.setFlipY(true);
						dx = -dx;
					}
				} else {
          if (v2z > 0.0) {
						justify.setFlipY(true);
						dx = -dx;
					}
				}
				break;

			case 6:
				justify.setAbove(false);
	
				dx = m.m01;
				dy = m.m11;
				dy = -dy;
				// sub-case 1:
				// rotate y-axis toward y-axis
				// if the z-sign of the rotate y-vertex < 0, then rotateZ by pi
				// because the sign of dx is negative, and therefore
				// dx < 0, we need to multiply dx by -1.0 to get the desired sign of dx
				// sub-case 2:
				// reflect about xz-plane
				// if the z-sign of the reflected y-vertex < 0, then reflectY
				// because the sign of dx is negative, and therefore 
				// dx < 0, we need to multiply dx by -1.0 to get the desired sign of dx
				if (Math.abs(v2z) < Math.abs(v1z)) {
					Transform.rotateMatrix(orientationMatrix, Transform.ROTATE_90, 1);
          if (-v1z > 0.0) {
						justify.setFlipY(true);
						dx = -dx;
					}
				} else {
          if (v2z > 0.0) {
						justify.setFlipY(true);
						dx = -dx;
					}
				}
				break;

			case 7:
				justify.setAbove(false);
	
				dx = m.m01;
				dy = m.m11;
				dy = -dy;
				// sub-case 1:
				// rotate y-axis toward y-axis
				// if the z-sign of the rotate y-vertex < 0, then rotateZ by pi
				// because the sign of dx is negative, and therefore
				// dx < 0, we need to multiply dx by -1.0 to get the desired sign of dx
				// sub-case 2:
				// reflect about xz-plane
				// if the z-sign of the reflected y-vertex < 0, then reflectY
				// because the sign of dx is negative, and therefore	
				// dx < 0, we need to multiply dx by -1.0 to get the desired sign of dx
				if (Math.abs(v2z) < Math.abs(v1z)) {
					Transform.rotateMatrix(orientationMatrix, Transform.ROTATE_270, 1);
          if (v1z > 0.0) {
						justify.setFlipY(true);
						dx = -dx;
					}
				} else {
          if (v2z > 0.0) {
						justify.setFlipY(true);
						dx = -dx;
					}
				}
				break;

			case 5:
				justify.setAbove(true);
	
				dx = m.m01;
				dy = m.m11;
				dy = -dy;
				// sub-case 1:
				// rotate y-axis toward y-axis
				// if the z-sign of the rotate y-vertex > 0, then reflectY
				// because the sign of dx is negative, and therefore   
				// dx < 0, we need to multiply dx by -1.0 to get the desired sign of dx
				// sub-case 2:
				// reflect about xz-plane
				// if the z-sign of the reflected y-vertex > 0, then reflectY
				// because the sign of dx is negative, and therefore 
				// dx < 0, we need to multiply dx by -1.0 to get the desired sign of dx
				if (Math.abs(v2z) < Math.abs(v1z)) {
					Transform.rotateMatrix(orientationMatrix, Transform.ROTATE_90, 1);
          if (-v1z > 0.0) {
						justify.setFlipY(true);
						dx = -dx;
					}
				} else {
          if (v2z > 0.0) {
						justify.setFlipY(true);
						dx = -dx;
					}
				}
				break;

			case 11:
				justify.setAbove(true);

				dx = m.m02;
				dy = m.m12;
				dy = -dy;
				// sub-case 1:
				// rotate z-axis toward y-axis
				// if the z-sign of the rotate z-vertex > 0, then reflectY
				// because the sign of dx is negative, and therefore  
				// dx < 0, we need to multiply dx by -1.0 to get the desired sign of dx
				// sub-case 2:
				// reflect about xz-plane
				// if the z-sign of the reflected z-vertex > 0, then reflectY
				// because the sign of dx is negative, and therefore
				// dx < 0, we need to multiply dx by -1.0 to get the desired sign of dx
				if (Math.abs(v2z) < Math.abs(v1z)) {
					Transform.rotateMatrix(orientationMatrix, Transform.ROTATE_270, 1);
          if (v1z > 0.0) {
						justify.setFlipY(true);
						dx = -dx;
					}
				} else {
          if (v2z > 0.0) {
						justify.setFlipY(true);
						dx = -dx;
					}
				}
				break;

			case 9:
				justify.setAbove(true);
	
				dx = m.m02;
				dy = m.m12;
				dy = -dy;
				// sub-case 1:
				// rotate z-axis toward y-axis
				// if the z-sign of the rotate z-vertex < 0, then rotateZ by pi
				// because the sign of dx is negative, and therefore  
				// dx < 0, we need to multiply dx by -1.0 to get the desired sign of dx
				// sub-case 2:
				// reflect about xz-plane
				// if the z-sign of the reflected z-vertex < 0, then reflectY
				// because the sign of dx is negative, and therefore  
				// dx < 0, we need to multiply dx by -1.0 to get the desired sign of dx
				if (Math.abs(v2z) < Math.abs(v1z)) {
					Transform.rotateMatrix(orientationMatrix, Transform.ROTATE_90, 1);
          if (-v1z > 0.0) {
						justify.setFlipY(true);
						dx = -dx;
					}
				} else {
          if (v2z > 0.0) {
						justify.setFlipY(true);
						dx = -dx;
					}
				}
				break;

			case 8:
				justify.setAbove(false);
	
				dx = m.m02;
				dy = m.m12;
				dy = -dy;
				// sub-case 1:
				// rotate z-axis toward y-axis
				// if the z-sign of the rotate z-vertex > 0, then reflectY
				// because the sign of dx is negative, and therefore
				// dx < 0, we need to multiply dx by -1.0 to get the desired sign of dx
				// sub-case 2:
				// reflect about xz-plane
				// if the z-sign of the reflected x-vertex > 0, then reflectY
				// because the sign of dx is negative, and therefore   
				// dx < 0, we need to multiply dx by -1.0 to get the desired sign of dx
				if (Math.abs(v2z) < Math.abs(v1z)) {
					Transform.rotateMatrix(orientationMatrix, Transform.ROTATE_270, 1);
          if (v1z > 0.0) {
						justify.setFlipY(true);
						dx = -dx;
					}
				} else {
          if (v2z > 0.0) {
						justify.setFlipY(true);
						dx = -dx;
					}
				}
				break;

			case 10:
				justify.setAbove(false);
	
				dx = m.m02;
				dy = m.m12;
				dy = -dy;
				// sub-case 1:
				// rotate z-axis toward y-axis
				// if the z-sign of the rotate z-vertex < 0, then rotateZ by pi
				// because the sign of dx is negative, and therefore  
				// dx < 0, we need to multiply dx by -1.0 to get the desired sign of dx
				// sub-case 2:
				// reflect about xz-plane
				// if the z-sign of the reflected x-vertex < 0, then reflectY
				// because the sign of dx is negative, and therefore
				// dx < 0, we need to multiply dx by -1.0 to get the desired sign of dx
				if (Math.abs(v2z) < Math.abs(v1z)) {
					Transform.rotateMatrix(orientationMatrix, Transform.ROTATE_90, 1);
          if (-v1z > 0.0) {
						justify.setFlipY(true);
						dx = -dx;
					}
				} else {
          if (v2z > 0.0) {
						justify.setFlipY(true);
						dx = -dx;
					}
				}
				break;
		}
		// A vertical edge gets ROTATE_90 when dy >= 0, otherwise ROTATE_270. A horizontal edge gets
		// ROTATE_NONE when dx >= 0, otherwise ROTATE_180. For example, dx = -0.3 after a flip gives
		// ROTATE_180.
		int rotate = Transform.ROTATE_NONE;
		if (justify.isVertical()) {
			rotate = (dy >= 0.0 ? Transform.ROTATE_90 : Transform.ROTATE_270);
		} else {
			rotate = (dx >= 0.0 ? Transform.ROTATE_NONE : Transform.ROTATE_180);
		}
		justify.setRotate(rotate);
		Point2d point = findEdgeDxDy(edge);
		// With flipY set, the sign of point.x is reversed before the test, so a flipped edge spins
		// the title in the opposite case.
		if (justify.doFlipY()) {
			point.x = -point.x;
		}
		if (point.x < 0) {
			justify.setSpinTitle(true);
		} else {
			justify.setSpinTitle(false);
		}
		return orientationMatrix;
	}


	public void draw3dAnno(Graphics gc) {
		if (gc == null) {
			return;
		}

		gc.setColor(area.getPlotCube().getDrawForeground());
		
		// remove the previously created annotation before rebuilding it
		((JCPlotCubeJava3d)((JCChart3dAreaJava3d)area).getPlotCube()).removeAllAnnotation();
		// draw the annotation of the Z, X and Y axes
		Matrix4d ctm = area.getTransform().getTextView();
		
		draw3dAxis(gc, area.getAxis(JCAxis.AXIS_Z), ctm);
		draw3dAxis(gc, area.getAxis(JCAxis.AXIS_X), ctm);
		draw3dAxis(gc, area.getAxis(JCAxis.AXIS_Y), ctm);
	}


	/**
	 * This method draws a JCAxis Labels and Tick Marks using Java 3D calls.
	 */
	protected void draw3dAxis(Graphics gc, JCAxis axis, Matrix4d ctm) {
		JCPlotCubeJava3d plotCube = (JCPlotCubeJava3d)area.getPlotCube();
		boolean[] annotateEdge = area.getCube().getAnnotateEdge();
		area.getChart3d().getDataView(0);
		Justify justify = new Justify();
		int startEdge = -1;
		double scale = 1.0;
		// AXIS_X uses edges 0-3 with the x scale, AXIS_Y uses edges 4-7 with y, and AXIS_Z uses
		// edges 8-11 with z. Any other id draws nothing. annotateEdge needs at least startEdge + 4
		// entries.
		switch (axis.getAxisId()) {
			case JCAxis.AXIS_X :
			startEdge = 0;
			scale = plotCube.getXNormalizedScale();
			break;
			case JCAxis.AXIS_Y :
			startEdge = 4;
			scale = plotCube.getYNormalizedScale();
			break;
			case JCAxis.AXIS_Z :
			startEdge = 8;
			scale = plotCube.getZNormalizedScale();
			break;
			default :
			return;
		}

		// set the alignment values used by drawString
		double annoHeight = (double)axis.getAnnoFontCubeSize()*0.002; // height in vu
		double titleHeight = (double)axis.getTitleFontCubeSize()*0.002; // height in vu

		// Set the vertical part of justify
		determineVertical(startEdge, justify);

		for (int edge = startEdge; edge <= startEdge+3; ++edge) {
			if (!annotateEdge[edge]) {
				continue;
			}
			
			double annoMin = axis.getAnnoMin();
			double annoMax = axis.getAnnoMax();
			double step = axis.getAnnoStep()/2.0;
			double dMin = axis.getDataportMin();
			double dMax = axis.getDataportMax();

			// Create edgeMatrix used by getOrientationMatrix and for axisMatrix
			edgeMatrix = getEdgeMatrix(edge);
			
			// Create orientationMatrix and set justify values
			orientationMatrix = getOrientationMatrix(edge, justify);

			// Create axisMatrix that aligns tick marks in cube space
			Matrix4d myMatrix = new Matrix4d();
			// The rotation is multiplied in first and the per-axis scales after it. axisMatrix
			// then keeps only myMatrix's translation and one uniform scale from getScale(). The
			// rotation itself is not carried over, and edgeMatrix is applied last.
			myMatrix.setIdentity();
			myMatrix.mul(area.getTransform().getRotation());
			Transform.scaleMatrix(myMatrix, plotCube.getXNormalizedScale(), plotCube.getYNormalizedScale(), plotCube.getZNormalizedScale());
			Vector3d trans = new Vector3d();
			myMatrix.get(trans);
						
			axisMatrix.setIdentity();
			axisMatrix.setTranslation(trans);
			axisMatrix.setScale(myMatrix.getScale());
			axisMatrix.mul(edgeMatrix);
			// Add all of the labels for the specified axis
			ArrayList valueLabels = axis.getAnnoHandler().getValueLabels();
			
			// An edge without value labels gets no title and no branch group.
			if (valueLabels == null || valueLabels.size() == 0) {
				continue;
			}
			
			ArrayList transformGroups = new ArrayList(); // shared by all value labels of this edge
			
			for (int i=0 ; i < valueLabels.size() ; ++i) {
				JCValueLabel vLabel = (JCValueLabel)valueLabels.get(i);
				double value = vLabel.getValue();
							
				// Both bounds are inclusive, and values outside them add neither a tick nor a
				// label.
				if (!(annoMin <= value && value <= annoMax)) {
					continue;
				}
				
				String label = vLabel.getLabel();
		
				matrix.set(axisMatrix);
				// This maps the value from the dataport range onto -1..1 and then multiplies by
				// the axis scale. For example, dMin 0, dMax 10 and value 7.5 give 0.5 * scale.
				// Equal dataport bounds give a non-finite position.
				double pos = (2.0 * (value - dMin) / (dMax - dMin) - 1.0) * scale;
				Transform.translateMatrix(matrix, pos, 0.0, 0.0);
				matrix.mul(orientationMatrix);
				// The y mirror is applied after orientation, in the label's own frame.
				Transform.scaleMatrix(matrix, 1.0, -1.0, 1.0);
															
				double w = cubeTextWidth(gc, axis, label, false, true);
				double width = w*0.002;
				
				drawAnnotation(gc, axis, matrix, justify, annoHeight, width, vLabel, transformGroups); 
			}	

			// add value label description (only once)
			if (axis.getTitle() != null) {
				// The title is not translated along the edge, so it sits at pos 0, the dataport
				// middle. The -width/2 shift below centres it there.
				matrix.mul(axisMatrix, orientationMatrix);
				Transform.scaleMatrix(matrix, 1.0, -1.0, 1.0);
				double w = cubeTextWidth(gc, axis, axis.getTitle(), true, true);
				double width = w*0.002;
				
				double easeway = axis.getAnnoEaseway();
				
				// When the label is above the edge, the title is pushed the other way.
				if (justify.above) {
					easeway = -easeway;
				}
								
				Transform.translateMatrix(matrix, -width/2.0, easeway, 0.0);

				// Each rotation is preceded by a shift of width, so the turned text still covers
				// the same span. The order spin, flipY, flipX must be kept.
				if (justify.doSpinTitle()) {
					Transform.translateMatrix(matrix, width, 0.0, 0.0);
					Transform.rotateMatrix(matrix, Transform.ROTATE_180, 3);
				}

				// Check additional flips
				if (justify.doFlipY()) {
					Transform.translateMatrix(matrix, width, 0.0, 0.0);
					Transform.rotateMatrix(matrix, Transform.ROTATE_180, 2);
				}

				if (justify.doFlipX()) {
					Transform.rotateMatrix(matrix, Transform.ROTATE_180, 1);
				}
				
				cubeDrawString(gc, axis, matrix, axis.getTitle(), true, null, transformGroups);
			}
			// All groups of this edge go into one branch group on the plot cube. draw3dAnno
			// removes them all before the next rebuild.
			JCBranchGroup bg = new JCBranchGroup();
			for (int i=0; i<transformGroups.size(); i++) {
				bg.addChild((TransformGroup)transformGroups.get(i));
			}
			// The list is emptied only after its groups have been copied into the branch group.
			transformGroups.clear();
			plotCube.addAnnotationBranchGroup(bg);		
		}
	}


	/**
	 * This method draws a string with the current settings of the JCAxis font
	 * set for the JCAxis annotation or title.  The foreground color used
	 * will be the plot cube's draw foreground unless a foreground
	 * color is specified, in which case this color is used.
	 * The baseline of the string starts at the beginning (left) of the string.
	 */
	protected void cubeDrawString(Graphics gc, JCAxis axis, Matrix4d m, String str, boolean isTitle, Color foreground, ArrayList transformGroups) {
		if (gc == null || axis == null || str == null || str.length() == 0) {
			return;
		}

		Font font = isTitle ? axis.getTitleFont() : axis.getAnnoFont();

		if (font == null) {
			return;
		}

		// gc must be a Graphics2D, or this cast throws ClassCastException.
		Graphics2D g2 = (Graphics2D)gc;
		g2.setFont(font);
		FontRenderContext frc = g2.getFontRenderContext();
		TextLayout layout = new TextLayout(str, font, frc);
		Chart3dAnnoHandler annoHandler = axis.getAnnoHandler();
		Rectangle2D bnds = layout.getBounds();
		int fontCubeSize = 0;
		double h = 0.0;

		// A title uses its own bounds height. Value labels use the handler's common annotation
		// height, so all labels of an axis share one scale.
		if (isTitle) {
			fontCubeSize = axis.getTitleFontCubeSize();
			h = bnds.getHeight();
		} else {
			fontCubeSize = axis.getAnnoFontCubeSize();
			h = annoHandler.getAnnoHeight();
		}
		// A title is centred vertically on its bounds. For example, a bounds y of -12 and a height
		// of 14 give ty = 5. A value label uses the handler's shift instead.
		double ty = isTitle ? (-bnds.getY()-h/2.0) : annoHandler.getAnnoShift();
		// One text unit becomes fontCubeSize * 0.002 / h cube units. For example, size 20 with h =
		// 14 gives about 0.00286.
		double scale = ((double)fontCubeSize*0.002)/h;

		TransformGroup tg = createTransformGroup(m,scale);
		
		// creating the 3D representation of the 2D text
		Font3D f3d = new Font3D(new Font(font.getName(), Font.BOLD, font.getSize()),
								  new FontExtrusion());
		Text3D txt = new Text3D(f3d, 
									   str, 
									   new Point3f((float)-bnds.getX(),(float)-ty,0f));

		JCShape3D sh = new JCShape3D();
		JCAppearance app = new JCAppearance();
		
		// One unlit material is shared by every text shape, so the colour comes from the coloring
		// attributes.
		if (material == null) {
			material = new Material();
			material.setLightingEnable(false);
		}
		
		app.setMaterial(material);

		if (foreground == null) {
			foreground = area.getPlotCube().getDrawForeground();
		}
		
		// reuse one coloring attributes instance per color
		JCColoringAttributes colorAttrib = (JCColoringAttributes)colorAttribHashtable.get(foreground);
		if (colorAttrib == null) {
			colorAttrib = new JCColoringAttributes(new Color3f(foreground),3);
			colorAttribHashtable.put(foreground, colorAttrib);
		}
		app.setColoringAttributes(colorAttrib);
		
		sh.setGeometry(txt);
		sh.setAppearance(app);

		tg.addChild(sh);					

		transformGroups.add(tg);
	}


	/**
	 * This method draws an annotation for a particular axis value (one part of
	 * an axis label) within a cube for the given JCAxis.  This method draws
	 * the JCAxis tick in an offset direction and the associated axis label.
	 * First, the label's ctm is computed with offsets for justifcation, then
	 * the string is drawn.
	 */ 
	protected void drawAnnotation(Graphics gc, JCAxis axis, Matrix4d ctm, Justify justify, double height, double width, JCValueLabel vLabel, ArrayList transformGroups) {
		if (vLabel.isTickDrawn()) {
			addTickMarks(axis, ctm, justify, height, vLabel, transformGroups);
		}
		String drawString = vLabel.getLabel();

		if (!vLabel.isLabelDrawn() || drawString == null || drawString.length() == 0 ) {
			return;
		}

		// here is where edge and orientation enters into the calculation
		justifyMatrix = getJustifyMatrix(height, width, justify);
		matrix.mul(ctm, justifyMatrix);		
		cubeDrawString(gc, axis, matrix, drawString, false, vLabel.getForeground(), transformGroups);	
	}   
     
    
	/**
	 * This method creates the tick mark line for a value label, positioned
	 * by <code>m</code>.  The line points away from the label side and its
	 * length is half the label height, shortened for minor ticks.
	 */
	protected void addTickMarks(JCAxis axis, Matrix4d m, Justify justify, double height, JCValueLabel vLabel, ArrayList transformGroups) {
		JCPlotCubeJava3d plotCube = (JCPlotCubeJava3d)area.getPlotCube();
		Chart3dAnnoHandler annoHandler = axis.getAnnoHandler();
		int fontCubeSize = axis.getAnnoFontCubeSize();
		double annoHeight = annoHandler.getAnnoHeight();
		// This is the same scale that cubeDrawString uses for value labels, so the tick is
		// measured in label units.
		double scale = ((double)fontCubeSize*0.002)/annoHeight;
		// initialize unit vectors
		if (u == null) {
			u = new Point4d[4];
			for (int i=0; i<4; ++i) {
				u[i] = new Point4d();
			}
		}
		
		u[0].set(0.0, 0.0, 0.0, 1.0);
		// After scaling, the tick is height/2 long, and 0.6 of that for a minor tick. For example,
		// height 0.04 gives 0.02 or 0.012. It points toward negative y when the label is above.
		u[1].set(0.0, justify.isAbove() ? -height/(2.0*scale) : height/(2.0*scale), 0.0, 1.0);
		// minor ticks are 0.6 of the base length
		
		if (vLabel.isMinorTick()) {
			u[1].y *= 0.6;
		}

		TransformGroup tg  = createTransformGroup(m, scale);
					
		LineArray lineArray = new LineArray(2, LineArray.COORDINATES | LineArray.COLOR_3);
		Point3d[] verts = new Point3d[2];
		Color3f[] clr = new Color3f[2];

		verts[0] = new Point3d(u[0].x, u[0].y, u[0].z);
		verts[1] = new Point3d(u[1].x, u[1].y, u[1].z);
		
		// The tick colour is always the plot cube foreground, whatever the label's own foreground.
		clr[0] = new Color3f(plotCube.getForeground());
		clr[1] = new Color3f(plotCube.getForeground());

		lineArray.setCoordinates(0,verts);
		lineArray.setColors(0,clr);

		lineArray.setCapability(LineArray.ALLOW_INTERSECT);
		lineArray.setCapability(LineArray.ALLOW_FORMAT_READ);

		lineArray.setCapability(LineArray.ALLOW_COUNT_READ);
		lineArray.setCapability(LineArray.ALLOW_COORDINATE_READ);
		
		JCShape3D sh = new JCShape3D(lineArray);	

		tg.addChild(sh);

		transformGroups.add(tg);
	}


	/**
	 * This method creates a new <code>TransformGroup</code> to be positioned by
	 * the <code>Matrix4d</code> provided as a parameter. The method applies the
	 * translation and rotation of the <code>Matrix4d</code> to the
	 * <code>TransformGroup</code>, with the scale given by the second parameter.
	 */
	private TransformGroup createTransformGroup(Matrix4d m, double scale) {
		Transform3D t3d = new Transform3D();
		
		Vector3d trans = new Vector3d();
		
		// the translation part of m is used as translation for the group
		
		m.get(trans);
		
		// m's own scale does not reach the group: get(Matrix3d) returns the normalized rotation,
		// and setRotation keeps the uniform scale set before it.
		Matrix3d mRot = new Matrix3d();
		m.get(mRot);

		m.getScale();
		
		t3d.setScale(scale);
		t3d.setTranslation(trans);
		t3d.setRotation(mRot);
		TransformGroup tg = new TransformGroup(t3d);
				
		return tg;
	}
}
