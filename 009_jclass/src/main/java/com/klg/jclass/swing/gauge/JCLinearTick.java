package com.klg.jclass.swing.gauge;

import com.klg.jclass.util.JCNumberUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * <p>The ticks and labels displayed on a
 * {@link com.klg.jclass.swing.gauge.JCLinearScale JCLinearScale}.
 *
 * <p>This class lays out and displays the linear scale's ticks
 * and associated labels. When the automatic property is <CODE>true</CODE>,
 * the ticks and labels are calculated from the scale before they are drawn.
 *
 * @see com.klg.jclass.swing.gauge.JCAbstractTick
 */
public class JCLinearTick extends JCAbstractTick {
    /**
     * Create a new JCLinearTick instance spanning the scale's minimum and maximum.
     * <pre><CODE>
     * tick = new JCLinearTick(scale);
     * </CODE></pre>
     * @param scale  The JCLinearScale to use for layout when getAutomatic is true.
     */
    public JCLinearTick(JCLinearScale scale) {
        // Labels are added with LinearConstraint objects, and LinearLayout places them along the
        // scale, so this layout must be installed.
        super(scale, scale.getMin(), scale.getMax());
        setLayout(new LinearLayout());
    }

    /**
     * Create a new tick instance.
     * @param gscale  the JCLinearScale to use for layout when getAutomatic is true
     * @param auto  if true, the ticks and labels are calculated automatically; if false, the given values are used.
     * @param start Starting range value.
     * @param stop Ending range value.
     * @param increment Tick increment value.
     * @param preciseUseDefault if true, use the default precision; if false, use the value of preciseUsed.
     * @param preciseUsed  the number of decimal places for labels when preciseUseDefault is false.
     * @param tickWidth The cross sectional width of the tick to be drawn.
     * @param drawLabels Flag to indicate whether the labels will be drawn.
     * @param drawTicks Flag to indicate whether the ticks will be drawn.
     * @param labelExtent  position of the labels across the scale, expressed as a fraction (0.0->1.0)
     * @param innerTickExtent  inner edge of the ticks across the scale, expressed as a fraction
     * @param outerTickExtent  outer edge of the ticks across the scale, expressed as a fraction
     * @param tickColor  the color of the tick to be drawn.
     * @param tickStyle  the shape of the tick to be drawn.
     * @param font  the Font used to draw the tick labels.
     * @param fontColor  the color used to draw the tick labels.
     */
    public JCLinearTick(JCLinearScale gscale, boolean auto, double start, double stop, double increment, boolean preciseUseDefault, int preciseUsed, double tickWidth, boolean drawLabels, boolean drawTicks, double labelExtent, double innerTickExtent, double outerTickExtent, Color tickColor, JCTickStyle tickStyle, Font font, Color fontColor) {
        super(gscale, auto, start, stop, increment, preciseUseDefault, preciseUsed, tickWidth, drawLabels, drawTicks, labelExtent, innerTickExtent, outerTickExtent, tickColor, tickStyle, font, fontColor);
        setLayout(new LinearLayout());
    }

    /**
     * Returns the scale of this tick as a JCLinearScale.
     * @return JCLinearScale The scale.
     */
    protected JCLinearScale getLinearScale() {
        // Both constructors take a JCLinearScale, so the scale given when the tick is constructed
        // passes this cast.
        return (JCLinearScale)getScale();
    }

    /**
     * @return Dimension  The preferred size.
     * @see javax.swing.JComponent#getPreferredSize
     */
    public Dimension getPreferredSize() {
        return getLinearScale().getPreferredSize();
    }

    /**
     * @see java.awt.Component#reshape
     */
    public void reshape(int x, int y, int w, int h) {
        super.reshape(x,y,w,h);
        // A new size moves every label position, so labels are laid out again after the new bounds
        // are set.
        redrawLabels();
    }
    /**
     * Automatically calculate the labels and/or ticks, using the length of the
     * scale along its orientation (width when horizontal, height when vertical).
     * @param g the Graphics object.
     */
    public void calcLinearTicks(Graphics g) {
        JCLinearScale lscale = getLinearScale();
        JCLinearScale.Orientation orientation = lscale.getOrientation();
        Rectangle bounds = lscale.getScaleSize();
        // The tick span is the scale's length along its orientation. For example, a vertical scale
        // sized 40 x 300 gives 300.
        int width = (orientation == JCLinearScale.Orientation.HORIZONTAL)?bounds.width:bounds.height;

        calcTicks(g, width);
    }
    /**
     * Lay out the scale's labels at the tick positions along its length. If
     * the automatic property is <CODE>true</CODE>, the ticks and labels
     * are recalculated first with {@link #calcLinearTicks}.
     */
    public void redrawLabels() {
        JCLinearScale lscale = getLinearScale();
        JCLinearScale.Orientation orientation = lscale.getOrientation();
        JCAbstractScale.Direction  direction   = lscale.getDirection();
        lscale.getScaleSize();
        if (drawLabels) {
            // Old labels are removed first, so each call leaves one label per tick value instead
            // of adding to the previous set.
            removeAll();

            double lin_min = lscale.getMin();
            double lin_max = lscale.getMax();
            if (automatic) {
                // getGraphics returns null while the component is not displayable. In that case
                // the automatic recalculation is skipped and the stored start, stop and increment
                // are used.
                Graphics g = getGraphics();
                if (g != null) {
                    calcLinearTicks(g);
                    g.dispose();
                }
            }

            // Screen y grows downward, so a vertical scale is flipped once. A BACKWARD direction
            // flips it again, and XOR combines the two flips.
            boolean reversed = direction.equals(JCAbstractScale.Direction.BACKWARD)
                             ^ orientation==JCLinearScale.Orientation.VERTICAL;
            double value = startValue;

            // The increment check keeps the loop from running forever on a zero or negative
            // increment.
            while ( value<=stopValue && value<=lin_max && incrementValue>0) {
                // Values below the scale minimum are stepped over without a label. A value above
                // the maximum or the stop value ends the loop.
                if ( value<lin_min )
                    value += incrementValue;
                else {
                    // This mirrors the value within the range. With min 0 and max 100, a value of
                    // 30 is placed at 70.
                    double value_used = reversed?(lin_max-value+lin_min):value;

                    double position=0.0;

                    // Position along the scale as a percentage
                    if ( lin_min < lin_max ) {
                        position = 100.0* ( (value_used-lin_min) /Math.abs(lin_max-lin_min) );
                    }

                    JComponent label = null;
                    LinearConstraint constraint = new LinearConstraint(lscale.getLinearGauge(), getLabelExtent(), position);
                    // When a label generator is set, it builds each label. Otherwise a JLabel
                    // shows the value formatted to the current precision, in the tick font and
                    // color.
                    if (labelGenerator != null) {
                        label = labelGenerator.makeLabel( this, value, constraint);
                    } else {
                        String sValue = JCNumberUtil.format(value, precision);
                        label = new JLabel(sValue);
                        JLabel jLabel = (JLabel)label;
                        label.setFont(getFont());
                        label.setForeground(fontColor);
                    }
                    // The layout centres each label using its current size, so the size must be
                    // set before the label is added.
                    label.setSize( label.getPreferredSize() );

                    add(label, constraint);

                    value += incrementValue;
                }
            }
        }
    }

    /**
     * Draw the scale's tick marks at the tick positions along its length. If
     * the automatic property is <CODE>true</CODE>, the ticks and labels
     * are recalculated first with {@link #calcLinearTicks}.
     * @param g The Graphics object.
     */
    public void paintComponent(Graphics g)
    {
        JCLinearScale lscale = getLinearScale();
        JCLinearScale.Orientation orientation = lscale.getOrientation();
        JCAbstractScale.Direction  direction   = lscale.getDirection();
        Rectangle bounds = lscale.getScaleSize();

        // The superclass paints first, so it still runs when a check below returns early.
        super.paintComponent(g);

        // Recalculating with the paint Graphics makes automatic ticks follow the current scale
        // size on every paint.
        if (automatic)
            calcLinearTicks(g);

        // Nothing is drawn in any of these cases: an empty or inverted range, inner extent not
        // below outer, start after stop, a non-positive increment, or a non-positive tick width.
        // The increment check also keeps the loop below finite.
        double lin_min = lscale.getMin();
        double lin_max = lscale.getMax();

        // Don't paint if:
        if ( !isVisible() )
            return;

        //invalid ranges
        if ( lin_min >= lin_max || innerExtent >= outerExtent ||
             startValue > stopValue || incrementValue <=0 )
            return;

        // tickWidth needs to be greater than 0
        if (tickWidth <= 0)
            return;

        boolean scale_reversed = direction.equals(JCAbstractScale.Direction.BACKWARD)
                                 ^ orientation==JCLinearScale.Orientation.VERTICAL;

        double inner_extent, outer_extent;
        // Extents are fractions across the scale, applied to the width of a vertical scale and the
        // height of a horizontal one. For example, inner 0.2 on a 50-pixel-wide vertical scale is
        // 10 pixels in from its left edge.
        if (orientation == JCLinearScale.Orientation.VERTICAL) {
            inner_extent = innerExtent*bounds.width;
            outer_extent = outerExtent*bounds.width;
        }
        else {
            inner_extent = innerExtent*bounds.height;
            outer_extent = outerExtent*bounds.height;
        }

        double value = startValue;
        while ( value<=stopValue && value<=lin_max ) {
           // As with labels, values below the minimum are skipped, and values above the maximum or
           // the stop value end the loop.
           if ( value<lin_min )
               value += incrementValue;
           else {
               if (drawTicks) {
                   // LINE ticks are drawn here as a line across the scale. CIRCLE and polygon
                   // styles are drawn by GaugeUtil. Styles are matched by identity.
                   if (tickStyle == JCTickStyle.LINE) {
                       double value_used = scale_reversed?(lin_max-value+lin_min):value;
                       int pos;
                       if (orientation == JCLinearScale.Orientation.VERTICAL)
                           pos = GaugeUtil.valueToPosition(value_used, lin_min, lin_max, bounds.y, bounds.y+bounds.height);
                       else
                           pos = GaugeUtil.valueToPosition(value_used, lin_min, lin_max, bounds.x, bounds.x+bounds.width);

                       // Drawing uses a copy of the Graphics so the color change does not carry
                       // into later painting. The copy is disposed after the line is drawn.
                       Graphics gc = g.create();
                       gc.setColor(tickColor);
                       int x_inner, y_inner, x_outer, y_outer;
                       if (orientation == JCLinearScale.Orientation.VERTICAL) {
                           x_inner = bounds.x + (int)inner_extent;
                           y_inner = pos;
                           x_outer = bounds.x + (int)outer_extent;
                           y_outer = pos;
                       }
                       else {
                           x_inner = pos;
                           y_inner = bounds.y + (int)inner_extent;
                           x_outer = pos;
                           y_outer = bounds.y + (int)outer_extent;
                       }
                       gc.drawLine(x_inner, y_inner, x_outer, y_outer);
                       gc.dispose();
                   }
                   else if (tickStyle == JCTickStyle.CIRCLE)
                       GaugeUtil.drawCircleForLinearScale(g, lscale, this.tickColor, value, this.innerExtent, this.outerExtent);
                   else
                       GaugeUtil.drawLinearPolygon(g, lscale, tickColor, innerExtent, outerExtent, tickWidth, value, reversed, true, tickStyle);
              }
              value += incrementValue;
          }
        }
    }

    /**
     * Repaints the ticks, optionally laying out the labels again first.
     * @see #redrawLabels()
     */
    public void redraw(boolean redrawLabels)
    {
        // Nothing is laid out or repainted while the gauge has repainting disabled.
        if (getLinearScale().getGauge().getRepaintEnabled()) {
            if(redrawLabels)
                redrawLabels();

            // revalidate lets the layout place the labels just added by redrawLabels.
            revalidate();
            repaint();
        }
    }

}
