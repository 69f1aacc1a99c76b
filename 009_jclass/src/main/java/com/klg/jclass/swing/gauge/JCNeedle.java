package com.klg.jclass.swing.gauge;

import com.klg.jclass.util.JCListenerList;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.io.Serializable;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The JCNeedle component controls the position of a needle on a gauge.  A gauge
 * may have one or more needles.
 * 
 */
public class JCNeedle extends JComponent {

    static final long serialVersionUID = 3535895026693348240L;


	/**
	 * The width of the needle.
	 */
	protected double needleWidth = 15.0;

	/**
	 * The JCCircularGauge with which this needle is associated
	 */
	protected JCCircularGauge gauge;

	/**
	 * An array of listeners that fire since this needle dispatches events
	 * to report its value changing.
	 */
	protected JCListenerList changeListeners;

	/**
	 * The CHangeEvent used to report the Value of this needle changing.
	 */
	protected ChangeEvent changeEvent = new ChangeEvent(this);

	/**
	 * When false, setValue still stores the value and repaints but sends no ChangeEvent.
	 */
	protected boolean sendEvents = true;

	 /**
	  * This variable controls how users can interact with this needle, by default the value is NONE
	  */
	 protected InteractionType interactionType = InteractionType.NONE;

	 /**
	  * The length of the needle. 0 - 1.
	  */
	 protected double length = 1.0;

	 /**
	  * The current needle arrow style
	  */
	 protected JCNeedleStyle needleStyle = JCNeedleStyle.ARROW;

	/**
	 * The numeric value on the scale that this needle lies on the point of.
	 */
	protected double value;

  	////////////// Interaction Types //////////////

	 public static class InteractionType implements Serializable {
		 private InteractionType() {
			 ;
		 }
		 /**
		  * The constructor is private, so only these four instances exist and they are compared
		  * with ==.
		  */
		 public static final InteractionType NONE = new InteractionType();
		 public static final InteractionType DRAG = new InteractionType();
		 public static final InteractionType CLICK = new InteractionType();
		 public static final InteractionType CLICK_DRAG = new InteractionType();
	 }


  	////////////// Declare Routines //////////////

	/**
	 * Constructor.
	 *
	 */
	 public JCNeedle(JCCircularGauge gauge) {
		// If the gauge has no scale yet, value stays 0.0 rather than the scale's minimum.
		this.gauge = gauge;

		// set the beginning position to be the minimum of the scale
		if (gauge.getScale() != null)
			value = gauge.getScale().getMin();
	 }

	 /**
	  * Public constructor.
	  */
	 public JCNeedle(
		Color fillColor,
		double needleWidth,
		JCCircularGauge gauge,
		InteractionType interactionType,
		boolean visible,
		double length,
		JCNeedleStyle style,
		double value) {
			// This constructor does not consult the scale, so value is used as given even if out
			// of bounds.
			this.needleWidth = needleWidth;
			this.gauge = gauge;
			this.interactionType = interactionType;
			this.length = length;
			this.needleStyle = style;
			this.value = value;

			setForeground(fillColor);
			setVisible(visible);
	}

	 /**
	  * Needs a gauge; the needle asks for the gauge area's size so it can overlay the whole dial.
	  */
	 public Dimension getPreferredSize() {
		// choose the preferred size based on the size of the Scale
		return gauge.getGaugeArea().getPreferredSize();
	 }

	/**
	 * This needle is responsible for painting itself.
	 * Here, we will need to rotate the NeedleStyle which it has specified
	 */
	 public void paint(Graphics g) {
		if (!isVisible()) return;

		// get the scale to which this needle is assigned
		JCCircularScale scale = gauge.getScale();

		// Determine the width and height ratios between the Polygon's
		// rectangular extremes and the diameter and interior
		// diameter of the Scale's arc
		double widthRatio = ((double) scale.getRadius() * length) /
			((double) (needleStyle.getExtrema().x - needleStyle.getExtrema().width));
		// Both ratios map style units to pixels. With radius 100 and length 0.5, the width
		// numerator is 50. The abs below keeps a negative extrema difference from mirroring the
		// shape.
		double heightRatio = ((double) needleWidth) /
			((double) (needleStyle.getExtrema().y - needleStyle.getExtrema().height));

		// get scaled polygon
		Polygon scaledStyle =
			GaugeUtil.scale(needleStyle, Math.abs(widthRatio), Math.abs(heightRatio));

		// get value of needle relative to scale values
		double relativeNeedleValue = value;

		// adjust based on direction
		if (gauge.getScale().getDirection() == JCScale.Direction.CLOCKWISE) {
			// Clockwise scales mirror the value. With min 0 and max 100, a value of 30 is drawn
			// where 70 would be.
			relativeNeedleValue =
				((gauge.getScale().getMax() - value) + gauge.getScale().getMin());
		}

		// determine the number of degrees of rotation
		double angle = GaugeUtil.valueToAngle(relativeNeedleValue,
			scale.getMin(),
			scale.getMax(),
			scale.getStartAngle(),
			scale.getStopAngle()
		);

		// rotate the scaled POlygon
		scaledStyle = GaugeUtil.rotate(scaledStyle, angle);

		// shift the origin of the needle to the center of the scale
		double newX, newY;
		// The style is drawn about its origin, so translating to the arc's centre puts the pivot
		// there; the int cast truncates.
		newX = scale.getGauge().getArcBounds().x + scale.getRadius();
		newY = scale.getGauge().getArcBounds().y + scale.getRadius();

		// A copy is used so the colour and translation don't leak into the caller's Graphics;
		// dispose frees it.
		Graphics backupGraphics = g.create();
		backupGraphics.setColor(getForeground());
		backupGraphics.translate((int)newX, (int)newY);
		backupGraphics.fillPolygon(scaledStyle);

		backupGraphics.dispose();
	}

	/**
	  * Add a ChangeListener
	  */
	 public void addChangeListener(ChangeListener l) {
		changeListeners = JCListenerList.add(changeListeners, l);
	 }

	 /**
	  * Remove a ChangeListener
	  */
	 public void removeChangeListener(ChangeListener l) {
		changeListeners = JCListenerList.remove(changeListeners, l);
	 }

	/**
	 * Send a ChangeEvent to all ChangeListeners
	 * Note: the ChangeEvent does not contain any information about the
	 * change that occurred.
	 */
	public void sendChangeEvent(ChangeEvent e) {
		// Every call passes the same shared changeEvent, which carries only the source.
		for (Enumeration en = JCListenerList.elements(changeListeners); en.hasMoreElements();) {
			((ChangeListener)en.nextElement()).stateChanged(e);
		}
	}

	/**
	 * Get the numeric value that this needle is pointing to on its JCCircularScale
	 */
	public double getValue() {
		return value;
	}

	/**
	 * Set the numeric value that this needle is pointing to on its JCCircularScale.
	 */
	public void setValue(double value) {
		// if the new value does not equal the old value, trigger events
		if (this.value != value) {

			// set the new value
			this.value = value;

			// send Events if enabled
			if (sendEvents)
				sendChangeEvent(changeEvent);

			// redraw
			redraw();
		}
	}

	/**
	 * The length of the needle. 0 - 1.
	 */
	public double getLength() {
		return length;
	}

	/**
	 * The length of the needle. 0 - 1.
	 */
	public void setLength(double length) {
		// No range check; values outside 0 - 1 just scale the needle's drawn length linearly.
		this.length = length;
		redraw();
	}

	/**
	 * The JCCircularGauge that contains this needle.
	 */
	public JCCircularGauge getGauge() {
		return gauge;
	}

	/**
	 * This needle is assigend to a new JCCircularGauge
	 */
	public void setGauge(JCCircularGauge gauge) {
		// No repaint here, unlike the other setters.
		this.gauge = gauge;
	}

	/**
	 * Get the current JCNeedleStyle Shape
	 */
	public JCNeedleStyle getNeedleStyle() {
		return needleStyle;
	}

	/**
	 * Set the current JCNeedleStyle Shape;
	 */
	public void setNeedleStyle(JCNeedleStyle style) {
		this.needleStyle = style;
		redraw();
	}

	/**
	 * Get the interaction type.
	 */
	public InteractionType getInteractionType() {
		return interactionType;
	}

	/**
	 * Set the interaction type.
	 */
	public void setInteractionType(InteractionType interactionType) {
		// Changing the interaction type does not trigger a repaint.
		this.interactionType = interactionType;
	}

	/**
	 * Get the width of the Needle.
	 */
	public double getNeedleWidth() {
		return needleWidth;
	}

	/**
	 * Set the width of the Needle.
	 */
	public void setNeedleWidth(double needleWidth) {
		this.needleWidth = needleWidth;
		redraw();
	}

	/**
	 * Get whether this needle will send events when its value changes.
	 * Defaults to true.
	 */
	public boolean getSendEvents() {
		return sendEvents;
	}

	/**
	 * Set whether this needle will send events when its value changes
	 */
	public void setSendEvents(boolean sendEvents) {
		this.sendEvents = sendEvents;
	}

	/**
	 * Trigger a repaint on this needle.
	 * If the gauge's repaint property is set to false, this call will be ignored.
	 */
	public void redraw() {
		// gauge must be set; nothing is repainted while its repaint flag is off.
		if (gauge.getRepaintEnabled())
			repaint();
	}
}
