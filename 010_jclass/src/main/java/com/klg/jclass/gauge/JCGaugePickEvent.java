package com.klg.jclass.gauge;

import com.klg.jclass.gauge.resources.LocaleBundle;

import java.awt.Component;
import java.awt.Point;
import java.util.EventObject;

/**
 * Event object containing interaction information for a gauge.
 * When a auto-interaction is enabled (for example, InteractionType.DRAG),
 * a pickEvent instance of JCGaugePickEvent is generated and sent to the
 * gauge's pick listeners before the needle is moved.
 */

public class JCGaugePickEvent extends EventObject {
    protected JCGauge gauge;
    protected Component comp;
    protected double value;
    protected Point point;
    protected Object info;


    /**
     * Constructor which creates a JCGaugePickEvent with value and point properties.
    * @param gauge The equivalent to the <STRONG>source</STRONG> property of
    *   <STRONG>java.util.EventObject</STRONG> this event created for.
     * @param comp The component where the pick occurred.
     * @param value The gauge value where the pick occurred.
     * @param point The point where the pick occurred.
     */
    public JCGaugePickEvent(JCGauge gauge, Component comp, double value, Point point) {
        // Events built without extra info carry a null info.
        this(gauge, comp, value, point, null);
    }

    /**
     * Constructor which creates a JCGaugePickEvent with value and point properties.
    * @param gauge The equivalent to the <STRONG>source</STRONG> property of
    *   <STRONG>java.util.EventObject</STRONG> this event created for.
     * @param comp The component where the pick occurred.
     * @param value The gauge value where the pick occurred.
     * @param point The point where the pick occurred.
     * @param info Any further information given by the event
     */
    public JCGaugePickEvent(JCGauge gauge, Component comp, double value, Point point, Object info) {
        // EventObject rejects a null source with IllegalArgumentException, so gauge must not be
        // null. The gauge is also kept in a typed field so getGauge needs no cast.
        super(gauge);
        this.gauge = gauge;
        this.comp = comp;
        this.value = value;
        // The Point is stored as given, so later changes the caller makes to it show through
        // getPoint.
        this.point = point;
        this.info = info;
    }

    /**
     * Gets the gauge associated with this pickEvent.
     * @return The gauge.
     */
    public JCGauge getGauge() {
        return gauge;
    }

    /**
     * Gets the component associated with this pickEvent.
     * @return The component.
     */
    public Component getComponent() {
        return comp;
    }

    /**
     * Gets the value associated with this pickEvent.
     * @return The value.
     */
    public double getValue() {
        return value;
    }

    /**
     * Gets the point associated with this pickEvent.
     * @return The point.
     */
    public Point getPoint() {
        return point;
    }
    
    /** 
     * Gets additional info about this event.
     */
    public Object getInfo() {
        return info;
    }

    /**
     * Returns a string that represents the value of this object.
     */
    public String toString() {
        // The label texts come from LocaleBundle, and the values are appended between them without
        // any extra separator.
        return LocaleBundle.string("value = ") + value + LocaleBundle.string("point = ") + point;
    }
}
