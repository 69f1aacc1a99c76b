/*
 * Rubber-band zoom: start saves one corner, animate draws a rectangle from it to the current
 * point, first erasing the previous one by drawing it again, and end erases the rectangle and
 * turns it into a new viewport scale and shifts. cancel erases any rectangle without changing the
 * viewport. status is 0 idle, 1 pressed, 2 dragging.
 */
package com.klg.jclass.chart3d.j2d.actions;

import com.klg.jclass.chart3d.JCBox;
import com.klg.jclass.chart3d.JCChart3d;
import com.klg.jclass.chart3d.JCViewport;
import com.klg.jclass.chart3d.Transform;
import com.klg.jclass.util.JCDebug;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;

import javax.vecmath.Matrix4d;

public class ZoomAction extends BaseAction {
	
	Point first = null;
	Point last = null;
	
	
	public void animate(InputEvent e, int x, int y) {
		if (getChart3dArea() == null || !enabled || status == 0) return;
		
		if (first == null) return;
		
		status = 2;
		JCDebug.println("scaleHandler", "Animate Action: (x, y) = ("+x+","+y+
				 ") status:"+status);
		
		// On the first move there is no earlier rectangle to erase, so it is only drawn.
		if (last==null) {
			last = new Point(x,y);
			getChart3dArea().drawZoomRectangle(last, first);
		} else {
			// erase the previous rectangle
			getChart3dArea().drawZoomRectangle(last, first);
			
			// Set new last point.
			last.x = x;
			last.y = y;
			
			getChart3dArea().drawZoomRectangle(last, first);
		}
	}
	
	public void cancel() {
		if (getChart3dArea() == null || !enabled || status == 0) return;
		
		// A rectangle with zero width or height is treated as nothing to erase.
		if (first != null && last != null && first.x!=last.x && first.y!=last.y) {
			getChart3dArea().drawZoomRectangle(last, first);
		}
		status = 0;
		first = null;
		last = null;
	}
	
	public void end(InputEvent e, int x, int y) {
		if (getChart3dArea() == null || !enabled || status == 0) return;
		
		JCDebug.println("zoomHandler", "End Action: (x, y) = ("+x+","+y+
				 ") status:"+status);
		
		// send off the event
		JCChart3d chart3d = getChart3dArea().getChart3d();
		if (chart3d != null) {
			chart3d.sendEvent();
		}
		
		status = 0;
		
		JCViewport viewport = getChart3dArea().getViewport();
		
		// A click without a drag, or a flat line, leaves the viewport unchanged.
		if (first != null && last != null && first.x!=last.x && first.y!=last.y) {
			getChart3dArea().drawZoomRectangle(last, first);
			
			// compute viewport rectangle from zoom on screen rectangle
			Rectangle rect = new Rectangle();
			// Width and height first take the far corner and then have the near corner subtracted;
			// first (10,40) and last (50,20) give x 10, y 20, width 40, height 20.
			rect.x = Math.min(first.x, last.x);
			rect.y = Math.min(first.y, last.y);
			rect.width = Math.max(first.x, last.x);
			rect.height = Math.max(first.y, last.y);

			rect.width -= rect.x;
			rect.height -= rect.y;
	        
			Transform transform = getChart3dArea().getTransform();
			
			// convert screen rectangle to (real, not math) normalized rectangle
			JCBox currentViewport = transform.getCurrentViewport();
			Matrix4d inverseScreen = transform.getInverseScreen();
			JCBox rec = new JCBox();
			// rec.y is taken from the bottom screen edge (y + height) and the height uses the
			// negated m11, so the vertical axis is flipped between screen and normalized space.
			rec.x = rect.getX()*inverseScreen.m00 + inverseScreen.m03;
			rec.y = (rect.getY() + rect.getHeight())*inverseScreen.m11 + inverseScreen.m13;
			rec.width = rect.getWidth()*inverseScreen.m00;
			rec.height = rect.getHeight()*-(inverseScreen.m11);

			// The smaller ratio is used so the whole selection fits; a 2 by 1 viewport and a 0.5
			// by 0.5 selection give ratios 4 and 2, so scale 2.
			viewport.setViewport(Math.min(currentViewport.width/rec.width, currentViewport.height/rec.height), (rec.x - currentViewport.x) / currentViewport.width, (rec.y - currentViewport.y) / currentViewport.height);
		}
		first = null;
		last = null;
	}
	
	public void reanimate(int x, int y) {
		if (getChart3dArea() == null || !enabled || first==null || status != 2) {
			return;
		}
		
		JCDebug.println("zoomHandler", "Reanimate Action: (x, y) = ("+x+","+y+
				 ") status:"+status);
		
        // Set new last point.
        last = new Point(x, y);
		// Only draws, without erasing, at the replaced last point.
		getChart3dArea().drawZoomRectangle(last, first);
	}
	
	public void start(InputEvent e, int x, int y) {
		if (getChart3dArea() == null || !enabled) return;
		
		first = new Point(x,y);
		// last stays null so the first animate knows no rectangle has been drawn yet.
		last = null;
		
		status = 1;
		JCDebug.println("zoomHandler", "Start Action: (x, y) = ("+x+","+y+
				 ") status:"+status);
	}	
}
