/*
 * Pans the chart by changing the viewport's horizontal and vertical shift, driven by mouse moves
 * or arrow keys. start saves the press point and the current shifts; animate turns each move into
 * new shift values and draws a preview without touching the viewport. end writes the last computed
 * shifts to the viewport after sending the chart event, and cancel restores the saved shifts.
 * status holds the phase (0 idle, 1 pressed, 2 moved); animate, end and cancel do nothing at 0,
 * and reanimate only redraws at 2.
 */
package com.klg.jclass.chart3d.j2d.actions;

import com.klg.jclass.chart3d.JCAxis;
import com.klg.jclass.chart3d.JCBox;
import com.klg.jclass.chart3d.JCChart3d;
import com.klg.jclass.chart3d.JCView3d;
import com.klg.jclass.chart3d.JCViewport;
import com.klg.jclass.chart3d.Transform;
import com.klg.jclass.util.JCDebug;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.vecmath.Matrix4d;

public class TranslateAction extends BaseAction {
	protected Point first = null;
	protected Point last = null;
	
	protected double horizontalShift = 0.0;
	protected double verticalShift = 0.0;
	
	protected double origHorizontalShift = 0.0;
	protected double origVerticalShift = 0.0;
	
    public TranslateAction() {
        JCDebug.setEnabled(true);
    }
    
	public void animate(InputEvent e, int x, int y) {
		JCDebug.println("translateHandler", "Entry Animate Action: (x, y) = ("+x+","+y+
				 ") status:"+status);
		if (chart3dArea == null || !enabled || status == 0) return;
		
		if (last==null) return;
		
		
		// Arrow keys replace the given coordinates with a one-pixel step from the last point; any
		// other key code keeps the passed x and y.
		if (e instanceof KeyEvent) {
			KeyEvent keyEvent = (KeyEvent)e;
			switch (keyEvent.getKeyCode()) {
				case KeyEvent.VK_LEFT:
					x = last.x-1; 
					y = last.y;
					break;
				case KeyEvent.VK_RIGHT: 
					x = last.x+1; 
					y = last.y;
					break;
				case KeyEvent.VK_UP: 
					x = last.x; 
					y = last.y-1;
					break;
				case KeyEvent.VK_DOWN: 
					x = last.x; 
					y = last.y+1;
					break;
			}
		}
		
		// With no movement the method returns before status becomes 2, so no preview is drawn.
		if (y==last.y && x==last.x) return;
		
		status = 2;
		JCDebug.println("translateAction", "Animate Action: (x, y) = ("+x+","+y+
				 ") status:"+status);
		
		// The delta is last minus current, so dragging 5 pixels to the right gives dx = -5.
		int dx = last.x-x;
		int dy = last.y-y;
		last.x = x;
		last.y = y;
		
		JCViewport viewport = chart3dArea.getViewport();
		Transform transform = chart3dArea.getTransform();
		
		// compute new shifts
		JCBox currentViewport = transform.getCurrentViewport();
		Matrix4d inverseScreen = transform.getInverseScreen();
		
		// The pixel delta is scaled by the inverse-screen diagonal and divided by the current
		// viewport size, giving a shift relative to the viewport; for example dx = -5, m00 = 0.01
		// and width 2 change the shift by -0.025.
		horizontalShift = viewport.getHorizontalShift() + ((double)dx) * inverseScreen.m00 / currentViewport.width;
		verticalShift = viewport.getVerticalShift() + ((double)dy) * inverseScreen.m11 / currentViewport.height;
		
		// draw the preview
		JCView3d view3d = chart3dArea.getView3d();
		drawPreview(viewport.getScale(), horizontalShift, verticalShift, view3d.getXRotation(), view3d.getYRotation(), view3d.getZRotation(), JCAxis.AXIS_NONE, x, y, false);
	}
	
	public void cancel() {
		if (chart3dArea == null || !enabled || status == 0) return;
		
		status = 0;
		first = null;
		last = null;
		
		// reset back to original shifts
		JCViewport viewport = chart3dArea.getViewport();
		// Only the shifts are restored; the scale is kept as it is.
		viewport.setViewport(viewport.getScale(), origHorizontalShift, origVerticalShift);
	}
	
	public void end(InputEvent e, int x, int y) {
		if (chart3dArea == null || !enabled || status == 0) return;
		
		JCDebug.println("translateAction", "End Action: (x, y) = ("+x+","+y+
				 ") status:"+status);
		
		JCChart3d chart3d = chart3dArea.getChart3d();
		if (chart3d != null) {
			chart3d.sendEvent();
		}
		
		status = 0;
		first = null;
		last = null;
		
		JCDebug.println("translateAction", "horizontalShift:"+horizontalShift+" verticalShift:"+verticalShift);
		
		JCViewport viewport = chart3dArea.getViewport();
		viewport.setViewport(viewport.getScale(), horizontalShift, verticalShift);
	}
	
	public void reanimate(int x, int y) {
		// Redraws the preview at the given point from the stored shifts without recomputing them.
		if (chart3dArea == null || !enabled || status != 2) {
			return;
		}

		JCDebug.println("translateAction", "Reanimate Action: (x, y) = ("+x+","+y+
				 ") status:"+status);
		
		JCViewport viewport = chart3dArea.getViewport();
		JCView3d view3d = chart3dArea.getView3d();
		drawPreview(viewport.getScale(), horizontalShift, verticalShift, view3d.getXRotation(), view3d.getYRotation(), view3d.getZRotation(), JCAxis.AXIS_NONE, x, y, false);
	}

	public void start(InputEvent e, int x, int y) {
		if (chart3dArea == null || !enabled) return;
		
		// Two separate Point objects are needed because animate changes last in place while first
		// must stay unchanged.
		first = new Point(x,y);
		last = new Point(x,y);
		
		status = 1;
		JCDebug.println("translateAction", "Start Action: (x, y) = ("+x+","+y+
				 ") status:"+status);
		
		// save current shift values
		JCViewport viewport = chart3dArea.getViewport();
		origHorizontalShift = viewport.getHorizontalShift();
		origVerticalShift = viewport.getVerticalShift();
		// Starting the working shifts at the saved values means an end without any move writes the
		// same shifts back.
		horizontalShift = origHorizontalShift;
		verticalShift = origVerticalShift;
	}
}
