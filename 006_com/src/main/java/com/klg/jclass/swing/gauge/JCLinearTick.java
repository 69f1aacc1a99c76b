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
 * Draws tick marks and value labels for a JCLinearScale, using the scale's getScaleSize()
 * rectangle as its coordinate frame.
 */
public class JCLinearTick extends JCAbstractTick
{
    /**
     * Constructor that creates a new JCLinearTick object attached to the given scale.
     *@param s The JCLinearScale that this tick is being created for.
     */
    public JCLinearTick (JCLinearScale s)
    {
        // The default tick range is the scale's min and max as they are at construction time.
        super (s, s.getMin(), s.getMax());
        // Labels are added with LinearConstraint, so this layout is required.
        setLayout(new LinearLayout());
    }

    /**
     * Constructor that creates a new JCLinearTick object attached to the given scale
     * using the properties passed in.
     *
     *@param s The JCLinearScale that this tick is being created for.
     *@param automatic Whether or not the start, end and increment values are calculated
     * automatically based on the ranges of the linear scale.
     *@param startValue The starting value at which to draw ticks.
     * Ignored if auto parameter is true.
     *@param stopValue The stopping value at which to draw ticks.  Ignored if auto
     * parameter is true.
     *@param incrementValue The increment at which to draw ticks.  Ignored if
     * auto parameter is true.
     *@param precisionUseDefault The format used for looking up a default format
     * object for the labels drawn with this JCLinearTick.
     *@param precision The precision (in decimal places) used for looking up a
     * default format object based on this format's value.
     *@param tickWidth The relative width (position based) of the ticks on the scale to draw.
     *@param drawLabels Whether or not to draw the labels for the ticks.
     *@param visible Whether or not to draw the ticks onto the scale.
     *@param labelExtent The position to draw the labels on the scale.
     *@param innerExtent The position to start the ticks from the center of
     * the scale.
     *@param outerExtent The position to end the ticks from the center of the
     * scale.
     *@param tickColor The color the tick marks should be drawn.
     *@param tickStyle The shape of the tick marks on the scale.
     *@param lFont The font to use for the labels drawn with this JCLinearTick.
     *@param fontColor The color to use in drawing the labels drawn with this
     * JCLinearTick
     */
    public JCLinearTick (JCLinearScale s, boolean automatic,
        double startValue, double stopValue, double incrementValue,
        boolean precisionUseDefault, int precision, double tickWidth, boolean drawLabels,
        boolean visible, double labelExtent, double innerExtent, double outerExtent,
        Color tickColor, JCTickStyle tickStyle, Font lFont, Color fontColor)
    {
        super (s, automatic, startValue, stopValue, incrementValue,
            precisionUseDefault, precision, tickWidth, drawLabels,
            visible, labelExtent, innerExtent, outerExtent, tickColor, tickStyle, lFont, fontColor);

        setLayout(new LinearLayout());
    }

    // Convenience method to get scale of given class.
    protected JCLinearScale getLinearScale()
    {
        return (JCLinearScale)getScale();
    }

    public Dimension getPreferredSize()
    {
        // Same size as the scale, so coordinates from getScaleSize() line up with the scale's own
        // drawing.
        return getLinearScale().getPreferredSize();
    }

    /**
     * reshape this ticker component to a new size dictated by the scale
     *@param x The x position to place the component
     *@param y The y position to place the component
     *@param w The width of the component
     *@param h The height of the component
     */
    public void reshape(int x, int y, int w, int h)
    {
        super.reshape(x, y, w, h);
        // Automatic spacing depends on the scale length, so labels are rebuilt on every resize.
        redrawLabels();
    }

    /**
     * Calculate the start, stop and increment values for this JCLinearTick
     * based on the length of its JCLinearScale.
     *@param g The graphics context used for determining the length of the
     * labels with this JCLinearTick (i.e. - when drawing the ticks as automatic).
     */
    public void calcLinearTicks(Graphics g)
    {
        JCLinearScale lscale = getLinearScale();
        JCLinearScale.Orientation orientation = lscale.getOrientation();

        Rectangle bounds = lscale.getScaleSize();
        // The length along the axis: width for HORIZONTAL, height otherwise.
        int width = (orientation == JCLinearScale.Orientation.HORIZONTAL) ? bounds.width : bounds.height;
        calcTicks(g, width);
    }

    /**
     * Redraw the labels associated with this JCLinearTick.
     */
    public void redrawLabels()
    {
        JCLinearScale lscale = getLinearScale();
        JCLinearScale.Orientation orientation = lscale.getOrientation();
        JCAbstractScale.Direction direction = lscale.getDirection();

        if (drawLabels) {
            // Removes every child, not only labels made here; all are regenerated below.
            removeAll();

            double lin_min = lscale.getMin();
            double lin_max = lscale.getMax();
            double value;
            double value_used;
            boolean reversed;
            JComponent label=null;
            LinearConstraint constraint;
            String sValue;

            if (automatic) {
                Graphics g;
                g = getGraphics();
                // getGraphics() can be null before the component is displayable; the previous
                // start, stop and increment values are then kept.
                if (g != null) {
                    calcLinearTicks(g);
                    g.dispose();
                }
            }

            reversed = direction.equals(JCAbstractScale.Direction.BACKWARD) ^
                (orientation == JCLinearScale.Orientation.VERTICAL);

            value=startValue;
            // A positive increment is required or the loop would never end. Values below lin_min
            // are skipped, and the loop stops at the lesser of stopValue and lin_max. Example:
            // start 0, stop 100, step 25 on a 10..90 scale gives labels at 25, 50 and 75.
            while (value <= stopValue && value <= lin_max && incrementValue > 0.0) {

                if (value < lin_min) {
                    value+=incrementValue;
                    continue;
                }

                // Only the position is reflected; the label text still shows the unreflected
                // value.
                value_used = reversed ? lin_max - value + lin_min : value;

                // position of the label as a percentage of the scale length
                double dpos=0.0;
                // When min >= max, dpos stays 0 instead of dividing by zero. Example: 50 on 0..200
                // gives 25.0 percent.
                if (lin_min < lin_max)
                    dpos = 100.0 * ((value_used - lin_min) / Math.abs(lin_max - lin_min));

                constraint = new LinearConstraint(lscale.getLinearGauge(), getLabelExtent(), dpos);

                if(labelGenerator != null) {
                    label = labelGenerator.makeLabel(this, value, constraint);
                }
                else {
                    sValue = JCNumberUtil.format(value, precision);
                    label = new JLabel(sValue);
                    label.setFont(getFont());
                    label.setForeground(fontColor);
                }

                // LinearLayout centres a label using getSize(), so the size must be set before the
                // label is laid out.
                label.setSize(label.getPreferredSize());
                add(label, constraint);

                value+=incrementValue;
            }
        }
    }

    /**
     * Render the ticks of the linear scale.
     *@param g The graphics context to use for drawing the major ticks.
     */
    public void paintComponent(Graphics g)
    {
        JCLinearScale lscale = getLinearScale();
        JCLinearScale.Orientation orientation = lscale.getOrientation();
        JCAbstractScale.Direction direction = lscale.getDirection();
        Rectangle bounds = lscale.getScaleSize();

        super.paintComponent(g);
        if (automatic) {
            calcLinearTicks(g);
        }

        double lin_min = lscale.getMin();
        double lin_max = lscale.getMax();
        double value_used;
        double value;
        int pos;
        boolean scale_reversed;
        double inner_extent;
        double outer_extent;

        // Nothing is drawn for an empty or inverted range or extents, start > stop, a zero or
        // negative width, or a non-positive increment; a non-positive increment would loop
        // forever.
        if (isVisible() == false || lin_min >= lin_max ||
            innerExtent >= outerExtent || startValue > stopValue ||
            incrementValue <= 0.0 || tickWidth <= 0.0)
            return;

        scale_reversed = direction.equals(JCAbstractScale.Direction.BACKWARD) ^
            (orientation == JCLinearScale.Orientation.VERTICAL);

        // Extents are fractions of the cross dimension. Inner 0.2 and outer 0.8 on a height of 50
        // draw from y+10 to y+40.
        if (orientation == JCLinearScale.Orientation.VERTICAL) {
            inner_extent = innerExtent * bounds.width;
            outer_extent = outerExtent * bounds.width;
        } else {
            inner_extent = innerExtent * bounds.height;
            outer_extent = outerExtent * bounds.height;
        }

        value=startValue;
        while (value <= stopValue && value <= lin_max) {

            if (value < lin_min) {
                value+=incrementValue;
                continue;
            }

            if (drawTicks) {

                // LINE and CIRCLE are matched by identity; any other style, including a new
                // point-less JCTickStyle, goes to the polygon branch.
                if(tickStyle == JCTickStyle.LINE) {
                    value_used = scale_reversed ? lin_max - value + lin_min : value;
                    if (orientation == JCLinearScale.Orientation.VERTICAL) {
                        pos = GaugeUtil.valueToPosition(value_used, lin_min, lin_max, bounds.y, bounds.y + bounds.height);
                    } else {
                        pos = GaugeUtil.valueToPosition(value_used, lin_min, lin_max, bounds.x, bounds.x + bounds.width);
                    }

                    int x_inner, y_inner, x_outer, y_outer;

                    if (orientation == JCLinearScale.Orientation.VERTICAL) {
                        x_inner = bounds.x + (int) inner_extent;
                        y_inner = pos;
                        x_outer = bounds.x + (int) outer_extent;
                        y_outer = pos;
                    } else {
                        x_inner = pos;
                        y_inner = bounds.y + (int) inner_extent;
                        x_outer = pos;
                        y_outer = bounds.y + (int) outer_extent;
                    }

                    // Uses a copy so the tick colour does not leak into later drawing.
                    Graphics gc = g.create();
                    gc.setColor(tickColor);
                    gc.drawLine(x_inner, y_inner, x_outer, y_outer);
                    gc.dispose();
                }
                else if(tickStyle == JCTickStyle.CIRCLE) {
                    GaugeUtil.drawCircleForLinearScale(g, lscale, tickColor, value, innerExtent, outerExtent);
                }
                else {
                    GaugeUtil.drawLinearPolygon(g, lscale,
                                                tickColor,
                                                innerExtent,
                                                outerExtent,
                                                tickWidth,
                                                value,
                                                reversed,
                                                true,
                                                tickStyle);
                }
            }

            value+=incrementValue;
        }
    }

    /**
     * redraw this component. pass true for <B>redrawLabels</B> if user wants
     * to redraw labels as well. otherwise labels will not be redraw.
     *@param redrawLabels Whether or not the labels for this tick should be redrawn.
     */
    public void redraw(boolean redrawLabels)
    {
        if (getLinearScale().getGauge().getRepaintEnabled() == false)
            return;

        // When false, labels keep their current positions.
        if (redrawLabels)
            redrawLabels();
        // Revalidating lets LinearLayout reposition the labels.
        revalidate();
        repaint();
    }
}
