package com.klg.jclass.swing.gauge.beans;

import com.klg.jclass.swing.gauge.JCAbstractNeedle;
import com.klg.jclass.swing.gauge.JCAbstractScale;
import com.klg.jclass.swing.gauge.JCCircularGauge;
import com.klg.jclass.swing.gauge.JCCircularNeedle;
import com.klg.jclass.swing.gauge.JCCircularScale;
import com.klg.jclass.swing.gauge.JCCircularTick;
import com.klg.jclass.swing.gauge.JCIndicatorStyle;
import com.klg.jclass.swing.gauge.JCNeedle;
import com.klg.jclass.swing.gauge.JCTick;
import com.klg.jclass.swing.gauge.JCTickStyle;

import java.awt.Color;
import java.awt.Font;

/**
* Bean wrapper for the circular gauge component.  This class exposes all of
* the properties of the various components of the circular gauge through
* a single "bean" class.  
* @see JCCircularGauge 
* @see JCCircularScale 
* @see JCCircularTick
* @see JCCircularNeedle
*/
public class JCCircularGaugeBean extends com.klg.jclass.swing.gauge.JCCircularGauge
        implements java.io.Serializable {

    /**
     * Fixed so that serialized beans stay readable. Changing it makes previously stored instances
     * fail to deserialize.
     */
    static final long serialVersionUID = -2626452859468404350L;

    /**
     * Needle interaction type - no user interaction with needle.
     */
    public static final int INTERACTION_NONE       = 0;
    /**
     * Needle interaction type - supports dragging of needle.
     */
    public static final int INTERACTION_DRAG       = 1;
    /**
     * Needle interaction type - supports positioning of needle via mouse clicks.
     */
    public static final int INTERACTION_CLICK      = 2;
    /**
     * Needle interaction type - supports both dragging and clicking of needle.
     */
    public static final int INTERACTION_CLICK_DRAG = 3;
    
    /**
     * Each slot's index equals the INTERACTION_ constant of the same name, so the array length of
     * 4 must match the number of those constants. Adding a constant means enlarging this array and
     * filling the new slot in the constructor.
     */
    protected com.klg.jclass.swing.gauge.JCAbstractNeedle.InteractionType [] interactionTypes = 
            new JCAbstractNeedle.InteractionType[4];

    /**
     * Tick mark style - circles.
     */
    public static final int TICK_CIRCLE           = 0;
    /**
     * Tick mark style - diamonds.
     */
    public static final int TICK_DIAMOND          = 1;
    /**
     * Tick mark style - lines.
     */
    public static final int TICK_LINE             = 2;
    /**
     * Tick mark style - rectangles.
     */
    public static final int TICK_RECTANGLE        = 3;
    /**
     * Tick mark style - reverse triangles.
     */
    public static final int TICK_REVERSE_TRIANGLE = 4;
    /**
     * Tick mark style - triangles.
     */
    public static final int TICK_TRIANGLE         = 5;

    /**
     * Indexed by the TICK_ constants. The length of 6 must stay equal to their count, and the
     * constants must stay contiguous from 0.
     */
    protected JCTickStyle [] tickStyles = new JCTickStyle[6];

    /**
     * Needle style - rectangle.
     */
    public static final int NEEDLE_RECTANGLE    = 0;
    /**
     * Needle style - circle.
     */
    public static final int NEEDLE_CIRCLE       = 1;
    /**
     * Needle style - pointer.
     */
    public static final int NEEDLE_POINTER      = 2;
    /**
     * Needle style - pointer with rectangular tail.
     */
    public static final int NEEDLE_TAILED_POINTER = 3;
    /**
     * Needle style - arrow.
     */
    public static final int NEEDLE_ARROW		= 4;
    /**
     * Needle style - arrow with rectangular tail.
     */
    public static final int NEEDLE_TAILED_ARROW = 5;
    /**
     * Needle style - triangle.
     */
    public static final int NEEDLE_TRIANGLE		= 6;

    /**
     * Indexed by the NEEDLE_ constants. The length of 7 must stay equal to their count, and the
     * constants must stay contiguous from 0.
     */
    protected com.klg.jclass.swing.gauge.JCIndicatorStyle [] needleStyles = 
            new JCIndicatorStyle[7];


    /**
     * A complete circle gauge type.
     */
    public static final int TYPE_FULL_CIRCLE                = 0;
    /**
     * A top half circle gauge type.
     */
    public static final int TYPE_TOP_HALF_CIRCLE            = 1;
    /**
     * A bottom half circle gauge type.
     */
    public static final int TYPE_BOTTOM_HALF_CIRCLE         = 2;
    /**
     * A left half circle gauge type.
     */
    public static final int TYPE_LEFT_HALF_CIRCLE           = 3;
    /**
     * A right half circle gauge type.
     */
    public static final int TYPE_RIGHT_HALF_CIRCLE          = 4;
    /**
     * A upper right quarter circle gauge type.
     */
    public static final int TYPE_UPPER_RIGHT_QUARTER_CIRCLE = 5;
    /**
     * A lower right quarter circle gauge type.
     */
    public static final int TYPE_LOWER_RIGHT_QUARTER_CIRCLE = 6;
    /**
     * A upper left quarter circle gauge type.
     */
    public static final int TYPE_UPPER_LEFT_QUARTER_CIRCLE  = 7;
    /**
     * A lower left quarter circle gauge type.
     */
    public static final int TYPE_LOWER_LEFT_QUARTER_CIRCLE  = 8;

    /**
     * Indexed by the TYPE_ constants. The length of 9 must stay equal to their count, and the
     * constants must stay contiguous from 0.
     */
    protected JCCircularGauge.GaugeType [] gaugeTypes = new JCCircularGauge.GaugeType[9];

   
    /**
     * Values increase in a clockwise direction.
     */
    public final static int DIRECTION_CLOCKWISE = 0;
    /**
     * Values increase in a counter-clockwise direction.
     */
    public final static int DIRECTION_COUNTERCLOCKWISE = 1;
    /**
     * Scale runs in the forward direction.
     */
    public final static int DIRECTION_FORWARD = 2;
    /**
     * Scale runs in the backward direction.
     */
    public final static int DIRECTION_BACKWARD = 3;

    /**
     * One table holds both the circular directions (clockwise and counter-clockwise) and the
     * linear ones (forward and backward). Indexes 0 to 3 follow the DIRECTION_ constants.
     */
    protected JCAbstractScale.Direction [] circularDirections = new JCAbstractScale.Direction[4];
                                                                                                   
    /**
     * Events fired through this object name the bean as their source. In this class it fires only
     * "needleValue" changes.
     */
    private java.beans.PropertyChangeSupport support = 
            new java.beans.PropertyChangeSupport(this);

    /**
     * Creates a circular gauge bean.
     */
    public JCCircularGaugeBean() {
        // Field initializers run only after super() returns, so all five lookup tables are still
        // empty while the superclass constructor runs.
        super();
        // Every slot is filled at the index given by its public constant. The setters index these
        // tables directly, and the get...Index methods search them, so both depend on this layout.
        interactionTypes[INTERACTION_NONE]       = JCAbstractNeedle.InteractionType.NONE;
        interactionTypes[INTERACTION_DRAG]       = JCAbstractNeedle.InteractionType.DRAG;
        interactionTypes[INTERACTION_CLICK]      = JCAbstractNeedle.InteractionType.CLICK;
        interactionTypes[INTERACTION_CLICK_DRAG] = JCAbstractNeedle.InteractionType.CLICK_DRAG;

        tickStyles[TICK_CIRCLE]           = JCTickStyle.CIRCLE;
        tickStyles[TICK_DIAMOND]          = JCTickStyle.DIAMOND;
        tickStyles[TICK_LINE]             = JCTickStyle.LINE;
        tickStyles[TICK_RECTANGLE]        = JCTickStyle.RECTANGLE;
        tickStyles[TICK_REVERSE_TRIANGLE] = JCTickStyle.REVERSE_TRIANGLE;
        tickStyles[TICK_TRIANGLE]         = JCTickStyle.TRIANGLE;

        needleStyles[NEEDLE_RECTANGLE]      = JCIndicatorStyle.RECTANGLE;
        needleStyles[NEEDLE_CIRCLE]         = JCIndicatorStyle.CIRCLE;
        needleStyles[NEEDLE_POINTER]	    = JCIndicatorStyle.POINTER;
        needleStyles[NEEDLE_TAILED_POINTER] = JCIndicatorStyle.TAILED_POINTER;
        needleStyles[NEEDLE_ARROW]          = JCIndicatorStyle.ARROW;
        needleStyles[NEEDLE_TAILED_ARROW]   = JCIndicatorStyle.TAILED_ARROW;
        needleStyles[NEEDLE_TRIANGLE]       = JCIndicatorStyle.TRIANGLE;

        gaugeTypes[TYPE_FULL_CIRCLE]                = GaugeType.FULL_CIRCLE;
        gaugeTypes[TYPE_TOP_HALF_CIRCLE]            = GaugeType.TOP_HALF_CIRCLE;
        gaugeTypes[TYPE_BOTTOM_HALF_CIRCLE]         = GaugeType.BOTTOM_HALF_CIRCLE;
        gaugeTypes[TYPE_LEFT_HALF_CIRCLE]           = GaugeType.LEFT_HALF_CIRCLE;
        gaugeTypes[TYPE_RIGHT_HALF_CIRCLE]          = GaugeType.RIGHT_HALF_CIRCLE;
        gaugeTypes[TYPE_UPPER_RIGHT_QUARTER_CIRCLE] = GaugeType.UPPER_RIGHT_QUARTER_CIRCLE;
        gaugeTypes[TYPE_LOWER_RIGHT_QUARTER_CIRCLE] = GaugeType.LOWER_RIGHT_QUARTER_CIRCLE;
        gaugeTypes[TYPE_UPPER_LEFT_QUARTER_CIRCLE]  = GaugeType.UPPER_LEFT_QUARTER_CIRCLE;
        gaugeTypes[TYPE_LOWER_LEFT_QUARTER_CIRCLE]  = GaugeType.LOWER_LEFT_QUARTER_CIRCLE;

        circularDirections[DIRECTION_CLOCKWISE]         = JCAbstractScale.Direction.CLOCKWISE;
        circularDirections[DIRECTION_COUNTERCLOCKWISE]  = JCAbstractScale.Direction.COUNTERCLOCKWISE;
        circularDirections[DIRECTION_FORWARD]           = JCAbstractScale.Direction.FORWARD;
        circularDirections[DIRECTION_BACKWARD]          = JCAbstractScale.Direction.BACKWARD;
    }

    /**
     * Adds a listener to listen to property change events from the gauge bean.
     * @param l Listener to be added. 
     */
    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
	    // A listener added here hears the inherited bound properties of the component as well as
	    // what this bean's own support fires, which is the "needleValue" change from setNeedleValue.
	    super.addPropertyChangeListener(l);
	    support.addPropertyChangeListener(l);
    }

    /**
     * Removes a property change listener.
     * @param l Listener to be removed. 
     */
    public void removePropertyChangeListener(java.beans.PropertyChangeListener l){
	    super.removePropertyChangeListener(l);
	    support.removePropertyChangeListener(l);
    }

    // CENTER

    /**
     * Returns the radius of the center circle.  The center circle can be
     * used as a decorative element and as a location to display the current
     * value as a number. 
     * @return The radius of the center circle.
     */
    public double getCenterRadius() { return this.getCenter().getRadius(); }
    
    /**
     * Sets the radius of the center circle.  The center circle can be
     * used as a decorative element and as a location to display the current
     * value as a number.
     * @param radius The radius of the center circle.
     */
    public void setCenterRadius(double radius) { this.getCenter().setRadius(radius); }
    
    /**
     * Returns the color of the center circle.  The center circle can be
     * used as a decorative element and as a location to display the current
     * value as a number. 
     * @return The color of the center circle.
     */
    public Color getCenterColor() { return this.getCenter().getForeground(); }
    
    /**
     * Sets the color of the center circle.  The center circle can be
     * used as a decorative element and as a location to display the current
     * value as a number.
     * @param color The color of the center circle.
     */
    public void setCenterColor(Color color) { 
        this.getCenter().setForeground(color); 
    }
    
    
    // NEEDLE
    
    /**
     * Returns the length of the needle.
     * @return The length of the needle for the current position.
     */
    public double getNeedleLength() { 
        // Only the first needle is read or written by the needle properties. Any further needles
        // on the gauge are left untouched.
        JCNeedle needle = (JCNeedle) this.getNeedles().firstElement();
        return needle.getLength(); 
    }
    
    /**
     * Sets the length of the needle.
     * @param length The length of the needle for the current position.
     */
    public void setNeedleLength(double length) { 
        JCNeedle needle = (JCNeedle) this.getNeedles().firstElement();
        needle.setLength(length); 
    }
  
    /**
     * Returns the inner extent of the needle as a percentage of 
     * the overall gauge radius.
     * @return The distance between the needle and the center as a 
     * percentage of the overall gauge radius.
     */
    public double getNeedleInnerExtent() { 
        JCNeedle needle = (JCNeedle) this.getNeedles().firstElement();
        return needle.getInnerExtent(); 
    }
   
    /**
     * Sets the inner extent of the needle as a percentage of the 
     * overall gauge radius.
     * @param innerExtent The distance between the needle and the center as a 
     *      percentage of the overall gauge radius.
     */
    public void setNeedleInnerExtent(double innerExtent) { 
        JCNeedle needle = (JCNeedle) this.getNeedles().firstElement();
        needle.setInnerExtent(innerExtent); 
    }
   
    /**
     * Returns the outer extent of the needle as a percentage of 
     * the overall gauge radius.
     * @return The length of the needle for the current position as a 
     * percentage of the overall gauge radius.
     */
    public double getNeedleOuterExtent() { 
        JCNeedle needle = (JCNeedle) this.getNeedles().firstElement();
        return needle.getOuterExtent(); 
    }
    
    /**
     * Sets the outer extent of the needle as a percentage of the
     * overall gauge radius.
     * @param outerExtent The length of the needle for the current position
     *      as a percentage of the overall gauge radius.
     */
    public void setNeedleOuterExtent(double outerExtent) { 
        JCNeedle needle = (JCNeedle) this.getNeedles().firstElement();
        needle.setOuterExtent(outerExtent); 
    }
  
    /**
     * Returns the width of the needle as a percentage of the
     * overall gauge radius.
     * @return The width of the needle.
     */
    public double getNeedleWidth() { 
        JCNeedle needle = (JCNeedle) this.getNeedles().firstElement();
        return needle.getNeedleWidth(); 
    }
  
    /**
     * Sets the width of the needle as a percentage of the
     * overall gauge radius.
     * @param width The width of the needle.
     */
    public void setNeedleWidth(double width) { 
        JCNeedle needle = (JCNeedle) this.getNeedles().firstElement();
        needle.setNeedleWidth(width); 
    }
  
    /**
     * Returns the current value of the needle.  The value will be constrained
     * by the minimum and maximum values of the gauge's scale.
     * @return The current value of the needle.
     */
    public double getNeedleValue() { 
        JCNeedle needle = (JCNeedle) this.getNeedles().firstElement();
        return needle.getValue(); 
    }
    
    /**
     * Sets the current value of the needle.  The value will be constrained
     * by the minimum and maximum values of the gauge's scale.
     * @param value The current value of the needle.
     */
    public void setNeedleValue(double value) { 
        JCNeedle needle = (JCNeedle) this.getNeedles().firstElement();
        // The old value must be captured before setValue runs; otherwise the event would report
        // the new value as the old one.
        Double oldValue = new Double(needle.getValue());
	    needle.setValue(value);
	    // PropertyChangeSupport does not notify listeners when the old and new values are equal
	    // and non-null, so setting the current value again fires nothing.
	    support.firePropertyChange("needleValue", oldValue, new Double(value));
    }
  
    /**
     * Returns the current interaction type of the needle.  The interaction
     * of the needle determines the manner in which the user can manipulate
     * the needle's position.
     * <BR>Values are: <BR>  
     * INTERACTION_NONE, INTERACTION_DRAG, INTERACTION_CLICK, INTERACTION_CLICK_DRAG
     * @return The current interaction type of the needle.
     */
    public int getNeedleInteractionType() { 
        JCNeedle needle = (JCNeedle) this.getNeedles().firstElement();
        // A needle whose type is not in the table reports 0. That result cannot be told apart from
        // INTERACTION_NONE.
        return getInteractionTypeIndex(needle.getInteractionType()); 
    }
  
    /**
     * Sets the current interaction type of the needle.  The interaction
     * of the needle determines the manner in which the user can manipulate
     * the needle's position.
     * <BR>Values are: <BR>  
     * INTERACTION_NONE, INTERACTION_DRAG, INTERACTION_CLICK, INTERACTION_CLICK_DRAG
     * @param type The current interaction type of the needle.
     */
    public void setNeedleInteractionType(int type) { 
        JCNeedle needle = (JCNeedle) this.getNeedles().firstElement();
        // type must be 0 to 3. Any other value throws ArrayIndexOutOfBoundsException before the
        // needle is changed.
        needle.setInteractionType(interactionTypes[type]); 
    }
  
    /**
     * Returns the shape of the needle.
     * <BR>Values are: <BR>
     * NEEDLE_RECTANGLE, NEEDLE_CIRCLE, NEEDLE_POINTER, NEEDLE_TAILED_POINTER,
     * NEEDLE_ARROW, NEEDLE_TAILED_ARROW, NEEDLE_TRIANGLE
     * @return The style of the needle.
     */
    public int getNeedleStyle() { 
        JCNeedle needle = (JCNeedle) this.getNeedles().firstElement();
        // An unlisted style reports 0, which is the same as NEEDLE_RECTANGLE.
        return getNeedleStyleIndex(needle.getNeedleStyle()); 
    }
  
    /**
     * Sets the shape of the needle.
     * <BR>Values are: <BR>
     * NEEDLE_RECTANGLE, NEEDLE_CIRCLE, NEEDLE_POINTER, NEEDLE_TAILED_POINTER,
     * NEEDLE_ARROW, NEEDLE_TAILED_ARROW, NEEDLE_TRIANGLE
     * @param style The style of the needle.
     */
    public void setNeedleStyle(int style) { 
        JCNeedle needle = (JCNeedle) this.getNeedles().firstElement();
        // style must be 0 to 6. Any other value throws ArrayIndexOutOfBoundsException and leaves
        // the needle unchanged.
        needle.setNeedleStyle(needleStyles[style]); 
    }
  
    /**
     * Returns the current color of the needle.
     * @return The current color of the needle.
     */
    public Color getNeedleColor() { 
        // The needle is cast to JCCircularNeedle here, unlike the other needle accessors, so a
        // first needle of another class throws ClassCastException.
        JCCircularNeedle needle = (JCCircularNeedle) this.getNeedles().firstElement();
        return needle.getForeground(); 
    }
    
    /**
     * Sets the current color of the needle.
     * @param color The current color of the needle.
     */
    public void setNeedleColor(Color color) { 
        JCCircularNeedle needle = (JCCircularNeedle) this.getNeedles().firstElement();
        needle.setForeground(color); 
    }
    
    // SCALE
    
    /**
     * Returns the color of the axis itself of the scale.  The axis is the central
     * line of the scale. 
     * @return The color of the axis.
     */
    public Color getScaleColor() { return ((JCCircularScale) this.getScale()).getForeground(); }
    
    /**
     * Sets the color of the axis itself of the scale.  The axis is the central
     * line of the scale. 
     * @param color The color of the axis.
     */
    public void setScaleColor(Color color) { 
        ((JCCircularScale) this.getScale()).setForeground(color); 
    }
    
    /**
     * Returns the start angle of the scale's axis in rotational 
     * degrees from the X axis or numeric value along the axis.
     * 
     * @return The start angle of the scale's axis in rotational 
     * degrees from the X axis or numeric value along the axis.
     */
    public double getStartAngle() { 
        // The scale must be a JCCircularScale. Any other scale throws ClassCastException in this
        // and the other angle and background accessors.
        return ((JCCircularScale) this.getScale()).getStartAngle(); 
    }
    
    /**
     * Sets the start angle of the scale's axis in rotational 
     * degrees from the X axis or numeric value along the axis.
     * 
     * @param angle The start angle of the scale's axis in rotational 
     * degrees from the X axis or numeric value along the axis.
     */
    public void setStartAngle(double angle) { 
        ((JCCircularScale) this.getScale()).setStartAngle(angle); 
    }
    
    /**
     * Returns the stop angle of the scale's axis in rotational 
     * degrees from the X axis or numeric value along the axis.
     * 
     * @return The stop angle of the scale's axis in rotational 
     * degrees from the X axis or numeric value along the axis.
     */
    public double getStopAngle() { 
        return ((JCCircularScale) this.getScale()).getStopAngle(); 
    }
    
    /**
     * Sets the stop angle of the scale's axis in rotational 
     * degrees from the X axis or numeric value along the axis.
     * 
     * @param angle The stop angle of the scale's axis in rotational 
     * degrees from the X axis or numeric value along the axis.
     */
    public void setStopAngle(double angle) { 
        ((JCCircularScale) this.getScale()).setStopAngle(angle); 
    }   

    /**
     * Returns the extent of the scale's across a sphere arc.  The actual
     * angular extent will be calculated using the ratio between GaugeType
     * and the scale's extent value.
     * @return The extent of the scale across a sphere arc.
     */
    public double getScaleExtent() { 
        // This reads the same zoom factor as getZoomFactor, so "scaleExtent" and "zoomFactor" are
        // two bean properties backed by one value.
        return this.getScale().getZoomFactor(); 
    }
    
    /**
     * Sets the extent of the scale's across a sphere arc.  The actual
     * angular extent will be calculated using the ratio between GaugeType
     * and the scale's extent value.
     * @param extent The extent of the scale across a sphere arc.
     */
    public void setScaleExtent(double extent) { 
        // Writes the same value as setZoomFactor. Setting either property changes the other.
        this.getScale().setZoomFactor(extent); 
    }

    /*
     * Returns the minimum allowed value for the scale.
     * @return The minimum allowed value for the scale.
     */
    public double getScaleMin() { 
        return this.getScale().getMin();
    }

    /*
     * Sets the minimum allowed value for the scale.
     * @param min The minimum allowed value for the scale.
     */
    public void setScaleMin(double min) { 
        this.getScale().setMin(min); 
        this.repaint();
    }

    /*
     * Returns the maximum allowed value for the scale.
     * @return The maximum allowed value for the scale.
     */
    public double getScaleMax() { 
        return this.getScale().getMax();
    }

    /*
     * Sets the maximum allowed value for the scale.
     * @param max The maximum allowed value for the scale.
     */
    public void setScaleMax(double max) { 
        this.getScale().setMax(max); 
    }

    /**
     * Returns a boolean indicating whether or not to paint sections of the
     * gauge that get excluded by the gauge's GaugeType.
     * @return true if excluded sections are painted.
     */
    public boolean getPaintCompleteBackground() { 
        return ((JCCircularScale) this.getScale()).getPaintCompleteBackground();
    }

    /**
     * Sets a boolean indicating whether or not to paint sections of the
     * gauge that get excluded by the gauge's GaugeType.
     * @param b true if excluded sections are painted.
     */
    public void setPaintCompleteBackground(boolean b) { 
        ((JCCircularScale) this.getScale()).setPaintCompleteBackground(b);
    }

    // TICK

    public boolean getAutoTickGeneration() { 
        // Every tick property reads or writes only the first tick. Any further ticks keep their
        // own settings.
        JCTick tick = (JCTick) this.getTicks().firstElement();
        return tick.getAutomatic();
    }

    public void setAutoTickGeneration(boolean b) { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        tick.setAutomatic(b);
    }

    public double getTickStartValue() { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        return tick.getStartValue(); 
    }
    
    public void setTickStartValue(double value) { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        tick.setStartValue(value);
    }
    
    public double getTickStopValue() { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        return tick.getStopValue(); 
    }
    
    public void setTickStopValue(double value) { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        tick.setStopValue(value); 
    }
    
    public double getTickIncrement() { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        return tick.getIncrementValue();
    }
    
    public void setTickIncrement(double value) { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        tick.setIncrementValue(value);
    }

    public boolean getDrawTickLabels() { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        return tick.getDrawLabels();
    }

    public void setDrawTickLabels(boolean b) { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        tick.setDrawLabels(b);
    }

    public boolean getDrawTickMarks() { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        return tick.getDrawTicks();
    }

    public void setDrawTickMarks(boolean b) { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        tick.setDrawTicks(b);
    }
    
    public double getTickWidth() { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        return tick.getTickWidth(); 
    }
    
    public void setTickWidth(double width) { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        tick.setTickWidth(width); 
    }

    public double getTickInnerExtent() { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        return tick.getInnerExtent(); 
    }
    
    public void setTickInnerExtent(double extent) { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        tick.setInnerExtent(extent); 
    }

    public double getTickOuterExtent() { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        return tick.getOuterExtent(); 
    }
    
    public void setTickOuterExtent(double extent) { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        tick.setOuterExtent(extent); 
    }

    public int getTickStyle() { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        // An unlisted tick style reports 0, which is the same as TICK_CIRCLE.
        return this.getTickStyleIndex(tick.getTickStyle()); 
    }
    
    public void setTickStyle(int style) { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        // style must be 0 to 5. Any other value throws ArrayIndexOutOfBoundsException and leaves
        // the tick unchanged.
        tick.setTickStyle(tickStyles[style]);
    }

    public double getTickLabelExtent() { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        return tick.getLabelExtent(); 
    }
    
    public void setTickLabelExtent(double extent) { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        tick.setLabelExtent(extent); 
    }

    public Font getTickFont() { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        // Font access needs the JCCircularTick cast, so a first tick of another class throws
        // ClassCastException.
        return ((JCCircularTick) tick).getFont(); 
    }
    
    public void setTickFont(Font font) { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        ((JCCircularTick) tick).setFont(font);
    }

    public Color getTickFontColor() { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        return tick.getFontColor(); 
    }
    
    public void setTickFontColor(Color color) { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        tick.setFontColor(color); 
    }

    public Color getTickColor() { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        return tick.getTickColor(); 
    }
    
    public void setTickColor(Color color) { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        tick.setTickColor(color); 
    }

    public boolean getPrecisionUseDefault() { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        return tick.getPrecisionUseDefault();
    }

    public void setPrecisionUseDefault(boolean b) { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        tick.setPrecisionUseDefault(b);
    }

    public int getPrecision() { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        return tick.getPrecision();
    }

    public void setPrecision(int precision) { 
        JCTick tick = (JCTick) this.getTicks().firstElement();
        tick.setPrecision(precision);
    }
    
    /**
     * The gauge type is exposed as an int so it can be edited as a plain bean property, using the
     * TYPE_ constants.
     */
    public int getType() {
        // A gauge type missing from the table reports 0, which is the same as TYPE_FULL_CIRCLE.
        return getGaugeTypeIndex(this.getGaugeType());
    }

    public void setType(int type) { 
        // type must be 0 to 8. Any other value throws ArrayIndexOutOfBoundsException and leaves
        // the gauge type unchanged.
        this.setGaugeType(this.gaugeTypes[type]);
    }
    
    public int getDirection() { 
	// Returns the DIRECTION_ constant whose table slot holds the scale's current direction.
	return getDirectionIndex(this.getScale().getDirection());
    }
  
    public void setDirection(int direction) { 
	// direction must be 0 to 3. Values 0 and 1 select circular directions and 2 and 3 select
	// linear ones, all from the same table.
	this.getScale().setDirection(circularDirections[direction]); 
    }

    /**
     * Returns the zoom factor of the scale. The 
     * value's meaning depends on the gauge type:
     * TOP_HALF_CIRCLE, BOTTOM_HALF_CIRCLE, LEFT_HALF_CIRCLE,
     * RIGHT_HALF_CIRCLE, UPPER_RIGHT_QUARTER_CIRCLE,
     * LOWER_RIGHT_QUARTER_CIRCLE, UPPER_LEFT_QUARTER_CIRCLE,
     * LOWER_LEFT_QUARTER_CIRCLE (the number represents a degree measurement
     * in the limited range of the specific quadrant or whatever).
     * FULL_CIRCLE (the number represents a radial offset,
     * a measurement of how many degrees to add to the scale arc).
     */
    public double getZoomFactor() { 
        return this.getScale().getZoomFactor(); 
    }

    /**
     * Sets the zoom factor of the scale. The 
     * value's meaning depends on the gauge type:
     * TOP_HALF_CIRCLE, BOTTOM_HALF_CIRCLE, LEFT_HALF_CIRCLE,
     * RIGHT_HALF_CIRCLE, UPPER_RIGHT_QUARTER_CIRCLE,
     * LOWER_RIGHT_QUARTER_CIRCLE, UPPER_LEFT_QUARTER_CIRCLE,
     * LOWER_LEFT_QUARTER_CIRCLE (the number represents a degree measurement
     * in the limited range of the specific quadrant or whatever).
     * FULL_CIRCLE (the number represents a radial offset,
     * a measurement of how many degrees to add to the scale arc).
     */
    public void setZoomFactor(double zoomFactor) { 
        this.getScale().setZoomFactor(zoomFactor); 
    }


    /**
     * Reverse lookup that compares with ==, so it relies on each type being a single shared
     * instance. It returns the first matching index.
     */
    public int getInteractionTypeIndex(JCAbstractNeedle.InteractionType type) {
	for (int i = 0; i < interactionTypes.length; i++) 
	    if (interactionTypes[i] == type) return i;
        // Null or unknown types fall back to 0 rather than failing.
        return 0;
    }
    
    /**
     * Reverse lookup by identity over tickStyles. It returns the first matching index.
     */
    public int getTickStyleIndex(JCTickStyle style) {
	for (int i = 0; i < tickStyles.length; i++) 
	    if (tickStyles[i] == style) return i;
        // Null or unknown styles fall back to 0 (TICK_CIRCLE).
        return 0;
    }
    
    /**
     * Reverse lookup by identity over needleStyles. It returns the first matching index.
     */
    public int getNeedleStyleIndex(JCIndicatorStyle style) {
	for (int i = 0; i < needleStyles.length; i++) 
	    if (needleStyles[i] == style) return i;
        // Null or unknown styles fall back to 0 (NEEDLE_RECTANGLE).
        return 0;
    }
    
    /**
     * Reverse lookup by identity over gaugeTypes. It returns the first matching index.
     */
    public int getGaugeTypeIndex(JCCircularGauge.GaugeType type) {
	for (int i = 0; i < gaugeTypes.length; i++) 
	    if (gaugeTypes[i] == type) return i;
        // Null or unknown types fall back to 0 (TYPE_FULL_CIRCLE).
        return 0;
    }
    
    /**
     * Reverse lookup by identity over circularDirections. It returns the first matching index.
     */
    public int getDirectionIndex(JCAbstractScale.Direction direction) {
	for (int i = 0; i < circularDirections.length; i++) 
	    if (circularDirections[i] == direction) return i;
        // Null or unknown directions fall back to 0 (DIRECTION_CLOCKWISE).
        return 0;
    }
}
