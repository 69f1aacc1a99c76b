package com.klg.jclass.chart3d.j2d.actions;

import java.awt.Point;
import java.awt.event.InputEvent;

/**
* Lets you select objects.
* The key method is <code>start</code>.
*
* @see JCActionTable
* @see JCAction
*/
public class PickAction extends BaseAction {

    /**
     *  Needed to implement the interface property.
     */
    public void animate(InputEvent ev, int x, int y) {}

    /**
     *  Needed to implement the interface property.
     */
    public void cancel() {}

    /**
     *  Needed to implement the interface property.
     */
    public void end(InputEvent ev, int x, int y) {}

    /**
     *  Needed to implement the interface property.
     */
    public void reanimate(int x, int y) {}

    /**
     *  Attempts to pick an object at the mouse location and
     *  sends a pick3d event to the JCChart3d object.
     *  If no JCChart3dArea exists or the action is disabled then do nothing.
     *
     *  @param ev	not used
     *  @param x	horizontal location of mouse
     *  @param y	vertical location of mouse
     */
    public void start(InputEvent ev, int x, int y) {
        if (getChart3dArea() == null || !enabled) {
            return;
        }
		// The pointer is converted from chart-area to chart coordinates before picking, the same
		// as EditAction.
		Point p = new Point(getChart3d().convertChartAreaXToX(x), getChart3d().convertChartAreaYToY(y));
        // The pick result is forwarded as returned, without a null check.
        getChart3d().sendPick3dEvent( getChart3d().pick(p, null) );
    }
}
