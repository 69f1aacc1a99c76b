package com.klg.jclass.chart3d.j2d.actions;

import com.klg.jclass.chart3d.JCBox;
import com.klg.jclass.chart3d.JCChart3d;
import com.klg.jclass.chart3d.JCView3d;
import com.klg.jclass.chart3d.JCViewport;
import com.klg.jclass.chart3d.Transform;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.vecmath.Matrix4d;

/**
 * Translates (pans) the chart based on the amount the mouse (or keyboard 
 * direction key) moves from the start of the translation. 
 * This action should be triggered by pressing mouse button 1.
 * Status values: 0 = not in progress, 1 = started, 2 = animated.
 */
public class TranslateAction extends BaseAction 
{
    /** Point where surface interaction starts. */
    protected Point first = null;
    /** Most recent point processed by surface interaction. */
    protected Point last = null;
    /** Horizontal shift of the surface. */
    protected double horizontalShift = 0.0;
    /** Vertical shift of the surface. */
    protected double verticalShift = 0.0;
    /** Original horizontal shift of the surface. */
    protected double origHorizontalShift = 0.0;
    /** Original vertical shift of the surface. */
    protected double origVerticalShift = 0.0;

    /** 
     * Start the translation.
     * @param me the MouseEvent
     * @param x  x location in screen coordinates where mouse button was pressed.
     * @param y  y location in screen coordinates where mouse button was pressed.
     * @see com.klg.jclass.chart3d.j2d.actions.BaseAction#start(InputEvent, int, int)
     */
    public void start (InputEvent me, int x, int y)
    {
        if (chart3dArea == null || enabled == false)
            return;

        first = new Point (x, y);
        last = new Point (x, y);
        // Status 1 means pressed but not yet moved, so reanimate draws nothing until animate
        // raises it to 2.
        status = 1;
        JCViewport viewport = chart3dArea.getViewport ();
        // The shifts at press time are kept so that cancel can put the viewport back exactly.
        origHorizontalShift = viewport.getHorizontalShift ();
        origVerticalShift = viewport.getVerticalShift ();
        horizontalShift = origHorizontalShift;
        verticalShift = origVerticalShift;
    }
    /** 
     * Animate the translation.
     * @param me the MouseEvent
     * @param x  x location in screen coordinates where mouse button used to start
     *        translation was pressed.
     * @param y  y location in screen coordinates where mouse button used to start
     *        translation was pressed.
     * @see com.klg.jclass.chart3d.j2d.actions.BaseAction#animate(InputEvent, int, int)
     */
    public void animate (InputEvent me, int x, int y)
    {
        if (chart3dArea == null || enabled == false)
            return;

        if (status == 0)
            return;

        if (last == null)
            return;

        // Each arrow key moves one pixel from the last point. Any other key code leaves x and y as
        // passed in.
        if (me instanceof KeyEvent)
        {
            int value = ((KeyEvent)me).getKeyCode ();
            switch (value)
            {
            case KeyEvent.VK_UP:
                x = last.x;
                y = last.y - 1;
                break;
            case KeyEvent.VK_DOWN:
                x = last.x;
                y = last.y + 1;
                break;
            case KeyEvent.VK_LEFT:
                x = last.x - 1;
                y = last.y;
                break;
            case KeyEvent.VK_RIGHT:
                x = last.x + 1;
                y = last.y;
                break;
            }
        }

        // If there is no movement, nothing is previewed and the status stays as it was.
        if (y == last.y && x == last.x)
            return;
        
        status = 2;
        // The difference is last minus new, so dragging right moves the surface the other way. For
        // example, a diff of -10 with m00 = 0.5 and a viewport width of 100 shifts by -0.05.
        int horizontalDiff = last.x - x;
        int verticalDiff = last.y - y;
        // The last point is updated in place, so the next step measures from this point and not
        // from first.
        last.x = x;
        last.y = y;
        
        JCViewport viewport = chart3dArea.getViewport ();
        Transform transform = chart3dArea.getTransform ();
        JCBox currentViewport = transform.getCurrentViewport ();
        Matrix4d iScreen = transform.getInverseScreen ();
        horizontalShift = viewport.getHorizontalShift () + (horizontalDiff * iScreen.m00) / currentViewport.width;
        verticalShift = viewport.getVerticalShift () + (verticalDiff * iScreen.m11) / currentViewport.height;        

        JCView3d view3d = chart3dArea.getView3d ();
        // This is only a preview. The viewport keeps its shifts until end applies them.
        drawPreview (viewport.getScale (), 
                     horizontalShift,
                     verticalShift,
                     view3d.getXRotation (),
                     view3d.getYRotation (),
                     view3d.getZRotation (),
                     0, x, y, false);
    }

    /** 
     * Redraw the translation.
     * @param x  x location in screen coordinates.
     * @param y  y location in screen coordinates.
     * @see com.klg.jclass.chart3d.j2d.actions.BaseAction#reanimate(int, int)
     */
    public void reanimate (int x, int y)
    {
        if (chart3dArea == null || enabled == false)
            return;

        // Only redraw after animate has computed shifts; before that the shift fields are not from
        // this drag.
        if (status != 2)
            return;

        JCViewport viewport = chart3dArea.getViewport ();
        JCView3d view3d = chart3dArea.getView3d ();
        drawPreview (viewport.getScale (), 
                     horizontalShift,
                     verticalShift,
                     view3d.getXRotation (),
                     view3d.getYRotation (),
                     view3d.getZRotation (),
                     0, x, y, false);
    }

    /** 
     * End the translation.
     * @param me the MouseEvent
     * @param x  x location in screen coordinates where mouse button was pressed.
     * @param y  y location in screen coordinates where mouse button was pressed.
     * @see com.klg.jclass.chart3d.j2d.actions.BaseAction#end(InputEvent, int, int)
     */
    public void end (InputEvent me, int x, int y)
    {
        if (chart3dArea == null || enabled == false)
            return;

        if (status == 0)
            return;

        JCChart3d chart3d = chart3dArea.getChart3d ();
        if (chart3d != null)
        {
            // The chart event is sent before the status is reset and before the new shifts reach
            // the viewport.
            chart3d.sendEvent ();
        }

        status = 0;
        first = null;
        last = null;
        JCViewport viewport = chart3dArea.getViewport ();
        // The scale is kept and only the shifts computed during animate are applied.
        viewport.setViewport (viewport.getScale (), 
                              horizontalShift,
                              verticalShift);
    }

    /** Cancel the translation.
     * @see com.klg.jclass.chart3d.j2d.actions.BaseAction#cancel()
     */
    public void cancel ()
    {
        if (chart3dArea == null || enabled == false)
            return;

        if (status == 0)
            return;

        status = 0;
        first = null;
        last = null;
        JCViewport viewport = chart3dArea.getViewport ();
        // Restores the shifts saved in start, discarding the preview.
        viewport.setViewport (viewport.getScale (), 
                              origHorizontalShift,
                              origVerticalShift);
    }
}
