package com.klg.jclass.chart;

import java.awt.Color;
import java.io.Serializable;

public class JCStyle  implements Serializable {


	public static Color[] getDefaultColors() {
		return defaultColors;
	}

	/**
	 * Change notifications go to the owning chart style and are dropped when there is none.
	 */
	void setChanged(boolean flag, int i) {
		if (parent != null)
			parent.callParentSetChanged(flag, i);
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
	protected JCChartStyle parent;

}
