/*
 * Extends the general line style with a link to an owning JCChartStyle, so that changes are
 * forwarded upward through setChanged. makeDefault builds a width-1 style whose color is taken by
 * cycling the chart's shared line color index through defaultColors. getDefaultColor advances that
 * index as a side effect, so the order in which defaults are made decides which colors each style
 * gets.
 */
package com.klg.jclass.chart;

import java.awt.Color;

public class JCLineStyle
        extends com.klg.jclass.util.style.JCLineStyle
{
    protected JCChartStyle parent = null;

    public JCLineStyle(int width, Color color, int pattern)
    {
        super(width, color, pattern);
    }

    public JCLineStyle(int width, Color color, int pattern, int capStyle, int joinStyle)
    {
        super(width, color, pattern, capStyle, joinStyle);
    }

    public JCLineStyle(int width, Color color, int pattern, int capStyle, int joinStyle,
                       float dashArray[], float dashLengthArray[])
    {
        super(width, color, pattern, capStyle, joinStyle, dashArray, dashLengthArray);
    }

    /**
     * Return default style based on parent chart configuration.
     */
    public static JCLineStyle makeDefault(JCChart chart)
    {
        JCLineStyle style = new JCLineStyle(1, getDefaultColor(chart),
                getDefaultPattern(chart));

        // Steps back one slot from the index that getDefaultColor just stored, which gives the
        // slot of the color actually chosen. If the chart index was 3 and color 3 was used, 4 is
        // stored and colorIndex becomes 3; a stored 0 wraps to the last slot.
        int index = 0;
        if (chart != null) {
            index = chart.getLineColorIndex();
            if (index == 0) {
                index = defaultColors.length - 1;
            }
            else {
                index--;
            }
        }

        style.colorIndex = index;
        return style;
    }

    static Color getDefaultColor(JCChart chart)
    {
        Color rval;

        if (chart == null) {
            rval = defaultColors[0];
        }
        else {
            int localIndex = chart.getLineColorIndex();
            // Post-increment takes the current color and leaves localIndex pointing at the next
            // slot, which wraps to 0 past the end.
            rval = defaultColors[localIndex++];


            if (localIndex >= defaultColors.length) {
                localIndex = 0;
            }

            // check if background color is near the default
            // if yes, pick the next color, instead

            if (chart.getChartArea() != null) {
                java.awt.Color background = chart.getChartArea().getPlotArea().getBackground();
                // A color too close to the plot background is replaced by the next one, and the
                // index advances a second time.
                if (JCChartUtil.colorsNear(rval, background)) {
                    rval = defaultColors[localIndex++];

                    if (localIndex >= defaultColors.length) {
                        localIndex = 0;
                    }
                }
            }

            // Writing the advanced index back makes the next default style pick the following
            // color.
            chart.setLineColorIndex(localIndex);
        }
        return rval;
    }

    static int getDefaultPattern(JCChart chart)
    {
        return 1;
    }

    /**
     * Forwards the change to the owning chart style; it does nothing while the style is
     * unattached.
     */
    protected void setChanged(boolean changed, int changeFlags)
    {
        if (parent != null) {
            parent.callParentSetChanged(changed, changeFlags);
        }
    }


}
