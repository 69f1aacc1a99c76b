package com.klg.jclass.chart3d.j2d.actions;

import com.klg.jclass.chart3d.JCActionTable;

import java.awt.event.InputEvent;

/**
* Switches the rotation style to rotate-anywhere.
* The key method is <code>start</code>.
*
* @see JCActionTable
* @see JCAction
*/
public class SwitchRotateAnyAction extends BaseAction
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
     *  Switches the rotation style.
     *
     *  @param ev	InputEvent
     *  @param x	horizontal location of screen cursor
     *  @param y	vertical location of screen cursor
     */
    public void start(InputEvent ev, int x, int y)
    {
        // Runs without checking the chart area or the enabled flag.
        JCActionTable at = getChart3d().getActionTable();
        // Binds the rotate-any mouse action to the table's default rotate action class.
        at.addAction(JCActionTable.DEFAULT_MOUSE_ROTATE_ANY_ACTION, at.getDefaultRotateActionClass());
    }
}
