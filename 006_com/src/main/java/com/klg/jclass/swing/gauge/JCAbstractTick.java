package com.klg.jclass.swing.gauge;

import com.klg.jclass.util.JCNumberUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.JComponent;

/**
 *  Base class for a tick on a scale.
 *  A tick has a start value, a stop value and an increment value, and can
 *  draw tick marks and labels.
 */
public abstract class JCAbstractTick extends JComponent implements JCTick, Serializable {
    static final long serialVersionUID = 6997480289846291634L;

    protected JCScale scale;
    protected boolean automatic = true;
    protected double startValue;
    protected double stopValue;
    protected double incrementValue = 10.0;
    protected boolean precisionUseDefault = true;
    protected int precision = 0;
    protected double tickWidth  = 2.0;
    protected boolean reversed = false;
    protected boolean drawLabels = true;
    protected boolean drawTicks = true;
    /**
     * Extents are placements relative to the scale centre. By default labels sit at 0.8, inside
     * tick marks that span 0.85 to 1.0.
     */
    protected double labelExtent    = 0.8;
    protected double innerExtent    = 0.85;
    protected double outerExtent    = 1.0;
    protected Color tickColor     = Color.black;
    protected JCTickStyle tickStyle = JCTickStyle.LINE;
    protected Color fontColor     = Color.black;
    protected JCLabelGenerator labelGenerator;

    /** Creates a JCTick. */
    public JCAbstractTick(JCScale scale, double startValue, double stopValue) {
	this.scale = scale;
	this.startValue = startValue;
	this.stopValue = stopValue;
    }


    /** Creates a JCTick. */
    public JCAbstractTick(JCScale scale, boolean automatic, double startValue,
	    double stopValue, double incrementValue, boolean precisionUseDefault,
	    int precision, double tickWidth, boolean drawLabels,
	    boolean drawTicks, double labelExtent, double innerExtent, double outerExtent,
	    Color tickColor, JCTickStyle tickStyle,
	    Font font, Color fontColor) {
	this.scale = scale;
	this.automatic = automatic;
	this.startValue = startValue;
	this.stopValue = stopValue;
	this.incrementValue = incrementValue;
	this.precisionUseDefault = precisionUseDefault;
	this.precision = precision;
	this.tickWidth = tickWidth;
	this.drawLabels = drawLabels;
	this.drawTicks = drawTicks;
	this.labelExtent = labelExtent;
	this.innerExtent = innerExtent;
	this.outerExtent = outerExtent;
	this.tickColor = tickColor;
	this.tickStyle = tickStyle;
	this.fontColor = fontColor;
	setFont(font);
    }


    // Section: Graphics

    /** Paints the child components only if labels are drawn. */
    public void paintChildren(Graphics g) {
	// Labels are child components, so turning off drawLabels hides them without removing them.
	if (drawLabels) {
	    super.paintChildren(g);
	}
    }

    // ROUTINES FOR SETTING UP TICK PROPERTIES

    /**
     *  Calculates the start, stop and increment values from the scale's
     *  min and max so that the labels fit into the given width without
     *  overlapping.
     */
    protected void calcTicks(Graphics g, int width) {
	// Overwrites startValue, stopValue and incrementValue, and also precision when
	// precisionUseDefault is set. g is used only for font metrics.
	double min = scale.getMin();
	double max = scale.getMax();
	int tprec;

	// If auto-precision is set, recalculate it from current data.
	calcPrecision(min, max);

	// Round outward to the displayed precision so the data range is never cut off.
	min = JCNumberUtil.precFloor(precision, min);
	max = JCNumberUtil.precCeil(precision,  max);

	// For an empty or inverted range, widen max by one unit of the last shown digit; precision 2
	// with min = max = 5 gives max 5.01. Each pass that fails makes the step ten times larger,
	// which covers magnitudes where a small step is lost to rounding.
	if (max <= min) {
	    tprec = precision;
	    do {
		max = min + Math.pow(10, (double) (-tprec));
		tprec--;
	    } while (max <= min);
	}
	// This is the rounded data range; the trimming below never moves an end inside it.
	double min_real = min;
	double max_real = max;
	int retry_count = 0;
	double tik = 0;

	// Use font metrics
	double error;
	double size;
	double tmp_val;
	Font font = getFont();
	if (font == null) {
	    font = new Font("Dialog", Font.PLAIN, 10);
	}
	FontMetrics fontMetrics = g.getFontMetrics(font);
	// Calculate tick size from the label widths.
	double min_used;
	double max_used;
	int anno_size;
	int lWidth; // label width
	while (true) {
	    min = JCNumberUtil.precFloor(precision, min);
	    max = JCNumberUtil.precCeil(precision,  max);
	    min_used = min;
	    max_used = max;
	    // Tolerance for treating two values as equal: half a unit one digit past the precision,
	    // e.g. 0.0005 for precision 2.
	    error = 0.5 * Math.pow(10, -precision - 1);
	    size = max - min;

	    int w;

	    // Find max width of all number labels
	    String sMax;
	    String sMin;

	    sMax = JCNumberUtil.format(max, precision);
	    // Only the min and max labels are measured; they are taken to be the widest.
	    lWidth = fontMetrics.stringWidth(sMax);
	    sMin = JCNumberUtil.format(min, precision);
	    w = fontMetrics.stringWidth(sMin);
	    if (w > lWidth) {
		lWidth = w;
	    }

	    // Space needed by each tick mark and/or label
	    if (drawTicks && drawLabels) {
		anno_size = Math.max((int)tickWidth, lWidth);
	    } else if (drawTicks) {
		anno_size = (int)tickWidth;
	    } else if (drawLabels) {
		anno_size = lWidth;
	    } else {
		anno_size = 0;
	    }

	    // This is the number of labels that fit side by side; width 200 and anno_size 25 give 8.
	    // When nothing is drawn (anno_size 0) or there is no room, the step is 0.
	    int num_tiks = (anno_size == 0) ? 0 :
		width / anno_size;
	    // Adjust tick size
	    if (num_tiks <= 0) {
		tik = 0;
	    } else {
		tmp_val = size / (double)num_tiks;
	        // Use nice precision so true granularity is not lost.
		tprec = JCNumberUtil.nicePrecision(max - min);
		// Limit to precision set by user
		tprec = Math.min(tprec, precision);
		tik = niceNum(tmp_val, -tprec, false);
	    }
	    if (tik != 0) {
		// Adjust start/start values to increment.
		min = tik * Math.floor(min / tik);
		max = tik * Math.ceil( max / tik);
	    } else if (Math.abs(max - min) < error) {
		// With no step and an empty range, force a range of 1 so stopValue differs from
		// startValue.
		max = min + 1;
	    }
	    // If values don't move, don't keep trying to refine them.
	    if (Math.abs(min - min_used) > error ||
		Math.abs(max - max_used) > error ) {
		// Fit after adjustment?
		boolean pass = true;
		// If snapping moved an end, pull each end in by one step where that still covers the data.
		// The result is kept only when both ends can be pulled in. Otherwise the loop reruns on
		// the partly trimmed values, for at most three passes.
		if (max - tik >= max_real) {
		    max -= tik;
		} else {
		    pass = false;
		}
		if (min + tik <= min_real) {
		    min += tik;
		} else {
		    pass = false;
		}
		if (pass == true) {
		    break;
		} else {
		    // Try to fix things. 
		    if (retry_count < 2) {
			retry_count++;
			continue;
		    } else {
			break;
		    }
		}
	    } else {
		// Both ends are stable within error, so stop.
		break;
	    }
	}
	// Set values.
	startValue = min;
	stopValue = max;
	// This may be 0 when no label or tick fits in width.
	incrementValue = tik;
    }

    /**
     *  If precisionUseDefault is true, calculates the number of digits to
     *  display from the data range, or from max when the range is empty.
     */
    protected void calcPrecision(double min, double max) {
	// Runs only when precisionUseDefault is set; otherwise the user's precision stays. An empty or
	// inverted range bases precision on the size of max.
	if (precisionUseDefault) {
	    if (max <= min) {
		precision = JCNumberUtil.nicePrecision(Math.abs(max));
	    } else {
		precision = JCNumberUtil.nicePrecision(max - min);
	    }
	}
    }


    /**
     *  Find a "nice" number close to x with an exponent of exp.
     * @param x Where to start looking for the nice number.
     * @param exp The exponent of the number to check
     * @param round True = round off, False = round up
     * @return The "nice" number.
     */
    public static double niceNum(double x, int exp, boolean round) {
	/* Finds a "nice" number approximately equal to x.
	Round the number if round is set. */
	double nf, abs_val;
	double f; // Gets fraction

	// Zero stays zero. The sign of x is dropped, so the result is never negative.
	if (x == 0) {
	    return 0;
	}
	// Set up for negative numbers
	abs_val = Math.abs(x);

	// Scale to exponent of exp.
	f = abs_val / Math.pow(10, (double)exp);

	// Is the fraction "closer to 1" or "closer to 10?"
	if (round) {
	    // Rounding picks the nearest of 1, 2, 5 and 10; f = 2.5 gives 2.
	    if (f < 1.5) {
		nf = 1;
	    } else if (f < 3) {
		nf = 2;
	    } else if (f < 7) {
		nf = 5;
	    } else {
		nf = 10;
	    }
	} else {
	    // Without rounding, the result is the smallest of 1, 2 and 5 at or above f, else 10. f is
	    // not brought into 1..10 first, so niceNum(0.3, -1, false) is 0.5 but niceNum(12.5, 0,
	    // false) is 10.
	    if (f <= 1) {
		nf = 1;
	    } else if (f <= 2) {
		nf = 2;
	    } else if (f <= 5) {
		nf = 5;
	    } else {
		nf = 10;
	    }
	}
	// Put it back in original format.
	return nf * Math.pow(10, (double)exp);
    }

    /** Returns the scale this tick belongs to. */
    public JCScale getScale() {
	return scale;
    }


    /** Returns the label generator for this tick. */
    public JCLabelGenerator getLabelGenerator() {
	return labelGenerator;
    }


    /** Sets the label generator for this tick. */
    public void setLabelGenerator(JCLabelGenerator labelGenerator) {
	this.labelGenerator = labelGenerator;
    }


    /** Returns whether automatic scaling is enabled.  */
    public boolean getAutomatic() {
	return automatic;
    }


    /** Enables automatic scaling.  */
    public void setAutomatic(boolean on) {
	this.automatic = on;
    }


    /** Returns the start value for the tick.  */
    public double getStartValue() {
	return startValue;
    }


    /** Sets the start value for the tick.  */
    public void setStartValue(double startValue) {
	this.startValue = startValue;
	redraw(true);
    }


    /** Returns the stop value for the tick.  */
    public double getStopValue() {
	return stopValue;
    }


    /** Sets the stop value for the tick.  */
    public void setStopValue(double stopValue) {
	this.stopValue = stopValue;
	redraw(true);
    }


    /** Returns the increment value for the tick.  */
    public double getIncrementValue() {
	return incrementValue;
    }


    /** Sets the increment value for the tick.  */
    public void setIncrementValue(double incrementValue) {
	this.incrementValue = incrementValue;
	redraw(true);
    }


    /** Returns whether the default precision is to be used.  */
    public boolean getPrecisionUseDefault() {
	return precisionUseDefault;
    }


    /** Sets whether the default precision is to be used.  */
    public void setPrecisionUseDefault(boolean bool) {
	this.precisionUseDefault = bool;
	redraw();
    }


    /** Returns the precision used by the scale.  */
    public int getPrecision() {
	return precision;
    }


    /** Sets the precision used by the scale.  */
    public void setPrecision(int precision) {
	this.precision = precision;
	redraw(true);
    }


    /** Returns the width of the tick mark.  */
    public double getTickWidth() {
	return tickWidth;
    }


    /** Sets the width of the tick mark.  */
    public void setTickWidth(double tickWidth) {
	this.tickWidth = tickWidth;
	redraw();
    }


    /** Returns if reverse is enabled. */
    public boolean isReversed() {
	return reversed;
    }


    /** Sets whether reverse is enabled. */
    public void setReversed(boolean reverse) {
	this.reversed = reverse;
	redraw();
    }

    /** Returns whether the labels of this tick are drawn in the scale. */
    public boolean getDrawLabels() {
	return drawLabels;
    }


    /** Sets whether the labels of this tick are drawn in the scale. */
    public void setDrawLabels(boolean bool) {
	this.drawLabels = bool;
	redraw();
    }


    /** Returns whether the tick marks of this tick are drawn in the scale. */
    public boolean getDrawTicks() {
	return drawTicks;
    }


    /** Sets whether the tick marks of this tick are drawn in the scale. */
    public void setDrawTicks(boolean bool) {
	this.drawTicks = bool;
	redraw();
    }


    /** Returns the placement of the label with respect to the center of the scale. */
    public double getLabelExtent() {
	return labelExtent;
    }


    /** Sets the placement of the label with respect to the center of the scale. */
    public void setLabelExtent(double labelExtent) {
	this.labelExtent = labelExtent;
	redraw(true);
    }


    /** Returns the placement of the tick mark with respect to the center of the scale. */
    public double getInnerExtent() {
	return innerExtent;
    }


    /** Sets the placement of the tick mark with respect to the center of the scale. */
    public void setInnerExtent(double innerExtent) {
	this.innerExtent = innerExtent;
	redraw();
    }


    /** Returns the placement of the tick mark with respect to the center of the scale. */
    public double getOuterExtent() {
	return outerExtent;
    }


    /** Sets the placement of the tick mark with respect to the center of the scale. */
    public void setOuterExtent(double outerExtent) {
	this.outerExtent = outerExtent;
	redraw();
    }


    /** Returns the color of the tick marks. */
    public Color getTickColor() {
	return tickColor;
    }


    /** Sets the color of the tick marks. */
    public void setTickColor(Color tickColor) {
	this.tickColor = tickColor;
	redraw();
    }


    /** Returns the style of the tick marks. */
    public JCTickStyle getTickStyle() {
	return tickStyle;
    }


    /** Sets the style of the tick marks. */
    public void setTickStyle(JCTickStyle tickStyle) {
	this.tickStyle = tickStyle;
	redraw();
    }


    /** Returns the color of the text labels displayed in the scale. */
    public Color getFontColor() {
	return fontColor;
    }


    /** Sets the color of the text labels displayed in the scale. */
    public void setFontColor(Color fontColor) {
	this.fontColor = fontColor;
	redraw(true);
    }


    /** Triggers a repaint for a tick.
     * @param redrawLabels Do we want to redraw the labels?
     */
    public void redraw(boolean redrawLabels) {
    }


    /** Triggers a repaint without recalculating the labels. */
    public void redraw() {
	// redraw() never recalculates labels. Setters that change label values, placement or colour
	// call redraw(true) instead.
	redraw(false);
    }


    /** Recalculates all tick labels. */
    public void redrawLabels() {
    }
}
