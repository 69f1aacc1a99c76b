package com.klg.jclass.gauge;

import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCNumberUtil;
import com.klg.jclass.util.label.JCLabel;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JLabel;

public abstract class JCAbstractTick extends JComponent implements JCTick, Serializable
{
    //Serialization
    static final long serialVersionUID = 6997480289846291634L;
    	
    protected JCScale scale;
    protected boolean automatic = true;
    protected double startValue;
    protected double stopValue;
    protected double incrementValue = 10;
    protected boolean precisionUseDefault = true;
    protected int precision = 0;
    protected double tickWidth = 2;
    protected boolean reversed = false;
    protected boolean drawLabels = true;
    protected boolean drawTicks = true;
    protected double labelExtent = 0.8;
    protected double innerExtent = 0.85;
    protected double outerExtent = 1.0;
    protected Color tickColor = Color.black;
    protected JCTickStyle tickStyle = JCTickStyle.LINE;
    protected Color fontColor = Color.black;
    protected JCLabelGenerator labelGenerator;

    protected ImageMapInfo imageMapInfo = null;


    /**
     * Only the scale and range are set here. Every other property keeps its field default, and the
     * font stays whatever JComponent supplies.
     */
    public JCAbstractTick(JCScale scale, double startValue, double stopValue)
    {
        this.scale = scale;
        this.startValue = startValue;
        this.stopValue = stopValue;
    }

    /**
     * The font is applied last, through setFont, so it is stored as the component's own font
     * property. A null font is allowed, because calcTicks substitutes a default.
     */
    public JCAbstractTick(JCScale scale, boolean automatic, double startValue, double stopValue, double incrementValue, boolean precisionUseDefault, int precision, double tickWidth, boolean drawLabels, boolean drawTicks, double labelExtent, double innerExtent, double outerExtent, Color tickColor, JCTickStyle tickStyle, Font font, Color fontColor)
    {
        this.scale = scale;
        this.automatic = automatic;
        this.startValue = startValue;
        this.stopValue = stopValue;
        this.incrementValue = incrementValue;
        this.precisionUseDefault = precisionUseDefault;
        this.precision = precision;
        this.tickWidth = tickWidth;
        this.drawLabels = drawLabels;
        this.drawTicks = drawTicks;
        this.labelExtent = labelExtent;
        this.innerExtent = innerExtent;
        this.outerExtent = outerExtent;
        this.tickColor = tickColor;
        this.tickStyle = tickStyle;
        this.fontColor = fontColor;
        setFont(font);
    }

    public void paintChildren(Graphics g)
    {
        /*
         * Override paintChildren of the JComponent so that labels
         * are only painted if drawLabels is true and we're not painting for
         * the server.
         */

        JCGauge gauge = scale.getGauge();
        // Labels are also suppressed when the scale is not attached to a gauge.
        if (!drawLabels || gauge == null || gauge.inServerPaint)
        {
            return;
        }

        super.paintChildren(g);
    }

    /**
     * Chooses startValue, stopValue and incrementValue so that labels as wide as the widest end
     * label fit across width pixels. It overwrites any values set through the setters.
     */
    protected void calcTicks(Graphics g, int width)
    {
        Font font = getFont();
        if (font == null)
        {
            // Measurement fallback only. The component's font is left null.
            font = new Font("Dialog", Font.PLAIN, 10);
        }

        FontMetrics fontMetrics = g.getFontMetrics(font);
        double min = scale.getMin();
        double max = scale.getMax();
        double tik;

        // make sure the minimum and maximums stop and start
        // on a tick, if they don't the last labels may not
        // be drawn correctly

        calcPrecision(min, max);
        min = JCNumberUtil.precFloor(precision, min);
        max = JCNumberUtil.precCeil(precision, max);

        // Rounding can collapse the range, for example min 5 and max 5 at precision 0. Max is then
        // pushed up by one unit of the last digit (5 becomes 6). The step grows tenfold on each
        // pass until the addition is no longer lost to floating point.
        if (max <= min)
        {
            int tprec = precision;
            do
            {
                max = min + Math.pow(10.0, -tprec--);
            }
            while (max <= min);
        }

        // These record the range the ticks must still cover. The loop below may widen it and then
        // try to pull it back in.
        double min_real = min;
        double max_real = max;
        int retry_count = 0;

        for (;;)
        {
            min = JCNumberUtil.precFloor(precision, min);
            max = JCNumberUtil.precCeil(precision, max);

            double min_used = min;
            double max_used = max;
            // Half a unit one digit past the precision. For precision 2 this is 0.0005, and
            // smaller differences count as equal.
            double error = 0.5 * Math.pow(10.0, -precision - 1);
            double size = max - min;
            int anno_size;

            String sMax = JCNumberUtil.format(max, precision);
            int lWidth = fontMetrics.stringWidth(sMax);

            String sMin = JCNumberUtil.format(min, precision);
            // The wider of the two end labels sets the space each tick needs.
            int w = fontMetrics.stringWidth(sMin);

            if (w > lWidth)
            {
                lWidth = w;
            }

            if (drawTicks && drawLabels)
            {
                anno_size = Math.max((int) tickWidth, lWidth);
            }
            else if (drawTicks)
            {
                anno_size = (int) tickWidth;
            }
            else if (drawLabels)
            {
                anno_size = lWidth;
            }
            else
            {
                anno_size = 0;
            }

            // This is the number of ticks that fit. When neither ticks nor labels are drawn,
            // anno_size is 0 and no increment is chosen, which avoids dividing by zero.
            int num_tiks = (anno_size == 0) ? 0 : width / (anno_size);

            if (num_tiks <= 0)
            {
                tik = 0;
            }
            else
            {
                double tmp_val = size / num_tiks;
                int tprec = precision;

                if (precisionUseDefault)
                {
                    // The tick precision never exceeds the label precision, so an increment never
                    // needs more digits than the labels show.
                    tprec = JCNumberUtil.nicePrecision(max - min);
                    tprec = Math.min(tprec, precision);
                }

                // Rounds the raw step up to 1, 2, 5 or 10 times 10^-tprec. For example, a range of
                // 100 over 8 ticks gives 12.5, and with tprec 0 the step becomes 10.
                tik = niceNum(tmp_val, -tprec, false);
            }

            if (tik != 0)
            {
                // Snaps both ends outward to multiples of the step. For example, 3..97 with step
                // 10 becomes 0..100.
                min = tik * Math.floor(min / tik);
                max = tik * Math.ceil(max / tik);
            }
            else
            {
                // Without a step, a range thinner than error is widened to one whole unit so that
                // start and stop differ.
                if (Math.abs(max - min) < error)
                {
                    max = min + 1;
                }
            }

            // This is finished when snapping moved neither end by more than error.
            if (!(Math.abs(min - min_used) > error) && !(Math.abs(max - max_used) > error))
            {
                break;
            }

            boolean pass = true;

            // Each end is pulled back by one step only if the range still covers the original
            // rounded min or max.
            if (max - tik >= max_real)
            {
                max -= tik;
            }
            else
            {
                pass = false;
            }

            if (min + tik <= min_real)
            {
                min += tik;
            }
            else
            {
                pass = false;
            }

            // Stops once both ends could be pulled back, or after at most three passes
            // (retry_count 0, 1, 2), so the loop always ends.
            if (pass || retry_count >= 2)
            {
                break;
            }

            retry_count++;
        }

        startValue = min;
        stopValue = max;
        incrementValue = tik;
    }

    /**
     * This only changes precision when precisionUseDefault is set. Otherwise the user's precision
     * is kept.
     */
    protected void calcPrecision(double min, double max)
    {
        if (precisionUseDefault)
        {
            // An empty or inverted range has no span to measure, so the magnitude of max decides
            // the precision instead.
            if (max <= min)
            {
                precision = JCNumberUtil.nicePrecision(Math.abs(max));
            }
            else
            {
                precision = JCNumberUtil.nicePrecision(max - min);
            }
        }
    }

    /**
     * Generate and return a JLabel (or subclass) based on the specified value.
     *
     * @param value The value of the gauge the label will represent.
     */
    public JLabel generateLabel(double value)
    {
        String sValue = JCNumberUtil.format(value, precision);
        JCLabel label = new JCLabel(sValue);
        label.setFont(getFont());
        label.setForeground(fontColor);
        return label;
    }

    /**
     * Returns a "nice" multiple of 10^exp: 1, 2, 5 or 10 times it. The sign of x is dropped, and 0
     * maps to 0. f is not normalised, so any f above the top threshold gives 10 * 10^exp. For
     * example, x 130 with exp 0 returns 10, not 100.
     */
    public static double niceNum(double x, int exp, boolean round)
    {
        double f; /* fractional part of x */
        double nf; /* nice, rounded fraction */

        if (x == 0)
        {
            return 0.0;
        }

        if (x < 0.0)
        {
            x = -x;
        }

        f = (x / Math.pow(10, exp));

        // With round set, f goes to the nearest nice value using midpoints (1.5, 3, 7). For
        // example, 2.8 becomes 2.
        if (round)
        {
            if (f < 1.5)
            {
                nf = 1;
            }
            else if (f < 3)
            {
                nf = 2;
            }
            else if (f < 7)
            {
                nf = 5;
            }
            else
            {
                nf = 10;
            }
        }
        else
        {
            // Without rounding, the smallest nice value that is at least f is chosen, so the step
            // is never smaller than requested. For example, 2.8 becomes 5.
            if (f <= 1)
            {
                nf = 1;
            }
            else if (f <= 2)
            {
                nf = 2;
            }
            else if (f <= 5)
            {
                nf = 5;
            }
            else
            {
                nf = 10;
            }
        }

        return nf * Math.pow(10, exp);
    }

    //--------------------------------------------------------------------------------
    //  Property accessor methods
    //--------------------------------------------------------------------------------
    
    /**
     * Returns the scale this tick is associated with.
     */
     public JCScale getScale()
     {
         return scale;
     }
     
    /* (non-Javadoc)
     * @see com.klg.jclass.gauge.JCTick#getLabelGenerator()
     */
    public JCLabelGenerator getLabelGenerator()
    {
        return labelGenerator;
    }

    /* (non-Javadoc)
     * @see com.klg.jclass.gauge.JCTick#setLabelGenerator(com.klg.jclass.gauge.JCLabelGenerator)
     */
    public void setLabelGenerator(JCLabelGenerator labelGenerator)
    {
        this.labelGenerator = labelGenerator;
        // Only the labels are refreshed. The range and increment are left as they are.
        redrawLabels();
    }
    
    /**
     * Returns the value of the <B>automatic</B> property.
     *
     * @jcs.getter property="automatic"
     * @return   The value of the property.
     */
    public boolean getAutomatic()
    {
        return automatic;
    }
    
    /**
     * Sets the value of the <B>automatic</B> property.
     * This property indicates whether or not JClass Gauge
     * automatically determines the starting and stopping
     * values, as well as an increment value.
     * 
     * @param automatic  The new value of the property.
     *
     * @jcs.setter property="automatic"
     */        
    public void setAutomatic(boolean automatic)
    {
        this.automatic = automatic;
    }

    /**
     * Returns the value of the <B>startValue</B> property.
     *
     * @return   The value of the property.
     *
     * @jcs.getter property="startValue"
     */
    public double getStartValue()
    {
        return startValue;
    }
    
    /**
     * Sets the value of the <B>startValue</B> property.
     * This property indicates the value that the annotation
     * starts at.  <B>startValue</B> should be set to a
     * value that will ensure that annotation (or labels)
     * will be evenly distributed on the gauge's scale.
     * 
     * @param startValue  The new value of the property.
     *
     * @jcs.setter property="startValue"
     */        
    public void setStartValue(double startValue)
    {
        this.startValue = startValue;
        // Passes true because the set of labels changes with the start value. The same applies to
        // stopValue, incrementValue, labelExtent and fontColor.
        redraw(true);
    }
    
    /**
     * Returns the value of the <B>stopValue</B> property.
     *
     * @return   The value of the property.
     *
     * @jcs.getter property="stopValue"
     */
    public double getStopValue()
    {
        return stopValue;
    }
    
    /**
     * Sets the value of the <B>stopValue</B> property.
     * This property indicates the value that the annotation
     * stops at.  <B>stopValue</B> should be set to a
     * value that will ensure that annotation (or labels)
     * will be evenly distributed on the gauge's scale.
     * 
     * @param stopValue  The new value of the property.
     *
     * @jcs.setter property="stopValue"
     */        
    public void setStopValue(double stopValue)
    {
        this.stopValue = stopValue;
        redraw(true);
    }

    /**
     * Returns the value of the <B>incrementValue</B> property.
     *
     * @return   The value of the property.
     *
     * @jcs.getter property="incrementValue"
     */
    public double getIncrementValue()
    {
        return incrementValue;
    }

    /**
     * Sets the value of the <B>incrementValue</B> property.
     * This property indicates the value that the annotations labels 
     * will increment by.
     * 
     * @param incrementValue  The new value of the property.
     *
     * @jcs.setter property="incrementValue"
     */        
    public void setIncrementValue(double incrementValue)
    {
        this.incrementValue = incrementValue;
        redraw(true);
    }

    /**
     * Returns the value of the <B>precisionUseDefault</B> property.
     *
     * @return   The value of the property.
     * 
     * @jcs.getter property="precisionUseDefault"
     *
     */
    public boolean getPrecisionUseDefault()
    {
        return precisionUseDefault;
    }
    
    /**
     * Sets the value of the <B>precisionUseDefault</B> property.
     * This partly determines the value of the <B>precision</B> 
     * property.<br><br>
     * 
     * If <i>true</i>, the most appropriate precision value will 
     * be calculated. If this is <i>false</i>, the value set for
     * <B>precision</B> will be used.
     * 
     * @param precisionUseDefault  The new value of the property.
     *
     * @jcs.setter property="precisionUseDefault"
     *
     */
    public void setPrecisionUseDefault(boolean precisionUseDefault)
    {
        this.precisionUseDefault = precisionUseDefault;
        redraw();
    }
    
    /**
     * Returns the value of the <B>precision</B> property.
     *
     * @return   The value of the property.
     *
     * @jcs.getter property="precision"
     */
    public int getPrecision()
    {
        return precision;
    }

    /**
     * Sets the value of the <B>precision</B> property.
     * This property determines the precision of the labels
     * displayed by the annotation.
     * 
     * @param precision  The new value of the property.
     *
     * @jcs.setter property="precision"
     */        
    public void setPrecision(int precision)
    {
        this.precision = precision;
        redraw(true);
    }
    
    /**
     * Returns the value of the <B>tickWidth</B> property.
     *
     * @return   The value of the property.
     *
     * @jcs.getter property="tickWidth"
     */
    public double getTickWidth()
    {
        return tickWidth;
    }

    /**
     * Sets the value of the <B>tickWidth</B> property.
     * This property indicates the width of annotation ticks.
     * 
     * @param tickWidth  The new value of the property.
     *
     * @jcs.setter property="tickWidth"
     */        
    public void setTickWidth(double tickWidth)
    {
        this.tickWidth = tickWidth;
        redraw();
    }
    
    /**
     * Returns the value of the <B>reversed</B> property.
     *
     * @return   The value of the property.
     *
     * @jcs.getter property="reversed"
     */
    public boolean isReversed()
    {
        return reversed;
    }
    
    /**
     * Sets the value of the <B>reversed</B> property.
     * This property indicates the direction in which
     * annotation increments.
     * 
     * @param reversed  The new value of the property.
     *
     * @jcs.setter property="reversed"
     */        
    public void setReversed(boolean reversed)
    {
        this.reversed = reversed;
        redraw();
    }

    /**
     * Returns the value of the <B>drawLabels</B> property.
     *
     * @return   The value of the property.
     *
     * @jcs.getter property="drawLabels"
     */
    public boolean getDrawLabels()
    {
        return drawLabels;
    }

    /**
     * Sets the value of the <B>drawLabels</B> property.
     * This property indicates whether annotation labels 
     * are displayed.
     * 
     * @param drawLabels  The new value of the property.
     *
     * @jcs.setter property="drawLabels"
     */        
    public void setDrawLabels(boolean drawLabels)
    {
        this.drawLabels = drawLabels;
        redraw();
    }
    
    /**
     * Returns the value of the <B>drawTicks</B> property.
     *
     * @return   The value of the property.
     *
     * @jcs.getter property="drawTicks"
     */
    public boolean getDrawTicks()
    {
        return drawTicks;
    }
    
    /**
     * Sets the value of the <B>drawTicks</B> property.
     * This property indicates whether annotation ticks 
     * are displayed.
     * 
     * @param drawTicks  The new value of the property.
     *
     * @jcs.setter property="drawTicks"
     */    
    public void setDrawTicks(boolean drawTicks)
    {
        this.drawTicks = drawTicks;
        redraw();
    }

    /**
     * Returns the value of the <B>labelExtent</B> property.
     *
     * @return   The value of the property.
     *
     * @jcs.getter property="labelExtent"
     */
    public double getLabelExtent()
    {
        return labelExtent;
    }

    /**
     * Sets the value of the <B>labelExtent</B> property.
     * This property indicates the offset radius along which 
     * annotation labels are drawn.
     * 
     * @param labelExtent  The new value of the property.
     *
     * @jcs.setter property="labelExtent"
     */        
    public void setLabelExtent(double labelExtent)
    {
        this.labelExtent = labelExtent;
        redraw(true);
    }

    /**
     * Returns the value of the <B>innerExtent</B> property.
     *
     * @return   The value of the property.
     *
     * @jcs.getter property="innerExtent"
     */
    public double getInnerExtent()
    {
        return innerExtent;
    }
    
    /**
     * Sets the value of the <B>innerExtent</B> property.
     * This property indicates the starting radial offset,
     * with the unit being the scale extent (used for ticks).
     * 
     * @param innerExtent  The new value of the property.
     *
     * @jcs.setter property="innerExtent"
     */        
    public void setInnerExtent(double innerExtent)
    {
        this.innerExtent = innerExtent;
        redraw();
    }

    /**
     * Returns the value of the <B>outerExtent</B> property.
     *
     * @return   The value of the property.
     *
     * @jcs.getter property="outerExtent"
     */
    public double getOuterExtent()
    {
        return outerExtent;
    }

    /**
     * Sets the value of the <B>outerExtent</B> property.
     * This property indicates the final radial offset,
     * with the unit being the scale extent (used for ticks).
     * 
     * @param outerExtent  The new value of the property.
     *
     * @jcs.setter property="outerExtent"
     */         
    public void setOuterExtent(double outerExtent)
    {
        this.outerExtent = outerExtent;
        redraw();
    }
    
    /**
     * Returns the value of the <B>tickColor</B> property.
     *
     * @return The value of the property.
     *
     * @jcs.getter property="tickColor"
     */
    public Color getTickColor()
    {
        return tickColor;
    }
    
    /**
     * Sets the value of the <B>tickColor</B> property.
     * This property determines the rendering color for ticks.
     * 
     * @param tickColor The new value of the property.
     *
     * @jcs.setter property="tickColor"
     */
    public void setTickColor(Color tickColor)
    {
        this.tickColor = tickColor;
        redraw();
    }

    /**
     * Returns the value of the <B>tickStyle</B> property.
     *
     * @return The value of the property.
     *
     * @jcs.getter property="tickStyle"
     */
    public JCTickStyle getTickStyle()
    {
        return tickStyle;
    }

    /**
     * Sets the value of the <B>tickStyle</B> property.
     * This property determines the style of the annotation ticks.
     * 
     * @param tickStyle The new value of the property.
     *
     * @jcs.setter property="tickStyle"
     */
    public void setTickStyle(JCTickStyle tickStyle)
    {
        this.tickStyle = tickStyle;
        redraw();
    }
    
    /**
     * Returns the value of the <B>fontColor</B> property.
     *
     * @return The value of the property.
     *
     * @jcs.getter property="fontColor"
     */
    public Color getFontColor()
    {
        return fontColor;
    }
    
    /**
     * Sets the value of the <B>fontColor</B> property.
     * This property determines the font color for labels.
     * 
     * @param fontColor The new value of the property.
     *
     * @jcs.setter property="fontColor"
     */
    public void setFontColor(Color fontColor)
    {
        this.fontColor = fontColor;
        redraw(true);
    }

    //--------------------------------------------------------------------------------
    //  Miscellaneous methods
    //--------------------------------------------------------------------------------
    
    /**
     * Request the object owning this element to redraw when a property
     * changes.
     *
     * Subclasses should override this so that they call the
     * redraw(boolean) method of the object they are associated
     * with.
     *
     * @param   redrawLabels Whether the labels need to be redrawn as well.
     * @see     redraw
     */
    public void redraw(boolean redrawLabels)
    {
        // Do nothing
    }

    /**
     * Redraws without rebuilding labels. Used by setters that only change how ticks are drawn.
     */
    public void redraw()
    {
        this.redraw(false);
    }
    
    /**
     * A no-op in this class. setLabelGenerator relies on subclasses to refresh their labels here.
     */
    public void redrawLabels()
    {
    	//do nothing
    }

    /**
     * Set the image map information class.
     * @param   info    The new class to use.
     */
    public void setImageMapInfo(ImageMapInfo info)
    {
        this.imageMapInfo = info;
    }

    /**
     * Return the image map information class.
     */
    public ImageMapInfo getImageMapInfo()
    {
        return imageMapInfo;
    }
} // end class JCAbstractTick
