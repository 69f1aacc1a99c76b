package com.klg.jclass.chart3d;

import com.klg.jclass.chart3d.resources.LocaleBundle;

/**
 * JCBar is a utility class used to configure the Chart3d bars.
 */
public class JCBar extends ParentTrackChange {
    static final long serialVersionUID = -5542417106751358122L;

    /**
     The x or y width of the bars in the bar chart have a fixed value.
     */
    public static final int FIXED = 1;
    /**
     The x or y width of the bars in the bar chart vary depending upon the
     space between the points along the x-axis. This simulates a histogram.
     */
    public static final int HISTOGRAM = 2;

    /**
     An int specifying if the width of the bars along the x axis of the
     bar chart is fixed or related to the space between the points along the
     x-axis (histogram). By default this value is set to FIXED. The
     selection determines the value of xSpacing. If this value is HISTOGRAM,
     xSpacing is undefined.
     */
    protected int xFormat = FIXED;
    /**
     An int specifying if the width of the bars along the y axis of the
     bar chart is fixed or related to the space between the points along the
     y-axis (histogram). By default this value is set to FIXED. The
     selection determines the value of ySpacing. If this value is HISTOGRAM,
     ySpacing is undefined.
     */
    protected int yFormat = FIXED;
    /**
     A double representing the width of the bars along the x axis.
     The value is between 0 and 100 and represents a percentage
     of the space between the input points on the x-axis. By default
     this value is 80.
     */
    protected double xSpacing = 80;
    /**
     A double representing the width of the bars along the y axis.
     The value is between 0 and 100 and represents a percentage
     of the space between the input points on the y-axis. By default
     this value is 80.
     */
    protected double ySpacing = 80;
    /**
     Constructs a JCBar object with default values.
     */
    public JCBar() {}
    /**
     * Constructor.
     * The values are stored as given, without range checks.
     */
    public JCBar(int xFmt, int yFmt, double xSpc, double ySpc) {
        // Unlike the setters, this constructor does not validate, so a format outside
        // FIXED..HISTOGRAM or a spacing outside 0..100 can be stored.
        xFormat = xFmt;
        yFormat = yFmt;
        xSpacing = xSpc;
        ySpacing = ySpc;
    }

    /**
     * Returns the format of the x axis: FIXED or HISTOGRAM.
     * Default value is FIXED.
     *
     * @see  #setXFormat(int)
     */
    public int getXFormat() {
        return xFormat;
    }

    /**
     * Sets the format of the x axis.  FIXED or HISTOGRAM.
     * HISTOGRAM indicates that the x-axis width of the bars varies with
     * the space between the data points along the
     * x-axis.  FIXED indicates  that the x-axis width of the bars is
     * a user defined percentage of the space between the data points.
     * The default value is FIXED.
     *
     * @param newval
     * @see  #getXFormat()
     */
    public void setXFormat(int newval) {
        if (xFormat == newval)
            return;
        // Only FIXED (1) and HISTOGRAM (2) pass. The check follows the equality test, so setting
        // the current value never throws.
        if (newval < FIXED || newval > HISTOGRAM)
            throw new IllegalArgumentException(
            LocaleBundle.string("Invalid value. Should be one of FIXED or HISTOGRAM.")); 
        // The field changes and the notification fires only after validation, so a rejected value
        // leaves the bar untouched.
        xFormat = newval;
        callParentSetChanged(true, 2);
    }

    /**
     * Returns the format of the y axis: FIXED or HISTOGRAM.
     * Default value is FIXED.
     *
     * @see  #setYFormat(int)
     */
    public int getYFormat() {
        return yFormat;
    }

    /**
     * Sets the format of the y axis.  FIXED or HISTOGRAM.
     * HISTOGRAM indicates that the y-axis width of the bars varies with
     * the space between the data points along the
     * y-axis.  FIXED indicates  that the y-axis width of the bars is
     * a user defined percentage of the space between the data points.
     * The default value is FIXED.
     *
     * @param newval
     * @see  #getYFormat()
     */
    public void setYFormat(int newval) {
        if (yFormat == newval)
            return;
      // Same 1..2 range rule as setXFormat.
      if (newval < FIXED || newval > HISTOGRAM)
            throw new IllegalArgumentException(
      LocaleBundle.string("Invalid value. Should be one of FIXED or HISTOGRAM."));
        yFormat = newval;
      callParentSetChanged(true, 2);
    }

    /**
     * Returns the width of the bars along the x axis.  Default is 80.
     *
     * @see  #setXSpacing(double)
     */
    public double getXSpacing() {
        return xSpacing;
    }

    /**
     * Sets the width of the bars along the x axis. The value is
     * between 0 and 100 and represents a percentage of the
     * space between the input points on the x-axis. Default is 80.
     * <br><b>
     * Note: This property is used only if xFormat is set to FIXED.</b>
     *
     * @param newval
     * @see  #getXSpacing()
     */
    public void setXSpacing(double newval) {
        // The equality test uses the raw argument, not the clamped result. Example: with xSpacing
        // at 100, setting 150 clamps back to 100 but still sends a change notification.
        if (xSpacing == newval)
            return;
        // Make sure value is in valid range.
        xSpacing = JCChart3dUtil.clamp(newval, 0.0, 100.0);
        callParentSetChanged(true, 2);
    }

    /**
     * Returns the width of the bars along the y axis.  Default is 80.
     *
     * @see  #setYSpacing(double)
     */
    public double getYSpacing() {
        return ySpacing;
    }

    /**
     * Sets the width of the bars along the y axis. The value is
     * between 0 and 100 and represents a percentage of the
     * space between the input points on the y-axis. Default is 80.
     * <br><b>
     * Note: This property is used only if yFormat is set to FIXED.</b>
     *
     * @param newval
     * @see  #getYSpacing()
     */
    public void setYSpacing(double newval) {
        // Same as setXSpacing: the raw value is compared before clamping to 0..100, so an
        // out-of-range call can notify without any real change.
        if (ySpacing == newval)
            return;
        // Make sure value is in valid range.
        ySpacing = JCChart3dUtil.clamp(newval, 0.0, 100.0);
      callParentSetChanged(true, 2);
    }
}
