package com.klg.jclass.swing.gauge;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JComponent;

/**
 *  This is the base class for scales (JCLinearScale and JCCircularScale).
 *
 *  The min, max, direction can be modified after the scale is created.
 *  This allows you to, say, modify a circular gauge's minimum from 0 to
 *  2 or make a circular gauge's scale go clockwise instead of counterclockwise.
 *  The zoom factor can be between 0 and 1.  A zoom factor of 1 means zoom to 100%.
 *  A zoom factor of .8 means zoom to 80 % and so on.
 *
 *  An internal Vector is used to keep track of all the JCTicks and JCRanges
 *  added to the scale.
 */
public abstract class JCAbstractScale extends JCScale {
    static final long serialVersionUID = -1015210021570456430L;

    protected JCGauge gauge;
    /**
     * FORWARD is the default, and by equals it also matches COUNTERCLOCKWISE.
     */
    protected Direction direction = Direction.FORWARD;
    protected double min = 0.0;
    /**
     * Neither the constructors nor the setters check that min is below max. While min exceeds max,
     * inBounds is false for every value.
     */
    protected double max = 100.0;
    // Valid range is 0 - 1.0.
    protected double zoomFactor = 1.0;
    /** Ticks added to this scale. */
    protected Vector ticks = new Vector();
    /** Ranges added to this scale. */
    protected Vector ranges = new Vector();
    protected Image image;
    /** Scale image as we draw it. */
    protected boolean scaleImage = true;


    /** Creates a JCAbstractScale. */
    public JCAbstractScale(JCGauge gauge) {
	setLayout(new GridLayout(1,1));
	this.gauge = gauge;
    }


    /** Creates a JCAbstractScale. */
    public JCAbstractScale(JCGauge gauge, Direction direction, double min,
	    double max, Color color) {
        setLayout(new GridLayout(1,1));
	this.gauge = gauge;

	this.direction = direction;
	this.min = min;
	this.max = max;
	setForeground(color);
    }


    // Section: JCScale Interface

    /** Returns the parent gauge that this scale belongs to. */
    public JCGauge getGauge() {
	return gauge;
    }


    /** Returns the direction this scale goes around the circle. */
    public Direction getDirection() {
	return direction;
    }

    /** Sets the direction this scale goes around the circle. */
    public void setDirection(Direction direction) {
	this.direction = direction;
	// Each setter stores the value first and then calls redraw, which does nothing here;
	// subclasses decide how to repaint.
	redraw();
    }


    /** Returns the maximum value of this scale. */
    public double getMax() {
	return max;
    }

    /** Sets the maximum value of this scale. */
    public void setMax(double max) {
	this.max = max;
	redraw();
    }


    /** Returns the minimum value of this scale. */
    public double getMin() {
	return min;
    }

    /** Sets the minimum value of this scale. */
    public void setMin(double min) {
	this.min = min;
	redraw();
    }


    /** Returns the zoom factor.
     *  <i>Same as getZoomFactor.</i>
     */
    public double getExtent() {
	return getZoomFactor();
    }

    /** Sets the zoom factor.
     *  <i>Same as setZoomFactor.</i>
     */
    public void setExtent(double extent) {
	setZoomFactor(extent);
    }


    /** Returns the zoom factor. */
    public double getZoomFactor() {
	return zoomFactor;
    }

    /** Sets the zoom factor, clamped to the range 0 - 1. */
    public void setZoomFactor(double zoomFactor) {
        // Example: 1.5 is stored as 1.0 and -0.2 as 0.0. NaN fails both tests and is stored
        // unchanged.
        if (zoomFactor > 1.0) {
            zoomFactor = 1.0;
        } else if (zoomFactor < 0.0) {
            zoomFactor = 0.0;
        }
	this.zoomFactor = zoomFactor;
	redraw();
    }

    /** Returns the Vector of ticks. */
    public Vector getTicks() {
	// This is the live Vector, not a copy. Editing it directly bypasses the child list that
	// addTick and removeTick keep in step.
	return ticks;
    }

    /** Adds the initialized tick to the Vector of ticks and as the first
        child of the scale.
        @param tick the tick to be added.
    */
    public void addTick(JCTick tick) {
	// Index 0 puts the tick first in the child order, which AWT treats as topmost when painting.
	addTick(tick, 0);
    }

    /** Adds the initialized tick to the Vector of ticks and as a child of
        the scale at the specified child index.
        @param tick        the tick to be added.
        @param index       the desired child index.
    */
    public void addTick(JCTick tick, int index) {
	ticks.addElement(tick);
	// The cast requires every JCTick passed here to be a Component.
	add((Component)tick, index);
    }


    /** Removes the tick from the Vector of ticks and the children of the scale. */
    public void removeTick(JCTick tick) {
	// A tick not in the Vector is ignored, even if it is a child. removeElement drops only the
	// first match, so a tick added twice needs two calls.
	if (ticks.contains(tick)) {
	    ticks.removeElement(tick);
	    remove((Component)tick);
	}
    }

    /** Returns the Vector of ranges. */
    public Vector getRanges() {
	return ranges;
    }


    /** Adds the initialized range to the Vector of ranges and as the first
        child of the scale.
        @param range the range to be added.
    */
    public void addRange(JCRange range) {
	addRange(range, 0);
    }

    /** Adds the initialized range to the Vector of ranges and as a child of
        the scale at the specified child index.
        @param range       the range to be added.
        @param index       the desired child index.
    */
    public void addRange(JCRange range, int index) {
	ranges.addElement(range);
	// As with ticks, every range passed here must also be a Component.
	add((Component)range, index);
    }


    /** Removes the range from the Vector of ranges and the children of the scale. */
    public void removeRange(JCRange range) {
	if (ranges.contains(range)) {
	    ranges.removeElement(range);
	    remove((Component)range);
	}
    }

    /** Picks the value within a scale located at a coordinate. */
    public abstract double pick(Point where);

    /** Returns <code>true</code> if the value is inside the min and max range. */
    public boolean inBounds(double where) {
	// Both ends are inclusive: with min 0 and max 100, both 0 and 100 are in bounds.
	if (where >= getMin() && where <= getMax()) {
	    return true;
	} else {
	    return false;
	}
    }

    /** Returns the image for this scale. */
    public Image getImage() {
	return image;
    }

    /** Sets the image for this scale. */
    public void setImage(Image image) {
	this.image = image;
	redraw();
    }

    /** Returns whether to scale the image. */
    public boolean getScaleImage() {
	return scaleImage;
    }

    /** Sets whether to scale the image. */
    public void setScaleImage(boolean scaleImage) {
	this.scaleImage = scaleImage;
	redraw();
    }

    /** Triggers a repaint for this scale. */
    public void redraw() {
    }
}
