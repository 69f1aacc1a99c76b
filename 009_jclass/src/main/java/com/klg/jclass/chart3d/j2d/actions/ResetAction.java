package com.klg.jclass.chart3d.j2d.actions;

import java.awt.event.InputEvent;

/**
* <p>This action very simply acts upon a JCChart3dArea instance and calls
* its reset method to reset the view transformation, z-axis scale and 
* user scaling elements to their default settings.
* <p/>
* 
*
* @see com.klg.jclass.chart3d.JCActionTable
* @see com.klg.jclass.chart3d.JCAction
*/
public class ResetAction extends BaseAction 
{
    /**
    * Start an action that will result in the chart being reset.
    * @param e the mouse, key or other event that initiated this action.
    * @param x the x coordinate of the event (in the space of the canvas).
    * @param y the y coordinate of the event (in the space of the canvas).
    */
    public void start(final InputEvent e, final int x, final int y)
    {
        if(getChart3dArea() != null && enabled)
        {
            getChart3d().reset();
        }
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
