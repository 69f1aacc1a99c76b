package com.klg.jclass.chart3d;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Set;
import java.util.TreeMap;

/**
 * User input event map.
 * <p>
 * The <code>JCActionTable</code> class maps user input actions to handler
 * classes for the <code>JCChart</code>.
 */
public abstract class JCActionTable extends Object
    implements Serializable {
  //
  // Definitions
  //
  // Actions are mapped from user interface actions to Action classes.
  //
  /**
   * Map for mouse action mappings.
   */
  protected TreeMap mouseActions = new TreeMap();

  /**
   * Map for key action mappings.
   */
  protected TreeMap keyActions = new TreeMap();

  /**
   * Initiator to class instance map.
   */
  protected TreeMap handlerInstances = new TreeMap();

  //
  // Constant Definitions
  //
  
  /**
   * Mouse instance. The default mouse action to customize the chart. 
   * <p>
   * Default value is the right mouse button.
   */
  public static final MouseActionInitiator DEFAULT_MOUSE_CUSTOMIZE_ACTION =
      new MouseActionInitiator(InputEvent.BUTTON3_MASK,
                               // InputEvent.META_MASK is same as BUTTON3
                               0);

  /**
   * Default key customize action.
   * <p>
   * Default value is the alt and the enter key.
   */
  public static final KeyActionInitiator DEFAULT_KEY_CUSTOMIZE_ACTION =
      new KeyActionInitiator(KeyEvent.VK_ENTER, // enter key on keyboard
                             InputEvent.ALT_MASK);

  /**
   * Default mouse action to edit the chart. 
   * <p>
   * Default value is the left mouse button.
   */
  public static final MouseActionInitiator DEFAULT_MOUSE_EDIT_ACTION =
      new MouseActionInitiator(InputEvent.BUTTON1_MASK, 0
                               // InputEvent.ALT_MASK is same as BUTTON2
                               );

  /**
   * Default mouse action to pick an item in the chart. 
   * <p>
   * Default value is the left mouse button.
   */
  public static final MouseActionInitiator DEFAULT_MOUSE_PICK_ACTION =
      new MouseActionInitiator(InputEvent.BUTTON1_MASK, 0);

  /**
   * Default mouse action to rotate, using any mouse movement.
   * <p>
   * Default value is the left mouse button and the control key.
   */
  public static final MouseActionInitiator DEFAULT_MOUSE_ROTATE_ANY_ACTION =
      new MouseActionInitiator(InputEvent.BUTTON1_MASK,
                               InputEvent.CTRL_MASK);

  /**
   * Default mouse action to rotate about the eye-to-origin axis. 
   * <p>
   * Default value is the left mouse button and the control key.
   */
  public static final MouseActionInitiator DEFAULT_MOUSE_ROTATE_EYE_ACTION =
      new MouseActionInitiator(InputEvent.BUTTON1_MASK, InputEvent.CTRL_MASK);
  
  /**
   * Default mouse action to rotate about the X axis.
   * <p>
   * Default value is the left mouse button and the control key.
   */
  public static final MouseActionInitiator DEFAULT_MOUSE_ROTATE_X_ACTION =
      new MouseActionInitiator(InputEvent.BUTTON1_MASK, InputEvent.CTRL_MASK);
  
  /**
   * Default mouse action to rotate about the Y axis.
   * <p>
   * Default value is the left mouse button and the control key.
   */
  public static final MouseActionInitiator DEFAULT_MOUSE_ROTATE_Y_ACTION =
      new MouseActionInitiator(InputEvent.BUTTON1_MASK, InputEvent.CTRL_MASK);
  
  /**
   * Default mouse action to rotate about the Z axis.
   * <p>
   * Default value is the left mouse button and the control key.
   */
  public static final MouseActionInitiator DEFAULT_MOUSE_ROTATE_Z_ACTION =
      new MouseActionInitiator(InputEvent.BUTTON1_MASK, InputEvent.CTRL_MASK);
  
  /**
   * Default key action to switch to rotate any action.
   * <p>
   * Default value is N (next).
   */
  public static final KeyActionInitiator DEFAULT_KEY_SWITCH_ROTATE_ANY_ACTION =
      new KeyActionInitiator(KeyEvent.VK_N, 0);
  
  /**
   * Default key action to switch to rotate eye action.
   * <p>
   * Default value is E.
   */
  public static final KeyActionInitiator DEFAULT_KEY_SWITCH_ROTATE_EYE_ACTION =
      new KeyActionInitiator(KeyEvent.VK_E, 0);
  
  /**
   * Default key action to switch to rotate X action.
   * <p>
   * Default value is X.
   */
  public static final KeyActionInitiator DEFAULT_KEY_SWITCH_ROTATE_X_ACTION =
      new KeyActionInitiator(KeyEvent.VK_X, 0);
  
  /**
   * Default key action to switch to rotate Y action.
   * <p>
   * Default value is Y.
   */
  public static final KeyActionInitiator DEFAULT_KEY_SWITCH_ROTATE_Y_ACTION =
      new KeyActionInitiator(KeyEvent.VK_Y, 0);
  
  /**
   * Default key action to switch to rotate Z action.
   * <p>
   * Default value is Z.
   */
  public static final KeyActionInitiator DEFAULT_KEY_SWITCH_ROTATE_Z_ACTION =
      new KeyActionInitiator(KeyEvent.VK_Z, 0);
  
  /**
   * Default key action to spin the chart counterclockwise.
   * <p>
   * Default value is the left arrow key.
   */
  public static final KeyActionInitiator DEFAULT_KEY_SPIN_CCW_ACTION =
      new KeyActionInitiator(KeyEvent.VK_LEFT, 0);
  
  /**
   * Default key action to spin the chart clockwise.
   * <p>
   * Default value is the right arrow key.
   */
  public static final KeyActionInitiator DEFAULT_KEY_SPIN_CW_ACTION =
      new KeyActionInitiator(KeyEvent.VK_RIGHT, 0);
  
  /**
   * Default key action to tilt the chart counterclockwise.
   * <p>
   * Default value is the up arrow key.
   */
  public static final KeyActionInitiator DEFAULT_KEY_TILT_CCW_ACTION =
      new KeyActionInitiator(KeyEvent.VK_UP, 0);
  
  /**
   * Default key action to tilt the chart clockwise.
   * <p>
   * Default value is the down arrow key.
   */
  public static final KeyActionInitiator DEFAULT_KEY_TILT_CW_ACTION =
      new KeyActionInitiator(KeyEvent.VK_DOWN, 0);
  
  /**
   * Default mouse action to scale the chart.
   * <p>
   * Default value is the left mouse button with the alt key.
   */
  public static final MouseActionInitiator DEFAULT_MOUSE_SCALE_ACTION =
      new MouseActionInitiator(InputEvent.BUTTON1_MASK,
                               // InputEvent.ALT_MASK is same as BUTTON2
                               InputEvent.ALT_MASK);
  
  /**
   * Default key action for scaling up, using the page up key.
   * <p>
   * Default value is the page up key.
   */
  public static final KeyActionInitiator DEFAULT_KEY_SCALE_UP_ACTION =
      new KeyActionInitiator(KeyEvent.VK_PAGE_UP, 0);
  
  /**
   * Default key action for scaling down, with the page down key.
   * <p>
   * Default value is the page down key.
   */
  public static final KeyActionInitiator DEFAULT_KEY_SCALE_DOWN_ACTION =
      new KeyActionInitiator(KeyEvent.VK_PAGE_DOWN, 0);
  
  /**
   * Default mouse action to translate the chart.
   * <p>
   * Default value is the left mouse button with the shift key.
   */
  public static final MouseActionInitiator DEFAULT_MOUSE_TRANSLATE_ACTION =
      new MouseActionInitiator(InputEvent.BUTTON1_MASK, InputEvent.SHIFT_MASK);
  
  /**
   * Default key action to translate the chart left.
   * <p>
   * Default value is the shift and the left arrow key.
   */
  public static final KeyActionInitiator DEFAULT_KEY_TRANSLATE_LEFT_ACTION =
      new KeyActionInitiator(KeyEvent.VK_LEFT, InputEvent.SHIFT_MASK);
  
  /**
   * Default key action to translate the chart right.
   * <p>
   * Default value is the shift with the right arrow key.
   */
  public static final KeyActionInitiator DEFAULT_KEY_TRANSLATE_RIGHT_ACTION =
      new KeyActionInitiator(KeyEvent.VK_RIGHT, InputEvent.SHIFT_MASK);
  
  /**
   * Default key action to translate the chart up.
   * <p>
   * Default value is the shift with the up arrow key.
   */
  public static final KeyActionInitiator DEFAULT_KEY_TRANSLATE_UP_ACTION =
      new KeyActionInitiator(KeyEvent.VK_UP, InputEvent.SHIFT_MASK);
  
  /**
   * Default key action to translate the chart down.
   * <p>
   * Default value is the shift with the down arrow key.
   */
  public static final KeyActionInitiator DEFAULT_KEY_TRANSLATE_DOWN_ACTION =
      new KeyActionInitiator(KeyEvent.VK_DOWN, InputEvent.SHIFT_MASK);
  
  /**
   * Default mouse action to zoom the chart.
   * <p>
   * Default value is the left mouse button with the shift and control keys.
   */
  public static final MouseActionInitiator DEFAULT_MOUSE_ZOOM_ACTION =
      new MouseActionInitiator(InputEvent.BUTTON1_MASK,
                               InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK);

  /**
   * Default key action to reset the chart, using the R key.
   * <p>
   * Default value is <b>r</b> (any modifiers)
   * for chart reset
   */
  public static final KeyActionInitiator DEFAULT_KEY_RESET_ACTION =
      new KeyActionInitiator(KeyEvent.VK_R, // r key on keyboard
                             -1); // any modifiers combination

  /**
   * Default key action to cancel the previous mouse action. 
   * <p>
   * Default value is the C key with any modifiers.
   */
  public static final KeyActionInitiator DEFAULT_KEY_CANCEL_ACTION =
      new KeyActionInitiator(KeyEvent.VK_C, // c key on keyboard
                             -1); // any modifiers

  //
  // Programmer API
  //
  //
  // Methods
  //
  // /////////////////////////////////////////////
  // Events
  // /////////////////////////////////////////////

  /**
   * Add a mouse or key action initiator.
   * 
   * The <code>initiator</code> object is either a
   * <code>MouseActionInitiator</code> or a
   * <code>KeyActionInitiator</code>
   * @param initiator is a mouse or key event initiator.
   * @param className is a String name for the class to handle the action.
   */
  public void addAction(ActionInitiator initiator,
                        String className) {
    // Both maps are TreeMaps keyed by initiator, so lookup and replacement go by the initiators'
    // ordering (compareTo), not equals, and every key must be comparable with the others. An
    // initiator that compares equal to an existing key replaces that key's class name. A null
    // initiator, or one of any other ActionInitiator type, is ignored without error.
    if (initiator instanceof MouseActionInitiator) {
      mouseActions.put(initiator, className);
    } else if (initiator instanceof KeyActionInitiator) {
      keyActions.put(initiator, className);
    }
  }

  /**
   * Subclasses supply the handler object for an event. getAction gives the class name that handler
   * is resolved from.
   */
  public abstract JCAction getActionHandlerInstance(InputEvent event,
                                                    Object parentChart);

  /**
   * Determine if left, middle or right mouse button is pressed.
   * 
   * The modifier is the mouse mask of the event.
   */
  private int getMouseButtonMask(int modifier) {
    // Button 1 must be tested first. ALT_MASK is the same bit as BUTTON2_MASK, so an alt+left
    // press carries both bits. Checking button 1 first keeps it a left-button event, which then
    // matches the default scale initiator (BUTTON1_MASK, ALT_MASK). Only one button is ever
    // reported: left wins over middle, and middle over right.
    if ( (modifier & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
      return InputEvent.BUTTON1_MASK;
    }
    if ( (modifier & InputEvent.BUTTON2_MASK) == InputEvent.BUTTON2_MASK) {
      return InputEvent.BUTTON2_MASK;
    }
    if ( (modifier & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
      return InputEvent.BUTTON3_MASK;
    }

    // No button bit set gives 0. Such an event matches only initiators registered with a button
    // value of 0.
    return 0;
  }

  /**
   * Returns a class name for the handler of the specified mouse or key event.
   *
   * <p>Typically used in conjunction with
   * <code>getActionHandlerInstance()</code> to get the instance of
   * the class used to handle the event.
   * 
   * @param event the mouse or key event triggering the action.
   * @returns the String name of a class to handle the action.
   * @see #getActionHandlerInstance
   */
  public String getAction(InputEvent event) {
    Object className = null;
    KeyEvent keyEvent;
    KeyActionInitiator keyActionInitiator;
    MouseEvent mouseEvent;
    MouseActionInitiator mouseActionInitiator;

    if (event instanceof KeyEvent) {
      keyEvent = (KeyEvent) event;
      keyActionInitiator = new KeyActionInitiator(keyEvent.getKeyCode(),
                                                  keyEvent.getModifiers());
      // A class name stored as null reads the same as a missing entry, so the fallback lookups
      // still run.
      className = keyActions.get(keyActionInitiator);
      // Lookup runs exact modifiers first, then 0, then the -1 wildcard. Example: ctrl+left arrow
      // has no exact entry, so it resolves to (VK_LEFT, 0), the spin handler. Shift+left arrow
      // matches its own translate entry first. R with no modifiers reaches (VK_R, -1) only on the
      // third lookup. So a 0 entry for a key shadows that key's -1 entry for every unmatched
      // modifier combination. Changing the initiator in place is harmless because it is local and
      // never stored.
      if (className == null) {
        // fall back to no modifiers, then to any modifiers
        keyActionInitiator.modifiers = 0;
        className = keyActions.get(keyActionInitiator);
        if (className == null) {
          keyActionInitiator.modifiers = -1;
          className = keyActions.get(keyActionInitiator);
        }
      }
    } else if (event instanceof MouseEvent) {
      mouseEvent = (MouseEvent) event;
      // Button and modifier keys go into separate fields. The mask keeps only ALT, CTRL and SHIFT,
      // so button and meta bits never reach the modifier part. Example: ctrl+shift+left press
      // gives (BUTTON1_MASK, SHIFT_MASK | CTRL_MASK), the default zoom initiator. A right click
      // gives (BUTTON3_MASK, 0), the customize initiator, even though META_MASK shares BUTTON3's
      // bit. ALT_MASK shares BUTTON2's bit, so a middle click's modifier part includes ALT_MASK.
      mouseActionInitiator = new MouseActionInitiator(getMouseButtonMask(
          mouseEvent.getModifiers()),
                                                      mouseEvent.getModifiers() &
                                                      (InputEvent.ALT_MASK |
          InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
      className = mouseActions.get(mouseActionInitiator);
      // Same three-step fallback as for keys. Example: ctrl+alt+left has no exact entry, so it
      // falls back to (BUTTON1_MASK, 0), the pick handler.
      if (className == null) {
        // fall back to no modifiers, then to any modifiers
        mouseActionInitiator.modifiers = 0;
        className = mouseActions.get(mouseActionInitiator);
        if (className == null) {
          mouseActionInitiator.modifiers = -1;
          className = mouseActions.get(mouseActionInitiator);
        }
      }
    }
    // Null when nothing matched, or when the event is neither a KeyEvent nor a MouseEvent. The
    // cast holds because addAction is the only place the maps are filled, and it stores Strings.
    return (String) className;
  }

  /**
   * Remove a mouse or key action initiator for an action.
   */
  public void removeAction(ActionInitiator initiator) {
    // Dispatches on the runtime type. A null initiator or any other type is ignored.
    if (initiator instanceof KeyActionInitiator) {
      removeKeyAction( (KeyActionInitiator) initiator);
    } else if (initiator instanceof MouseActionInitiator) {
      removeMouseAction( (MouseActionInitiator) initiator);
    }
  }

  /**
   * Remove a key action initiator.
   * @param initiator an initiator for the key action.
   */
  public void removeKeyAction(KeyActionInitiator initiator) {
    keyActions.remove(initiator);
  }

  /**
   * Remove a mouse action initiator.
   * @param initiator an initiator for the mouse action.
   */
  public void removeMouseAction(MouseActionInitiator initiator) {
    mouseActions.remove(initiator);
  }

  /**
   * Remove all key action initiators.
   */
  public void removeAllKeyActions() {
    keyActions.clear();
  }

  /**
   * Remove all mouse action initiators.
   */
  public void removeAllMouseActions() {
    mouseActions.clear();
  }

  /**
   * Remove all mouse and key action initiators.
   */
  public void removeAllActions() {
    // Clears only the key and mouse initiator maps.
    removeAllKeyActions();
    removeAllMouseActions();
  }

  /**
   * Get the key action set.
   * @returns the set of key action initiators.
   */
  public Set getAllKeyActions() {
    // keySet returns a live view of the map. Removing through the set removes the mapping, and
    // later addAction calls show up in a set already handed out.
    return keyActions.keySet();
  }

  /**
   * Get the mouse action set.
   * @return the set of mouse action initiators.
   */
  public Set getAllMouseActions() {
    // Same as the key set: a live view backed by mouseActions.
    return mouseActions.keySet();
  }

  /**
   * Add the default action initiators.
   */
  public void addAllDefaultActions() {
    addAllDefaultKeyActions();
    addAllDefaultMouseActions();
  }
  /**
   * Add the default action initiators for keys.
   */    
  public void addAllDefaultKeyActions() {
    // Defaults are added on top of the existing entries. A user mapping for the same initiator is
    // overwritten; all other user entries are kept. The key initiators added here are all distinct
    // from each other, so their order does not matter.
    addAction(DEFAULT_KEY_CANCEL_ACTION, getDefaultCancelActionClass());
    // no default edit action
    
    addAction(DEFAULT_KEY_CUSTOMIZE_ACTION, getDefaultCustomizeActionClass());
    addAction(DEFAULT_KEY_RESET_ACTION, getDefaultResetActionClass());
    
    addAction(DEFAULT_KEY_SPIN_CCW_ACTION, getDefaultRotateActionClass());
    addAction(DEFAULT_KEY_SPIN_CW_ACTION, getDefaultRotateActionClass());
    addAction(DEFAULT_KEY_TILT_CCW_ACTION, getDefaultRotateActionClass());
    addAction(DEFAULT_KEY_TILT_CW_ACTION, getDefaultRotateActionClass());
    addAction(DEFAULT_KEY_SCALE_UP_ACTION, getDefaultScaleActionClass());
    addAction(DEFAULT_KEY_SCALE_DOWN_ACTION, getDefaultScaleActionClass());
    addAction(DEFAULT_KEY_TRANSLATE_LEFT_ACTION, getDefaultTranslateActionClass());
    addAction(DEFAULT_KEY_TRANSLATE_RIGHT_ACTION, getDefaultTranslateActionClass());
    addAction(DEFAULT_KEY_TRANSLATE_UP_ACTION, getDefaultTranslateActionClass());
    addAction(DEFAULT_KEY_TRANSLATE_DOWN_ACTION, getDefaultTranslateActionClass());
    addAction(DEFAULT_KEY_SWITCH_ROTATE_ANY_ACTION, getDefaultSwitchRotateAnyActionClass());
    addAction(DEFAULT_KEY_SWITCH_ROTATE_EYE_ACTION, getDefaultSwitchRotateEyeActionClass());
    addAction(DEFAULT_KEY_SWITCH_ROTATE_X_ACTION, getDefaultSwitchRotateXActionClass());
    addAction(DEFAULT_KEY_SWITCH_ROTATE_Y_ACTION, getDefaultSwitchRotateYActionClass());
    addAction(DEFAULT_KEY_SWITCH_ROTATE_Z_ACTION, getDefaultSwitchRotateZActionClass());
  }
  /**
   * Add the default action initiators for mouse triggered actions.
   */
  public void addAllDefaultMouseActions() {

    // Several default constants share the same button and modifiers. EDIT and PICK are both a
    // plain left press, and all five ROTATE constants are ctrl+left. So only one of each group is
    // registered: pick for a plain left press and the rotate-any class for ctrl+left.
    addAction(DEFAULT_MOUSE_CUSTOMIZE_ACTION, getDefaultCustomizeActionClass());
    addAction(DEFAULT_MOUSE_PICK_ACTION, getDefaultPickActionClass());

    addAction(DEFAULT_MOUSE_ROTATE_ANY_ACTION, getDefaultRotateActionClass());
    addAction(DEFAULT_MOUSE_SCALE_ACTION, getDefaultScaleActionClass());
    addAction(DEFAULT_MOUSE_TRANSLATE_ACTION, getDefaultTranslateActionClass());
    addAction(DEFAULT_MOUSE_ZOOM_ACTION, getDefaultZoomActionClass());
    // no default edit action
  }

  /**
   * Return default action class name.
   *
   * <p>Used for default cancel action.
   * @returns default action class name.
   */
  public abstract String getDefaultCancelActionClass();

  /**
   * Return default edit action class name.
   *
   * <p>Used for default edit action.
   */  
  public abstract String getDefaultEditActionClass();

  /**
   * Return default customize action class name.
   *
   * <p>Used for default customize action.
   * @returns default action class name.
   */
  public abstract String getDefaultCustomizeActionClass();

  /**
   * Return default pick action class name.
   *
   * <p>Used for default pick action.
   * @returns default action class name.
   */  
  public abstract String getDefaultPickActionClass();

  /**
   * Return default reset action class name.
   *
   * <p>Used for default reset action.
   * @returns default action class name.
   */  
  public abstract String getDefaultResetActionClass();

  /**
   * Return default rotate any action class name.
   *
   * <p>Used for default rotate action.
   * @returns default action class name.
   */  
  public abstract String getDefaultRotateActionClass();

  /**
   * Return default eye rotation action class name.
   *
   * <p>Used for default rotate action.
   * @returns default action class name.
   */  
  public abstract String getDefaultRotateEyeActionClass();

  /**
   * Return default x rotation action class name.
   * @returns default action class name.
   */  
  public abstract String getDefaultRotateXActionClass();
  /**
   * Return default y rotation action class name.
   * @returns default action class name.
   */  
  public abstract String getDefaultRotateYActionClass();
  /**
   * Return default z rotation action class name.
   * @returns default action class name.
   */  
  public abstract String getDefaultRotateZActionClass();

  /**
   * Return default scale action class name.
   * @returns default action class name.
   */  
  public abstract String getDefaultScaleActionClass();

  /**
   * Return default switch rotation action class name.
   *
   * <p>Used for default switch rotate action.
   * @returns default action class name.
   */  
  public abstract String getDefaultSwitchRotateAnyActionClass();

  /**
   * Return default switch to eye rotation action class name.
   *
   * <p>Used for default switch rotate action.
   * @returns default action class name.
   */  
  public abstract String getDefaultSwitchRotateEyeActionClass();

  /**
   * Return default switch to x rotation action class name.
   * @returns default action class name.
   */  
  public abstract String getDefaultSwitchRotateXActionClass();
  /**
   * Return default switch to y rotation action class name.
   * @returns default action class name.
   */  
  public abstract String getDefaultSwitchRotateYActionClass();
  /**
   * Return default switch to z rotation action class name.
   * @returns default action class name.
   */  
  public abstract String getDefaultSwitchRotateZActionClass();

  /**
   * Return default translate action class name.
   * @returns default action class name.
   */  
  public abstract String getDefaultTranslateActionClass();
  
  /**
   * Return default zoom action class name.
   * @returns default action class name.
   */  
  public abstract String getDefaultZoomActionClass();
}
