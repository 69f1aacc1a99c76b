package com.klg.jclass.util.style;

import com.klg.jclass.util.Changeable;

import java.awt.Color;
import java.awt.Component;
import java.io.Serializable;

public class JCStyle  implements Serializable, Cloneable {


	public static Color[] getDefaultColors() {
		return defaultColors;
	}

	/**
	 * Change notifications go to the owner (a Changeable, or a component that is repainted) and
	 * are dropped when there is none.
	 */
	protected void setChanged(boolean flag, int i) {
		if (parent instanceof Changeable)
			((Changeable) parent).setChanged(flag, i, true);
		else if (parent instanceof Component)
			((Component) parent).repaint();
	}

	/**
	 * Returns a copy of the style that belongs to no owner.
	 */
	public Object clone() {
		try {
			JCStyle style = (JCStyle) super.clone();
			style.parent = null;
			return style;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}

	/**
	 * null or an empty array restores the standard list. Otherwise the array is kept by reference,
	 * so later edits to it change the defaults.
	 */
	public static void setDefaultColors(Color colors[]) {
		if (colors == null || colors.length < 1)
			defaultColors = standardDefault;
		else
			defaultColors = colors;
	}

	public JCStyle() {
		parent = null;
	}

	private static Color standardDefault[] = {
			Color.red, Color.orange, Color.blue, Color.lightGray, 
			Color.magenta, Color.yellow, Color.gray, Color.green, 
			Color.darkGray, Color.cyan, Color.black, Color.pink, 
			Color.white
	};

	/**
	 * Static, so every style and chart shares one default colour list.
	 */
	protected static Color defaultColors[] = standardDefault;
	public Object parent;

}
