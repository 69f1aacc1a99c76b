package com.klg.jclass.chart3d;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;
import java.io.Serializable;

/**
 * Matches key events by key code and modifier mask. It sorts by key code, then by modifiers.
 */
public class KeyActionInitiator extends ActionInitiator implements Comparable, Serializable {
	static final long serialVersionUID = -8443878208369210093L;
	public int keycode;
	public int modifiers;

	/**
	 * Creates an ActionInitiator given a keycode and modifier.
	 * <p>
	 * @param   keycode  the keycode of the key
	 * @param   modifiers defined in KeyEvent, or -1 to match any modifiers.
	 * @see java.awt.event.KeyEvent
	 *<!-- END META -->
	 * @see java.awt.AWTEvent#getID()
	 */
	public
	KeyActionInitiator(int keycode, int modifiers) {

		this.keycode = keycode;
		this.modifiers = modifiers;
	}

	/**
	 * Determines if an AWTEvent satisfies this action initiator.
	 * An ActionInitiator can represent any subset of the AWTEvent space
	 * of all possible events.  <code>isMatch</code> determines
	 * if a particular event (specified by the parameter <code>e</code>)
	 * is in this subset of events.
	 * <p>
	 * @param e An AWTEvent that may or may not be in the set of
	 * events represented by this object.
	 * @return True if the event is in the set represented by this object,
	 * false otherwise.
	 *<!-- END META -->
	*/
	@Override
	public boolean isMatch(AWTEvent e) {
		if (!(e instanceof KeyEvent)) {
			return false;
		}
		KeyEvent ke = (KeyEvent) e;

		// -1 matches any modifiers
		if (modifiers == -1) {
			// -1 is a wildcard: only the key code must match.
			return (keycode == ke.getKeyCode());
		}
		else {
			// The modifier mask must match exactly, so holding an extra modifier key means no
			// match.
			return keycode == ke.getKeyCode() &&
				   modifiers == ke.getModifiers();
		}
	}
	
	/**
	 <code>compareTo</code> compares  this <code>KeyActionInitiator</code> with the specified <code>Object</code> for order.
	 Returns a negative integer, zero, or a positive integer as this object is less than, 
	 equal to, or greater than the specified object. Objects that are not
	 KeyActionInitiators compare as equal.
	* 
	* <p>
 	* @param obj The object to compare with this KeyActionInitiator.
	* @return   A negative integer, zero, or a positive integer as this object is less than, 
	 *         	equal to, or greater than the specified object.
	 *<!-- END META -->
	 */

	@Override
	public int compareTo(Object obj) {
		int difference = 0;
		if (obj instanceof KeyActionInitiator) {
			KeyActionInitiator kai = (KeyActionInitiator) obj;
			// Ordered by the difference of key codes. For example, 65 against 66 gives -1.
			// Anything that is not a KeyActionInitiator compares as 0.
			difference = this.keycode - kai.keycode;
			if (difference == 0) {
				difference = this.modifiers - kai.modifiers;
			}
		}
		return difference;
	}

        @Override
        public String toString() {
            return "Keycode=" + keycode + " Modifier=" + modifiers;
        }

}
