package com.klg.jclass.chart3d;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Set;
import java.util.TreeMap;

/**
 * JCActionTable keeps track of the actions to be performed
 * when the indicated keys are pressed and the indicated mouse
 * buttons are clicked (either with or without modifier keys).
 * An action is a <code>String</code> naming a subclass of
 * <code>JCAction</code> to be performed in response to the keys
 * or mouse buttons indicated for that action.
 * <p>
 * KeyActionInitiator specifies a key that, when pressed, initiates
 * the action.
 * MouseActionInitiator specifies a mouse button that, when
 * pressed, initiates the action.
 * <p>
 * An event is looked up first with its exact modifiers, then with
 * modifiers <code>0</code>, and finally with modifiers <code>-1</code>.
 */
public abstract class JCActionTable implements Serializable {

    /**
     * Keys are ActionInitiator objects. TreeMap compares them with compareTo, so two initiators
     * with the same button or key and the same modifiers address one entry.
     */
    protected TreeMap mouseActions = new TreeMap();
    protected TreeMap keyActions = new TreeMap();
    protected TreeMap handlerInstances = new TreeMap();

    /**
     * The default mouse button to use for customizing.
     * Note that this is different from the action to be performed.
     */
    public static final MouseActionInitiator DEFAULT_MOUSE_CUSTOMIZE_ACTION = new MouseActionInitiator(InputEvent.BUTTON3_MASK, 0);
    /**
     * The default key to use for initiating customizing.
     * Note that this is different from the action to be performed.
     */
    public static final KeyActionInitiator DEFAULT_KEY_CUSTOMIZE_ACTION = new KeyActionInitiator(KeyEvent.VK_ENTER, KeyEvent.ALT_MASK);
    /**
     * The default mouse button to use for editing.
     * Note that this is different from the action to be performed.
     */
    public static final MouseActionInitiator DEFAULT_MOUSE_EDIT_ACTION = new MouseActionInitiator(InputEvent.BUTTON1_MASK, 0);
    /**
     * The default mouse button for the Pick action.
     * Note that this is different from the action to be performed.
     */
    public static final MouseActionInitiator DEFAULT_MOUSE_PICK_ACTION = new MouseActionInitiator(InputEvent.BUTTON1_MASK, 0);

    /**
     * The default mouse button for the RotateAny action.
     * Note that this is different from the action to be performed.
     */
    public static final MouseActionInitiator DEFAULT_MOUSE_ROTATE_ANY_ACTION = new MouseActionInitiator(InputEvent.BUTTON1_MASK, InputEvent.CTRL_MASK);
    /**
     * The default mouse button for the RotateEye action.
     * Note that this is different from the action to be performed.
     */
    public static final MouseActionInitiator DEFAULT_MOUSE_ROTATE_EYE_ACTION = new MouseActionInitiator(InputEvent.BUTTON1_MASK, InputEvent.CTRL_MASK);
    /**
     * The default mouse button for the RotateX action.
     * Note that this is different from the action to be performed.
     */
    public static final MouseActionInitiator DEFAULT_MOUSE_ROTATE_X_ACTION = new MouseActionInitiator(InputEvent.BUTTON1_MASK, InputEvent.CTRL_MASK);
    /**
     * The default mouse button for the RotateY action.
     * Note that this is different from the action to be performed.
     */
    public static final MouseActionInitiator DEFAULT_MOUSE_ROTATE_Y_ACTION = new MouseActionInitiator(InputEvent.BUTTON1_MASK, InputEvent.CTRL_MASK);
    /**
     * The default mouse button for the RotateZ action.
     * Note that this is different from the action to be performed.
     */
    public static final MouseActionInitiator DEFAULT_MOUSE_ROTATE_Z_ACTION = new MouseActionInitiator(InputEvent.BUTTON1_MASK, InputEvent.CTRL_MASK);
    /**
     * The default key for the SwitchToRotateAny action.
     * Note that this is different from the action to be performed.
     */
    public static final KeyActionInitiator DEFAULT_KEY_SWITCH_ROTATE_ANY_ACTION = new KeyActionInitiator(KeyEvent.VK_N, 0);
    /**
     * The default key for the SwitchToRotateEye action.
     * Note that this is different from the action to be performed.
     */
    public static final KeyActionInitiator DEFAULT_KEY_SWITCH_ROTATE_EYE_ACTION = new KeyActionInitiator(KeyEvent.VK_E, 0);
    /**
     * The default key for the SwitchToRotateX action.
     * Note that this is different from the action to be performed.
     */
    public static final KeyActionInitiator DEFAULT_KEY_SWITCH_ROTATE_X_ACTION = new KeyActionInitiator(KeyEvent.VK_X, 0);
    /**
     * The default key for the SwitchToRotateY action.
     * Note that this is different from the action to be performed.
     */
    public static final KeyActionInitiator DEFAULT_KEY_SWITCH_ROTATE_Y_ACTION = new KeyActionInitiator(KeyEvent.VK_Y, 0);
    /**
     * The default key for the SwitchToRotateZ action.
     * Note that this is different from the action to be performed.
     */
    public static final KeyActionInitiator DEFAULT_KEY_SWITCH_ROTATE_Z_ACTION = new KeyActionInitiator(KeyEvent.VK_Z, 0);
    /**
     * The default key for the SpinCcw action.
     * Note that this is different from the action to be performed.
     */
    public static final KeyActionInitiator DEFAULT_KEY_SPIN_CCW_ACTION = new KeyActionInitiator(KeyEvent.VK_LEFT, 0);
    /**
     * The default key for the SpinCw action.
     * Note that this is different from the action to be performed.
     */
    public static final KeyActionInitiator DEFAULT_KEY_SPIN_CW_ACTION = new KeyActionInitiator(KeyEvent.VK_RIGHT, 0);
    /**
     * The default key for the TiltCcw action.
     * Note that this is different from the action to be performed.
     */
    public static final KeyActionInitiator DEFAULT_KEY_TILT_CCW_ACTION = new KeyActionInitiator(KeyEvent.VK_UP, 0);
    /**
     * The default key for the TiltCw action.
     * Note that this is different from the action to be performed.
     */
    public static final KeyActionInitiator DEFAULT_KEY_TILT_CW_ACTION = new KeyActionInitiator(KeyEvent.VK_DOWN, 0);

    /**
     * The default mouse button for the Scale action.
     * Note that this is different from the action to be performed.
     */
    public static final MouseActionInitiator DEFAULT_MOUSE_SCALE_ACTION = new MouseActionInitiator(InputEvent.BUTTON1_MASK, InputEvent.ALT_MASK);
    /**
     * The default key for the ScaleUp action.
     * Note that this is different from the action to be performed.
     */
    public static final KeyActionInitiator DEFAULT_KEY_SCALE_UP_ACTION = new KeyActionInitiator(KeyEvent.VK_PAGE_UP, 0);
    /**
     * The default key for the ScaleDown action.
     * Note that this is different from the action to be performed.
     */
    public static final KeyActionInitiator DEFAULT_KEY_SCALE_DOWN_ACTION = new KeyActionInitiator(KeyEvent.VK_PAGE_DOWN, 0);
    /**
     * The default mouse button for the Translate action.
     * Note that this is different from the action to be performed.
     */
    public static final MouseActionInitiator DEFAULT_MOUSE_TRANSLATE_ACTION = new MouseActionInitiator(InputEvent.BUTTON1_MASK, InputEvent.SHIFT_MASK);
    /**
     * The default key for the TranslateLeft action.
     * Note that this is different from the action to be performed.
     */
    public static final KeyActionInitiator DEFAULT_KEY_TRANSLATE_LEFT_ACTION = new KeyActionInitiator(KeyEvent.VK_LEFT, InputEvent.SHIFT_MASK);
    /**
     * The default key for the TranslateRight action.
     * Note that this is different from the action to be performed.
     */
    public static final KeyActionInitiator DEFAULT_KEY_TRANSLATE_RIGHT_ACTION = new KeyActionInitiator(KeyEvent.VK_RIGHT, InputEvent.SHIFT_MASK);
    /**
     * The default key for the TranslateUp action.
     * Note that this is different from the action to be performed.
     */
    public static final KeyActionInitiator DEFAULT_KEY_TRANSLATE_UP_ACTION = new KeyActionInitiator(KeyEvent.VK_UP, InputEvent.SHIFT_MASK);
    /**
     * The default key for the TranslateDown action.
     * Note that this is different from the action to be performed.
     */
    public static final KeyActionInitiator DEFAULT_KEY_TRANSLATE_DOWN_ACTION = new KeyActionInitiator(KeyEvent.VK_DOWN, InputEvent.SHIFT_MASK);
    /**
     * The default mouse button for the Zoom action.
     * Note that this is different from the action to be performed.
     */
    public static final MouseActionInitiator DEFAULT_MOUSE_ZOOM_ACTION = new MouseActionInitiator(InputEvent.BUTTON1_MASK, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK);
    /**
     * The default key for the reset action.
     * Note that this is different from the action to be performed.
     */
    public static final KeyActionInitiator DEFAULT_KEY_RESET_ACTION = new KeyActionInitiator(KeyEvent.VK_R, -1);
    /**
     * The default key for the cancel action.
     * Note that this is different from the action to be performed.
     */
    public static final KeyActionInitiator DEFAULT_KEY_CANCEL_ACTION = new KeyActionInitiator(KeyEvent.VK_C, -1);

    /**
     *
     * @param initiator ActionInitiator
     * @param action String
     */
    public void addAction(ActionInitiator initiator, String action) {
        // put replaces any action already stored for an equal initiator. DEFAULT_MOUSE_EDIT_ACTION
        // equals DEFAULT_MOUSE_PICK_ACTION, and the five rotate mouse defaults equal each other,
        // so adding more than one of them leaves only the last action added. Initiators of any
        // other type are silently ignored.
        if (initiator instanceof MouseActionInitiator) {
            mouseActions.put(initiator, action);
        } else if (initiator instanceof KeyActionInitiator) {
            keyActions.put(initiator, action);
        }
    }

    /**
     * Key and mouse actions live in separate maps, so the order of these two calls does not
     * matter.
     */
    public void addAllDefaultActions() {
        addAllDefaultKeyActions();
        addAllDefaultMouseActions();
    }

    /**
     * Cancel and reset use modifiers -1, so getAction reaches them only as the last fallback: R or
     * C with any modifiers that have no exact or unmodified entry. All four spin and tilt arrow
     * keys map to the same rotate class, so the handler must tell the direction apart from the
     * event.
     */
    public void addAllDefaultKeyActions() {
        addAction(DEFAULT_KEY_CANCEL_ACTION, getDefaultCancelActionClass());
        addAction(DEFAULT_KEY_CUSTOMIZE_ACTION, getDefaultCustomizeActionClass());
        addAction(DEFAULT_KEY_RESET_ACTION, getDefaultResetActionClass());
        addAction(DEFAULT_KEY_SPIN_CCW_ACTION, getDefaultRotateActionClass());
        addAction(DEFAULT_KEY_SPIN_CW_ACTION, getDefaultRotateActionClass());
        addAction(DEFAULT_KEY_TILT_CCW_ACTION, getDefaultRotateActionClass());
        addAction(DEFAULT_KEY_TILT_CW_ACTION, getDefaultRotateActionClass());

        addAction(DEFAULT_KEY_SCALE_UP_ACTION, getDefaultScaleActionClass());
        addAction(DEFAULT_KEY_SCALE_DOWN_ACTION, getDefaultScaleActionClass());
        // These share the arrow keys used for spin and tilt but carry SHIFT_MASK. Shift+Left is
        // found by the exact lookup and translates, while a plain Left rotates.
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
     * Only pick and rotate-any are added for the plain and Ctrl button 1 bindings, so none of
     * these entries overwrites another. Exact-match lookup keeps the combinations apart:
     * Shift+Ctrl+button 1 finds zoom, not translate or rotate. Ctrl+Alt+button 1 has no exact
     * entry, falls back to modifiers 0, and picks.
     */
    public void addAllDefaultMouseActions() {
        addAction(DEFAULT_MOUSE_CUSTOMIZE_ACTION, getDefaultCustomizeActionClass());
        addAction(DEFAULT_MOUSE_PICK_ACTION, getDefaultPickActionClass());
        addAction(DEFAULT_MOUSE_ROTATE_ANY_ACTION, getDefaultRotateActionClass());
        addAction(DEFAULT_MOUSE_SCALE_ACTION, getDefaultScaleActionClass());
        addAction(DEFAULT_MOUSE_TRANSLATE_ACTION, getDefaultTranslateActionClass());
        addAction(DEFAULT_MOUSE_ZOOM_ACTION, getDefaultZoomActionClass());
    }

    /**
     * Looks up the action for the event: first with its exact modifiers,
     * then with modifiers 0, then with modifiers -1.
     *
     * @param e InputEvent
     * @return String
     */
    public String getAction(InputEvent e) {
        // Stays null for events that are neither key nor mouse events, and when none of the three
        // lookups finds an entry.
        String actionName = null;
        if (e instanceof KeyEvent) {
            KeyEvent ke = (KeyEvent) e;
            // The key path uses the event's full modifier value unmasked, so an exact hit needs
            // exactly the modifiers stored in the table.
            KeyActionInitiator ai = new KeyActionInitiator(ke.getKeyCode(), ke.getModifiers());
            actionName = (String) keyActions.get(ai);
            if (actionName == null) {
                // The probe initiator is a local object that is never stored in the map, so
                // changing its modifiers between lookups leaves the stored keys untouched.
                ai.modifiers = 0;
                actionName = (String) keyActions.get(ai);
                if (actionName == null) {
                    ai.modifiers = -1;
                    actionName = (String) keyActions.get(ai);
                }
            }
        } else if (e instanceof MouseEvent) {
            MouseEvent me = (MouseEvent) e;
            // Modifiers are reduced to Alt, Ctrl and Shift so that button bits do not take part in
            // the modifier match. Example: button 1 with Alt gives 16|8, which becomes button 16
            // and modifiers 8, matching DEFAULT_MOUSE_SCALE_ACTION.
            MouseActionInitiator ai = new MouseActionInitiator(
                    getMouseButtonMask(me.getModifiers()),
                    me.getModifiers() & (MouseEvent.ALT_MASK |
                    MouseEvent.CTRL_MASK | MouseEvent.SHIFT_MASK));
            actionName = (String) mouseActions.get(ai);
            if (actionName == null) {
                ai.modifiers = 0;
                actionName = (String) mouseActions.get(ai);
                if (actionName == null) {
                    ai.modifiers = -1;
                    actionName = (String) mouseActions.get(ai);
                }
            }
        }
        return actionName;
    }

    /**
     * Gets the JCAction that will handle the specified event.
     */
    public abstract JCAction getActionHandlerInstance(InputEvent e, Object d);

    /**
     * Gets a <code>Set</code> consisting of the keys that perform an action.
     *
     * @return a <code>Set</code> containing the keys that perform an action.
     */
    public Set getAllKeyActions() {
        // Returns the live key view of the map, in compareTo order. Later additions show up in it,
        // and removing from the set removes the mapping.
        return (keyActions.keySet());
    }

    /**
     * Gets a <code>Set</code> consisting of the mouse buttons that
     * perform an action.
     *
     * @return a <code>Set</code> containing the mouse buttons that
     * perform an action.
     */
    public Set getAllMouseActions() {
        // Live key view of the mouse map, with the same behaviour as getAllKeyActions.
        return (mouseActions.keySet());
    }

    /**
     * Gets the default class name used for the cancel action.
     * @return the String with the default class name
     */
    public abstract String getDefaultCancelActionClass();

    /**
     * Gets the default class name used for the customize action.
     * @return the String with the default class name
     */
    public abstract String getDefaultCustomizeActionClass();

    /**
     * Gets the default class name used for the edit action.
     * @return the String with the default class name
     */
    public abstract String getDefaultEditActionClass();

    /**
     * Gets the default class name used for the pick action.
     * @return the String with the default class name
     */
    public abstract String getDefaultPickActionClass();

    /**
     * Gets the default class name used for the reset action.
     * @return the String with the default class name
     */
    public abstract String getDefaultResetActionClass();

    /**
     * Gets the default class name used for the rotate action.
     * @return the String with the default class name
     */
    public abstract String getDefaultRotateActionClass();

    /**
     * Gets the default class name used for the rotate eye action.
     * @return the String with the default class name
     */
    public abstract String getDefaultRotateEyeActionClass();

    /**
     * Gets the default class name used for the rotate X action.
     * @return the String with the default class name
     */
    public abstract String getDefaultRotateXActionClass();

    /**
     * Gets the default class name used for the rotate Y action.
     * @return the String with the default class name
     */
    public abstract String getDefaultRotateYActionClass();

    /**
     * Gets the default class name used for the rotate Z action.
     * @return the String with the default class name
     */
    public abstract String getDefaultRotateZActionClass();

    /**
     * Gets the default class name used for the scale action.
     * @return the String with the default class name
     */
    public abstract String getDefaultScaleActionClass();

    /**
     * Gets the default class name used for the switch to
     * rotate any action.
     * @return the String with the default class name
     */
    public abstract String getDefaultSwitchRotateAnyActionClass();

    /**
     * Gets the default class name used for the switch to
     * rotate eye action.
     * @return the String with the default class name
     */
    public abstract String getDefaultSwitchRotateEyeActionClass();

    /**
     * Gets the default class name used for the switch to
     * rotate X action.
     * @return the String with the default class name
     */
    public abstract String getDefaultSwitchRotateXActionClass();

    /**
     * Gets the default class name used for the switch to
     * rotate Y action.
     * @return the String with the default class name
     */
    public abstract String getDefaultSwitchRotateYActionClass();

    /**
     * Gets the default class name used for the switch to
     * rotate Z action.
     * @return the String with the default class name
     */
    public abstract String getDefaultSwitchRotateZActionClass();

    /**
     * Gets the default class name used for the translate action.
     * @return the String with the default class name
     */
    public abstract String getDefaultTranslateActionClass();

    /**
     * Gets the default class name used for the zoom action.
     * @return the String with the default class name
     */
    public abstract String getDefaultZoomActionClass();

    private int getMouseButtonMask(int modifiers) {
        // Button 1 is tested first on purpose. AWT's BUTTON2_MASK equals ALT_MASK and BUTTON3_MASK
        // equals META_MASK, so Alt+button 1 must still resolve to button 1. Only one button is
        // reported, even when several are down.
        if ((modifiers & MouseEvent.BUTTON1_MASK) == MouseEvent.BUTTON1_MASK) {
            return MouseEvent.BUTTON1_MASK;
        } else if ((modifiers & MouseEvent.BUTTON2_MASK) == MouseEvent.BUTTON2_MASK) {
            return MouseEvent.BUTTON2_MASK;
        } else if ((modifiers & MouseEvent.BUTTON3_MASK) == MouseEvent.BUTTON3_MASK) {
            return MouseEvent.BUTTON3_MASK;
        } else {
            // With no button bit set, the lookup uses button 0, which matches none of the
            // defaults.
            return 0;
        }
    }

    /**
     *
     * @param initiator ActionInitiator
     */
    public void removeAction(ActionInitiator initiator) {
        // Initiators of any other type are ignored.
        if (initiator instanceof KeyActionInitiator) {
            removeKeyAction((KeyActionInitiator) initiator);
        } else if (initiator instanceof MouseActionInitiator) {
            removeMouseAction((MouseActionInitiator) initiator);
        }
    }

    /**
     * Clears all action preferences. Removes all key actions and mouse actions.
     */
    public void removeAllActions() {
        // Only the two lookup maps are cleared; handlerInstances is left as it is.
        removeAllKeyActions();
        removeAllMouseActions();
    }

    /**
     * Clears all key actions. Removes all actions with a specified key.
     */
    public void removeAllKeyActions() {
        keyActions.clear();
    }

    /**
     * Clears all mouse actions. Removes all actions with a specified
     * mouse button.
     */
    public void removeAllMouseActions() {
        mouseActions.clear();
    }

    /**
     *
     * @param initiator KeyActionInitiator
     */
    public void removeKeyAction(KeyActionInitiator initiator) {
        // Removing an initiator that has no entry does nothing. Matching is by compareTo, not
        // identity.
        keyActions.remove(initiator);
    }

    /**
     *
     * @param initiator MouseActionInitiator
     */
    public void removeMouseAction(MouseActionInitiator initiator) {
        mouseActions.remove(initiator);
    }

}
