package com.klg.jclass.swing.gauge;

import java.awt.Component;
import java.awt.Point;
import java.util.EventObject;

/**
 * Defines an pick event on a JCGauge.
 * 
 */
public class JCGaugePickEvent extends EventObject {
	
  	////////////// Declare Vars //////////////
	
	/**
	 * The gauge on which this pick was detected.
	 */
	protected JCGauge gauge;
	
	/**
	 * The child of the gauge under the pick point; the point is measured from this component's
	 * origin.
	 */
	protected Component comp;
	
	/**
	 * The value registered at the point clicked.
	 */
	protected double value;
	
	/**
	 * The point, relative to the component within the gauge, where the picked occurred.
	 */
	protected Point point;
	
  	////////////// Declare Routines //////////////
	
	public JCGaugePickEvent(JCGauge gauge, Component comp, double value, Point point) {
		// The gauge is also the EventObject source, so getSource and getGauge return the same
		// object.
		super(gauge);
		this.gauge = gauge;
		this.comp = comp;
		this.value = value;
		this.point = point;
	}

	/**
	 * Get the JCGauge in which this event occurred.
	 */
	public JCGauge getGauge() {
		return gauge;
	}
	
	/**
	 * The component on which the Pick occurred.
	 */
	public Component getComponent() {
		return comp;
	}
	
	/**
	 * Get the value registered at the point clicked.
	 */
	public double getValue() {
		return value;
	}
	
	/**
	 * Get the point, relative to the component within the gauge, where the picked occurred.
	 */
	public Point getPoint() {
		return point;
	}
	
	public String toString() {
		// Example output: "value = 42.0 point = java.awt.Point[x=10,y=20]".
		return new String("value = " + value + " point = " + point);
	}
}
