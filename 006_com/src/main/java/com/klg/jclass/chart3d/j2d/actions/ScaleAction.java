package com.klg.jclass.chart3d.j2d.actions;

import com.klg.jclass.chart3d.JCAxis;
import com.klg.jclass.chart3d.JCBox;
import com.klg.jclass.chart3d.JCChart3d;
import com.klg.jclass.chart3d.JCView3d;
import com.klg.jclass.chart3d.JCViewport;
import com.klg.jclass.chart3d.Transform;
import com.klg.jclass.util.JCDebug;
import com.klg.jclass.util.JCNumberUtil;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

/**
 * Scales the 3D chart
* The key methods are
*   <code>start</code>, <code>end</code> and <code>animate</code>.
*
* @see JCActionTable
* @see JCAction
*/
public class ScaleAction extends BaseAction
{
    protected Point first = null;
    protected Point last = null;
    /**
     * Working viewport values. The orig fields are captured in start for cancel.
     */
    protected double scale = 1.0;
    protected double horizontalShift = 0.0;
    protected double verticalShift = 0.0;
    protected double origScale = 1.0;
    protected double origHorizontalShift = 0.0;
    protected double origVerticalShift = 0.0;

    /**
     * Scales the 3D chart by the vertical pointer movement (or page keys)
     * and draws a preview.
     *
     *  @param ev	InputEvent object
     *  @param x	horizontal location of screen cursor
     *  @param y	vertical location of screen cursor
     */
    public void animate(InputEvent ev, int x, int y)
    {
        if (chart3dArea == null || !enabled || status == NONE) {
            return;
        }
	if (this.last == null) {
	    return;
	}
        // Page Up fakes y + 1, so dy = -1 and the chart is enlarged slightly. Page Down does the
        // reverse.
        if (ev instanceof KeyEvent) {
            KeyEvent kev = (KeyEvent)ev;
            switch (kev.getKeyCode()) {
		case KeyEvent.VK_PAGE_UP:
		    x = last.x;
		    y = last.y + 1;
		    break;
		case KeyEvent.VK_PAGE_DOWN:
		    x = last.x;
		    y = last.y - 1;
		    break;
		default :
		    break;
	    }
	}
	if (y == last.y && x == last.x) {
	    return;
	}
        status = ANIMATING;
        JCDebug.println("scaleAction", "Animate Action: (x, y) = ("  +
                            x + "," + y + ") status:" + status);
	int dx = last.x - x;
	int dy = last.y - y;
	last.x = x;
	last.y = y;

	JCViewport vp = chart3dArea.getViewport();
        Transform trans = chart3dArea.getTransform();
	JCBox cv = trans.getCurrentViewport();
	// Works on copies so cv stays the reference box for the shift calculation.
	JCBox cvtmp = new JCBox(cv.x, cv.y, cv.width, cv.height);
	trans.adjustForUserViewport(cvtmp, vp.getScale(),
					     vp.getHorizontalShift(),
					     vp.getVerticalShift());
	// Moving down by the full chart height multiplies the scale by 10. Example: height 500 and a
	// 50-pixel move down give 10^0.1 ≈ 1.26.
	double factor = Math.pow(10, -(double)dy / chart3dArea.getChart3d().getBounds().getHeight());
	this.scale = vp.getScale() * factor;
	// Scale is kept within 1/30 to 30.
	this.scale = JCNumberUtil.clamp(scale, 1.0/30, 30);

	JCBox cvnew = new JCBox(cv.x, cv.y, cv.width, cv.height);
	trans.adjustForUserViewport(cvnew, scale, vp.getHorizontalShift(),
						   vp.getVerticalShift());
	// keep the scaled box centred on the previous one
	cvnew.x += (cvtmp.width - cvnew.width) / 2.0;
	cvnew.y += (cvtmp.height - cvnew.height) / 2.0;
	// Shifts are fractions of the current viewport size. Example: width 400 and an x offset of 20
	// give 0.05.
	horizontalShift = (cvnew.x - cv.x) / cv.width;
	verticalShift = (cvnew.y - cv.y) / cv.height;
	JCView3d v3d = chart3dArea.getView3d();
        drawPreview(scale, horizontalShift, verticalShift,
                           v3d.getXRotation(), v3d.getYRotation(),
                           v3d.getZRotation(), JCAxis.AXIS_NONE, x, y, false);
    }

    public void cancel()
    {
        // Does nothing unless an action was started.
        if (chart3dArea == null || !enabled || status == NONE) {
            return;
        }
        status = NONE;
        // Nulling last makes animate return until the next start.
        first = last = null;
        // restore the original viewport
        chart3dArea.getViewport().setViewport(origScale, origHorizontalShift,
						origVerticalShift);
    }

    /**
     * Completes the action.
     *
     *  @param ev	not used
     *  @param x	only logged
     *  @param y	only logged
     */
    public void end(InputEvent ev, int x, int y){
        if (chart3dArea == null || !enabled || status == NONE) {
            return;
        }
        JCDebug.println("scaleAction", "End Action: (x, y) = (" +
                                x + "," + y + ") status:" + status);
        JCChart3d c = chart3dArea.getChart3d();
        if (c != null) {
            c.sendEvent();
        }
        status = NONE;
        first = last = null;
        JCDebug.println("scaleAction", "scale:" + scale +
			    " horizontalShift:" + horizontalShift +
			    " verticalShift:" + verticalShift);
        // Applies the last previewed values.
        chart3dArea.getViewport().setViewport(scale, horizontalShift,
					      verticalShift);
    }

    /**
     * Redraws the scale preview while animating.
     *
     *  @param x	horizontal location of screen cursor
     *  @param y	vertical location of screen cursor
     */
    public void reanimate(int x, int y){
        // Only redraws after real movement.
        if (chart3dArea == null || !enabled || status != ANIMATING) {
            return;
        }
        JCDebug.println("scaleAction", "Reanimate Action: (x, y) = (" +
                                x + "," + y + ") status:" + status);
	JCView3d v3d = chart3dArea.getView3d();
        drawPreview(scale, horizontalShift, verticalShift,
                           v3d.getXRotation(), v3d.getYRotation(),
                           v3d.getZRotation(), JCAxis.AXIS_NONE, x, y, false);
    }

    /**
     *  Records the current x,y mouse location.
     *  If no JCChart3dArea exists or the action is disabled then do nothing.
     *
     *  @param ev	not used
     *  @param x	horizontal location of mouse press
     *  @param y	vertical location of mouse press
     */
    public void start(InputEvent ev, int x, int y){
        if (chart3dArea == null || !enabled) {
            return;
        }
        first = new Point(x,y);
        last = new Point(x,y);
        status = START;
        JCDebug.println("scaleAction", "Start Action: (x, y) = ("  +
                                x + "," + y + ") status:" + status);
        // get the current scale and translate
	JCViewport vp = chart3dArea.getViewport();
        // Saved so cancel can restore the viewport.
        scale = origScale = vp.getScale();
        horizontalShift = origHorizontalShift = vp.getHorizontalShift();
        verticalShift = origVerticalShift = vp.getVerticalShift();
    }
}
