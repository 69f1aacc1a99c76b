package com.klg.jclass.swing.gauge;

import java.awt.Component;
import java.awt.Point;
import java.util.EventObject;

/**
 * JCGaugePickEvent is the event that is generated when a user performs an 
 * operation on the gauge control that will change the value of the scale. 
 * Typically this is the result of a selection (mouse click) affecting a 
 * needle.
 *
 * @see JCGaugePickListener
 */
public class JCGaugePickEvent extends EventObject {

    /**
     * Gauge which generated this event.
     */
    protected JCGauge gauge;

    /**
     * Swing Component on which this event occurred.
     */
    protected Component comp;

    /**
     * Value of the pick event.
     */
    protected double value;

    /**
     * Point object representing where the event occurred.
     */
    protected Point point;

    /**
     * The gauge is also the EventObject source. point is relative to comp, not to the gauge. value
     * is already rounded when snapping is on.
     */
    public JCGaugePickEvent(JCGauge gauge, Component comp, double value, Point point) {
        super(gauge);
        this.gauge = gauge;
        this.comp = comp;
        this.value = value;
        this.point = point;
    }

    /**
     * Gets the JCGauge which was the source of the event.
     * @return the gauge
     */
    public JCGauge getGauge() {
        return gauge;
    }

    /** 
     * Gets the Swing Component on which the event occurs.
     * @return the Swing Component
     */
    public Component getComponent() {
        return comp;
    }

    /**
     * Gets the value of the event.
     * @return the double value of the event
     */
    public double getValue() {
        return value;
    }

    /**
     * Gets the Point object representing where the event occurred.
     * @return the point on which the event occurred
     */
    public Point getPoint() {
        return point;
    }

    /**
     * Returns a string representation of the event.
     * @return a string representation of the pick event
     */
    public String toString() {
        return (new String("value = " + value +
            " point = " + point));
    }
}
