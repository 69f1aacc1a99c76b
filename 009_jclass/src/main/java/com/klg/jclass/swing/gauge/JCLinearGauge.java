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
 * A linear gauge displays values along a single linear scale.
 * The scale is placed in the gauge area and contains the gauge's
 * ticks, needles, ranges and indicators. Fixed position labels can
 * be added to the gauge area.
 *
 * <P><b>Needle Interaction</b>
 *
 * <P>Needles can be made "clickable" or "draggable" by setting
 * the needle's interaction type (CLICK, DRAG or CLICK_DRAG).
 *
 * <P>A needle that is clickable will "jump" to the value that
 * was clicked. A needle that is draggable will follow the
 * value under the mouse as it is dragged.
 */

public class JCLinearGauge extends JCGauge implements ServerRenderable {
    /**
     * Holds the labels added through addLabel, so removeLabel only acts on those. A label added
     * twice appears here twice.
     */
    protected Vector labels = new Vector();
    /**
     * When set, getGraphics returns this instead of the Swing-provided graphics. Null means the
     * default is used.
     */
    private Graphics prevSetGraphics = null;

    /**
     * Constructs a new horizontal gauge.
     */

    public JCLinearGauge() {
        // The no-argument constructor builds a complete gauge with one scale, one needle and one
        // tick. The needle and tick are created against the scale before it joins the gauge area.
        JCLinearScale lscale = new JCLinearScale(this);
        setScale(lscale, false);  // lscale is added to gaugeArea below
        JCLinearNeedle needle = new JCLinearNeedle(lscale);
        addNeedle(needle);

        JCLinearTick tick = new JCLinearTick(lscale);
        addTick(tick);

        gaugeArea.add(lscale);

        // The default size is 200 by 100, wider than tall to suit the default horizontal scale.
        setPreferredSize(new Dimension(200, 100));
    }

    /**
     * Creates a new gauge.
     * @param createScale if true, also create the gauge's scale.
     */

    public JCLinearGauge(boolean createScale) {
        // Unlike the no-argument constructor, this creates no needle or tick and sets no preferred
        // size. With false, the gauge has no scale until setScale is called.
        if (createScale) {
            JCLinearScale lscale = new JCLinearScale(this);
            setScale(lscale);
        }
    }

    @Override
    public void paintComponent(Graphics g) {
        Rectangle bounds = new Rectangle(0, 0, getWidth(), getHeight());

        // draw background of area
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
        }

        // The background image is drawn over the opaque fill and under the gauge area's children.
        if (image != null) {
            drawImage(g, image, bounds, this.getBackground());
        }

        // The gauge area is laid out before painting, so its children are placed against the
        // current size.
        gaugeArea.doLayout();

        super.paintComponent(g);
    }

    /**
     * Returns the associated linear scale object.
     * @return the scale for this linear gauge
     */
    public JCLinearScale getLinearScale() {
        return (JCLinearScale) getScale();
    }

    /**
     * Sets the scale to be used by the linear gauge.
     * @param scale the linear scale this gauge should use
     * @param addToGaugeArea if true, add the scale to the gaugeArea
     */
    public void setScale(JCLinearScale scale, boolean addToGaugeArea) {
        // remove old one if exists
        if (this.scale != null) {
            // The old scale is taken out of the gauge area, so only one scale is present at a
            // time.
            gaugeArea.remove((Component) this.scale);
        }

        this.scale = scale;

        if (addToGaugeArea) gaugeArea.add(scale);

        // Indicators and needles are pointed at the new scale even when it is not added to the
        // gauge area.
        this.setIndicatorScales(scale);
        this.setNeedleScales(scale);
    }

    /**
     * Sets the scale to be used by the linear gauge
     * and adds it to the gauge area.
     * @param scale the linear scale this gauge should use
     */
    public void setScale(JCLinearScale scale) {
        setScale(scale, true);
    }

    /**
     * Adds a fixed position label to the scale.
     * @param label the component to use as a label
     * @param constraint the constraints to apply to the label's positioning
     */
    public void addLabel(JComponent label, LinearConstraint constraint) {
        labels.addElement(label);
        // Index 0 puts the label first in the gauge area's child order.
        getGaugeArea().add(label, constraint, 0);
	}

    /**
     * Adds a fixed position label to the scale at the specified index.
     * @param label the component to use as a label
     * @param constraint the constraints to apply to the label's positioning
     * @param index the index to place the label at
     */
    public void addLabel(JComponent label, LinearConstraint constraint, int index) {
        labels.addElement(label);
        getGaugeArea().add(label, constraint, index);
	}

    /**
     * Remove the specified label.
     * @param label The label to remove.
     */
    public void removeLabel(JComponent label) {
        // Labels not added through addLabel are ignored. removeElement drops only the first
        // occurrence.
        if (this.labels.contains(label)) {
            this.labels.removeElement(label);
            getGaugeArea().remove(label);
        }
    }

    /**
     * Handler for mouse clicks. Moves the clickable needle closest
     * to the clicked point to the clicked value.
     *
     * @param event the java.awt.event.MouseEvent that occurred
     */
    @Override
    public void mouseClicked(MouseEvent event) {
        super.mouseClicked(event);

        JCGaugePickEvent pe = pick(event.getPoint());

        // if we have an event, pick the closest needle and use it
        if (pe != null) {
            // Only needles whose interaction type is CLICK or CLICK_DRAG are considered.
            JCLinearNeedle closest = getClosestNeedle(pe, JCAbstractNeedle.InteractionType.CLICK);

            if (closest != null) {
                closest.setValue(pe.getValue());
                redraw();
            }
        }
    }

    /**
     * Handler for mouse drags. Moves the draggable needle closest
     * to the dragged point to the value under the mouse.
     *
     * @param event the java.awt.event.MouseEvent that occurred
     */
    @Override
    public void mouseDragged(MouseEvent event) {
        super.mouseDragged(event);

        JCGaugePickEvent pe = pick(event.getPoint());

        if (pe != null) {
            // Once a needle is chosen, it keeps following later drag events while draggedNeedle
            // stays set, even if another needle passes closer.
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
     * Search for the needle closest to the event
     *
     * @param pe Mouse click event
     * @param it what type of interaction was performed
     * @return JCLinearNeedle closest to the event
     */
    public JCLinearNeedle getClosestNeedle(JCGaugePickEvent pe,
                                           JCAbstractNeedle.InteractionType it) {
        JCLinearNeedle closestNeedle = null;
        // Distances are compared in pixels along the scale axis, not in data units.
        int pointPosition = valueToPosition(pe.getValue());
        Enumeration e = needles.elements();

        while (e.hasMoreElements()) {
            // Every needle in the gauge must be a JCLinearNeedle, or this cast throws
            // ClassCastException.
            JCLinearNeedle needle = (JCLinearNeedle) e.nextElement();

            // CLICK_DRAG needles qualify for both click searches and drag searches.
            if (needle.getInteractionType() == JCAbstractNeedle.InteractionType.CLICK_DRAG ||
                    needle.getInteractionType() == it) {
                if (closestNeedle == null) {
                    closestNeedle = needle;
                } else {
                    int newPosition = valueToPosition(needle.getValue());
					int oldPosition =
							valueToPosition(closestNeedle.getValue());
                    int newDistance = Math.abs(pointPosition - newPosition);
                    int oldDistance = Math.abs(pointPosition - oldPosition);

                    // The comparison is strict, so on a tie the needle met earlier in the needles
                    // list wins. The result is null when no needle has a matching interaction
                    // type.
                    if (oldDistance > newDistance) {
                        closestNeedle = needle;
                    }
                }
            }
        }

        return closestNeedle;
    }


    /**
     * Converts a data point to its position on the gauge.
     * @param value the data value
     * @return the point coordinate
     */
    protected int valueToPosition(double value) {
        JCLinearScale lscale = getLinearScale();
	JCLinearScale.Orientation orientation = lscale.getOrientation();
	Rectangle bounds = lscale.getScaleSize();

	int position;

	// A vertical scale maps values across its y span and a horizontal one across its x span.
	if (orientation == JCLinearScale.Orientation.VERTICAL) {
	    position =
		GaugeUtil.valueToPosition(value, lscale.getMin(),
                              lscale.getMax(), bounds.y,
                              bounds.y + bounds.height);
	} else {
	    position =
		GaugeUtil.valueToPosition(value, lscale.getMin(),
                              lscale.getMax(), bounds.x,
                              bounds.x + bounds.width);
	}

	return position;
    }


    /**
     * With scaling on, the image is stretched to bounds. Otherwise it is drawn at natural size
     * from the top-left corner. Transparent pixels are drawn in c.
     */
    protected void drawImage(Graphics g, Image image, Rectangle bounds, Color c) {
        ImageObserver observer = new JLabel();
        if (super.getScaleImage()){
            g.drawImage(image, bounds.x, bounds.y, bounds.width, bounds.height, c, (ImageObserver)observer);
        } 
        else {
            g.drawImage(image, bounds.x, bounds.y, c, (ImageObserver)observer);
        }
    }

    /**
     * @exclude
     */
    @Override
    public void redraw() {
        // Repaints are skipped entirely while repainting is disabled on the gauge.
        if (getRepaintEnabled()) {
            repaint();
        }
    }

    /**
     * Method for getting Graphics.  
     */
    @Override
    public Graphics getGraphics() { 
     
    if(prevSetGraphics == null)
        return super.getGraphics();
    else
        return prevSetGraphics;
    }

    /**
     * Method for setting Graphics.  
     */
    @Override
    public void setGraphics(Graphics g){
        // A non-null g replaces the Swing graphics for every later getGraphics call. Passing null
        // restores the default.
        prevSetGraphics = g;
       
       // The legend receives the same graphics, so getLegend must not return null here.
       this.getLegend().setGraphics(g);

    }

    /**
     * @exclude
     */
    @Override
    public Image serverSnapshot() {
	return ServerRenderer.snapshot(this);
    }

    /**
     * @exclude
     */
    @Override
    public void serverPaint(Graphics igc) {
	ServerRenderer.paintContainer(igc, this);
    }

    /**
     * This is provided as a no-op in Swing.
     * @param usingDoubles not used
     */
    @Override
    public void setUsingDoublePixels(boolean usingDoubles) {
        // no-op
    }

    /**
     * Pixel doubling is not used.
     * @return false
     */
    @Override
    public boolean isUsingDoublePixels() {
        // Always false, since setUsingDoublePixels ignores its argument.
        return false;
    }

} // end of class JCLinearGauge
