package com.klg.jclass.chart3d;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;
import java.io.Serializable;

/**
 * The KeyActionInitiator class matches an incoming KeyEvent by key code and modifiers.
 *
 */
public class KeyActionInitiator extends ActionInitiator implements Comparable, Serializable {
  /**  @undocumented */
  static final long serialVersionUID = -8443878208369210093L;

  //
  // Key variables
  //
  /**
   * @undocumented
   */
  public int keycode;
  /**
   * @undocumented
   */
  public int modifiers;

  public KeyActionInitiator(int newKeycode, int newModifiers) {
    keycode = newKeycode;
    modifiers = newModifiers;
  }

  /*
   * Checks for if these initiators are matched
   */
/**
 * @undocumented
 */
  public boolean isMatch(AWTEvent e) {
    KeyEvent ke;

    if(!(e instanceof KeyEvent)) {
      return false;
    }

    ke = (KeyEvent) e;
    // With any other modifiers value the mask must match exactly, so extra held modifiers prevent
    // a match.
    if(modifiers == -1) {
        /*
         * A -1 modifier matches any combination of modifiers
         */
        if(keycode == ke.getKeyCode()) {
          return true;
        }
        else {
          return false;
        }
    }
      if((keycode == ke.getKeyCode()) && (modifiers == ke.getModifiers())) {
        return true;
      }

    return false;
  }

  /**
  * For the comparable interface
  * Compares only the bindings fields
  */
/**
 * @undocumented
 */
  public int compareTo(Object obj) {
    int difference = 0;

    // Any other object compares as equal (0). Ordering is by key code, then modifiers, so a -1
    // wildcard sorts before bindings of the same key with non-negative modifiers.
    if(obj instanceof KeyActionInitiator) {
      KeyActionInitiator kai = (KeyActionInitiator) obj;

      difference = keycode - kai.keycode;
      if(difference == 0) {
        difference = modifiers - kai.modifiers;
      }
    }

    return difference;
  }

/**
 * @undocumented
 */
  public String toString() {
    return "Keycode=" + keycode + " Modifier=" + modifiers;
  }
}
