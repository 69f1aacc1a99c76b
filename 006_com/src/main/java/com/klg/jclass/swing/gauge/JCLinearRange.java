package com.klg.jclass.swing.gauge;

import java.awt.Color;
import java.awt.Graphics;

/**
 * <code>JCLinearRange</code> represents a colored region of a scale.  When
 * placed on a gauge, the gauge indicates that the scale is separated into different
 * color regions.
 */
class JCLinearRange extends JCRange
{
    
	/**
	 * Construct a new <code>JCLinearRange</code>.
	 *
	 * @param	color		The color of the range.
	 * @param	scale		The scale this range is assigned to.
	 * @param	innerExtent		Percentage of the interval where range starts.
	 * @param	outerExtent		Percentage of the interval where range ends.
	 * @param	startValue	Value of the range starts.
	 * @param	stopValue	Value of the range ends.
	 */
	public JCLinearRange(Color color, JCLinearScale scale, double innerExtent, double outerExtent, double startValue, double stopValue) {
		// All state is stored by JCRange; this subclass adds only its paint method. JCRange's
		// constructor takes only a circular scale, so the linear scale is stored here.
		super(color, null, innerExtent, outerExtent, startValue, stopValue);
		this.scale = scale;
	}



	/**
	 * Paints nothing, so this range produces no visible output of its own.
	 */
	public void paintComponent(Graphics g) {

	}

}
