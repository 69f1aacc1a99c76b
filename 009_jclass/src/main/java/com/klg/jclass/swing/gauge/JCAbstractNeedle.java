/*
 * Adds change notification and user interaction settings to the indicator base for needles.
 * Listeners are kept in a list and told about value changes through one reused ChangeEvent.
 * setValue clamps the value and, when it differs, notifies listeners before redrawing. Length,
 * needle style and needle width are other names for the outer extent, indicator style and
 * indicator width.
 */
package com.klg.jclass.swing.gauge;

import com.klg.jclass.util.JCListenerList;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class JCAbstractNeedle
	extends JCAbstractIndicator
	implements JCNeedle
{
	static final long serialVersionUID = 3489006543322509139L;
	
	/**
	 * Constants are compared by identity, so serialization writes a numeric code and readResolve
	 * swaps the read object for the matching shared constant, which keeps == checks working after
	 * deserialization.
	 */
	public static class InteractionType implements Serializable {
		private InteractionType() {}
		public static final InteractionType NONE = new InteractionType();
		public static final InteractionType DRAG = new InteractionType();
		public static final InteractionType CLICK = new InteractionType();
		public static final InteractionType CLICK_DRAG = new InteractionType();

		/**
		 * Which constant was read back; 0 when the stream did not record it.
		 */
		private transient int code;

		private void writeObject(ObjectOutputStream out) throws IOException {
			out.defaultWriteObject();
			// Any instance other than DRAG, CLICK or CLICK_DRAG writes 1, so it reads back as
			// NONE.
			out.writeInt(this == DRAG ? 2 : this == CLICK ? 3 : this == CLICK_DRAG ? 4 : 1);
		}

		private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
			in.defaultReadObject();
			try {
				code = in.readInt();
			} catch (EOFException e) {
				// A stream that ends before the code leaves it at 0, which readResolve treats as
				// unknown.
				code = 0;
			}
		}

		private Object readResolve() {
			switch (code) {
			case 1: return NONE;
			case 2: return DRAG;
			case 3: return CLICK;
			case 4: return CLICK_DRAG;
			// For code 0 or an unexpected code, the freshly read object is kept, and it equals
			// none of the four constants.
			default: return this;
			}
		}
	}

	/**
	 * Starts null; add and remove return the list to store, so the result must always be
	 * reassigned.
	 */
	protected JCListenerList changeListeners = null;
	/**
	 * Created once with this needle as its source and reused for every notification.
	 */
	protected ChangeEvent changeEvent = new ChangeEvent(this);
	protected boolean sendEvents = true;
	protected InteractionType interactionType = InteractionType.NONE; 

	public JCAbstractNeedle(JCScale scale) {
		super(scale);
		value = scale.getMin();
		// Needles default to the arrow style, replacing the base class's rectangle default.
		indicatorStyle = JCIndicatorStyle.ARROW;
	}


    public JCAbstractNeedle(Color foreground,
									double needleWidth,
									JCScale scale,
									boolean visible,
									double inner_extent,
									double outer_extent,
									JCIndicatorStyle needleStyle,
									double value)
	{

		super(foreground, needleWidth, scale,visible,inner_extent,outer_extent,needleStyle,value);
	}

    public JCAbstractNeedle(Color foreground,
									double indicatorWidth,
									JCScale scale,
									InteractionType interactionType,
									boolean visible,
									double length,
									JCIndicatorStyle needleStyle,
									double value)
	{

		// This form fixes the inner extent at 0, so the given length becomes the outer extent.
		super(foreground, indicatorWidth, scale,visible,0,length,needleStyle,value);
		this.interactionType = interactionType;
	}

	/**
	 * Returns the preferred size of the gauge area.
	 */
     public Dimension getPreferredSize() { return scale.getGauge().getGaugeArea().getPreferredSize(); }
	
	public abstract void paint(Graphics g);

    public void addChangeListener(ChangeListener l)
    {
	changeListeners = JCListenerList.add(changeListeners, l);
    }

    public void removeChangeListener(ChangeListener l)
    {
		changeListeners = JCListenerList.remove(changeListeners, l);
    }

    public void sendChangeEvent(ChangeEvent ev)
    {
    	// Listeners are called one after another on the caller's thread; a listener that throws
    	// stops the rest.
    	Enumeration e = JCListenerList.elements(changeListeners);
    	while (e.hasMoreElements())
    	{
    		((ChangeListener)e.nextElement()).stateChanged(ev);
    	}
    }

    public void setValue(double value)
    {
		// clamp the value
    	value =  GaugeUtil.clamp(value, scale.getMin(), scale.getMax());
	
    	// if the value changed, send a change event and redraw
    	if (this.value != value) {
    		this.value = value;
	    
    		// With sendEvents off, the value still changes and the needle still redraws; only the
    		// listeners are skipped.
    		if (sendEvents) {
    			sendChangeEvent(changeEvent);
    		}
	    
			redraw();
    	}
    }
    
    public double getLength()
    {
	return outer_extent;
    }
    
    public void setLength(double length)
    {
	setOuterExtent(length);
    }
    
    public JCIndicatorStyle getNeedleStyle()
    {
	return indicatorStyle;
    }

    public void setNeedleStyle(JCIndicatorStyle needleStyle)
    {
	indicatorStyle = needleStyle;
	redraw();
    }

    public double getNeedleWidth()
    {
	return getIndicatorWidth();
    }

    public void setNeedleWidth(double needleWidth)
    {
	setIndicatorWidth(needleWidth);
    }

    public InteractionType getInteractionType()
    {
    	return interactionType;
    }

    public void setInteractionType(InteractionType interactionType)
    {
    	// Only the field changes; no redraw is requested.
    	this.interactionType = interactionType;
    }

	public boolean getSendEvents() {
		return sendEvents;
	}

	public void setSendEvents(boolean sendEvents) {
		this.sendEvents = sendEvents;
	}
}
