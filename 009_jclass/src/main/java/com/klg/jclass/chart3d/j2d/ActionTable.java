/*
 * Maps an input event to the class name of an action handler, creates that handler by reflection
 * and caches it. getActionHandlerInstance resolves the name through the inherited getAction and
 * keeps one instance per class name in handlerInstances. The getDefault...ActionClass methods
 * return fully qualified class names from the j2d actions package, in the form Class.forName
 * accepts.
 */
package com.klg.jclass.chart3d.j2d;

import com.klg.jclass.chart3d.JCAction;
import com.klg.jclass.chart3d.JCActionTable;

import java.awt.event.InputEvent;

public class ActionTable extends JCActionTable {
  /**
   * Returns null when no class name is bound to the event. On a cache hit it returns the stored
   * instance without calling initialize again, so target is applied only when the handler is first
   * created; later calls with a different target still get that first instance.
   */
  public JCAction getActionHandlerInstance(InputEvent evt, Object target) {
    String cls = getAction(evt);
    if (cls == null) {
      return null;
    }
    
    Object o = handlerInstances.get(cls);
    if (o == null) {
      try {
        // Any of the three reflection failures leaves o null, and nothing is cached. The next call
        // for the same class name therefore tries to create the instance again.
        o = Class.forName(cls).newInstance();
      } catch (ClassNotFoundException _ex) {
      } catch (InstantiationException _ex) {
      } catch (IllegalAccessException _ex) {
      }
      // A class that loads but is not a JCAction is neither initialized nor cached, and the method
      // returns null for it.
      if (o instanceof JCAction) {
        ((JCAction)o).initialize(target);
        handlerInstances.put(cls, o);
      }
    }
    return (o instanceof JCAction) ? (JCAction)o : null;
  }

  public String getDefaultCancelActionClass() {
    return "com.klg.jclass.chart3d.j2d.actions.CancelAction";
  }

  public String getDefaultCustomizeActionClass() {
    return "com.klg.jclass.chart3d.j2d.actions.CustomizeAction";
  }

  public String getDefaultEditActionClass() {
    return "com.klg.jclass.chart3d.j2d.actions.EditAction";
  }

  public String getDefaultPickActionClass() {
    return "com.klg.jclass.chart3d.j2d.actions.PickAction";
  }

  public String getDefaultResetActionClass() {
    return "com.klg.jclass.chart3d.j2d.actions.ResetAction";
  }

  public String getDefaultRotateActionClass() {
    return "com.klg.jclass.chart3d.j2d.actions.RotateAction";
  }

  public String getDefaultRotateEyeActionClass() {
    return "com.klg.jclass.chart3d.j2d.actions.RotateEyeAction";
  }

  public String getDefaultRotateXActionClass() {
    return "com.klg.jclass.chart3d.j2d.actions.RotateXAction";
  }

  public String getDefaultRotateYActionClass() {
    return "com.klg.jclass.chart3d.j2d.actions.RotateYAction";
  }

  public String getDefaultRotateZActionClass() {
    return "com.klg.jclass.chart3d.j2d.actions.RotateZAction";
  }

  public String getDefaultScaleActionClass() {
    return "com.klg.jclass.chart3d.j2d.actions.ScaleAction";
  }

  public String getDefaultSwitchRotateAnyActionClass() {
    return "com.klg.jclass.chart3d.j2d.actions.SwitchRotateAnyAction";
  }

  public String getDefaultSwitchRotateEyeActionClass() {
    return "com.klg.jclass.chart3d.j2d.actions.SwitchRotateEyeAction";
  }

  public String getDefaultSwitchRotateXActionClass() {
    return "com.klg.jclass.chart3d.j2d.actions.SwitchRotateXAction";
  }

  public String getDefaultSwitchRotateYActionClass() {
    return "com.klg.jclass.chart3d.j2d.actions.SwitchRotateYAction";
  }

  public String getDefaultSwitchRotateZActionClass() {
    return "com.klg.jclass.chart3d.j2d.actions.SwitchRotateZAction";
  }

  public String getDefaultTranslateActionClass() {
    return "com.klg.jclass.chart3d.j2d.actions.TranslateAction";
  }

  public String getDefaultZoomActionClass() {
    return "com.klg.jclass.chart3d.j2d.actions.ZoomAction";
  }
}
