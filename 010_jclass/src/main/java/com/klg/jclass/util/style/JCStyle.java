package com.klg.jclass.util.style;

import com.klg.jclass.util.Changeable;

import java.awt.Color;
import java.awt.Component;
import java.io.Serializable;

/**
 * Base of the fill, line and symbol styles: the shared list of default colors and the owner that
 * is told when a style changes.
 */
public class JCStyle implements Serializable, Cloneable {

    private static Color standardDefault[] = {
	Color.red, Color.orange, Color.blue, Color.lightGray,
	Color.magenta, Color.yellow, Color.gray, Color.green,
	Color.darkGray, Color.cyan, Color.black, Color.pink,
	Color.white
    };

    /**
     * Static, so every style shares one default color list.
     */
    protected static Color defaultColors[] = standardDefault;

    /**
     * The owner of this style, told of changes: a Changeable is marked changed, any other
     * component is repainted.
     */
    public Object parent = null;

    public static Color[] getDefaultColors() {
	return defaultColors;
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

    /**
     * Tells the owner that the style changed; without an owner this does nothing.
     */
    protected void setChanged(boolean changed, int changeFlags) {
	if (parent instanceof Changeable) {
	    ((Changeable) parent).setChanged(changed, changeFlags, true);
	} else if (parent instanceof Component) {
	    ((Component) parent).repaint();
	}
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
}
