package com.klg.jclass.swing.gauge;

import com.klg.jclass.swing.JCVersion;
import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.legend.JCGridLegend;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.LegendComponentLayout;
import com.klg.jclass.util.legend.LegendComponentLayoutUser;

import java.awt.Component;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Gauge is the parent class for all gauges.  It defines a number of common
 * attributes and methods.  This class is abstract; one of the subclasses
 * such as Linear gauge must be instantiated.
 */
public abstract class JCGauge extends JComponent implements 
MouseListener, MouseMotionListener, LegendComponentLayoutUser, Serializable {

    /**
     * Changing this value makes gauges serialized under the old value fail to deserialize.
     */
    static final long serialVersionUID = 1763099717300034832L;
    
    protected JCGaugeArea gaugeArea;
    protected JComponent header;
    protected JComponent footer;
    protected JCLegend legend;
    protected JCScale scale;
    protected Vector indicators;
    protected Vector needles;    
    protected JCListenerList pickListeners = null;
    protected JCNeedle draggedNeedle = null;
    protected boolean snapToValue = false;
    protected boolean repaintEnabled = true;

    /**
     * Each layout child has its own hints rectangle. getLayoutHints picks one by comparing against
     * the current header, footer, legend or gauge area field, so a replaced child takes over the
     * same rectangle.
     */
    protected Rectangle gaugeAreaLayoutHints = new Rectangle(
        Integer.MAX_VALUE, Integer.MAX_VALUE,
        Integer.MAX_VALUE, Integer.MAX_VALUE);
    protected Rectangle legendLayoutHints = new Rectangle(
        Integer.MAX_VALUE, Integer.MAX_VALUE,
        Integer.MAX_VALUE, Integer.MAX_VALUE);
    protected Rectangle headerLayoutHints = new Rectangle(
        Integer.MAX_VALUE, Integer.MAX_VALUE,
        Integer.MAX_VALUE, Integer.MAX_VALUE);
    protected Rectangle footerLayoutHints = new Rectangle(
        Integer.MAX_VALUE, Integer.MAX_VALUE,
        Integer.MAX_VALUE, Integer.MAX_VALUE);
    protected Image image = null;
    protected boolean scaleImage = true;

    /**
     * Constructor.
     *
     * @see JCLinearGauge
     */
    public JCGauge() {
        init();
    }

    /**
     * The header, footer and legend start hidden; the gauge area is the only visible child. The
     * gauge starts non-opaque, so subclasses fill the background only after setOpaque(true). The
     * layout reads getLayoutHints and getComponentArea from this object. scale stays null here,
     * and a subclass must assign it.
     */
    private void init() {
        setOpaque(false);

        setLayout(new LegendComponentLayout());

        header = new JLabel();
        header.setVisible(false);
        add(header);

        gaugeArea = new JCGaugeArea(this);
        add(gaugeArea);

        footer = new JLabel();
        footer.setVisible(false);
        add(footer);

        legend = new JCGridLegend();
        legend.setVisible(false);
        add(legend);

        // Initiate the vectors.
        indicators = new Vector();
        // The vectors are built in the superclass constructor. They therefore exist before a
        // subclass constructor calls setScale, which walks them.
        needles = new Vector();

        // The gauge listens to its own mouse events. Subclasses change picking behaviour by
        // overriding these handlers.
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    /**
     * Get whether the gauge snaps a picked value to the nearest value.
     * @return whether to snap a picked value to the nearest value.
     * @see #setSnapToValue
     */
    public boolean getSnapToValue() {
        return snapToValue;
    }

    /**
     * Set whether the gauge snaps a picked value to the nearest value.
     * The default is false.  If set to true, a picked value
     * will "snap" to the nearest value for that gauge 
     * (i.e. rounding the value).
     * @param snapToValue whether to snap a picked value to the nearest value
     */
    public void setSnapToValue(boolean snapToValue) {
        // pick reads this flag on every call. Rounding uses Math.round: 3.6 becomes 4, 3.5 becomes
        // 4, -3.5 becomes -3.
        this.snapToValue = snapToValue;
    }

    /**
     * Add an indicator to the JCGauge.
     * @param indicator The indicator to add.
     * @see #addIndicator(JCAbstractIndicator, int)
     */
    public void addIndicator(JCAbstractIndicator indicator) {
        // The indicator is held both in the vector and as a child of the gauge area;
        // removeIndicator undoes both.
        indicators.addElement(indicator);
        gaugeArea.add(indicator);
    }

    /**
     * Add an indicator to the JCGauge.
     * @param indicator The indicator to add.
     * @param index The index where the indicator should be added.
     * @see #addIndicator(JCAbstractIndicator)
     */
    public void addIndicator(JCAbstractIndicator indicator, int index) {
        indicators.addElement(indicator);
        gaugeArea.add(indicator, index);
    }

    /**
     * Remove an indicator from the JCGauge.
     * @param indicator The indicator to remove.
     */
    public void removeIndicator(JCAbstractIndicator indicator) {
        // Removing an indicator that is not in the list does nothing. removeElement drops only the
        // first match.
        if (indicators.contains(indicator)) {
            indicators.removeElement(indicator);
            gaugeArea.remove(indicator);
        }
    }

    /**
     * Get the list of indicators.
     * @return a vector containing the indicators
     */
    public Vector getIndicators() {
        // This is the live vector, not a copy. Adding to it directly does not add the component to
        // the gauge area.
        return indicators;
    }

    /**
     * This method is used by the subclasses' setScale methods.
     * It passes scale information to each Indicator.
     */
    protected void setIndicatorScales(JCScale scale) {
        // Indicators added after this call do not receive the scale here.
        if (indicators != null) {
            Enumeration e = indicators.elements();
            while (e.hasMoreElements()) {
                JCAbstractIndicator indicator = (JCAbstractIndicator)e.nextElement();
                indicator.setScale(scale);
            }
        }
    }

    /**
     * Add a needle to the JCGauge.
     * @param needle The needle to add.
     * @see #addNeedle(JCAbstractNeedle, int)
     */
    public void addNeedle(JCAbstractNeedle needle) {
        needles.addElement(needle);
        gaugeArea.add(needle);
    }

    /**
     * Add a needle to the JCGauge.
     * @param needle The needle to add.
     * @param index The index where the needle should be added.
     * @see #addNeedle(JCAbstractNeedle)
     */
    public void addNeedle(JCAbstractNeedle needle, int index) {
        needles.addElement(needle);
        gaugeArea.add(needle, index);
    }

    /**
     * Remove a needle from the JCGauge.
     * @param needle The needle to remove.
     */
    public void removeNeedle(JCAbstractNeedle needle) {
        // Removing a needle that is not in the list does nothing. removeElement drops only the
        // first match.
        if (needles.contains(needle)) {
            needles.removeElement(needle);
            gaugeArea.remove(needle);
        }
    }

    /**
     * This method is used by the subclasses' setScale methods. 
     * It passes scale information to each Needle.
     */
    protected void setNeedleScales(JCScale scale) {
        if (needles != null) {
            Enumeration e = needles.elements();
            while (e.hasMoreElements()) {
                JCAbstractNeedle needle = (JCAbstractNeedle)e.nextElement();
                needle.setScale(scale);
            }
        }
    }

    /**
     * Get the list of needles.
     * @return a vector containing the needles
     */
    public Vector getNeedles() {
        // This is the live vector, not a copy. Adding to it directly does not add the component to
        // the gauge area.
        return needles;
    }

    /**
     * Add a tick to the JCGauge.
     * @param tick The tick to add.
     * @see #addTick(JCTick,int)
     */
    public void addTick(JCTick tick) {
        // Tick and range methods dereference scale, so a scale must be set before any of them is
        // called.
        scale.addTick(tick);
    }

    /**
     * Add a tick to the JCGauge.
     * @param tick The tick to add.
     * @param index The index where the tick should be added.
     * @see #addTick(JCTick)
     */
    public void addTick(JCTick tick, int index) {
        scale.addTick(tick,index);
    }

    /**
     * Remove a tick from the JCGauge
     * @param tick The tick to remove
     */
    public void removeTick(JCTick tick) {
        scale.removeTick(tick);
    }

    /**
     * Get the list of ticks
     * @return a vector containing the ticks
     */
    public Vector getTicks() {
        return scale.getTicks();
    }

    /**
     * Add a range to the JCGauge.
     * @param range The range to add.
     * @see #addRange(JCRange,int)
     */
    public void addRange(JCRange range) {
        scale.addRange(range);
    }

    /**
     * Add a range to the JCGauge.
     * @param range The range to add.
     * @param index The index where the range should be added.
     * @see #addRange(JCRange)
     */
    public void addRange(JCRange range, int index) {
        scale.addRange(range,index);
    }

    /**
     * Remove a range from the JCGauge. 
     * @param range The range to remove.
     */
    public void removeRange(JCRange range) {
        scale.removeRange(range);
    }

    /**
     * Get the list of ranges.
     * @return a vector containing the ranges
     */
    public Vector getRanges() {
        return scale.getRanges();
    }

    /**
     * Get the scale.
     * @return the scale.
     */
    public JCScale getScale() {
        return scale;
    }

    /**
     * Get the legend.
     * @return the legend.
     */
    public JCLegend getLegend() {
        return legend;
    }

    /**
     * Set the legend.
     * @param newLegend the new legend
     */
    public void setLegend(JCLegend newLegend) {
        // A null argument is ignored and the current legend is kept. The old legend leaves the
        // container before the new one is added.
        if (newLegend == null) {
            return;
        }
        if (legend != null) {
            remove(legend);
        }
        legend = newLegend;
        add(legend);
    }

    /**
     * Get the gauge area.
     * @return the gauge area.
     * @see #setGaugeArea
     */
    public JCGaugeArea getGaugeArea() {
        return gaugeArea;
    }

    /**
     * Set the gauge area.
     * @param newGaugeArea the new gauge area
     * @see #getGaugeArea
     */
    public void setGaugeArea(JCGaugeArea newGaugeArea) {
        // Only the container child is swapped. Components added to the old area, such as the
        // scale, needles and indicators, stay in that area.
        if (newGaugeArea == null) {
            return;
        }
        if (gaugeArea != null) {
            remove(gaugeArea);
        }
        gaugeArea = newGaugeArea;
        add(gaugeArea);
    }

    /**
     * Set whether repaint operations are enabled.  If a number of 
     * components are being changed or added dynamically, setting this
     * flag to false will prevent the gauge from repainting itself.
     * @param repaintEnabled whether repaint operations are enabled
     * @see #getRepaintEnabled
     */
    public void setRepaintEnabled(boolean repaintEnabled) {
        // The flag is honoured by redraw(). Turning it back on repaints once, so changes made
        // while it was off become visible.
        this.repaintEnabled = repaintEnabled;
        if (repaintEnabled)
            this.repaint();
    }

    /**
     * Get whether repaint operations are enabled.
     * @return whether repaint operations are enabled
     * @see #setRepaintEnabled
     */
    public boolean getRepaintEnabled() {
        return repaintEnabled;
    }

    /** 
     * Set a value based on a pick point.
     * Pick is normally called on a mouse event to set a value on the gauge.
     * @return a pick event, or null if no pick is to be performed.
     */
    public JCGaugePickEvent pick(Point p) {
        JCGaugePickEvent event = null;

        // getComponentAt returns null outside the gauge, or the gauge itself where no child lies.
        // Both cases end with a null result.
        Component comp = getComponentAt(p.x, p.y);
        if (comp == null)
            return null;

        // The point is made relative to the hit child. For example, (120,40) over a child at
        // (10,20) becomes (110,20). The scale receives this local point.
        Point pp = new Point(p.x - comp.getLocation().x,
            p.y - comp.getLocation().y);
        // Don't pick on the legend
        if (comp instanceof JCLegend) {
            return null;
        }
        // Only events on the gauge area are handled,
        // not those on the header or footer.
        if (comp instanceof JCGaugeArea) {
            // Now call the pick on the actual scale.
            double value = scale.pick(pp);

            if (snapToValue) {
                // Snapping runs before the bounds check, so a value that rounds outside the scale
                // is rejected.
                value = Math.round(value);
            }
            event = new JCGaugePickEvent(this, comp, value, pp);

            // Check if the value is out of bounds.
            if (!scale.inBounds(event.getValue())) {
                // Out-of-range picks yield null, as do picks on the header, the footer or the
                // gauge itself.
                event = null;
            }
        }

        return event;
    }

    /**
     * Register a JCGaugePickListener with the JCGauge, JCGaugePickEvents will
     * be sent out when the JCGauge detects a click or drag event on it.
     * @param l the JCGaugePickListener to register.
     * @see #removePickListener(JCGaugePickListener)
     */
    public void addPickListener(JCGaugePickListener l) {
        // The list starts null, and the helper returns the list to keep, so its result is always
        // reassigned.
        pickListeners = JCListenerList.add(pickListeners, l);
    }

    /**
     * Unregister a JCGaugePickListener from the JCGauge.
     * @param l the JCGaugePickListener to unregister.
     * @see #addPickListener(JCGaugePickListener)
     */ 
    public void removePickListener(JCGaugePickListener l) {
        pickListeners = JCListenerList.remove(pickListeners, l);
    }

    /**
     * Method that sends JCGaugePickEvents to all of the JCGaugePickListeners 
     * registered with it.  This method is called when a mouse click or 
     * drag event occurs on the JCGauge.
     * @param ev the JCGaugePickEvent to send out.
     */ 
    public void sendPickEvent(JCGaugePickEvent ev) {
        // Listeners receive ev as passed. The mouse handlers pass pick's result, which may be
        // null.
        Enumeration e = JCListenerList.elements(pickListeners);
        while (e.hasMoreElements()) {
            JCGaugePickListener s = (JCGaugePickListener)e.nextElement();
            s.pick(ev);
        }
    }

    /**
     * Get the header of the gauge.
     * @return The header of the gauge.
     * @see #setHeader
     */
    public JComponent getHeader() {
        return header;
    }

    /** 
     * Set the header of the gauge. 
     * @param newHeader the gauge header
     * @see #getHeader
     */
    public void setHeader(JComponent newHeader) {
        if (newHeader == null) {
            return;
        }
        if (header != null) {
            remove(header);
        }
        header = newHeader;
        add(header);
    }

    /** 
     * Get the footer of the gauge.
     * @return The footer of the gauge.
     * @see #setFooter
     */
    public JComponent getFooter() {
        return footer;
    }

    /** 
     * Set the footer of the gauge.
     * @param newFooter the gauge footer
     * @see #getFooter
     */
    public void setFooter(JComponent newFooter) {
        if (newFooter == null) {
            return;
        }
        if (footer != null) {
            remove(footer);
        }
        footer = newFooter;
        add(footer);
    }

    /**
     * Get the height of the drawing area, excluding the insets.
     */
    public int getDrawingAreaHeight() {
        int insetHeight = 0;
        Insets insets = getInsets();
        if (insets != null) {
            insetHeight = insets.top + insets.bottom;
        }
        // Clamped at zero. For example, a height of 10 with insets of 8 and 6 gives 0 rather than
        // -4.
        return Math.max(0, getSize().height - (insetHeight));
    }

    /**
     * Get the width of the drawing area, excluding the insets.
     */
    public int getDrawingAreaWidth() {
        int insetWidth = 0;
        Insets insets = getInsets();
        if (insets != null) {
            insetWidth = insets.left + insets.right;
        }                    
        return Math.max(0, getSize().width - (insetWidth));
    }

    /**
     * From LegendComponentLayoutUser interface
     */
    public Rectangle getLayoutHints(JComponent child) {
        // Children are matched by identity against the current fields. Any other child gets null.
        if (child == gaugeArea) {
            return gaugeAreaLayoutHints;
        } else if (child == legend) {
            return legendLayoutHints;
        } else if (child == header) {
            return headerLayoutHints;
        } else if (child == footer) {
            return footerLayoutHints;
        }
        return null;
    }

    /**
     * The layout treats the gauge area as the main component area.
     */
    public JComponent getComponentArea() {
        return getGaugeArea();
    }

    /**
     * Get the image for the background.
     * @return the background image.
     * @see #setImage
     */
    public Image getImage() {
        return image;
    }

    /**
     * Set the image for the background.
     * @param image the background image
     * @see #getImage
     */
    public void setImage(Image image) {
        this.image = image;
        redraw();
    }

    /**
     * True if the image for the background is scaled to the
     * bounds of the gauge.  Default is true.
     * @return true if the image is scaled
     * @see #setScaleImage
     */
    public boolean getScaleImage() {
        return scaleImage;
    }

    /**
     * Whether the image for the background should be scaled
     * to the bounds of the gauge.
     * @param scaleImage if true the image is scaled
     * @see #getScaleImage
     */
    public void setScaleImage(boolean scaleImage) {
        this.scaleImage = scaleImage;
        redraw();
    }

    public String getAbout() {
        // The version string is always reported; setAbout ignores its argument.
        return JCVersion.getVersionString(); 
    }

    public void setAbout(String about) {
    }

    /**
     * This method forces the gauge to redraw itself.
     */
    public abstract void redraw();


    /////////////////////////////////////////////////////
    // MouseListener implementation
    /////////////////////////////////////////////////////

    public void mouseEntered(MouseEvent event) {
    }

    public void mouseExited(MouseEvent event) {
    }

    public void mouseReleased(MouseEvent event) {
        // Releasing ends a drag, so the next drag chooses its needle afresh.
        draggedNeedle = null;
    }

    public void mousePressed(MouseEvent event) {
    }

    /**
     * Fire off a JCGaugePickEvent when the mouse is clicked.
     */
    public void mouseClicked(MouseEvent event) {
        // The event is sent even when pick returns null.
        JCGaugePickEvent pe = pick(event.getPoint());
        sendPickEvent(pe);
    }

    ///////////////////////////////////////////////////////
    // MouseMotionListener Implementation
    ///////////////////////////////////////////////////////

    public void mouseMoved(MouseEvent event) {
    }                          

    /**
     * Fire off a JCGaugePickEvent when the mouse is dragged.
     */
    public void mouseDragged(MouseEvent event) {
        JCGaugePickEvent pe = pick(event.getPoint());
        // The event is sent even when pick returns null.
        sendPickEvent(pe);
    }

}
