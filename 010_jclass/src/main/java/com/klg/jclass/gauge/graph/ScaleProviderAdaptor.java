package com.klg.jclass.gauge.graph;

import com.klg.jclass.gauge.resources.LocaleBundle;
import com.klg.jclass.util.JCNumberUtil;

/**
 * ScaleProviderAdaptor is a generic ScaleProvider which adapts values to
 * maximum and minimum values.
 *
 * <P>The bounds are widened to take in values that fall outside them.</P>
 * <P>New data via hit() is only used, it has no statistical properties.</P>
 * An increment can also be specified which will (on hit()), adjust the
 * maximum and minimum values up or down to the nearest multiple of said
 * increment.  This method will not have any effect when using set methods.
 *
 */
public class ScaleProviderAdaptor implements ScaleProvider {

    /**
     * The defaults are inverted (min is +MAX, max is -MAX), so the first hit lies above max and
     * below min and sets both bounds.
     */
    private static final double DEFAULT_MIN = Double.MAX_VALUE;
    private static final double DEFAULT_MAX = -Double.MAX_VALUE;

    protected double max = DEFAULT_MAX;
    protected double min = DEFAULT_MIN;
    protected double inc = 0;

    /**
     * Stays true until unequal bounds are given, or until the first hit or set. While true, setMaximum and setMinimum replace both
     * bounds rather than validating against the inverted defaults.
     */
    protected boolean isAtDefault = true;


    /**
     * Creates an ScaleProviderAdaptor with no maximum, minimum or increment.
     */
    public ScaleProviderAdaptor() {
    }


    /**
     * Creates a ScaleProviderAdaptor with 'min' as the minimum, 'max' as the
     * maximum and no increment.
     *
     * @param min the minimum value.
     * @param max the maximum value.
     */
    public ScaleProviderAdaptor(double min, double max) {
	this(min, max, 0);
    }


    /**
     * Creates a ScaleProviderAdaptor with 'min' as the minimum, 'max' as the
     * maximum and 'inc' as the increment.
     *
     * @param min the minimum value.
     * @param max the maximum value.
     * @param inc the increment.
     */
    public ScaleProviderAdaptor(double min, double max, double inc) { 
	// Equal bounds are accepted here, and nothing widens them until a hit or a set.
	if (min > max) {
	    String s = LocaleBundle.string("The scale minimum must be less than the maximum.");
	    throw new IllegalArgumentException(s);
	}
	this.min = min;
	this.max = max;
	this.inc = inc;
	isAtDefault = (min == max);
    }


    /**
     * Calls hit(double) with value cast to a double.
     *
     * @param value value to be considered.
     */
    public void hit(Number value) {
	hit(value.doubleValue());
    }


    /**
     * On hit, max and min will be adjusted to the value provided if it is out
     * of range and there is no increment associated with this provider.  If
     * the increment is greater than 0, then the max and min will be adjusted
     * to the nearest multiple of that increment.
     *
     * @param value value to be considered.
     */
    public void hit(double value) {
	boolean adjusted = false;
	// At the defaults both branches fire on the same value. For example, with inc 5, a first hit
	// of 7 gives max 10 and min 5.
	if (value > max) {
	    incMax(value);
	    adjusted = true;
	}
	if (value < min) {
	    incMin(value);
	    adjusted = true;
	}

	if (adjusted) adjustBounds(true);
	// Cleared even when the value already lies inside the bounds.
	isAtDefault = false;
    }


    /**
     * If this ScaleProvider returns an increment greater than 0, then it
     * will cause the max and min to be bounded by multiples of this
     * increment on each call to hit().
     *
     * @return the increment, if any, by to adjust the max and min up or down (to the nearest multiple) on hit().
     */
    public double getIncrement() {
	return inc;
    }


    /**
     * Sets the number to use when adjusting the max and min up and down (to
     * the nearest multiple) after a call to hit().  If this value is less than
     * 0, an IllegalArgumentException will be thrown.
     *
     * @param inc an non-negative number to adjust the value (and thus the range) of max or min to bind all values.
     * @throws IllegalArgumentException if inc is less than 0.
     */
    public void setIncrement(double inc) {
	if (inc < 0) {
	    String s = LocaleBundle.string("The increment must be non-negative.");
	    throw new IllegalArgumentException(s);
	}
	this.inc = inc;
    }


    /**
     * Returns the maximum value this provider has received.
     *
     * @return maximum value as a double.
     */

    public double getMaximum() {
	return max;
    }


    /**
     * Sets the maximum value for the specified range.
     *
     * @param max an upper bound.
     */
    public void setMaximum(double max) {
	// The other bound is set to the same value so no inverted default survives.
	// adjustBounds(false) then opens the gap by lowering min.
	if (isAtDefault()) {
	    min = max;
	    this.max = max;
	    /* Now we need to
	     * update the range so that if the user sets minimum, we know that
	     * the default minimum has been adjusted properly.
	     */
	    adjustBounds(false);
	    isAtDefault = false;
	    return;
	}
	if (max < min) {
	    String s = LocaleBundle.string("The scale minimum must be less than the maximum.");
	    throw new IllegalArgumentException(s);
	}
	this.max = max;
	// Equal bounds are separated by moving min, so the value just set stays on top.
	if (min == this.max) {
	    adjustBounds(false);
	}
    }


    /**
     * Returns the minimum value this provider has received.
     *
     * @return minimum value as a double.
     */
    public double getMinimum() {
	return min;
    }


    /**
     * Sets the minimum value for the specified range.
     *
     * @param min an lower bound.
     */
    public void setMinimum(double min) {
	if (isAtDefault()) {
	    this.min = min;
	    max = min;
	    /* Now we need to
	     * update the range so that if the user sets maximum, we know that
	     * the default maximum has been adjusted properly.
	     */
	    adjustBounds(true);
	    isAtDefault = false;
	    return;
	}
	if (min > max) {
	    String s = LocaleBundle.string("The scale minimum must be less than the maximum.");
	    throw new IllegalArgumentException(s);
	}
	this.min = min;
	// Equal bounds are separated by raising max, so the value just set stays at the bottom.
	if (this.min == max) {
	    adjustBounds(true);
	}
    }


    /**
     * Returns a flag indicating whether or not the provider is at a default 
     * state.  This can indicate to the client that it would be fruitful to 
     * setMaximum or setMinimum in response to this provider's 
     * data.
     *
     * @return boolean true if the provider is at its default state, false 
     * otherwise.
     */
    public boolean isAtDefault() {
	return isAtDefault;
    }


    /**
     * Unsupported method.
     *
     * @throws UnsupportedOperationException every time.
     */
    public double getMean() {
	// Always throws; this provider keeps no statistics about the hits.
	String s = LocaleBundle.string("This class does not support this method.");
	throw new UnsupportedOperationException(s);
    }


    /**
     * Unsupported method.
     *
     * @throws UnsupportedOperationException every time.
     */
    public double getStdDev() {
	String s = LocaleBundle.string("This class does not support this method.");
	throw new UnsupportedOperationException(s);
    }


    // on hit(), adjust the max up to the nearest multiple of inc
    protected void incMax(double value) {
	if (inc > 0) {
	    // Rounds up to a multiple of inc. With inc 0.5 and value 2.3: 2.3 / 0.5 = 4.6, ceil gives
	    // 5, so max becomes 2.5.
	    max = inc * Math.ceil(value / inc);
	} else max = value;
    }


    // on hit(), adjust the min down to the nearest multiple of inc
    protected void incMin(double value) {
	if (inc > 0) {
	    // Rounds down to a multiple of inc. With inc 0.5 and value -1.2: -2.4 floors to -3, so min
	    // becomes -1.5.
	    min = inc * Math.floor(value / inc);
	} else min = value;
    }


    // this is used to ensure that the difference between max and min is always
    // greater than 0, moving either max or min as requested.

    protected void adjustBounds(boolean adjustMax) {
	// Both bounds are first rounded outward to the chosen precision. If the range is still empty,
	// one bound is pushed away from the other.
	int precision = calcPrecision(min, max);

	min = JCNumberUtil.precFloor(precision, min);
	max = JCNumberUtil.precCeil(precision, max);

	if (max <= min) {
    
	    // reduce precision one step at a time until the
	    // difference between min and max is greater than 0.
	    int tprec = precision;
	    // The step starts at 10^-precision (0.01 for precision 2) and grows tenfold on each pass.
	    // This guarantees the loop ends even when a small step cannot change a large value.
	    do {
		double adjustment = Math.pow(10, -tprec);
		if (adjustMax) max = min + adjustment;
		else min = max - adjustment;
		tprec--;
	    } while (max <= min);
	}
    }


    /*
     * Return an appropriate precision value for the given range.
     */
    protected int calcPrecision(double min, double max) {
	// an empty range falls back on the magnitude of max
	int precision;

	// An empty range has no width to measure, so the magnitude of max is used instead. The
	// absolute value keeps negative bounds usable.
	if (max <= min) {
	    precision = JCNumberUtil.nicePrecision(Math.abs(max));
	} else {
	    precision = JCNumberUtil.nicePrecision(max - min);
	}
	return precision;
    }

} /* class ScaleProviderAdaptor */
