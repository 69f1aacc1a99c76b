package com.klg.jclass.swing.gauge;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Point;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * <code>JCScale</code> is the base class for a <code>{@link JCNeedle}</code> scale.
 * The scale used by the gauge.  Every gauge must contain the <code>{@link JCScale}</code> subclass
 * component, which tells the gauge how it should draw the scale.  It is the
 * base class for the scale used on <code>{@link JCGauge}</code>.
 */
public abstract class JCScale extends JComponent {

    /**
     * Serialization identifier; changing it makes scales serialized under the old value
     * unreadable.
     */
    static final long serialVersionUID = 964248061930031369L;

    /**
     *  Direction style constants used by JCScale.
     */
    static public class Direction implements Serializable {
	public static final Direction BACKWARD          = new Direction("backward");
	public static final Direction CLOCKWISE         = new Direction("clockwise");
	public static final Direction FORWARD           = new Direction("forward");
	public static final Direction COUNTERCLOCKWISE  = new Direction("counterclockwise");

	String string;

	private Direction(String string) {
	    this.string = string;
	}

	/**
	 * Overloads rather than overrides Object.equals, so collections and == still see four distinct
	 * constants. Besides exact matches, BACKWARD pairs with CLOCKWISE and FORWARD pairs with
	 * COUNTERCLOCKWISE, so linear and circular names compare equal. A null argument throws
	 * NullPointerException.
	 */
	public boolean equals(Direction dir) {
	    boolean is_equal = dir.string.equals(string);
	    if (is_equal) {
		return is_equal;
	    }
	    if (dir.string.equals(BACKWARD.string) && string.equals(CLOCKWISE.string)) {
		is_equal = true;
	    } else if (dir.string.equals(CLOCKWISE.string) && string.equals(BACKWARD.string)) {
		is_equal = true;
	    } else if (dir.string.equals(FORWARD.string) && string.equals(COUNTERCLOCKWISE.string)) {
		is_equal = true;
	    } else if (dir.string.equals(COUNTERCLOCKWISE.string) && string.equals(FORWARD.string)) {
		is_equal = true;
	    }
	    return is_equal;
	}
    }

	/**
	 * Indicates the direction the scale goes.
	 */
	protected Direction direction = Direction.COUNTERCLOCKWISE;

	/**
	 * The low value of the scale.
	 */
	protected double min = 0;

	/**
	 * The high value of the scale.
	 */
	protected double max = 100;

	/**
	 * <code>Vector</code> used to store the list of ticks present on the scale.
	 */
	protected Vector ticks;

    public JCScale() {
        ticks = new Vector();
        // With one row fixed, GridLayout adds a column per child. For example, three ticks each
        // get a third of the width.
        setLayout(new GridLayout(1, 1));
    }

    /**
     * Construct a new <code>JCScale</code> with the specified
     * direction, minimum, and maximum values.
     *
     * @param	direction	The scale direction.
     * @param	min		The lowest value on the scale.
     * @param	max		The highest value on the scale.
     * @param	foreground	The scale color.
     */
    public JCScale(Direction direction, double min, double max, Color foreground) {
        ticks = new Vector();
        setLayout(new GridLayout(1, 1));
        // No check that min is below max. If min exceeds max, inBounds is false for every value.
        this.direction = direction;
        this.min = min;
        this.max = max;
        setForeground(foreground);
    }

	public void addTick(JCTick tick) {
	    // Each tick added this way becomes child 0 but is appended to the ticks list, so the two
	    // orders run opposite to each other.
	    addTick(tick, 0);
	}

    public void addTick(JCTick tick, int index) {
        ticks.addElement(tick);
        add((Component)tick, index);
    }

    /**
     * Gets the <code>Direction</code>.
     *
     * @return Direction	The scale direction.
     *
     * @see #setDirection
     */
    public Direction getDirection() {
        return direction;
    }

    /**
     * Gets the high value for the scale.
     *
     * @return double	The high value.
     *
     * @see #setMax
     */
    public double getMax() {
        return max;
    }

    /**
     * Gets the low value for the scale.
     *
     * @return double	The low value.
     *
     * @see #setMin
     */
    public double getMin() {
        return min;
    }

    public Vector getTicks() {
        return ticks;
    }

    public boolean inBounds(double val) {
        // Both ends are inclusive: 0 and 100 are inside a 0–100 scale. NaN is never in bounds.
        return ((val >= getMin()) && (val <= getMax()));
    }

	/**
	 * This method is called in all the set methods of this class,
	 * to redraw the scale.
	 */
	public void redraw() {

	}

	public void removeTick(JCTick tick) {
	    // Removing a tick that is not present does nothing.
	    if (ticks.contains(tick)) {
	        ticks.removeElement(tick);
		remove((Component)tick);
	    }
	}

	/**
	 * Sets the <code>Direction</code>.
	 *
     * @param Direction direction
	 * @see #getDirection
	 */
	public void setDirection(Direction direction) {
		this.direction = direction;
		redraw();
	}

    /**
     * Sets the high value for this scale.
     *
     * @param double max
     * @see #getMax
     */
	public void setMax(double max) {
		this.max = max;
		// Like the other setters, this stores the value and then calls redraw, which is empty in
		// this class.
		redraw();
	}

    /**
     * Sets the low value for this scale.
     *
     * @param double min
     * @see #getMin
     */
	public void setMin(double min) {
		this.min = min;
		redraw();
	}

    /**
     * Returns the gauge that owns this scale.
     */
    public abstract JCGauge getGauge();

    /**
     * Returns the zoom factor, from 0 to 1.
     */
    public abstract double getZoomFactor();

    /**
     * Sets the zoom factor, from 0 to 1.
     */
    public abstract void setZoomFactor(double zoomFactor);

    /**
     * Returns the ranges of this scale.
     */
    public abstract Vector getRanges();

    /**
     * Adds a range to this scale.
     */
    public abstract void addRange(JCRange range);

    /**
     * Adds a range to this scale at the given child index.
     */
    public abstract void addRange(JCRange range, int index);

    /**
     * Removes a range from this scale.
     */
    public abstract void removeRange(JCRange range);

    /**
     * Returns the scale value at the given point.
     */
    public abstract double pick(Point where);
}
