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
 * A JCLinearScale object is a container for the sub-components
 * of a linear gauge: needles, ticks, ranges, etc.
 *
 */

public class JCLinearScale extends JCAbstractScale {

    /**
     * This is a type-safe enumeration with a private constructor. Only these two instances exist,
     * so orientations are compared with ==.
     */
    public static class Orientation {
	public final static Orientation HORIZONTAL = new Orientation();
	public final static Orientation VERTICAL = new Orientation();
	private Orientation() {};
    }

    protected Orientation orientation = Orientation.HORIZONTAL;
    protected boolean useZoomFactorForMin = true;
    protected boolean useZoomFactorForMax = true;

    /**
     * Constructs a horizontal scale.
     */
    public JCLinearScale(JCLinearGauge parent) {
        super(parent);
	setLayout(new LinearLayout());
	// Only this constructor sets a white foreground here.
	setForeground(Color.white);
        GaugeUtil.createLegendPopulatorRenderer(parent, this);
    }

    /**
     * Creates a new scale.
     * @param  direction    direction to run scale
     * @param  min          value of scale lower end
     * @param  max          value of scale upper end
     * @param  orientation  orientation of scale (VERTICAL or HORIZONTAL)
     * @param  foreground   color of the scale
     */

    public JCLinearScale(JCLinearGauge parent,
			 Direction direction, double min, double max,
			 Orientation orientation,
			 Color foreground) {
        super(parent, direction, min, max, foreground);
	setLayout(new LinearLayout());
	this.orientation = orientation;
        GaugeUtil.createLegendPopulatorRenderer(parent, this);
    }

    /**
     * Returns the parent gauge.
     * @return Gauge for this scale
     */

    public JCLinearGauge getLinearGauge() {
	return (JCLinearGauge) getGauge();
    }

    @Override
    public Dimension getPreferredSize() {
	// The preferred size follows the parent's current bounds, so it is zero until the parent has
	// been given a size. A parent must be present.
	return new Dimension(getParent().getBounds().width,
			     getParent().getBounds().height);
    }

    /**
     * Adds a component with a default linear constraint.
     */
    @Override
    public Component add(final Component c) {
	// Children added without constraints get a LinearConstraint, so LinearLayout always finds one.
	add(c, new LinearConstraint(getGauge(), Double.MAX_VALUE, Double.MAX_VALUE));
	return c;
    }

    @Override
    public Component add(final Component c, final int index) {
	add(c, new LinearConstraint(getGauge(), Double.MAX_VALUE, Double.MAX_VALUE), index);
	return c;
    }

    /**
     * Returns the curent size for the scale.
     * @return Bounding box of the scale inside the gauge area
     */
    public Rectangle getScaleSize() {
        // The rectangle is in the gauge area's coordinates and starts at the larger of the two
        // insets.
        JCGaugeArea gaugeArea = getGauge().getGaugeArea();
        Insets parent_insets = gaugeArea.getInsets();
        Insets insets = getInsets();

        int w = gaugeArea.getBounds().width;
        int h = gaugeArea.getBounds().height;

        // use the larger of the scale's and the gauge area's insets
        int left = Math.max(insets.left, parent_insets.left);
        int right = Math.max(insets.right, parent_insets.right);
        int top = Math.max(insets.top, parent_insets.top);
        int bottom = Math.max(insets.bottom, parent_insets.bottom);

        int x = left;
        int y = top;
        w -= (left + right);
        h -= (top + bottom);

        // Insets larger than the area leave a size of zero rather than a negative one.
        w = Math.max(w, 0);
        h = Math.max(h, 0);

	// zoomFactor shrinks the scale across its axis only. The length along the axis keeps its full
	// size.
	if (useZoomFactorForMin || useZoomFactorForMax) {
 	    if (orientation == Orientation.VERTICAL) {
                double width_factor = w - w*zoomFactor;
		if (useZoomFactorForMin && useZoomFactorForMax) {
		    // For example, with w 200 and zoomFactor 0.8, width_factor is 40. Both flags shift x
		    // by 20, min only shifts x by 40, and max only keeps x. In every case w becomes 160.
		    x += (int)(width_factor/2.);
		} else if (useZoomFactorForMin) {
		    x += (int)width_factor;
		}
		w = (int)(w*zoomFactor);
	    } else {
                double height_factor = h - h*zoomFactor;
		if (useZoomFactorForMin && useZoomFactorForMax) {
		    y += (int)(height_factor/2.);
		} else if (useZoomFactorForMin) {
		    y += (int)height_factor;
		}
		h = (int)(h*zoomFactor);
	    }
	}

        return new Rectangle(x, y, w, h);
    }

    /**
     * Paints the linear scale, including fixed labels contained by the container.
     * @param g the graphics object to paint into
     */
    @Override
    public void paintComponent(Graphics g) {
        getLinearGauge();
        Rectangle bounds = getScaleSize();

        // Parent painting runs first, so the scale fill lands on top of it.
        super.paintComponent(g);

        Graphics gc = g.create();

        int x = bounds.x,         y = bounds.y;
        int w = bounds.width,     h = bounds.height;
        if (image != null) {
            drawImage(gc, image, bounds);
        } else {
            // Without an image, the scale area is filled with gc's current color.
            gc.fillRect(x, y, w, h);
        }

        gc.dispose();
    }

    /**
     * Given a physical location in the linear scale, returns the data value
     * corresponding to it.
     * @param p a physical location inside of the linear scale
     * @return the computed point
     */
    @Override
    public double pick(Point p) {
        double value = min;

        Rectangle bounds = getScaleSize();

        if (orientation == Orientation.VERTICAL) {
            value = GaugeUtil.positionToValue(p.y, min, max, bounds.y, bounds.y + bounds.height);
        } else {
            value = GaugeUtil.positionToValue(p.x, min, max, bounds.x, bounds.x + bounds.width);
        }

        // Backward horizontal and forward vertical scales are flipped, the same as in
        // JCLinearRange. With min 0 and max 100, a raw value of 30 becomes 70.
        if (direction.equals(JCAbstractScale.Direction.BACKWARD) ^ orientation==Orientation.VERTICAL) {
            value = max - value + min;
	}
        // Points outside the scale return min or max.
        value = GaugeUtil.clamp(value, min, max);

        return value;
    }

    /**
     * Returns the orientation of the linear scale.
     * @return HORIZONTAL or VERTICAL
     * @see #setOrientation
     */
    public Orientation getOrientation() {
	return orientation;
    }

    /**
     * Sets the orientation of this linear scale.
     * @param orientation HORIZONTAL or VERTICAL
     * @see #getOrientation
     */
    public void setOrientation(Orientation orientation) {
	this.orientation = orientation;
	// An orientation change repaints at once, unlike the zoom flags, which take effect on the next
	// getScaleSize call.
	this.redraw();
    }

    /**
     * Returns whether the computed zoomFactor
     * is applied on the min side of the scale.
     * @return whether zoomFactor is applied on the min side
     */
    public boolean getUseZoomFactorForMin() {
	return useZoomFactorForMin;
    }

    /**
     * Sets whether the computed zoomFactor
     * is applied on the min side of the scale.
     * @param useZoomFactorForMin apply zoomFactor on the min side
     */
    public void setUseZoomFactorForMin(boolean useZoomFactorForMin) {
	this.useZoomFactorForMin = useZoomFactorForMin;
    }

    /**
     * Returns whether the computed zoomFactor
     * is applied on the max side of the scale.
     * @return whether zoomFactor is applied on the max side
     */
    public boolean getUseZoomFactorForMax() {
	return useZoomFactorForMax;
    }

    /**
     * Sets whether the computed zoomFactor
     * is applied on the max side of the scale.
     * @param useZoomFactorForMax apply zoomFactor on the max side
     */
    public void setUseZoomFactorForMax(boolean useZoomFactorForMax) {
	this.useZoomFactorForMax = useZoomFactorForMax;
    }


    protected void drawImage(Graphics g, Image image, Rectangle bounds) {
        JLabel img = new JLabel();
        ImageObserver observer = img;
        if (super.getScaleImage()){
            g.drawImage(image, bounds.x, bounds.y, bounds.width, bounds.height, getForeground(), (ImageObserver)observer);
        } 
        else {
            g.drawImage(image, bounds.x, bounds.y, getForeground(), (ImageObserver)observer);
        }
    }


    /**
     * @exclude
     */
    @Override
    public void redraw() {
        // Ticks are redrawn before the scale repaint is scheduled. Nothing happens while
        // repainting is disabled.
        if (gauge.getRepaintEnabled()) {
	    Enumeration e = gauge.getTicks().elements();
	    while (e.hasMoreElements()) {
		// Every tick of the gauge must be a JCLinearTick, or this cast throws ClassCastException.
		JCLinearTick tick = (JCLinearTick)e.nextElement();
		tick.redraw(true);
	    }
	    repaint();
        }
    }
} // end of class JClinearScale
