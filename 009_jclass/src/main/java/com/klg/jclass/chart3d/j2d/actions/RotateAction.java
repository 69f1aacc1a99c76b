package com.klg.jclass.chart3d.j2d.actions;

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

/**
 * Rotates the chart view by dragging or with arrow keys. axisId 0 (the default) rotates freely, 1
 * to 3 rotate about a plot cube axis, and 4 twists about the projected origin.
 */
public class RotateAction extends BaseAction 
{
	protected Point first = null;
	protected Point last = null;
	/**
	 * The float literals are widened to double; every angle here is in degrees.
	 */
	protected double origXRotation = 0.0f;	// original x rotation angle
	protected double origYRotation = 0.0f;	// original y rotation angle
	protected double origZRotation = 0.0f;	// original z rotation angle
	protected double xRotation = 0.0f;	// new x rotation angle
	protected double yRotation = 0.0f;	// new y rotation angle
	protected double zRotation = 0.0f;	// new z rotation angle
	protected int axisId = 0; // id of axis to align rotation axis with
	/**
	 * Allocated in start and reused by every animate call, so animate relies on start having run
	 * first.
	 */
	protected Matrix4d rotate = null;

        /**
         * Create a new unrestricted rotate action.
         */
        public RotateAction ()
        {
        }
        
	/**
	 * Create a new rotation action that optionally aligns the rotation
	 * with the appropriate axis to allow users to get an exact 
	 * orthogonal view. This is set using the axisId passed into the 
	 * constructor: 1, 2 or 3 rotate about the x, y or z axis of the
	 * plot cube, 4 rotates about the projected origin in the screen plane.
	 */
	public RotateAction(final int axisId)
	{
		this.axisId = axisId;
	}

	/**
	 * Return the amount of rotation of the x angle of the chart. Call this method
	 * only after performing an animation.
	 */
	public double getXRotation()
	{
		return this.xRotation;
	}

	/**
	 * Return the amount of rotation of the y angle of the chart. Call this method
	 * only after performing an animation.
	 */
	public double getYRotation()
	{
	    return this.yRotation;
	}
   
    /**
	 * Return the amount of rotation of the z angle of the chart. Call this method
	 * only after performing an animation.
	 */
	public double getZRotation()
    {
	    return this.zRotation;
	}

	/**
	 * Render a 3D view transform into the appropriate x, y and z rotation angles.
	 * All angles are measured in degrees.
	 *
	 * @param m the 4x4 matrix from which to extract the rotation transformations.
	 */
	public void extractAngles(final Matrix4d m)
	{
		// Assumes the matrix is Rx·Ry·Rz, so m02 = sin(y) and asin gives y in [-90, 90]. A pure
		// 30-degree y rotation has m02 = 0.5, which gives yRotation 30.
		yRotation = Math.asin(m.m02);
		// True when cos(y) is too small to change 1 in double precision, that is y near ±90
		// degrees. There x and z cannot be separated, so z is forced to 0 and all the turn goes
		// into x.
		if (1 + Math.cos(yRotation) == 1)
		{
			// special case -- cos(y)=0
			xRotation = Math.atan2(m.m10, m.m11);
			zRotation = 0;
		}
		else
		{
			xRotation = Math.atan2(-m.m12, m.m22);
			zRotation = Math.atan2(-m.m01, m.m00);
		}
		// convert angles to degrees
		xRotation = JCNumberUtil.radToDeg(xRotation);
		yRotation = JCNumberUtil.radToDeg(yRotation);
		zRotation = JCNumberUtil.radToDeg(zRotation);
	}

	/**
	 * Start rotation process and put action in START state.
	 */
	public void start(InputEvent e, int x, int y) 
	{
		if (chart3dArea == null || !enabled)
			return;

		// Both points are in canvas space; last moves with every animate call so each call rotates
		// by the step since the previous one.
		first = new Point(x, y);
		last  = new Point(x, y);

		// The angles below are saved so cancel can put the view back.
		status = START;

		// Get the current view 3d from the drawing area
		JCView3d view3d = chart3dArea.getView3d();
		// Get the original x, y and z rotations
		origXRotation = view3d.getXRotation();
		origYRotation = view3d.getYRotation();
		origZRotation = view3d.getZRotation();
		// Copy the current x, y and z angle.
		xRotation = origXRotation;
		yRotation = origYRotation; 
		zRotation = origZRotation; 

		// If the rotate matrix has not yet been allocated, allocate it
		if(rotate == null)
			rotate = new Matrix4d();
		
		return;
	}

	public void animate(InputEvent e, int x, int y) 
	{
		if (chart3dArea == null || !enabled || status == NONE)
			return;

		// Modify the x or y position from arrow keys...
		if(last == null)
			return;

		// Arrow keys ignore the event's coordinates and step one pixel from last: LEFT x-1, RIGHT
		// x+1, UP x-1 y-1, DOWN x+1 y+1. Other keys use x and y as passed.
		if (e instanceof KeyEvent)
		{
			switch(((KeyEvent)e).getKeyCode())
			{
				case KeyEvent.VK_LEFT:
					x=last.x-1;
					y=last.y;
					break;
				case KeyEvent.VK_UP:
					x=last.x-1;
					y=last.y-1;
					break;
				case KeyEvent.VK_RIGHT:
					x=last.x+1;
					y=last.y;
					break;
				case KeyEvent.VK_DOWN:
					x=last.x+1;
					y=last.y+1;
					break;
			}
		}
		/// return early if no movement has occurred
		if(y == last.y && x == last.x) 
			return;

		status = ANIMATING;

		// The deltas are last minus new, so a drag to the right gives a negative dx.
		int dx = last.x - x;
		int dy = last.y - y;
		last.x = x;
		last.y = y;

		// rotate is rebuilt from identity on every call and never accumulates across calls.
		rotate.setIdentity();
		Rectangle bounds = chart3dArea.getBounds();
		Transform transform = chart3dArea.getTransform();
		JCPlotCube plotCube = chart3dArea.getPlotCube();
				
		double dr, scale, s1, s2;
		Point4d newToOld, oldToNew;

		switch (axisId) 
		{
			case 1:
			case 2:
			case 3:
			{
				// Axis alignment is valid for the x,y,z axis of the cube...
				newToOld = new Point4d(0.0, 0.0, 0.0, 1.0);
				oldToNew = new Point4d(0.0, 0.0, 0.0, 1.0);
		
				// newToOld and oldToNew are the -1 and +1 ends of the chosen unit axis, in
				// homogeneous coordinates with w = 1.
				if (axisId == 1) 
				{
					newToOld.x = -1.0; 
					oldToNew.x = 1.0;
				} 
				else if (axisId == 2) 
				{
					newToOld.y = -1.0;
					oldToNew.y = 1.0;
				} 
				else 
				{
					newToOld.z = -1.0; 
					oldToNew.z = 1.0;
				}
			
				// Calculate new x and y rotation angles that will yield rotation
				// about the user's chosen axis
		
				// Build a projection onto the screen of the old axis. This
				// is the same as a rotation by the current rotation and 
				// scaling by xNormalizedScale, yNormalizedScale and
				// zNormalizedScale.
				rotate.mul(transform.getScreen(), transform.getPerspective());
				// Screen · perspective · rotation · normalized scale maps plot cube points to
				// screen pixels.
				rotate.mul(transform.getRotation());
				Transform.scaleMatrix(rotate,
						plotCube.getXNormalizedScale(), 
						plotCube.getYNormalizedScale(),
						plotCube.getZNormalizedScale());
		
				// Project both ends of the chosen plot cube axis onto the screen...
				Transform.transformPoint(rotate, newToOld);
				Transform.transformPoint(rotate, oldToNew);
		
				// Construct a normal to the projected axis.
				s1 = (oldToNew.y - newToOld.y);
				// (s1, s2) is perpendicular to the projected axis on screen, and dr is its squared
				// length in pixels.
				s2 = (newToOld.x - oldToNew.x);
				dr = s1*s1 + s2*s2;
		    
				// A projected axis shorter than 10 pixels (dr is squared) points almost at the
				// eye. With the fallback, dx = 3 gives scale = 100·(10·3)/100 = 30.
				if (dr < 100.0) 
				{
					// The axis is parallel to the eye, so use a fixed horizontal
					// direction rather than the projected axis normal.
					s1 = 10.0;
					s2 = 0.0;
					dr = 100.0;
				}
			
				// Move the last mouse position along the axis normal by converting it to a dot product
				scale = 100.0 * (s1*dx + s2*dy) / dr;
		
				rotate.setIdentity();
				// The step is multiplied onto the right of the current rotation, so it turns the
				// chart about its own axis rather than a screen axis.
				Transform.rotateMatrix(rotate, scale, axisId, true);
				rotate.mul(transform.getRotation(), rotate);
				break;
			}
			case 4:
			{
				// Make the center of rotation the view center...

				// Project the origin and build a vector from the last mouse position
				// to the origin.
				newToOld = new Point4d(0.0, 0.0, 0.0, 1.0);
		
				// Now apply the current rotation to get old x and y rotation.
				rotate.mul(transform.getScreen(), transform.getPerspective());
				rotate.mul(transform.getRotation());
				Transform.scaleMatrix(rotate,
						plotCube.getXNormalizedScale(), 
						plotCube.getYNormalizedScale(),
						plotCube.getZNormalizedScale());
				// The cube origin is projected to screen so the twist angle can be measured around
				// it.
				Transform.transformPoint(rotate, newToOld);
		
				// Now get the relative angle between these two vectors.
				double offset = JCNumberUtil.radToDeg
					(Math.atan2(y-newToOld.y, x-newToOld.x) -
						Math.atan2(y-dy-newToOld.y, x-dx-newToOld.x));
				// The twist is a rotation about axis 3, multiplied onto the left of the current
				// rotation.
				rotate.setIdentity();
				Transform.rotateMatrix(rotate, offset, 3, true);
				rotate.mul(transform.getRotation());
		    	break;
			}
			default:
			{
				// The amount we are going to rotate is proportional to the size of the motion
				// in the user interface.  Multiplying by 180 makes a drag all the way across
				// the width rotate by 180 degrees.
				dr = Math.sqrt((double)dx*dx + (double)dy*dy);
				// dr is never zero here because a call with no movement returned earlier. A
				// 200-pixel drag on a 400-pixel-wide area gives scale 90.
				scale = 180.0 * dr / bounds.getWidth();
		
				// Apply a new rotation about the x axis.
				Transform.rotateMatrix(rotate, -scale * dy / dr, 1, true);
		
				// And apply a new rotation about the y axis (simulates arc-ball rotation)
				Transform.rotateMatrix(rotate, -scale * dx / dr, 2, true);
				// The increment sits to the left of the current rotation, so each drag turns the
				// chart about screen axes.
				rotate.mul(transform.getRotation());
			}
		}

		// Get the new x,y,z angles from the rotation matrix...
		extractAngles(rotate);

		// ...compensate for old orientation (default z axis down, x axis horizontal)...
		xRotation += 90.0f;

		// Get the current viewport properties...
		JCViewport viewport = chart3dArea.getViewport();

		// The angles are only previewed here; end writes them to the view.
		drawPreview(viewport.getScale(),
					viewport.getHorizontalShift(),
					viewport.getVerticalShift(),
					xRotation, yRotation, zRotation,
					axisId, x, y, true);

		return;
	}

	public void reanimate(int x, int y) 
	{
		// Only redraws the angles from the last animate call, so it needs at least one real
		// movement first. axisId is passed as 0.
		if (chart3dArea == null || !enabled || status != ANIMATING)
			return;

		// Redraw the preview...
		// Get the current viewport properties...
		JCViewport viewport = chart3dArea.getViewport();

		drawPreview(viewport.getScale(),
					viewport.getHorizontalShift(),
					viewport.getVerticalShift(),
					xRotation, yRotation, zRotation,
					0, x, y, true);

		return;
	}

	public void end(InputEvent e, int x, int y) 
	{
		if (chart3dArea == null || !enabled || status == NONE)
			return;

		final JCChart3d chart3d = chart3dArea.getChart3d();
		
		if(chart3d != null)
		{
			// The event is sent before the angles are made non-negative and written to the view.
			chart3d.sendEvent();
		}

		// Make sure the angles are positive...
		if(xRotation < 0.0)
			xRotation += 360.0;
		if(yRotation < 0.0)
			yRotation += 360.0;
		if(zRotation < 0.0)
			zRotation += 360.0;

		// first and last are set to -1 rather than null, so animate's last == null test does not
		// stop a finished sequence; the status check does.
		status = NONE;
		last.x = last.y = -1;
		first.x = first.y = -1;

		// Get the current view 3d from the drawing area
		JCView3d view3d = chart3dArea.getView3d();
		// Set the current x, y and z rotation to the new values...
		view3d.setXYZRotation(xRotation, yRotation, zRotation);

		return;
	}

	public void cancel() 
 	{
		// Same guard as end: only an action that has started puts back the angles saved by start.
		if (chart3dArea == null || !enabled || status == NONE)
			return;

		status = NONE;
		last.x = last.y = -1;
		first.x = first.y = -1;

		// Get the current view 3d from the drawing area
		JCView3d view3d = chart3dArea.getView3d();
		// Put back the original rotation angles
		view3d.setXYZRotation(origXRotation, origYRotation, origZRotation);

		return;
	}
}
