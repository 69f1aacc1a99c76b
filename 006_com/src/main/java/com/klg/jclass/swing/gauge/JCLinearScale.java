package com.klg.jclass.swing.gauge;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.util.Enumeration;

import javax.swing.JLabel;

/**
 * Linear scale: a bar filling getScaleSize(); zoom narrows the bar across its axis while the
 * length along the axis stays the same.
 */
public class JCLinearScale extends JCAbstractScale
{
    /**
     * The orientation type of a linear scale.
     */
    public static class Orientation
    {
        /**
         * Private so HORIZONTAL and VERTICAL are the only instances, which lets every orientation
         * check use ==.
         */
        private Orientation()
        {
        }

        /**
         * Horizontal orientation: left to right for a gauge.
         */
        public static final Orientation HORIZONTAL = new Orientation();

        /**
         * Vertical orientation: bottom to top for a gauge.
         */
        public static final Orientation VERTICAL = new Orientation();
    }

    /**
     * Orientation property for this gauge.
     */
    protected Orientation orientation = Orientation.HORIZONTAL;
    
    /**
     * Used for interpreting the ZoomFactor on the min side.
     */
    protected boolean useZoomFactorForMin = true;
    
    /**
     * Used to interpret the ZoomFactor on the max side.
     */
    protected boolean useZoomFactorForMax = true;

    /**
     * Constructor that creates a JCLinearScale for the given gauge.
     *
     *@param g The gauge that the scale is being created for.
     */
    public JCLinearScale(JCLinearGauge g)
    {
        super(g);
        // Must be a LinearLayout, because add() builds LinearConstraint objects and LinearLayout
        // casts each constraint to that type.
        setLayout(new LinearLayout());
        setForeground(Color.white);

        // The foreground is set first, so the default bar colour is white.
        GaugeUtil.createLegendPopulatorRenderer(g, this);
    }

    /**
     * Constructor which creates a new JCLinearScale with the given startValue, endValue, orientation
     * and foreground color.
     *
     *@param g The gauge that the scale is being created for.
     *@param norm The direction of this scale; <XMP>Direction.BACKWARD</XMP> swaps the
     * two sides of the scale.
     *@param startValue The minimum value displayed by this scale.
     *@param endValue The maximum value displayed by this scale.
     *@param orient The orientation of this scale. (Default is Orientation.HORIZONTAL)
     * The <XMP>HORIZONTAL</XMP> option makes this scale horizontal (left/right) and
     * the <XMP>VERTICAL</XMP> option makes this scale vertical (top/bottom).
     *@param foreground The color this JCLinearScale's style is drawn in.
     */
    public JCLinearScale (JCLinearGauge g, Direction norm, double startValue, double endValue,
        Orientation orient, Color foreground)
    {
        super(g, norm, startValue, endValue, foreground);
        setLayout(new LinearLayout());
        orientation = orient;

        GaugeUtil.createLegendPopulatorRenderer(g, this);
    }

    /**
     * Return the Linear Gauge for this scale.
     *@return The JCLinearGauge that this scale is attached to.
     */
    public JCLinearGauge getLinearGauge()
    {
    	return (JCLinearGauge)getGauge();
    }

    /**
     * Return the preferred size of the Linear Scale.
     *@return The preferred size of the Linear Scale.
     */
    public Dimension getPreferredSize()
    {
    	// Fills the whole parent. This needs a parent, because getParent() returning null throws
    	// here.
    	return new Dimension (getParent().getBounds().width,
    			getParent().getBounds().height);
    }

    /**
     * Add the component with a default constraint.
     *@param component The component to add to this scale.
     */
    public Component add(Component component)
    {
        // An extent of Double.MAX_VALUE tells LinearLayout not to place the component on the
        // scale; it goes to (0,0) at its preferred size.
        add(component, new LinearConstraint(getGauge(), Double.MAX_VALUE, Double.MAX_VALUE));
        return component;
    }

    /**
     * Add the component at the given index with a default constraint.
     *@param component The component to add to this scale.
     *@param index The index within the component list to add the component.
     */
    public Component add(Component component, int index)
    {
        add(component, new LinearConstraint(getGauge(), Double.MAX_VALUE, Double.MAX_VALUE), index);
        return component;
    }

    /**
     * Return the space which is available for the scale.  (i.e. - taking into
     * consideration the gauge's insets).
     *@return Rectangle which describes the area in which the scale can be placed.
     */
    public Rectangle getScaleSize()
    {
        JCGaugeArea gaugeArea = getGauge().getGaugeArea();
        Insets parent_insets = gaugeArea.getInsets();
        Insets insets = getInsets();
        int x;
        int y;
        int w;
        int h;
        int left;
        int right;
        int top;
        int bottom;

        w = gaugeArea.getBounds().width;
        h = gaugeArea.getBounds().height;
        // Each side uses the larger of this scale's inset and the gauge area's inset, so neither
        // one can shrink the margin set by the other.
        left = Math.max(insets.left, parent_insets.left);
        right = Math.max(insets.right, parent_insets.right);
        top = Math.max(insets.top, parent_insets.top);
        bottom = Math.max(insets.bottom, parent_insets.bottom);

        x = left;
        y = top;
        w -= (left + right);
        h -= (top + bottom);
        // Insets wider than the area would give a negative size; it is clamped to an empty
        // rectangle instead.
        w = Math.max(w, 0);
        h = Math.max(h, 0);

        // Zoom only narrows the cross dimension, so value-to-position mapping along the bar is
        // unaffected. For h=100 and zoomFactor 0.5: with both flags, y moves down 25 and h becomes
        // 50 (centred); with only min, y moves down 50; with only max, y stays and the bar hugs
        // the top. With neither flag the full size is kept.
        if (useZoomFactorForMin || useZoomFactorForMax) {
            if (orientation == Orientation.VERTICAL) {
                double width_factor;
                width_factor = (w - (w * zoomFactor));
                if (useZoomFactorForMin && useZoomFactorForMax)
                    x = x + (int) (width_factor / 2);
                else if (useZoomFactorForMin)
                    x = x + (int) width_factor;
                w = (int) (w*zoomFactor);
            } else {
                double height_factor;
                height_factor = (h - (h * zoomFactor));
                if (useZoomFactorForMin && useZoomFactorForMax)
                    y = y + (int) (height_factor / 2);
                else if (useZoomFactorForMin)
                    y = y + (int) height_factor;
                h = (int) (h*zoomFactor);
            }
        }

        return new Rectangle(x, y, w, h);
    }
    
    /**
     * Draw the scale for this gauge.
     *@param g The graphics context on which to draw
     */
    public void paintComponent(Graphics g)
    {
        Rectangle bounds = getScaleSize();
        super.paintComponent(g);
        // Drawing goes on a copy so changes to the graphics state stay out of the caller's
        // context; the copy is disposed below.
        Graphics gc = g.create();
        int x = bounds.x;
        int y = bounds.y;
        int w = bounds.width;
        int h = bounds.height;

        if(image != null)
            drawImage(gc, image, bounds);
        else
            gc.fillRect(x, y, w, h);

        gc.dispose();
    }

    /**
     * Pick a value for this gauge based on the given screen point.
     *@param p The screen position to use for picking the value of the scale.
     *@return double The value calculated based on the position of the given
     * point, clamped to the range of the scale.
     */
    public double pick(Point p)
    {
        double value = min;
        Rectangle bounds = getScaleSize();

        if(orientation == Orientation.VERTICAL) {
            value = GaugeUtil.positionToValue(p.y, min, max,
                    bounds.y, bounds.y + bounds.height);
        } else {
            value = GaugeUtil.positionToValue(p.x, min, max,
                    bounds.x, bounds.x + bounds.width);
        }

        // Screen y grows downward, so a vertical scale is reflected to keep min at the bottom;
        // BACKWARD flips it again. The XOR means a vertical BACKWARD scale is not reflected.
        if(direction.equals(Direction.BACKWARD) ^
           (orientation == Orientation.VERTICAL)) {
            // Reflection within the range: on 0..100, 25 becomes 75.
            value = max - value + min;
        }

        // Points outside the bar yield min or max.
        value = GaugeUtil.clamp(value, min, max);
        return value;
    }

    /**
     * Return the orientation of this scale.
     *@return The orientation (HORIZONTAL or VERTICAL) of this scale.
     * The <XMP>HORIZONTAL</XMP> option makes this scale horizontal (left/right) and
     * the <XMP>VERTICAL</XMP> option makes this scale vertical (top/bottom).
     */
    public Orientation getOrientation()
    {
        return orientation;
    }
    
    /**
     * Set the orientation property of this scale.
     *@param orient One of (HORIZONTAL or VERTICAL) of this scale.
     * The <XMP>HORIZONTAL</XMP> option makes this scale horizontal (left/right) and
     * the <XMP>VERTICAL</XMP> option makes this scale vertical (top/bottom).
     */
    public void setOrientation(Orientation orient)
    {
        orientation = orient;
        // Tick positions depend on orientation, so ticks and labels are rebuilt along with the
        // scale.
        redraw();
    }

    /**
     * Returns whether the ZoomFactor will be used to adjust the minimum position.
     *@return True if ZoomFactor is used to adjust the minimum position, false otherwise.
     */
    public boolean getUseZoomFactorForMin()
    {
        return useZoomFactorForMin;
    }
    
    /**
     * Change whether or not the minimum position should be adjusted based on the
     * zoom factor.
     *@param val Whether zoom factor is used to adjust the minimum position.
     */
    public void setUseZoomFactorForMin(boolean val)
    {
        // This does not call redraw(); the new value applies from the next getScaleSize() call.
        useZoomFactorForMin = val;
    }
    
    /**
     * Returns whether the ZoomFactor will be used to adjust the maximum position.
     *@return True if ZoomFactor is used to adjust the maximum position, false otherwise.
     */
    public boolean getUseZoomFactorForMax()
    {
        return useZoomFactorForMax;
    }
    
    /**
     * Change whether or not the maximum position should be adjusted based on the
     * zoom factor.
     *@param val Whether zoom factor is used to adjust the maximum position.
     */
    public void setUseZoomFactorForMax(boolean val)
    {
        // This does not call redraw(); the new value applies from the next getScaleSize() call.
        useZoomFactorForMax = val;
    }

    
    // draw the image of this scale for a linear scale
    protected void drawImage(Graphics g, Image image, Rectangle bounds)
    {
        ImageObserver observer = this;

        // When scaling is on, the image is stretched to the bounds; otherwise it is drawn at
        // natural size from the top-left corner. Transparent pixels are filled with the foreground
        // colour.
        if(super.getScaleImage()) {

            g.drawImage(image, bounds.x, bounds.y, bounds.width, bounds.height, getForeground(), observer);
        }
        else {

            g.drawImage(image, bounds.x, bounds.y, getForeground(), observer);
        }
    }
    
    /**
     * redraw this component. the ticks and labels attached to this scale
     * will also be redraw.
     */
    public void redraw()
    {
        // With repainting disabled, neither the scale nor its ticks are refreshed.
        if (gauge.getRepaintEnabled() == false)
            return;

        Enumeration e;

        e = gauge.getTicks().elements();

        while(e.hasMoreElements()) {
            // Every tick on the gauge must be a JCLinearTick, or this cast throws
            // ClassCastException.
            JCLinearTick tick = (JCLinearTick)e.nextElement();
            // Passes true so the labels are regenerated against the new scale geometry.
            tick.redraw(true);
        }

        repaint();
    }
}
