package com.klg.jclass.chart3d.j2d.actions;

import com.klg.jclass.chart3d.JCBox;
import com.klg.jclass.chart3d.JCChart3d;
import com.klg.jclass.chart3d.JCChart3dUtil;
import com.klg.jclass.chart3d.JCView3d;
import com.klg.jclass.chart3d.JCViewport;
import com.klg.jclass.chart3d.Transform;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

/**
 * A vertical drag zooms the view; the shifts are recomputed so the scaled box stays centred where
 * it was.
 */
public class ScaleAction extends BaseAction 
{
	protected Point first = null;
	protected Point last = null;
	/**
	 * The original values are saved in start and restored by cancel.
	 */
	protected double origScale = 1;			// Original scale
	protected double origHorizontalShift = 0.0f;	// Original horizontal shift
	protected double origVerticalShift = 0.0f;	// Original vertical shift
	protected double scale = 1;		// New scale
	protected double horizontalShift = 0.0f;	// New horizontal shift
	protected double verticalShift = 0.0f;	// New vertical shift
	
	public void start(InputEvent e, int x, int y) 
	{
		if (chart3dArea == null || !enabled)
			return;

		first = new Point(x,y);
		last  = new Point(x,y);

		status = START;

		// Get the viewport properties edited from chart 3d area
		JCViewport viewport = chart3dArea.getViewport();
		// Get the original scale, horizontal and vertical shifts
		origScale = viewport.getScale();
		origHorizontalShift = viewport.getHorizontalShift();
		origVerticalShift = viewport.getVerticalShift();
		scale = origScale;
		horizontalShift = origHorizontalShift;
		verticalShift = origVerticalShift;

		return;
	}

	public void animate(InputEvent e, int x, int y) 
	{
		if (chart3dArea == null || !enabled || status == NONE)
			return;

		// Modify the x or y position from page keys...
		if(last == null)
			return;

		// Page keys step one pixel from last. PAGE_UP gives dy = -1, so the scale grows slightly;
		// PAGE_DOWN shrinks it.
		if (e instanceof KeyEvent)
		{
			switch(((KeyEvent)e).getKeyCode())
			{
				case KeyEvent.VK_PAGE_UP:
					x=last.x;
					y=last.y+1;
					break;
				case KeyEvent.VK_PAGE_DOWN:
					x=last.x;
					y=last.y-1;
					break;
			}
		}
		/// return early if no movement has occurred
		if(y == last.y && x == last.x) 
			return;

		status = ANIMATING;

		int dx = last.x - x;
		int dy = last.y - y;
		last.x = x;
		last.y = y;

		JCViewport viewport = chart3dArea.getViewport();
		Transform transform = chart3dArea.getTransform();
		JCBox viewport0 = transform.getCurrentViewport();
		// Copies are passed because adjustForUserViewport changes the box it is given, and
		// viewport0 must stay the unscaled reference.
		JCBox actual0 = new JCBox(viewport0.x, viewport0.y, viewport0.width, viewport0.height);
		transform.adjustForUserViewport(actual0, viewport.getScale(),
						viewport.getHorizontalShift(), viewport.getVerticalShift());

		Rectangle bounds = chart3dArea.getChart3d().getBounds();
		// The zoom is exponential in vertical motion, and dx is ignored. Dragging down 100 pixels
		// on a 500-pixel-tall chart multiplies the scale by 10^0.2, about 1.585.
		double ds = -(double)dy / bounds.getHeight();
		ds = Math.pow(10.0 /* scaleFactor */, ds);

		//  don't overflow or underflow the scaling

		scale=viewport.getScale() * ds;
		// Keeps the scale within [1/30, 30], so repeated drags cannot overflow or collapse it.
		scale=JCChart3dUtil.clamp(scale, 1.0 / 30.0, 30.0);

		JCBox actualSize = new JCBox(viewport0.x, viewport0.y, viewport0.width, viewport0.height);

		transform.adjustForUserViewport (actualSize, scale, viewport.getHorizontalShift(), viewport.getVerticalShift());

		// adjust horizontal shift and vertical shift to keep box position constant
		actualSize.x += (actual0.width - actualSize.width) / 2;
		actualSize.y += (actual0.height - actualSize.height) / 2;
		// Shifts are stored as fractions of the base viewport size. A box ending 50 pixels right
		// of viewport0.x with width 500 gives a shift of 0.1.
		horizontalShift=(actualSize.x - viewport0.x) / viewport0.width;
		verticalShift=(actualSize.y - viewport0.y) / viewport0.height;

		// Get the current view properties edited from chart 3d area
		JCView3d view3d = chart3dArea.getView3d();

		drawPreview(scale,
					horizontalShift, 
					verticalShift,
					view3d.getXRotation(), view3d.getYRotation(), view3d.getZRotation(),
					0, x, y, false);

		return;
	}

	public void reanimate(int x, int y) 
	{
		if (chart3dArea == null || !enabled || status != ANIMATING)
			return;

		// Get the current view 3d from the drawing area
		JCView3d view3d = chart3dArea.getView3d();

		// Redraws the values stored by the last animate call without recomputing them.
		drawPreview(scale, horizontalShift, verticalShift,
					view3d.getXRotation(), view3d.getYRotation(), view3d.getZRotation(),
					0, x, y, false);

		return;
	}

	public void end(InputEvent e, int x, int y) 
	{
		if (chart3dArea == null || !enabled || status == NONE)
			return;

		final JCChart3d chart3d = chart3dArea.getChart3d();
		if(chart3d != null)
		{
			// The event is sent before the new viewport is committed below.
			chart3d.sendEvent();
		}
    		
		status = NONE;
        	// Nulling the points makes animate's last == null test reject stray events until the
        	// next start.
        	first = last = null;

		// Set the scale, horizontal and vertical shifts for this view
		chart3dArea.getViewport().setViewport(scale, horizontalShift, verticalShift);

		return;
	}

	public void cancel() 
	{
		if (chart3dArea == null || !enabled || status == NONE)
			return;

		status = NONE;
        	first = last = null;

		// Restore the original scale, horizontal and vertical shifts for this view
		chart3dArea.getViewport().setViewport(origScale, origHorizontalShift, origVerticalShift);

		return;
	}
}
