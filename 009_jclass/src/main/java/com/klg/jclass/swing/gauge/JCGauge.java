package com.klg.jclass.swing.gauge;

import com.klg.jclass.util.DefaultComponentLayout;
import com.klg.jclass.util.DefaultComponentLayoutUser;
import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.legend.JCGridLegend;
import com.klg.jclass.util.legend.JCLegend;
import com.sun.java.util.collections.Vector;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The JCGauge simulates a physical gauge with a circular scale
 * and one or more needles.
 * 
 */
public class JCGauge extends JComponent implements MouseListener,
		MouseMotionListener, DefaultComponentLayoutUser, Serializable {
	
	/**
	 * Fixed so serialized gauges stay readable after compatible changes to this class.
	 */
	static final long serialVersionUID = 1763099717300034832L;

	///// Declare Vars /////

	/**
	 * The Area where the gauge renders itself.
	 */
	protected JCGaugeArea gaugeArea;

	/**
	 * Optional header component.
	 */
	protected JComponent header;

	/**
	 * Optional footer component.
	 */
	protected JComponent footer;

	/**
	 * Optional legend component.
	 */
	protected JCLegend legend;

	/**
	 * The JCScale for the Gauge.
	 */
	protected JCCircularScale scale;

	/**
	 * An array of all of the needles on this gauge.
	 */
	protected Vector needles;

	/**
	 * An array of listeners that will be informed of mouse-picks on the gauge.
	 */
	protected JCListenerList pickListeners;

	/**
	 * The needle currently being dragged by the user.
	 */
	protected JCNeedle draggedNeedle;

	/**
	 * This same Vector is handed to the legend's populator-renderer in init, so ranges added here
	 * show up in the legend.
	 */
	protected Vector ranges;

	/**
	 * If true, all click or drag events will "snap" the affected needle(s) value
	 * to the nearest whole number.
	 */
	protected boolean snapToValue = false;

	/**
	 * Whether the gauge is currently re-drawing itself automatically when a property changes.
	 */
	protected boolean repaintEnabled = true;

	/**
	 * All four hint rectangles start with every field at Integer.MAX_VALUE. getLayoutHints returns
	 * these same objects, so editing one through it changes what the layout sees.
	 */
	protected Rectangle gaugeAreaLayoutHints = new Rectangle(Integer.MAX_VALUE,
			Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);

	protected Rectangle legendLayoutHints = new Rectangle(Integer.MAX_VALUE,
			Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);

	protected Rectangle headerLayoutHints = new Rectangle(Integer.MAX_VALUE,
			Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);

	protected Rectangle footerLayoutHints = new Rectangle(Integer.MAX_VALUE,
			Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);

	///// Declare Routines /////

	/**
	 * Constructor.
	 */
	public JCGauge() {
		init();
	}

	/**
	 * Order matters: ranges must exist before the renderer is built on it, and children are added
	 * header, gauge area, footer, legend.
	 */
	private void init() {
		setOpaque(false);

		// default the layout manager to the DefaultComponentLayout, which
		// lays out all of the pieces of this gauge.
		setLayout(new DefaultComponentLayout());

		// create and add the header
		header = new JLabel();
		// Header, footer and legend are always added but start hidden; making one visible is
		// enough to show it.
		header.setVisible(false);
		add(header);

		// create and add the GaugeArea
		gaugeArea = new JCGaugeArea(this);
		// Added second, so its child index sits between header and footer.
		add(gaugeArea);

		// create and add the footer
		footer = new JLabel();
		footer.setVisible(false);
		add(footer);

		// create and add the legend
		legend = new JCGridLegend();
		legend.setVisible(false);
		add(legend);

		// create an empty List to hold needles
		needles = new Vector();

		// add self as a listener for mouse events, so we can enable click & drag
		addMouseListener(this);
		addMouseMotionListener(this);

		// create an emtpy List to hold ranges
		ranges = new Vector();

		// set the LegendPopulatorRenderer which connects Ranges with the legend.
		DefaultLegendPopulatorRenderer renderer = new DefaultLegendPopulatorRenderer(
				legend, ranges);

		// use the Renderer as both the LegendPopulator and the
		// LegendRenderer.
		legend.setLegendPopulator(renderer);
		// One object serves as both populator and renderer, so both see the same ranges list.
		legend.setLegendRenderer(renderer);
	}

	/**
	 * If true, drag and click events will "snap" the affected needle(s) value
	 * to the nearest whole number.
	 */
	public boolean getSnapToValue() {
		return snapToValue;
	}

	/**
	 * If true, drag and click events will "snap" the affected needle(s) value
	 * to the nearest whole number.
	 */
	public void setSnapToValue(boolean snapToValue) {
		this.snapToValue = snapToValue;
	}

	/**
	 * Add a needle to the gauge.
	 */
	public void addNeedle(JCNeedle needle) {
		// The needles Vector and gaugeArea's children are kept in step. getNeedles returns this
		// Vector itself, so edits made through it skip gaugeArea.
		needles.addElement(needle);
		gaugeArea.add(needle);
	}

	/**
	 * Add a needle to the gauge at a specific place in the ZOrder.
	 */
	public void addNeedle(JCNeedle needle, int index) {
		// The Vector always appends; index only places the needle among gaugeArea's children.
		needles.addElement(needle);
		gaugeArea.add(needle, index);
	}

	/**
	 * Remove a needle from the gauge.
	 */
	public void removeNeedle(JCNeedle needle) {
		// Removing a needle that was never added does nothing.
		if (needles.contains(needle)) {
			needles.removeElement(needle);
			gaugeArea.remove(needle);
		}
	}

	/**
	 * Get an array of all needles on the gauge.
	 */
	public Vector getNeedles() {
		return needles;
	}

	/**
	 * Add the given tick to the scale
	 */
	public void addTick(JCTick tick) {
		// scale is null until setScale is called, so tick and range methods and pick need a scale
		// set first.
		scale.addTick(tick);
	}

	/**
	 * Add the given tick to the scale at a given zorder
	 */
	public void addTick(JCTick tick, int index) {
		scale.addTick(tick, index);
	}

	/**
	 * Remove the given tick from the scale
	 */
	public void removeTick(JCTick tick) {
		scale.removeTick(tick);
	}

	/**
	 * Get all ticks on the scale
	 */
	public Vector getTicks() {
		return scale.getTicks();
	}

	/**
	 * Add the given range to the gauge at ZOreder 0.
	 */
	public void addRange(JCRange range) {
		// Index 0 puts the range first among the scale's children, and Swing paints that one last,
		// so it is drawn on top.
		addRange(range, 0);
	}

	/**
	 * Add the given range to the gauge at the given ZOrder.
	 */
	public void addRange(JCRange range, int index) {
		// The ranges Vector appends whatever the index; index only applies to the scale's
		// children.
		ranges.addElement(range);
		scale.add(range, index);
	}

	/**
	 * Remove the given range from the gauge.
	 */
	public void removeRange(JCRange range) {
		if (ranges.contains(range)) {
			ranges.removeElement(range);
			scale.remove(range);
		}
	}

	/**
	 * Get all ranges on the gauge.
	 */
	public Vector getRanges() {
		return ranges;
	}

	/**
	 * Set the Scale for this gauge.
	 */
	public void setScale(JCCircularScale scale) {
		// The old scale is detached first so gaugeArea never holds two scales.
		if (this.scale != null)
			gaugeArea.remove(this.scale);
		this.scale = scale;
		gaugeArea.add(scale);
	}

	/**
	 * Get the Scale for this gauge.
	 */
	public JCCircularScale getScale() {
		return scale;
	}

	/**
	 * Get the JCLegend currently attached to this gauge.
	 */
	public JCLegend getLegend() {
		return legend;
	}

	/**
	 * Set the JCLegend for this gauge.
	 */
	public void setLegend(JCLegend legend) {
		// Null is ignored, so legend, header, footer and gaugeArea are never null after init.
		if (legend == null)
			return;

		if (this.legend != null)
			remove(this.legend);
		this.legend = legend;
		add(this.legend);
	}

	/**
	 * Get the GaugeArea.
	 */
	public JCGaugeArea getGaugeArea() {
		return gaugeArea;
	}

	/**
	 * Set the GaugeArea.
	 */
	public void setGaugeArea(JCGaugeArea gaugeArea) {
		if (gaugeArea == null)
			return;

		if (this.gaugeArea != null)
			remove(this.gaugeArea);
		this.gaugeArea = gaugeArea;
		add(this.gaugeArea);
	}

	/**
	 * Enable or disable repaint on a change to the gauge.
	 */
	public void setRepaintEnabled(boolean repaintEnabled) {
		this.repaintEnabled = repaintEnabled;
		if (repaintEnabled)
			repaint();
	}

	/**
	 * Get the flag indicating whether the gauge will repaint when a property
	 * changes on it.
	 */
	public boolean getRepaintEnabled() {
		return repaintEnabled;
	}

	/**
	 * Determine exactly where the given point falls on the dial of this gauge
	 * 
	 * @param point
	 *            Point
	 * @return an instance of JCGaugePickEvent which holds the value and point on
	 *         the dial corresponding to the given point on the panel.
	 */
	public JCGaugePickEvent pick(Point point) {

		// by default, return a null JCGaugePickEvent on a missed pick.
		JCGaugePickEvent event = null;

		// find the component which encloses the given point.
		Component comp = getComponentAt(point.x, point.y);

		// the picked value on the scale
		double value = 0;

		// no component at this point: a missed pick.
		if (comp == null)
			return null;

		// get the location of this point relative to the component origin.
		Point compPoint = new Point(point.x - comp.getLocation().x, point.y
				- comp.getLocation().y);

		// if this is the GaugeArea, or a component in the GaugeArea, use its
		// JCGauge as the basis of the pick coord
		if (comp instanceof JCLegend) {
		} else if (comp instanceof JCGaugeArea) {
			// Snapping happens before the bounds check. With max 100, a pick at 100.4 rounds to
			// 100 and is kept, while 100.6 rounds to 101 and is dropped.
			value = scale.pick(compPoint);
			if (snapToValue)
				value = Math.round(value);

			event = new JCGaugePickEvent(this, comp, value, compPoint);

			// compare the picked value to the scale's maximum and minimum, if it
			// does not fall in the accepted range, invalidate this from being a
			// pick
			if (!scale.inBounds(event.getValue()))
				event = null;
		}

		// Null unless the point hit the gauge area and the value lies within the scale; hits on
		// the legend, header or footer also give null.
		return event;
	}

	/**
	 * Add a JCGuagePickListener which will fire events when this component is
	 * clicked on.
	 */
	public void addPickListener(JCGaugePickListener l) {
		// JCListenerList.add returns the list to keep, so the result must be assigned back.
		pickListeners = JCListenerList.add(pickListeners, l);
	}

	/**
	 * Remove a JCGaugePickListener
	 */
	public void removePickListener(JCGaugePickListener l) {
		pickListeners = JCListenerList.remove(pickListeners, l);
	}

	/**
	 * Fire a JCGaugePickEvent to all of the PickListeners
	 * 
	 * @param event
	 *            JCGaugePickEvent
	 */
	public void sendPickEvent(JCGaugePickEvent event) {
		// Listeners are called synchronously, in list order, and may be passed null for a missed
		// pick.
		for (Enumeration e = JCListenerList.elements(pickListeners); e
				.hasMoreElements();) {
			((JCGaugePickListener) e.nextElement()).pick(event);
		}
	}

	/**
	 * Get optional header.
	 */
	public JComponent getHeader() {
		return header;
	}

	/**
	 * Set the optional header.
	 */
	public void setHeader(JComponent header) {
		if (header == null)
			return;

		if (this.header != null)
			remove(this.header);
		this.header = header;
		add(this.header);
	}

	/**
	 * Get the optional footer.
	 */
	public JComponent getFooter() {
		return footer;
	}

	/**
	 * Set the optional footer.
	 */
	public void setFooter(JComponent footer) {
		if (footer == null)
			return;

		if (this.footer != null)
			remove(this.footer);
		this.footer = footer;
		add(this.footer);
	}

	/**
	 * Get the height of area of the gauge which is not part of the insets.
	 */
	public int getDrawingAreaHeight() {
		int verticalTotals = 0;
		Insets inset = getInsets();

		if (inset != null)
			verticalTotals = inset.top + inset.bottom;
		// Example: height 200 with insets top 10 and bottom 15 gives 175. Insets larger than the
		// size give 0, never a negative value.
		return Math.max(0, getSize().height - verticalTotals);
	}

	/**
	 * Get the width of area of the gauge which is not part of the insets.
	 */
	public int getDrawingAreaWidth() {
		int horizontalTotals = 0;
		Insets inset = getInsets();

		if (inset != null)
			horizontalTotals = inset.left + inset.right;
		// Same as the height: width 300 with left and right insets of 20 gives 260, clamped at 0.
		return Math.max(0, getSize().width - horizontalTotals);
	}

	/**
	 * Get the Layout hints for the desired Component's position and size.
	 */
	public Rectangle getLayoutHints(JComponent comp) {
		// Matched by identity against the current parts; any other component gets null.
		if (comp == gaugeArea)
			return gaugeAreaLayoutHints;

		else if (comp == legend)
			return legendLayoutHints;

		else if (comp == header)
			return headerLayoutHints;

		else if (comp == footer)
			return footerLayoutHints;

		else
			return null;
	}

	/**
	 * Get the component area (the GaugeArea) used by the DefaultComponentLayout
	 * to center the scale between the insets and other components
	 */
	public JComponent getComponentArea() {
		// The layout centres around the gauge area, so replacing it via setGaugeArea changes what
		// is returned here.
		return getGaugeArea();
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Mouse Listener Routines

	public void mouseEntered(MouseEvent event) {
	}

	public void mouseExited(MouseEvent event) {
	}

	/**
	 * A release always ends any drag, whichever button was used.
	 */
	public void mouseReleased(MouseEvent event) {
		// if we were dragging a needle, unset it to null at this point to
		// signify that the drag is over
		draggedNeedle = null;
	}

	public void mousePressed(MouseEvent event) {
	}

	public void mouseClicked(MouseEvent event) {
		// determine exactly where the mouse was clicked, and fire the
		// PickEvent to listeners.
		JCGaugePickEvent pickEvent = pick(event.getPoint());
		// Fired on every click, even a miss, in which case listeners receive null.
		sendPickEvent(pickEvent);
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Mouse Motion Listener Routines

	public void mouseMoved(MouseEvent event) {
	}

	public void mouseDragged(MouseEvent event) {

		// determine exactly where the mouse is, and fire the PickEvent to
		// listeners.
		JCGaugePickEvent pickEvent = pick(event.getPoint());
		// Fired on every drag event, including drags outside the scale, which send null.
		sendPickEvent(pickEvent);
	}
}
