/*
 * Turns an input event into a shared action handler object. The inherited getAction maps the event
 * to a handler class name, and getActionHandlerInstance builds that class by reflection on first
 * use, initializes it, and caches it in the inherited handlerInstances map under that name. The
 * getDefault methods supply the fully qualified class name for each standard chart action.
 */
package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.JCAction;
import com.klg.jclass.chart3d.JCActionTable;

import java.awt.event.InputEvent;

public class ActionTable extends JCActionTable {

    /** Retrieves the appropriate action handler instance for the specified
     *  input event.
     */
    public JCAction getActionHandlerInstance(InputEvent ie, Object inst) {
        // The action name serves as a fully qualified class name: it is both the cache key and the
        // argument to Class.forName below.
        String s = getAction(ie);
        Object obj = null;

        // No action is bound to this event, so there is no handler to look up or create.
        if (s == null) {
            return null;
        }

        // A cached handler is shared by every later event that resolves to the same name, so inst
        // is applied only when the handler is first created; later calls with a different inst get
        // the handler initialized for the first one.
        obj = handlerInstances.get(s);


        if (obj == null) {
            try {
                // Any of the three caught failures leaves obj null, so the method returns null and
                // caches nothing; the load is tried again on the next matching event.
                obj = Class.forName(s).newInstance();
            } // try
            catch (ClassNotFoundException e) {
            } // catch
            catch (InstantiationException e) {
            } // catch
            catch (IllegalAccessException e) {
            } // catch


            // An object that loads but is not a JCAction is neither initialized nor cached, and
            // the caller receives null.
            if (obj instanceof JCAction) {
                ((JCAction)obj).initialize(inst);
                // Storing only after initialize returns means the cache never holds a handler
                // whose initialization threw.
                handlerInstances.put(s, obj);
            } // if
        } // if
        if (obj instanceof JCAction) {
            return (JCAction)obj;
        } else {
            return null;
        } // if-else
    } // getActionHandlerInstance()

    /**
     * Cancel, Reset and the SwitchRotate defaults name classes in the j2d actions package, while
     * the other defaults name j3d classes.
     */
    public String getDefaultCancelActionClass() {
        return "com.klg.jclass.chart3d.j2d.actions.CancelAction";
    } // getDefaultCancelActionClass()

    public String getDefaultCustomizeActionClass() {
        return "com.klg.jclass.chart3d.j3d.actions.CustomizeAction";
    } // getDefaultCustomizeActionClass()

    public String getDefaultEditActionClass() {
        return "com.klg.jclass.chart3d.j3d.actions.EditAction";
    } // getDefaultEditActionClass()

    public String getDefaultPickActionClass() {
        return "com.klg.jclass.chart3d.j3d.actions.PickAction";
    } // getDefaultPickActionClass()

    public String getDefaultResetActionClass() {
        return "com.klg.jclass.chart3d.j2d.actions.ResetAction";
    } // getDefaultResetActionClass()

    public String getDefaultRotateActionClass() {
        return "com.klg.jclass.chart3d.j3d.actions.RotateAction";
    } // getDefaultRotateActionClass()

    public String getDefaultRotateEyeActionClass() {
        return "com.klg.jclass.chart3d.j3d.actions.RotateEyeAction";
    } // getDefaultRotateEyeActionClass()

    public String getDefaultRotateXActionClass() {
        return "com.klg.jclass.chart3d.j3d.actions.RotateXAction";
    } // getDefaultRotateXActionClass()

    public String getDefaultRotateYActionClass() {
        return "com.klg.jclass.chart3d.j3d.actions.RotateYAction";
    } // getDefaultRotateYActionClass()

    public String getDefaultRotateZActionClass() {
        return "com.klg.jclass.chart3d.j3d.actions.RotateZAction";
    } // getDefaultRotateZActionClass()

    public String getDefaultScaleActionClass() {
        return "com.klg.jclass.chart3d.j3d.actions.ScaleAction";
    } // getDefaultScaleActionClass()

    public String getDefaultSwitchRotateAnyActionClass() {
        return "com.klg.jclass.chart3d.j2d.actions.SwitchRotateAnyAction";
    } // getDefaultSwitchRotateAnyActionClass()

    public String getDefaultSwitchRotateEyeActionClass() {
        return "com.klg.jclass.chart3d.j2d.actions.SwitchRotateEyeAction";
    } // getDefaultSwitchRotateEyeActionClass()

    public String getDefaultSwitchRotateXActionClass() {
        return "com.klg.jclass.chart3d.j2d.actions.SwitchRotateXAction";
    } // getDefaultSwitchRotateXActionClass()

    public String getDefaultSwitchRotateYActionClass() {
        return "com.klg.jclass.chart3d.j2d.actions.SwitchRotateYAction";
    } // getDefaultSwitchRotateYActionClass()

    public String getDefaultSwitchRotateZActionClass() {
        return "com.klg.jclass.chart3d.j2d.actions.SwitchRotateZAction";
    } // getDefaultSwitchRotateZActionClass()

    public String getDefaultTranslateActionClass() {
        return "com.klg.jclass.chart3d.j3d.actions.TranslateAction";
    } // getDefaultTranslateActionClass()

    /**
     * These names are plain strings, checked only when Class.forName loads them; a name that fails
     * to load there yields null from getActionHandlerInstance.
     */
    public String getDefaultZoomActionClass() {
        return "com.klg.jclass.chart3d.j3d.actions.ZoomAction";
    } // getDefaultZoomActionClass()
}
