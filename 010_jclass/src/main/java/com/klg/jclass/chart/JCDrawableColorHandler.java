package com.klg.jclass.chart;

/**
 * Chooses the color of the symbols and lines of a data view from their data values; set it with
 * ChartDataView.setColorHandler. A null color leaves the style's color.
 */
public interface JCDrawableColorHandler
{
	/**
	 * Returns the color of a symbol at x, y.
	 */
	public java.awt.Color getColor(double x, double y);

	/**
	 * Returns the color of a line from x1, y1 to x2, y2.
	 */
	public java.awt.Color getColor(double x1, double y1, double x2, double y2);
}
