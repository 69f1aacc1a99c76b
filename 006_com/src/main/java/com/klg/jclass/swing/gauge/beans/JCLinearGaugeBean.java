package com.klg.jclass.swing.gauge.beans;

import com.klg.jclass.swing.gauge.JCAbstractNeedle;
import com.klg.jclass.swing.gauge.JCAbstractScale;
import com.klg.jclass.swing.gauge.JCIndicatorStyle;
import com.klg.jclass.swing.gauge.JCLinearGauge;
import com.klg.jclass.swing.gauge.JCLinearNeedle;
import com.klg.jclass.swing.gauge.JCLinearScale;
import com.klg.jclass.swing.gauge.JCLinearTick;
import com.klg.jclass.swing.gauge.JCNeedle;
import com.klg.jclass.swing.gauge.JCTick;
import com.klg.jclass.swing.gauge.JCTickStyle;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Convenience class to allow easier BeanBox customization of a JCLinearGauge.
 * JavaBean wrapper for the JCLinearGauge class.
 */
public class JCLinearGaugeBean extends JCLinearGauge implements Serializable
{    
    /**
     * The value is fixed so that serialized beans stay readable after compatible changes to the
     * class.
     */
    static final long serialVersionUID = -8534027906548656613L;

    public static final int INTERACTION_NONE = 0;
    public static final int INTERACTION_DRAG = 1;
    public static final int INTERACTION_CLICK = 2;
    public static final int INTERACTION_CLICK_DRAG = 3;  
    /**
     * This table maps the INTERACTION_ int constants to needle interaction types. Each constant
     * must equal the slot the constructor stores its type in, because setters index by the int and
     * getters search the table by identity.
     */
    protected JCAbstractNeedle.InteractionType[] interactionTypes
    = new JCAbstractNeedle.InteractionType[4];
    
    public static final int TICK_CIRCLE = 0;
    public static final int TICK_DIAMOND = 1;
    public static final int TICK_LINE = 2;
    public static final int TICK_RECTANGLE = 3;
    public static final int TICK_REVERSE_TRIANGLE = 4;
    public static final int TICK_TRIANGLE = 5;
    /**
     * Slot order must match the TICK_ constants. TICK_LINE is 2, for example, so tickStyles[2]
     * must hold JCTickStyle.LINE.
     */
    protected JCTickStyle[] tickStyles = new JCTickStyle[6];
    
    public static final int NEEDLE_RECTANGLE = 0;
    public static final int NEEDLE_CIRCLE = 1;
    public static final int NEEDLE_POINTER = 2;
    public static final int NEEDLE_TAILED_POINTER = 3;
    public static final int NEEDLE_ARROW = 4;
    public static final int NEEDLE_TAILED_ARROW = 5;
    public static final int NEEDLE_TRIANGLE = 6;
    /**
     * Slot order must match the NEEDLE_ constants, from NEEDLE_RECTANGLE at 0 to NEEDLE_TRIANGLE
     * at 6.
     */
    protected JCIndicatorStyle[] needleStyles = new JCIndicatorStyle[7];     
    
    public static final int DIRECTION_BACKWARD = 0;
    public static final int DIRECTION_FORWARD = 1;
    protected JCAbstractScale.Direction[] linearDirections
    = new JCAbstractScale.Direction[4];

    
    /**
     * Field initializers run only after super() returns, so support is still null while the
     * superclass constructor executes. Any listener registration reached from that constructor
     * would throw a NullPointerException.
     */
    private PropertyChangeSupport support = new PropertyChangeSupport(this);

    public JCLinearGaugeBean()
    {
        // The gauge is fully built by super() before any lookup table below is filled, so nothing
        // that runs during the superclass constructor can rely on these tables.
        super();
        // The slots are filled in the same order as the INTERACTION_ constants, so index 3 is
        // CLICK_DRAG just as INTERACTION_CLICK_DRAG is 3.
        interactionTypes[0] = JCAbstractNeedle.InteractionType.NONE;
        interactionTypes[1] = JCAbstractNeedle.InteractionType.DRAG;
        interactionTypes[2] = JCAbstractNeedle.InteractionType.CLICK;
        interactionTypes[3] = JCAbstractNeedle.InteractionType.CLICK_DRAG; 
        
        // The slots are filled in the same order as the TICK_ constants, so they stay in step with
        // getTickStyleIndex.
        tickStyles[0] = JCTickStyle.CIRCLE;
        tickStyles[1] = JCTickStyle.DIAMOND;
        tickStyles[2] = JCTickStyle.LINE;
        tickStyles[3] = JCTickStyle.RECTANGLE;
        tickStyles[4] = JCTickStyle.REVERSE_TRIANGLE;
        tickStyles[5] = JCTickStyle.TRIANGLE;
        
        // The slots are filled in the same order as the NEEDLE_ constants, so they stay in step
        // with getNeedleStyleIndex.
        needleStyles[0] = JCIndicatorStyle.RECTANGLE;
        needleStyles[1] = JCIndicatorStyle.CIRCLE;
        needleStyles[2] = JCIndicatorStyle.POINTER;
        needleStyles[3] = JCIndicatorStyle.TAILED_POINTER;
        needleStyles[4] = JCIndicatorStyle.ARROW;
        needleStyles[5] = JCIndicatorStyle.TAILED_ARROW;
        needleStyles[6] = JCIndicatorStyle.TRIANGLE;
        
        linearDirections[0] = JCAbstractScale.Direction.BACKWARD;
        linearDirections[1] = JCAbstractScale.Direction.FORWARD;
        linearDirections[2] = JCAbstractScale.Direction.FORWARD;
        linearDirections[3] = JCAbstractScale.Direction.BACKWARD;        
    }

    /**
     * Listeners added here hear the inherited bound properties of the component as well as what
     * this class fires through its own support, which is the "needleValue" change in setNeedleValue.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        super.addPropertyChangeListener(l);
        support.addPropertyChangeListener(l);
    }
    
    @Override
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        super.removePropertyChangeListener(l);
        support.removePropertyChangeListener(l);
    }
    
    
    /**
     * Gets the length of the needle.
     */
    public double getNeedleLength()
    {
        // Every needle accessor works on the first needle only. With no needles, firstElement
        // throws NoSuchElementException. A first element that is not a JCNeedle fails the cast
        // with ClassCastException.
        JCNeedle needle = (JCNeedle) getNeedles().firstElement();
        return needle.getLength();
    }
    
    /**
     * Sets the length of the needle.
     */
    public void setNeedleLength(double width)
    {
        JCNeedle needle = (JCNeedle) getNeedles().firstElement();
        needle.setLength(width);
    }
    
    /**
     * Gets the inner extent of the needle.
     */
    public double getNeedleInnerExtent() 
    {
        JCNeedle needle = (JCNeedle) getNeedles().firstElement();
        return needle.getInnerExtent();
    }
    
    /**
     * Sets the inner extent of the needle.
     */
    public void setNeedleInnerExtent(double innerExtent) 
    {
        JCNeedle needle = (JCNeedle) getNeedles().firstElement();
        needle.setInnerExtent(innerExtent);
    }
    
    /**
     * Gets the outer extent of the needle.
     */
    public double getNeedleOuterExtent() 
    {
        JCNeedle needle = (JCNeedle) getNeedles().firstElement();
        return needle.getOuterExtent();
    }
    
    /**
     * Sets the outer extent of the needle.
     */
    public void setNeedleOuterExtent(double outerExtent) 
    {
        JCNeedle needle = (JCNeedle) getNeedles().firstElement();
        needle.setOuterExtent(outerExtent);
    }    
    
    /**
     * Gets the width of the needle.
     */
    public double getNeedleWidth() 
    {
        JCNeedle needle = (JCNeedle) getNeedles().firstElement();
        return needle.getNeedleWidth();
    }
    
    /**
     * Sets the width of the needle.
     */
    public void setNeedleWidth(double width) 
    {
        JCNeedle needle = (JCNeedle) getNeedles().firstElement();
        needle.setNeedleWidth(width);
    }    

    /**
     * Gets the current value of the needle.
     */
    public double getNeedleValue()
    {
        JCNeedle needle = (JCNeedle) getNeedles().firstElement();
        return needle.getValue();
    }
    
    /**
     * Sets the needle value.
     */    
    public void setNeedleValue(double value)
    {
        JCNeedle needle = (JCNeedle) getNeedles().firstElement();
        // The old value is captured before setValue so the event carries the real before and after
        // pair. PropertyChangeSupport skips the event when both are equal, so setting 5.0 on a
        // needle already at 5.0 notifies nobody.
        Double oldValue = new Double(needle.getValue());
        needle.setValue(value);
        // The new value reported is the argument passed in, not a fresh read of the needle. If the
        // needle ends up holding something else, listeners still see the requested number.
        support.firePropertyChange("needleValue", oldValue, new Double(value));
    }
    
    /**
     * Gets the current interaction type of the needle.
     */    
    public int getNeedleInteractionType()
    {
        JCNeedle needle = (JCNeedle) getNeedles().firstElement();
        return getInteractionTypeIndex(needle.getInteractionType());
    }
    
    /**
     * Sets the interaction type of the needle.
     */    
    public void setNeedleInteractionType(int type)
    {
        JCNeedle needle = (JCNeedle) getNeedles().firstElement(); 
        // The int is used directly as an array index. A value outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException before the needle is changed.
        needle.setInteractionType(interactionTypes[type]);
    }
    
    /**
     * Gets the style of the needle.
     */    
    public int getNeedleStyle()
    {
        JCNeedle needle = (JCNeedle) getNeedles().firstElement();
        return getNeedleStyleIndex(needle.getNeedleStyle());
    }
    
    /**
     * Sets the style of the needle.
     */    
    public void setNeedleStyle(int style)
    {        
        JCNeedle needle = (JCNeedle) getNeedles().firstElement();
        // Valid styles are 0 to 6. Anything else throws ArrayIndexOutOfBoundsException before the
        // needle is touched.
        needle.setNeedleStyle(needleStyles[style]);
    }
    
    /**
     * Gets the color of the needle.
     */    
    public Color getNeedleColor()
    {
        // This pair needs the first needle to be a JCLinearNeedle, which is a narrower type than
        // the other needle accessors require.
        JCLinearNeedle needle = (JCLinearNeedle) getNeedles().firstElement();
        return needle.getForeground();
    }
    
    /**
     * Sets the color of the needle.
     */    
    public void setNeedleColor(Color color)
    {
        JCLinearNeedle needle = (JCLinearNeedle) getNeedles().firstElement();
        needle.setForeground(color);
    }
    
    /**
     * Gets the color of the scale.  This color is used to draw the other
     * elements of the scale.  (ticks, etc.).
     */
    public Color getScaleColor()
    {
        // The cast to JCLinearScale means this works only while the gauge holds a linear scale.
        return ((JCLinearScale)getScale()).getForeground();
    }
    
    /**
     * Sets the color of the scale.  This color will be used to draw other
     * elements of the scale.  (Ticks, etc.).
     */
    public void setScaleColor(Color color)
    {
        ((JCLinearScale)getScale()).setForeground(color);
    }
        
    /**
     * Gets the percentage of the widget's graph panel to use for scale zoom.
     * A value of 100% makes the scale as large as the graph panel height/width
     * (for linear gauges) or diameter (for radial gauges). A value of 50% will
     * make the scale only half as large, and 200% will make the scale attempt
     * to be twice as large as the graph panel.
     */
    public double getScaleExtent()
    {
        // This reads the same scale setting as getZoomFactor; scaleExtent and zoomFactor are two
        // property names for one value.
        return getScale().getZoomFactor();
    }
    
    /**
     * Sets the percentage of the widget's graph panel to use for scale zoom.
     * A value of 100% makes the scale as large as the graph panel height/width
     * (for linear gauges) or diameter (for radial gauges). A value of 50% will
     * make the scale only half as large, and 200% will make the scale attempt
     * to be twice as large as the graph panel.
     */
    public void setScaleExtent(double extent)
    {
        // This writes the same scale setting as setZoomFactor, so a change made through either
        // property shows up in both.
        getScale().setZoomFactor(extent);
    }
        
    /**
     * Gets the value associated with the beginning (lowest value) of the 
     * scale.
     */    
    public double getScaleMin()
    {
        return getScale().getMin();
    }
    
    /**
     * Sets the value associated with the beginning (lowest value) of the 
     * scale.
     */    
    public void setScaleMin(double min)
    {
        getScale().setMin(min);
        repaint();
    }
    
    /**
     * Gets the value associated with the end (highest value) of the scale.
     */    
    public double getScaleMax()
    {
        return getScale().getMax();
    }
    
    /**
     * Sets the value associated with the end (highest value) of the scale.
     */    
    public void setScaleMax(double max)
    {
        getScale().setMax(max);
    }
    
    /**
     * Gets whether ticks are automatically generated and positioned based on
     * the scale's "min" and "max" values.
     */
    public boolean getAutoTickGeneration()
    {
        // Every tick accessor works on the first tick only, and an empty tick list throws
        // NoSuchElementException.
        JCTick tick = (JCTick) getTicks().firstElement();
        return tick.getAutomatic();        
    }    
    
    /**
     * Sets whether ticks are automatically generated and positioned based on
     * the scale's "min" and "max" values.
     */    
    public void setAutoTickGeneration(boolean b)
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        tick.setAutomatic(b);         
    }
    
    /**
     * Gets the beginning, lowest value, for the tick.
     */    
    public double getTickStartValue()
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        return tick.getStartValue();         
    }
    
    /**
     * Sets the beginning, lowest value, for the tick.
     */        
    public void setTickStartValue(double value)
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        tick.setStartValue(value);         
    }
    
    /**
     * Gets the end, highest value, in this tick, normally the end of the scale.
     */    
    public double getTickStopValue()
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        return tick.getStopValue();         
    }
    
    
    /**
     * Sets the end, highest value, in this tick, normally the end of the scale.
     */        
    public void setTickStopValue(double value)
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        tick.setStopValue(value);         
    }
    
    /**
     * Gets the increment, or distance, between the tick marks along the scale.
     */    
    public double getTickIncrement()
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        return tick.getIncrementValue();         
    }

    /**
     * Sets the increment, or distance, between the tick marks along the scale.
     */        
    public void setTickIncrement(double value)
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        tick.setIncrementValue(value);         
    }    
    
    /**
     * Gets if the tick labels should be drawn along the scale.
     */        
    public boolean getDrawTickLabels()
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        return tick.getDrawLabels();
    }  
    
    /**
     * Sets if the tick labels should be drawn along the scale.
     */        
    public void setDrawTickLabels(boolean b)
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        tick.setDrawLabels(b);
    }    
    
    /**
     * Gets if the tick marks should be drawn along the scale.
     */        
    public boolean getDrawTickMarks()
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        return tick.getDrawTicks();
    }
    
    /**
     * Sets if the tick marks should be drawn along the scale.
     */            
    public void setDrawTickMarks(boolean b)
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        tick.setDrawTicks(b);
    }
    
    /**
     * Gets the width of the tick.
     */        
    public double getTickWidth()
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        return tick.getTickWidth();
    }
    
    /**
     * Sets the width of the tick.
     */        
    public void setTickWidth(double width)
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        tick.setTickWidth(width);        
    }

    /**
     * Gets the inner extent of the tick.
     * 0 indicates that the tick will be placed entirely on the inside of the 
     * scale.
     * Values between 0 and 1 indicate that the tick will be placed partly
     * on the inside and partly on the outside of the scale.
     * 1 indicates that the tick will be placed entirely on the outside of the 
     * scale.
     */
    public double getTickInnerExtent()
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        return tick.getInnerExtent();
    }
    
    /**
     * Set the inner extent of the tick.
     * 0 indicates that the tick will be placed entirely on the inside of the 
     * scale.
     * Values between 0 and 1 indicate that the tick will be placed partly
     * on the inside and partly on the outside of the scale.
     * 1 indicates that the tick will be placed entirely on the outside of the 
     * scale.
     */    
    public void setTickInnerExtent(double extent)
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        tick.setInnerExtent(extent);        
    }    
    
    /**
     * Gets the outer extent of the tick.
     * 0 indicates that the tick will be placed entirely on the inside of the 
     * scale.
     * Values between 0 and 1 indicate that the tick will be placed partly
     * on the inside and partly on the outside of the scale.
     * 1 indicates that the tick will be placed entirely on the outside of the 
     * scale.
     */    
    public double getTickOuterExtent()
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        return tick.getOuterExtent();
    }

    /**
     * Set the outer extent of the tick.
     * 0 indicates that the tick will be placed entirely on the inside of the 
     * scale.
     * Values between 0 and 1 indicate that the tick will be placed partly
     * on the inside and partly on the outside of the scale.
     * 1 indicates that the tick will be placed entirely on the outside of the 
     * scale.
     */    
    public void setTickOuterExtent(double extent)
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        tick.setOuterExtent(extent);
    }
    
    /**
     * Gets the tick style. (Circle, diamond, line, rectangle, reverse
     * triangle, and triangle).
     */
    public int getTickStyle()
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        return getTickStyleIndex(tick.getTickStyle());        
    }
    
    /**
     * Sets the tick style. (Circle, diamond, line, rectangle, reverse
     * triangle, and triangle).
     */    
    public void setTickStyle(int style)
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        // Valid styles are 0 to 5. Anything else throws ArrayIndexOutOfBoundsException before the
        // tick is touched.
        tick.setTickStyle(tickStyles[style]);
    }
    
    /**
     * Gets the height of the tick labels, in pixels.
     */        
    public double getTickLabelExtent()
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        return tick.getLabelExtent();
    }
    
    
    /**
     * Sets the height of the tick labels, in pixels.
     */            
    public void setTickLabelExtent(double extent)
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        tick.setLabelExtent(extent);
    }

    /**
     * Gets the font that the tick labels should be drawn in.
     */    
    public Font getTickFont()
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        // Font access needs the first tick to be a JCLinearTick; any other JCTick type fails here
        // with ClassCastException.
        return ((JCLinearTick)tick).getFont(); 
    }

    /**
     * Sets the font that the tick labels should be drawn in.
     */    
    public void setTickFont(Font font)
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        ((JCLinearTick)tick).setFont(font);
    }
    
    /**
     * Gets the color of the font that the tick labels should be drawn in.
     */        
    public Color getTickFontColor()
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        return tick.getFontColor();
    }
    
    /**
     * Sets the color of the font that the tick labels should be drawn in.
     */            
    public void setTickFontColor(Color color)
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        tick.setFontColor(color);
    }
    
    /**
     * Gets the color of the tick marks and the tick labels should be drawn in.
     */            
    public Color getTickColor()
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        return tick.getTickColor();
    }
    
    
    /**
     * Sets the color of the tick marks and the tick labels should be drawn in.
     */      
    public void setTickColor(Color color)
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        tick.setTickColor(color);
    }
    
    /**
     * Returns true if the precision of the tick labels should be determined
     * automatically by the default logic, false if the precision should be 
     * set to the value returned by getPrecision(). Note that if the 
     * precision is set to automatic, setting a different precision will have 
     * no effect.
     */    
    public boolean getPrecisionUseDefault()
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        return tick.getPrecisionUseDefault();
    }
    /**
     * Set to true if the precision of the tick labels should be determined
     * automatically by the default logic, false if the precision should be 
     * set to the value returned by getPrecision(). Note that if the 
     * precision is set to automatic, setting a different precision will have 
     * no effect.
     */    
    public void setPrecisionUseDefault(boolean b)
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        tick.setPrecisionUseDefault(b);        
    }

    /**
     * Gets the precision of the tick labels, if not automatic (not using
     * default logic).
     */    
    public int getPrecision()
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        return tick.getPrecision();        
    }    
    
    /**
     * Sets the precision of the tick labels, if not automatic (not using
     * default logic).
     */    
    public void setPrecision(int precision)
    {
        JCTick tick = (JCTick) getTicks().firstElement();
        tick.setPrecision(precision);
    }

    // Scale
    /**
     * Gets the direction of the scale, as an index into linearDirections.
     */    
    public int getDirection()
    {
        return getDirectionIndex(getScale().getDirection());
    }        
    
    /**
     * Sets the direction of the scale from an index into linearDirections.
     */    
    public void setDirection(int direction)
    {
        getScale().setDirection(linearDirections[direction]);
    }       
    
    /**
     * Gets the zoom factor, which is a percentage of the scale's graph 
     * panel area.
     */    
    public double getZoomFactor()
    {
        return getScale().getZoomFactor();
    }
    
    /**
     * Sets the zoom factor, which is a percentage of the scale's graph 
     * panel area.
     */    
    public void setZoomFactor(double zoomFactor)
    {
        getScale().setZoomFactor(zoomFactor);
    }

    
    //  Helper methods
    public int getInteractionTypeIndex(JCAbstractNeedle.InteractionType type)
    {
        // The reverse lookup compares by reference identity. A type not in the table, including
        // null, maps to INTERACTION_NONE, so reading it back and writing it again replaces it with
        // NONE.
        for (int i = 0; i < interactionTypes.length; i++)
        {
            if (interactionTypes[i] == type)
                return i;
        }
        return INTERACTION_NONE;
    }
    
    /**
     * A style not in the table, including null, reads as TICK_CIRCLE. A get followed by a set
     * therefore turns an unlisted style into CIRCLE.
     */
    public int getTickStyleIndex(JCTickStyle style)
    {
        for (int i = 0; i < tickStyles.length; i++)
        {
            if (tickStyles[i] == style)
                return i;
        }
        return TICK_CIRCLE;
    }

    /**
     * An unlisted or null style reads as NEEDLE_RECTANGLE. A get followed by a set therefore turns
     * it into RECTANGLE.
     */
    public int getNeedleStyleIndex(JCIndicatorStyle style)
    {
        for (int i = 0; i < needleStyles.length; i++)
        {
            if (needleStyles[i] == style)
                return i;
        }
        return NEEDLE_RECTANGLE;
    }
    
    public int getDirectionIndex(JCAbstractScale.Direction direction)
    {
        for (int i = 0; i < linearDirections.length; i++)
        {
            if (linearDirections[i] == direction)
                return i;
        }
        return DIRECTION_BACKWARD;
    }    
}
