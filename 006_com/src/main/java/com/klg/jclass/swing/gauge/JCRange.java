package com.klg.jclass.swing.gauge;

import java.awt.Color;
import java.io.Serializable;

import javax.swing.JComponent;

/**
 * <code>JCRange</code> is able to represent a colored region of a <code>{@link JCScale}</code>.  When
 * placed on a <code>{@link JCGauge}</code>, the gauge indicates that the scale is separated into different
 * color regions.
 *
 * Note that if you assign a JCRange instance to a scale, then <b>MUST NOT</b> assign to more than one scale at a time.
 */
public abstract class JCRange extends JComponent implements Serializable {

    /**
     * Serialization identifier; changing it makes ranges serialized under the old value
     * unreadable.
     */
    static final long serialVersionUID = -2418261870014119902L;

    /**
     * Inner extent. This determines where the range starts.
     */
    protected double innerExtent;

    /**
     * Outer extent. This determines where the range ends.
     */
    protected double outerExtent;

    /**
     * Start value for this range.
     */
    protected double startValue;

    /**
     * Stop value for this range.
     */
    protected double stopValue;

    /**
     * The name to represent the range (to be added in the auto-generated JCLegend).
     */
    protected String rangeName;

    /**
     * The range counter to set the unique name for each instance of JCRange.
     */
    protected static int rangeCounter = 0;

    /**
     * The <code>{@link JCScale}</code> this range is assigned to.
     */
    protected JCScale scale;

    /**
     * Construct a range that a subclass sets up itself.
     */
    protected JCRange() {
    }

    /**
     * Construct a new <code>JCRange</code>.
     *
     * @param	color		The color of the range.
     * @param	scale		The scale this range is assigned to.
     * @param	innerExtent		Percentage of the interval where range starts.
     * @param	outerExtent		Percentage of the interval where range ends.
     * @param	startValue	Value of the range starts.
     * @param	stopValue	Value of the range ends.
     */
    public JCRange(Color color, JCCircularScale scale, double innerExtent, double outerExtent, double startValue, double stopValue) {
        // No value is checked. Extents are documented as 0 to 1, and start may exceed stop. The
        // constructor does not add the range to the scale.
        setForeground(color);
        this.scale = scale;
        this.innerExtent = innerExtent;
        this.outerExtent = outerExtent;
        this.startValue = startValue;
        this.stopValue = stopValue;
    }

    /**
     * Gets the percentage value that indicates where the range starts.
     *
     * @return double	The range start percentage.
     *
     * @see #setInnerExtent
     */
    public double getInnerExtent() {
		return innerExtent;
	}

    /**
     * Gets the percentage value that indicates where the range ends.
     *
     * @return double	The range end percentage.
     *
     * @see #setOuterExtent
     */
	public double getOuterExtent() {
		return outerExtent;
	}

    /**
     * Gets the range name.
     *
     * @return String	The range name.
     *
     * @see #setRangeName
     */
	public String getRangeName() {
		// An unnamed range takes the next number from a counter shared by all ranges. Names follow
		// the order of the first getRangeName calls, not the order of construction.
		// setRangeName(null) makes the next call assign a fresh number.
		if(rangeName == null){
			StringBuffer sb = new StringBuffer("Range ");
                // Post-increment, so the first generated name is "Range 0".
                sb.append(rangeCounter++);
			setRangeName(sb.toString());
		}
		return rangeName;
	}

    /**
     * Gets the <code>{@link JCScale}</code> this range is assigned to.
     *
     * @return JCScale	Scale that this range is assigned to.
     *
     * @see #setScale
     */
	public JCScale getScale() {
		return scale;
	}

    /**
     * Gets the start value for this range.
     *
     * @return double	The start value.
     *
     * @see #setStartValue
     */
	public double getStartValue() {
		return startValue;
	}

    /**
     * Gets the stop value for this range.
     *
     * @return double	The stop value.
     *
     * @see #setStopValue
     */
	public double getStopValue() {
		return stopValue;
	}

	/**
	 * This method is called in all the set methods of this class,
	 * to redraw the range.
	 */
	public void redraw() {

	}

	/**
	 * Sets the percentage that indicates where the range should start.
     * Value is given as a percentage between 0 and 1.
	 *
     * @param double innerExtent
	 * @see #getInnerExtent
	 */
	public void setInnerExtent(double innerExtent) {
		this.innerExtent = innerExtent;
		// Every setter stores the value and then calls redraw, which does nothing in this class.
		redraw();
	}

	/**
	 * Sets the percentage that indicates where the range should end.
     * Value is given as a percentage between 0 and 1.
	 *
     * @param double outerExtent
	 * @see #getOuterExtent
	 */
	public void setOuterExtent(double outerExtent) {
		this.outerExtent = outerExtent;
		redraw();
	}

	/**
	 * Sets the range name.
	 *
     * @param String rangeName
	 * @see #getRangeName
	 */
	public void setRangeName(String rangeName) {
		this.rangeName = rangeName;
		redraw();
	}

	/**
	 * Sets the scale to assign the range to.
	 *
     * @param JCScale scale
	 * @see #getScale
	 */
	public void setScale(JCScale scale) {
		// Only the reference changes; the range is not moved among any scale's children.
		this.scale = scale;
		redraw();
	}

	/**
	 * Sets the start value for this range.
	 *
     * @param double startValue
	 * @see #getStartValue
	 */
	public void setStartValue(double startValue) {
		this.startValue = startValue;
		redraw();
	}

	/**
	 * Sets the stop value for this range.
	 *
     * @param double stopValue
	 * @see #getStopValue
	 */
	public void setStopValue(double stopValue) {
		this.stopValue = stopValue;
		redraw();
	}

}
