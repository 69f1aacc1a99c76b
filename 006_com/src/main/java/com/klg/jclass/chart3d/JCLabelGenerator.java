package com.klg.jclass.chart3d;

/**
 * Generates the value labels of an axis. The generator changes the label it is given, for example
 * its text.
 *
 * @see JCAxis#setLabelGenerator
 */
public interface JCLabelGenerator {
	/**
	 * Make the label of an axis value.
	 *
	 * @param label the value label, with its value, text and axis set
	 */
	public void makeLabel(JCValueLabel label);
}
