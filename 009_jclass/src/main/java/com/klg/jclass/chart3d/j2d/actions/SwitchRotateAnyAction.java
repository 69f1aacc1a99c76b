package com.klg.jclass.chart3d.j2d.actions;

import com.klg.jclass.chart3d.JCActionTable;

import java.awt.event.InputEvent;

/**
* <p>This action facilitates the chart preview's support to switch between varying
* ways to rotate the chart. This method switches the rotate action for the 
* default mouse drag action. According to the constant DEFAULT_MOUSE_ROTATE_ANY_ACTION,
* a MouseEvent with the mouse button 1 in a drag state will rotate the chart in all 
* directions.
* <p/>
* 
*
* @see com.klg.jclass.chart3d.JCActionTable
* @see com.klg.jclass.chart3d.JCAction
*/
public class SwitchRotateAnyAction extends BaseAction 
{
    /**
    * Start an action that switches preview's rotation behavior to "ANY".
    * @param e the mouse, key or other event that initiated this action.
    * @param x the x coordinate of the event (in the space of the canvas).
    * @param y the y coordinate of the event (in the space of the canvas).
    */
    public void start(final InputEvent e, final int x, final int y)
    {
        // There is no area or enabled check. getChart3d() returns null when no area is attached,
        // so this action must be initialized before it is started.
        JCActionTable at = getChart3d().getActionTable();
        // The default rotate class is registered under the ANY key on every start, whatever the
        // enabled flag says; the other lifecycle methods do nothing.
        at.addAction(JCActionTable.DEFAULT_MOUSE_ROTATE_ANY_ACTION, at.getDefaultRotateActionClass());
    }
 
    /**
    * No-op for this action (override from super class).
    * @param e the mouse, key or other event that initiated this action.
    * @param x the x coordinate of the event (in the space of the canvas).
    * @param y the y coordinate of the event (in the space of the canvas).
    */
    public void animate(final InputEvent e, final int x, final int y){}
  
    /**
    * No-op for this action (override from super class).
    * @param x the x coordinate of the event (in the space of the canvas).
    * @param y the y coordinate of the event (in the space of the canvas).
    */
    public void reanimate(final int x, final int y){}
       
    /**
    * No-op for this action (override from super class).
    * @param e the mouse, key or other event that initiated this action.
    * @param x the x coordinate of the event (in the space of the canvas).
    * @param y the y coordinate of the event (in the space of the canvas).
    */
    public void end(final InputEvent e, final int x, final int y){}
    
    /**
    * No-op for this action (override from super class).
    */
    public void cancel(){}
}
