package com.klg.jclass.chart3d.j2d.actions;

import com.klg.jclass.chart3d.JCAction;
import com.klg.jclass.chart3d.JCChart3d;
import com.klg.jclass.chart3d.JCChart3dArea;

import java.awt.event.InputEvent;
import java.io.Serializable;

/**
* <p>Abstract implementation of the JCAction interface. This is the base class 
* for all default actions.
* <p/>
* 
*
* @see com.klg.jclass.chart3d.JCAction
* @see com.klg.jclass.chart3d.JCActionTable
*/
public abstract class BaseAction implements JCAction, Serializable
{
    /**
	 * Constant indicating that action is not in progress.
	 */
	public static final int NONE = 0;

	/**
	 * Constant indicating that action was just started.
	 */
	public static final int START = 1;

	/**
	 * Constant indicating that action is animating.
	 */
	public static final int ANIMATING = 2;

	/**
	 * Reference to the JCChart3dArea on which this action operates (may be null).
	 */
	JCChart3dArea chart3dArea = null;

	/**
	 * Boolean indicating whether action is enabled.
	 */
	protected boolean enabled = true;

	/**
	 * Stores the current status of the action. e.g. NONE, START or ANIMATING
	 */
	protected int status = NONE;	// one of NONE, START or ANIMATING
        
	/**
	 * Set this action's chart3d area.
	 */
	public void setChart3dArea(final JCChart3dArea chart3dArea)
	{
		this.chart3dArea = chart3dArea;
	}

	/**
	 * Get this action's chart3d area.
	 */
	public JCChart3dArea getChart3dArea() 
	{
		return this.chart3dArea;
	}

	/**
	 * Set enabled flag
	 */
	public void setEnabled(final boolean enabled) 
	{
		this.enabled = enabled;
	}

	/**
	 * Get enabled flag.
	 */
	public boolean isEnabled() 
	{
		return this.enabled;
	}

	/**
	 * Shared method to draw a preview of the effect of an action given the state
	 * of the drag operation (method and coordinates). This method switches over the
	 * preview method defined by the drawing area and calls the appropriate method.
	 */
	protected void drawPreview(final double scale,
							   final double horizShift,
							   final double vertShift,
							   final double xRotation,
							   final double yRotation,
							   final double zRotation,
							   final int axisId,
							   final int x,
							   final int y,
							   final boolean isRotation)
	{
		// chart3dArea may be null until setChart3dArea or initialize supplies one; with no area
		// there is nothing to preview, so the call is dropped.
		if (chart3dArea == null) return;

		switch(chart3dArea.getViewport().getPreviewMethod()) 
		{
			// Preview method 1 draws a transient preview through the area, and only while the
			// action is in START or ANIMATING, so a call made after end or cancel has reset status
			// to NONE draws nothing.
			case 1:
				if (status == START || status == ANIMATING)
					chart3dArea.drawPreview(scale, horizShift, vertShift,
											xRotation, yRotation, zRotation,
											axisId, x, y);
				break;
			// Preview method 2 writes the values straight into the live view: a rotation changes
			// only the view rotation, anything else changes only the viewport scale and shifts,
			// and the other group of arguments is ignored.
			case 2:
				if (isRotation) 
				{
					// ...set the view rotation
					chart3dArea.getView3d().setXYZRotation(xRotation, yRotation, zRotation);
				} 
				else
				{
					// ...set the viewport
					chart3dArea.getViewport().setViewport(scale, horizShift, vertShift);
				}
				break;
			// Any other preview method gives no feedback while the action runs.
			default:
				break;
		}
	}

        /**
        * Called by the framework immediately after the action is registered.
        * @param object the object that hosts this action.
        */
        public void initialize(Object object)
        {
            // A host that is not a JCChart3dArea is ignored and the area stays as it was, possibly
            // null, so subclasses must cope with a null area.
            if(object instanceof JCChart3dArea)
            {
                this.setChart3dArea((JCChart3dArea)object);
            }
        }

        /**
        * The start method that must be implemented by the subclass and is called when a mouse
        * click, key press or other user action has initiated an action sequence.
        * @param e the mouse, key or other event that initiated this action.
        * @param x the x coordinate of the event (in the space of the canvas).
        * @param y the y coordinate of the event (in the space of the canvas).
        * @see #reanimate(int, int)
        * @see #end(InputEvent, int, int)
        * @see #animate(InputEvent, int, int)
        */
        public abstract void start(final InputEvent e, final int x, final int y);

        /**
        * The animate method that must be implemented by the subclass and is called multiple times
        * during an action sequence to provide visual feedback or describe incremental changes 
        * to the context.
        * @param e the mouse, key or other event that initiated this action.
        * @param x the x coordinate of the event (in the space of the canvas).
        * @param y the y coordinate of the event (in the space of the canvas).
        */
        public abstract void animate(final InputEvent e, final int x, final int y);

        /**
        * This reanimate method must be implemented by a subclass and reanimate the effect of the 
        * previous animate call. It is useful for subclasses that temporarily re-draw an area
        * thereby undoing prior animate calls. It should be noted that a subclass should retain
        * enough state information to properly reanimate the action. 
        * @param x the x coordinate of the event (in the space of the canvas).
        * @param y the y coordinate of the event (in the space of the canvas).
        */
        public abstract void reanimate(int x, int y);

        /**
        * The end method that must be implemented by a subclass and is called to commit changes to 
        * the context and end the action sequence.
        * @param e the mouse, key or other event that initiated this action.
        * @param x the x coordinate of the event (in the space of the canvas).
        * @param y the y coordinate of the event (in the space of the canvas).
        */
        public abstract void end(final InputEvent e, final int x, final int y);
        
        /**
        * The cancel method that must be implemented by the subclass and perform all tasks necessary to 
        * cancel the current action sequence.
        */
        public abstract void cancel();
        
        /**
         *  Return the JCChart3d control that this action belongs to.
         */
        public JCChart3d getChart3d()
        {
            // Returns null rather than throwing when no area is attached; callers that use the
            // result should check the area first.
            if (chart3dArea == null)
            {
                return null;
            }
            return chart3dArea.getChart3d();
        }
}
