package com.klg.jclass.swing.gauge;

import java.awt.Color;
import java.io.Serializable;

import javax.swing.JComponent;

/**
 * The abstract JCRange defines a range on a scale.
 */
public abstract class JCRange extends JComponent implements Serializable {

    static final long serialVersionUID = -2418261870014119902L;

	/**
	 * The JCScale associated with this Range.
	 */
	protected JCScale scale;

	/**
	 * The location of the interior edge of this range, relative to the JCScale's radial edges.
	 */
	protected double innerExtent;

	/**
	 * The location of the outer edge of this range, relative to the JCScale's radial edges.
	 */
	protected double outerExtent;

	/**
	 * The numeric value at which this range will start.
	 */
	protected double startValue;

	/**
	 * The numeric value at which this range will stop.
	 */
	protected double stopValue;

	/**
	 * A String used to identify this range on the JCLegend.
	 */
	protected String rangeName;

	/**
	 * A counter used to assign a unique ID to a non-named range
	 */
	protected static int rangeCounter = 0;


  	////////////// Declare Routines //////////////

	/**
	 * Constructor
	 */
	public JCRange(
		Color color,
		JCCircularScale scale,
		double innerExtent,
		double outerExtent,
		double startValue,
		double stopValue) {

			// There are no checks: start may exceed stop, and inner may exceed outer.
			setForeground(color);
			this.scale = scale;
			this.innerExtent = innerExtent;
			this.outerExtent = outerExtent;
			this.startValue = startValue;
			this.stopValue = stopValue;
	}

	/**
	 * Get the distance from the center of the gauge where the circular range starts
	 * (from a value between 0.0 - 1.0, relative to the length of the radial edge of the scale).
	 */
	public double getInnerExtent() {
		return innerExtent;
	}

	/**
	 * Set the distance from the center of the gauge where the circular range starts
	 * (from a value between 0.0 - 1.0, relative to the length of the radial edge of the scale).
	 */
	 public void setInnerExtent(double innerExtent) {
		// Setters call redraw, which does nothing in this class, so repainting depends on the
		// subclass overriding it.
		this.innerExtent = innerExtent;
		redraw();
	}

	/**
	 * Get the distance from the center of the gauge where the circular range stops
	 * (from a value between 0.0 - 1.0, relative to the length of the radial edge of the scale).
	 */
	public double getOuterExtent() {
		return outerExtent;
	}

	/**
	 * Set the distance from the center of the gauge where the circular range stops
	 * (from a value between 0.0 - 1.0, relative to the length of the radial edge of the scale).
	 */
	public void setOuterExtent(double outerExtent) {
		this.outerExtent = outerExtent;
		redraw();
	}

	/**
	 * Get the related JCScale.
	 */
	public JCScale getScale() {
		return scale;
	}

	/**
	 * Set the related scale.
	 */
	public void setScale(JCScale scale) {
		// Accepts any JCScale, while the constructor takes a JCCircularScale.
		this.scale = scale;
		redraw();
	}

	/**
	 * Get the value of the scale where this range starts.
	 */
	public double getStartValue() {
		return startValue;
	}

	/**
	 * Set the minimum or maximum value of the scale where this range starts (in
	 * scale units)
	 */
	public void setStartValue(double newStartValue) {
		startValue = newStartValue;
		redraw();
	}

	/**
	 * Get the value of the scale where this range stops.
	 */
	public double getStopValue() {
		return stopValue;
	}

	/**
	 * Set the minimum or maximum value of the scale where this range stops (in
	 * scale units)
	 */
	public void setStopValue(double newStopValue) {
		stopValue = newStopValue;
		redraw();
	}

	/**
	 * Get the name of this range.  If no range name has been set, this method
	 * automatically constructs a name which can be used to identify this
	 * range on the Legend.
	 */
	public String getRangeName() {
		// Names are assigned lazily from a counter shared by all ranges, so numbers follow the
		// order of the first getRangeName call, not creation. The first unnamed range asked gets
		// "Range 0". Setting the name to null makes the next call take a fresh number.
		if (rangeName == null)
			setRangeName( "Range " + rangeCounter++ );
		return rangeName;
	}

	/**
	 * Set the name of this range.
	 */
	public void setRangeName(String name) {
		this.rangeName = name;
		redraw();
	}

	/**
	 * Trigger a repaint on this range. Does nothing by default.
	 */
	public void redraw() {
	}
}
