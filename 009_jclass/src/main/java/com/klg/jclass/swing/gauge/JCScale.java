package com.klg.jclass.swing.gauge;

import com.sun.java.util.collections.Vector;

import java.awt.Color;
import java.awt.GridLayout;
import java.io.Serializable;

import javax.swing.JComponent;

/**
 * The abstract JCScale defines a scale on which a gauge lies. The scale has a
 * coordinate system that provides context for other elements in the gauge including
 * needles, ticks and ranges.
 * 
 */
public abstract class JCScale extends JComponent {
	
    static final long serialVersionUID = 964248061930031369L;
	
	///// Declare Vars /////
	
	/**
	 * The direction of the scale defines whether incrementing values are measured clockwise (CLOCKWISE) or counterclockwise (COUNTERCLOCKWISE) 
	 * around the arc of the scale.
	 */
	protected Direction direction = Direction.COUNTERCLOCKWISE;

	/**
	 * The minimum value represented by this scale.
	 */
	protected double min;

	/**
	 * The maximum value represented by this scale.
	 */
	protected double max = 100;

    protected Vector ticks = new Vector();
    
	///// Declare Routines /////
	
	/**
	 * Constructor
	 */
	public JCScale() {
	    setLayout(new GridLayout(1, 1));
	}

	/**
	 * Public constructor.
	 */
	public JCScale(Direction direction,
								 double min, 
								 double max, 
								 Color color) {
								 	
		setLayout(new GridLayout(1, 1));
		this.direction = direction;
		// There is no check that min is below max.
		this.min = min;
		this.max = max;
		setForeground(color);
	}

    /**
	 * Get the direction of this scale.
	 */
	public Direction getDirection() {
		return direction;
	}
	
	/**
	 * Set the direction of this scale to CLOCKWISE or COUNTERCLOCKWISE
	 */
	 public void setDirection(Direction direction) {
		this.direction = direction;
		redraw();
	 }

	/**
	 * Get the maximum value represented by the high end of this scale.
	 */
	public double getMax() {
		return max;
	}

	/**
	 * Set the maximum value represented by the high end of this scale.
	 */
	public void setMax(double newMax) {
		this.max = newMax;
		redraw();
	}

	/**
	 * Get the minimum value represented by the low end of this scale.
	 */
	public double getMin() {
		return min;
	}

	/**
	 * Set the minimum value represented by the low end of this scale.
	 */
	public void setMin(double newMin) {
		this.min = newMin;
		redraw();
	}

	/**
	 * Returns all the ticks on this scale.
	 */
	public Vector getTicks() {
	    return ticks;
	}
	
	/**
	 * Add the given tick at ZOrder 0
	 */
	public void addTick(JCTick tick) {
	    // Index 0 puts the tick first among the children, which Swing paints last, so it is drawn
	    // on top.
	    addTick(tick, 0);
	}
	
	/**
	 * Add the given tick at the specified ZOrder
	 */
	public void addTick(JCTick tick, int index) {
	    ticks.addElement(tick);
	    // The ticks Vector always appends; index only affects child order.
	    add(tick, index);
	}
	
	/**
	 * Remove the given tick from the JCScale
	 */
	public void removeTick(JCTick tick) {
	    if (ticks.contains(tick)) {
	        ticks.removeElement(tick);
	        remove(tick);
	    }
	}
	
	/**
	 * Determine whether the given numeric value falls between the maximum and minimum of this scale
	 */
	public boolean inBounds(double value) {
		// Both ends are inclusive: with min 0 and max 100, both 0 and 100 pass. If min exceeds
		// max, no value passes.
		if (value >= getMin() && value <= getMax())
			return true;
		else
			return false;
	}

	/**
	 * Update this JCScale. Does nothing by default.
	 */
	public void redraw() {
	}
	
	public static class Direction implements Serializable {
	    String string;
	    
	    /**
	     * The constructor is private, so only the two constants exist; JCNeedle compares against
	     * them with ==.
	     */
	    private Direction(String dir) {
	        string = dir;
	    }
	    /**
	     * This overloads rather than overrides equals(Object), so collections and Object-typed
	     * calls fall back to identity. A null argument throws NullPointerException.
	     */
	    public boolean equals(Direction anotherDirection) {
	        return anotherDirection.string.equals(string);
	    }
	    public static final Direction CLOCKWISE = new Direction("clockwise");
	    public static final Direction COUNTERCLOCKWISE = new Direction("counterclockwise");
	}
}
