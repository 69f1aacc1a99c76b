package com.klg.jclass.gauge;

import com.klg.jclass.util.JCListenerList;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.io.Serializable;
import java.util.Enumeration;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The <code>JCAbstractNeedle</code> is the base implementation of a
 * component that displays an adjustable position on the scale.
 * <p>
 * This class has a <code>JCScale</code> associated with it. It also has a
 * value (that must fall between the minimum and maximum of the scale). The
 * Needle also has a "base" and "length" to define the boundaries of the
 * needle in relation to the scale.
 * <p>
 * The needle also has a width which is specified as percentage of the radius
 * of the gauge when in radial mode, and the height of the scale when in
 * linear mode. The colour (that is, the foreground colour) of the needle
 * can also be set, as can be the needle style (the shape of the needle).
 * <p>
 * A ChangeListener is notified each time the needle value changes, unless
 * sending events is turned off.
 * <p>
 * <b>Note</b>: This class is intented as base between a
 * <code>JCIndicator</code> and a <code>JCNeedle</code> and should not be 
 * used on its own.
 * <p>
 * @see JCNeedle
 * @see JCIndicator
 */
public abstract class JCAbstractNeedle extends JCAbstractIndicator implements JCNeedle {
    //--------------------------------------------------------------------------
    // Protected member variables
    //--------------------------------------------------------------------------
    /**
     * List of receivers for (value) modification updates
     */
    protected JCListenerList changeListeners = null;

    /**
     * Change Event to send to receivers
     */
    protected ChangeEvent changeEvent = new ChangeEvent(this);

    /**
     * Whether events are sent when the value changes.
     */
    protected boolean sendEvents = true;

    /**
     * The interaction type for the needle
     */
    protected InteractionType interactionType = InteractionType.NONE;

    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------

    public JCAbstractNeedle(JCScale scale) {
        // The superclass has already set the value to the minimum; the difference here is that
        // ARROW becomes the default style.
        super(scale);
        this.value = scale.getMin();
        this.indicatorStyle = JCIndicatorStyle.ARROW;
    }

    public JCAbstractNeedle(Color color, double needleWidth, JCScale scale, boolean visible, double inner_extent,
            double outer_extent, JCIndicatorStyle needleStyle, double value) {
        // As in the superclass, the value is not clamped and no event is sent.
        super(color, needleWidth, scale, visible, inner_extent, outer_extent, needleStyle, value);
    }

    public JCAbstractNeedle(Color color, double needleWidth, JCScale scale, InteractionType interactionType,
            boolean visible, double length, JCIndicatorStyle needleStyle, double value) {
        // This form fixes the inner extent at 0, so only the length (outer extent) is
        // configurable.
        super(color, needleWidth, scale, visible, 0, length, needleStyle, value);
        this.interactionType = interactionType;
    }

    /**
     * Returns the preferred size of this component. Try to be as big as our
     * host gauge.
     *
     * @return preferred size
     */
    public Dimension getPreferredSize() {
        // Requires the scale to be attached to a gauge; with no gauge, this throws
        // NullPointerException.
        return scale.getGauge().getGaugeArea().getPreferredSize();
    }

    /**
     * Paints the needle in the component.
     */
    public abstract void paint(Graphics g);

    /**
     * Add a ChangeListener to be notified when the value changes.
     * @param l the ChangeListener
     */
    public void addChangeListener(ChangeListener l) {
        // The list starts as null; the list returned by JCListenerList must be stored back for the
        // change to take effect.
        changeListeners = JCListenerList.add(changeListeners, l);
    }

    /**
     * Remove a ChangeListener.
     * @param l the ChangeListener
     */
    public void removeChangeListener(ChangeListener l) {
        changeListeners = JCListenerList.remove(changeListeners, l);
    }

    /**
     * Send a ChangeEvent
     * @param ev the ChangeEvent to send
     */
    public void sendChangeEvent(ChangeEvent ev) {
        // Listeners are called in list order on the calling thread; each one gets the event passed
        // in.
        Enumeration<Object> e = JCListenerList.elements(changeListeners);

        while (e.hasMoreElements()) {
            ((ChangeListener) e.nextElement()).stateChanged(ev);
        }
    }

    /**
     * Sets the value at which the needle is displayed on the scale.
     * If the value was changed from the previous value, a ChangeEvent
     * is sent if sendEvents is true.
     *
     * @param value the value at which the needle is displayed on the scale
     */
    public void setValue(double value) {
        // An event fires only for a real change after clamping. Listeners run before the repaint
        // is requested and read the new value from getValue.
        value = GaugeUtil.clamp(value, scale.getMin(), scale.getMax());

        if (this.value != value) {
            this.value = value;

            if (sendEvents) {
                // The same changeEvent, whose source is this needle, is reused for every change.
                sendChangeEvent(changeEvent);
            }

            redraw();
        }
    }

    /**
     * Returns the needle length, which is its outer extent.
     */
    public double getLength() {
        return outer_extent;
    }

    /**
     * Sets the needle length, which is its outer extent.
     */
    public void setLength(double length) {
        // Goes through setOuterExtent, so a redraw follows.
        setOuterExtent(length);
    }

    /**
     * Returns the needle style, which is its indicator style.
     */
    public JCIndicatorStyle getNeedleStyle() {
        return indicatorStyle;
    }

    /**
     * Sets the needle style, which is its indicator style.
     */
    public void setNeedleStyle(JCIndicatorStyle needleStyle) {
        // Writes the same field as setIndicatorStyle; the two are interchangeable.
        this.indicatorStyle = needleStyle;
        redraw();
    }

    /**
     * Returns the needle width, which is its indicator width.
     */
    public double getNeedleWidth() {
        return getIndicatorWidth();
    }

    /**
     * Sets the needle width, which is its indicator width.
     */
    public void setNeedleWidth(double needleWidth) {
        setIndicatorWidth(needleWidth);
    }

    /**
     * Returns the interaction type for the needle
     * @return interactionType
     */
    public InteractionType getInteractionType() {
        return interactionType;
    }

    /**
     * Sets the interaction type for the needle.
     * Can be one of: <b>CLICK</b>, <b>DRAG</b>, <b>CLICK_DRAG</b>, <b>NONE</b>.
     * <p>
     * @param interactionType
     */
    public void setInteractionType(InteractionType interactionType) {
        // No redraw or event is triggered; the new type only affects later interaction.
        this.interactionType = interactionType;
    }

    /**
     * Return the boolean determining whether events are sent when the needle
     * value changes.
     * @return sendEvents
     */
    public boolean getSendEvents() {
        return sendEvents;
    }

    /**
     * Set whether events are sent when the needle value changes.
     * Default is <code>true</code>
     * @param sendEvents
     */
    public void setSendEvents(boolean sendEvents) {
        // Only affects later changes; turning it off does not suppress an event already being
        // sent.
        this.sendEvents = sendEvents;
    }

    // Define an ENUM-like class for interaction types
    public static class InteractionType implements Serializable {
        private InteractionType() {
        }

        public static final InteractionType NONE = new InteractionType();
        public static final InteractionType DRAG = new InteractionType();
        public static final InteractionType CLICK = new InteractionType();
        public static final InteractionType CLICK_DRAG = new InteractionType();
    }

}
