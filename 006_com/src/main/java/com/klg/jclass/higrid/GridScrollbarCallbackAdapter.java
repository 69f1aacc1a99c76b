package com.klg.jclass.higrid;

import java.awt.Adjustable;
import java.awt.Component;
import java.awt.Container;

/**
 * This adapter implements all the required methods for the callback interface.
 */

public abstract class GridScrollbarCallbackAdapter implements GridScrollbarCallback {
	
	public GridScrollbarCallbackAdapter() {
	}
	
	/**
	 * An empty string blanks the rowtip.
	 */
	public String setRowtipText(RowNode row, int currentValue, Adjustable adjustable) {
		return "";
	}

	/**
	 * Does nothing, so the tip stays where it already is.
	 */
	public void positionRowtip(Container area, Component rowtip) {
}
}
