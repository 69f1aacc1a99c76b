package com.klg.jclass.chart3d.j2d.actions;

import java.awt.event.InputEvent;

/**
 * Resets the chart.
* The key method is <code>start</code>.
*
* @see JCActionTable
* @see JCAction
*/
public class ResetAction extends BaseAction {
    /**
     *  Needed to implement the interface property.
     */
    public void animate(InputEvent ev, int x, int y){}

    /**
     *  Needed to implement the interface property.
     */
    public void cancel() {}

    /**
     *  Needed to implement the interface property.
     */
    public void end(InputEvent ev, int x, int y){}

    /**
     *  Needed to implement the interface property.
     */
    public void reanimate(int x, int y){}

    /**
     *  Sends the reset request to the JCChart3d object.
     *  If no JCChart3dArea exists or the action is disabled then do nothing.
     *
     *  @param ev	not used
     *  @param x	horizontal location of mouse
     *  @param y	vertical location of mouse
     */
    public void start(InputEvent ev, int x, int y){
        // Does nothing without a chart area or when disabled.
        if (getChart3dArea() == null || !enabled) {
            return;
        }
        // Only start acts. The other callbacks are empty.
        getChart3d().reset();
    }
}
