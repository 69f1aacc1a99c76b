package com.klg.jclass.gauge;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleStateSet;
import javax.swing.JComponent;

/**
 * A gauge with a circular scale.
 * JCCircularGauge contains a JCCircularScale, a center, and the needles,
 * indicators, ticks, ranges and labels placed on the scale. The gauge type
 * tells which part of the circle (full, a half or a quarter) is shown.<br><br>
 */

public class JCCircularGauge extends JCGauge implements Serializable {

    static final long serialVersionUID = -5471322510947631802L;

    protected GaugeType gaugeType = GaugeType.FULL_CIRCLE;
    protected JCCenter center;

    /**
     * The visible arc of a gauge as a start angle and a sweep, both in degrees counterclockwise
     * from the positive x axis. The nine constants are the only instances.
     */
    public static class GaugeType implements Serializable {
        public static final GaugeType FULL_CIRCLE = new GaugeType(0, 360);
        public static final GaugeType TOP_HALF_CIRCLE = new GaugeType(0, 180);
        public static final GaugeType BOTTOM_HALF_CIRCLE = new GaugeType(180, 180);
        public static final GaugeType LEFT_HALF_CIRCLE = new GaugeType(90, 180);
        public static final GaugeType RIGHT_HALF_CIRCLE = new GaugeType(270, 180);
        public static final GaugeType UPPER_RIGHT_QUARTER_CIRCLE = new GaugeType(0, 90);
        public static final GaugeType LOWER_RIGHT_QUARTER_CIRCLE = new GaugeType(270, 90);
        public static final GaugeType UPPER_LEFT_QUARTER_CIRCLE = new GaugeType(90, 90);
        public static final GaugeType LOWER_LEFT_QUARTER_CIRCLE = new GaugeType(180, 90);

        int startAngle, sweepAngle;

        private GaugeType(int start, int sweep) {
            startAngle = start;
            sweepAngle = sweep;
        }

        public int getStartAngle() {
            return startAngle;
        }

        public int getSweepAngle() {
            return sweepAngle;
        }

        /** Compares the start and sweep angles. */
        public boolean equals(GaugeType type) {
            return startAngle == type.startAngle && sweepAngle == type.sweepAngle;
        }
    }

    public JCCircularGauge() {
        // The default gauge gets a scale, a center, one needle and one tick. The JCGaugeFactory
        // path skips them all.
        super();

        JCCircularScale cscale = new JCCircularScale(this);
        setScale(cscale, false);

        setCenter(new JCCenter(cscale));

        JCCircularNeedle needle = new JCCircularNeedle(cscale);
        addNeedle(needle);

        JCCircularTick tick = new JCCircularTick(cscale);
        addTick(tick);

        gaugeArea.add(cscale);

        setPreferredSize(new Dimension(75, 75));
    }

    /*
     * Used by JCGaugeFactory to create a gauge without a default scale,
     * (and subsequently its children).
     */
    public JCCircularGauge(boolean createScale) {
        if (createScale) {
            JCCircularScale cscale = new JCCircularScale(this);
            setScale(cscale);
        }
    }

    /**
     * Paints the component.
     */
    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;

        Rectangle bounds = getBounds();
        bounds.setLocation(0,0);

        if (isOpaque()) {
            Color bg = getBackground();
            if (bg != null) {
                g2.setColor(bg);
                g2.fillRect(0,0,bounds.width,bounds.height);
            }

            if (fillStyle != null) {
                final Insets insets = getInsets();
                int adjWidth = Math.max(0, bounds.width - insets.left - insets.right);
                int adjHeight = Math.max(0, bounds.height - insets.top - insets.bottom);
                fillStyle.updateAnchorRect(new Rectangle(insets.left, insets.top, adjWidth, adjHeight));
                fillStyle.fillRect(g2, insets.left, insets.top, adjWidth, adjHeight);
                fillStyle.updateAnchorRect(null);
            }

            drawImage(g2, image, bounds);
        }
    }

    /**
     * Gets the scale of this gauge.
     * @return the scale
     */
    public JCCircularScale getCircularScale() {
        return (JCCircularScale)getScale();
    }

    /**
     * Associates a scale to this gauge.
     * @param scale The circular scale.
     * @param addToGaugeArea Indicates whether to add the scale to the gauge area.
     */
    public void setScale(JCCircularScale scale, boolean addToGaugeArea) {
        if (this.scale != null) {
            gaugeArea.remove((Component)this.scale);
        }
        this.scale = scale;

        if (addToGaugeArea) {
            gaugeArea.add(scale);
        }

        this.setIndicatorScales(scale);
        this.setNeedleScales(scale);
    }

    /**
     * Sets the scale of this gauge.
     * @param scale The circular scale.
     */
    public void setScale(JCCircularScale scale) {
        this.setScale(scale, true);
    }

    /**
     * Adds a label object to this gauge in the specified position in a list.
     * @param label The label to add.
     * @param constraint The constraint to apply.
     * @param index The position in the list.
     */
    public void addLabel(JComponent label, RadialConstraint constraint, int index) {
        labels.addElement(label);
        constraints.addElement(constraint);
        getGaugeArea().add(label, constraint, index);
    }

    /**
     * Gets the center of the gauge, or null.
     */
    public JCCenter getCenter() {
        return center;
    }

    /**
     * Sets the center of the gauge at the given index among the gauge area's children. Null
     * removes the center.
     */
    public void setCenter(JCCenter center, int index) {
        if (this.center != null) {
            gaugeArea.remove(this.center);
        }
        this.center = center;
        if (center != null) {
            gaugeArea.add(center, new RadialConstraint(this, 0, 0), index);
        }
    }

    /**
     * Sets the center of the gauge, on top of the other children.
     */
    public void setCenter(JCCenter center) {
        setCenter(center, 0);
    }

    /**
     * Gets the gauge type.
     */
    public GaugeType getGaugeType() {
        return gaugeType;
    }

    /**
     * Sets the gauge type. The scale's start and stop angles are set to the type's arc.
     */
    public void setGaugeType(GaugeType gaugeType) {
        this.gaugeType = gaugeType;

        JCCircularScale cscale = getCircularScale();
        if (cscale != null) {
            double stop = gaugeType.getStartAngle() + gaugeType.getSweepAngle();
            // The right half and the lower right quarter end past a full turn: 270 + 180 is 90.
            cscale.setStartAngle(gaugeType.getStartAngle());
            cscale.setStopAngle(stop > 360 ? stop - 360 : stop);
            gaugeArea.doLayout();
        }
        redraw();
    }

    /**
     * Returns the bounding square of the full circle whose visible arc, as given by the gauge
     * type, fits the gauge area less the scale insets. For halves and quarters, part of the square
     * lies outside the area.
     */
    public Rectangle2D.Double getArcBounds() {
        JCCircularScale cscale = getCircularScale();
        double radius = cscale.getRadius();
        double diameter = 2 * radius;
        Insets insets = cscale.getScaleInsets();
        double x = insets.left;
        double y = insets.top;
        Rectangle area = gaugeArea.getBounds();
        double width = area.width - (insets.left + insets.right);
        double height = area.height - (insets.top + insets.bottom);
        double centerX = x + (width - diameter) / 2;
        double centerY = y + (height - diameter) / 2;

        if (gaugeType.equals(GaugeType.TOP_HALF_CIRCLE)) {
            return new Rectangle2D.Double(centerX, y, diameter, diameter);
        } else if (gaugeType.equals(GaugeType.BOTTOM_HALF_CIRCLE)) {
            return new Rectangle2D.Double(centerX, y - radius, diameter, diameter);
        } else if (gaugeType.equals(GaugeType.LEFT_HALF_CIRCLE)) {
            return new Rectangle2D.Double(x, centerY, diameter, diameter);
        } else if (gaugeType.equals(GaugeType.RIGHT_HALF_CIRCLE)) {
            return new Rectangle2D.Double(x - radius, centerY, diameter, diameter);
        } else if (gaugeType.equals(GaugeType.LOWER_LEFT_QUARTER_CIRCLE)) {
            return new Rectangle2D.Double(x, y - radius, diameter, diameter);
        } else if (gaugeType.equals(GaugeType.LOWER_RIGHT_QUARTER_CIRCLE)) {
            return new Rectangle2D.Double(x - radius, y - radius, diameter, diameter);
        } else if (gaugeType.equals(GaugeType.UPPER_RIGHT_QUARTER_CIRCLE)) {
            return new Rectangle2D.Double(x - radius, y, diameter, diameter);
        } else if (gaugeType.equals(GaugeType.UPPER_LEFT_QUARTER_CIRCLE)) {
            return new Rectangle2D.Double(x, y, diameter, diameter);
        }
        return new Rectangle2D.Double(centerX, centerY, diameter, diameter);
    }

    /**
     * Returns the part of the circle's bounding square <I>bounds</I> that the gauge type shows:
     * the whole square, one half or one quarter. Fills and images are laid out on it.
     */
    public Rectangle2D.Double getArcDrawingBounds(Rectangle2D.Double bounds) {
        double x = bounds.x, y = bounds.y, w = bounds.width, h = bounds.height;
        int start = gaugeType.getStartAngle();
        int sweep = gaugeType.getSweepAngle();
        if (sweep >= 360) {
            return new Rectangle2D.Double(x, y, w, h);
        }
        // The arc lies right of the center unless it starts at 90 or 180 degrees, and above it
        // unless it starts at 180 or 270 degrees. Halves span both sides of one axis.
        boolean left = start == 90 || start == 180;
        boolean top = start == 0 || start == 90;
        boolean fullWidth = sweep == 180 && (start == 0 || start == 180);
        boolean fullHeight = sweep == 180 && (start == 90 || start == 270);
        return new Rectangle2D.Double(fullWidth || left ? x : x + w / 2,
                                      fullHeight || top ? y : y + h / 2,
                                      fullWidth ? w : w / 2,
                                      fullHeight ? h : h / 2);
    }

    /**
     * Handles click interaction event for this gauge.
     * @param event The mouse event.
     */
    public void mouseClicked(MouseEvent event) {
        JCGaugePickEvent pe = pick(event.getPoint());
        if (pe != null) {
            sendPickEvent(pe);

            if (pe.getComponent() instanceof JCGaugeArea) {
                JCCircularNeedle closest = getClosestNeedle(pe, JCAbstractNeedle.InteractionType.CLICK);

                if (closest != null) {
                    closest.setValue(pe.getValue());
                    redraw();
                }
            }
        }
    }

    /**
     * Handles drag interaction event for this gauge.
     * @param event The mouse event.
     */
    public void mouseDragged(MouseEvent event) {
        JCGaugePickEvent pe = pick(event.getPoint());
        if (pe != null) {
            sendPickEvent(pe);

            if (pe.getComponent() instanceof JCGaugeArea) {
                if (draggedNeedle == null)
                    draggedNeedle = getClosestNeedle(pe, JCAbstractNeedle.InteractionType.DRAG);

                if (draggedNeedle != null && pe.getValue() != draggedNeedle.getValue()) {
                    draggedNeedle.setValue(pe.getValue());
                    redraw();
                }
            }
        }
    }

    /**
     * Gets the needle closest in angle to the pick position among the needles
     * that accept the given interaction type.
     * @param pe The event.
     * @param interactionType The interaction type.
     */
    public JCCircularNeedle getClosestNeedle(JCGaugePickEvent pe, JCAbstractNeedle.InteractionType interactionType) {
        JCCircularNeedle closestNeedle = null;
        double pointAngle = valueToAngle(pe.getValue());

        for (JCNeedle needle : needles) {
            JCCircularNeedle circNeedle = (JCCircularNeedle)needle;

            JCAbstractNeedle.InteractionType it = circNeedle.getInteractionType();
            if (it == JCAbstractNeedle.InteractionType.CLICK_DRAG || it == interactionType) {
                if (closestNeedle == null)
                    closestNeedle = circNeedle;
                else {
                    double newDistance = GaugeUtil.distanceBetweenAngles(pointAngle, valueToAngle(circNeedle.getValue()));
                    double oldDistance = GaugeUtil.distanceBetweenAngles(pointAngle, valueToAngle(closestNeedle.getValue()));

                    if (oldDistance > newDistance)
                        closestNeedle = circNeedle;
                }
            }
        }

        return closestNeedle;
    }

    /**
     * Converts a value to an angle of the scale.
     * @param value The value to transform.
     */
    protected double valueToAngle(double value) {
        JCCircularScale cscale = getCircularScale();
        return GaugeUtil.valueToAngle(value, cscale.getMin(), cscale.getMax(),
                                      cscale.getStartAngle(), cscale.getStopAngle());
    }

    /**
     * Makes sure the gauge is updated.
     */
    public void redraw() {
        if (getRepaintEnabled())
            repaint();
    }

    /**
     * Gets the AccessibleContext associated with this JComponent.
     */
    public AccessibleContext getAccessibleContext() {
        if (accessibleContext == null) {
            accessibleContext = new AccessibleGauge();
        }
        return accessibleContext;
    }

    /**
     * This class implements accessibility support for JClassGauge components.
     */
    protected class AccessibleGauge extends AccessibleJComponent {
        protected AccessibleGauge() {
            super();
        }

        public AccessibleRole getAccessibleRole() {
            return AccessibleGaugeRole.GAUGE;
        }

        public AccessibleStateSet getAccessibleStateSet() {
            AccessibleStateSet states = super.getAccessibleStateSet();

            if (getCircularScale().getDirection().equals(JCAbstractScale.Direction.FORWARD)) {
                states.add(AccessibleGaugeState.FORWARD);
            } else {
                states.add(AccessibleGaugeState.BACKWARD);
            }

            for (JCNeedle needle : getNeedles()) {
                states.add(new AccessibleValueState("value = ", needle.getValue()));
            }
            return states;
        }
    }
}
