/*
 * Turns a circular gauge into a JavaBean whose flat properties read and write parts the gauge
 * holds: the center from getCenter(), the first needle from getNeedles(), the scale from
 * getScale() and the first tick from getTicks(). Enumerated settings cross the bean boundary as
 * ints. The constructor fills five lookup tables so that each index constant names one slot.
 * Setters map an index to a value by array access, and the get...Index methods map a value back by
 * a linear scan. Image URL properties keep the entered text and build a URL only when it parses,
 * and among the setters only setNeedleValue notifies listeners.
 */
package com.klg.jclass.gauge.beans;

import com.klg.jclass.gauge.JCAbstractNeedle;
import com.klg.jclass.gauge.JCAbstractScale;
import com.klg.jclass.gauge.JCCircularGauge;
import com.klg.jclass.gauge.JCCircularNeedle;
import com.klg.jclass.gauge.JCCircularScale;
import com.klg.jclass.gauge.JCCircularTick;
import com.klg.jclass.gauge.JCIndicatorStyle;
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

/**
 * Bean wrapper around <CODE>JCCircularGauge</CODE> that exposes the center,
 * the first needle, the scale and the first tick as simple properties.
 * Enumerated settings are mapped to and from integer indices.
 */
public class CircularGauge extends JCCircularGauge implements Serializable
{ static final long serialVersionUID = -2626452859468404350L;

    /**
     * Fills the lookup tables in the same order as the index constants declared below, so that,
     * for example, tickStyles[TICK_TRIANGLE], slot 5, holds JCTickStyle.TRIANGLE. The arrays
     * already exist here because instance field initializers run before the constructor body.
     * Moving a row without changing its constant would make the setters and the get...Index
     * methods disagree.
     */
    public CircularGauge(){
        interactionTypes[0] = JCAbstractNeedle.InteractionType.NONE;
        interactionTypes[1] = JCAbstractNeedle.InteractionType.DRAG;
        interactionTypes[2] = JCAbstractNeedle.InteractionType.CLICK;
        interactionTypes[3] = JCAbstractNeedle.InteractionType.CLICK_DRAG;

        tickStyles[0] = JCTickStyle.CIRCLE;
        tickStyles[1] = JCTickStyle.DIAMOND;
        tickStyles[2] = JCTickStyle.LINE;
        tickStyles[3] = JCTickStyle.RECTANGLE;
        tickStyles[4] = JCTickStyle.REVERSE_TRIANGLE;
        tickStyles[5] = JCTickStyle.TRIANGLE;

        needleStyles[0] = JCIndicatorStyle.RECTANGLE;
        needleStyles[1] = JCIndicatorStyle.CIRCLE;
        needleStyles[2] = JCIndicatorStyle.POINTER;
        needleStyles[3] = JCIndicatorStyle.TAILED_POINTER;
        needleStyles[4] = JCIndicatorStyle.ARROW;
        needleStyles[5] = JCIndicatorStyle.TAILED_ARROW;
        needleStyles[6] = JCIndicatorStyle.TRIANGLE;

        gaugeTypes[0] = JCCircularGauge.GaugeType.FULL_CIRCLE;
        gaugeTypes[1] = JCCircularGauge.GaugeType.TOP_HALF_CIRCLE;
        gaugeTypes[2] = JCCircularGauge.GaugeType.BOTTOM_HALF_CIRCLE;
        gaugeTypes[3] = JCCircularGauge.GaugeType.LEFT_HALF_CIRCLE;
        gaugeTypes[4] = JCCircularGauge.GaugeType.RIGHT_HALF_CIRCLE;
        gaugeTypes[5] = JCCircularGauge.GaugeType.UPPER_RIGHT_QUARTER_CIRCLE;
        gaugeTypes[6] = JCCircularGauge.GaugeType.LOWER_RIGHT_QUARTER_CIRCLE;
        gaugeTypes[7] = JCCircularGauge.GaugeType.UPPER_LEFT_QUARTER_CIRCLE;
        gaugeTypes[8] = JCCircularGauge.GaugeType.LOWER_LEFT_QUARTER_CIRCLE;

        circularDirections[0] = JCAbstractScale.Direction.CLOCKWISE;
        circularDirections[1] = JCAbstractScale.Direction.COUNTERCLOCKWISE;
        circularDirections[2] = JCAbstractScale.Direction.FORWARD;
        circularDirections[3] = JCAbstractScale.Direction.BACKWARD;
    }

    /**
     * Listener list with this bean as the event source. Listeners added through the two methods
     * below hear only what is fired through this object, which in this class is the needleValue
     * change.
     */
    private PropertyChangeSupport support = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }

    /**
     * Center properties delegate straight to the part returned by getCenter(); nothing is cached
     * here and no event is fired.
     */
    public double getCenterRadius() {
        return getCenter().getRadius();
    }

    public void setCenterRadius(double radius) {
        getCenter().setRadius(radius);
    }

    public Color getCenterColor() {
        return getCenter().getBackground();
    }

    public void setCenterColor(Color color) {
        getCenter().setBackground(color);
    }

    /**
     * Trimmed text last passed to setCenterImageURL, kept even when it could not become a URL. The
     * getter therefore echoes what was entered, not the image state, and returns null before the
     * first call.
     */
    protected String centerImageURL;
    public  void setCenterImageURL(String url) {
        // Null becomes the empty string so the checks below need no null test; the text is
        // trimmed, so " a " reads back as "a".
        url = (url == null) ? "" : url.trim();
        centerImageURL = url;
        URL tempURL = null;
        // A URL is attempted only for nonempty text containing a colon, since new URL rejects text
        // without a protocol. For example, "dial.gif" skips parsing, while "file:/img/dial.gif" is
        // parsed. A MalformedURLException is swallowed and leaves tempURL null.
        if (url.length() > 0 && url.indexOf(':') > -1) {
            try {
                tempURL = new URL(url);
            }
            catch (MalformedURLException e) {}
        }
        // Any text that produced no URL, the empty string included, removes the current center
        // image rather than keeping the previous one.
        if (tempURL != null) {
            center.setImage(tempURL);
        }
        else {
            center.setImage((Image)null);
        }
    }


    public  String getCenterImageURL() {
        return centerImageURL;
    }

    public void setCenterImageScaled(boolean scaleImage){
        center.setImageScaled(scaleImage);
    }


    public boolean isCenterImageScaled(){
        return center.isImageScaled();
    }


    /**
     * Every needle property acts on the first element of getNeedles(), so other needles cannot be
     * reached through this bean, and each one assumes at least one needle exists.
     */
    public double getNeedleLength() {
        JCNeedle needle = getNeedles().firstElement();
        return needle.getLength();
    }

    public void setNeedleLength(double length) {
        JCNeedle needle = getNeedles().firstElement();
        needle.setLength(length);
    }

    public double getNeedleInnerExtent() {
        JCNeedle needle = getNeedles().firstElement();
        return needle.getInnerExtent();
    }

    public void setNeedleInnerExtent(double innerExtent) {
        JCNeedle needle = getNeedles().firstElement();
        needle.setInnerExtent(innerExtent);
    }

    public double getNeedleOuterExtent() {
        JCNeedle needle = getNeedles().firstElement();
        return needle.getOuterExtent();
    }

    public void setNeedleOuterExtent(double outerExtent) {
        JCNeedle needle = getNeedles().firstElement();
        needle.setOuterExtent(outerExtent);
    }

    public double getNeedleWidth() {
        JCNeedle needle = getNeedles().firstElement();
        return needle.getNeedleWidth();
    }

    public void setNeedleWidth(double width){
        JCNeedle needle  = getNeedles().firstElement();
        needle.setNeedleWidth(width);
    }

    public double getNeedleValue() {
        JCNeedle needle = getNeedles().firstElement();
        return needle.getValue();
    }

    public void setNeedleValue(double value) {
        JCNeedle needle = getNeedles().firstElement();
        // The old value is read before the change so listeners get the before and after pair.
        // PropertyChangeSupport sends nothing when the two are equal, so setting 5.0 on a needle
        // already at 5.0 is silent.
        Double oldValue = new Double(needle.getValue());
        needle.setValue(value);
        support.firePropertyChange("needleValue", oldValue , new Double(value));
    }

    /**
     * Returns the needle's interaction type as its slot in interactionTypes, or INTERACTION_NONE
     * (0) when the type is in none of the four slots.
     */
    public int getNeedleInteractionType() {
        JCNeedle needle = getNeedles().firstElement();
        return getInteractionTypeIndex(needle.getInteractionType());
    }

    /**
     * The int indexes interactionTypes directly, so only 0 through 3 (the INTERACTION_ constants)
     * work; any other value throws ArrayIndexOutOfBoundsException before the needle is changed.
     */
    public void setNeedleInteractionType(int type) {
        JCNeedle needle = getNeedles().firstElement();
        needle.setInteractionType(interactionTypes[type]);
    }

    public int getNeedleStyle() {
        JCNeedle needle = getNeedles().firstElement();
        return getNeedleStyleIndex(needle.getNeedleStyle());
    }

    /**
     * Same index rule with 0 through 6, the NEEDLE_ constants; setNeedleStyle(4) applies
     * JCIndicatorStyle.ARROW.
     */
    public void setNeedleStyle(int style) {
        JCNeedle needle = getNeedles().firstElement();
        needle.setNeedleStyle(needleStyles[style]);
    }

    public Color getNeedleColor() {
        // The color is reached through a cast to JCCircularNeedle, so this throws
        // ClassCastException when the first needle is of another class.
        JCCircularNeedle needle = (JCCircularNeedle)getNeedles().firstElement();
        return needle.getColor();
    }

    public void setNeedleColor(Color  color) {
        JCCircularNeedle needle = (JCCircularNeedle)getNeedles().firstElement();
        needle.setColor(color);
    }

    /**
     * Properties that need circular fields cast getScale() to JCCircularScale, while the image
     * properties below cast the scale field to JCAbstractScale.
     */
    public Color getScaleColor() {
        return ((JCCircularScale)getScale()).getBackground();
    }

    public void setScaleColor(Color color) {
        ((JCCircularScale)getScale()).setBackground(color);
    }

    /**
     * Text kept under the same rule as centerImageURL: setScaleImageURL stores the trimmed text,
     * and anything without a colon, or that fails to parse, clears the scale image.
     */
    protected String scaleImageURL;
    public void setScaleImageURL(String url) {
        url = (url == null) ? "" : url.trim();
        scaleImageURL = url;
        URL tempURL = null;
        if (url.length() > 0 && url.indexOf(':') > -1) {
            try {
                tempURL = new URL(url);
            }
            catch (MalformedURLException e) {}
        }
        if (tempURL != null) {
            ((JCAbstractScale)scale).setImage(tempURL);
        }
        else {
            ((JCAbstractScale)scale).setImage((Image)null);
        }
    }

    public String getScaleImageURL() {
        return scaleImageURL;
    }


    public void setScaleImageScaled(boolean scaleImage){
        ((JCAbstractScale)scale).setImageScaled(scaleImage);
    }


    public boolean isScaleImageScaled(){
        return ((JCAbstractScale)scale).isImageScaled();
    }


    public double getStartAngle() {
        return((JCCircularScale)getScale()).getStartAngle();
    }

    public void setStartAngle(double angle) {
        ((JCCircularScale)getScale()).setStartAngle(angle);
    }

    public double getStopAngle() {
        return((JCCircularScale)getScale()).getStopAngle();
    }

    public void setStopAngle(double angle) {
        ((JCCircularScale)getScale()).setStopAngle(angle);
    }

    /**
     * Reads the scale's zoom factor, the same value getZoomFactor returns; the two property names
     * change one setting.
     */
    public double getScaleExtent() {
        return getScale().getZoomFactor();
    }

    public void setScaleExtent(double extent) {
        getScale().setZoomFactor(extent);
    }

    public double getScaleMin() {
        return getScale().getMin();
    }

    /**
     * Setting the minimum is followed by a repaint request for the whole gauge.
     */
    public void setScaleMin(double min) {
        getScale().setMin(min);
        repaint();
    }

    public double getScaleMax() {
        return getScale().getMax();
    }

    public void setScaleMax(double max) {
        getScale().setMax(max);
    }

    public boolean getPaintCompleteBackground() {
        return((JCCircularScale)getScale()).getPaintCompleteBackground();
    }

    public void setPaintCompleteBackground(boolean b) {
        ((JCCircularScale)getScale()).setPaintCompleteBackground(b);
    }

    /**
     * Tick properties act on the first element of getTicks(), in the same way the needle
     * properties use the first needle.
     */
    public boolean getAutoTickGeneration() {
        JCTick tick = getTicks().firstElement();
        return tick.getAutomatic();
    }

    public void setAutoTickGeneration(boolean b) {
        JCTick tick = getTicks().firstElement();
        tick.setAutomatic(b);
    }

    public double getTickStartValue() {
        JCTick tick = getTicks().firstElement();
        return tick.getStartValue();
    }

    public void setTickStartValue(double value) {
        JCTick tick = getTicks().firstElement();
        tick.setStartValue(value);
    }

    public double getTickStopValue() {
        JCTick tick = getTicks().firstElement();
        return tick.getStopValue();
    }

    public void setTickStopValue(double value) {
        JCTick tick = getTicks().firstElement();
        tick.setStopValue(value);
    }

    public double getTickIncrement() {
        JCTick tick = getTicks().firstElement();
        return tick.getIncrementValue();
    }

    public void setTickIncrement(double value) {
        JCTick tick = getTicks().firstElement();
        tick.setIncrementValue(value);
    }

    public boolean getDrawTickLabels() {
        JCTick tick = getTicks().firstElement();
        return tick.getDrawLabels();
    }

    public void setDrawTickLabels(boolean b) {
        JCTick tick = getTicks().firstElement();
        tick.setDrawLabels(b);
    }
    public boolean getDrawTickMarks() {
        JCTick tick = getTicks().firstElement();
        return tick.getDrawTicks();
    }

    public void setDrawTickMarks(boolean b) {
        JCTick tick = getTicks().firstElement();
        tick.setDrawTicks(b);
    }
    public double getTickWidth() {
        JCTick tick =getTicks().firstElement();
        return tick.getTickWidth();
    }

    public void setTickWidth(double width) {
        JCTick tick =getTicks().firstElement();
        tick.setTickWidth(width);
    }

    public double getTickInnerExtent() {
        JCTick tick = getTicks().firstElement();
        return tick.getInnerExtent();
    }

    public void setTickInnerExtent(double extent) {
        JCTick tick = getTicks().firstElement();
        tick.setInnerExtent(extent);
    }

    public double getTickOuterExtent() {
        JCTick tick = getTicks().firstElement();
        return tick.getOuterExtent();
    }

    public void setTickOuterExtent(double extent) {
        JCTick tick = getTicks().firstElement();
        tick.setOuterExtent(extent);
    }

    /**
     * Returns the tick style's slot in tickStyles, or TICK_CIRCLE (0) for a style found in no
     * slot.
     */
    public int getTickStyle() {
        JCTick tick = getTicks().firstElement();
        return getTickStyleIndex(tick.getTickStyle());
    }

    /**
     * Accepts 0 through 5, the TICK_ constants; setTickStyle(2) applies JCTickStyle.LINE, and 6 or
     * more throws ArrayIndexOutOfBoundsException.
     */
    public void setTickStyle(int style) {
        JCTick tick = getTicks().firstElement();
        tick.setTickStyle(tickStyles[style]);
    }

    public double getTickLabelExtent() {
        JCTick tick = getTicks().firstElement();
        return tick.getLabelExtent();
    }

    public void setTickLabelExtent(double extent) {
        JCTick tick = getTicks().firstElement();
        tick.setLabelExtent(extent);
    }

    public Font getTickFont() {
        JCTick tick = getTicks().firstElement();
        // The font is read through a cast to JCCircularTick, whereas the font color below is read
        // from JCTick itself.
        return ((JCCircularTick)tick).getFont();
    }

    public void setTickFont(Font font) {
        JCTick tick = getTicks().firstElement();
        ((JCCircularTick)tick).setFont(font);
    }

    public Color getTickFontColor() {
        JCTick tick = getTicks().firstElement();
        return tick.getFontColor();
    }

    public void setTickFontColor(Color color) {
        JCTick tick = getTicks().firstElement();
        tick.setFontColor( color);
    }

    public Color getTickColor() {
        JCTick tick = getTicks().firstElement();
        return tick.getTickColor();
    }

    public void setTickColor(Color color) {
        JCTick tick = getTicks().firstElement();
        tick.setTickColor(color);
    }

    /**
     * Precision and its use-default flag pass to the first tick unchanged; no range check is made
     * here.
     */
    public boolean getPrecisionUseDefault() {
        JCTick tick = getTicks().firstElement();
        return tick.getPrecisionUseDefault();
    }

    public void setPrecisionUseDefault(boolean b) {
        JCTick tick = getTicks().firstElement();
        tick.setPrecisionUseDefault(b);
    }

    public int getPrecision() {
        JCTick tick = getTicks().firstElement();
        return tick.getPrecision();
    }

    public void setPrecision(int precision) {
        JCTick tick = getTicks().firstElement();
        tick.setPrecision(precision);
    }

    /**
     * Gauge type maps through gaugeTypes with indices 0 to 8, the TYPE_ constants, so setType(5)
     * selects UPPER_RIGHT_QUARTER_CIRCLE; a type found in no slot reads back as 0.
     */
    public int getType() {
        return getGaugeTypeIndex(getGaugeType());
    }

    public void setType(int type) {
        setGaugeType(gaugeTypes[type]);
    }

    /**
     * Direction maps through circularDirections, which also holds FORWARD and BACKWARD at 2 and 3;
     * a direction found in no slot reads back as DIRECTION_CLOCKWISE (0).
     */
    public int getDirection() {
        return getDirectionIndex(getScale().getDirection());

    }
    public void setDirection(int direction) {
        getScale().setDirection(circularDirections[direction]);

    }
    public double getZoomFactor() {
        return getScale().getZoomFactor();
    }

    public void setZoomFactor(double zoomFactor) {
        getScale().setZoomFactor(zoomFactor);
    }




        /* INTERACTION TYPE
         ********************************************************************
         ******************************************************************* */
        public static final int INTERACTION_NONE        = 0;
        public static final int INTERACTION_DRAG        = 1;
        public static final int INTERACTION_CLICK           = 2;
        public static final int INTERACTION_CLICK_DRAG  = 3;

        /**
         * Slot i holds the value named by the INTERACTION_ constant equal to i; the slots are
         * filled in the constructor.
         */
        protected JCAbstractNeedle.InteractionType[] interactionTypes = new JCAbstractNeedle.InteractionType[4];

        /**
         * Linear scan comparing by reference in which the first match wins. A type found in no
         * slot yields INTERACTION_NONE, so it cannot be told apart from a real NONE.
         */
        public int getInteractionTypeIndex(JCAbstractNeedle.InteractionType type){
           for (int i=0; i<interactionTypes.length; i++)
                if (interactionTypes[i] == type) return (i);
            return INTERACTION_NONE;
        }


        /* TICK FLAGS
         ********************************************************************
         ******************************************************************* */

        public static final int TICK_CIRCLE             = 0;
        public static final int TICK_DIAMOND            = 1;
        public static final int TICK_LINE               = 2;
        public static final int TICK_RECTANGLE          = 3;
        public static final int TICK_REVERSE_TRIANGLE   = 4;
        public static final int TICK_TRIANGLE           = 5;
        protected JCTickStyle[] tickStyles = new JCTickStyle[6];

        /**
         * Same scan over tickStyles; no match gives TICK_CIRCLE.
         */
        public int getTickStyleIndex(JCTickStyle style){
           for (int i=0; i<tickStyles.length; i++)
                if (tickStyles[i] == style) return (i);
            return TICK_CIRCLE;
        }


        /* NEEDLE FLAGS
         ********************************************************************
         ******************************************************************* */
        public static final int NEEDLE_RECTANGLE        = 0;
        public static final int NEEDLE_CIRCLE           = 1;
        public static final int NEEDLE_POINTER          = 2;
        public static final int NEEDLE_TAILED_POINTER   = 3;
        public static final int NEEDLE_ARROW            = 4;
        public static final int NEEDLE_TAILED_ARROW     = 5;
        public static final int NEEDLE_TRIANGLE         = 6;
        protected JCIndicatorStyle[] needleStyles = new JCIndicatorStyle[7];

        /**
         * Same scan over needleStyles; no match gives NEEDLE_RECTANGLE.
         */
        public int getNeedleStyleIndex( JCIndicatorStyle style){
           for (int i=0; i<needleStyles.length; i++)
                if (needleStyles[i] == style) return (i);
            return NEEDLE_RECTANGLE;
        }


        /* GAUGE TYPE
         ********************************************************************
         ******************************************************************* */

        public static final int TYPE_FULL_CIRCLE                = 0;
        public static final int TYPE_TOP_HALF_CIRCLE            = 1;
        public static final int TYPE_BOTTOM_HALF_CIRCLE         = 2;
        public static final int TYPE_LEFT_HALF_CIRCLE           = 3;
        public static final int TYPE_RIGHT_HALF_CIRCLE          = 4;
        public static final int TYPE_UPPER_RIGHT_QUARTER_CIRCLE = 5;
        public static final int TYPE_LOWER_RIGHT_QUARTER_CIRCLE = 6;
        public static final int TYPE_UPPER_LEFT_QUARTER_CIRCLE  = 7;
        public static final int TYPE_LOWER_LEFT_QUARTER_CIRCLE  = 8;
        protected JCCircularGauge.GaugeType[] gaugeTypes = new JCCircularGauge.GaugeType[9];


        public int getGaugeTypeIndex(JCCircularGauge.GaugeType type){
           for (int i=0; i<gaugeTypes.length; i++)
                if (gaugeTypes[i] == type) return (i);
            return TYPE_FULL_CIRCLE;
        }

        /* DIRECTION
         ********************************************************************
         ******************************************************************* */
        public static final int DIRECTION_CLOCKWISE = 0;
        public static final int DIRECTION_COUNTERCLOCKWISE = 1;
        public static final int DIRECTION_FORWARD = 2;
        public static final int DIRECTION_BACKWARD = 3;
        protected JCAbstractScale.Direction[] circularDirections = new JCAbstractScale.Direction[4];

        public int getDirectionIndex(JCAbstractScale.Direction direction){
            for (int i=0; i<circularDirections.length; i++)
                if (circularDirections[i] == direction) return (i);
            return DIRECTION_CLOCKWISE;
        }

        /**
         * Gauge-level image URL, stored and resolved under the same colon-and-parse rule as the
         * center and scale image URLs, but applied through the gauge's own setImage.
         */
        protected String imageURL;
        public  void setImageURL(String url) {
            url = (url == null) ? "" : url.trim();
            imageURL = url;
            URL tempURL = null;
            if (url.length() > 0 && url.indexOf(':') > -1) {
                try {
                    tempURL = new URL(url);
                }
                catch (MalformedURLException e) {}
            }
            if (tempURL != null) {
                setImage(tempURL);
            }
            else {
                setImage((Image)null);
            }
       }


       public  String getImageURL() {
            return imageURL;
       }


}
