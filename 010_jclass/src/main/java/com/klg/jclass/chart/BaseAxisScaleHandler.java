/*
 * Gives axis scale handlers shared logic tied to a JCAxis set through setParent: repairing
 * inverted explicit bounds, filling default annotation start, stop and increment values, spotting
 * duplicate value labels, and checking whether the axis bounds print in exponent form. The methods
 * that read the parent return false and change nothing while it is null, so setParent should run
 * first.
 */
package com.klg.jclass.chart;

import java.util.List;

abstract class BaseAxisScaleHandler implements AxisScaleHandler {
	protected JCAxis parent = null;

	public void setParent(JCAxis axis) {
		parent = axis;
	}

	public boolean fixBounds() {
		// Runs only when both bounds are set explicitly and min >= max (for example min 5, max 5).
		// Only max goes back to its default, and the true result tells the caller that something
		// changed.
		if (parent != null && !parent.min.isDefault && !parent.max.isDefault && (parent.min.value >= parent.max.value)) {
			String s = JCChartBundle.string("com.klg.jclass.chart.Key105", parent.locale);
			s += JCChartBundle.string("com.klg.jclass.chart.Key130", parent.locale);

			// write to the chart's error log
			JCChart chart = (parent != null) ? parent.getParentChart() : null;

			if (chart != null)
				chart.getErrorLog().logErrorMessage(s);

			// reset max bound to default, and return that a change was made
			parent.max.isDefault = true;
			return true;
		}
		return false;
	}

	protected void updateAnnoObject(JCAnno anno, double start, double stop, double increment) {
		if (anno != null) {
			if (anno.getStartValueIsDefault())
				anno.startValue.value = start;

			if (anno.getStopValueIsDefault())
				anno.stopValue.value = stop;

			if (anno.getIncrementIsDefault())
				anno.incrementValue.value = increment;
		}
	}

	protected boolean isDuplicateLabel(JCAnno anno, double value) {
		boolean fDuplicate = false;

		if (parent != null) {
			List<JCValueLabel> valueLabels = parent.getAnnotations();

			for (JCValueLabel vl : valueLabels) {
				// Uses exact double equality together with the same anno instance, so an equal
				// value under another anno is not a duplicate.
				if (vl.value == value && vl.getAnno() == anno) {
					fDuplicate = true;
					break;
				}
			}
		}

		return fDuplicate;
	}

	private boolean isScientificNotation(String text) {
		// String.valueOf on a double gives exponent form, such as 1.0E7, for magnitudes of 10^7 or
		// more or below 10^-3, and this check spots that form.
		return (text != null) && ((text.indexOf('e') != -1) || (text.indexOf('E') != -1));
	}

	protected boolean isUsingScientificNotation() {
		if (parent != null) {
			String min = String.valueOf(parent.getMin());

			if (isScientificNotation(min))
				return true;

			String max = String.valueOf(parent.getMax());

			if (isScientificNotation(max))
				return true;
		}

		return false;
	}
}
