package com.klg.jclass.chart3d;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;

/**
	Differentiates mouse actions from mouse(s)/modifier(s) conjuctions.
	*/
public class MouseActionInitiator extends ActionInitiator implements Comparable, Serializable
{
	/**
		Value denoting that any value for the button mask may be specified.
		*/
	public final static int ANY_BUTTON_MASK = -1;

	static final long serialVersionUID = 2452909788192167913L;

	public int buttonMask;
	public int modifiers;

	/**
		Creates a mouse action initiator.
		@param buttonMask The button mask to use (consult {@link java.awt.event.InputEvent InputEvent})
		@param modifiers The modifiers to use (consult {@link java.awt.event.InputEvent InputEvent})
		*/
	public MouseActionInitiator(int buttonMask, int modifiers)
	{
		this.buttonMask = buttonMask;
		this.modifiers     = modifiers;
	}

	/**
		@return true if the event sent in is a mouse event whose modifiers match
		this initiator's button mask and modifiers.
		*/
	@Override
	public boolean isMatch(AWTEvent e)
	{
		if (!(e instanceof MouseEvent))
			return false;
		MouseEvent me = (MouseEvent)e;
		// A mask of ANY_BUTTON_MASK (-1) accepts every mouse event. Any other mask needs at least
		// one of its bits set in the event modifiers, so a mask with several buttons matches if
		// any one of them is down.
		if (buttonMask == ANY_BUTTON_MASK || (me.getModifiers() & buttonMask) != 0)
		{
			// A modifiers value of 0 can never pass the AND test. It therefore matches only when
			// the event modifiers equal the button mask exactly, which means no extra modifier
			// bits are set.
			if (modifiers == ANY_BUTTON_MASK || (me.getModifiers() & modifiers) != 0)
				return true;
			else if (modifiers == 0 && me.getModifiers() == buttonMask)
				return true;
		}
		return false;
	}

	/**
		Compares the specified object to this initiator by button mask, then by modifiers.
		@return 0 if both masks are equal or the object is not a mouse initiator,
		otherwise the difference of the first unequal mask.
		*/
	@Override
	public int compareTo(Object obj)
	{
		int difference = 0;
		// A non-mouse initiator compares as 0, that is, equal to every mouse initiator.
		if (obj instanceof MouseActionInitiator)
		{
			MouseActionInitiator mai = (MouseActionInitiator)obj;
			difference = buttonMask - mai.buttonMask;
			if (difference == 0)
				difference = modifiers - mai.modifiers;
		}
		return difference;
	}

	/**
		@return output suitable for the debugger.
		*/
	@Override
	public String toString()
	{
		return "Button Mask="+buttonMask+" Modifier="+modifiers;
	}
}
