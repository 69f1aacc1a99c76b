package com.klg.jclass.chart3d.j2d.actions;

import java.awt.event.InputEvent;

/**
* Cancels the current action.
* The key method is <code>start</code>.
*
* @see JCActionTable
* @see JCAction
*/
public class CancelAction
    extends BaseAction
{
    /**
     *  Needed to implement the interface property.
     */
    public void animate(InputEvent ev, int x, int y)
    {
    }

    /**
     *  Needed to implement the interface property.
     */
    public void cancel()
    {
    }

    /**
     *  Needed to implement the interface property.
     */
    public void end(InputEvent ev, int x, int y)
    {
    }

    /**
     *  Needed to implement the interface property.
     */
    public void reanimate(int x, int y)
    {
    }

    /**
     *  Sends the cancel request to the JCChart3d object.
     *  If no JCChart3dArea exists or the action is disabled then do nothing.
     *
     *  @param ev	Input event
     *  @param x	Horizontal location of mouse
     *  @param y	Vertical location of mouse
     */
    public void start(InputEvent ev, int x, int y)
    {
        // Does nothing without a chart area or when disabled.
        if (getChart3dArea() == null || !enabled) {
            return;
        }
        // Only start acts. The other callbacks are empty, so one press triggers the cancel.
        getChart3d().cancel();
    }
}
