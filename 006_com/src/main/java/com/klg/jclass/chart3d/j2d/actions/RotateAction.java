/*
 * Turns mouse drags or arrow keys into a new 3D view rotation. start saves the view's x, y and z
 * angles. animate builds a rotation matrix from each movement, extracts angles from it and hands
 * them to drawPreview, and reanimate repeats the last preview. end applies the new angles, while
 * cancel restores the saved ones. animate, end and cancel do nothing until start has set status
 * and the first, last and rotate objects. axisId picks the drag style: about one axis, about the
 * eye, or free.
 */
package com.klg.jclass.chart3d.j2d.actions;

import com.klg.jclass.chart3d.JCAxis;
import com.klg.jclass.chart3d.JCChart3d;
import com.klg.jclass.chart3d.JCPlotCube;
import com.klg.jclass.chart3d.JCView3d;
import com.klg.jclass.chart3d.JCViewport;
import com.klg.jclass.chart3d.Transform;
import com.klg.jclass.util.JCNumberUtil;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.vecmath.Matrix4d;
import javax.vecmath.Point4d;

public class RotateAction extends BaseAction {
	/**
	 * first is where start began and last is the previous position animate saw; end and cancel set
	 * both to -1.
	 */
	protected Point first = null;
	protected Point last = null;
	/**
	 * Angles read from the view in start, put back by cancel.
	 */
	protected double origXRotation = 0;
	protected double origYRotation = 0;
	protected double origZRotation = 0;
	/**
	 * Current result in degrees, updated by each animate and applied by end.
	 */
	protected double xRotation = 0;
	protected double yRotation = 0;
	protected double zRotation = 0;
	// 0: free rotation, 1-3: about the x, y or z axis, 4: roll about z
	protected int axisId = JCAxis.AXIS_NONE;
	/**
	 * Scratch matrix created on the first start and reset to identity for each animate.
	 */
	protected Matrix4d rotate = null;

	
	public RotateAction() {
	}
	
	public RotateAction(int axisId) {
		super();
		this.axisId = axisId;
	}
	
	public double getXRotation() {
		return this.xRotation;
	}

	public double getYRotation() {
		return this.yRotation;
	}

	public double getZRotation() {
		return this.zRotation;
	}

	public void extractAngles(Matrix4d rotate) {
        // y comes from m02 by asin, so it lies in -90..90 degrees. When cos(y) is so small that
        // adding it to 1 changes nothing, x and z cannot be separated, so the turn goes into x and
        // z is 0. Example: the identity matrix gives y = 0, x = atan2(0, 1) = 0 and z = 0.
        yRotation= Math.asin(rotate.m02);
        if(1 + Math.cos(yRotation) == 1) {
            xRotation= Math.atan2(rotate.m10, rotate.m11);
            zRotation= 0;
        } else {
            xRotation = Math.atan2(-rotate.m12, rotate.m22);
            zRotation = Math.atan2(-rotate.m01, rotate.m00);
        } // end else
        xRotation = JCNumberUtil.radToDeg(xRotation);
        yRotation = JCNumberUtil.radToDeg(yRotation);
        zRotation = JCNumberUtil.radToDeg(zRotation);
	}

	// ---- Actions 
	public void start(InputEvent event, int x, int y) {
		if (chart3dArea == null || !enabled)
			return;

		first = new Point(x, y);
		last = new Point(x, y);
		status = START;
		JCView3d view3d = chart3dArea.getView3d();
		xRotation = origXRotation = view3d.getXRotation();
		yRotation = origYRotation = view3d.getYRotation();
		zRotation = origZRotation = view3d.getZRotation();

		if (rotate == null)
			rotate = new Matrix4d();
	}


	public void animate(InputEvent event, int x, int y) {
		if (chart3dArea == null || !enabled || status == NONE)
			return;

		if (last == null)
			return;

		// Arrow keys replace the given position with a one pixel step from last: up and down move
		// diagonally, left and right horizontally, and any other key keeps x and y.
		if (event instanceof KeyEvent) {
			switch (((KeyEvent)event).getKeyCode()) {
				case KeyEvent.VK_UP:
					x = last.x - 1;
					y = last.y - 1;
					break;
				case KeyEvent.VK_DOWN:
					x = last.x + 1;
					y = last.y + 1;
					break;
				case KeyEvent.VK_RIGHT:
					x = last.x + 1;
					y = last.y;
					break;
				case KeyEvent.VK_LEFT:
					x = last.x -1;
					y = last.y;
					break;
			}
		}

		// With no movement nothing is redrawn and status is unchanged; this also keeps dr above 0
		// in the free branch.
		if (y == last.y && x == last.x)
			return;

		status = ANIMATING;
		// Deltas are old minus new, so dragging from (100,100) to (110,100) gives dx = -10, dy =
		// 0.
		int dx = (last.x - x);
		int dy = (last.y - y);
		last.x = x;
		last.y = y;
		rotate.setIdentity();
		Rectangle bounds = chart3dArea.getBounds();
		Transform transform = chart3dArea.getTransform();
		JCPlotCube plotCube = chart3dArea.getPlotCube();

		switch(this.axisId) {
			case JCAxis.AXIS_X:
			case JCAxis.AXIS_Y:
			case JCAxis.AXIS_Z: {
					Point4d start = new Point4d(0, 0, 0, 1);
					Point4d end = new Point4d(0, 0, 0, 1);
					/*
					 * need to project the points before calculating the screen point
					 */
					if (this.axisId == JCAxis.AXIS_X) {
						start.x = -1;
						end.x = 1;
					} else if (this.axisId == JCAxis.AXIS_Y) {
						start.y = -1;
						end.y = 1;
					} else {
						start.z = -1;
						end.z = 1;
					}
					// The axis segment from -1 to 1 goes through the screen, perspective, rotation
					// and normalized cube scale chain, giving its on-screen ends.
					rotate.mul(transform.getScreen(), transform.getPerspective());
					rotate.mul(transform.getRotation());
					Transform.scaleMatrix(rotate, plotCube.getXNormalizedScale(), plotCube.getYNormalizedScale(), plotCube.getZNormalizedScale());
					Transform.transformPoint(rotate, start);
					Transform.transformPoint(rotate, end);

					// (px, py) is the projected axis direction turned 90 degrees, and denom is its
					// squared length in pixels.
					double px = (end.y - start.y);
					double py = (start.x - end.x);
					double denom = px * px + py * py;
					/*
					 * if the components are too small, assume that the axis is directly, viewed from the endpoint.
					 */
					if (denom < 100) {
						// An axis shorter than 10 pixels on screen falls back to a horizontal
						// direction of length 10.
						px = 10;
						py = 0;
						denom = 100;
					}

					// Example: a projected axis from (0,0) to (50,0) gives px = 0, py = -50, denom
					// = 2500, so dy = -10 yields 100 * 500 / 2500 = 20.
					double angle = 100 * (dx * px + dy * py) / denom;
					rotate.setIdentity();
					Transform.rotateMatrix(rotate, angle, this.axisId, true);
					// The axis turn is multiplied on the right of the current rotation, so it acts
					// about the model's own axis.
					rotate.mul(transform.getRotation(), rotate);
				}

				break;
			case JCAxis.AXIS_EYE:
				{
					Point4d start = new Point4d(0, 0, 00, 1);
					rotate.mul(transform.getScreen(), transform.getPerspective());
					rotate.mul(transform.getRotation());
					Transform.scaleMatrix(rotate, plotCube.getXNormalizedScale(), plotCube.getYNormalizedScale(), plotCube.getZNormalizedScale());
					Transform.transformPoint(rotate, start);
					// The angle is the difference between the directions from the projected origin
					// to (x, y) and to (x - dx, y - dy).
					double angle = Math.atan2(y - start.y, x - start.x)
								- Math.atan2(y - dy - start.y, x - dx - start.x);
					rotate.setIdentity();
					Transform.rotateMatrix(rotate, JCNumberUtil.radToDeg(angle), 3, true);
					// Here and in the free branch the new turn is multiplied on the left of the
					// current rotation.
					rotate.mul(transform.getRotation());
				}

				break;
			default:
				{
					// A drag as long as the bounds width turns 180 degrees, split between axes 1
					// and 2 by the shares of dy and dx. Example: width 400, dx = -10, dy = 0 gives
					// dr = 10, angle 4.5, so 0 about axis 1 and 4.5 about axis 2.
					double dr = Math.sqrt((double) dx * dx + (double) dy * dy);
					/*
					 * the scale is taken from the drawing area size. But for a sensible feeling, 
					 * you need to use a percentage value, like we do here.
					 */
					double angle = (360 * dr / bounds.getWidth()) / 2;
					Transform.rotateMatrix(rotate, -angle * dy / dr, 1, true);
					Transform.rotateMatrix(rotate, -angle * dx / dr, 2, true);
					rotate.mul(transform.getRotation());

				}
				break;
		}

		// The angles are read back from the whole combined matrix rather than added to the
		// previous ones.
		extractAngles(rotate);

		// offset the x rotation by 90 degrees
		xRotation += 90;

		JCViewport viewport = chart3dArea.getViewport();
		drawPreview(viewport.getScale(),
					viewport.getHorizontalShift(), viewport.getVerticalShift(),
					xRotation, yRotation, zRotation, this.axisId, x, y, true);
	}

	public void reanimate(int x, int y) {
		// Redraws only after at least one real movement, using the stored angles and no axis.
		if (chart3dArea == null || !enabled || status != ANIMATING)
			return;
			
		JCViewport viewport = chart3dArea.getViewport();
		drawPreview(viewport.getScale(),
					viewport.getHorizontalShift(), viewport.getVerticalShift(),
					xRotation, yRotation, zRotation, JCAxis.AXIS_NONE, x, y, true);
	}
	
	public void end(InputEvent event, int x, int y) {
		if (chart3dArea == null || !enabled || status == NONE)
			return;

		JCChart3d chart3d = chart3dArea.getChart3d();
		if (chart3d != null)
			chart3d.sendEvent();

		// One addition of 360 is enough here: x lies in -90..270 and y and z in -180..180, so -30
		// becomes 330.
		if (xRotation < 0)
			xRotation += 360;
		if (yRotation < 0)
			yRotation += 360;
		if (zRotation < 0)
			zRotation += 360;
            
		status = NONE;
		last.y = first.y = -1;
		last.x = first.x = -1;
		// The view gets the stored angles; the position passed to end is not used.
		chart3dArea.getView3d().setXYZRotation(xRotation, yRotation, zRotation);
	}

	public void cancel() {
		if (chart3dArea == null || !enabled || status == NONE)
			return;
		
		status = NONE;
		last.y = first.y = -1;
		last.x = first.x = -1;
		chart3dArea.getView3d().setXYZRotation(origXRotation, origYRotation, origZRotation);
	}
}
