/*
 * Holds the chart's x and y axis lists, maps each visible data view to a ChartDraw, lays out the
 * plot rectangle around the axes and paints everything in a fixed back-to-front order. The chart
 * type of the first visible data view, found by ensureDrawables, picks one of five modes: pie,
 * radar, polar, 3D or plain. Both recalc and paintComponent branch on that mode. Property setters
 * call setChanged with bit flags. Those flags lead to recalc, which rebuilds limits, axis
 * parameters, annotations, plotRect and 3D offsets, and then to a repaint. paintComponent reads
 * plotRect, chartAreaRect, backplane, deltaX and deltaY, so recalc must have run since the last
 * size or data change. Mouse actions go through startAction, showAction and endAction, which share
 * the handler field. During paint, handler.reanimate runs with rbGC set so rubber bands are drawn
 * onto the fresh paint.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.legend.JCLegend;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Vector;

/**
 * Class for holding <code>JCChart</code> components.  A single
 * <b>JCChartArea</b> holds all plot areas.  A <b>JCChartArea</b>
 * object is held by a single <code>JCChart</code>
 * object.  The <b>JCChartArea</b> class manages all <code>ChartDraw</code>
 * objects, each of which represent a <code>ChartDataView</code>
 * object.  At least one <code>JCChartArea</code> object is required to display
 * chart data.
 * <p>
 * The following diagram illustrates the relationship between
 * the <b>JCChartArea</b>, <code>ChartDataView</code> and <code>ChartDraw</code> objects:
 * <p align="center"><img src="doc-files/ChartAreaData.gif" WIDTH = 580 HEIGHT =
 * 450></p>
 * @see com.klg.jclass.chart.JCChart
 * @see ChartDraw
 * @see ChartDataView
 * @see com.klg.jclass.chart.JCChartEvent
 * @see com.klg.jclass.chart.JCChartListener
 * @see com.klg.jclass.chart.JCChartLabelEvent
 * @see com.klg.jclass.chart.JCChartLabelListener
 *
 * @see JCAxisListener
 * @see JCAxisChangeEvent
 *
 * @see ChartDataListener
 * @see ChartDataEvent
 *
 */
public class JCChartArea extends ChartRegion {

    /**
     * Clamp bounds: setElevation and setRotation keep their angles within plus or minus 45, and
     * setDepth keeps depth within 0 to 500.
     */
    public static final int MAX_ELEVATION = 45;
    public static final int MAX_ROTATION = 45;
    public static final int MAX_DEPTH = 500;

    /**
     * Messages for the IllegalArgumentException that setXAxis and setYAxis throw when the index is
     * outside the accepted range for the requested operation.
     */
    public static final String ERRMSG_INVALID_XAXIS_INDEX = "Invalid X axis index";
    public static final String ERRMSG_INVALID_YAXIS_INDEX = "Invalid Y axis index";

    // Invalid index
    protected static final int INVALID_INDEX = -1;

    // Axes

    protected Vector xaxes = new Vector();
    /**
     * Axis lists. setXAxes forces i_vertical false and setYAxes forces it true, but layout code
     * such as getHorizVertAxes sorts axes by i_vertical and not by list, so an axis in either list
     * can act as horizontal or vertical.
     */
    protected Vector yaxes = new Vector();

    /**
     * Current angle unit code. setAngleUnit accepts only values that JCChartUtil.validUnit allows,
     * and getPolarChartOffsets converts theta label values from this unit before it does any
     * trigonometry.
     */
    protected int angleUnit = 2;

    /**
     * Axes that mouse actions act on. The setters require the axis to already be in xaxes or yaxes
     * and to have a matching orientation. reset() restores their min and max to defaults.
     */
    protected JCAxis horizActionAxis;
    protected JCAxis vertActionAxis;

    /**
     * When true, drawBackplane outlines the plot area, clipToEntirePlotRect insets the 2D clip by
     * one pixel, and the 3D branch of paintComponent draws the backplane border.
     */
    protected boolean axisBoundingBox = false;     // draw bounding box for all axes
    /**
     * Annotations, grids and titles are skipped only while fastAction and inAction are both true,
     * as the repeated "!fastAction || !inAction" tests show. fastAction alone changes nothing.
     */
    protected boolean fastAction = false;  // skip annotations and grids while resizing, rotating, zooming, or translating
    /**
     * Set from outside through setInAction and cleared by cancel(). It is never set by startAction
     * itself.
     */
    protected boolean inAction = false;
    /**
     * Depth percentage, elevation and rotation in degrees. calc3D turns these three values into
     * deltaX and deltaY on each recalc.
     */
    protected int depth       = 0;
    protected int elevation   = 0;
    protected int rotation    = 0;

    // Hashtable for holding the dataObject/drawable pairs
    private transient Hashtable drawables = new Hashtable();

    public transient Hashtable axisHashtable;

    // Status Fields

    private PlotArea plotArea=new PlotArea(this);
    /**
     * Drawing area of this component, refreshed by resetPlotArea. Its width and height bound every
     * clip rectangle, and paint coordinates are relative to its origin after the translate in
     * paintComponent.
     */
    protected Rectangle chartAreaRect = new Rectangle(0,0,0,0);
    /**
     * Plot rectangle rebuilt from scratch by every layoutChartArea, in the same translated
     * coordinates as chartAreaRect. It is public and handed out live by getPlotRect.
     */
    public Rectangle plotRect = new Rectangle(0,0,0,0);
    protected PolarAxisParams polarChartParams = new PolarAxisParams();
    /**
     * 3D offsets computed by calc3D and clamped by checkDeltaValues to plus or minus the plotRect
     * width and height. The public setters are overwritten on the next recalc.
     */
    public int deltaX = 0;
    public int deltaY = 0;
    /**
     * Both are derived in calc3D. hasBar is true when some visible view needs depth, and draw3D
     * also needs a nonzero deltaX or deltaY.
     */
    public boolean draw3D = false;
    public boolean hasBar = false;
    /**
     * Reset to true by every ensureDrawables and set to false there only when the first visible
     * view is chart type 11. paintComponent draws no axes or grids while it is false.
     */
    protected boolean axisDrawOkay = false;
    /**
     * Drawing-mode flags rewritten by every ensureDrawables from the first visible data view: type
     * 11 sets pieFirst, type 2 sets polarFirst, and types 3 and 4 set radarFirst. At most one is
     * true.
     */
    public boolean pieFirst=false;
    public boolean polarFirst=false;
    public boolean radarFirst=false;

    // Backplane rectangle of rectangular charts
    protected Rectangle backplane;

    /**
     * Half the largest symbol size, rounded up, set in layoutChartArea. clipForDrawing widens the
     * clip by this amount, and adjustForSymbols keeps at least this much room outside plotRect.
     */
    protected int symbolPad = 0;

    // Action
    protected transient ActionHandler handler = null;
    protected transient boolean saveDBState = false;

    // Graphics set through setGraphics, returned by getGraphics when present
    private transient Graphics prevSetGraphics = null;

    /**
     * Static, so printErrorMessages prints at most once for all instances in the class loader.
     */
    private static boolean errorMessagesPrinted = false;

    /**
     * Constructs a Chart Area with default axes.
     */
    public JCChartArea() {
	// Uses the JVM default locale for the default axis names.
	this(Locale.getDefault());
    }

    /**
     * Constructs a Chart Area with default axes.
     */
    public JCChartArea(Locale locale) {
	// The chart read below is whatever the parent is at this point. setParentOnAxes can rebind the
	// default axes to a chart later.
	super();
	setOpaque(false);
	setLocale(locale);
	JCChart chart = (JCChart) getParent();
	JCAxis horizAxis = new JCAxis(this, false,  0);
	horizAxis.setParentChart(chart);
	// Default axis names come from the chart resource bundle for the given locale.
	horizAxis.setName(JCChartBundle.string("com.klg.jclass.chart.Key28", locale));
	JCAxis vertAxis  = new JCAxis(this,  true,  0);
	vertAxis.setParentChart(chart);
	vertAxis.setName(JCChartBundle.string("com.klg.jclass.chart.Key29", locale));

	// Each list starts with exactly one axis: one non-vertical in xaxes and one vertical in yaxes.
	xaxes.add(horizAxis);
	yaxes.add(vertAxis);

	// The action axes must be set after the lists are filled, because the setters reject an axis
	// that is in neither list.
	setHorizActionAxis(horizAxis);
	setVertActionAxis(vertAxis);
    }

    /**
     * Rebinds every axis in both lists to the given chart. With a non-null chart it also points
     * axis.chartArea at the chart's own chart area object. With null only setParentChart(null) is
     * applied.
     */
    protected void setParentOnAxes(JCChart chart) {
        Iterator e;
	e = xaxes.iterator();
	while (e.hasNext()) {
            JCAxis axis = (JCAxis)e.next();
	    axis.setParentChart(chart);
	    if (chart != null)
		axis.chartArea = chart.getChartArea();
	}
	e = yaxes.iterator();
	while (e.hasNext()) {
            JCAxis axis = (JCAxis)e.next();
	    axis.setParentChart(chart);
	    if (chart != null)
		axis.chartArea = chart.getChartArea();
	}
    }

    /**
     * Flag 33 is 0x20 plus 1. Through setChanged it recalculates the legend and repaints the
     * chart, but does not trigger recalc of this area.
     */
    public void setForeground(Color c) {
	super.setForeground(c);
	setChanged(true, 33);
    }

    /**
     * Invalidating and then validating the parent makes the container lay out again with the new
     * background.
     */
    public void setBackground(Color bg) {
	super.setBackground(bg);
	invalidate();
	Container thisParent = getParent();
	if (thisParent != null)
	    thisParent.validate();
    }

    /**
     * Called from the constructor before a parent exists. In that case only invalidate runs.
     */
    public void setOpaque(boolean op) {
	super.setOpaque(op);
	invalidate();
	Container thisParent = getParent();
	if (thisParent != null)
	    thisParent.validate();

    }

    /* ************************************************************/
    /*                     ANGLE UNIT ACCESSORS                   */
    /* ************************************************************/

    /**
     * Returns the unit of measure for the angle as one of
     * {@link ChartConstants#DEGREES DEGREES}, {@link ChartConstants#RADIANS RADIANS} or
     * {@link ChartConstants#GRADS GRADS}. All angular data for this <b>JCChartArea</b> object
     * must be supplied in this unit system.
     * @return the unit used for measuring angles
     *
     */
    public int getAngleUnit() {
	return angleUnit;
    }

    /**
     * Sets the unit of measure for the angle to the type specified.
     * All angular data for this <b>JCChartArea</b> object must be supplied in this
     * unit system.
     * @param unit an integer representing either DEGREES, RADIANS or GRADS
     *
     */
    public void setAngleUnit(int unit) {
       // Anything validUnit rejects throws before the field changes. Flag 2 then forces a full
       // recalc and repaint unless the chart is batched.
       if (! JCChartUtil.validUnit(unit))
           throw new IllegalArgumentException("Invalid value for AngleUnit.  Must be one of DEGREES, RADIANS or GRADS");
	angleUnit = unit;
	setChanged(true, 2);
    }

    /* ************************************************************/
    /*                      AXIS(ES) ACCESSORS                    */
    /* ************************************************************/


    /**
     * Returns the axis at the specified <var>index</var> value.
     * @param index the axis index
     * @return the axis at the index specified or null
     *
     */
    public JCAxis getXAxis(int index) {
	// Vector.get throws ArrayIndexOutOfBoundsException for an index outside 0..size-1, so the null
	// return applies only when the list itself is null.
	if (xaxes == null) return null;
	return (JCAxis) xaxes.get(index);
    }

    /**
     * Sets an axis value at the specified index.
     * If <var>ax==null</var>, then the axis at the specified index is removed.
     * If the index is within the current range, then the axis is replaced.
     * If the index equals the current size, then the axis is added
     * to the end of the current list.
     * @param index the axis list index value
     * @param ax the axis, or <code>null</code> to remove axis at <var>index</var>
     *
     */
    public void setXAxis(int index, JCAxis ax) {
	// Removal needs an existing index, 0 to size-1. Insertion accepts 0 to size. For example, with
	// two axes index 1 replaces the second axis and index 2 appends a third. The orientation flag
	// i_vertical is left as the axis already has it.
	if (ax == null) {
	    if (index < 0 || index >= xaxes.size())
		throw new IllegalArgumentException(ERRMSG_INVALID_XAXIS_INDEX);
	    removeAxis(index, xaxes);
	} else {
	    if (index < 0 || index > xaxes.size())
		throw new IllegalArgumentException(ERRMSG_INVALID_XAXIS_INDEX);
	    if (index < xaxes.size()) {
		removeAxis(index, xaxes);
	    }
	    ax.setParentChart((JCChart)getParent());
	    addAxis(index, xaxes, ax);
	}
	// Flag 2 leads to recalc and repaint through setChanged.
	setChanged(true, 2);
    }

    /**
     * Sets the axis list to the provided list, any existing axes are removed.
     * NOTE:  If any value in this list is <code>null</code>, or not a
     * <code>JCAxis</code> object, it will be ignored.
     * Passing <code>null</code> for the <var>ax</var> List argument will result in
     * all axes being removed from the list.
     * @param ax the list of axes to be used
     *
     */
    public void setXAxes(List ax) {
	// Replaces the list outright. With a null argument the list stays empty and the method returns
	// before setChanged.
	xaxes = new Vector();
	if (ax == null) return;
	for (int i = 0; i < ax.size(); i++) {
	    Object temp = ax.get(i);
	    if ((temp != null) && (temp instanceof JCAxis)) {
		if (temp != null) {
		    ((JCAxis) temp).setParentChart((JCChart)getParent());
		    ((JCAxis) temp).i_vertical = false;
		}
		xaxes.add(temp);
	    }
	}
	setChanged(true, 2);
    }

    /**
     * Returns the current axis list.
     * @return the list of axes
     *
     */
    public List getXAxes() {
	// Returns the live Vector. Changes made through it bypass setChanged, so the caller must
	// signal a change afterwards.
	return xaxes;
    }

    /**
     * Returns the axis at the specified <var>index</var> value.
     * @param index the axis index
     * @return the axis at the index specified or null
     *
     */
    public JCAxis getYAxis(int index) {
	// Same rule as getXAxis: only a null list returns null, and a bad index throws from
	// Vector.get.
	if (yaxes == null) return null;
	return (JCAxis) yaxes.get(index);
    }

    /**
     * Sets an axis value at the specified index.
     * If <var>ax==null</var>, then the axis at the specified index is removed.
     * If the index is within the current range, then the axis is replaced.
     * If the index equals the current size, then the axis is added
     * to the end of the current list.
     * @param index the axis list index value
     * @param ax the axis, or <code>null</code> to remove axis at <var>index</var>
     *
     */
    public void setYAxis(int index, JCAxis ax) {
	// Same index rules as setXAxis: 0 to size-1 for removal and 0 to size for insert or replace.
	if (ax == null) {
	    if (index < 0 || index >= yaxes.size())
		throw new IllegalArgumentException(ERRMSG_INVALID_YAXIS_INDEX);
	    removeAxis(index, yaxes);
	} else {
	    if (index < 0 || index > yaxes.size())
		throw new IllegalArgumentException(ERRMSG_INVALID_YAXIS_INDEX);
	    if (index < yaxes.size()) {
		removeAxis(index, yaxes);
	    }
	    ax.setParentChart((JCChart)getParent());
	    addAxis(index, yaxes, ax);
	}
	setChanged(true, 2);
    }

    /**
     * Sets the axis list to the provided list, any existing axes are removed.
     * NOTE:  If any value in this list is <code>null</code>, or not a
     * <code>JCAxis</code> object, it will be ignored.
     * Passing <code>null</code> for the <var>ax</var> List argument will result in
     * all axes being removed from the list.
     * @param ay the list of axes to be used
     *
     */
    public void setYAxes(List ay) {
	// Replaces the list. A null argument leaves it empty and returns before setChanged.
	yaxes = new Vector();
	if (ay == null) return;
	for (int i = 0; i < ay.size(); i++) {
	    Object temp = ay.get(i);
	    if ((temp != null) && (temp instanceof JCAxis)) {
		if (temp != null) {
		    ((JCAxis) temp).setParentChart((JCChart) getParent());
		    ((JCAxis) temp).i_vertical = true;
		}
		yaxes.add(temp);
	    }
	}
	setChanged(true, 2);
    }

    /**
     * Returns the current axis list.
     * @return the list of axes
     *
     */
    public List getYAxes() {
	// Live Vector, with the same caveat as getXAxes.
	return yaxes;
    }

    /**
     * Ignores an index at or past the end. Callers have already rejected negative indices.
     */
    private void removeAxis(int index, List axes) {
        if (index < axes.size())
 	   axes.remove(index);
    }

    /**
     * Vector.add(index, ...) shifts the axes after index one place right, so replacing means
     * removing first and then inserting at the same index.
     */
    private void addAxis(int index, List axes, JCAxis ax) {
	ax.setParentChart((JCChart)getParent());
	axes.add(index, ax);
    }
    public void setHorizActionAxis(JCAxis ax) {
	// A horizontal action axis must not be vertical and must belong to one of the two lists. null
	// is accepted and clears it.
	if ((ax != null) && (ax.i_vertical || (!xaxes.contains(ax) && !yaxes.contains(ax)))) {
	     throw new IllegalArgumentException("Invalid horizontal action axis");
	}
	horizActionAxis = ax;
    }

    public JCAxis getHorizActionAxis() {
	return horizActionAxis;
    }

    public void setVertActionAxis(JCAxis ax) {
	// Mirror of setHorizActionAxis: the axis must be vertical and in one of the lists, or null.
	if ((ax != null) && (! ax.i_vertical || (!xaxes.contains(ax) && !yaxes.contains(ax)))) {
	     throw new IllegalArgumentException("Invalid vertical action axis");
	}
	vertActionAxis = ax;
    }

    public JCAxis getVertActionAxis() {
	return vertActionAxis;
    }

    /**
     * Sets whether or not to draw lines around the plot area.
     */
    public void setAxisBoundingBox(boolean bb) {
	// Returns early on an unchanged value. Flag 1 repaints without a layout pass.
	if (bb == axisBoundingBox) return;
	axisBoundingBox = bb;
	setChanged(true, 1);
    }

    /**
     * Returns whether or not to draw lines around the plot area.
     * @return true to draw lines around the plot area
     */
    public boolean getAxisBoundingBox() {
	return axisBoundingBox;
    }
    /**
     * Returns whether this axis has its <b>fastAction</b>
     * attribute set. <b>fastAction</b> will suppress the following
     * actions while the user resizes, rotates, zooms, or translates the chart:
     * <ul>
     * <li>Auto case user dataIndex labels
     * <li>Annotations
     * <li>Grid lines
     * <li>Axis titles
     * </ul>
     * @return true if <b>fastAction</b> is on, false otherwise
     *
     */
    public boolean getFastAction() {
	return fastAction;
    }

    /**
     * Sets the <b>fastAction</b> attribute for this axis.
     * <b>fastAction</b> suppresses the following actions while
     * the user resizes, rotates, zooms, or translates the chart:
     * <ul>
     * <li>Auto case user dataIndex labels
     * <li>Annotations
     * <li>Grid lines
     * <li>Axis titles
     * </ul>
     * @param fr true to set the <b>fastAction</b> attribute
     *
     */
    public void setFastAction(boolean fr) {
	// No change flag is raised, so the new value takes effect at the next recalc or paint.
	if (fr == fastAction) return;
	fastAction = fr;
    }
    /**
     * Gets the <b>depth</b> value in 3D axis mode. <b>depth</b> is
     * expressed in percentage from 0 to 500. <b>depth</b> will change the
     * depth of the axes to give the appearance that they stretch back into
     * the screen, in a direction orthogonal to that of the screen. 100%
     * depth means that the depth value is equal to the width of the axis.
     * @return the depth value from 0 to 500
     *
     */
    public int getDepth() {
	return depth;
    }

    /**
     * Sets the <b>depth</b> percentage for 3D draw mode. If the index
     * mode is not 3D, then this attribute has no affect on the drawing.
     * Values less than zero will be set to zero. Values in excess of 500
     * will be set to 500. The default value is 0 (percent).
     * @param newDepth the depth value to be used for 3D draw mode
     *
     */
    public void setDepth(int newDepth) {
	// Clamps to 0 to 500, so 750 becomes 500 and -5 becomes 0. An unchanged result raises no flag.
	int tdepth = (int) JCChartUtil.clamp(newDepth, 0, MAX_DEPTH);
	if (depth == tdepth) return;
	depth = tdepth;
	setChanged(true, 2);
    }

    /**
     * Gets the <b>elevation</b> value in 3D axis mode.
     * <b>elevation</b> is expressed as plus or minus 45 degrees from 0.
     * <b>elevation</b> will change the vantage point in a direction orthogonal
     * to the plane on which the index lies, by the specified number of degrees.
     * @return the elevation of the plane
     *
     */
    public int getElevation() {
	return elevation;
    }

    /**
     * Sets the <b>elevation</b> in 3D draw mode.
     * @param newElevation the elevation angle to be used for 3D draw mode
     *
     */
    public void setElevation(int newElevation) {
	// Clamps to plus or minus 45, so 60 becomes 45 and -90 becomes -45.
	int televation = (int) JCChartUtil.clamp(newElevation, -MAX_ELEVATION, MAX_ELEVATION);
	if (televation == elevation) return;
	elevation = televation;
	setChanged(true, 2);
    }

    /**
     * Gets the <b>rotation</b> value in 3D axis mode.
     * <b>rotation</b> is expressed as a value in horizontal or
     * vertical values of plus or minus 45 degrees. <b>rotation</b>
     * varies the location of the viewing plane
     * with respect to the vertical of the plot area.
     * @return the rotation of the plane
     *
     */
    public int getRotation() {
	return rotation;
    }

    /**
     * Sets the current <b>rotation</b> value to be used in 3D draw mode.
     * @param newRotation the rotation angle to be used for 3D draw mode
     *
     */
    public void setRotation(int newRotation) {
	// Same clamping as elevation, plus or minus 45. Changes reach deltaX through calc3D on the
	// next recalc.
	int trotation = (int) JCChartUtil.clamp(newRotation, -MAX_ROTATION, MAX_ROTATION);
	if (trotation == rotation) return;
	rotation = trotation;
	setChanged(true, 2);
    }

    public boolean getChanged() {
	// Changed if this region's own flag is set, or if isDirty finds a changed data object or axis.
	if (super.getChanged() || isDirty()) return true;
	return false;
    }

    /**
     * Sets the change attribute at a bit level.
     * @discussion This method sets the change attribute and allows the
     *	user to specify only the parts he wants to change. If he turns on change for the
     *	data, then it is assumed all the components will change.
     * @back change is set to true if any change is true, otherwise false
     */
    public void setChanged(boolean changedNow, int changeFlags) {
	// Without a parent chart nothing happens, not even the local flag update. ensureDrawables runs
	// first so the loop covers the drawables for the current visible views.
	JCChart chart = (JCChart) getParent();
	if (chart == null) return;
	ensureDrawables();

	Enumeration e = drawables.keys();
	while (e.hasMoreElements()) {
	    Object key = e.nextElement();
	    ChartDraw d = (ChartDraw) drawables.get(key);
	    // Every drawable is marked changed with the same flags, even when changedNow is false.
	    // When clearing, the data object of each drawable is reset as well.
	    d.setChanged(true, changeFlags, false);
	    if (! changedNow)
		d.dataObject.setChanged(false, 0, false);
	}
	// While changes are pending the flags accumulate: setChanged(true, 1) and then
	// setChanged(true, 2) leave 3. A clearing call replaces the flags, and paint and recalc pass
	// 0.
	changed = changedNow;
	if (changed)
	    changedFlag |= changeFlags;
	else
	    changedFlag = changeFlags;

	if (changed) {
	    // While the chart is batched, flags are only recorded and no recalc or repaint is
	    // triggered here.
	    if (! chart.isBatched()) {
    	        JCLegend legend = chart.getLegend();
		// Bit 0x20 recalculates the legend, bit 0x10 only marks it changed, bit 2 runs recalc and
		// repaints, and bit 1 alone just repaints. For example, 33 recalculates the legend and
		// repaints without recalc.
		if ((legend != null) && ((changeFlags & 0x20) > 0)) {
		    legend.setChanged(true, 2, false);
		    legend.recalc();
                }
		if ((legend != null) && ((changeFlags & 0x10) > 0)) {
		    legend.setChanged(true, 1, false);
                }
		if ((changeFlags & 2) > 0) {
		    recalc();
		    chart.repaint();
		} else if ((changeFlags & 1) > 0)
		    chart.repaint();
            }
        } else {
	    // Even if our chart area is not changed, the individual axes
	    // may be...
	    for (int i = 0; i < xaxes.size(); i++) {
		    // Clearing the change state also clears every axis, so isDirty reports false
		    // afterwards unless a data object is still changed.
		    Object t = xaxes.get(i);
		    if ((t != null) && (t instanceof JCAxis)) {
		        ((JCAxis)t).setChanged(false, 0, false);
                   }
                }
                for (int i = 0; i < yaxes.size(); i++) {
		    Object t = yaxes.get(i);
		    if ((t != null) && (t instanceof JCAxis)) {
		        ((JCAxis)t).setChanged(false, 0, false);
                    }
                }
	}

    }

    public PlotArea getPlotArea() {
        // Created lazily if the field was ever nulled. The field initializer normally provides
        // one.
        if (plotArea==null)
            plotArea = new PlotArea(this);
    return plotArea;
    }

    /**
     * Print the contents of the specified arrays.
     * @param messages Message array to be printed
     */
    protected void printErrorMessages(String text1, String text2, String [] messages) {
        // Prints text1, text2 and each non-null message to System.err the first time only. Null
        // arguments are skipped.
        if (! errorMessagesPrinted) {
            if (text1 != null)
                System.err.println(text1);
            if (text2 != null)
                System.err.println(text2);
            if (messages != null) {
                for (int i = 0; i < messages.length; i++) {
                    if (messages[i] != null)
                        System.err.println(messages[i]);
                }
            }
            errorMessagesPrinted = true;
        }
    }


    /**
     * Holds the paint Graphics only while handler.reanimate runs, so drawRubberBand can draw onto
     * the frame being painted instead of a new Graphics.
     */
    protected Graphics rbGC = null;

    public void paintComponent(Graphics gc) {
        // Nothing is painted without a parent chart, a Graphics, or visibility.
        if ((getParent() == null) || gc == null || !isVisible()) return;
        super.paintComponent(gc);
        JCChart chart = (JCChart) getParent();
        // Works on a copy so the translate and clips below do not affect the caller's Graphics.
        // The copy is disposed after drawing.
        Graphics translatedGC = gc.create();  // Create our own (lower) gc
        ChartDraw d;
        ChartDataView dv;
        Rectangle caClipRect, // entire chart rect
                  tempClipRect, // plot rect widened by the symbol pad
                  defClipRect; // Original clip size
        Rectangle localClipRect;
        Rectangle rect = getDrawingArea();

        // After this translate, plotRect, backplane and chartAreaRect coordinates map directly to
        // pixels.
        translatedGC.translate(rect.x, rect.y);

        // Graphics.clipRect only narrows the clip, so each step restores this saved clip with
        // setClip before narrowing it again.
        defClipRect = translatedGC.getClipBounds();

        Graphics thisGC = translatedGC;

        // Clip covering the whole chart area, used for axes, which lie outside plotRect.
        caClipRect = new Rectangle(0, 0, chartAreaRect.width, chartAreaRect.height);

        // First, draw the backplane.
        try {
             // The backplane is drawn under the symbol-padded clip, and drawBackplane also stores
             // the backplane rectangle that the 3D branch uses later.
             tempClipRect = clipForDrawing();
             thisGC.clipRect(tempClipRect.x, tempClipRect.y, tempClipRect.width, tempClipRect.height);
             drawBackplane(thisGC);
             thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);

             localClipRect = clipToEntirePlotRect();
             // Pie mode draws only the first drawable of chart type 11 in view order, with no
             // grids or axes.
             if (pieFirst) {
                 ensureDrawables();
                 for (Iterator i = chart.getOriginalDataView().iterator(); i.hasNext(); ) {
                     dv = (ChartDataView) i.next();
                     d = getDrawable(dv);
                     if (d != null) {
                         if (dv.getChartType() == 11) {
                             thisGC.clipRect(localClipRect.x, localClipRect.y, localClipRect.width, localClipRect.height);
                             d.draw(thisGC);
                             thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
                             break;
                         }
                     }
                 }
             } else if (radarFirst) {
                 ensureDrawables();
                 thisGC.clipRect(localClipRect.x, localClipRect.y, localClipRect.width, localClipRect.height);
                 for (Iterator i = chart.getOriginalDataView().iterator(); i.hasNext(); ) {
                     dv = (ChartDataView) i.next();
                     d = getDrawable(dv);
                     if (d != null) {
                         if (dv.getChartType() == 3 || dv.getChartType() == 4) {
                             preDrawGrids(thisGC, dv);
                             d.draw(thisGC);
                             drawAxes(thisGC, dv);
                             if (!fastAction || !inAction)
                                 drawAxisAnnotationsAndTitle(thisGC, dv);
                             break;
                         }
                     }
                 }
                 thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
             } else if (polarFirst) {
                 ensureDrawables();
                 thisGC.clipRect(localClipRect.x, localClipRect.y, localClipRect.width, localClipRect.height);
                 // Draw the grids of every polar data view
                 for (Iterator i = chart.getOriginalDataView().iterator(); i.hasNext(); ) {
                     dv = (ChartDataView) i.next();
                     d = getDrawable(dv);
                     if (d != null) {
                         if (dv.getChartType() == 2) {
                             preDrawGrids(thisGC, dv);
                         }
                     }
                 }
                 // Draw grids first, then curve
                 // (in case we are filling)
                 for (Iterator i = chart.getOriginalDataView().iterator(); i.hasNext(); ) {
                     dv = (ChartDataView) i.next();
                     d = getDrawable(dv);
                     if (d != null) {
                         if (dv.getChartType() == 2) {
                             d.draw(thisGC);
                         }
                     }
                 }
                 // Then draw the axes, and their annotations unless in fast action
                 for (Iterator i = chart.getOriginalDataView().iterator(); i.hasNext(); ) {
                     dv = (ChartDataView) i.next();
                     d = getDrawable(dv);
                     if (d != null) {
                         if (dv.getChartType() == 2) {
                             drawAxes(thisGC, dv);
                             if (!fastAction || !inAction) {
                                 drawAxisAnnotationsAndTitle(thisGC, dv);
                             }
                         }
                     }
                 }
                 thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
             } else if (draw3D) {
                 // if 3d draw the grids and then the internal graphs then the outer axes
                 ensureDrawables();
                 JCAxis frontXAxis = null;
                 JCAxis frontYAxis = null;

                 // find the frontpiece axes for 3d
                 for (Iterator i = chart.getOriginalDataView().iterator(); i.hasNext(); ) {
                     dv = (ChartDataView) i.next();
                     if (is3DChartType(dv.getChartType())) {
                         frontXAxis = dv.getXAxis();
                         frontYAxis = dv.getYAxis();
                         break;
                     }
                 }
                 if (axisDrawOkay) {
                     thisGC.clipRect(localClipRect.x, localClipRect.y, localClipRect.width, localClipRect.height);
                     preDraw3DAxes(thisGC, frontXAxis, frontYAxis);
                     thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);

                     if (axisBoundingBox) {
                         // backplane was set by drawBackplane earlier in this same paint, so the
                         // border matches the filled area.
                         thisGC.clipRect(tempClipRect.x, tempClipRect.y, tempClipRect.width, tempClipRect.height);
                         thisGC.setColor(plotArea.getForeground());
                         thisGC.drawRect(backplane.x, backplane.y, backplane.width, backplane.height);
                         thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
                     }

                     // Grids are clipped one pixel inside the backplane so they do not cover its
                     // outline.
                     thisGC.clipRect(backplane.x + 1, backplane.y + 1, backplane.width - 1, backplane.height - 1);

                     if (!fastAction || !inAction) {
                         preDrawGrids(thisGC, xaxes);
                         preDrawGrids(thisGC, yaxes);
                     }
                     thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);

                     thisGC.clipRect(localClipRect.x, localClipRect.y, localClipRect.width, localClipRect.height);

                     if (frontXAxis != null && frontXAxis.visible) {
                         frontXAxis.preDrawOutlineTrough(thisGC);
                     }
                     if (frontYAxis != null && frontYAxis.visible) {
                         frontYAxis.preDrawOutlineTrough(thisGC);
                     }
                     thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
                 }

                 // Axes that are not bar axes are drawn before the data. Bar axes are drawn after
                 // it, in drawFpAxes, so they sit in front.
                 if (axisDrawOkay) {
                     thisGC.clipRect(caClipRect.x, caClipRect.y, caClipRect.width, caClipRect.height);
                     drawBpAxes(thisGC, xaxes);
                     drawBpAxes(thisGC, yaxes);
                     if (!fastAction || !inAction) {
                         drawBpAxisAnnotationsAndTitle(thisGC, xaxes);
                         drawBpAxisAnnotationsAndTitle(thisGC, yaxes);
                     }
                     thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
                 }

                 // draw  data  back plane
                 for (Iterator i = chart.getOriginalDataView().iterator(); i.hasNext(); ) {
                     dv = (ChartDataView) i.next();
                     d = getDrawable(dv);
                     if (d != null) {
                         int chartType = dv.getChartType();
                         if (chartType != 11 && chartType != 2 && chartType != 3 && chartType != 4) {
                             if (!d.drawFront && !dv.is3DChartType()) {
                                 if (chartType == 0 || chartType == 1) {
                                     thisGC.clipRect(tempClipRect.x, tempClipRect.y, tempClipRect.width, tempClipRect.height);
                                     d.draw(thisGC);
                                     thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
                                 } else {
                                     thisGC.clipRect(localClipRect.x, localClipRect.y, localClipRect.width, localClipRect.height);
                                     d.draw(thisGC);
                                     thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
                                 }
                             }
                         }
                     }
                 }
                 // draw the 3d chart types
                 for (Iterator i = chart.getOriginalDataView().iterator(); i.hasNext(); ) {
                     dv = (ChartDataView) i.next();
                     d = getDrawable(dv);
                     if (d != null) {
                         int chartType = dv.getChartType();
                         if (chartType != 11 && chartType != 2 && chartType != 3 && chartType != 4) {
                             if (dv.is3DChartType()) {
                                 if (chartType == 0 || chartType == 1) {
                                     thisGC.clipRect(tempClipRect.x, tempClipRect.y, tempClipRect.width, tempClipRect.height);
                                     d.draw(thisGC);
                                     thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
                                 } else {
                                     thisGC.clipRect(localClipRect.x, localClipRect.y, localClipRect.width, localClipRect.height);
                                     d.draw(thisGC);
                                     thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
                                 }
                             }
                         }
                     }
                 }

                 if (axisDrawOkay) {
                     thisGC.clipRect(caClipRect.x, caClipRect.y, caClipRect.width, caClipRect.height);
                     drawFpAxes(thisGC, xaxes);
                     drawFpAxes(thisGC, yaxes);
                     if (!fastAction || !inAction) {
                         drawFpAxisAnnotationsAndTitle(thisGC, xaxes);
                         drawFpAxisAnnotationsAndTitle(thisGC, yaxes);
                     }
                     thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
                 }

                 // draw the front data views
                 for (Iterator i = chart.getOriginalDataView().iterator(); i.hasNext(); ) {
                     dv = (ChartDataView) i.next();
                     d = getDrawable(dv);
                     if (d != null) {
                         int chartType = dv.getChartType();
                         if (chartType != 11 && chartType != 2 && chartType != 3 && chartType != 4) {
                             if (!dv.is3DChartType()) {
                                 if (d.drawFront) {
                                     if (chartType == 0 || chartType == 1) {
                                         thisGC.clipRect(tempClipRect.x, tempClipRect.y, tempClipRect.width, tempClipRect.height);
                                         d.draw(thisGC);
                                         thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
                                     } else {
                                         thisGC.clipRect(localClipRect.x, localClipRect.y, localClipRect.width, localClipRect.height);
                                         d.draw(thisGC);
                                         thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
                                     }
                                 }
                             }
                         }
                     }
                 }
             } else {
                 // Plain 2D mode: grids first, then data types other than 0 and 1 inside the plot
                 // clip, then axes, and last types 0 and 1 with the padded clip so their symbols
                 // sit above the axes.
                 if (axisDrawOkay) {
                     if (!fastAction || !inAction) {
                         thisGC.clipRect(localClipRect.x, localClipRect.y, localClipRect.width, localClipRect.height);
                         preDrawGrids(thisGC, xaxes);
                         preDrawGrids(thisGC, yaxes);
                         thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
                     }
                 }

                 ensureDrawables();
                 thisGC.clipRect(localClipRect.x, localClipRect.y, localClipRect.width, localClipRect.height);
                 // draw the internal graphs
                 int k = 0;
                 for (Iterator i = chart.getOriginalDataView().iterator(); i.hasNext(); ) {
                     dv = (ChartDataView) i.next();
                     // Reads the table directly, so unlike getDrawable this does not check that
                     // the drawable still matches the view's chart type.
                     d = (ChartDraw) drawables.get(dv);
                     if (!radarFirst || k <= 0 || d instanceof RadarChartDraw) {
                         k++;
                         if (d != null) {
                             int chartType = dv.getChartType();
                             if (chartType != 11 && chartType != 2 && chartType != 3 && chartType != 4 && chartType != 0 && chartType != 1) {
                                 d.draw(thisGC);
                             }
                         }
                     }
                 }
                 thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
                 // draw the axes
                 if (axisDrawOkay) {
                     thisGC.clipRect(caClipRect.x, caClipRect.y, caClipRect.width, caClipRect.height);
                     drawAxes(thisGC, xaxes);
                     drawAxes(thisGC, yaxes);
                     if (!fastAction || !inAction) {
                         drawAxisAnnotationsAndTitle(thisGC, xaxes);
                         drawAxisAnnotationsAndTitle(thisGC, yaxes);
                     }
                     thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
                 }
                 // draw the remaining graphs with the wider clip
                 thisGC.clipRect(tempClipRect.x, tempClipRect.y, tempClipRect.width, tempClipRect.height);
                 k = 0;
                 for (Iterator i = chart.getOriginalDataView().iterator(); i.hasNext(); ) {
                     dv = (ChartDataView) i.next();
                     d = (ChartDraw) drawables.get(dv);
                     if (!radarFirst || k <= 0 || d instanceof RadarChartDraw) {
                         k++;
                         if (d != null) {
                             int chartType = dv.getChartType();
                             if (chartType != 11 &&
                                 chartType != 2 && chartType != 3 && chartType != 4 &&
                                 (chartType == 0 || chartType == 1)) {
                                             d.draw(thisGC);
                                         }
                         }
                     }
                 }
                 thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
             }
         }
         catch (Exception e) {
             // A failure while drawing is printed, and the Graphics copy is still disposed and the
             // change state still cleared below.
             e.printStackTrace(System.out);
         }

        if (translatedGC != null) {
            translatedGC.dispose();
        }

        // During an action the handler redraws its feedback at the last pointer position onto the
        // freshly painted frame through rbGC.
        rbGC = gc;
        if (handler != null) {
            handler.reanimate(last.x, last.y);
        }
        rbGC = null;
        JCChart cht = (JCChart) getParent();
        // Chart labels marked for recalc by recalc are recomputed once the new layout is in place.
        if (cht.hasChartLabelManager()) {
            cht.getChartLabelManager().recalcChangedChartLabels();
        }
        // Clears flags on this area, its drawables, their data objects and all axes, so the next
        // paint skips recalc unless something changes.
        setChanged(false, 0);
    }

    /**
     * Last pointer position seen by showAction. It also gives the position that paintComponent
     * passes to reanimate.
     */
    protected Point last = new Point(0, 0);

    /**
     * Expects startAction to have installed a handler. Repeated calls with the same point do
     * nothing.
     */
    void showAction(int x, int y) {
        if (last.x == x && last.y == y) return;
        last.x = x;
        last.y = y;
        handler.animate(x, y);
    }

    /**
     * The handler is cleared before end() runs, so a repaint caused by end() does not call
     * reanimate on a finished action.
     */
    void endAction(int x, int y) {
        if (handler == null) return;
        ActionHandler tmp = handler;
        handler = null;
        tmp.end(x, y);
    }

    /**
     * makeHandler can return null for an event trigger with no matching action. Then no action
     * starts and later endAction calls return at once.
     */
    void startAction(EventTrigger et, int x, int y) {
        handler = ActionHandler.makeHandler(et.getAction(), this);
        if (handler != null) {
            handler.start(x, y);
        }
    }

    /**
     * Refreshes the drawing mode first. If either preferred dimension is zero or negative, both
     * become 100, so 0x50 becomes 100x100.
     */
    public Dimension getPreferredSize() {
        ensureDrawables();
        Dimension ps = super.getPreferredSize();

        if (ps == null) {
            ps = new Dimension(0, 0);
        }
        if (ps.width <= 0 || ps.height <= 0) {
            ps.width = 100;
            ps.height = 100;
        }
        return ps;
    }

    public Dimension getMinimumSize() {
        // The minimum size is the same as the preferred size, so layouts cannot shrink the area
        // below it.
        return getPreferredSize();
    }


    /**
     * Uses the first data view in list order, whether visible or not. For types 2, 3 and 4 the x
     * axis is forced horizontal and the y axis vertical. Otherwise each axis goes back to its own
     * vertical setting.
     */
    protected void checkAxisVertical() {
        JCChart chart = (JCChart) getParent();
        ChartDataView firstDataView = (ChartDataView) chart.getDataView(0);
        JCAxis xaxis = (JCAxis) firstDataView.getXAxis();
        JCAxis yaxis = (JCAxis) firstDataView.getYAxis();
        int chartType = firstDataView.getChartType();
        if (chartType == 2 || chartType == 3 || chartType == 4) {
            xaxis.setVerticalInternal(false);
            yaxis.setVerticalInternal(true);
        } else {
            xaxis.setVerticalInternal(xaxis.vertical);
            yaxis.setVerticalInternal(yaxis.vertical);
        }
    }


    public void recalc() {
        // Without a parent there is nothing to compute against.
        if (getParent() == null) {
            return;
        }
        // Skipped when nothing changed and the component is valid, but polar and radar charts are
        // recalculated every time.
        if (!isChanged() && isValid() && !isPolarRadar()) return;
        ensureDrawables();
        // ensureDrawables runs even for a zero-size area, so the mode flags stay current while
        // layout is skipped.
        if ((getSize().width <= 0) || (getSize().height <= 0))
            return;

        try {
            // Order matters: the plot area is reset, axis orientation fixed, and 3D offsets
            // computed before limits, axis parameters, and annotations built from them.
            resetPlotArea();
	    checkAxisVertical();
	    calc3D();

	    calcLimits();
	    // When the list has user-provided value labels (annotation method 1) and an axis rotated
	    // with code 4, annotations are built once before calcAxisParams as well as after it.
	    if (userProvidedAnnotations(xaxes) && rotatedAxisAnnotations(xaxes))
		makeAnnotations(xaxes);
	    if (userProvidedAnnotations(yaxes) && rotatedAxisAnnotations(yaxes))
		makeAnnotations(yaxes);
	    calcAxisParams(xaxes);
	    calcAxisParams(yaxes);
	    // Anchors, annotations and their extents are skipped while a fast action is running, so
	    // layout uses the previous extents.
	    if (!inAction || !fastAction) {
		calcAnchors(xaxes);
		calcAnchors(yaxes);
		makeAnnotations(xaxes);
		makeAnnotations(yaxes);
		layoutAnnotations(xaxes);
		layoutAnnotations(yaxes);
	    calcAnnotationExtents(xaxes);
	    calcAnnotationExtents(yaxes);
	    }

        } catch (Exception exc) {
            // Exceptions are printed and layout still runs with whatever values were computed.
            exc.printStackTrace(System.out);
        }

        layoutChartArea();

	// A changed plotRect can make the 3D offsets too large. If checkDeltaValues clamps them,
	// layout runs again with the clamped values.
	if (checkDeltaValues())
	    layoutChartArea();

	// Each drawable recomputes its geometry after layout, because it needs the final plotRect and
	// axis transforms.
	calcGraphExtents();
	
	if (!inAction || !fastAction) {
	    // Chart labels are marked here and recomputed at the end of the next paint.
	    JCChart chart = (JCChart) getParent();
	    if (chart.hasChartLabelManager()) {
	        chart.getChartLabelManager().markAllChartLabelsForRecalc();
	    }
	}

        // Clears all change flags once the new geometry is in place.
        setChanged(false, 0);
   }


    /**
     * Builds plotRect from the chart area minus the plot area margins, fits axes and annotations
     * around it, and then writes the resulting margins back into the default plot area sides.
     */
    public void layoutChartArea() {
	resetPlotArea();

	// For example, a largest symbol of 7 pixels gives symbolPad 4, and a largest symbol of 6 gives
	// 3.
	symbolPad = (getBiggestSymbolSize() + 1 ) / 2;

	// resetPlotArea has just zeroed the default margins, so sides without a user value start at
	// the chart area edge.
	int plotWidth  = chartAreaRect.width - plotArea.left.value - plotArea.right.value;
	int plotHeight = chartAreaRect.height - plotArea.top.value - plotArea.bottom.value;

	plotRect = new Rectangle(plotArea.left.value,
 				 plotArea.top.value, plotWidth, plotHeight);

	boolean fPolarRadar = isPolarRadar();

	// Pie mode lays out no axes, and plotRect stays the full area minus user margins.
	if (! pieFirst) {
	    List vertAxes  = new Vector();
	    List horizAxes = new Vector();
	    getHorizVertAxes(horizAxes, vertAxes);

	    // Only rectangular charts reserve strips for axes. Polar and radar fit their annotations
	    // by moving the centre and changing the radius instead.
	    if(! fPolarRadar) {
                adjustPlotRectForAxes(xaxes);
                adjustPlotRectForAxes(yaxes);
            }

            layoutAxes(xaxes, false);
            layoutAxes(yaxes, false);
 
            if(! fPolarRadar) {
                adjustForExtents(horizAxes, vertAxes);
                adjustForSymbols(horizAxes, vertAxes);
                // Rotated annotations change their extents when plotRect shrinks, so extents and
                // plotRect are re-fitted a fixed three times instead of until they settle.
                if(rotatedAxisAnnotations(xaxes) || rotatedAxisAnnotations(yaxes)){
                    for(int i = 0; i < 3; i++) {
                        calcAnnotationExtents(xaxes);
	                calcAnnotationExtents(yaxes);
	                adjustForExtents(horizAxes, vertAxes);
                    }
                }
	        // The second layout pass, with true, places the axes against the final plotRect before
	        // their origins are set.
	        layoutAxes(xaxes, true);
	        layoutAxes(yaxes, true);
	        layoutOrigins(xaxes);
	        layoutOrigins(yaxes);
            }

            if(fPolarRadar) {
                // Offsets are computed from the first visible view and applied to its radius axis.
                ChartDataView dv1 = getFirstVisibleDataView();
                if (dv1 != null) {
                    Offsets chartOffsets = new Offsets();
                    getPolarChartOffsets (dv1, chartOffsets);
                    adjustForPolarAnnoExtents(dv1.getYAxis(), chartOffsets);
                }
                if(isPolar()) {
                   
                    Iterator dataViews = getDataViews();
                    while (dataViews.hasNext()) {
                        ChartDataView dv = (ChartDataView) dataViews.next();
                        if (dv != dv1) {
                            dv.getYAxis().getAxisHandler().calcTransformation();
                        }
                    }
                }       
            } else {
   	        adjustForOrthoExtents(horizAxes, vertAxes);
            }
            if (!inAction || !fastAction) {
	        layoutAnnotations(xaxes);
	        layoutAnnotations(yaxes);
	        checkAnnotations(xaxes);
	        checkAnnotations(yaxes);
	    }

        }
	// Default sides take on the margins actually used, so getters report real values. The next
	// resetPlotArea zeroes them again.
	if (plotArea.top.isDefault) {
	    plotArea.top.value =  plotRect.y;
        }

	if (plotArea.left.isDefault) {
	    plotArea.left.value =  plotRect.x;
        }

	if (plotArea.bottom.isDefault) {
            plotArea.bottom.value =  chartAreaRect.height - plotRect.y -plotRect.height;
        }

	if (plotArea.right.isDefault) {
	    plotArea.right.value = chartAreaRect.width - plotRect.x - plotRect.width;
        }
    }


    /* **************************************************************************/
    /*                               METHOD DISPATCH UTILITIES                  */
    /* **************************************************************************/
    
    private boolean userProvidedAnnotations(List axes){
	// True if any axis in the list uses annotation method 1 and has at least one user value label.
	for (int i = 0; i < axes.size(); i++){
	    JCAxis ax = (JCAxis)axes.get(i);
	    if (ax.getAnnotationMethod() == 1){
		if(ax.annoHandler.userValueLabels != null && 
		   ax.annoHandler.userValueLabels.size() > 0) return true;
	    }
	}
	return false;
    }
    
    private boolean rotatedAxisAnnotations(List axes){
	// True if any axis in the list has annotation rotation code 4.
	for (int i = 0; i < axes.size(); i++){
	    JCAxis ax = (JCAxis)axes.get(i);
	    if (ax.annotationRotation == 4) return true;
	}
	return false;
    }
    
    protected void adjustForPolarAnnoExtents(JCAxis ax, Offsets chartOffsets) {
        // Shifts the radius axis centre by the x and y offsets and changes its radius by
        // widthOffset. heightOffset is not passed on.
        ax.adjustCenterAndRadius(chartOffsets.xOffset, chartOffsets.yOffset, chartOffsets.widthOffset);
    }

    protected Iterator getDataViews() {
        // Returns null when there is no parent chart. Callers test for null before iterating.
        Iterator iterator = null;
        JCChart chart = (JCChart) getParent();
        if (chart != null) {
            iterator = chart.getOriginalDataView().iterator();
        }
        return iterator;
    }    
    
    protected ChartDataView getFirstVisibleDataView() {
        // Returns the first visible view in original list order, or null if no view is visible or
        // there is no parent.
        ChartDataView cdv = null;

        JCChart chart = (JCChart) getParent();
        if (chart != null) {
            for (Iterator iterator = chart.getOriginalDataView().iterator(); iterator != null; ) {
                if (iterator.hasNext()) {
                    cdv = (ChartDataView) iterator.next();
                    if ((cdv != null) && cdv.isVisible()) {
                        return cdv;
                    }
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    protected ChartDataView getDataView(int index) {
        // Returns null for a missing parent, a missing list, or an index outside 0 to size-1
        // instead of throwing.
        ChartDataView cdv = null;
        JCChart chart = (JCChart) getParent();

        if (chart != null) {
            List list = chart.getOriginalDataView();
            if (list != null) {
                if ((index >= 0) && (index < list.size())) {
                    cdv =  (ChartDataView)list.get(index);
                }
            }
        }
        return cdv;
    }

    protected boolean isPolar() {
        // The polar and radar tests read the first visible view's chartType field: 2 counts as
        // polar, and 3 or 4 as radar.
        boolean fPolar = false;
        ChartDataView dv = getFirstVisibleDataView();
        if (dv != null) {
            fPolar = (dv.chartType == 2);
        }
        return fPolar;
    }

    protected boolean isRadar() {
        boolean fRadar = false;
        ChartDataView dv = getFirstVisibleDataView();
        if (dv != null) {
            fRadar = ((dv.chartType == 3) || (dv.chartType == 4));
        }
        return fRadar;
    }

    protected boolean isPolarRadar() {
        if ((! isPolar()) && (! isRadar())) {
            return false;
        }
        return true;
    }

    private int getIndexOfMatchingValue(double [] arrayValues, double value, int startPoint, int lastPoint) {              
        // Exact double comparison over the inclusive range. For values {10, 20, 30} and value 20
        // with range 0..2 the result is 1. No match gives -1.
        boolean fMatchingValueFound = false;
        int i = 0;           
        for (i = startPoint; i <= lastPoint; i++) {
            if (arrayValues[i] == value) {
                fMatchingValueFound = true;
                break;
            }
        }
        return (fMatchingValueFound ? i : -1);
    }    
    
    private double getRadarLabelAngle(double [] values, JCValueLabel valueLabel, boolean isAxisReversed, int startPoint, int lastPoint) {
        
        // The spoke index is taken relative to startPoint. With points 2..6 (5 spokes) and a match
        // at index 4, spoke 2 of 5 is passed to getRadarAngle. A label value not found gives angle
        // 0.0.
        int index = getIndexOfMatchingValue(values, valueLabel.value, startPoint, lastPoint);
        if (index == -1) {
            return 0.0;                    
        } else {
            int nPoints = lastPoint - startPoint + 1;
            return JCChartUtil.getRadarAngle(2, nPoints, index - startPoint, isAxisReversed);                    
        }
    }
    
    private boolean isPolarChartCenteredAndWithinView(AnnoBoundsInfo annoBounds, PolarAxisParams polarAxisParams, boolean fCircular) {
        // Combines the label bounds with the chart circle when the grid is circular, and then
        // checks that the result lies inside plotRect.
        int minExtentX = annoBounds.x;
        if (fCircular) {
            int minChartX = (int) Math.round(polarAxisParams.xCenter - polarAxisParams.radius); 
            if (minChartX < minExtentX) {
                minExtentX = minChartX;
            }
        }
        int maxExtentX = annoBounds.x + annoBounds.width;
        if (fCircular) {
            int maxChartX = (int) Math.round(polarAxisParams.xCenter + polarAxisParams.radius);
            if (maxChartX > maxExtentX) {
                maxExtentX = maxChartX; 
            }
        }
        
        int minExtentY = annoBounds.y;
        if (fCircular) {
            int minChartY = (int) Math.round(polarAxisParams.yCenter - polarAxisParams.radius);
            if (minChartY < minExtentY) {
                minExtentY = minChartY;
            }
        }
        int maxExtentY = annoBounds.y + annoBounds.height;
        if (fCircular) {
            int maxChartY = (int) Math.round(polarAxisParams.yCenter + polarAxisParams.radius);
            if (maxChartY > maxExtentY) {
                maxExtentY = maxChartY;
            }
        }
        
        // Only the horizontal margins are compared for centring. The vertical extents need only
        // lie inside plotRect.
        boolean fWithinView = (minExtentX >= plotRect.x) &&
                              (minExtentY >= plotRect.y) &&
                              (maxExtentX <= plotRect.x + plotRect.width) &&
                              (maxExtentY <= plotRect.y + plotRect.height);
        // Centred means the left and right margins differ by at most 20% of the larger one,
        // rounded. For margins 30 and 40 the tolerance is 8, the difference is 10, so not centred.
        // For 38 and 40 it is centred.
        final double FACTOR = 0.2;
        int leftMargin, rightMargin, tolerance;
        boolean fCentered = false;
        if (fWithinView) {
            leftMargin = minExtentX - plotRect.x;
            rightMargin = (plotRect.x + plotRect.width) - maxExtentX;
            tolerance = 0;
            if (leftMargin >= rightMargin) {
                tolerance = (int) ((leftMargin * FACTOR) + 0.5);
            } else {
                tolerance = (int) ((rightMargin * FACTOR) + 0.5);
            }
            if (Math.abs(leftMargin - rightMargin) <= tolerance) {
                fCentered = true;
            }
        }
        if (fWithinView && fCentered) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Fills chartOffsets with the centre shift and radius change that make the theta axis labels
     * fit plotRect. Fields are written in each branch.
     */
    protected void getPolarChartOffsets(ChartDataView dv, 
                                        Offsets chartOffsets) {
        JCAxis thetaAxis = dv.getXAxis();
        JCAxis rAxis =     dv.getYAxis();    
        
        AnnoBoundsInfo annoBoundsTheta = thetaAxis.getPolarAnnotationBounds();
        
        final double MIN_RADIUS = 1.0;
        
        // No change when there are no label bounds, the theta axis is hidden, or the chart is
        // already centred and inside the view.
        if ((annoBoundsTheta == null) || (! thetaAxis.visible) || 
            isPolarChartCenteredAndWithinView(annoBoundsTheta, rAxis.polarAxisParams, ! isWebShaped(rAxis))) {
            chartOffsets.xOffset = 0;
            chartOffsets.yOffset = 0;
            chartOffsets.widthOffset = 0;
            chartOffsets.heightOffset = 0;
        } else if ((rAxis.polarAxisParams.radius <= MIN_RADIUS) && (annoBoundsTheta.x > 0)) {
            int dWidth = (annoBoundsTheta.width - plotRect.width) / 2;
            int dHeight = (annoBoundsTheta.height - plotRect.height) / 2;
            chartOffsets.xOffset = -annoBoundsTheta.x - dWidth;
            chartOffsets.yOffset = -annoBoundsTheta.y - dHeight;
            chartOffsets.widthOffset = 0;
            chartOffsets.heightOffset = 0;
        } else {
            // General case: finds the angles of the four labels that set the extreme extents,
            // works out how much the radius must shrink horizontally and vertically, and
            // re-centres using label positions at the new radius.
            boolean fRadar = ((dv.chartType == 3) || (dv.chartType == 4));
            int direction;
            double angleMaxX = 0.0,
                   angleMinX = 0.0,
                   angleMaxY = 0.0,
                   angleMinY = 0.0,
                   angleOriginBaseMaxX = 0.0,
                   angleOriginBaseMinX = 0.0,
                   angleOriginBaseMaxY = 0.0,
                   angleOriginBaseMinY = 0.0;
            double[] xvals = (double[])null;
            
            // Radar labels with annotation method other than 0 are placed at spokes, so their
            // angle comes from the spoke position of the label value among the first series x
            // values.
            if (fRadar && (thetaAxis.getAnnotationMethod() != 0)) {
                List seriesList = dv.getSeries();
                ChartDataViewSeries series = (ChartDataViewSeries) seriesList.get(0); 
                xvals = series.getX();
                int startPoint, lastPoint;
                int[] limits = ChartDataView.getFirstLastPoints(dv);
                startPoint = limits[0];
                lastPoint = limits[1];
                
                angleMaxX = getRadarLabelAngle(xvals, annoBoundsTheta.valueLabelMaxBoundsX, thetaAxis.isReversed(),
                                        startPoint, lastPoint);
                angleMaxY = getRadarLabelAngle(xvals, annoBoundsTheta.valueLabelMaxBoundsY, thetaAxis.isReversed(),
                                         startPoint, lastPoint);
                angleMinX = getRadarLabelAngle(xvals, annoBoundsTheta.valueLabelMinBoundsX, thetaAxis.isReversed(),
                                         startPoint, lastPoint);
                angleMinY = getRadarLabelAngle(xvals, annoBoundsTheta.valueLabelMinBoundsY, thetaAxis.isReversed(),
                                startPoint, lastPoint);
                
            } else {
                // Other labels carry the angle as their value. It is converted from the area's
                // angle unit and negated when the theta axis is reversed.
                direction = thetaAxis.isReversed() ? -1 : 1;
                angleMaxX = JCChartUtil.convertAngle(getAngleUnit(), 2, direction*annoBoundsTheta.valueLabelMaxBoundsX.value);
                angleMaxY = JCChartUtil.convertAngle(getAngleUnit(), 2, direction*annoBoundsTheta.valueLabelMaxBoundsY.value);
                angleMinX = JCChartUtil.convertAngle(getAngleUnit(), 2, direction*annoBoundsTheta.valueLabelMinBoundsX.value);
                angleMinY = JCChartUtil.convertAngle(getAngleUnit(), 2, direction*annoBoundsTheta.valueLabelMinBoundsY.value);
            }
            
            // originBase rotates each label angle to the axis starting direction before the cosine
            // and sine projections below.
            angleOriginBaseMaxX = angleMaxX + rAxis.polarAxisParams.originBase;
            angleOriginBaseMaxY = angleMaxY + rAxis.polarAxisParams.originBase;
            angleOriginBaseMinX = angleMinX + rAxis.polarAxisParams.originBase;
            angleOriginBaseMinY = angleMinY + rAxis.polarAxisParams.originBase;
            
            // Angle ratios pick the quadrant of each extreme label in the tests below, such as
            // below 0.25 or between 0.25 and 0.5.
            double angleRatioMaxX = JCChartUtil.getAngleRatio(2, angleMaxX, thetaAxis.polarAxisParams.originBase,
                                                              thetaAxis.isReversed());
            double angleRatioMinX = JCChartUtil.getAngleRatio(2, angleMinX, thetaAxis.polarAxisParams.originBase,
                                                              thetaAxis.isReversed());
            double angleRatioMaxY = JCChartUtil.getAngleRatio(2, angleMaxY, thetaAxis.polarAxisParams.originBase,
                                                              thetaAxis.isReversed());
            double angleRatioMinY = JCChartUtil.getAngleRatio(2, angleMinY, thetaAxis.polarAxisParams.originBase,
                                                              thetaAxis.isReversed());
            
            // Extremes are taken from the label rectangles' edges. With a circular grid they also
            // include the circle, so the bounds cover the chart itself.
            double maxExtentX = annoBoundsTheta.valueLabelMaxBoundsX.label.left.value + annoBoundsTheta.valueLabelMaxBoundsX.label.width.value;
            double minExtentX = annoBoundsTheta.valueLabelMinBoundsX.label.left.value;
            double maxExtentY = annoBoundsTheta.valueLabelMaxBoundsY.label.top.value + annoBoundsTheta.valueLabelMaxBoundsY.label.height.value;
            double minExtentY = annoBoundsTheta.valueLabelMinBoundsY.label.top.value;

            if (! isWebShaped(rAxis)) {
                maxExtentX = Math.max(maxExtentX, rAxis.polarAxisParams.xCenter + rAxis.polarAxisParams.radius);
                minExtentX = Math.min(minExtentX, rAxis.polarAxisParams.xCenter - rAxis.polarAxisParams.radius);
                maxExtentY = Math.max(maxExtentY, rAxis.polarAxisParams.yCenter + rAxis.polarAxisParams.radius);
                minExtentY = Math.min(minExtentY, rAxis.polarAxisParams.yCenter - rAxis.polarAxisParams.radius);
            }
            
            // Positive values mean the content is wider or taller than plotRect by that many
            // pixels and the radius has to shrink.
            double dWidth = (maxExtentX - minExtentX) - plotRect.width;           
            double dHeight = (maxExtentY - minExtentY) - plotRect.height;  
            double newRadiusX = 1.0,newRadiusY = 1.0, dxMax = 0.0, thetaMaxX = 0.0;

            // dxMax is the horizontal reach of the radius toward the rightmost label. It is the
            // full radius when the circle itself sets the right edge.
            if (isWebShaped(rAxis) || maxExtentX > rAxis.polarAxisParams.xCenter + rAxis.polarAxisParams.radius) {
                if (angleRatioMaxX < 0.25) {
                    thetaMaxX = angleOriginBaseMaxX;
                    dxMax = Math.cos(thetaMaxX)*(rAxis.polarAxisParams.radius);
                } else if (angleRatioMaxX > 0.75) {
                    thetaMaxX = 2.0*Math.PI - (angleOriginBaseMaxX);
                    dxMax = Math.cos(thetaMaxX)*(rAxis.polarAxisParams.radius);
                }
            } else {
                dxMax = rAxis.polarAxisParams.radius;
            }

            double dxMin = 0.0, thetaMinX = 0.0;
            
            // dxMin is the same reach toward the leftmost label, measured from pi on the
            // quadrant's side.
            if (isWebShaped(rAxis) || minExtentX < rAxis.polarAxisParams.xCenter - rAxis.polarAxisParams.radius) {
                if (angleRatioMinX < 0.5 && angleRatioMinX > 0.25) {
                    thetaMinX = Math.PI -(angleOriginBaseMinX);
                    dxMin = Math.cos(thetaMinX)*(rAxis.polarAxisParams.radius);
                } else if (angleRatioMinX >= 0.5 && angleRatioMinX < 0.75) {
                    thetaMinX = angleOriginBaseMinX - Math.PI;
                    dxMin = Math.cos(thetaMinX)*(rAxis.polarAxisParams.radius);
                }
            } else {
                dxMin = rAxis.polarAxisParams.radius;
            }
            
            // The overshoot is split in proportion to the longer reach and divided by its cosine.
            // For dWidth 60, dxMax 80, dxMin 40 and angle 0, the radius shrinks by 60 times
            // 80/120, which is 40.
            double denominator = dxMin+dxMax, dRadius = 0.0;
            
            if (dxMax > dxMin) {
                double dWidthFraction = dxMax/(denominator);
                double cosineAngle = Math.cos(thetaMaxX);
                dRadius = dWidth*dWidthFraction;
                if (cosineAngle != 0.0) {
                    dRadius = dRadius/cosineAngle;
                }
            } else if (dxMin > dxMax) {
                double dWidthFraction = dxMin/(denominator);
                double cosineAngle = Math.cos(thetaMinX);
                dRadius = dWidth*dWidthFraction;
                if (cosineAngle != 0.0) {
                    dRadius = dRadius/cosineAngle;
                }
            } else {
                // With equal reaches, a vertical angle takes 10% of the radius. Otherwise half the
                // overshoot is divided by the cosine.
                if (thetaMaxX == Math.PI/2 || thetaMaxX == 3*Math.PI/2) {
                    dRadius = (rAxis.polarAxisParams.radius)*0.1;
                } else {
                    dRadius = 0.5*dWidth/Math.cos(thetaMaxX);
                }
            }
            newRadiusX = rAxis.polarAxisParams.radius - dRadius;
            

            // The vertical direction repeats the horizontal solution with sines, giving dyMax and
            // dyMin for the bottom and top labels.
            double dyMax = 0.0, thetaMaxY = 0.0;
            
            if (isWebShaped(rAxis) || maxExtentY > rAxis.polarAxisParams.yCenter + rAxis.polarAxisParams.radius) {
                if (angleRatioMaxY > 0.75) {
                    thetaMaxY = 2*Math.PI - angleOriginBaseMaxY;
                    dyMax = Math.sin(thetaMaxY)*rAxis.polarAxisParams.radius;
                } else if (angleRatioMaxY < 0.75 && angleRatioMaxY >= 0.5) {
                    thetaMaxY = angleOriginBaseMaxY - Math.PI;
                    dyMax = Math.sin(thetaMaxY)*rAxis.polarAxisParams.radius;
                } else {
                     dyMax = rAxis.polarAxisParams.radius;
                }
            } else {
                dyMax = rAxis.polarAxisParams.radius;
            }

            double dyMin = 0.0, thetaMinY = 0.0;
            
            if (isWebShaped(rAxis) || minExtentY < rAxis.polarAxisParams.yCenter - rAxis.polarAxisParams.radius) {
                if (angleRatioMinY < 0.25) {
                    thetaMinY = angleOriginBaseMinY;
                    dyMin = Math.sin(thetaMinY)*rAxis.polarAxisParams.radius;
                } else if (angleRatioMinY <= 0.5 && angleRatioMinY > 0.25) {
                    thetaMinY = Math.PI - angleOriginBaseMinY;
                    dyMin = Math.sin(thetaMinY)*rAxis.polarAxisParams.radius;
                } else {
                    dyMin = rAxis.polarAxisParams.radius;
                }
            } else {
                dyMin = rAxis.polarAxisParams.radius;
            }
            
            // Same proportional split as the width case, divided by the sine of the dominant
            // angle.
            denominator = dyMin+dyMax;
            if (dyMax > dyMin) {
                double dHeightFraction = dyMax/(denominator);
                double sineAngle = Math.sin(thetaMaxY);
                dRadius = dHeight*dHeightFraction;
                if (sineAngle != 0.0) {
                    dRadius = dRadius/sineAngle;
                }
            } else if (dyMin > dyMax) {
                double dHeightFraction = dyMin/(denominator);
                double sineAngle = Math.sin(thetaMinY);
                dRadius = dHeight*dHeightFraction;
                if (sineAngle != 0.0) {
                    dRadius = dRadius/sineAngle;
                }
            } else {
                // When the sine would be zero, the height of the bottommost label is used as the
                // shrink instead.
                if (thetaMaxY != 0.0 && thetaMaxY != Math.PI) {
                    dRadius = 0.5*dHeight/Math.sin(thetaMaxY);
                } else {
                    dRadius = annoBoundsTheta.valueLabelMaxBoundsY.label.height.value;
                }
            }
            newRadiusY = rAxis.polarAxisParams.radius - dRadius;
            
            // The tighter of the two fits wins. For radius 200 with 150 and 170, it is 150. A
            // circular chart is also capped at 95%, 190 here, and the result never goes below
            // MIN_RADIUS.
            double newRadius = Math.min(newRadiusX, newRadiusY);

            if(! isWebShaped(rAxis)) {
                newRadius = Math.min(newRadius, (rAxis.polarAxisParams.radius*(0.95)));
            }

            newRadius = Math.max(newRadius, MIN_RADIUS);
            
            Point p1=null, p2=null,p3=null,p4=null;
            
            // Label anchor points are projected at the new radius plus the theta label offset.
            // Radar angles are negated when reversed so they match where the spokes are drawn.
            if (fRadar) {
                boolean fReversed = thetaAxis.isReversed();
                double radarAngleMinX = fReversed ? -angleMinX : angleMinX;
                double radarAngleMinY = fReversed ? -angleMinY : angleMinY;
                double radarAngleMaxX = fReversed ? -angleMaxX : angleMaxX;
                double radarAngleMaxY = fReversed ? -angleMaxY : angleMaxY;

                p1 = rAxis.toPixelPolar (radarAngleMinX, (int) newRadius + thetaAxis.getThetaAxisLabelOffset(), false);
                p2 = rAxis.toPixelPolar (radarAngleMinY, (int) newRadius + thetaAxis.getThetaAxisLabelOffset(), false);
                p3 = rAxis.toPixelPolar (radarAngleMaxX, (int) newRadius + thetaAxis.getThetaAxisLabelOffset(), false);
                p4 = rAxis.toPixelPolar (radarAngleMaxY, (int) newRadius + thetaAxis.getThetaAxisLabelOffset(), false);
            } else {
                p1 = rAxis.toPixelPolar (angleMinX, (int) newRadius + thetaAxis.getThetaAxisLabelOffset(), false);
                p2 = rAxis.toPixelPolar (angleMinY, (int) newRadius + thetaAxis.getThetaAxisLabelOffset(), false);
                p3 = rAxis.toPixelPolar (angleMaxX, (int) newRadius + thetaAxis.getThetaAxisLabelOffset(), false);
                p4 = rAxis.toPixelPolar (angleMaxY, (int) newRadius + thetaAxis.getThetaAxisLabelOffset(), false);
            }
     
            // The extents are recomputed at the new radius. A label at a side angle adds its full
            // width and one near the vertical adds half, as its anchor is centred.
            double newMaxExtentX = Double.MIN_VALUE;
            double newMinExtentX = Double.MAX_VALUE;
            double newMaxExtentY = Double.MIN_VALUE;
            double newMinExtentY = Double.MAX_VALUE;

            double newMaxExtentXRadius = 0.0, 
                newMinExtentXRadius = 0.0,
                newMaxExtentYRadius = 0.0,
                newMinExtentYRadius = 0.0;
            
            if (isWebShaped(rAxis) || maxExtentX > rAxis.polarAxisParams.xCenter + rAxis.polarAxisParams.radius) {
                if (angleRatioMaxX < 0.25 || angleRatioMaxX > 0.75) {
                    newMaxExtentX = p3.x + annoBoundsTheta.valueLabelMaxBoundsX.label.width.value;
                } else {
                    newMaxExtentX = p3.x + (annoBoundsTheta.valueLabelMaxBoundsX.label.width.value)/2;
                }
            }

            // For web-shaped radars the radius limits are set to 0 and Double.MAX_VALUE, so the
            // comparisons further down always follow the label side.
            if (isWebShaped(rAxis)) {
                newMaxExtentXRadius = 0;
            } else {
                newMaxExtentXRadius = rAxis.polarAxisParams.xCenter + newRadius;
                newMaxExtentX = Math.max(newMaxExtentX, newMaxExtentXRadius);
            }

            if (isWebShaped(rAxis) || minExtentX < rAxis.polarAxisParams.xCenter - rAxis.polarAxisParams.radius) {
                if ((angleRatioMinX > 0.25 && angleRatioMinX < 0.75)) {
                    newMinExtentX = p1.x - (annoBoundsTheta.valueLabelMinBoundsX.label.width.value);
                } else {
                    newMinExtentX = p1.x - (annoBoundsTheta.valueLabelMinBoundsX.label.width.value)/2;
                }
            }

            if (isWebShaped(rAxis)) {
                newMinExtentXRadius = Double.MAX_VALUE;
            } else {
                newMinExtentXRadius = rAxis.polarAxisParams.xCenter - newRadius;
                newMinExtentX = Math.min(newMinExtentX, newMinExtentXRadius);
            }
          
            // deltaWidth is half the spare width left in plotRect, used to centre the content
            // horizontally.
            double newWidth = newMaxExtentX - newMinExtentX;
            double deltaWidth = (plotRect.width - newWidth)/2.0;
         
            // Labels exactly at ratio 0 or 0.5 are centred vertically on their anchor, so only
            // half their height counts.
            if (angleRatioMaxY == 0.0 || angleRatioMaxY == 0.5) {
                newMaxExtentY = p4.y + (annoBoundsTheta.valueLabelMaxBoundsY.label.height.value)/2;
            } else if (isWebShaped(rAxis) || maxExtentY > rAxis.polarAxisParams.yCenter + rAxis.polarAxisParams.radius) {
                newMaxExtentY = p4.y + annoBoundsTheta.valueLabelMaxBoundsY.label.height.value;
            }

            if (isWebShaped(rAxis)) {
                newMaxExtentYRadius = 0;
            } else {
                newMaxExtentYRadius = rAxis.polarAxisParams.yCenter + newRadius;
                newMaxExtentY = Math.max(newMaxExtentY, newMaxExtentYRadius);
            }

            if (angleRatioMinY == 0.0 || angleRatioMinY == 0.5) {
                newMinExtentY = p2.y - (annoBoundsTheta.valueLabelMinBoundsY.label.height.value)/2;
            } else if (isWebShaped(rAxis) || minExtentY < rAxis.polarAxisParams.yCenter - rAxis.polarAxisParams.radius) {
                newMinExtentY = p2.y - annoBoundsTheta.valueLabelMinBoundsY.label.height.value;
            }

            if (isWebShaped(rAxis)) {
                newMinExtentYRadius = Double.MAX_VALUE;
            } else {
                newMinExtentYRadius = rAxis.polarAxisParams.yCenter - newRadius;
                newMinExtentY = Math.min(newMinExtentY, newMinExtentYRadius);
            }
            
            double newHeight = newMaxExtentY - newMinExtentY;          
            
            // deltaHeight is half the spare height, used the same way as deltaWidth.
            double deltaHeight = (plotRect.height - newHeight)/2.0;
            
            double newCenterX = 0.0, newCenterY = 0.0, dxNew, dyNew;
            
            // If a label sets the left edge, the centre is put so that label starts at the spare
            // margin. Otherwise the right-hand label is aligned from plotRect.width, or, if the
            // circle sets both edges, the centre goes to the middle.
            if (newMinExtentX < newMinExtentXRadius) {
                dxNew = rAxis.polarAxisParams.xCenter - p1.x;
                if (angleRatioMinX == 0.25 || angleRatioMinX == 0.75) {
                    newCenterX = ((annoBoundsTheta.valueLabelMinBoundsX.label.width.value)/2) + deltaWidth;
                } else {
                    newCenterX = (annoBoundsTheta.valueLabelMinBoundsX.label.width.value) + dxNew + deltaWidth;
                }
            } else if (newMaxExtentX > newMaxExtentXRadius) {
                dxNew = p3.x - rAxis.polarAxisParams.xCenter;
                if (angleRatioMaxX == 0.25 || angleRatioMaxX == 0.75) {
                    newCenterX = ((annoBoundsTheta.valueLabelMaxBoundsX.label.width.value)/2) + deltaWidth;
                } else {
                newCenterX = plotRect.width - ((annoBoundsTheta.valueLabelMaxBoundsX.label.width.value) + dxNew + deltaWidth); 
                }
            } else {
                newCenterX = plotRect.width/2.0;
            } 

            // Same choice for y: the top label, the bottom label, or the middle of plotRect.
            if (newMinExtentY < newMinExtentYRadius) {
                dyNew = rAxis.polarAxisParams.yCenter - p2.y;
                if (angleRatioMinY == 0.0 || angleRatioMinY == 0.5) {
                    newCenterY = ((annoBoundsTheta.valueLabelMinBoundsY.label.height.value)/2) + deltaHeight;
                } else {
                    newCenterY = (annoBoundsTheta.valueLabelMinBoundsY.label.height.value) + dyNew + deltaHeight;
                }
            } else if (newMaxExtentY > newMaxExtentYRadius) {
                dyNew = p4.y - rAxis.polarAxisParams.yCenter;
                if (angleRatioMaxY == 0.0 || angleRatioMaxY == 0.5) {
                    newCenterY = ((annoBoundsTheta.valueLabelMaxBoundsY.label.height.value)/2) + deltaHeight;
                } else {
                newCenterY = plotRect.height - ((annoBoundsTheta.valueLabelMaxBoundsY.label.height.value) + dyNew + deltaHeight);
                }
            } else {
                newCenterY = plotRect.height/2.0;
            } 
                
            // Offsets are relative to the current centre and radius. heightOffset copies
            // widthOffset because the radius is the same in both directions.
            chartOffsets.xOffset = (int)(newCenterX - rAxis.polarAxisParams.xCenter);
            chartOffsets.yOffset = (int)(newCenterY - rAxis.polarAxisParams.yCenter);
            chartOffsets.widthOffset = (int)(newRadius - rAxis.polarAxisParams.radius);
            chartOffsets.heightOffset = chartOffsets.widthOffset;
        }        
    }

    protected boolean isWebShaped(JCAxis ax) {
        
        if (((ax.isRadar()) && (! ax.polarAxisParams.isCircularGrid()))) {
            return true;
        }
        return false;
    }
    
    protected int getBiggestSymbolSize() {
	// Scans every series of every view from getDataView, visible or not. Returns 0 without a
	// parent.
	int biggest = 0;
	JCChart chart = (JCChart) getParent();
	if (chart != null) {
            List cdvList = chart.getDataView();
            for (int i = 0; i < cdvList.size(); i++) {
                ChartDataView cdv = (ChartDataView) cdvList.get(i);
	        List seriesList = cdv.getSeries();
	        for (int j = 0; j < seriesList.size(); j++) {
                    ChartDataViewSeries cdvs = (ChartDataViewSeries) seriesList.get(j);
	            JCChartStyle style = cdvs.getStyle();
	            biggest = Math.max(biggest, style.getSymbolSize());
	        }
            }
        }
	return biggest;
    }

    public boolean isDirty() {
	// Any changed data object behind a current drawable, or any changed axis, makes the area
	// dirty, even if its own flag is clear.
	ensureDrawables();
	Enumeration e = drawables.keys();
	while (e.hasMoreElements()) {
	    Object key = e.nextElement();
	    ChartDraw d = (ChartDraw) drawables.get(key);
	    if (d.dataObject.isChanged()) return true;
	}

	for (int i = 0; i < xaxes.size(); i++) {
	    if (((JCAxis) xaxes.get(i)).isChanged() == true) return true;
	}
	for (int i = 0; i < yaxes.size(); i++) {
	    if (((JCAxis) yaxes.get(i)).isChanged() == true) return true;
	}
	return false;
    }


    /**
     * True only during super.setBounds, so the repaint() override ignores repaint requests made
     * then.
     */
    protected boolean inSuperReshape = false;
    public void setBounds(int x, int y, int w, int h) {
	// An unchanged location and size returns early. For example, setBounds(0, 0, 300, 200) twice
	// lays out only once.
	if (x == getLocation().x && y == getLocation().y && w == getSize().width && h == getSize().height)
	    return;
	inSuperReshape = true;
	super.setBounds(x, y, w, h);
	inSuperReshape = false;
	// Flag 2 is forced and recalc runs directly, so a resize lays out even when no property
	// changed.
	changed = true;
	changedFlag |= 2; // force a layout on the next recalc
	recalc();
    }

    public void repaint() {
	// A zero-size area is not repainted.
	if (getSize().width <= 0 || getSize().height <= 0) return;
	if (inSuperReshape) return;
	super.repaint();
    }

    public int getDeltaX() { return deltaX; }
    /**
     * No clamping here. calc3D overwrites both deltas on the next recalc.
     */
    public void setDeltaX(int dx) { deltaX = dx; }

    public int getDeltaY() { return deltaY;  }
    public void setDeltaY(int dy) { deltaY = dy; }

    public boolean getDraw3D() { return draw3D; }
    public boolean getHasBar() { return hasBar; }

    public Rectangle getPlotRect() { return plotRect; }
    public Rectangle getChartAreaRect() { return chartAreaRect; }

    public ActionHandler getActionHandler() { return handler; }

    public boolean getInAction() { return inAction; }
    /**
     * Works with fastAction: while both are true, recalc and paint skip annotations, grids and
     * titles.
     */
    public void setInAction(boolean ia) { inAction = ia; }

    /**
     * Returns the first axis found with the specified label <var>axisName<var>.
     * This method will search through all x axes before falling through to
     * the y axes
     * @param axisName the name of the "wanted" axis
     * @return the axis (if found) or <code>null</code>
     * @see JCAxis#getName
     *
     */
    public JCAxis findAxisByName(String axisName) {
	// X axes are searched first, so if an x and a y axis share a name the x axis is returned.
	JCAxis ax = findAxisByName(axisName, true);
	if (ax == null)
	    ax = findAxisByName(axisName, false);
	return ax;
    }

    /**
     * Look for axis with the specified name.
     * If searching an xaxis, find the first match in the x axes.
     * If searching an yaxis, find the first match in the y axes.
     *
     */
    protected JCAxis findAxisByName(String axisName, boolean isXAxis) {
	// Uses axisName.equals, so matching is exact and case-sensitive. Entries that are not JCAxis
	// are skipped.
	List axes = isXAxis ? xaxes : yaxes;
	if (axes == null) return null;
	for (ListIterator i = axes.listIterator(); i.hasNext(); ) {
	    Object it = i.next();
	    if ((it instanceof JCAxis) && axisName.equals(((JCAxis) it).getName())) {
	        return (JCAxis) it;
            }
	}
	return null;
    }

    void layoutAnnotations(List axes) {
	// Each axis places its own annotations against its current bounds. A null list is ignored.
	if (axes == null) return;
	for (int i = 0; i < axes.size(); i++) {
	    JCAxis ax = (JCAxis) axes.get(i);
	    ax.layoutAnnotations();
	}
    }

    // Add a drawable with a "reference" to this
    // Remove a drawable.

    private void addDrawable(ChartDataView dataObject) {
        // A stale entry is removed first. The new drawable comes from makeDrawObject, which uses
        // the view's current chart type.
        if (dataObject == null) {
            return;
        }
	if (hasMatchingDrawable(dataObject)) {
            removeDrawable(dataObject);
        }
	ChartDraw dr = ChartDraw.makeDrawObject(dataObject);
	drawables.put(dataObject, dr);
    }

    void removeDrawable(ChartDataView dataObject) {
	// Hashtable.remove ignores a view that has no entry.
	if (drawables != null) {
	    drawables.remove(dataObject);
	}
    }

    void clearDrawables() {
	// The table is rebuilt lazily: the next ensureDrawables adds a drawable for each visible view.
	drawables = new Hashtable();
    }

    boolean hasMatchingDrawable(ChartDataView dataObject) {
	// A drawable counts only if its chart type still equals its view's. After a type change this
	// returns false, so ensureDrawables makes a new drawable and Hashtable.put replaces the stale
	// one.
	if ((drawables != null) && (drawables.containsKey(dataObject))) {
	    ChartDraw d = (ChartDraw) drawables.get(dataObject);
	    if (d.chartType == d.dataObject.getChartType())
	        return true;
	} else
	    return false;
	return false;
    }

    public ChartDraw getDrawable(ChartDataView dataObject) {
	// Returns null both for a view with no entry and for one whose drawable has a stale chart
	// type.
	ChartDraw ret = null;

	if ((drawables != null) && (drawables.containsKey(dataObject))) {
	    ChartDraw d = (ChartDraw) drawables.get(dataObject);
	    if (d.chartType == d.dataObject.getChartType())
	        ret = d;
	}
	return ret;
    }


    void calcAnchors(List axes) {
	// Anchors depend on axis parameters, so recalc calls this after calcAxisParams.
	if (axes == null) return;
	for (int i = 0; i < axes.size(); i++) {
            JCAxis ax = (JCAxis) axes.get(i);
	    ax.calcAnchors();
	}
    }

    void calcLimits() {
	// Every view's limits are cleared first, so views left out by the mode below keep no old
	// limits.
	clearLimits();
	JCChart chart = (JCChart) getParent();
        if (chart == null) {
            return;
        }

	// Pie and radar modes compute limits for the first visible view of their type only. Polar mode
	// computes all visible type-2 views. Plain and 3D modes compute every visible view except
	// types 11, 3 and 4.
	if (pieFirst) {
	    for (Iterator i = chart.getOriginalDataView().iterator(); i.hasNext();) {
                ChartDataView data = (ChartDataView) i.next();
	        if (data.isVisible() && (data.getChartType() == 11)) {
	            data.calcLimits();
		    break;
                }                
	    }
	} else if (radarFirst) {
	    for (Iterator i = chart.getOriginalDataView().iterator(); i.hasNext(); ) {
                ChartDataView data = (ChartDataView) i.next();
	        int chartType = data.getChartType();
	        if (data.isVisible() && (chartType == 3 || chartType == 4)) {
	          data.calcLimits();
		  break;
	        }
            }
	} else if (polarFirst) {
	    for (Iterator i = chart.getOriginalDataView().iterator(); i.hasNext(); ) {
                ChartDataView data = (ChartDataView) i.next();
	        if (data.isVisible() && data.getChartType() == 2) {
	             data.calcLimits();
                }
	    }
	} else {
	    for (Iterator i = chart.getOriginalDataView().iterator(); i.hasNext(); ) {
                ChartDataView data = (ChartDataView) i.next();
	        int chartType = data.getChartType();
	        if (chartType != 11 &&
	            chartType != 3 && chartType != 4 &&
	            data.isVisible()) {
                    data.calcLimits();
                }	
	    }
        }
    }

    void clearLimits() {
	// Clears limits on every view, visible or not. Does nothing without a parent.
	JCChart chart = (JCChart) getParent();
        if (chart == null) {
           return;
        }
	for (Iterator i = chart.getOriginalDataView().iterator(); i.hasNext(); ) {
            ChartDataView data = (ChartDataView) i.next();
	    data.clearLimits();
       }
    }

    void cancel() {
	// Drops the handler without calling end() and forces a full recalc.
	handler = null;
	inAction = false;

	setChanged(true, 2);
    }

    void reset(){
	// Batching lets the axis changes and events pile up. The setChanged inside cancel() also runs
	// while batched, so it only records flags before the old batch state returns.
	JCChart chart = (JCChart) getParent();
        if (chart == null) {
            return;
        }
	boolean batched = chart.isBatched();
	chart.setBatched(true);

	if (horizActionAxis != null){
	    // Marking min and max as default makes the next recalc recompute both from the data.
	    horizActionAxis.min.isDefault = true;
	    horizActionAxis.max.isDefault = true;
	    horizActionAxis.setChanged(true, 2, false);
	    chart.sendEvent(horizActionAxis);
	}

	if (vertActionAxis != null){
	    vertActionAxis.min.isDefault = true;
	    vertActionAxis.max.isDefault = true;
	    vertActionAxis.setChanged(true, 2, false);
	    chart.sendEvent(vertActionAxis);
	}

	cancel();
	chart.setBatched(batched);
    }

    // Draw Rubber Band and Line

    void drawRubberBand(Point p, Point start) {
        // A point equal to the start on either axis draws nothing, as the rectangle would be
        // empty.
        if (p == null) {
            return;
        }
	if (p.x == start.x || p.y == start.y)
	    return;
	int ulx = start.x;
	int uly = start.y;
	int lrx = p.x;
	int lry = p.y;

        // rbGC is used during paint. Otherwise the component Graphics, or the one set through
        // setGraphics, is used.
        if ((rbGC != null) || (getParent() != null)) {
	Graphics gc = (rbGC == null) ? getGraphics().create() : rbGC.create();
	// The corners are normalised so drawRect gets a non-negative width and height whatever the
	// drag direction.
	if (lrx - ulx < 0) {
	    int tempx = lrx;
	    lrx = ulx;
	    ulx = tempx;
	}
	if (lry - uly < 0) {
	    int tempy = lry;
	    lry = uly;
	    uly = tempy;
	}
	// XOR mode means drawing the same rectangle again with the same arguments restores the pixels
	// underneath.
	gc.setXORMode(Color.white);
	gc.drawRect(ulx, uly, lrx - ulx, lry - uly);
	gc.setXORMode(Color.black);
	gc.drawRect(ulx + 1, uly + 1, lrx - ulx, lry - uly);
	gc.dispose();
    }
    }

    void drawRubberLine(Point start, Point end) {
        // Draws in XOR mode like drawRubberBand, so repeating the same line restores the pixels.
        // No line is drawn without a parent.
        if ((start == null) || (end == null)) {
            return;
        }
        if (getParent() == null) {
            return;
        }
	Graphics gc = getGraphics().create();
	gc.setXORMode(Color.white);
	gc.drawLine(start.x, start.y, end.x, end.y);
	gc.setXORMode(Color.black);
	gc.drawLine(start.x + 1, start.y + 1, end.x + 1, end.y + 1);
	gc.dispose();
    }


    /**
     * With a view given, only that view is picked, and focus -1 means the view's own pick focus.
     */
    JCDataIndex pick(Point p, ChartDataView data, int focus) {
	JCDataIndex di = null;
	ChartDraw drawable = null;

	JCChart chart = (JCChart) getParent();
        if (chart == null) {
            return null;
        }

	if (data != null) {
            drawable = getDrawable(data);
	    if (drawable != null)
		di = drawable.pick(p, focus == -1 ? data.getPickFocus() : focus);
	    if (di != null) {
		di.obj = this;
		di.dataView = data;
	    }
	    return di;
	}
	List  dtList = chart.getOriginalDataView();
        // Without a view, all views are tried in reverse list order in three passes: non-3D front
        // views, then 3D views, then non-3D back views. The nearest hit across all passes is kept.
        for (ListIterator i = dtList.listIterator(dtList.size()); i.hasPrevious(); ) {
            ChartDataView dv = (ChartDataView) i.previous(); 
            ChartDraw d = getDrawable(dv);
            if (d != null) {
                if (! dv.is3DChartType()) {
		        if (d.drawFront) {
		            di = pickOne(d, p, focus, di);
		        }
	        }
	    }
	}
        for (ListIterator i = dtList.listIterator(dtList.size()); i.hasPrevious(); ) {
            ChartDataView dv = (ChartDataView) i.previous();
            ChartDraw d = getDrawable(dv);
            if (d != null) {
                if (dv.is3DChartType()) {
		    di = pickOne(d, p, focus, di);
                }
	    }
	}

    for (ListIterator i = dtList.listIterator(dtList.size()); i.hasPrevious(); ) {
            ChartDataView dv = (ChartDataView) i.previous();      
            ChartDraw d = getDrawable(dv);
            if (d != null) {
                if (!d.drawFront) {
                    if (! dv.is3DChartType()) {
		        di = pickOne(d, p, focus, di);
		    }
                }
	    }
	}
	return di;
    }

     private JCDataIndex pickOne(ChartDraw d, Point p, int focus, JCDataIndex di) {
	// Keeps the nearer result. For distances 5 then 3 the second wins. On a tie the earlier result
	// stays, so the earlier pass and the later view win.
	JCDataIndex nd = d.pick(p, (focus == -1 ? d.dataObject.getPickFocus() : focus));
	if (nd != null) {
	    nd.obj = this;
	    nd.dataView = d.dataObject;
	}
	if (di == null)
	    di = nd;
	else {
	    if ((nd != null) && (di.distance > nd.distance))
		di = nd;
	}
        return di;
     }

    /**
     * Membership in xaxes, not orientation, decides the result.
     */
    boolean isXAxis(JCAxis ax) { return xaxes.contains(ax); }

    private boolean is3DChartType(int chartType){
	// Types 9 and 10 are the 3D chart types. The 3D paint branch and pick treat them as their own
	// layer.
	if (chartType != 9 && chartType != 10){	    
            return false;
         }
        return true;
    }

    private void getHorizVertAxes(List h, List v) {
	// Sorts axes by i_vertical, so an x axis marked vertical lands in the vertical list.
	for (int i = 0; i < xaxes.size(); i++) {
	    JCAxis ax = (JCAxis) xaxes.get(i);
	    if (ax.i_vertical)
	        v.add(ax);
	    else
	        h.add(ax);
	}
	for (int i = 0; i < yaxes.size(); i++) {
	    JCAxis ax = (JCAxis) yaxes.get(i);
	    if (ax.i_vertical)
	        v.add(ax);
	    else
	        h.add(ax);
	}
    }
    
    
    private void drawWebBoundingBox(Graphics gc, JCLineStyle ls, JCAxis xAxis) {
        // The spoke count comes from the first view's point range. Points 0 to 7 give 8 spokes,
        // drawn at the rounded radius.
        JCChart chart = (JCChart) getParent();
        if (chart == null) {
           return;
        }    
        
        List data = chart.getOriginalDataView();
        ChartDataView cdv = null;
        if (data != null) {
            cdv = (ChartDataView)data.get(0);
            int[] limits = ChartDataView.getFirstLastPoints(cdv);
            int firstPoint = limits[0];
            int lastPoint = limits[1];
            int nSpokes = lastPoint - firstPoint + 1;
            double radius = Math.rint(xAxis.polarAxisParams.radius);
            xAxis.drawWebLine(gc, ls, radius, nSpokes);

        }            
    }    

    private void fillWebRegion (Graphics gc, JCFillStyle fs, JCAxis xAxis) {
        JCChart chart = (JCChart) getParent();
        if (chart == null) {
            return;
        }
        
        List data = chart.getOriginalDataView();
        ChartDataView cdv = null;
        if (data != null) {
            cdv = (ChartDataView)data.get(0);
            int[] limits = ChartDataView.getFirstLastPoints(cdv);
            int firstPoint = limits[0];
            int lastPoint = limits[1]; 
            int nSpokes = lastPoint - firstPoint + 1;
            // The step between spokes is the angle for spoke 1 of nSpokes. Vertex i is placed at i
            // times that step on the radius, giving an nSpokes-sided polygon.
            double radarAngle = JCChartUtil.getRadarAngle(2, nSpokes, 1, false);
            Polygon poly = new Polygon();
            double radius = Math.rint(xAxis.polarAxisParams.radius);
            Point pt = null;
            for (int i = 0; i < nSpokes; i++) {
                pt = xAxis.toPixelPolar(radarAngle*i, radius, false);
                poly.addPoint(pt.x, pt.y); 
            }
            fs.fillPolygon(gc, poly);
        }
    } 
    
    // Decide whether to draw the backplane to the Graphics context.
    private void drawBackplane(Graphics gc) {
        // Fills and outlines the area behind the data: a circle for polar and circular radar, a
        // spoke polygon for web radar, or a rectangle that also sets backplane for other charts.
        JCChart chart = (JCChart) getParent();
        if (chart == null) {
           return;
        }    
        List data = chart.getOriginalDataView();
        ChartDataView cdv = null;
        if (data != null) {
            cdv = (ChartDataView)data.get(0);
            // No backplane for a lone pie or for radar charts
            if ((data.size() == 1) && ((cdv != null) && cdv.getChartType() == 11) || ((cdv.getChartType() == 3) || (cdv.getChartType() == 4))) {
                return;
            }
        }
        // The fill happens only when the area is opaque. The outline and the backplane rectangle
        // are still computed when it is not.
        JCFillStyle fs = null;
        if (isOpaque()) {
            fs = new JCFillStyle(plotArea.getBackground(), 1);
        }               
        int x = plotRect.x;
        int y = plotRect.y;

        int width = plotRect.width;
        int height = plotRect.height;
        int chartType = (cdv == null) ? -1 : cdv.getChartType();
        boolean isPolar = (chartType == 2);
        boolean isRadar = (chartType == 3) || (chartType == 4);
        JCAxis ax = (cdv == null)   ? null : cdv.getXAxis();
        boolean fCircularGridLines = false;
        if ((isPolar || isRadar) && (ax != null)) {
            fCircularGridLines = ax.polarAxisParams.isCircularGrid();
        }
        // Polar charts and circular radars get a circular background. A polar outline is drawn
        // only when the axis is hidden.
        if (isPolar || (isRadar && fCircularGridLines)) {
            if(ax != null) {               
                if(fs != null) {
                    fs.fillCircle(gc, (int)Math.round(ax.polarAxisParams.xCenter), 
                                    (int) Math.round(ax.polarAxisParams.yCenter), 
                                    (int) Math.round(ax.polarAxisParams.radius));
                }
                if (axisBoundingBox) {
                    if ((isRadar) || (isPolar && (ax.isVisible() == false))) {
                        Color color = plotArea.getForeground();
                        JCLineStyle ls = new JCLineStyle(1, color, 1);
                        ls.drawCircle(gc, (int)Math.round(ax.polarAxisParams.xCenter), 
                                     (int)Math.round(ax.polarAxisParams.yCenter), 
                                     (int)Math.round(ax.polarAxisParams.radius)); 
                    }
                }                
            }
        } else if (isRadar && (! fCircularGridLines)) {
            if (ax != null) {
                if (fs != null) {
                    fillWebRegion(gc, fs, ax);
                }
                if (axisBoundingBox) {
                    Color color = plotArea.getForeground();
                    JCLineStyle ls = new JCLineStyle(1, color, 1);
                    gc.setColor(color);
                    drawWebBoundingBox(gc, ls, ax);
                }
            }
        } else {     
            // Flat charts use the plot rectangle itself. In 3D, plotRect (50,40,300,200) with
            // deltaX 20 and deltaY -15 gives backplane (70,40,280,185).
            if (!draw3D && !axisBoundingBox || pieFirst) {
                if (fs != null) {
	            fs.fillOutlineRect(gc, x, y, width, height, fs.getColor());
                }
                backplane = new Rectangle(x, y, width, height);
            } else {
                // Calculate size of back plane, so axes extend outside the backplane
                if (draw3D && deltaX > 0) 
                    x += deltaX;
                if (draw3D && deltaY > 0) 
                    y += deltaY;
                int dx = draw3D ? JCChartUtil.abs(deltaX) : 0;
                int dy = draw3D ? JCChartUtil.abs(deltaY) : 0;
                width  = Math.max(0, width - dx);
                height = Math.max(0, height - dy);
                if (fs != null) {
                    fs.fillRect(gc, x, y, width, height);
                }
                if (axisBoundingBox) {
                    gc.setColor(plotArea.getForeground());
                    gc.drawRect(x, y, width, height);
                }
                backplane = new Rectangle(x, y, width, height);
            }
        }
    }

    private boolean isCircularChartAxisOnly(JCAxis ax) {
        // True only when the axis belongs to at least one view and every view using it has type
        // 11, 2, 3 or 4. Returns false without a parent or for an axis no view uses.
        boolean fCircularChartAxisOnly =true;
        Iterator dataViews = getDataViews();
        ChartDataView dv = null;
        if (dataViews != null) {
            boolean fAssociatedWithDataView = false;
            while (dataViews.hasNext()) {
                dv = (ChartDataView)dataViews.next();
                if ((dv != null) && (ax == dv.xaxis || ax == dv.yaxis)) {
                    int chartType = dv.getChartType();
                    boolean fCircularChartType = ((chartType == 11) || 
                                                  (chartType == 2) || 
                                                  (chartType == 3) ||
                                                  (chartType == 4));
                                                  
                    if (fCircularChartType) {
                        fAssociatedWithDataView = true;
                    } else {
                        fCircularChartAxisOnly = false;
                        break;
                    }                    
                }
            }
            if (! fAssociatedWithDataView) {
                return false;
            }
        }
        if (fCircularChartAxisOnly && dataViews != null) {
            return true;
        }
        return false;
    }
    
    private void drawAxes(Graphics gc, List axes) {
	// In polar mode only polar axes are drawn. Axes used only by circular views are skipped
	// because their modes draw them per view.
	if (axes == null) return;
        boolean fPolar = isPolar();
  	for (int i = 0; i < axes.size(); i++) {
	    JCAxis ax = (JCAxis) axes.get(i);
            if (fPolar) {
                if (! ax.isPolar()) {
                    continue;
                } 
            }
            if (isCircularChartAxisOnly(ax)) {
                continue;
            }
	    if (ax.isVisible())
	        ax.draw(gc);
	}
    }

    private void drawAxes(Graphics gc, ChartDataView cdv) {
	// Draws the x and y axes of one visible view, for modes that draw axes per view.
	if (cdv == null || cdv.isVisible() == false) return;
	
	JCAxis ax = cdv.xaxis;
	if (ax != null && ax.isVisible()) {
	    ax.draw(gc);
	}
	ax = cdv.yaxis;
	if (ax != null && ax.isVisible()) {
	    ax.draw(gc);
	}
	
    }

    private void drawBpAxes(Graphics gc, List axes) {
	// Back-plane pass: visible axes that are not bar axes.
	if (axes == null) return;
	for (int i = 0; i < axes.size(); i++) {
	    JCAxis ax = (JCAxis) axes.get(i);
	    if (ax.visible && ! ax.isBar())
	        ax.draw(gc);
	}
    }

    private void drawFpAxes(Graphics gc, List axes) {
	// Front-plane pass: visible bar axes, drawn after the data in the 3D branch.
	if (axes == null) return;
	for (int i = 0; i < axes.size(); i++) {
	    JCAxis ax = (JCAxis) axes.get(i);
	    if (ax.visible && ax.isBar())
	         ax.draw(gc);
	    }
    }

    private void drawAxisAnnotationsAndTitle(Graphics gc, List axes) {
	// Same filters as drawAxes(Graphics, List), but it draws annotations and titles.
	if (axes == null) return;
	boolean fPolar = isPolar();
	for (int i = 0; i < axes.size(); i++) {
	    JCAxis ax = (JCAxis) axes.get(i);
            if (fPolar) {
                if (! ax.isPolar()) {
                    continue;
                } 
            }
            if (isCircularChartAxisOnly(ax)) {
                   continue;
            }
	    if (ax.visible)
		ax.drawAnnotationsAndTitle(gc);
	}
    }

    private void drawAxisAnnotationsAndTitle(Graphics gc, ChartDataView cdv) {
	// Annotations and titles for one visible view's axes.
	if (cdv == null || cdv.isVisible() == false) return;
	
	JCAxis ax = cdv.xaxis;
	if (ax != null && ax.isVisible()) {
	    ax.drawAnnotationsAndTitle(gc);
	}
	ax = cdv.yaxis;
	if (ax != null && ax.isVisible()) {
	    ax.drawAnnotationsAndTitle(gc);
	}
    }
    
    private void drawBpAxisAnnotationsAndTitle(Graphics gc, List axes) {
	// Back-plane annotations for axes that are not bar axes, matching drawBpAxes.
	if (axes == null) return;
	for (int i = 0; i < axes.size(); i++) {
	    JCAxis ax = (JCAxis) axes.get(i);
	    if (ax.visible && ! ax.isBar())
		ax.drawAnnotationsAndTitle(gc);
	}
    }

    private void drawFpAxisAnnotationsAndTitle(Graphics gc, List axes) {
	// Front-plane annotations for bar axes, matching drawFpAxes.
	if (axes == null) return;
	for (int i = 0; i < axes.size(); i++) {
	    JCAxis ax = (JCAxis) axes.get(i);
	    if (ax.visible && ax.isBar())
		ax.drawAnnotationsAndTitle(gc);
	}
    }

    private void preDraw3DAxes(Graphics gc, JCAxis frontX, JCAxis frontY) {
        // Needs both front axes. Placements 5 and 4 are resolved to 1 or 2 by comparing the origin
        // or placement location with the other axis's min and max. For example, xPlacement 5 with
        // the y origin at its max becomes 2.
        if (frontX == null || frontY == null) return;
	boolean inverted = frontX.i_vertical;
	int xPlacement = frontX.getPlacement();
	int yPlacement = frontY.getPlacement();

	if (xPlacement == 5) {
	    if (frontY.getOrigin() == frontY.getMax())
	        xPlacement = 2;
	    else if (frontY.getOrigin() == frontY.getMin())
	        xPlacement = 1;
	} else if (xPlacement == 4) {
	    if (frontX.getPlacementLocation() == frontY.getMax())
	        xPlacement = 2;
	    else if (frontX.getPlacementLocation() == frontY.getMin())
	        xPlacement = 1;
	}

	if (yPlacement == 5) {
	    if (frontX.getOrigin() == frontX.getMax())
	        yPlacement = 2;
	    else if (frontX.getOrigin() == frontX.getMin())
	        yPlacement = 1;
	} else if (yPlacement == 4) {
	    if (frontY.getPlacementLocation() == frontX.getMax())
	        yPlacement = 2;
	    else if (frontY.getPlacementLocation() == frontX.getMin())
	        yPlacement = 1;
	}

	// A reversed axis swaps placements 1 and 2 on the other axis, because its min and max ends
	// have traded sides.
	if (frontX.isReversed()) {
	    if (yPlacement == 1)
	        yPlacement = 2;
	    else if (yPlacement == 2)
	        yPlacement = 1;
	}

	if (frontY.isReversed()) {
	    if (xPlacement == 1)
	        xPlacement = 2;
	    else if (xPlacement == 2)
	        xPlacement = 1;
	}

	// Each visible axis is prepared before any preDraw call below uses it.
	if (frontX.visible)
	    frontX.preDrawCalc();
	if (frontY.visible)
	    frontY.preDrawCalc();

	// The order of the preDraw calls depends on the signs of deltaX and deltaY, so that later
	// parts are drawn over earlier ones for that view direction.
	if (deltaX >= 0 && deltaY < 0) {
	    if ((yPlacement != 1 && yPlacement != 2) && (xPlacement != 1 && xPlacement != 2)) {
		if (frontY.visible)
	            frontY.preDraw(gc, false, true);
		if (frontX.visible)
	            frontX.preDraw(gc, true, false);
		if (frontY.visible)
	            frontY.preDraw(gc, false, false);
	    } else if ((yPlacement != 2) && ((yPlacement == 2) || (yPlacement == 1) ||
		 ((inverted ? (xPlacement != 1): (xPlacement == 2))))) {
		if (frontY.visible)
	            frontY.preDraw(gc, true, false);
		if (frontX.visible)
	            frontX.preDraw(gc, true, false);
	    } else {
		if (frontX.visible)
	            frontX.preDraw(gc, true, false);
		if (frontY.visible)
	            frontY.preDraw(gc, true, false);
	    }
	} else if (deltaX < 0 && deltaY >= 0) {
	    if ((yPlacement != 1 && yPlacement != 2) && (xPlacement != 1 && xPlacement != 2)) {
		if (frontX.visible)
	            frontX.preDraw(gc, false, false);
		if (frontY.visible)
	            frontY.preDraw(gc, true, false);
		if (frontX.visible)
	            frontX.preDraw(gc, false, true);
	    } else if (((yPlacement != 1) && ((yPlacement == 2) ||
		 (yPlacement == 1) ||
		 ((inverted ? (xPlacement == 1): (xPlacement != 2)))))) {
		if (frontY.visible)
	            frontY.preDraw(gc, true, false);
		if (frontX.visible)
	            frontX.preDraw(gc, true, false);
	    } else {
		if (frontX.visible)
	            frontX.preDraw(gc, true, false);
		if (frontY.visible)
	            frontY.preDraw(gc, true, false);
	    }
	} else {
	    if (frontX.visible)
	        frontX.preDraw(gc, true, false);
	    if (frontY.visible)
	        frontY.preDraw(gc, true, false);
        }
    }

    private void preDrawGrids(Graphics gc, List axes) {
	// Same polar and circular-only filters as drawAxes, applied to visible axes.
	if (axes == null) return;
        boolean fPolar = isPolar();
	for (int i = 0; i < axes.size(); i++) {
	    JCAxis ax = (JCAxis) axes.get(i);
            if (fPolar) {
                if (! ax.isPolar()) {
                    continue;
                } 
            }
            if (isCircularChartAxisOnly(ax)) {
                continue;
            }           
	    if (ax.visible)
	        ax.drawGrid(gc);
	}
    }

    private void preDrawGrids(Graphics gc, ChartDataView cdv) {
	// Per-view grids check isGridVisible instead of axis visibility.
	if (cdv == null || cdv.isVisible() == false) return;
	
	JCAxis ax = cdv.xaxis;
	if (ax != null && ax.isGridVisible()) {
	    ax.drawGrid(gc);
	}
	ax = cdv.yaxis;
	if (ax != null && ax.isGridVisible()) {
	    ax.drawGrid(gc);
	}
	
    }

    /**
     * First pass: grows axes to their annotation extents and measures the strip each side needs.
     * Two left axes 30 and 40 wide need 70 in 2D, stacked, but 40 in 3D, overlapped.
     */
    private void adjustPlotRectForAxes(List axes) {
	if (axes == null) return;
	int leftSpace = 0, rightSpace = 0, topSpace = 0, bottomSpace = 0;
	for (int i = 0; i < axes.size(); i++) {
            JCAxis ax = (JCAxis) axes.get(i);


            if (ax.visible && ! pieFirst && ! radarFirst) {
                if (isCircularChartAxisOnly(ax)) {
                    continue;
                }
		if (ax.i_vertical) {
		    if (ax.annoHandler.extents.ortho > ax.getWidth())
			ax.setSize(ax.annoHandler.extents.ortho, ax.getHeight());

		    if (ax.isLeftSide()) {
		        if (draw3D)
		            leftSpace = Math.max(leftSpace, ax.getWidth());
		        else
		            leftSpace += ax.getWidth();
	            } else if (ax.isRightSide()) {
		        if (draw3D)
		            rightSpace = Math.max(rightSpace, ax.getWidth());
		        else
		            rightSpace += ax.getWidth();
	            }
	        } else {
		    if (ax.annoHandler.extents.ortho > ax.getHeight())
		        ax.setSize(ax.getWidth(), ax.annoHandler.extents.ortho);
		    if (ax.isTopSide()) {
			if (draw3D)
			    topSpace = Math.max(topSpace, ax.getHeight());
		        else
			    topSpace += ax.getHeight();
		    } else if (ax.isBottomSide()) {
			if (draw3D)
			    bottomSpace = Math.max(bottomSpace, ax.getHeight());
		        else
			    bottomSpace += ax.getHeight();
	            }
	        }
	    }
	}

	// If our plotarea is set in the viewport, then our "bounding box" 
	// starts at the left, top of our plotRect as defined by the plotarea.
	// Otherwise, our bounding box starts at our chartarea left, top.
	
	if (! getPlotArea().getLeftIsDefault()) {
	    // A user-set plot area margin moves the start of the axis strip to that position.
	    plotRect.x = getPlotArea().getLeft();
        }
        
	if (! getPlotArea().getTopIsDefault()) {
	    plotRect.y = getPlotArea().getTop();
        }

	// As for our right side, if our plotarea is not defaulted,
	// then our bounding box ends at our plotrect right side as defined
	// by the plot area Right value (specifies distance between chartarea's
	// right and the plotRect right. If our plotarea IS defaulted, 
	// then our plotrect is equal to our bounding box. Where we place axes
	// which touch the right side of our bounding box is strictly determined
	// by our chartarea right side.
	
	int leftX = plotRect.x;
	// rightX and bottomY come from plotRect when that side is default, or from the chart area
	// minus the user margin.
	int rightX = getPlotArea().getRightIsDefault() ?
		(plotRect.x + plotRect.width) :  (chartAreaRect.width - getPlotArea().getRight());
	int topY = plotRect.y;
	int bottomY = getPlotArea().getBottomIsDefault() ?
		(plotRect.y + plotRect.height) : (chartAreaRect.height - getPlotArea().getBottom());

	// Second pass: positions each axis in its strip. In 2D they stack, so with leftX 0 axes 30 and
	// 40 wide sit at 0 and 30. In 3D they line up against the plot edge.
	for (int i = 0; i < axes.size(); i++) {
	    JCAxis ax = (JCAxis) axes.get(i);
            if (ax.visible && ! pieFirst && ! radarFirst) {
                if (isCircularChartAxisOnly(ax)) {
                    continue;
                }
	        if (ax.i_vertical) {
		    if (ax.isLeftSide()) {
		        if (getPlotArea().getLeftIsDefault()) {
			    if (draw3D) 
			        ax.setLocation(leftX+leftSpace-ax.getWidth(), ax.getTop());
		            else {
			        ax.setLocation(leftX, ax.getTop());
			        leftX += ax.getWidth();
		            }

		        } else {
			    if (draw3D)
			        ax.setLocation(leftX-ax.getWidth(), ax.getTop());
		            else {
			       ax.setLocation(leftX-leftSpace, ax.getTop());
			       leftX += ax.getWidth();
		            }
		        }
		    } else if (ax.isRightSide()){
			if (getPlotArea().getRightIsDefault()) {
			    if (draw3D)
			         ax.setLocation(rightX - rightSpace, ax.getTop());
			    else {
			         ax.setLocation(rightX - rightSpace, ax.getTop());
			         rightX += ax.getWidth();
			    }
			} else {
		            if (draw3D)
			         ax.setLocation(rightX, ax.getTop());
			    else {
		                 ax.setLocation(rightX, ax.getTop());
			         rightX += ax.getWidth();
		            }
		        }
		   }
	    } else {
		    if (ax.isTopSide()) {
			if (getPlotArea().getTopIsDefault()) {
			    if (draw3D)
			        ax.setLocation(ax.getLeft(), topY + topSpace - ax.getHeight());
			    else {
			        ax.setLocation(ax.getLeft(), topY);
				topY += ax.getHeight();
			    }
			} else {
			    if (draw3D)
			        ax.setLocation(ax.getLeft(), topY - ax.getHeight());
			    else {
			        ax.setLocation(ax.getLeft(), topY - topSpace);
				topY += ax.getHeight();
			    }
                        }
		    } else if (ax.isBottomSide()) {
			if (getPlotArea().getBottomIsDefault()) {
			    if (draw3D)
			        ax.setLocation(ax.getLeft(), bottomY - bottomSpace);
			    else {
			        ax.setLocation(ax.getLeft(), bottomY - bottomSpace);
				bottomY += ax.getHeight();
			    }
                         } else {
			     if (draw3D)
		                 ax.setLocation(ax.getLeft(), bottomY);
			     else {
		                 ax.setLocation(ax.getLeft(), bottomY);
				 bottomY += ax.getHeight();
			     }

                         }
		    }
		}
            }
	}
	// Default sides give up exactly the strip measured in the first pass.
	if (getPlotArea().getLeftIsDefault()) {
	    plotRect.x += leftSpace;
	    plotRect.width -= leftSpace;

        }
	if (getPlotArea().getRightIsDefault()) {
	    plotRect.width -= rightSpace;
        }
	if (getPlotArea().getTopIsDefault()) {
	    plotRect.y += topSpace;
	    plotRect.height -= topSpace;
        }
	if (getPlotArea().getBottomIsDefault()) {
	    plotRect.height -= bottomSpace;
        }
    }
    private void adjustForSymbols(List horizAxes, List vertAxes) {
	// Each default side keeps at least symbolPad between plotRect and the chart area edge. With
	// symbolPad 4 and plotRect.x 1, plotRect moves 3 right and narrows by 3.
	if (getPlotArea().getLeftIsDefault()) { 
	    int diff = symbolPad - (plotRect.x - chartAreaRect.x);
	    if (diff > 0) {
	        plotRect.x += diff;
	        plotRect.width -= diff;
	        // Axes that span the changed side are resized. Perpendicular axes move only if
	        // getAdjustedRealPlacement matches the condition code passed.
	        adjust(horizAxes, diff, 0, -diff, 0);
		adjust(vertAxes, diff, 0, 0, 0, 1);
	    }
	}
	if (getPlotArea().getRightIsDefault()) {
	    int diff = symbolPad - (chartAreaRect.x + chartAreaRect.width - plotRect.x - plotRect.width);
	    if (diff > 0) {
	        plotRect.width -= diff;
	        adjust(horizAxes, 0, 0, -diff, 0);
		adjust(vertAxes, -diff, 0, 0, 0, 2);
	    }
	}
	if (getPlotArea().getTopIsDefault()) {
	    int diff = symbolPad - (plotRect.y - chartAreaRect.y);
	    if (diff > 0) {
	        plotRect.y += diff;
	        plotRect.height -= diff;
	        adjust(vertAxes, 0, diff, 0, -diff);
		adjust(horizAxes, 0, diff, 0, 0, 2);
	    }
	}
	if (getPlotArea().getBottomIsDefault()) {
	    int diff = symbolPad - (chartAreaRect.y + chartAreaRect.height - plotRect.y - plotRect.height);
	    if (diff > 0) {
	        plotRect.height -= diff;
	        adjust(vertAxes, 0, 0, 0, -diff);
		adjust(horizAxes, 0, -diff, 0, 0, 1);
	    }
	}
    }


     private boolean inFirstVisibleDataView (JCAxis ax) {
            // True only if the axis is the x or y axis of the first visible view in list order.
            JCChart chart = (JCChart) getParent();
            Iterator dataViews = chart.getOriginalDataView().iterator();
            ChartDataView cdv = null;
            if (dataViews != null) {
                while (dataViews.hasNext()) {
                    cdv = (ChartDataView)dataViews.next();
                    if (cdv != null && cdv.isVisible()) {
                        return (ax == cdv.getXAxis() || ax == cdv.getYAxis());
                    }
                }
            }
	    return false;  

        }
    private void layoutAxes(List axes, boolean last) {
	if (axes == null) return;
	for (int i = 0; i < axes.size(); i++) {
	    JCAxis ax = (JCAxis) axes.get(i);
            // Polar and radar axes are laid out only for the first visible view. Axes of other
            // types are always laid out.
            if (inFirstVisibleDataView(ax) || (! ax.isPolar() && ! ax.isRadar()))
	       ax.layoutAxis(last);
	}
    }

    private void layoutOrigins(List axes) {
	if (axes == null) return;
	for (int i = 0; i < axes.size(); i++) {
	    JCAxis ax = (JCAxis) axes.get(i);
            // Same filter as layoutAxes, applied to origin placement.
            if (inFirstVisibleDataView(ax) || (! ax.isPolar() && ! ax.isRadar()))
	       ax.layoutOrigin();
	}
    }

    void checkAnnotations(List axes) {
	// Runs after the final annotation layout in layoutChartArea.
	if (axes == null) return;
	for (int i = 0; i < axes.size(); i++) {
	    JCAxis ax = (JCAxis) axes.get(i);
	    ax.checkAnnotations();
	}
    }

    private void ensureDrawables() {
	// Called from paint, recalc, setChanged, isDirty and getPreferredSize, so the mode flags
	// follow the current first visible view.
	JCChart chart = (JCChart) getParent();
	if (chart == null) return;
	if (drawables == null) {
	    drawables = new Hashtable();
	}
	
	axisDrawOkay = true;
	pieFirst = false;
	polarFirst = false;
        radarFirst = false;
	int	dvNumber = 0;
	for (Iterator i = chart.getOriginalDataView().iterator(); i.hasNext(); ) {
            ChartDataView dv = (ChartDataView) i.next();

	    // The chart type of the first visible data view decides the drawing mode.
	    
	    if (dv.isVisible()) {
		dvNumber++;
		if (dvNumber == 1) {
	            if (dv.getChartType() == 11) {
				pieFirst = true;
				axisDrawOkay = false;
		    } else if (dv.getChartType() == 2) {
                        polarFirst = true;
                    } else if (dv.getChartType() == 3 || dv.getChartType() == 4) {
                        radarFirst = true;
                    }
		}
	    }
		
	    // Visible views get a drawable matching their current type, and hidden views lose theirs.
	    if (hasMatchingDrawable(dv) == false && dv.isVisible()) {
	        addDrawable(dv);
	    } else if (hasMatchingDrawable(dv) && dv.isVisible() == false) {
	        removeDrawable(dv);
	    }
	}
    }

    private void calcAxisParams(List axes){
	if (axes == null) return;
	boolean hasRelated = false;
	// Every axis computes its own parameters before any formula runs, so related axes see finished
	// base values.
	for (int i = 0; i < axes.size(); i++) {
	    JCAxis ax = (JCAxis) axes.get(i);
	    if (ax.formula != null) hasRelated = true;
	    ax.calcAxisParams(true);
       }
	if (hasRelated == false) return;
        for (int i = 0; i < axes.size(); i++) {
	    JCAxis ax = (JCAxis) axes.get(i);
	    if (ax.formula != null)
		ax.formula.calcRelatedParams();
	}
    }
    private void makeAnnotations(List axes) {
	// Each axis builds its own annotation list.
	if (axes == null) return;
	for (int i = 0; i < axes.size(); i++) {
	    JCAxis ax = (JCAxis) axes.get(i);
	    ax.makeAnnotations();
	}
    }

    private void calcAnnotationExtents(List axes) {
	// Extents give how far labels stick out past each axis. adjustForExtents uses them to shrink
	// plotRect.
	if (axes == null) return;
	for (int i = 0; i < axes.size(); i++) {
	    JCAxis ax = (JCAxis) axes.get(i);
	    ax.calcAnnotationExtents();
	}
    }

    private void calcGraphExtents() {
    	// Recalculates in the same mode split as calcLimits: one type-11 drawable in pie mode,
    	// every type 3 or 4 in radar mode, and everything except types 11, 3 and 4 otherwise.
    	if (drawables == null) return;
    	Enumeration e;
    	if (pieFirst) {
	    for (e = drawables.keys(); e.hasMoreElements();) {
                ChartDataView key = (ChartDataView)(e.nextElement());
	         if (key.getChartType() == 11) {
		     ChartDraw d = (ChartDraw) drawables.get(key);
		     d.recalc();
		     break;
                 }
	    }
    	} else if (radarFirst) {
	    for (e = drawables.keys(); e.hasMoreElements();) {
	        ChartDataView key = (ChartDataView)(e.nextElement());
	         int chartType = key.getChartType();
	         if (chartType == 3 || chartType == 4) {
	             ChartDraw d = (ChartDraw) drawables.get(key);
		     d.recalc();
                }
            }
	} else {
	    for (e = drawables.keys(); e.hasMoreElements();) {
                ChartDataView key = (ChartDataView)(e.nextElement());
	         int chartType = key.getChartType();
	         if (chartType != 11 && chartType != 3 && chartType != 4) {
		     ChartDraw d = (ChartDraw) drawables.get(key);
		     d.recalc();
                 }
            }          
       }
    }


    private void adjustForExtents(List horizAxes, List vertAxes) {

	// x holds the largest overhangs of the horizontal axes and y those of the vertical axes. minor
	// is taken as the left or top overhang and major as the right or bottom one.
	Extents x = new Extents();
	Extents y = new Extents();

	findMaxExtents(horizAxes, x);
	findMaxExtents(vertAxes, y);

	int     offset;
   	// With x.minor 25 and plotRect.x 10, plotRect moves 15 right and narrows by 15. Horizontal
   	// axes move and shrink with it, and vertical axes with condition 1 move 15.
   	offset = x.minor - plotRect.x;
    	if (offset > 0 && plotArea.left.isDefault) {
    	    if (offset > plotRect.width) offset = plotRect.width;
    	    plotRect.width -= offset;
    	    plotRect.x += offset;
    	    adjust(horizAxes, offset, 0, -offset, 0);
    	    adjust(vertAxes, offset, 0, 0, 0, 1);
    	}
    	offset = x.major - (chartAreaRect.width - plotRect.x - plotRect.width);
    	if (offset > 0 && plotArea.right.isDefault) {
    	    // Each shrink is capped at the current width or height, so plotRect cannot go negative
    	    // here.
    	    if (offset > plotRect.width) offset = plotRect.width;
    	    plotRect.width -= offset;
    	    adjust(horizAxes, 0, 0, -offset, 0);
    	    adjust(vertAxes, -offset, 0, 0, 0, 2);
    	}
    	offset = y.major - (chartAreaRect.height - plotRect.y - plotRect.height);
    	if (offset > 0 && plotArea.bottom.isDefault) {
    	    if (offset > plotRect.height) offset = plotRect.height;
    	    plotRect.height -= offset;
    	    adjust(vertAxes, 0, 0, 0, -offset);
    	    adjust(horizAxes, 0, -offset, 0, 0, 1);
    	}
    	offset = y.minor - plotRect.y;
    	if (offset > 0 && plotArea.top.isDefault) {
    	    if (offset > plotRect.height) offset = plotRect.height;
    	    plotRect.y += offset;
    	    plotRect.height -= offset;
    	    adjust (vertAxes, 0, offset, 0, -offset);
    	    adjust (horizAxes, 0, offset, 0, 0, 2);
    	}
    }
    private void adjustForOrthoExtents(List horizAxes, List vertAxes) {
	// Each axis may change plotRect while fitting its ortho extent. The change is then applied to
	// the axes afterwards.
	Rectangle old = new Rectangle(plotRect.x, plotRect.y, plotRect.width, plotRect.height);

	for (int i = 0; i < horizAxes.size(); i++) {
	    ((JCAxis) horizAxes.get(i)).adjustForOrthoExtent();
	}
	for (int i = 0; i < vertAxes.size(); i++) {
	    ((JCAxis) vertAxes.get(i)).adjustForOrthoExtent();
	}
	if (plotRect.equals(old)) return;

	// Note there is a switch here.
	adjust(vertAxes, 0, plotRect.y - old.y, 0, plotRect.height - old.height);
	adjust(horizAxes, plotRect.x - old.x, 0, plotRect.width - old.width, 0);
	layoutOrigins(horizAxes);
	layoutOrigins(vertAxes);
    }

    private void findMaxExtents(List axes, Extents ex) {
	// Takes the largest value of each component across the list. Axes without extents are skipped.
	if (axes == null) return;
	for (int i = 0; i < axes.size(); i++) {
	    JCAxis ax = (JCAxis) axes.get(i);
	    Extents axex = ax.getExtents();
	    if (axex == null) continue;
	    if (axex.major > ex.major) ex.major = axex.major;
	    if (axex.minor > ex.minor) ex.minor = axex.minor;
	    if (axex.ortho > ex.ortho) ex.ortho = axex.ortho;
	}
    }

    private void adjust(List axes, int x, int y, int w, int h) {
	adjust(axes, x, y, w, h, 0);
    }

    /**
     * Condition 0 adjusts every axis. Any other value adjusts only axes whose
     * getAdjustedRealPlacement equals it. All-zero offsets return at once.
     */
    private void adjust(List axes, int xoff, int yoff, int woff, int hoff, int condition) {
	if (axes == null) return;
	if (xoff == 0 && yoff == 0 && woff == 0 && hoff == 0)
	    return;
	for (int i = 0; i < axes.size(); i++) {
	    JCAxis ax = (JCAxis) axes.get(i);
	    if (condition == 0 || condition == ax.getAdjustedRealPlacement()) {
	        int x = ax.getLeft() + xoff;
	        int y = ax.getTop() + yoff;
	        int w = ax.getWidth() + woff;
	        int h = ax.getHeight() + hoff;
	        ax.setBounds(x, y, w, h);
	    }
	}
    }

    private void calc3D() {
	// With rotation 30, elevation 20, depth 100 and width 400, the face width is 400/1.4698, about
	// 272, giving deltaX 127 and deltaY -93 (truncated toward zero).
	double nrotation = JCChartUtil.degToRad(rotation);
	double nelevation = JCChartUtil.degToRad(elevation);
	double sin_rotation  = Math.sin(nrotation);
	double sin_elevation = Math.sin(nelevation);
	double cos_elevation = Math.cos(nelevation);
	double factor = depth / 100.0;
	double dwidth, depth;


	dwidth = JCChartUtil.max(1.0, getSize().width);
	dwidth /= (1.0 + JCChartUtil.abs(sin_rotation) * cos_elevation * factor);
	depth   = dwidth * factor;
	deltaX = (int) (depth * sin_rotation * cos_elevation);
	deltaY = (int) (-depth * sin_elevation);

	// Clamps against the plotRect from the previous layout. recalc checks again after the new
	// layout.
	checkDeltaValues();

	// onlyPlot stays true while every visible data view is of a type that needs no 3D depth
	int type;
	// Types 0, 1, 12, 8, 5, 6, 7, 2, 3 and 4 keep onlyPlot true. Type 11 clears it only as the
	// first visible view. Any other type, such as 9, clears it.
	boolean onlyPlot = true;
	boolean firstView = true;
	JCChart chart = (JCChart) getParent();

        if (chart != null) {
                List cdvL = chart.getDataView();
                if (cdvL != null) {
		   for (Iterator i = cdvL.iterator(); i.hasNext(); ) {
	            ChartDataView cdv = (ChartDataView) i.next();
	            if (cdv.isVisible() == false)
		        continue;
	            type = cdv.getChartType();
	            if ((type != 0) && (type != 1) && (type != 12) &&
	               (type != 8) && (type != 5) && (type != 6) && (type != 7) &&
	               (type != 2) && (type != 3) && (type != 4) && (type != 11 || firstView)) {
		            onlyPlot = false;
		            break;
	            }
	            if (firstView == true)
		            firstView = false;
                   }
	        }
         }
	// draw3D also needs a nonzero offset, so depth 0 or zero angles draw flat even with bar-type
	// views.
	boolean deltas = (deltaX != 0 || deltaY != 0);
	hasBar = ! onlyPlot;
	draw3D = ((! onlyPlot) && deltas);
    }

    private boolean checkDeltaValues() {
	// With an empty plotRect nothing is clamped. Otherwise, with width 200, a deltaX of -250
	// becomes -200 and the method returns true.
	boolean chng = false;
	if (plotRect.width <= 0 || plotRect.height <= 0)
	    return chng;

	int wh = plotRect.width;
	if (Math.abs(deltaX) > wh) {
	    deltaX = (deltaX < 0) ? -wh : wh;
	    chng = true;
	}
	wh = plotRect.height;
	if (Math.abs(deltaY) > wh) {
	    deltaY = (deltaY < 0) ? -wh : wh;
	    chng = true;
	}
	return chng;
    }


    /* we need to clip in the JCChartarea since the plotRect could possibly extend into the symbol range */
    private Rectangle clipToEntirePlotRect() {
	int x, y, w, h;
	// With a 2D bounding box the clip is inset one pixel so data does not cover the outline.
	// Otherwise it is grown one pixel, then limited to the chart area. For example, plotRect
	// (10,10,100,50) gives (10,10,101,51).
	if (axisBoundingBox && ! draw3D) {
	    x = plotRect.x + 1; y = plotRect.y + 1;
	    w = plotRect.width - 1; h = plotRect.height - 1;
	} else {
	    // We have to add a pixel width because clipRect ignores rightmost and bottommost pixels
	    x = plotRect.x; y = plotRect.y;
	    w = plotRect.width+1; h = plotRect.height+1;
	}
	x = Math.max(0, x);
	y = Math.max(0, y);
	w = Math.min(w, chartAreaRect.width - x);
	h = Math.min(h, chartAreaRect.height - y);
	return new Rectangle(x, y, w, h);
    }

    Rectangle clipForDrawing() {
	// Pads plotRect by symbolPad on each side, limited to the chart area. With pad 4, plotRect
	// (10,10,100,50) and a 200x100 area, the result is (6,6,109,59).
	int x, y, w, h, ps = symbolPad * 2;
	x = Math.max(0, plotRect.x - ps / 2);
	y = Math.max(0, plotRect.y - ps / 2);
	w = Math.min(plotRect.width+1 + ps, chartAreaRect.width - x);
	h = Math.min(plotRect.height+1 + ps, chartAreaRect.height - y);
	return new Rectangle(x, y, w, h);
    }

    private void resetPlotArea(){
	// Default margins go to zero so layoutChartArea starts from the full drawing area. User
	// margins are kept.
	chartAreaRect = getDrawingArea();
	if (plotArea.top.isDefault)
	    plotArea.top.value =  0;
	if (plotArea.left.isDefault)
	    plotArea.left.value =  0;
        if (plotArea.bottom.isDefault)
            plotArea.bottom.value =  0;
	if (plotArea.right.isDefault)
	    plotArea.right.value = 0;
    }

    /**
     * Returns a copy of the Graphics set through setGraphics,
     * or the component's own Graphics if none was set, so the caller can dispose it.
     */
    public Graphics getGraphics(){
        // Without a stored Graphics this is the component's own, which Component.getGraphics
        // returns as null when the component is not displayable.
        if (prevSetGraphics == null){
            return super.getGraphics();
        }
        else
            return prevSetGraphics.create();
    }

    /**
     * Sets our private Graphics reference
     */
    public void setGraphics(Graphics g){
        // Passing null goes back to the component's own Graphics in getGraphics.
        prevSetGraphics = g;
    }

}
