/*
 * Tests whether an AWT event is a key event with a stored key code and modifier value, for use as
 * an ActionInitiator; a modifier of -1 compares the key code alone.
 */
package com.klg.jclass.higrid;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;
import java.io.Serializable;

public class KeyActionInitiator implements ActionInitiator, Serializable {
	static final long serialVersionUID = -8443878208369210093L;
	public int keycode;
	public int modifier;
	
	public KeyActionInitiator(int keycode, int modifier) {
		this.keycode = keycode;
		this.modifier = modifier;
	}
	
	public boolean isMatch(AWTEvent e) {
		// KeyActionInitiator only matches KeyEvents
		if (!(e instanceof KeyEvent))
			return false;

		KeyEvent  ke = (KeyEvent)e;

		if (this.modifier == -1) {
			// there is no modifier
			if (this.keycode == ke.getKeyCode())
				return true;
			else
				return false;
		}
		
		// Modifiers must be exactly equal, so an event carrying an extra modifier bit does not
		// match.
		if (this.keycode == ke.getKeyCode() && 
			this.modifier == ke.getModifiers())
			return true;
		else
			return false;
	}

	public String toString() {
		return "Keycode=" + this.keycode + " Modifier=" + this.modifier;
	}
}
