package com.klg.jclass.util.legend;

import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * A container laid out by LegendComponentLayout: a header, a footer, a legend and the component
 * area that takes the rest.
 */
public interface LegendComponentLayoutUser {

    public JComponent getHeader();

    public JComponent getFooter();

    public JCLegend getLegend();

    public JComponent getComponentArea();

    /**
     * Returns the size and place set for the child; a field equal to Integer.MAX_VALUE is not set.
     */
    public Rectangle getLayoutHints(JComponent child);

    /**
     * The width of the area inside the container's insets.
     */
    public int getDrawingAreaWidth();

    /**
     * The height of the area inside the container's insets.
     */
    public int getDrawingAreaHeight();
}
