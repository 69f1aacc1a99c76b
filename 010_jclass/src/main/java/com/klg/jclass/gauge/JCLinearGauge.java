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

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;
import javax.swing.JComponent;

/**
 * A gauge with a linear scale.
 * JCLinearGauge is an implementation of the Gauge class,
 * having a linear scale. Various attributes, e.g. scaling factor,
 * range values, ticks, etc of this component
 * can be modified through a set of APIs.<br><br>
 */

public class JCLinearGauge extends JCGauge {


    public JCLinearGauge() {
        // The default gauge gets a scale, one needle and one tick. The JCGaugeFactory path skips
        // all three.
        super();

        JCLinearScale lscale = new JCLinearScale(this);
        // The scale is not added to the area here. It is added below, after the needle and tick
        // are registered. In Swing, children added later are painted beneath earlier ones.
        setScale(lscale, false);

        JCLinearNeedle needle = new JCLinearNeedle(lscale);
        addNeedle(needle);

        JCLinearTick tick = new JCLinearTick(lscale);
        addTick(tick);

        gaugeArea.add(lscale);

        // The default preferred size is 200 by 100.
        setPreferredSize(new Dimension(200,100));
    }

    /*
     * Used by JCGaugeFactory to create a gauge without a default scale,
     * (and subsequently its children).
     */
    public JCLinearGauge(boolean createScale) {

        // With false, the gauge has no scale, needle or tick until they are set. getLinearScale,
        // valueToPosition and the accessibility states all read the scale. With true,
        // setScale(scale) also adds the scale to the gauge area, unlike the no-argument
        // constructor.
        if (createScale) {
            JCLinearScale lscale = new JCLinearScale(this);
            setScale(lscale);
        }
    }

    /**
     * Paints the component.
     */
    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;

        Rectangle bounds = getBounds();
        Color bg;

        // The origin point of the bounds rectangle should be always (0,0)
        // when it is used for coordinate calculations
        bounds.setLocation(0,0);

        if (isOpaque()) {
            bg = getBackground();

            // fill the component background
            if (bg != null) {
                Color bg2 = g2.getColor();
                // The color is changed only when it differs from the background.
                if ((bg2 != null) && !g2.getColor().equals(bg)) {
                    g2.setColor(bg);
                }
                g2.fillRect(0,0,bounds.width,bounds.height);
            }

            // Render fill style, if any.
            if (fillStyle != null) {
                final Insets insets = getInsets();
                int adjWidth = Math.max(0, bounds.width - insets.left - insets.right);
                int adjHeight = Math.max(0, bounds.height - insets.top - insets.bottom);

                // Set Anchor rect.
                final Rectangle anchorRect = new Rectangle(insets.left,
                                                           insets.top,
                                                           adjWidth,
                                                           adjHeight);
                fillStyle.updateAnchorRect(anchorRect);

                fillStyle.fillRect(g2, insets.left,
                                      insets.top,
                                      adjWidth,
                                      adjHeight);

                // Clear Anchor rect.
                fillStyle.updateAnchorRect(null);
            }

            // The gauge's image is drawn only for an opaque gauge, on top of the background and
            // the fill.
            drawImage(g2, image, bounds);
        }
    }

    /**
     * Gets the scale of this gauge.
     * @return the scale
     */
    public JCLinearScale getLinearScale() {
        return (JCLinearScale)getScale();
    }

    /**
     * Associates a scale to this gauge.
     * @param scale The linear scale.
     * @param addToGaugeArea Indicates whether to add the scale to the gauge area.
     */
    public void setScale(JCLinearScale scale, boolean addToGaugeArea) {
        // The old scale always leaves the gauge area, even when the new one is not added to it.
        if (this.scale != null) {
            gaugeArea.remove((Component)this.scale);
        }
        this.scale = scale;

        if (addToGaugeArea) {
            gaugeArea.add(scale);
        }

        // Indicators and needles are moved to the new scale whether or not that scale was added to
        // the area.
        this.setIndicatorScales(scale);
        this.setNeedleScales(scale);
    }

    /**
     * Sets the scale of this gauge.
     * @param scale The linear scale.
     */
    public void setScale(JCLinearScale scale) {
        this.setScale(scale, true);
    }

    /**
     * Adds a label object to this gauge.
     * @param label The label to add.
     * @param constraint The constraint to apply.
     */
    public void addLabel(JComponent label, LinearConstraint constraint) {
        // labels and constraints are kept in parallel, so the constraint at index i belongs to the
        // label at index i. removeLabel relies on this. Index 0 in the area puts the label in
        // front of the other children.
        labels.addElement(label);
        constraints.addElement(constraint);
	    // Add label here to ensure all labels are on top of needles and ticks.
        getGaugeArea().add(label, constraint, 0);
    }

    /**
     * Adds a label object to this gauge in the specified position in a list.
     * @param label The label to add.
     * @param constraint The constraint to apply.
     * @param index The position in the list.
     */
    public void addLabel(JComponent label, LinearConstraint constraint, int index) {
        labels.addElement(label);
        constraints.addElement(constraint);
        // index sets the position among the gauge area's children only. The labels and constraints
        // lists always append.
        getGaugeArea().add(label, constraint, index);
    }

    /**
     * Removes a label from the gauge.
     * @param label The label to remove.
     */
    public void removeLabel(JComponent label) {
        if (labels.contains(label)) {
            // The index is looked up before anything is removed, so the matching constraint is
            // removed too. With duplicates, only the first occurrence is removed.
            int i = labels.indexOf(label);
            constraints.removeElementAt(i);
            labels.removeElement(label);
            getGaugeArea().remove(label);
        }
    }


    /**
     * Handles click interaction event for this gauge.
     * @param event The mouse event.
     */
    public void mouseClicked(MouseEvent event) {
        JCGaugePickEvent pe = pick(event.getPoint());
        if (pe != null) {
            sendPickEvent(pe);

            // Listeners get every pick, and they get it before any needle moves. A needle moves
            // only when the pick lands on the gauge area itself rather than on a child component.
            if (pe.getComponent() instanceof JCGaugeArea) {
                JCLinearNeedle closest = getClosestNeedle(pe, JCAbstractNeedle.InteractionType.CLICK);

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
                // Once a needle is chosen, that same needle keeps following the pointer while
                // draggedNeedle is set. It does not switch when the pointer passes another needle.
                if (draggedNeedle == null)
                    draggedNeedle = getClosestNeedle(pe, JCAbstractNeedle.InteractionType.DRAG);

                if (draggedNeedle != null) {
                    double pickValue = pe.getValue();
                    // An unchanged value skips setValue and the repaint.
                    if (pickValue != draggedNeedle.getValue()) {
                        draggedNeedle.setValue(pickValue);
                        redraw();
                    }
                }
            }
        }
    }

    /**
     * Gets the needle closest to the pick position among the needles
     * that accept the given interaction type.
     * @param pe The event.
     * @param interactionType The interaction type.
     */
    public JCLinearNeedle getClosestNeedle(JCGaugePickEvent pe, JCAbstractNeedle.InteractionType interactionType) {
        JCLinearNeedle closestNeedle = null;

        // Distances are measured in screen positions, not values, so on a logarithmic scale
        // "closest" means closest on screen.
        double pointPosition = valueToPosition(pe.getValue());

        for (JCNeedle needle : needles) {
            // The cast assumes that every needle on a linear gauge is a JCLinearNeedle.
            JCLinearNeedle linNeedle = (JCLinearNeedle)needle;

            JCAbstractNeedle.InteractionType it = linNeedle.getInteractionType();
            // CLICK_DRAG needles accept both interaction types. Ties go to the earlier needle,
            // because only a strictly smaller distance replaces it. For example, with needles at
            // positions 40 and 60 and a pick at 50, both are 10 away and the first one wins.
            if (it == JCAbstractNeedle.InteractionType.CLICK_DRAG || it == interactionType) {
                if (closestNeedle == null)
                    closestNeedle = linNeedle;
                else {
                    double newPosition = valueToPosition(linNeedle.getValue());
                    double oldPosition = valueToPosition(closestNeedle.getValue());
                    double newDistance = Math.abs(pointPosition - newPosition);
                    double oldDistance = Math.abs(pointPosition - oldPosition);

                    if (oldDistance > newDistance)
                        closestNeedle = linNeedle;
                }
            }
        }

        // Returns null when no needle accepts the interaction type.
        return closestNeedle;
    }

    /**
     * Converts a value to graph position.
     * @param value The value to transform.
     */
    protected double valueToPosition(double value) {
        JCLinearScale lscale = getLinearScale();
        JCLinearScale.Orientation orientation = lscale.getOrientation();
        boolean vertical = orientation == JCLinearScale.Orientation.VERTICAL;

        JCAbstractScale.Direction direction = lscale.getDirection();
        boolean backward = direction.equals(JCAbstractScale.Direction.BACKWARD);

        Rectangle2D bounds = lscale.getScaleSize();
        
        // The start is the top or left edge and the stop is the bottom or right edge. The backward
        // direction is passed on only in the logarithmic case.
        double startPos = (vertical ? bounds.getY() : bounds.getX());
        double stopPos = vertical? bounds.getY() + bounds.getHeight() : bounds.getX() + bounds.getWidth();

        double position;
        if (lscale.isLogarithmic()) {
            position = GaugeUtil.valueToPositionLog(value, lscale.getMin(), lscale.getMax(),
                                                    startPos, stopPos,
                                                    vertical, backward);
        } else {
            position = GaugeUtil.valueToPositionDouble(value, lscale.getMin(), lscale.getMax(),
                                                       startPos, stopPos);
        }

        return position;
    }

    /**
     * Makes sure the gauge is updated.
     */
    public void redraw() {
        // While repainting is disabled, value changes are not shown until something else repaints.
        if (getRepaintEnabled())
            repaint();
    }

    /**
     * Gets the AccessibleContext associated with this JComponent.
     */
    public AccessibleContext getAccessibleContext() {
        // The context is created on first request and reused afterwards.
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

            JCLinearScale scale = getLinearScale();
            if (scale.getOrientation() == JCLinearScale.Orientation.VERTICAL) {
                states.add(AccessibleState.VERTICAL);
            } else {
                states.add(AccessibleState.HORIZONTAL);
            }

            if (scale.getDirection() == JCAbstractScale.Direction.FORWARD) {
                states.add(AccessibleGaugeState.FORWARD);
            } else {
                states.add(AccessibleGaugeState.BACKWARD);
            }

            // Check the needles for interaction type and value
            for (int i = 0; i < getNeedles().size(); i++) {
                JCLinearNeedle needle = (JCLinearNeedle) getNeedles().get(i);
                JCAbstractNeedle.InteractionType type = needle.getInteractionType();
                if (type == JCAbstractNeedle.InteractionType.NONE) {
                    states.add(AccessibleGaugeState.INTERACTION_NONE) ;
                } else if (type == JCAbstractNeedle.InteractionType.DRAG) {
                    states.add(AccessibleGaugeState.INTERACTION_DRAG);
                } else if (type == JCAbstractNeedle.InteractionType.CLICK) {
                    states.add(AccessibleGaugeState.INTERACTION_CLICK);
                } else if (type == JCAbstractNeedle.InteractionType.CLICK_DRAG) {
                    states.add(AccessibleGaugeState.INTERACTION_CLICK_DRAG);
                }

                // Each needle adds its own value state, so a gauge with several needles reports
                // several values.
                states.add(new AccessibleValueState("value = ", needle.getValue()));

                JCIndicatorStyle indicatorStyle = needle.getIndicatorStyle();
                // Styles are matched by identity against the shared constants, so a custom style
                // adds no needle-shape state.
                if (indicatorStyle == JCIndicatorStyle.RECTANGLE) {
                    states.add(AccessibleGaugeState.NEEDLE_RECTANGLE);
                } else if (indicatorStyle == JCIndicatorStyle.CIRCLE) {
                    states.add(AccessibleGaugeState.NEEDLE_CIRCLE);
                } else if (indicatorStyle == JCIndicatorStyle.POINTER) {
                    states.add(AccessibleGaugeState.NEEDLE_POINTER);
                } else if (indicatorStyle == JCIndicatorStyle.TAILED_POINTER) {
                    states.add(AccessibleGaugeState.NEEDLE_TAILED_POINTER);
                } else if (indicatorStyle == JCIndicatorStyle.ARROW) {
                    states.add(AccessibleGaugeState.NEEDLE_ARROW);
                } else if (indicatorStyle == JCIndicatorStyle.TAILED_ARROW) {
                    states.add(AccessibleGaugeState.NEEDLE_TAILED_ARROW);
                } else if (indicatorStyle == JCIndicatorStyle.TRIANGLE) {
                    states.add(AccessibleGaugeState.NEEDLE_TRIANGLE);
                }
            }

            return states;
        }
    }
}
