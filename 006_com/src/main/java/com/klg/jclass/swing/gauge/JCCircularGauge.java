package com.klg.jclass.swing.gauge;

import com.klg.jclass.util.ServerRenderable;
import com.klg.jclass.util.ServerRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class JCCircularGauge extends JCGauge implements Serializable, ServerRenderable {
    static final long serialVersionUID = -5471322510947631802L;

    /**
     * <p>
     * Class definition for Circular Gauge Types
     * </p>
     * 
     */
    public static class GaugeType implements Serializable {
        /**
         * The Full Circle Gauge Type
         */
        public static final GaugeType FULL_CIRCLE = new GaugeType(0, 360);

        /**
         * The Top Half Circle Gauge Type
         */
        public static final GaugeType TOP_HALF_CIRCLE = new GaugeType(0, 180);

        /**
         * The Bottom Half Circle Gauge Type
         */
        public static final GaugeType BOTTOM_HALF_CIRCLE = new GaugeType(180, 180);

        /**
         * The Left Half Circle Gauge Type
         */
        public static final GaugeType LEFT_HALF_CIRCLE = new GaugeType(90, 180);

        /**
         * The Right Half Circle Gauge Type
         */
        public static final GaugeType RIGHT_HALF_CIRCLE = new GaugeType(270, 180);

        /**
         * The Upper Right Quarter Circle Gauge Type
         */
        public static final GaugeType UPPER_RIGHT_QUARTER_CIRCLE = new GaugeType(0, 90);

        /**
         * The Lower Right Quarter Circle Gauge Type
         */
        public static final GaugeType LOWER_RIGHT_QUARTER_CIRCLE = new GaugeType(270, 90);

        /**
         * The Upper Left Quarter Circle Gauge Type
         */
        public static final GaugeType UPPER_LEFT_QUARTER_CIRCLE = new GaugeType(90, 90);

        /**
         * The Lower Left Quarter Circle Gauge Type
         */
        public static final GaugeType LOWER_LEFT_QUARTER_CIRCLE = new GaugeType(180, 90);

        // Start and sweep angles of this gauge type.
        int startAngle;

        int sweepAngle;

        private GaugeType(int startAngle, int sweepAngle) {
            this.startAngle = startAngle;
            this.sweepAngle = sweepAngle;
        }

        /**
         * Returns the start angle for this Gauge type
         * 
         * @return the start angle for this Gauge type
         */
        public int getStartAngle() {
            return startAngle;
        }

        /**
         * Returns the sweep angle for this Gauge type
         * 
         * @return the sweep angle for this Gauge type
         */
        public int getSweepAngle() {
            return sweepAngle;
        }

        /**
         * Compares two GaugeType instances for equality
         * 
         * @param type the instance to compare to
         * @return <b>true</b> if equal, <b>false</b> if it's not equal
         */
        public boolean equals(GaugeType type) {
            // This takes a GaugeType, so it overloads rather than overrides Object.equals. Only
            // start and sweep angles are compared, and a null argument throws
            // NullPointerException.
            if (startAngle == type.startAngle && sweepAngle == type.sweepAngle) {
                return true;
            }
            return false;
        }
    }

    protected GaugeType gaugeType = GaugeType.FULL_CIRCLE;

    protected JCCenter center;

    /**
     * A Vector, which contains all label components on the gauge.
     * 
     * @see #addLabel
     */
    protected Vector labels = new Vector();

    /**
     * Creates a new JCCircularGauge with default settings
     */
    public JCCircularGauge() {
        JCCircularScale cscale = new JCCircularScale(this);
        // The scale is added to gaugeArea only after the center, needle and tick, so the center
        // can take index 0 first.
        setScale(cscale, false);

        JCCenter center = new JCCenter(cscale);
        setCenter(center);

        JCCircularNeedle needle = new JCCircularNeedle(cscale);
        addNeedle(needle);

        JCCircularTick tick = new JCCircularTick(cscale);
        addTick(tick);

        gaugeArea.add(cscale);

        setPreferredSize(new Dimension(75, 75));
    }

    /**
     * Creates a new instance of JCCircularGauge
     * 
     * @param createScale <b>true</b> if you want to also create a Scale, and <b>false </b> if you don't want to
     */
    public JCCircularGauge(boolean createScale) {
        // With false, no scale, center, needle or tick is made. getArcBounds and valueToAngle need
        // a scale set before use.
        if (createScale) {
            JCCircularScale cscale = new JCCircularScale(this);
            setScale(cscale);
        }
    }

    /**
     * Creates an instance of JCCircularGauge based on a certain gauge type.
     * 
     * @param gaugeType The type of Gauge (specified as a JCCircularGauge.GaugeType constant)
     */
    public JCCircularGauge(GaugeType gaugeType) {
        // Only a scale is created, as with JCCircularGauge(true); no center, needle or tick. The
        // type then sets the scale angles and layout.
        this(true);
        setGaugeType(gaugeType);
    }

    /**
     * Paints the background, the image and the gauge area.
     * 
     * @param g The Graphics object
     */
    @Override
    public void paintComponent(Graphics g) {
        // Get the bounds.
        Rectangle bounds = new Rectangle(0, 0, getWidth(), getHeight());

        // Fill the background.
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
        }

        // Display the image.
        if (image != null) {
            drawImage(g, image, bounds, getBackground());
        }

        // Layout children.
        gaugeArea.doLayout();
        super.paintComponent(g);
    }

    /**
     * Returns the JCCircularScale used by the gauge.
     * 
     * @return The JCCircularScale instance
     */
    public JCCircularScale getCircularScale() {
        return (JCCircularScale) getScale();
    }

    /**
     * Sets the JCCircularScale, which is being used by the gauge. If the parameter <b>addToGaugeArea</b> is <b>true<b>, then
     * the JCCircularScale is added to the gauge-area, otherwise it is not. This is to tell JCCircularGauge whether you want to
     * add the scale to the gauge-area (<b>true</b>), or if you want to do it yourself (<b>false</b>).
     * 
     * @param scale The new instance of the JCCircularScale
     * @param addToGaugeArea Either <b>true</b> or <b>false</b>, depending whether you want the gauge to add the scale to the
     *        gauge area.
     */
    public void setScale(JCCircularScale scale, boolean addToGaugeArea) {
        if (this.scale != null) {
            // Even when the new scale will not be added, the old one is always taken out of
            // gaugeArea.
            gaugeArea.remove((Component) this.scale);
        }
        this.scale = scale;
        if (addToGaugeArea) {
            gaugeArea.add(scale);
        }
        // Indicators and needles are re-pointed so none keep the replaced scale.
        setIndicatorScales(scale); // reference the new scale
        setNeedleScales(scale); // reference the new scale
    }

    /**
     * Sets the JCCircularScale, which is being used by the gauge. The JCCircularScale will be automatically added to the
     * gauge-area.
     * 
     * @param scale The new instance of the JCCircularScale
     */
    public void setScale(JCCircularScale scale) {

        setScale(scale, true);
    }

    /**
     * Adds a label to the Gauge with the specified radial position.
     * 
     * @see #removeLabel
     */
    public void addLabel(JComponent label, RadialConstraint constraint) {
        // The labels vector records what removeLabel may take out. Adding the same label twice
        // records it twice.
        labels.addElement(label);
        getGaugeArea().add(label, constraint, 0);
    }

    /**
     * Adds a label to the Gauge and allows the user to set the position in the container
     * 
     * @param label The new label instance to add to this gauge
     * @param constraint The RadialConstraint to use for this label
     * @param index The index
     */
    public void addLabel(JComponent label, RadialConstraint constraint, int index) {
        labels.addElement(label);
        getGaugeArea().add(label, constraint, index);
    }

    /**
     * Removes a label from the Gauge
     * 
     * @param label The instance to remove
     * @see #addLabel
     */
    public void removeLabel(JComponent label) {
        // Only labels added through addLabel are removed, one occurrence per call.
        if (labels.contains(label)) {
            labels.removeElement(label);
            getGaugeArea().remove(label);
        }
    }

    /**
     * Returns the JCCenter of the gauge (the center is the thing, that covers the point, where all the needles meet.
     * 
     * @return The JCCenter Instance
     */
    public JCCenter getCenter() {
        return center;
    }

    /**
     * Sets the JCCenter, (the center is the thing, wich's location defines the point, where all the needles meet) With this
     * method, you specify, where should the JCCenter instance be added in the gauge-area (with centered constraint)
     * 
     * @param center The instance of the JCCenter
     * @param index The index
     */
    public void setCenter(JCCenter center, int index) {
        if (this.center != null) {
            // The previous center is removed first. Passing null only clears it.
            gaugeArea.remove(this.center);
        }
        this.center = center;
        if (center != null) {
            getGaugeArea().add(center, new RadialConstraint(this, 0, 0), index);
        }
    }

    /**
     * Sets the JCCenter, (the center is the thing, wich's location defines the point, where all the needles meet) The
     * JCCenter will be automatically added as first to the gauge-area, so that all needles will be always on top of the center.
     * 
     * @param center The instance of the JCCenter
     */
    public void setCenter(JCCenter center) {
        setCenter(center, 0);
    }

    /**
     * Returns the Gauge type associated with this Gauge
     * 
     * @return The Gauge type (JCCircularGauge.GaugeType constant)
     */
    public GaugeType getGaugeType() {
        return gaugeType;
    }

    /**
     * Sets the Gauge Type
     * 
     * @param gaugeType (JCCircularGauge.GaugeType constant)
     */
    public void setGaugeType(GaugeType gaugeType) {
        // Set the gauge type and layout the components
        this.gaugeType = gaugeType;
        // gaugeArea is checked because it may not exist yet when this is called.
        if (gaugeArea != null) {
            gaugeArea.doLayout();
        }

        // Calculate new angle values for circular scale
        JCCircularScale cscale = getCircularScale();
        if (cscale != null) {
            // Types are matched by identity here. The stop angle is start plus sweep, wrapping
            // past 360: RIGHT_HALF is 270 + 180, which becomes 90. An unmatched type leaves the
            // scale angles unchanged.
            if (gaugeType == GaugeType.FULL_CIRCLE) {
                cscale.setStartAngle(0);
                cscale.setStopAngle(360);
            } else if (gaugeType == GaugeType.TOP_HALF_CIRCLE) {
                cscale.setStartAngle(0);
                cscale.setStopAngle(180);
            } else if (gaugeType == GaugeType.BOTTOM_HALF_CIRCLE) {
                cscale.setStartAngle(180);
                cscale.setStopAngle(360);
            } else if (gaugeType == GaugeType.LEFT_HALF_CIRCLE) {
                cscale.setStartAngle(90);
                cscale.setStopAngle(270);
            } else if (gaugeType == GaugeType.RIGHT_HALF_CIRCLE) {
                cscale.setStartAngle(270);
                cscale.setStopAngle(90);
            } else if (gaugeType == GaugeType.LOWER_LEFT_QUARTER_CIRCLE) {
                cscale.setStartAngle(180);
                cscale.setStopAngle(270);
            } else if (gaugeType == GaugeType.LOWER_RIGHT_QUARTER_CIRCLE) {
                cscale.setStartAngle(270);
                cscale.setStopAngle(360);
            } else if (gaugeType == GaugeType.UPPER_RIGHT_QUARTER_CIRCLE) {
                cscale.setStartAngle(0);
                cscale.setStopAngle(90);
            } else if (gaugeType == GaugeType.UPPER_LEFT_QUARTER_CIRCLE) {
                cscale.setStartAngle(90);
                cscale.setStopAngle(180);
            }

            // The scale is laid out before its ticks so the ticks use the new angles.
            cscale.doLayout();

            // Layout ticks.
            for (int i = 0; i < cscale.getTicks().size(); i++) {
                JCCircularTick t = (JCCircularTick) cscale.getTicks().elementAt(i);
                t.doLayout();
            }
        }

        // Redraw the gauge.
        redraw();
    }

    /**
     * Returns the dimensions of the Gauge arc. Used internally by the component.
     * 
     * @return The bounding rectangle defining the arc
     */
    public Rectangle getArcBounds() {
        Rectangle bounds = null;

        JCCircularScale cscale = getCircularScale();
        // The radius is truncated, but the diameter comes from the unrounded value. Radius 40.7
        // gives radius 40 and diameter 81.
        int radius = (int) cscale.getRadius();
        int diameter = (int) (cscale.getRadius() * 2);

        Insets insets = cscale.getScaleInsets();

        int x = insets.left;
        int y = insets.top;
        int width = gaugeArea.getBounds().width;
        int height = gaugeArea.getBounds().height;
        width -= (insets.left + insets.right);
        height -= (insets.top + insets.bottom);

        Rectangle gab = new Rectangle(x, y, width, height);

        if (gaugeType.equals(GaugeType.FULL_CIRCLE)) {
            bounds = new Rectangle(x + (gab.width - diameter) / 2, y + (gab.height - diameter) / 2, diameter, diameter);
        } else if (gaugeType.equals(GaugeType.TOP_HALF_CIRCLE)) {
            bounds = new Rectangle(x + (gab.width - diameter) / 2, y, diameter, diameter);
        } else if (gaugeType.equals(GaugeType.BOTTOM_HALF_CIRCLE)) {
            // Partial circles shift the full-circle box so the unused part lies outside the area.
            // With top inset 5 and radius 40, y = −35, which puts the centre on the inset line at
            // y = 5.
            bounds = new Rectangle(x + (gab.width - diameter) / 2, -(radius - y), diameter, diameter);
        } else if (gaugeType.equals(GaugeType.LEFT_HALF_CIRCLE)) {
            bounds = new Rectangle(x, y + (gab.height - diameter) / 2, diameter, diameter);
        } else if (gaugeType.equals(GaugeType.RIGHT_HALF_CIRCLE)) {
            bounds = new Rectangle(-(radius - x), y + (gab.height - diameter) / 2, diameter, diameter);
        } else if (gaugeType.equals(GaugeType.LOWER_LEFT_QUARTER_CIRCLE)) {
            bounds = new Rectangle(x, -(radius - y), diameter, diameter);
        } else if (gaugeType.equals(GaugeType.LOWER_RIGHT_QUARTER_CIRCLE)) {
            bounds = new Rectangle(-(radius - x), -(radius - y), diameter, diameter);
        } else if (gaugeType.equals(GaugeType.UPPER_RIGHT_QUARTER_CIRCLE)) {
            bounds = new Rectangle(-(radius - x), y, diameter, diameter);
        } else if (gaugeType.equals(GaugeType.UPPER_LEFT_QUARTER_CIRCLE)) {
            bounds = new Rectangle(x, y, diameter, diameter);
        }

        // This is null only if gaugeType matches none of the nine angle pairs. A null gaugeType or
        // a missing scale throws instead.
        return bounds;
    }

    // Mouse event handlers
    /**
     * Handles mouse click events. The only needle, that can be set, is the closest JCAbstractNeedle.
     */
    @Override
    public void mouseClicked(MouseEvent event) {
        super.mouseClicked(event);

        // Generates a pick event.
        JCGaugePickEvent pe = pick(event.getPoint());
        if (pe != null) {
            // Get the closest needle.
            JCCircularNeedle closest = getClosestNeedle(pe, JCAbstractNeedle.InteractionType.CLICK);

            // If there is is a needle, set its value to the event value
            if (closest != null) {
                closest.setValue(pe.getValue());
                redraw();
            }
        }
    }

    /**
     * Handles mouse-dragged events. The only needle, that can be set, is the closest JCAbstractNeedle.
     */
    @Override
    public void mouseDragged(MouseEvent event) {
        super.mouseDragged(event);

        // Generates a pick event.
        JCGaugePickEvent pe = pick(event.getPoint());

        if (pe != null) {
            // Get the closest needle that can be dragged.
            if (draggedNeedle == null) {
                // The needle is chosen once and then follows the whole drag while draggedNeedle
                // stays non-null, even if another needle becomes closer.
                draggedNeedle = getClosestNeedle(pe, JCAbstractNeedle.InteractionType.DRAG);
            }

            // If there is is a needle, then set its value to the event value
            if (draggedNeedle != null) {
                draggedNeedle.setValue(pe.getValue());
                redraw();
            }
        }
    }

    /**
     * Returns the closest needle of a JCGaugePickEvent
     * 
     * @param pe The JCGaugePickEvent
     * @param interactionType The InteractionType of the Interaction
     * @return The closest JCCircularNeedle
     */
    public JCCircularNeedle getClosestNeedle(JCGaugePickEvent pe, JCAbstractNeedle.InteractionType interactionType) {
        JCCircularNeedle closestNeedle = null;
        // Distances are compared in angles, so distanceBetweenAngles handles needles on either
        // side of the wrap point.
        double pointAngle = valueToAngle(pe.getValue());
        double newAngle, oldAngle;
        double newDistance, oldDistance;

        // Find the closest needle to the given angle that supports the given interaction type
        for (Enumeration e = needles.elements(); e.hasMoreElements();) {
            JCCircularNeedle needle = (JCCircularNeedle) e.nextElement();
            JCAbstractNeedle.InteractionType it = needle.getInteractionType();

            // CLICK_DRAG needles qualify for both clicks and drags. The strict comparison below
            // keeps the earlier needle on a tie.
            if (it == JCAbstractNeedle.InteractionType.CLICK_DRAG || it == interactionType) {

                if (closestNeedle == null) {
                    closestNeedle = needle;
                } else {
                    newAngle = valueToAngle(needle.getValue());
                    oldAngle = valueToAngle(closestNeedle.getValue());

                    newDistance = GaugeUtil.distanceBetweenAngles(pointAngle, newAngle);
                    oldDistance = GaugeUtil.distanceBetweenAngles(pointAngle, oldAngle);

                    if (oldDistance > newDistance) {
                        closestNeedle = needle;
                    }
                }
            }
        }

        return closestNeedle;
    }

    /**
     * Converts a value to an angle on the scale. The Equation is defined in {@link GaugeUtil#valueToAngle}
     * 
     * @param value The value to convert
     * @return The angle for the value
     * @see GaugeUtil#valueToAngle(double,double,double,double,double)
     */
    protected double valueToAngle(double value) {
        JCCircularScale cscale = getCircularScale();
        return GaugeUtil.valueToAngle(value, cscale.getMin(), cscale.getMax(), cscale.getStartAngle(), cscale.getStopAngle());
    }

    /**
     * Repaints the entire gauge
     */
    @Override
    public void redraw() {
        if (getRepaintEnabled()) {
            repaint();
        }
    }

    /**
     * Draws a specified image. Method uses the Graphics instance given by the parameter
     * <b>g</b>. The image is drawn using the colors specified in <b>bk</b>. The size/location depends on <b>bounds</b>.
     * Used internally by the object - you can use it to help with your own coding.
     * 
     * @param g The Graphics object
     * @param image The Image Instance
     * @param bounds The Rectangle specifying the size and location
     * @param bk The background color
     */
    protected void drawImage(Graphics g, Image image, Rectangle bounds, Color bk) {
        ImageObserver observer = new JLabel(); // just to have a non-null value

        // When scaleImage is true the image is stretched to the bounds. Otherwise it is drawn at
        // its natural size at the bounds' corner.
        if (super.getScaleImage()) {
            g.drawImage(image, bounds.x, bounds.y, bounds.width, bounds.height, bk, observer);
        } else {
            g.drawImage(image, bounds.x, bounds.y, bk, observer);
        }
    }

    // The graphics object is passed manually to the legend object
    // so that snapshots will work.
    private Graphics prevSetGraphics = null;

    /**
     * Returns the Graphics object
     * 
     * @return The Graphics object
     */
    @Override
    public Graphics getGraphics() {
        // Once setGraphics supplies a Graphics, it is returned until setGraphics(null) is called.
        if (prevSetGraphics == null) {
            return super.getGraphics();
        } else {
            return prevSetGraphics;
        }
    }

    /**
     * Sets the Graphics object - used when creating a snapshot of the gauge
     * 
     * @param g The Graphics Instance
     */
    @Override
    public void setGraphics(Graphics g) {
        prevSetGraphics = g;
        // The legend gets the same Graphics so snapshots draw it too.
        getLegend().setGraphics(g);
    }

    @Override
    public Image serverSnapshot() {
        return ServerRenderer.snapshot(this);
    }

    @Override
    public void serverPaint(Graphics igc) {
        ServerRenderer.paintContainer(igc, this);
    }

    /*
     * This method has no effect.
     */
    @Override
    public void setUsingDoublePixels(boolean usingDoubles) {
    }

    /*
     * This method has no effect.
     */
    @Override
    public boolean isUsingDoublePixels() {
        return false;
    }
}
