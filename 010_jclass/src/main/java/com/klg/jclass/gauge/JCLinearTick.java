/*
 * Draws the ticks and builds the labels of a linear gauge scale, in both linear and base-ten
 * logarithmic modes. When automatic is set, calcLinearTicks refreshes the shared startValue,
 * stopValue and incrementValue fields before each paint or label rebuild. redrawLabels and
 * paintComponent then walk the tick values with one of the two inner iterators, which read those
 * fields through the enclosing instance, so the fields must be set before an iterator is created.
 * Labels become child components carrying LinearConstraint positions that LinearLayout later turns
 * into pixel bounds.
 */
package com.klg.jclass.gauge;

import com.klg.jclass.util.JCNumberUtil;
import com.klg.jclass.util.RenderProperties;
import com.klg.jclass.util.graphics.GraphicsUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import javax.swing.JComponent;

public class JCLinearTick extends JCAbstractTick
{
    /**
     * When false, a logarithmic scale keeps only the tick at each power of ten; the multiples in
     * between are skipped in both painting and labelling.
     */
    protected boolean minorLogTicksDrawn    = false;

    /**
     * The tick range starts out as the scale's own minimum and maximum.
     */
    public JCLinearTick(JCLinearScale scale)
    {
        super( scale, scale.getMin(), scale.getMax() );
        // Ticks must always have a layout manager to allow custom 
        // tick labels to be added to be displayed correctly.
        setLayout( new LinearLayout() );
    }

    public JCLinearTick(JCLinearScale scale, boolean automatic, double startValue, double stopValue, double incrementValue,
                        boolean precisionUseDefault, int precision, double width,
                        boolean drawLabels, boolean visible, double labelExtent, double innerExtent, double outerExtent,
                        Color tickColor, JCTickStyle style, Font font, Color fontColor)
    {
        super( scale, automatic, startValue, stopValue, incrementValue, precisionUseDefault, precision, width, drawLabels, visible,
               labelExtent, innerExtent, outerExtent, tickColor, style, font, fontColor );
        // LinearLayout casts every constraint to LinearConstraint, which is the constraint type
        // redrawLabels supplies when adding labels.
        setLayout( new LinearLayout() );
    }
    
    protected JCLinearScale getLinearScale()
    {
        return (JCLinearScale)getScale();
    }
    
    public Dimension getPreferredSize()
    {
        return getLinearScale().getPreferredSize();
    }
    
    public void setBounds(int x, int y, int w, int h)
    {
        super.setBounds( x, y, w, h );
        // Label positions depend on the scale size, so every bounds change rebuilds and lays out
        // the labels again.
        redrawLabels();
    }

   /**
     * Generate ticks automatically from the min and max values set
     * for the scale.
     */
    public void calcLinearTicks(Graphics g)
    {
        JCLinearScale lscale       = getLinearScale();
        JCLinearScale.Orientation orientation    = lscale.getOrientation();
        Rectangle2D bounds         = lscale.getScaleSize();
        double w              = bounds.getWidth();
        double h              = bounds.getHeight();
        // The tick span is the scale's length along its axis: its width when horizontal, its
        // height when vertical.
        int width             = (int)(orientation == JCLinearScale.Orientation.HORIZONTAL ? w : h);
        
        if (lscale.isLogarithmic())   calcLogTicks(g, width);
        else                                calcTicks(g, width);
    }
    
    protected void calcLogTicks(Graphics g, int width)
    {
        double min      = scale.getMin();
        double max      = scale.getMax();
        
        final int MAX_PRECISION = 10;
        // The range is rounded outward to whole decades, floor for the minimum and ceiling for the
        // maximum: min 3 and max 450 give log10 values of about 0.48 and 2.65, so startValue
        // becomes 1 and stopValue 1000.
        int startMin    = JCNumberUtil.ifloor(JCNumberUtil.precCorrect(MAX_PRECISION, JCNumberUtil.log10(min)));
        int startMax    = JCNumberUtil.iceil (JCNumberUtil.precCorrect(MAX_PRECISION, JCNumberUtil.log10(max)));
        
        // Calculate the precision
        if (precisionUseDefault)   precision = JCNumberUtil.tickBasedPrecision(min);
        
        startValue = JCNumberUtil.pow10(startMin);
        stopValue  = JCNumberUtil.pow10(startMax);
        // LogarithmicTickIterator steps through j times 10^i by itself and never reads this
        // increment; the value of 1 only satisfies the positive-increment check in paintComponent.
        incrementValue = 1;
    }

    /**
     * A convenience method to force the redrawing of a tick's labels.
     */
    public void redrawLabels()
    {
        JCLinearScale lscale       = getLinearScale();
        JCLinearScale.Orientation orientation    = lscale.getOrientation();
        JCAbstractScale.Direction dir              = lscale.getDirection();
        
        if (drawLabels) 
        {
            // Old labels are removed first, so each rebuild starts from an empty component and
            // label components are never reused.
            removeAll();
            
            double lin_min = lscale.getMin();
            double lin_max = lscale.getMax();
            
            // Calculate the ticks if they are to be automatically drawn
            if (automatic)
            {
                // getGraphics returns null while the component is not displayable; then ticks are
                // not recalculated and the current start, stop and increment are used as they are.
                Graphics g = getGraphics();
                if (g != null)  
                {
                    calcLinearTicks(g);
                    g.dispose();
                }
            }
            
            boolean vertical         = (orientation == JCLinearScale.Orientation.VERTICAL); 
            boolean backward         = dir.equals(JCAbstractScale.Direction.BACKWARD);
            boolean logarithmic      = lscale.isLogarithmic();
            // Exclusive or on the above two flags to determine
            // if the scale should be treated as reversed
            boolean scale_reversed  = (backward ^ vertical) && !logarithmic;
            
            Iterator<Double> iterator                       = logarithmic ? new LogarithmicTickIterator() : new LinearTickIterator();
            while (iterator.hasNext())
            {
                Double dValue           = iterator.next();
                double value              = dValue.doubleValue();
                
                if (logarithmic && !minorLogTicksDrawn)
                {
                    LogarithmicTickIterator logIterator = (LogarithmicTickIterator)iterator;
                    if (!logIterator.isMajor())   continue;
                }
                
                // Create the label and add them to the layout.
                // If a local implementation of labelGenerator is set, generate a label based on that
                JComponent label                = null;
                // For a vertical forward scale from 0 to 100 the reversal flag is set, so value 20
                // maps to 80 and its label goes 80% of the way down from the top, because
                // LinearLayout measures position from the top or left edge.
                double value_used               = scale_reversed ? lin_max - value + lin_min : value;
                
                // Position is stored as a percentage of the range between the min and max values.
                double position                 = 0;
                // With an empty or inverted range, position stays 0, so every label lands at the
                // start edge.
                if (lin_min < lin_max) 
                {
                    // For logarithmic scales the direction flags are handed to
                    // GaugeUtil.valueToPositionLog rather than the value being flipped here.
                    if (logarithmic)   position = GaugeUtil.valueToPositionLog(value_used, lin_min, lin_max, 0, 1, vertical, backward);
                    else                      position = (value_used - lin_min) / Math.abs(lin_max - lin_min);

                    position *= 100;
                }
                LinearConstraint constraint = new LinearConstraint(lscale.getLinearGauge(), this.getLabelExtent(), position);
                // A custom generator gets the original value, not value_used, together with the
                // constraint that will place it; a null result leaves that tick without a label.
                if      (labelGenerator != null)   label = labelGenerator.makeLabel(this, value, constraint);
                else                                     label = generateLabel(value);
                
                if (label != null)
                {
                    // Labels are given their preferred size before being added; LinearLayout also
                    // uses the preferred size to centre them on their point.
                    label.setSize(label.getPreferredSize());
                    add(label, constraint);
                }
            }
            // doLayout places the new labels at once instead of waiting for the next validation.
            doLayout();
        }
    }
    
    public void paintComponent(Graphics g)
    {
        JCLinearScale lscale               = getLinearScale();
        JCLinearGauge lgauge          = (JCLinearGauge)getLinearScale().getGauge();
        JCLinearScale.Orientation orientation       = lscale.getOrientation();
        JCAbstractScale.Direction dir                 = lscale.getDirection();
        Rectangle2D bounds            = lscale.getScaleSize();
        
        Graphics2D g2                 = (Graphics2D)g;
        Object rhSave                 = null;
        
        // Anti-aliasing follows the nearest RenderProperties parent, and the previous hint is put
        // back on both exit paths so the Graphics is handed back with its original setting.
        RenderProperties rpParent =
            GraphicsUtil.getRenderPropertiesParent( this );
        if ( rpParent != null )
        {
            rhSave = GraphicsUtil.setAntiAliasing( g2, 
                rpParent.getAntiAliasing() );
        }

        super.paintComponent( g2 );
        
        // Calculate the ticks if they are to be automatically drawn
        if (automatic)  calcLinearTicks(g2);
        
        double lin_min = lscale.getMin();
        double lin_max = lscale.getMax();
        
        // Do not draw the scale if one of the following happens
        if ( !isVisible() || lin_min >= lin_max || !drawTicks || innerExtent >= outerExtent || startValue > stopValue || incrementValue <= 0 || tickWidth <= 0 )
        {
            if (  rpParent != null && rhSave != null )
            {
                // reset graphic context
                g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, 
                    rhSave );
            }
            return;
        }

        boolean backward         = dir.equals(JCAbstractScale.Direction.BACKWARD);
        boolean vertical         = (orientation == JCLinearScale.Orientation.VERTICAL); 
        boolean logarithmic      = lscale.isLogarithmic();
        // Exclusive or on the above two flags to determine
        // if the scale should be treated as reversed
        boolean scale_reversed   = (backward ^ vertical) && !logarithmic;
        
        // Extents are fractions of the scale's cross-axis size: with innerExtent 0.2, outerExtent
        // 0.6 and a 50-pixel-wide vertical scale, the tick runs from 10 to 30 pixels right of the
        // scale's left edge.
        double inner_extent = 0;
        double outer_extent = 0;
        if (vertical)
        {
            inner_extent = innerExtent * bounds.getWidth();
            outer_extent = outerExtent * bounds.getWidth();
        }
        else
        {
            inner_extent = innerExtent * bounds.getHeight();
            outer_extent = outerExtent * bounds.getHeight();
        }

        Iterator<Double> iterator = logarithmic ? new LogarithmicTickIterator() : new LinearTickIterator();
        while (iterator.hasNext())
        {
            Double dValue = iterator.next();
            double value  = dValue.doubleValue();
            
            if (logarithmic && !minorLogTicksDrawn)
            {
                LogarithmicTickIterator logIterator = (LogarithmicTickIterator)iterator;
                if (!logIterator.isMajor())   continue;
            }
            
            // Styles are compared by reference, so only the shared LINE and CIRCLE constants
            // select those branches, and every other JCTickStyle goes to drawLinearPolygon; only
            // the LINE branch flips the value itself, while the other branches pass the raw value
            // to GaugeUtil.
            if (tickStyle == JCTickStyle.LINE)
            {
                double value_used = scale_reversed ? lin_max - value + lin_min : value;
                
                double pos         = lgauge.valueToPosition(value_used);
                double x_inner = 0, y_inner = 0;
                double x_outer = 0, y_outer = 0;
                double boundsX  = bounds.getX();
                double boundsY = bounds.getY();
                // A line tick runs across the scale: on a vertical scale it is a horizontal
                // segment at y equal to pos, on a horizontal scale a vertical segment at x equal
                // to pos.
                if (vertical) 
                {
                    x_inner = boundsX + inner_extent;
                    y_inner = pos;
                    x_outer = boundsX + outer_extent;
                    y_outer = pos;
                }
                else 
                {
                    x_inner = pos;
                    y_inner = boundsY + inner_extent;
                    x_outer = pos;
                    y_outer = boundsY + outer_extent;
                }
    
                g2.setColor(tickColor);
                // LINE ticks are always one pixel wide with butt caps; tickWidth only reaches the
                // polygon branch.
                g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
                g2.draw( new Line2D.Double( x_inner, y_inner, x_outer, y_outer ) );
            }
            else if (tickStyle == JCTickStyle.CIRCLE)
                GaugeUtil.drawCircleForLinearScale(g2, lscale, tickColor, value, innerExtent, outerExtent);
           else
                GaugeUtil.drawLinearPolygon(g2, lscale, tickColor, innerExtent, outerExtent, tickWidth, value, reversed, true, tickStyle);
        }
        if (  rpParent != null && rhSave != null )
        {
            // reset graphic context
            g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, 
                rhSave );
        }
    }
    
    /**
     * Revalidate and repaint the tick, optionally rebuilding its labels first.
     *
     * @param   redrawLabels    Set to true to redraw the labels.
     */
    public void redraw(boolean redrawLabels)
    {
        // Nothing happens, not even the label rebuild, when the scale has no gauge or the gauge
        // has repainting turned off.
        JCGauge gauge = getLinearScale().getGauge();
        if (gauge != null && gauge.getRepaintEnabled())
        {
            if (redrawLabels)   this.redrawLabels();
            revalidate();
            gauge.repaint();
        }
    }

    public boolean isMinorLogTicksDrawn()
    {
        return minorLogTicksDrawn;
    }
    
    /**
     * Set whether the minor ticks of a logarithmic scale are drawn.
     */
    public void setMinorLogTicksDrawn(boolean minorLogTicksDrawn)
    {
        // An unchanged value returns early, so no redraw is triggered.
        if (this.minorLogTicksDrawn == minorLogTicksDrawn)   return;
        this.minorLogTicksDrawn = minorLogTicksDrawn;
        redraw();
    }
    
    
    ////////////////////////////////////////////////////////////////////////////////////
    //   INTERNAL TICK LABEL ITERATORS
    ///////////////////////////////////////////////////////////////////////////////////

    
    public class LinearTickIterator implements Iterator<Double>
    {
        protected double value;
        protected double linearMin;
        protected double linearMax;
        
        public LinearTickIterator()
        {
            value        = startValue;
            JCLinearScale lScale       = getLinearScale();
            linearMin               = lScale.getMin();
            linearMax               = lScale.getMax();
            
            // Skip the start values that are less than the scale minimum
            while (this.hasNext() && value < linearMin)   value += incrementValue;
        }
        
        public void remove()
        {
            throw new UnsupportedOperationException("LinearTickIterator doesnot upport the remove operation.");
        }
        
        public boolean hasNext()
        {
            // The zero check ends both this test and the constructor's skipping loop, which would
            // otherwise keep seeing the same value.
            return (incrementValue != 0 && value <= stopValue && value <= linearMax);
        }
        
        public Double next()
        {
            // next does not test hasNext; callers must check it first.
            double curValue = value;
            this.value += incrementValue;
            return new Double(curValue);
        }
    }
    
    /**
     * Walks j times 10^i for j from 1 to 9 across each decade, from the floor of log10 of the
     * start to the ceiling of log10 of the stop, and stops past stopValue, the scale maximum or
     * the last decade: start 1 and stop 100 yield 1, 2, up to 9, then 10, 20, up to 90, then 100.
     */
    public class LogarithmicTickIterator implements Iterator<Double>
    {
        protected double value;
        
        protected double linearMin;
        protected double linearMax;
        protected int iLogMin, iLogMax;
        
        protected int i;
        protected int j;
        
        public LogarithmicTickIterator()
        {
            JCLinearScale lScale       = getLinearScale();
            linearMin               = lScale.getMin();
            linearMax               = lScale.getMax();
            
            // Do some checking on startValue and stopValue
            double amin = startValue, amax = stopValue;
            // Non-positive bounds have no logarithm, so they are replaced: a non-positive stop
            // turns the range into 0.1 to 1, and a non-positive start becomes one tenth of the
            // stop.
            if (amax <= 0)   {amax = 1; amin = .1;}
            else if (amin <= 0)   amin = amax/10.0;
            
            final int MAX_PRECISION = 10;
            double log10_amin = JCNumberUtil.precCorrect(MAX_PRECISION, JCNumberUtil.log10(amin));
            double log10_amax = JCNumberUtil.precCorrect(MAX_PRECISION, JCNumberUtil.log10(amax));
            iLogMin = JCNumberUtil.ifloor(log10_amin);
            iLogMax = JCNumberUtil.iceil (log10_amax);
            
            i = iLogMin;
            j = 1;  // Ignore 0 as it's not allowed in log anyway.
            value = j * JCNumberUtil.pow10(i);
            
            // Skip the start values that are less than the scale minimum
            while (this.hasNext() && value < linearMin)   this.incrementValue();
        }
        
        public void remove()
        {
            throw new UnsupportedOperationException("LogarithmicTickIterator doesnot upport the remove operation.");
        }
        
        // j has already been advanced past the value returned by next()
        public boolean isMajor()
        {
            // A j of 2 means the value just returned had j of 1, a power of ten; this also holds
            // across decades, because incrementValue resets j to 1 and the following next raises
            // it to 2.
            return j == 2;
        }
        
        public void incrementValue()
        {
            j++;
            // After a multiplier of 9 the walk rolls into the next decade: 9 times 10 is followed
            // by 1 times 100.
            if (j > 9)   {i++; j = 1;}
            value = j * JCNumberUtil.pow10(i);
        }
        
        public boolean hasNext()
        {
            return value <= stopValue && value <= linearMax && i <= iLogMax;
        }
        
        public Double next()
        {
            double curValue = value;
            this.incrementValue();
            return new Double(curValue);
        }
    }
 }
