package com.klg.jclass.gauge.beans;

import com.klg.jclass.gauge.JCAbstractNeedle;
import com.klg.jclass.gauge.JCAbstractScale;
import com.klg.jclass.gauge.JCIndicatorStyle;
import com.klg.jclass.gauge.JCLinearGauge;
import com.klg.jclass.gauge.JCLinearNeedle;
import com.klg.jclass.gauge.JCLinearScale;
import com.klg.jclass.gauge.JCLinearTick;
import com.klg.jclass.gauge.JCNeedle;
import com.klg.jclass.gauge.JCTick;
import com.klg.jclass.gauge.JCTickStyle;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

public class LinearGauge extends JCLinearGauge implements Serializable
{

    /** Generated serial version ID */
    static final long serialVersionUID = -8534027906548656613L;


    //
    // Each setting is associated with an index into the arrays below.
    //
    
    //
    //	Interaction type
    //
    public static final int INTERACTION_NONE = 0;
    public static final int INTERACTION_DRAG = 1;
    public static final int INTERACTION_CLICK = 2;
    public static final int INTERACTION_CLICK_DRAG = 3;
    /**
     * Indexed by the INTERACTION_ constants, so its length of 4 covers values 0 to 3.
     */
    protected JCAbstractNeedle.InteractionType[] interactionTypes = new JCAbstractNeedle.InteractionType[4];

    //
    //	Tick styles
    //
    public static final int TICK_CIRCLE	= 0;
    public static final int TICK_DIAMOND = 1;
    public static final int TICK_LINE = 2;
    public static final int TICK_RECTANGLE = 3;
    public static final int TICK_REVERSE_TRIANGLE = 4;
    public static final int TICK_TRIANGLE = 5;
    /**
     * Indexed by TICK_ constants 0 to 5. A style not in this table cannot be set through the bean
     * and reads back as TICK_CIRCLE.
     */
    protected JCTickStyle[] tickStyles = new JCTickStyle[6];


    //
    // Needle styles
    //
    public static final int NEEDLE_RECTANGLE = 0;
    public static final int NEEDLE_CIRCLE	= 1;
    public static final int NEEDLE_POINTER = 2;
    public static final int NEEDLE_TAILED_POINTER = 3;
    public static final int NEEDLE_ARROW = 4;
    public static final int NEEDLE_TAILED_ARROW = 5;
    public static final int NEEDLE_TRIANGLE = 6;
    /**
     * Indexed by NEEDLE_ constants 0 to 6. A style not in the table reads back as
     * NEEDLE_RECTANGLE.
     */
    protected JCIndicatorStyle[] needleStyles = new JCIndicatorStyle[7];


    //
    // Direction
    //
    public static final int DIRECTION_BACKWARD = 3;
    public static final int DIRECTION_FORWARD = 2;

    /**
     * Length 4 lets DIRECTION_FORWARD (2) and DIRECTION_BACKWARD (3) be used directly as indices.
     * The constructor leaves entries 0 and 1 null.
     */
    protected JCAbstractScale.Direction[] linearDirections = new JCAbstractScale.Direction[4];



    /**
     * Holds only the listeners added through this class, with this gauge as the event source.
     */
    private PropertyChangeSupport support = new PropertyChangeSupport(this);
    protected String imageURL;
    protected String scaleImageURL;

    public LinearGauge()
    {
	// The tables are filled only after super() returns, so they are still empty while the
	// superclass constructor runs.
	super();

	// Populate the arrays of supported beans properties
	interactionTypes[INTERACTION_NONE] = JCAbstractNeedle.InteractionType.NONE;
	interactionTypes[INTERACTION_DRAG] = JCAbstractNeedle.InteractionType.DRAG;
	interactionTypes[INTERACTION_CLICK] = JCAbstractNeedle.InteractionType.CLICK;
	interactionTypes[INTERACTION_CLICK_DRAG] = JCAbstractNeedle.InteractionType.CLICK_DRAG;

	tickStyles[TICK_CIRCLE] = JCTickStyle.CIRCLE;
	tickStyles[TICK_DIAMOND] = JCTickStyle.DIAMOND;
	tickStyles[TICK_LINE] = JCTickStyle.LINE;
	tickStyles[TICK_RECTANGLE] = JCTickStyle.RECTANGLE;
	tickStyles[TICK_REVERSE_TRIANGLE] = JCTickStyle.REVERSE_TRIANGLE;
	tickStyles[TICK_TRIANGLE] = JCTickStyle.TRIANGLE;

	needleStyles[NEEDLE_RECTANGLE] = JCIndicatorStyle.RECTANGLE;
	needleStyles[NEEDLE_CIRCLE] = JCIndicatorStyle.CIRCLE;
	needleStyles[NEEDLE_POINTER] = JCIndicatorStyle.POINTER;
	needleStyles[NEEDLE_TAILED_POINTER] = JCIndicatorStyle.TAILED_POINTER;
	needleStyles[NEEDLE_ARROW] = JCIndicatorStyle.ARROW;
	needleStyles[NEEDLE_TAILED_ARROW] = JCIndicatorStyle.TAILED_ARROW;
	needleStyles[NEEDLE_TRIANGLE] = JCIndicatorStyle.TRIANGLE;

	linearDirections[DIRECTION_FORWARD] = JCAbstractScale.Direction.FORWARD;
	linearDirections[DIRECTION_BACKWARD] = JCAbstractScale.Direction.BACKWARD;
    }


    public void addPropertyChangeListener(PropertyChangeListener l)
    {
	support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
	support.removePropertyChangeListener(l);
    }


    // Needle properties

    // (needleLength)
    public double getNeedleLength()
    {
	// Each needle accessor works on the first needle only.
	JCNeedle needle = getNeedles().firstElement();
	return needle.getLength();
    }

    public void setNeedleLength(double width)
    {
	JCNeedle needle = getNeedles().firstElement();
	needle.setLength(width);
    }

    // (needleInnerExtent)
    public double getNeedleInnerExtent()
    {
	JCNeedle needle = getNeedles().firstElement();
	return needle.getInnerExtent();
    }

    public void setNeedleInnerExtent(double innerExtent)
    {
	JCNeedle needle = getNeedles().firstElement();
	needle.setInnerExtent(innerExtent);
    }

    // (needleOuterExtent)
    public double getNeedleOuterExtent()
    {
	JCNeedle needle = getNeedles().firstElement();
	return needle.getOuterExtent();
    }

    public void setNeedleOuterExtent(double outerExtent)
    {
	JCNeedle needle = getNeedles().firstElement();
	needle.setOuterExtent(outerExtent);
    }

    // (needleWidth)
    public double getNeedleWidth()
    {
	JCNeedle needle = getNeedles().firstElement();
	return needle.getNeedleWidth();
    }

    public void setNeedleWidth(double width)
    {
	JCNeedle needle = getNeedles().firstElement();
	needle.setNeedleWidth(width);
    }

    // (value)
    public double getNeedleValue()
    {
	JCNeedle needle = getNeedles().firstElement();
	return needle.getValue();
    }

    public void setNeedleValue(double value)
    {
	JCNeedle needle = getNeedles().firstElement();
	// The old value is read before setValue so the event carries both values.
	// PropertyChangeSupport sends nothing when old and new are equal, so setting 5.0 twice fires
	// only once.
	Double oldValue = new Double(needle.getValue());
	needle.setValue(value);
	support.firePropertyChange("needleValue", oldValue, new Double(value));
    }

    // (interactionType)
    public int getNeedleInteractionType()
    {
	JCNeedle needle = getNeedles().firstElement();
	// Converted back to an INTERACTION_ constant; a type missing from the table yields
	// INTERACTION_NONE.
	return getInteractionTypeIndex(needle.getInteractionType());
    }

    public void setNeedleInteractionType(int type)
    {
	JCNeedle needle = getNeedles().firstElement();
	// type indexes interactionTypes directly, so only 0 to 3 are valid. For example, 3 selects
	// CLICK_DRAG and 4 throws ArrayIndexOutOfBoundsException.
	needle.setInteractionType(interactionTypes[type]);
    }

    // (needleStyle)
    public int getNeedleStyle() 
    {
	JCNeedle needle = getNeedles().firstElement();
	return getNeedleStyleIndex(needle.getNeedleStyle());
    }

    public void setNeedleStyle(int style) 
    {
	JCNeedle needle = getNeedles().firstElement();
	// style must be one of the NEEDLE_ constants, 0 to 6. For example, NEEDLE_ARROW (4) selects
	// JCIndicatorStyle.ARROW.
	needle.setNeedleStyle(needleStyles[style]);
    }

    // (color)
    public Color getNeedleColor()
    {
	// The cast needs the first needle to be a JCLinearNeedle; any other type throws
	// ClassCastException.
	JCLinearNeedle needle = (JCLinearNeedle)getNeedles().firstElement();
	return needle.getColor();
    }

    public void setNeedleColor(Color color)
    {
	JCLinearNeedle needle = (JCLinearNeedle)getNeedles().firstElement();
	needle.setColor(color);
    }


    // Scale properties

    public Color getScaleColor()
    {
	// The scale colour is stored as the background of the scale, cast to JCLinearScale.
	return ((JCLinearScale)getScale()).getBackground();
    }

    public void setScaleColor(Color color)
    {
	((JCLinearScale)getScale()).setBackground(color);
    }

    public double getScaleExtent()
    {
	// Reads the same value as getZoomFactor, so scaleExtent and zoomFactor are two bean names for
	// the scale's zoom factor.
	return getScale().getZoomFactor();
    }

    public void setScaleExtent(double extent)
    {
	getScale().setZoomFactor(extent);
    }

    public double getScaleMin()
    {
	return getScale().getMin();
    }

    public void setScaleMin(double min)
    {
	getScale().setMin(min);
	// Among the scale setters, only the minimum setter repaints here.
	repaint();
    }

    public double getScaleMax()
    {
	return getScale().getMax();
    }

    public void setScaleMax(double max)
    {
	getScale().setMax(max);
    }


    // (scaleImageURL)
    public void setScaleImageURL(String url)
    {
  	// Same conversion as setImageURL, applied to the scale image: null, blank, colon-less or
  	// rejected text gives a null image, while the trimmed text is kept.
  	url = (url == null) ? "" : url.trim();
	this.scaleImageURL = url;

	URL tempURL = null;
	if (url.length() > 0 &&
	    (url.indexOf(':') > -1))
	    {
		try
		    {
			tempURL = new URL(url);
		    }
		catch (MalformedURLException e)
		    {
			// Just do nothing -- it will get set to null.
		    }
	    }
	// This setter reaches the scale through the scale field cast to JCAbstractScale, while the
	// other scale setters call getScale().
	if (tempURL != null)
	    ((JCAbstractScale)scale).setImage(tempURL);
	else
	    ((JCAbstractScale)scale).setImage((Image)null);
    }

    public String getScaleImageURL() 
    {	
	return this.scaleImageURL;
    }

    public void setScaleImageScaled(boolean scaleImage)
    {
	((JCAbstractScale)scale).setImageScaled(scaleImage);
    }

    public boolean isScaleImageScaled()
    {
	return ((JCAbstractScale)scale).isImageScaled();
    }


    // Tick properties

    // (automatic)
    public boolean getAutoTickGeneration()
    {
	// Every tick accessor works on the first tick only.
	JCTick tick = getTicks().firstElement();
	return tick.getAutomatic();
    }

    public void setAutoTickGeneration(boolean b)
    {
	JCTick tick = getTicks().firstElement();
	tick.setAutomatic(b);
    }

    // (startValue)
    public double getTickStartValue()
    {
	JCTick tick = getTicks().firstElement();
	return tick.getStartValue();
    }

    public void setTickStartValue(double value)
    {
	JCTick tick = getTicks().firstElement();
	tick.setStartValue(value);
    }

    // (stopValue)
    public double getTickStopValue()
    {
	JCTick tick = getTicks().firstElement();
	return tick.getStopValue();
    }

    public void setTickStopValue(double value)
    {
	JCTick tick = getTicks().firstElement();
	tick.setStopValue(value);
    }

    // (incrementValue)
    public double getTickIncrement()
    {
	JCTick tick = getTicks().firstElement();
	return tick.getIncrementValue();
    }

    public void setTickIncrement(double value)
    {
	JCTick tick = getTicks().firstElement();
	tick.setIncrementValue(value);
    }

    // (drawLabels)
    public boolean getDrawTickLabels()
    {
	JCTick tick = getTicks().firstElement();
	return tick.getDrawLabels();
    }

    public void setDrawTickLabels(boolean b)
    {
	JCTick tick = getTicks().firstElement();
	tick.setDrawLabels(b);
    }

    // (drawTicks)
    public boolean getDrawTickMarks()
    {
	JCTick tick = getTicks().firstElement();
	return tick.getDrawTicks();
    }

    public void setDrawTickMarks(boolean b)
    {
	JCTick tick = getTicks().firstElement();
	tick.setDrawTicks(b);
    }

    // (tickWidth)
    public double getTickWidth()
    {
	JCTick tick = getTicks().firstElement();
	return tick.getTickWidth();
    }

    public void setTickWidth(double width)
    {
	JCTick tick = getTicks().firstElement();
	tick.setTickWidth(width);
    }

    // (innerExtent)
    public double getTickInnerExtent()
    {
	JCTick tick = getTicks().firstElement();
	return tick.getInnerExtent();
    }

    public void setTickInnerExtent(double extent)
    {
	JCTick tick = getTicks().firstElement();
	tick.setInnerExtent(extent);
    }

    // (outerExtent)
    public double getTickOuterExtent()
    {
	JCTick tick = getTicks().firstElement();
	return tick.getOuterExtent();
    }

    public void setTickOuterExtent(double extent)
    {
	JCTick tick = getTicks().firstElement();
	tick.setOuterExtent(extent);
    }

    // (tickStyle)
    public int getTickStyle() 
    {
	JCTick tick = getTicks().firstElement();
	// Converted back to a TICK_ constant; an unlisted style returns TICK_CIRCLE (0).
	return getTickStyleIndex(tick.getTickStyle());
    }

    public void setTickStyle(int style) 
    {
	JCTick tick = getTicks().firstElement();
	// style indexes tickStyles, so values outside 0 to 5 throw ArrayIndexOutOfBoundsException.
	tick.setTickStyle(tickStyles[style]);
    }

    // (labelExtent)
    public double getTickLabelExtent()
    {
	JCTick tick = getTicks().firstElement();
	return tick.getLabelExtent();
    }

    public void setTickLabelExtent(double extent)
    {
	JCTick tick = getTicks().firstElement();
	tick.setLabelExtent(extent);
    }

    // (font)
    public Font getTickFont() 
    {
	JCTick tick = getTicks().firstElement();
	// The font accessors cast the first tick to JCLinearTick; a tick of another type throws
	// ClassCastException.
	return ((JCLinearTick)tick).getFont();
    }

    public void setTickFont(Font font) 
    {
	JCTick tick = getTicks().firstElement();
	((JCLinearTick)tick).setFont(font);
    }

    // (fontColor)
    public Color getTickFontColor() 
    {
	JCTick tick = getTicks().firstElement();
	return tick.getFontColor();
    }

    public void setTickFontColor(Color color) 
    {
	JCTick tick = getTicks().firstElement();
	tick.setFontColor(color);
    }

    // (tickColor)
    public Color getTickColor() 
    {
	JCTick tick = getTicks().firstElement();
	return tick.getTickColor();
    }

    public void setTickColor(Color color) 
    {
	JCTick tick = getTicks().firstElement();
	tick.setTickColor(color);
    }

    // (precisionUseDefault)
    public boolean getPrecisionUseDefault()
    {
	JCTick tick = getTicks().firstElement();
	return tick.getPrecisionUseDefault();
    }

    public void setPrecisionUseDefault(boolean b)
    {
	JCTick tick = getTicks().firstElement();
	tick.setPrecisionUseDefault(b);
    }

    // (precision)
    public int getPrecision()
    {
	JCTick tick = getTicks().firstElement();
	return tick.getPrecision();
    }

    public void setPrecision(int precision)
    {
	JCTick tick = getTicks().firstElement();
	tick.setPrecision(precision);
    }

    //
    // Direction
    //
    public int getDirection() 
    {
	// Maps the scale direction back through linearDirections. FORWARD gives 2, BACKWARD gives 3,
	// and any other value gives 0.
	return getDirectionIndex(getScale().getDirection());
    }

    public void setDirection(int direction) 
    {
	// Only 2 and 3 name a direction. Values 0 and 1 hand the scale the null table entries, and
	// values above 3 throw ArrayIndexOutOfBoundsException.
	getScale().setDirection(linearDirections[direction]);
    }

    public double getZoomFactor() 
    {
	return getScale().getZoomFactor();
    }

    public void setZoomFactor(double zoomFactor) 
    {
	getScale().setZoomFactor(zoomFactor);
    }


//
// Converters from library values to array indices; 0 when not found
//

    public int getInteractionTypeIndex(JCAbstractNeedle.InteractionType type) 
    {
	// Compares by reference against the constants stored in the table. The first match wins, and a
	// miss falls back to INTERACTION_NONE, so an unlisted type reads as 0.
	for (int i = 0; i < interactionTypes.length; i++)
	    {
		if (interactionTypes[i] == type)
		    {
			return i;
		    }
	    }
	return INTERACTION_NONE;
    }

    public int getTickStyleIndex(JCTickStyle style) 
    {
	// For example, JCTickStyle.LINE is found at i = 2 and returned, which matches TICK_LINE.
	for (int i = 0; i < tickStyles.length; i++)
	    {
		if (tickStyles[i] == style)
		    {
			return i;
		    }
	    }
	return TICK_CIRCLE;
    }

    public int getNeedleStyleIndex(JCIndicatorStyle style) 
    {
	// For example, JCIndicatorStyle.TRIANGLE is found at i = 6, which is NEEDLE_TRIANGLE. Anything
	// unlisted reads as NEEDLE_RECTANGLE.
	for (int i = 0; i < needleStyles.length; i++)
	    {
		if (needleStyles[i] == style)
		    {
			return i;
		    }
	    }
	return NEEDLE_RECTANGLE;
    }

    public int getDirectionIndex(JCAbstractScale.Direction direction) 
    {
	// Entries 0 and 1 are null, so a null direction also stops at i = 0 and returns 0.
	for (int i = 0; i < linearDirections.length; i++)
	    {
		if (linearDirections[i] == direction)
		    {
			return i;
		    }
	    }
	return 0;
    }

    public void setImageURL(String url)
    {
  	// The same conversion as the other URL setters, applied to the gauge's own image through
  	// setImage.
  	url = (url == null) ? "" : url.trim();
	this.imageURL = url;
	URL tempURL = null;
	if (url.length() > 0 &&
	    (url.indexOf(':') > -1))
	    {
		try
		    {
			tempURL = new URL(url);
		    }
		catch (MalformedURLException e)
		    {
			// Just do nothing -- it will get set to null.
		    }
	    }
	if (tempURL != null)
	    setImage(tempURL);
	else
	    setImage((Image)null);
    }

    public String getImageURL() 
    {	
	return this.imageURL;
    }
}
