package com.klg.jclass.swing.gauge;

import com.klg.jclass.util.JCListenerList;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <code>JCNeedle</code> is the needle that points to present values
 * in the gauge.  This is implemented as a separate component since
 * we want to be able to trigger the repaint of the widget without
 * causing any component-level repaints.  This separate widget allows
 * us to repaint the widget itself.
 */
public class JCNeedle extends JComponent
{
	/**
	 * <code>InteractionType</code> indicates how this needle
	 * should interact with an attached gauge.
	 */
	public static class InteractionType implements Serializable
	{
		/**
		 * The value of the needle cannot be affected by
		 * the gauge.
		 */
		public static final InteractionType NONE = new InteractionType();
		/**
		 * <code>DRAG</code> indicates that the value of
		 * a needle can be changed by dragging the needle.
		 */
		public static final InteractionType DRAG = new InteractionType();
		/**
		 * <code>CLICK</code> indicates that the needle will
		 * "jump" to a location when the gauge is
		 * clicked on.
		 */
		public static final InteractionType CLICK = new InteractionType();
		/**
		 * <code>CLICK_DRAG</code> indicates that the value of
		 * a needle can be changed both by clicking to move
		 * them and by dragging.
		 */
		public static final InteractionType CLICK_DRAG = new InteractionType();

		/**
		 * The private constructor makes the four constants the only instances, so they are
		 * compared with ==.
		 */
		private InteractionType(){}

		/**
		 * Which constant was read back; 0 when the stream did not record it.
		 */
		private transient int code;

		private void writeObject(ObjectOutputStream out) throws IOException {
			out.defaultWriteObject();
			out.writeInt(this == DRAG ? 2 : this == CLICK ? 3 : this == CLICK_DRAG ? 4 : 1);
		}

		private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
			in.defaultReadObject();
			try {
				code = in.readInt();
			} catch (EOFException e) {
				code = 0;
			}
		}

		private Object readResolve() {
			switch (code) {
			case 1: return NONE;
			case 2: return DRAG;
			case 3: return CLICK;
			case 4: return CLICK_DRAG;
			default: return this;
			}
		}
	}

	/**
	 * Serialization identifier; changing it makes needles serialized under the old value
	 * unreadable.
	 */
	static final long serialVersionUID = 3535895026693348240L;

	/**
	 * The needle width in values.
	 */
	protected double needleWidth = 15;
	/**
	 * The gauge this needle is in.
	 */
	protected JCCircularGauge gauge;
	/**
	 * The JCListenerList for the change listeners.
	 */
	protected JCListenerList changeListeners = null;
	/**
	 * The single ChangeEvent that is sent to listeners every time
	 * the needle value changes.
	 */
	protected ChangeEvent changeEvent = new ChangeEvent(this);
	/**
	 * Should this needle fire events?
	 */
	protected boolean sendEvents = true;
	/**
	 * The interaction type for this JCNeedle.
	 */
	protected InteractionType interactionType = InteractionType.NONE;
	/**
	 * The length of the needle as a decimal.
	 */
	protected double length = 1;
	/**
	 * The JCNeedle style.
	 */
	protected JCNeedleStyle needleStyle = JCNeedleStyle.ARROW;
	/**
	 * The value of this needle.
	 */
	protected double value;

    /**
     * gauge must be non-null. The value starts at the scale minimum when a scale is already set,
     * and otherwise at 0. The other fields keep their defaults: width 15, length 1, ARROW and
     * NONE.
     */
    public JCNeedle(JCCircularGauge gauge) {
	this.gauge = gauge;
	if (gauge.getScale() != null) {
	    value = gauge.getScale().getMin();
	}
    }

    /**
     * Construct a new JCNeedle with the specified width and color.
     *
     * @param	color		The color of the needle.
     * @param	needleWidth	The needle width in values.
     * @param	gauge		The gauge to which this needle is added.
     * @param	interactionType	The interaction type for this needle.
     * @param	visible		The initial visibility of the needle.
     * @param	length		The length of the needle as a decimal.
     * @param	needleStyle	The style for the needle.
     * @param	value		The value of this needle.
     */
    public JCNeedle(Color color, double needleWidth, JCCircularGauge gauge, InteractionType interactionType, boolean visible, double length, JCNeedleStyle needleStyle, double value) {
        // No argument is checked. The gauge and needleStyle must be non-null, and the gauge must
        // have a scale, before the needle is painted.
        this.needleWidth = needleWidth;
	this.gauge = gauge;
	this.interactionType = interactionType;
	this.length = length;
	this.needleStyle = needleStyle;
	this.value = value;
        setForeground(color);
	setVisible(visible);
    }

    /**
     * Register to receive event notification.
     *
     * @param	listener	The listener to add.
     */
    public void addChangeListener(ChangeListener listener) {
        // JCListenerList.add returns the list to keep, and it starts from null.
        changeListeners = JCListenerList.add(changeListeners, listener);
    }

    public JCCircularGauge getGauge() {
	return gauge;
    }

    public InteractionType getInteractionType() {
	return interactionType;
    }

    public double getLength() {
	return length;
    }

    /**
     * Gets the style of the JCNeedle.
     *
     * @return	JCNeedleStyle		The JCNeedleStyle for the needle.
     */
    public JCNeedleStyle getNeedleStyle() {
	return needleStyle;
    }

    public double getNeedleWidth() {
	return needleWidth;
    }

    public Dimension getPreferredSize() {
	// The needle is sized like the gauge area it draws over.
	return gauge.getGaugeArea().getPreferredSize();
    }

    public boolean getSendEvents() {
	return sendEvents;
    }

    public double getValue() {
	return value;
    }

    /**
     * Order: scale the style polygon to pixels, rotate it by the value's angle, then translate it
     * to the scale centre. Each step works on the result of the one before.
     */
    public void	paint(Graphics g) {
	if (isVisible()) {
	    /*
	     * Get the axes length to width ratio.
	     */
	    JCCircularScale scale = gauge.getScale();
	    // If the two extrema fields in either divisor are equal, the division gives Infinity or
	    // NaN. Math.abs below removes only the sign of the factors.
	    double lengthScale = scale.getRadius() * length / (this.needleStyle.getExtrema().x - this.needleStyle.getExtrema().width);
	    double widthScale = needleWidth / (this.needleStyle.getExtrema().y - this.needleStyle.getExtrema().height);

	    /*
	     * Scale the needle polygon as specified by percentages
	     * and get the resulting scaled polygon.
	     */
	    Polygon needle = GaugeUtil.scale(needleStyle, Math.abs(lengthScale), Math.abs(widthScale));

	    /*
	     * Rotate the scaled needle polygon based on the value.
	     */
	    double value = this.value;
	    // Clockwise scales mirror the value within [min, max] before it becomes an angle. On a
	    // 0–100 scale, 30 becomes 70.
	    if (gauge.getScale().getDirection() == JCScale.Direction.CLOCKWISE){
		value = (gauge.getScale().getMax() - this.value) + gauge.getScale().getMin();
	    }
	    // The angle comes from the local, possibly mirrored value, not from the field.
	    needle = GaugeUtil.rotate(needle, GaugeUtil.valueToAngle(value, scale.getMin(), scale.getMax(), scale.getStartAngle(), scale.getStopAngle()));

	    /*
	     * Get the x and y value of the offset need to draw the
	     * needle at the center.
	     */
	    double x = scale.getGauge().getArcBounds().x + scale.getRadius();
	    // The centre is the top-left corner of the arc bounds plus the radius on each axis.
	    double y = scale.getGauge().getArcBounds().y + scale.getRadius();

	    /*
	     * Create a copy of the graphics object so we don't
	     * lose the existing transform.  Translate the origin
	     * and fill the polygon.
	     */
	    Graphics g2 = g.create();
	    g2.setColor(getForeground());
	    // The offsets are truncated to int, so the drawn centre can sit up to one pixel short of
	    // the computed one.
	    g2.translate((int)x, (int)y);
	    g2.fillPolygon(needle);
	    // Only the copy is translated and recoloured, so the caller's Graphics is unchanged.
	    g2.dispose();
	}
    }

    public void redraw() {
	// When the gauge has repainting disabled, changes show only at the next explicit repaint.
	if (gauge.getRepaintEnabled()) {
	    repaint();
	}
    }

    /**
     * De-register a listener.
     *
     * @param	listener	The listener to remove.
     */
    public void removeChangeListener(ChangeListener listener) {
        // JCListenerList.remove returns the list to keep in the field.
        changeListeners = JCListenerList.remove(changeListeners, listener);
    }

    /**
     * Alert the change listeners.
     *
     * @param	changeEvent	The event to distribute.
     */
    public void sendChangeEvent(ChangeEvent changeEvent) {
	// Every listener receives the same ChangeEvent instance, whose source is this needle.
	Enumeration enumeration = JCListenerList.elements(changeListeners);
	while (enumeration.hasMoreElements()) {
	    ((ChangeListener) enumeration.nextElement()).stateChanged(changeEvent);
	}
    }

    /**
     * Sets the gauge.
     *
     * @param	gauge		The gauge for this needle.
     */
    public void setGauge(JCCircularGauge gauge) {
	// Only the reference is replaced. The needle is not added to the new gauge and is not redrawn.
	this.gauge = gauge;
    }

    /**
     * Sets the interaction type for this needle.
     *
     * @param	interactionType		The interaction type for the needle.
     */
    public void setInteractionType(InteractionType interactionType) {
	// paint never reads the interaction type, so no redraw is needed.
	this.interactionType = interactionType;
    }

    /**
     * Sets the length of the needle as a decimal.
     *
     * @param	length		The length of the needle as a decimal.
     */
    public void setLength(double length) {
	this.length = length;
	redraw();
    }

    /**
     * Sets the style of the JCNeedle.
     *
     * @param	needleStyle		The JCNeedleStyle for the needle.
     */
    public void setNeedleStyle(JCNeedleStyle needleStyle) {
	this.needleStyle = needleStyle;
	redraw();
    }

    /**
     * Sets the needle width in values.
     *
     * @param	needleWidth	The needle width in values.
     */
    public void setNeedleWidth(double needleWidth) {
	this.needleWidth = needleWidth;
	redraw();
    }

    /**
     * If true, event will be sent for value changes.
     *
     * @param	sendEvents	Indicates whether or not to send events.
     */
    public void	setSendEvents(boolean sendEvents) {
	// This affects events only; setValue still redraws while events are off.
	this.sendEvents = sendEvents;
    }

    /**
     * Sets the value of the needle.
     *
     * @param	value		The new value for the needle.
     */
    public void setValue(double value) {
	// The comparison is exact, so setting the current value sends no event and no repaint. NaN
	// never equals itself, so setting NaN fires every time.
	if (this.value != value) {
	    this.value = value;
	    if (sendEvents) {
		// Listeners are told before the repaint is requested.
		sendChangeEvent(changeEvent);
	    }
	    redraw();
	}
    }

}
