package com.klg.jclass.chart;

import java.awt.Color;

 /**
  * JCFillStyle specifies fill related properties of chart elements,
  * typically polygons.
  *
  * @see JCChartStyle
  * @see JCChart
  */

public class JCFillStyle extends com.klg.jclass.util.style.JCFillStyle {

    /**
     * Creates a JCFillStyle with the specified color and pattern.
     * @param color  the color to use in the specified pattern.
     * @param pattern  the fill pattern.
     */
    public JCFillStyle(Color color, int pattern) {
        super(color, pattern);
    }

    /**
     * Creates a JCFillStyle with the specified color and pattern.
     * @param color  the color to use in the specified pattern.
     * @param pattern  the fill pattern.
     * @param patternColor  the second color of the pattern.
     */
    public JCFillStyle(Color color, int pattern, Color patternColor) {
        super(color, pattern, patternColor);
    }

    /**
     * Creates a JCFillStyle with the specified gradient fill.
     * @param color1  the first color of the gradient.
     * @param color2  the second color of the gradient.
     * @param gradientStyle  the gradient style.
     */
    public JCFillStyle(Color color1, Color color2, int gradientStyle) {
        super(color1, color2, gradientStyle);
    }

    /**
     * Makes a default fill style. The color is the next one from the
     * list of default colors, skipping colors too near the plot area
     * background or the pie "other" color.
     */
    public static JCFillStyle makeDefault(JCChart c) {
        return makeDefault(c, false);
    }

    /**
     * Makes a default fill style. The color is the next one from the
     * list of default colors, skipping colors too near the plot area
     * background or, unless other is true, the pie "other" color.
     */
    public static JCFillStyle makeDefault(JCChart c, boolean other) {
        // getDefaultColor advances the chart's index past the color it returned. The index of that
        // color is therefore one less, wrapping: with 8 colors and the chart index now 0,
        // colorIndex becomes 7.
        JCFillStyle  style = new JCFillStyle(getDefaultColor(c, other), getDefaultPattern(c));
        int index = 0;

        if (c != null) {
            index = c.getFillColorIndex();
            if (index == 0)
                index = defaultColors.length - 1;
            else
                index--;
        }
        style.colorIndex = index;
        return style;
    }

    /*-------------------------------------------------------------------------
     *  Internal Methods
     *------------------------------------------------------------------------*/

    /**
     * Returns the next default fill color for the chart.
     */
    static Color getDefaultColor(JCChart c) {
        return getDefaultColor(c, false);
    }

    static boolean nearPieColor(ChartDataView cdv, boolean other, Color color) {
        // Only chart type PIE has an "other" color to avoid. Passing other=true turns this check
        // off.
        if (cdv != null && cdv.getChartType() == JCChart.PIE && !other) {
            JCPieChartFormat    format = (JCPieChartFormat)cdv.getChartFormat();
            return JCChartUtil.colorsNear(color, format.getOtherStyle().getFillColor());
        }
        return false;
    }

    static Color getDefaultColor(JCChart c, boolean other) {
        Color       rval;
        int         localIndex = 0;

        if (c == null) {
            rval = defaultColors[0];
        } else {
            localIndex = c.getFillColorIndex();
            // The index moves past the color taken and wraps to 0 at the end of the list.
            rval = defaultColors[localIndex++];
            if (localIndex >= defaultColors.length)
                localIndex = 0;
        }

        // Without a chart area the chart's index is never stored, so repeated calls return the
        // same color.
        if (c == null || c.getChartArea() == null)
            return rval;

        JCChartArea area = c.getChartArea();
        ChartDataView cdv = c.getDataView(0);

        int startIndex = localIndex;
        Color background = area.getPlotArea().getBackground();
        while (nearPieColor(cdv, other, rval) ||
               JCChartUtil.colorsNear(rval, background)) {
            rval = defaultColors[localIndex++];
            if (localIndex >= defaultColors.length)
                localIndex = 0;
            // we have traveled all the way around, so just give up ...
            if (localIndex == startIndex)
                break;
        }
        c.setFillColorIndex(localIndex);
        return rval;
    }

    /**
     * Returns the default pattern, which is always 1.
     */
    static int getDefaultPattern(JCChart c) {
        return 1;
    }

    public boolean isCustomStackable() {
        // Requires both pattern 12 and an image.
        return pattern == 12 && image != null;
    }

    /**
     * Changes are reported through the owning chart style when there is one, instead of directly.
     */
    protected void setChanged(boolean value, int origin) {
        if (this.parent instanceof JCChartStyle)
          ((JCChartStyle)this.parent).callParentSetChanged(value, origin);
        else
          super.setChanged(value, origin);
    }
}
