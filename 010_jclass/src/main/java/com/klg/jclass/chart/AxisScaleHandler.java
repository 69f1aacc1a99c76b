package com.klg.jclass.chart;

/**
 * The part of an axis that depends on its scale (linear or logarithmic): bounds, precision,
 * tick labels and translation.
 */
interface AxisScaleHandler
{
	public void setParent(JCAxis axis);

	/**
	 * Mends bounds that cannot stand together; returns true if something was changed.
	 */
	public boolean fixBounds();

	public void calcPrecision();

	public void updateAnnoObject(JCAnno anno);

	public void makeTickLabels(JCAnno anno);

	public double range();

	public void translate(double t);

	public String format(double value, int precision);
}
