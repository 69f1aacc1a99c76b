package com.klg.jclass.chart3d.j2d.actions;

import com.klg.jclass.chart3d.JCBox;
import com.klg.jclass.chart3d.JCChart3d;
import com.klg.jclass.chart3d.JCViewport;
import com.klg.jclass.chart3d.Transform;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;

import javax.vecmath.Matrix4d;

/**
 * Performs zooming based on a bounding box drawn by the mouse.
 * Dragging the mouse will draw the bounding box.
 * Releasing the mouse will cause a zoom in only one direction, and
 * no padding.
 * Status values: 0 = not in progress, 1 = started, 2 = animated.
 */
public class ZoomAction extends BaseAction
{
    /**
     * first holds the press point and last the moving corner. A null last means no rectangle is on
     * screen yet.
     */
    Point first = null;
    Point last = null;

    /** 
     * Start the rectangle drawing for zooming
     * @param me the MouseEvent
     * @param x  x location in screen coordinates where mouse button was pressed. 
     * @param y  y location in screen coordinates where mouse button was pressed. 
     */
    public void start (InputEvent me, int x, int y)
    {
        if (getChart3dArea () == null || enabled == false)
            return;

        first = new Point (x, y);
        // Clearing last ensures the first animate draws a new rectangle instead of redrawing a
        // stale one.
        last = null;
        status = 1;
    }

    /** 
     * Draw a bounding box for the zoom area.
     * @param me the MouseEvent
     * @param x  x location in screen coordinates
     * @param y  y location in screen coordinates.
     * @see com.klg.jclass.chart3d.j2d.actions.BaseAction#animate(InputEvent, int, int)
     */
    public void animate (InputEvent me, int x, int y)
    {
        if (getChart3dArea () == null || enabled == false)
            return;

        if (status == 0)
            return;

        if (first == null)
            return;

        status = 2;

        // The old rectangle is drawn again at its previous corner before last moves, and then
        // drawn at the new corner. End and cancel also draw it once more to take it off screen.
        if (last == null)
        {
            last = new Point (x, y);
            getChart3dArea ().drawZoomRectangle (last, first);
        }
        else
        {
            getChart3dArea ().drawZoomRectangle (last, first);
            last.x = x;
            last.y = y;
            getChart3dArea ().drawZoomRectangle (last, first);
        }
    }

    /** 
     * Redraw the bounding box as part of an expose event.
     * @param x  x location in screen coordinates.
     * @param y  y location in screen coordinates.
     * @see com.klg.jclass.chart3d.j2d.actions.BaseAction#reanimate(int, int)
     */
    public void reanimate (int x, int y)
    {
        if (getChart3dArea () == null || enabled == false)
            return;

        if (first == null)
            return;

        if (status != 2)
            return;

        // After an expose, the rectangle is drawn once at the given corner, replacing last.
        last = new Point (x, y);
        getChart3dArea ().drawZoomRectangle (last, first);
    }

    /**
     * Find the new viewport location and scale based on the bounding box
     * that is drawn. The viewport is only zoomed in one direction.
     * No padding is added around the zoom area.
     * @param me the MouseEvent
     * @param x  x location in screen coordinates where mouse button was pressed.
     * @param y  y location in screen coordinates where mouse button was pressed.
     * @see com.klg.jclass.chart3d.j2d.actions.BaseAction#end(InputEvent, int, int)
     */
    public void end (InputEvent me, int x, int y)
    {
        if (getChart3dArea () == null || enabled == false)
            return;

        if (status == 0)
            return;

        JCChart3d chart3d = getChart3dArea ().getChart3d ();
        if (chart3d != null)
        {
            chart3d.sendEvent ();
        }

        status = 0;
        JCViewport viewport = getChart3dArea ().getViewport ();
        
        // A box with zero width or height gives no zoom. Otherwise view.width or view.height would
        // be zero and the scale would divide by it.
        if (first != null &&
            last != null && 
            first.x != last.x && first.y != last.y)
        {
            getChart3dArea ().drawZoomRectangle (last, first);

            // Retrieve the rectangle in screen coordinates
            Rectangle rect = new Rectangle ();
            // Normalises any drag direction. For example, first (50,80) and last (10,20) give x
            // 10, y 20, width 40 and height 60.
            rect.x = Math.min (first.x, last.x);
            rect.y = Math.min (first.y, last.y);
            rect.width = Math.max (first.x, last.x);
            rect.height = Math.max (first.y, last.y);
            rect.width -= rect.x;
            rect.height -= rect.y;
            
            // Transform uses Y values that increase from south to north (bottom to top).
            // Mouse uses values that increase north to south (top to bottom).
            // So the bottom edge of the rectangle (y + height) is used for the view origin.

            // Transform the screen coordinates into the viewport coordinates.
            Transform transform = getChart3dArea ().getTransform ();
            JCBox currentViewport = transform.getCurrentViewport ();
            Matrix4d iScreen = transform.getInverseScreen ();

            JCBox view = new JCBox ();
            view.x = iScreen.m00 * rect.getX () + iScreen.m03;
            // The bottom screen edge becomes the view origin because the transform's Y runs
            // upward. Height is negated so that it comes out positive.
            view.y = iScreen.m11 * (rect.getY () + rect.getHeight ()) + iScreen.m13;
            view.width = iScreen.m00 * rect.getWidth ();
            view.height = -iScreen.m11 * rect.getHeight ();

            // Note: Think about two aspect ratios.
            // - Lines representing fixed height.
            //   Use the minimum of those aspect ratios to ensure that the
            //   height and width of the aspect ratio lines is at a maximum
            //   value ensuring the entire chart can be displayed within it.
            // - Lines representing fixed width.
            double viewXScale = currentViewport.width / view.width;
            double viewYScale = currentViewport.height / view.height;
            // The smaller scale keeps the whole box visible. For example, a viewport of 200×100
            // and a view of 50×50 give 4 and 2, so the scale is 2.
            double scale = Math.min (viewXScale, viewYScale);

            // Shifts are fractions of the current viewport size. For example, view.x 30, viewport
            // x 10 and width 200 give 0.1.
            double horizontalShift = (view.x - currentViewport.x) / currentViewport.width;
            double verticalShift = (view.y - currentViewport.y) / currentViewport.height;
            viewport.setViewport (scale, horizontalShift, verticalShift);
        }
        // Cleared even when no zoom happened, so the next start begins with no rectangle.
        first = null;
        last = null;
    }

    /** 
     * Cancel the zoom action. Don't zoom.
     * @see com.klg.jclass.chart3d.j2d.actions.BaseAction#cancel()
     */
    public void cancel ()
    {
        if (getChart3dArea () == null || enabled == false)
            return;

        if (status == 0)
            return;

        // The rectangle is erased only if one was drawn with a non-zero size; the viewport is left
        // unchanged.
        if (first != null &&
            last != null && 
            first.x != last.x && first.y != last.y)
        {
            getChart3dArea ().drawZoomRectangle (last, first);
        }
        status = 0;
        first = null;
        last = null;
    }
}
