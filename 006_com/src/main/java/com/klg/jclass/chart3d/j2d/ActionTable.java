package com.klg.jclass.chart3d.j2d;

import com.klg.jclass.chart3d.JCAction;
import com.klg.jclass.chart3d.JCActionTable;

import java.awt.event.InputEvent;

/**
 * The ActionTable associates actions with keyboard/mouse input events and
 * is used by JClass Chart3d to customize the behaviour of the application GUI. This J2D version
 * is the glue between the user and the model/view classes by converting mouse and
 * keyboard events into calls to methods in the model/view classes.
 */
public class ActionTable 
	extends JCActionTable
{
    /**
     * Returns the one shared handler for the action class name mapped to the event, or null if
     * none is mapped. One instance is kept per class name. It is created on first use and
     * initialized with the object passed on that call; later calls ignore object.
     */
    public JCAction getActionHandlerInstance(InputEvent event, Object object)
    {
        String actionHandler=getAction(event);
        if( actionHandler==null )
        {
            return null;
        }
        // The cache is keyed by class name, so every event mapped to the same class gets the same
        // instance and its state.
        Object obj=handlerInstances.get( actionHandler );
        if( obj==null )
        {
            try 
            {
                // The class needs an accessible no-argument constructor. If loading or
                // instantiation fails, the exception is dropped and obj stays null.
                obj=Class.forName( actionHandler ).newInstance();
            } 
            catch (ClassNotFoundException e) {} 
            catch (InstantiationException e) {}
            catch (IllegalAccessException e) {}
   
            // Only a JCAction is initialized and cached. A name that fails to load, or loads a
            // non-JCAction, is not cached, so each call tries again and returns null.
            if( obj instanceof JCAction )
            {
                ((JCAction) obj).initialize( object );
    	        // The instance is cached only after initialize, so a cached handler has always
    	        // been initialized.
    	        handlerInstances.put( actionHandler, obj );
            }
        }
        if( obj instanceof JCAction )
        {
            return (JCAction) obj;
        }
		return null;
    }

	/**
     * Returns the default cancel action class.
     * @return the default class.
     */
    public String getDefaultCancelActionClass()
    {
		// These names are resolved with Class.forName, so each must stay fully qualified and name
		// a loadable class.
		return "com.klg.jclass.chart3d.j2d.actions.CancelAction";
	}

    /**
     * Returns the default customize action class.
     * @return the default class.
     */
    public String getDefaultCustomizeActionClass()
    {
		return "com.klg.jclass.chart3d.j2d.actions.CustomizeAction";
	}

    /**
     * Returns the default edit action class.
     * @return the default class.
     */
    public String getDefaultEditActionClass()
    {
		return "com.klg.jclass.chart3d.j2d.actions.EditAction";
	}
    
	/**
     * Returns the default pick action class.
     * @return the default class.
     */
    public String getDefaultPickActionClass()
    {
		return "com.klg.jclass.chart3d.j2d.actions.PickAction";
	}

    /**
     * Returns the default reset action class.
     * @return the default class.
     */
    public String getDefaultResetActionClass()
    {
		return "com.klg.jclass.chart3d.j2d.actions.ResetAction";
	}

    /**
     * Returns the default rotate action class.
     * @return the default class.
     */
    public String getDefaultRotateActionClass()
    {
		return "com.klg.jclass.chart3d.j2d.actions.RotateAction";
	}

    /**
     * Returns the default rotate eye action class.
     * @return the default class.
     */
    public String getDefaultRotateEyeActionClass()
    {
		return "com.klg.jclass.chart3d.j2d.actions.RotateEyeAction";
	}

    /**
     * Returns the default rotate x action class.
     * @return the default class.
     */
    public String getDefaultRotateXActionClass()
    {
		return "com.klg.jclass.chart3d.j2d.actions.RotateXAction";
	}

    /**
     * Returns the default rotate y action class.
     * @return the default class.
     */
    public String getDefaultRotateYActionClass()
    {
		return "com.klg.jclass.chart3d.j2d.actions.RotateYAction";
	}

    /**
     * Returns the default rotate z action class.
     * @return the default class.
     */
    public String getDefaultRotateZActionClass()
    {
		return "com.klg.jclass.chart3d.j2d.actions.RotateZAction";
	}

    /**
     * Returns the default scale action class.
     * @return the default class.
     */
    public String getDefaultScaleActionClass()
    {
		return "com.klg.jclass.chart3d.j2d.actions.ScaleAction";
	}

    /**
     * Returns the default switch rotate any action class.
     * @return the default class.
     */
    public String getDefaultSwitchRotateAnyActionClass()
    {
		return "com.klg.jclass.chart3d.j2d.actions.SwitchRotateAnyAction";
	}

    /**
     * Returns the default switch rotate eye action class.
     * @return the default class.
     */
    public String getDefaultSwitchRotateEyeActionClass()
    {
		return "com.klg.jclass.chart3d.j2d.actions.SwitchRotateEyeAction";
	}

    /**
     * Returns the default switch rotate x action class.
     * @return the default class.
     */
    public String getDefaultSwitchRotateXActionClass()
    {
		return "com.klg.jclass.chart3d.j2d.actions.SwitchRotateXAction";
	}

    /**
     * Returns the default switch rotate y action class.
     * @return the default class.
     */
    public String getDefaultSwitchRotateYActionClass()
    {
		return "com.klg.jclass.chart3d.j2d.actions.SwitchRotateYAction";
	}

    /**
     * Returns the default switch rotate z action class.
     * @return the default class.
     */
    public String getDefaultSwitchRotateZActionClass()
    {
		return "com.klg.jclass.chart3d.j2d.actions.SwitchRotateZAction";
	}

    /**
     * Returns the default translate action class.
     * @return the default class.
     */
    public String getDefaultTranslateActionClass()
    {
		return "com.klg.jclass.chart3d.j2d.actions.TranslateAction";
	}

    /**
     * Returns the default zoom action class.
     * @return the default class.
     */
    public String getDefaultZoomActionClass()
    {
		return "com.klg.jclass.chart3d.j2d.actions.ZoomAction";
	}

}
