package com.klg.jclass.swing.gauge;

import com.klg.jclass.util.ServerRenderable;
import com.klg.jclass.util.ServerRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The JCLinearGauge is implemented as a gauge control that has a linear 
 * scale.  A gauge control places an <i>indicator</i> at a point along the 
 * scale.  A linear gauge scale can be oriented horizontally or 
 * vertically. 
 *
 * @see JCLinearScale
 */
public class JCLinearGauge extends JCGauge implements ServerRenderable {

    /**
     * Mirrors the labels added to the gauge area, so removeLabel can check membership first.
     */
    protected Vector labels = new Vector();
    /**
     * Once set, getGraphics returns this context instead of the component's own.
     */
    private Graphics prevSetGraphics = null;

    /**
     * Create a new JCLinearGauge object.
     */
    public JCLinearGauge() {
        // The scale must be set before addTick, because addTick dereferences it. The scale joins
        // the gauge area only after the needle, so it gets a higher child index than the needle.
        JCLinearScale lscale = new JCLinearScale(this);
        setScale(lscale, false);
        
        JCLinearNeedle needle = new JCLinearNeedle(lscale);
        addNeedle(needle);            

        JCLinearTick tick = new JCLinearTick(lscale);
        addTick(tick);

        gaugeArea.add(lscale);
        this.setPreferredSize(new Dimension(200, 100));
    }

    /**
     * With createScale false, the gauge has no scale, needle or tick and no preferred size.
     * setScale must be called before ticks, ranges, picking or painting.
     */
    public JCLinearGauge(boolean createScale) {
        if (createScale) {
            JCLinearScale lscale = new JCLinearScale(this);
            setScale(lscale);
        }
    }

    public void paintComponent(Graphics g) {
        Rectangle bounds = new Rectangle(0, 0, getWidth(), getHeight());
        // The gauge starts non-opaque, so by default no background is filled.
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
        }
        if (image != null) {
            // The image is drawn over the fill and under the children.
            drawImage(g, image, bounds, getBackground());
        }
        // Laying out the gauge area on every paint keeps children placed for the current scale
        // before they are painted.
        gaugeArea.doLayout();
        super.paintComponent(g);
    }

    /**
     * Get the linear scale.
     * @return the linear scale.
     */
    public JCLinearScale getLinearScale() {
        // setScale here only accepts JCLinearScale, so the cast holds unless the field is assigned
        // elsewhere.
        return (JCLinearScale)getScale();
    }

    /**
     * Set the scale of the gauge, optionally adding it to the gauge area.
     */
    public void setScale(JCLinearScale scale, boolean addToGaugeArea) {
        // The old scale leaves the gauge area before being replaced. In the default constructor
        // there is no old scale yet.
        if (this.scale != null) {
            gaugeArea.remove((Component)this.scale);
        }
        this.scale = scale;
        if (addToGaugeArea) {
            gaugeArea.add(scale);
        }
        // Existing indicators and needles are pointed at the new scale.
        setIndicatorScales(scale);
        setNeedleScales(scale);
    }

    /**
     * Set the scale of the gauge and add it to the gauge area.
     */
    public void setScale(JCLinearScale scale) {
        setScale(scale, true);
    }

    /**
     * Add a label to the gauge
     * @param label JComponent to use as a label
     * @param constraint Where to put the label
     */
    public void addLabel(JComponent label, LinearConstraint constraint) {
        labels.addElement(label);
        // Index 0 places the label first among the gauge area's children.
        getGaugeArea().add(label, constraint, 0);
    }

    /**
     * Add a label to the gauge
     * @param label JComponent to use as a label
     * @param constraint Where to put the label
     * @param index The index where the label should be added.
     * @see #addLabel(JComponent, LinearConstraint)
     */
    public void addLabel(JComponent label, LinearConstraint constraint, int index) {
        labels.addElement(label);
        getGaugeArea().add(label, constraint, index);
    }

    /**
     * Remove a label from the gauge
     * @param label JComponent to remove
     */
    public void removeLabel(JComponent label) {
        if (labels.contains(label)) {
            labels.removeElement(label);
            getGaugeArea().remove(label);
        }
    }

    /**
     * Fire off a JCGaugePickEvent and move the closest
     * clickable needle to the picked value.
     */
    public void mouseClicked(MouseEvent event) {
        super.mouseClicked(event);
        JCGaugePickEvent pe = pick(event.getPoint());
        if (pe != null) {
            JCLinearNeedle closest = getClosestNeedle(pe, JCAbstractNeedle.InteractionType.CLICK);
            if (closest != null) {
                closest.setValue(pe.getValue());
                // redraw does nothing while repainting is disabled.
                redraw();
            }
        }
    }

    /**
     * Fire off a JCGaugePickEvent and move the dragged
     * needle to the picked value.
     */
    public void mouseDragged(MouseEvent event) {
        super.mouseDragged(event);
        JCGaugePickEvent pe = pick(event.getPoint());
        if (pe != null) {
            // The needle is chosen on the first drag event and kept until mouseReleased clears it.
            // A drag passing another needle therefore keeps moving the first one.
            if (draggedNeedle == null) {
                draggedNeedle = getClosestNeedle(pe, JCAbstractNeedle.InteractionType.DRAG);
            }
            if (draggedNeedle != null) {
                draggedNeedle.setValue(pe.getValue());
                redraw();
            }
        }
    }

    /**
     * CLICK_DRAG needles qualify for both interaction types. Distance is measured in pixels along
     * the scale, not in values. With equal distances, the earlier needle in the list wins. Returns
     * null when no needle qualifies. Every needle must be a JCLinearNeedle for the cast to hold.
     */
    public JCLinearNeedle getClosestNeedle(JCGaugePickEvent pe, JCAbstractNeedle.InteractionType interactionType) {
        JCLinearNeedle closestNeedle = null;

        int pointPosition = valueToPosition(pe.getValue());

        Enumeration e = needles.elements();
        while (e.hasMoreElements()) {
            JCLinearNeedle needle = (JCLinearNeedle)e.nextElement();
            JCAbstractNeedle.InteractionType it = needle.getInteractionType();

            if (it == JCAbstractNeedle.InteractionType.CLICK_DRAG || it == interactionType) {

                if (closestNeedle == null) {
                    closestNeedle = needle;
                } else {
                    int newPosition = valueToPosition(needle.getValue());
                    int oldPosition = valueToPosition(closestNeedle.getValue());
                    int newDistance = Math.abs(pointPosition - newPosition);
                    int oldDistance = Math.abs(pointPosition - oldPosition);
                    // For example, a pick at pixel 50 with needles at 40 and 62 gives distances 10
                    // and 12, so the first needle is kept.
                    if (oldDistance > newDistance) {
                        closestNeedle = needle;
                    }
                }
            }
        }
        return closestNeedle;
    }

    protected int valueToPosition(double value) {
        JCLinearScale lscale = getLinearScale();
        JCLinearScale.Orientation orientation = lscale.getOrientation();
        Rectangle bounds = lscale.getScaleSize();
        int position;
        // Vertical scales map over their y extent, horizontal ones over their x extent.
        if (orientation == JCLinearScale.Orientation.VERTICAL) {
            position = GaugeUtil.valueToPosition(value, lscale.getMin(), lscale.getMax(), bounds.y, bounds.y + bounds.height);
        } else {
            position = GaugeUtil.valueToPosition(value, lscale.getMin(), lscale.getMax(), bounds.x, bounds.x + bounds.width);
        }
        return position;
    }

    /**
     * Paint the background image.  bounds specifies the Rectangle in
     * which to paint.  If scaleImage is true, then the background image
     * is painted so that it fills the bounds, otherwise it is painted
     * at the bounds' origin in its own size.
     * color specifies the background color.
     */
    protected void drawImage(Graphics g, Image image, Rectangle bounds, Color color) {
        ImageObserver observer = new JLabel();
        // A scaled image is stretched to fill the bounds; otherwise it is drawn at its own size
        // from the bounds' origin. Transparent pixels show the given color.
        if (super.getScaleImage()) {
            g.drawImage(image, bounds.x, bounds.y, bounds.width, bounds.height, color, observer);
        } else {
            g.drawImage(image, bounds.x, bounds.y, color, observer);
        }
    }

    /**
     * This method forces the gauge to redraw itself.
     */
    public void redraw() {
        // While repainting is disabled, redraw does nothing.
        if (getRepaintEnabled()) {
            this.repaint();
        }
    }

    /**
     * Get Graphics context for server side drawing
     */
    public Graphics getGraphics() {
        if (prevSetGraphics == null) {
            return super.getGraphics();
        } else {
            return prevSetGraphics;
        }
    }

    /**
     * Set Graphics for server side drawing
     */ 
    public void setGraphics(Graphics g) {
        prevSetGraphics = g;
        // The legend is given the same context as the gauge.
        getLegend().setGraphics(g);    
    }

    /**
     * Create a snapshot image of the JCLinearGauge. 
     */             
    public Image serverSnapshot() {
        return ServerRenderer.snapshot(this);
    }
        
    /**
     * Paint the JCLinearGauge onto the specified 
     * <code>Graphics</code> context. 
     */
    public void serverPaint(Graphics igc) {
        // Paints the whole container onto igc rather than onto the screen.
        ServerRenderer.paintContainer(igc, this);                
    }         
    
    /**
     * From ServerRenderable.  This method has no effect on this product.
     */
    public void setUsingDoublePixels(boolean usingDoubles) {
    }

    /**
    * From ServerRenderable
    */
    public boolean isUsingDoublePixels() {
        // Always false; setUsingDoublePixels ignores its argument.
        return false;
    }
}
