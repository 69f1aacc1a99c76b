package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Class for defining a calculation relation between one axis and another.
 * The transformation coefficients that you set using this class determine the linear
 * relation between the derived and original axis.<BR>
 * In particular:<BR>
 * derivedMin = originalMin * multiplier + constant<BR>
 * derivedMax = originalMax * multiplier + constant
 */
public class JCAxisFormula implements Serializable {
	/**
	 * originator is the source axis and parent is the derived one. setOriginator refuses to make
	 * them the same axis.
	 */
	private JCAxis originator = null;
	private JCAxis parent = null;

	protected double constant = 0.0; // the coefficients for the linear formula:
	protected double multiplier = 1.0; // constant + (multiplier * originalValue)

	/**
	 * Creates an empty JCAxisFormula object.
	 */
	public JCAxisFormula() {
	}

	/**
	 * Creates a JCAxisFormula object for the given parent axis.
	 */
	public JCAxisFormula(JCAxis parent) {
		this.parent = parent;
	}

	// ACCESS METHODS

	/** 
	 * Sets a constant value to be added to the original default axis range.
	 */
	public void setConstant(double n) {
		if (constant == n)
			return;
		constant = n;
		if (parent != null) {
			parent.setChanged(true, 2);
		}
	}

	/** 
	 * Returns the constant to be added to the original default axis range.
	 */
	public double getConstant() {
		return constant;
	}

	/** 
	 * Sets multiplier for increasing or decreasing original axis range.
	 */
	public void setMultiplier(double n) {
		if (multiplier == n)
			return;
		multiplier = n;
		if (parent != null) {
			parent.setChanged(true, 2);
		}
	}

	/** 
	 * Returns multiplier for increasing or decreasing original axis range.
	 */
	public double getMultiplier() {
		return multiplier;
	}

	/** 
	 * Gets the axis that is related to <code>parent</code>.
	 *
	 * @return the relative axis
	 */
	public JCAxis getOriginator() {
		return originator;
	}

	/** 
	 * Sets the axis from which the parent axis's parameters are derived.
	 */
	public void setOriginator(JCAxis axis) {
		if (originator == axis)
			return;
		if (axis != null && axis == parent)
		{
			throw new IllegalArgumentException("JCAxis cannot be related to itself");
		}
		originator = axis;
		if (parent != null) {
			parent.setChanged(true, 2);
		}
	}

	/** 
	 * Returns the axis for which this is a JCAxisFormula.
	 */
	public JCAxis getParent() {
		return parent;
	}

	/** 
	 * Derives the parent axis's orientation, spacing, min and max
	 * from the originator axis.
	 */
	void calcRelatedParams() {
		// Without an originator there is nothing to derive. A zero multiplier would collapse the
		// range and divide by zero in the back-calculations below.
		if (originator == null)
			return;
		if (multiplier == 0)
			return;
		double absm = (multiplier < 0) ? -multiplier : multiplier;

		// The derived axis follows the originator's orientation. It is resized only when the
		// orientation actually changes.
		if (parent.i_vertical != originator.i_vertical) {
			parent.i_vertical = originator.i_vertical;
			parent.setInitialSize();
		}
		parent.reversed = originator.isReversed();

		// If both spacings are default, label spacing is the originator's scaled by |multiplier|
		// and rounded to the parent precision, and tick spacing is half of it. If only one is
		// explicit, the other is derived from it by a factor of 2.
		if (parent.tickSpacing.isDefault
				&& parent.numSpacing.isDefault) {
			parent.numSpacing.value = 
				originator.numSpacing.value * absm;
			parent.numSpacing.value
				= JCChartUtil.precCorrect(parent.getPrecision(),
										  parent.numSpacing.value);

			if (parent.tickSpacing.isDefault)
				parent.tickSpacing.value = parent.numSpacing.value / 2.0;
		} else if (parent.tickSpacing.isDefault)
			parent.tickSpacing.value = parent.numSpacing.value / 2.0;
		else if (parent.numSpacing.isDefault)
			parent.numSpacing.value = parent.tickSpacing.value * 2.0;

		// A positive multiplier maps min to min and max to max. For example, multiplier 2 and
		// constant 32 turn 0..100 into 32..232. An explicit parent bound instead back-computes a
		// default originator bound.
		if (multiplier > 0) {
			if (parent.min.isDefault)
				parent.min.value = originator.min.value * multiplier
					+ constant;
			else if (originator.min.isDefault)
				originator.min.value = (parent.min.value - constant)
					/ multiplier;

			if (parent.max.isDefault)
				parent.max.value = originator.max.value * multiplier
					+ constant;
			else if (originator.max.isDefault)
				originator.max.value = (parent.max.value - constant)
					/ multiplier;
					
		} else {
			// A negative multiplier flips the range, so the originator's min gives the parent's
			// max. For example, multiplier -1 and constant 0 turn 0..100 into -100..0.
			if (parent.max.isDefault)
				parent.max.value = originator.min.value * multiplier
					+ constant;
			else if (originator.min.isDefault)
				originator.min.value = (parent.max.value - constant)
					/ multiplier;

			if (parent.min.isDefault)
				parent.min.value = originator.max.value * multiplier
					+ constant;
			else if (originator.max.isDefault)
				originator.max.value = (parent.min.value - constant)
					/ multiplier;
		}
	}
}
