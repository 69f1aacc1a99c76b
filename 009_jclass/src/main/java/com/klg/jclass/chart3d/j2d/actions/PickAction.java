package com.klg.jclass.chart3d.j2d.actions;

import java.awt.Point;
import java.awt.event.InputEvent;

/**
* <p>Takes care of performing a picking operation on a JCChart3dArea.
* Picking allows a mouse click or some input operation such as a 
* keyboard stroke to select an identifiable element on a chart. The 
* result of the pick is sent as a pick event to the chart.
* <p/>
* 
*
* @see com.klg.jclass.chart3d.JCActionTable
* @see com.klg.jclass.chart3d.JCAction
*/
public class PickAction extends BaseAction 
{
    /**
    * Start a picking operation and send a pick event with the result.
    * @param e the mouse, key or other event that initiated this action.
    * @param x the x coordinate of the event (in the space of the canvas).
    * @param y the y coordinate of the event (in the space of the canvas).
    */
    public void start(final InputEvent e, final int x, final int y)
    {
        if(getChart3dArea() != null && enabled)
        {
            // Convert back to chart space now
            Point p = new Point(getChart3d().convertChartAreaXToX(x),
							   		getChart3d().convertChartAreaYToY(y));
            getChart3d().sendPick3dEvent(getChart3d().pick(p, null));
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
