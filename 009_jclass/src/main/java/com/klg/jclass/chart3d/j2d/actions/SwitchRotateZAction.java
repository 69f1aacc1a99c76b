package com.klg.jclass.chart3d.j2d.actions;

import com.klg.jclass.chart3d.JCActionTable;

import java.awt.event.InputEvent;

/**
 * Switch to Z axis rotation when this action is started.
 */
public class SwitchRotateZAction extends BaseAction {
    /** 
     * Switches the mouse action to be "Rotate Z". Does not start an rotation.
     * @param me the MouseEvent
     * @param x  x location in screen coordinates for top left corner
     * @param y  y location in screen coordinates for top left corner
     */
    public void start (InputEvent me, int x, int y) {
        JCActionTable at = getChart3d().getActionTable ();
        // Binds the default rotate-Z class to the default mouse rotate-Z entry of the chart's
        // action table. No rotation starts here; the bound action does that on a later gesture.
        at.addAction (JCActionTable.DEFAULT_MOUSE_ROTATE_Z_ACTION, at.getDefaultRotateZActionClass ());
    }
    /** Not needed. */
    public void animate (InputEvent me, int x, int y) {}
    /** Not needed. */
    public void reanimate (int x, int y) {}
    /** Not needed. */
    public void end (InputEvent me, int x, int y) {}
    /** Not needed. */
    public void cancel () {}
}
