package com.klg.jclass.chart3d.j2d.actions;

import java.awt.Point;
import java.awt.event.InputEvent;

/**
* <p>Takes care of launching the property sheet on the chart.
* It calls launchPropertyPage() on the JCChart3d that owns the
* JCChart3dArea instance.
* <p/>
* 
*
* @see com.klg.jclass.chart3d.JCAction
* @see com.klg.jclass.chart3d.JCActionTable
*/
public class CustomizeAction extends BaseAction 
{
    /**
    * Start an action that will result in the launching of a property sheet.
    * @param e the mouse, key or other event that initiated this action.
    * @param x the x coordinate of the event (in the space of the canvas).
    * @param y the y coordinate of the event (in the space of the canvas).
    */
    public void start(final InputEvent e, final int x, final int y)
    {
        // The same area and enabled guard as the other one-shot actions. The point sent to the
        // launcher is the raw canvas position; unlike picking, it is not converted to chart space
        // first.
        if(getChart3dArea() != null && enabled)
        {
            // NOTE: Send original event point back to launcher
            getChart3d().launchPropertyPage(new Point(x,y));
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
