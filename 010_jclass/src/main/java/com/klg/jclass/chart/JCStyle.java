/*
 * Forwards change notices to the owning chart style, if one is set.
 */
package com.klg.jclass.chart;

public class JCStyle 
	extends com.klg.jclass.util.style.JCStyle
{
	protected JCChartStyle parent = null;

	protected void setChanged(boolean b, int cf) {
		if (parent != null)
			parent.callParentSetChanged(b, cf);
	}

}
