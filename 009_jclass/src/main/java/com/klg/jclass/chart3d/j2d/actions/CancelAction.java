package com.klg.jclass.chart3d.j2d.actions;

import java.awt.event.InputEvent;

/**
* <p>This action acts on a JCChart3dArea to cancel an outstanding action
* on the chart. This action is helpful during a drawn selection to cancel
* a selection.
* <p/>
* 
*
* @see com.klg.jclass.chart3d.JCActionTable
* @see com.klg.jclass.chart3d.JCAction
*/
public class CancelAction extends BaseAction 
{
    /**
    * Start an action that will result in the outstanding action being canceled.
    * @param e the mouse, key or other event that initiated this action.
    * @param x the x coordinate of the event (in the space of the canvas).
    * @param y the y coordinate of the event (in the space of the canvas).
    */
    public void start(final InputEvent e, final int x, final int y)
    {
        // Checking the area first keeps getChart3d() from returning null for want of an area. A
        // disabled action does nothing.
        if(getChart3dArea() != null && enabled)
        {
            // All the work happens on the initiating event; animate, reanimate, end and cancel are
            // empty, so no state is kept between calls.
            getChart3d().cancel();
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
