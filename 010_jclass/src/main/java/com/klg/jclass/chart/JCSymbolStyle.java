/*
 * A chart-aware symbol style whose defaults cycle through shapes and colors using counters kept on
 * the JCChart. A color too close to the plot-area background is skipped, and change notices go to
 * the owning chart style.
 */
package com.klg.jclass.chart;

import java.awt.Color;

public class JCSymbolStyle 
	extends com.klg.jclass.util.style.JCSymbolStyle
{
	protected JCChartStyle parent = null;

	public JCSymbolStyle(int tp, Color c, int sz) {
		super(tp, c, sz);
	}

	public static JCSymbolStyle makeDefault(JCChart c) {
		JCSymbolStyle style = new JCSymbolStyle(getDefaultShape(c), getDefaultColor(c), 6);

		// The helpers above have already advanced the chart's counters, so these indices are
		// stepped back by one to record what was used. A shape counter of 4 gives 3, and 1 wraps
		// to 10; a color counter of 0 wraps to the last color.
		int sym = 1;
		int col = 0;
		if (c != null) {

			col = c.getSymbolColorIndex();
			if (col == 0)
				col = defaultColors.length - 1;
			else
				col--;

			sym = c.getSymbolShapeIndex();
			if (sym == 1)
				sym = 10;
			else
				sym--;

		}

		style.colorIndex = col;
		style.shapeIndex = sym;

		return style;
	}

	static int getDefaultShape(JCChart c) {
		int rval;
		if (c == null)
			rval = 1;
		else {
			int localIndex = c.getSymbolShapeIndex();
			rval = localIndex++;
			// Shapes cycle from 1 to 10; rval keeps the value from before the increment.
			if (localIndex > 10) localIndex = 1;
			c.setSymbolShapeIndex(localIndex);
		}
		return rval;
	}

	static Color getDefaultColor(JCChart c)
	{
		Color rval;
		if (c == null)
		    rval = defaultColors[0];
		else {
		    int localIndex = c.getSymbolColorIndex();
		    rval = defaultColors[localIndex++];
		    if (localIndex >= defaultColors.length) {
			localIndex = 0;
		    }
	
		    JCChartArea area = c.getChartArea();
		    if (area != null &&
			(JCChartUtil.colorsNear(rval, area.getPlotArea().getBackground())))
		    {
				rval = defaultColors[localIndex++];
				if (localIndex >= defaultColors.length) {
				    localIndex = 0;
				}
		    }
	
		    c.setSymbolColorIndex(localIndex);
		}
		return rval;
	}

	 protected void setChanged(boolean b, int cf) {
		if (parent != null)
			parent.callParentSetChanged(b,cf);
	}

}
