package com.klg.jclass.gauge.indicator;

/**
 * A component that shows its value with icons chosen by range: the range values divide the
 * values into ranges, and each range has its display (a color, image URL or portable image),
 * text and tooltip.
 *
 * @see JCIndicatorGauge
 * @see JCIndicatorGaugePanel
 */
public interface IconController {

    /**
     * Returns the values that divide the ranges.
     */
    public Object[] getRangeValues();

    /**
     * Returns the display object of each range.
     */
    public Object[] getRangeDisplays();

    /**
     * Returns the text of each range.
     */
    public String[] getRangeText();

    /**
     * Returns the tooltip of each range.
     */
    public String[] getRangeToolTips();
}
