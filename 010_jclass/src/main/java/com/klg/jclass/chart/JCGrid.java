package com.klg.jclass.chart;

import java.awt.Color;
import java.io.Serializable;
import java.util.Arrays;

/**
 * The JCGrid class defines a grid that can be shown on a chart.
 * A grid can be placed on a numerical axis. It is defined by a frequency of division, then drawn
 * with a style (line style, marker style, fill style) on the axis.
 * @see JCAxis
 */
public class JCGrid implements Serializable {

    protected JCAxis        parent             = null;
    protected String        name               = null;

    protected DerivedDouble startValue         = new DerivedDouble(0.0, true);
    protected DerivedDouble stopValue          = new DerivedDouble(100.0, true);
    protected DerivedDouble incrementValue     = new DerivedDouble(10.0, true);

    /**
     * A null axis gives a null line color, which the comparisons in this class treat as the axis
     * foreground.
     */
    protected JCChartStyle  gridStyle          = new JCChartStyle(makeDefaultLineStyle(null), JCFillStyle.makeDefault(null), JCSymbolStyle.makeDefault(null));

    /**
    * Creates a grid with default properties.
    * <p>The default properties are :
     * <ul>
     * <li><code>startValue = 0</code>
     * <li><code>stopValue = 100</code>
     * <li><code>incrementValue = 10</code>
     * <li><code>line style : no color, pattern = 1, width = 1</code>
     * </ul>
     * <p><b>Note</b> : if a grid is constructed that way, you must initialize the <code>parent</code>
     * property of the instance.
     */
    public JCGrid() { }

    /**
    * Creates a grid with default properties.
    * <p>The JCGrid object is initialized with the following properties :
     * <ul>
     * <li><code>start value = ax.min.value</code>
     * <li><code>stop value = ax.max.value</code>
     * <li><code>increment value = ax.numSpacing.value</code>
     * <li><code>line style : color = ax.getForeground(), pattern = 1, width = 1</code>
     * </ul>
    * @param ax    The parent axis of this grid.
    */
    public JCGrid(JCAxis ax) {
        parent = ax;

        // ax must be non-null. Its current limits and spacing are copied here and still flagged as
        // defaults; later axis changes do not update them.
        startValue = new DerivedDouble(ax.min.value, true);
        stopValue = new DerivedDouble(ax.max.value, true);
        incrementValue = new DerivedDouble(ax.numSpacing.value, true);

        setGridStyle(new JCChartStyle(makeDefaultLineStyle(ax), JCFillStyle.makeDefault(null), JCSymbolStyle.makeDefault(null)));
    }

    /**
    * Creates a grid with the indicated properties.
    *
    * @param parent               The parent axis of this grid.
    * @param startValue           The value at which division starts.
    * @param stopValue            The value at which division stops.
    * @param incrementValue       The spacing between division marks.
    * @param gridStyle            The style in which the grid divisions are drawn.
    */
    public JCGrid(JCAxis parent, double startValue, double stopValue,
                  double incrementValue, JCChartStyle gridStyle) {
        super();
        this.parent             = parent;
        // Values passed explicitly are flagged as not default, so isDefault() returns false for
        // grids built this way.
        this.startValue         = new DerivedDouble(startValue, false);
        this.stopValue          = new DerivedDouble(stopValue, false);
        this.incrementValue     = new DerivedDouble(incrementValue, false);
        this.gridStyle          = gridStyle;
    }

    /**
    * Gets the axis on which this grid is drawn.
    * @return The parent axis.
    */
    public JCAxis getParent() {
        return parent;
    }

    /**
    * Sets the axis on which this grid is drawn.
    * @param ax    The parent axis.
    */
    public void setParent(JCAxis ax) {
        // Only the reference changes; values and style keep what they were derived from.
        parent = ax;
    }

    /**
    * Gets the grid name.
    * @return The grid name.
    */
    public String getName() {
        return name;
    }

    /**
    * Sets a grid name.
    * @param name  The grid name.
    */
    public void setName(String name) {
        this.name = name;
    }

    /**
    * Gets the spacing between grid lines.
    * @return The spacing between 2 grid line.
    */
    public double getIncrementValue() {
        return incrementValue.value;
    }

    /**
     * Returns true if the increment value is just a default value,
     * false if it is set explicitly.
     *
     * @return the increment value is just a default value, false if it is set explicitly.
     */
    public boolean getIncrementIsDefault() {
        return this.incrementValue.isDefault;
    }

    /**
    * Gets the value at which display of the grid starts.
    * @return The start value.
    */
    public double getStartValue() {
        return startValue.value;
    }

    /**
     * Returns true if the start value is just a default value,
     * false if it is set explicitly.
     *
     * @return true if the start value is just a default value, false if it is set explicitly.
     */
    public boolean getStartValueIsDefault() {
        return this.startValue.isDefault;
    }

    /**
    * Gets the value at which display of the grid ends.
    * @return The stop value.
    */
    public double getStopValue() {
        return stopValue.value;
    }

    /**
     * Returns true if the stop value is just a default value,
     * false if it is set explicitly.
     *
     * @return true if the stop value is just a default value, false if it is set explicitly.
     */
    public boolean getStopValueIsDefault() {
        return this.stopValue.isDefault;
    }

    /**
    * Gets the style in which the grid is displayed.
    * @return The grid style.
    * @see JCLineStyle
    */
    public JCChartStyle getGridStyle() {
        return gridStyle;
    }

    /**
    * Sets the spacing between grid lines.
    */
    public void setIncrementValue(double incrementValue) {
        // Setting a value also clears its default flag. The matching IsDefault setter can restore
        // the flag without touching the value.
        this.incrementValue.value = incrementValue;
        this.incrementValue.isDefault = false;
    }

    /**
     * Set whether the increment value is just a default value,
     * or if it is set explicitly.
     *
     * @param isDefault Whether the increment value is just a default value.
     */
    public void setIncrementIsDefault(boolean isDefault) {
        this.incrementValue.isDefault = isDefault;
    }

    /**
    * Sets the value at which display of the grid starts.
    */
    public void setStartValue(double startValue) {
        this.startValue.value = startValue;
        this.startValue.isDefault = false;
    }

    /**
     * Set whether the start value is just a default value,
     * or if it is set explicitly.
     *
     * @param isDefault Whether the start value is just a default value.
     */
    public void setStartValueIsDefault(boolean isDefault) {
        this.startValue.isDefault = isDefault;
    }

    /**
    * Sets the value at which display of the grid ends.
    */
    public void setStopValue(double stopValue) {
        this.stopValue.value = stopValue;
        this.stopValue.isDefault = false;
    }

    /**
     * Set whether the stop value is just a default value,
     * or if it is set explicitly.
     *
     * @param isDefault Whether the stop value is just a default value.
     */
    public void setStopValueIsDefault(boolean isDefault) {
        this.stopValue.isDefault = isDefault;
    }

    /**
    * Sets the style in which the grid is displayed.
    * @see JCLineStyle
    */
    public void setGridStyle(JCChartStyle gridStyle) {
        this.gridStyle = gridStyle;
    }

    public String toString() {
        String str = super.toString();

        str += ", name=" + name;
        str += ", startValue=" + startValue.value;
        str += ", stopValue=" + stopValue.value;
        str += ", incrementValue=" + incrementValue.value;
        // Needs a grid style with a non-null line style.
        str += ", lineStyle.color=" + gridStyle.getLineStyle().getColor();
        str += ", lineStyle.width=" + gridStyle.getLineStyle().getWidth();
        str += ", lineStyle.pattern=" + gridStyle.getLineStyle().getPattern();
        str += ", lineStyle.join=" + gridStyle.getLineStyle().getJoin();
        str += ", lineStyle.cap=" + gridStyle.getLineStyle().getCap();

        return str;
    }

    public static JCLineStyle makeDefaultLineStyle(JCAxis axis) {
        Color   lineColor = (axis != null) ? axis.getForeground() : null;

        return new JCLineStyle(1, lineColor, 1);
    }

    private static boolean equivalentGridLineColors(JCLineStyle ls1, JCLineStyle ls2, JCAxis ax) {
        boolean     fEqual;
        Color       clr1 = ls1.getColor();
        Color       clr2 = ls2.getColor();
        Color       foreground = (ax != null) ? ax.getForeground() : null;

        // Both null match. A single null matches only a color equal to the axis foreground, so
        // with no axis it matches nothing but another null. For example, null versus black with a
        // black foreground is equal.
        if (clr1 == null) {
            fEqual = (clr2 == null) || ((foreground != null) && clr2.equals(foreground));
        } else if (clr2 == null) {
            fEqual = (foreground != null) && clr1.equals(foreground);
        } else {
            fEqual = clr1.equals(clr2);
        }

        return fEqual;
    }


    // JCLineStyle.equals() is not used here, since a null grid line color stands for
    // the axis foreground color and must compare equal to it.
    /**
    * Returns true if the two JCLineStyles produce the "same" result. It checks all the other
    * properties of the line style for an exact match, then compares the colors, treating a
    * null color as the axis' foreground color.
    * @param ls1   the first line style.
    * @param ls2   the second line style.
    * @param ax  the axis to use in the smart comparison.
    * @return true if the line styles represent equivalent grid lines.
    */
    public static boolean equivalentGridLineStyles(JCLineStyle ls1, JCLineStyle ls2, JCAxis ax) {
        // Both styles must be non-null. Custom pattern arrays compare by content, and two null
        // arrays match.
        return (ls1.getJoin()    == ls2.getJoin()    &&
                ls1.getCap()     == ls2.getCap()     &&
                ls1.getPattern() == ls2.getPattern() &&
                ls1.getWidth()   == ls2.getWidth()   &&
                equivalentGridLineColors(ls1, ls2, ax) &&
                Arrays.equals(ls1.getCustomPatternArray(), ls2.getCustomPatternArray()) &&
                Arrays.equals(ls1.getCustomLegendPatternArray(), ls2.getCustomLegendPatternArray()));
    }

    /**
    * Determines whether or not the grid has only default values and the default line style.
    * @return true if all values are defaults.
    */
    public boolean isDefault() {
        // Compares against a fresh default for the current parent. A line color set explicitly to
        // the axis foreground still counts as default.
        return (this.getStartValueIsDefault() &&
                this.getStopValueIsDefault() &&
                this.getIncrementIsDefault() &&
                equivalentGridLineStyles(this.getGridStyle().getLineStyle(),
                                         makeDefaultLineStyle(this.parent),
                                         this.parent) );
    }
}
