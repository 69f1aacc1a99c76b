package com.klg.jclass.chart;

import com.klg.jclass.chart.resources.LocaleBundle;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.RenderProperties;
import com.klg.jclass.util.graphics.GraphicsUtil;
import com.klg.jclass.util.graphics.JCFont;
import com.klg.jclass.util.graphics.JCFontMetrics;
import com.klg.jclass.util.legend.JCLegend;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;

import javax.swing.border.Border;

/**
 * The JCChartArea contains the delegate class that represents the actual chart.
 *
 * @see JCChart
 * @see JCChart#setOpaque(boolean)
 * @see JCChartStyle
 * @see ChartDataView
 * @see ChartDraw
 *
 */
public class JCChartArea extends ChartRegion
{
    //-------------------------------------------------------//
    //------------------------  FIELDS ----------------------//
    //-------------------------------------------------------//
    /**
    The maximum possible elevation angle.
    */
    public static final int MAX_ELEVATION = 45;
    /**
    The maximum possible rotation angle.
    */
    public static final int MAX_ROTATION = 45;
    /**
    The maximum possible depth to prevent drawing and math limitation
    errors.
    */
    public static final int MAX_DEPTH = 500;    // our upper limit for sanity.

    public static final String ERRMSG_INVALID_XAXIS_INDEX =
        "Invalid X axis index";
    public static final String ERRMSG_INVALID_YAXIS_INDEX =
        "Invalid Y axis index";

    protected static final int INVALID_INDEX = -1;

    // the list of JCAxis objects belonging to this chart
    protected Vector<JCAxis> xaxes = new Vector<JCAxis>();
    protected Vector<JCAxis> yaxes = new Vector<JCAxis>();

    // units for angular measurements. ChartDataView.getXValue takes an angle
    // in these units
    protected int angleUnit = 2;

    // the horizontal and vertical axes used for panning/zooming.
    protected JCAxis horizActionAxis;
    protected JCAxis vertActionAxis;

    protected boolean axisBoundingBox = false;

    // boolean used to specify whether fill background occurs over plot area
    // created by an axis bounding box. Has no effect if axisBoundingBox
    // is false
    protected boolean fillOverAxisBoundingBox = false;

    // set this flag to attempt to improve performance during action
    // panning and zooming
    protected boolean fastAction = false;

    // this boolean is true when some action e.g. panning or zooming is taking
    // place
    protected boolean inAction = false;

    // the depth of the graph
    protected int depth = 0;
    // elevation parameter of the graph
    protected int elevation = 0;
    // the rotation of the graph
    protected int rotation = 0;

    protected ImageMapInfo imageMapInfo = null;

    /**
     * Keyed by ChartDataView. The field is transient, so after deserialization it is null until
     * ensureDrawables creates it again.
     */
    private transient Hashtable drawables = new Hashtable(); // The Draw objects we are laying out

    private PlotArea plotArea = new PlotArea(this);
    protected Rectangle chartAreaRect = new Rectangle(0, 0, 0, 0);
    /**
     * Replaced by layoutChartArea on every layout.
     */
    public Rectangle plotRect     = new Rectangle(0, 0, 0, 0);

    protected PolarAxisParams polarChartParams = new PolarAxisParams();

    // for 3D - how much the end of one plotting surface is horizontally offset from another
    public int deltaX = 0;
    // for 3D - how much the end of one plotting surface is vertically offset from another
    public int deltaY = 0;
    // true if there is a depth for an axbp rectangular chart
    public boolean draw3D = false;
    // true if any one of the charts is a bar chart
    public boolean hasBar = false;
    // true if we can draw the axis (primarily for pie charts)
    protected boolean axisDrawOkay = false;

    /**
     * Set by ensureDrawables from the first visible data view; at most one of these three is true.
     */
    public boolean pieFirst = false;
    public boolean polarFirst = false;
    public boolean radarFirst = false;

    // true if an Exception was thrown in drawing.
    protected boolean drawError = false;
    
    //a place to put the rectangle which is the thing behind all the actual
    //data.  This rectangle is used for clipping
    protected Rectangle backplane;

    protected JCFillStyle fillStyle; // visual characteristics of the plot area

    /**
     * Half the biggest symbol size, rounded up, as set in layoutChartArea.
     */
    protected int symbolPad = 0;

    // the handler object responsible for scrolling/zooming
    protected transient ActionHandler handler = null;

    protected transient boolean saveDBState = false;

    /**
     * Set by setGraphics. While it is non-null, getGraphics returns copies of it.
     */
    private transient Graphics prevSetGraphics = null;

    private static boolean licenseExceptionThrown = false;
    private static boolean errorMessagesPrinted = false;

    //-------------------------------------------------------//
    //----------------------  CONSTRUCTORS  -----------------//
    //-------------------------------------------------------//
    public JCChartArea()
    {
        // The default axis names use the JVM default locale.
        this(Locale.getDefault());
    }

    public JCChartArea(Locale locale)
    {
        // the chart area by default is transparent
        setOpaque(false);

        setLocale(locale);

        // The area has no parent while it is being constructed, so the default axes start with a
        // null parent chart until setParentOnAxes is called.
        JCChart chart = (JCChart)getParent();

        // the default X and Y axis'
        // the Y axis is vertical by default
        JCAxis horizAxis = new JCAxis(this, false, 0);
        horizAxis.setParentChart(chart);
        horizAxis.setName(JCChartBundle.string("com.klg.jclass.chart.Key28",locale));

        JCAxis vertAxis = new JCAxis(this, true, 0);
        vertAxis.setParentChart(chart);
        vertAxis.setName(JCChartBundle.string("com.klg.jclass.chart.Key29",locale));

        // The axes are added to the lists before becoming action axes, because both setters reject
        // an axis that is in neither list.
        xaxes.add(horizAxis);
        yaxes.add(vertAxis);

        // set the default action axis
        setHorizActionAxis(horizAxis);
        setVertActionAxis(vertAxis);
    }

    /*
     * Sets the parent chart on the axes
     */
    protected void setParentOnAxes(JCChart chart)
    {
        // A null chart clears each axis's parent chart but leaves its chartArea field as it was.
        for (JCAxis axis : xaxes)
        {
            axis.setParentChart(chart);
            if (chart !=null)
            {
                axis.chartArea = chart.getChartArea();
            }
        }

        for (JCAxis axis : yaxes)
        {
            axis.setParentChart(chart);
            if (chart != null) {
                axis.chartArea = chart.getChartArea();
            }
        }
    }

    /**
     * Sets the foreground color for the JCChartArea component.
     *
     * @param c the new color of the foreground.
     */
    public void setForeground (Color c)
    {
        super.setForeground(c);
        // Reason 34 is 0x20 plus 2, so the legend recalculates and the chart is recalculated and
        // repainted.
        setChanged(true, 34);
    }

    /**
     * Sets the background color for the JCChartArea component.
     * The parent is revalidated afterwards.
     *
     * @param bg the new color background
     *
     */
    public void setBackground(Color bg)
    {
        super.setBackground(bg);

        // need to revalidate the parent in order to recalc what space we have.
        invalidate();
        // Validation happens only once the area is in a container.
        Container thisParent = getParent();
        if (thisParent != null) thisParent.validate();
    }

    /**
     * Sets the opaqueness for the JCChartArea component.
     * The parent is revalidated afterwards.
     *
     * @param op true means to enable opaque rendering for this component;
     * false means disable.
     *
     */
    public void setOpaque(boolean op)
    {
        // When this is called from the constructor there is no parent yet, so only the invalid
        // mark is set.
        super.setOpaque(op);

        // need to revalidate the parent in order to recalc what space we have.
        invalidate();
        Container thisParent = getParent();
        if (thisParent != null) thisParent.validate();
    }

    // -------------------------------------------------------//
    // ---------------------- PUBLIC METHODS -----------------//
    // ---------------------- ACCESSOR METHODS ---------------//
    // -------------------------------------------------------//
    /**
     * Returns the unit for angular measurements for this chart area.
     * @return int
     * @see ChartDataView#RADIANS
     * @see ChartDataView#DEGREES
     * @see ChartDataView#GRADS
     */
    public int getAngleUnit()
    {
        return angleUnit;
    }

    /**
     * Sets the unit for angular measurements for this chart area.
     * @param unit - the new unit value
     * @exception IllegalArgumentException if the unit value is invalid
     * @see ChartDataView#RADIANS
     * @see ChartDataView#DEGREES
     * @see ChartDataView#GRADS
     */
    public void setAngleUnit(int unit)
    {
        if (!(JCChartUtil.validUnit(unit)) )
            throw new IllegalArgumentException("Invalid value for AngleUnit.  Must be one of DEGREES, RADIANS or GRADS"); //NOI18N

        angleUnit = unit;

        // update the annotation precision of the x axis of polar charts
        Iterator iterator = getDataViews();
        ChartDataView dv;
        while(iterator != null && iterator.hasNext())
        {
            dv = (ChartDataView)iterator.next();
            // Only views of chart type POLAR, the type isPolar tests, have their x axis annotation
            // precision refreshed.
            if(dv!=null && dv.getChartType()==JCChart.POLAR)
            {
                if (dv.getXAxis()!=null)
                    dv.getXAxis().updateAnnoDefaultPrecision(2);
            }
        }
        // Reason 2 recalculates and repaints the chart.
        setChanged(true, 2);
    }

    /**
    Gets the specified x axis.
    @return the x axis at index i
    @see #setXAxis(int, JCAxis)
    @see #setXAxes(List)
    @see #getXAxes()
    @see #getYAxes()
    @see #setYAxis(int, JCAxis)
    @see #setYAxes(List)
    */
    public JCAxis getXAxis(int index)
    {
        // An index outside the list throws ArrayIndexOutOfBoundsException from Vector.get.
        if (xaxes == null)
            return null;
        return xaxes.get(index);
    }

    /**
    Sets the specified X axis.
    @param index the index of the axis to replace or add at
    @param ax the new axis to put in the list. If index is past the end of the
    list then the axis is appended. If ax is <code>null</code> then removes
    the axis at index.
    @exception IllegalArgumentException if index is less than 0 or greater than
    the size of the list.
    @see #getXAxis(int)
    @see #setXAxes(List)
    @see #getXAxes()
    @see #getYAxes()
    @see #setYAxis(int, JCAxis)
    @see #setYAxes(List)
    */
    public void setXAxis(int index, JCAxis ax)
    {
        // Removing requires an existing index, while adding also accepts index == size, which
        // appends.
        if (ax == null)
        {   // remove axis
            if ( index < 0 || index >= xaxes.size() )
            {   // invalid index
                throw new IllegalArgumentException(ERRMSG_INVALID_XAXIS_INDEX);
            }
            removeAxis(index, xaxes);
        }
        else
        {
            if ( index < 0 || index > xaxes.size() )
            {   // invalid index
                throw new IllegalArgumentException(ERRMSG_INVALID_XAXIS_INDEX);
            }
            // Replacing removes the old axis and inserts the new one at the same index, so the
            // other axes keep their positions.
            if ( index < xaxes.size() )
            {   // replace axis
                removeAxis(index, xaxes);
            }
            ax.setParentChart((JCChart)getParent());
            addAxis(index, xaxes, ax);
        }
        setChanged(true, 2);
    }

    /**
    Sets the xaxes list of the chart area. Note that the same
    JCAxis object cannot be in both the x axes and the y axes
    lists. This method guarantees this by setting the i_vertical
    state of each axis.
    @param axes the new list of x axes
    @see #getXAxis(int)
    @see #setXAxis(int, JCAxis)
    @see #getXAxes()
    @see #getYAxes()
    @see #setYAxis(int, JCAxis)
    @see #setYAxes(List)
    */
    public void setXAxes(List<JCAxis> axes)
    {
        // The axes are copied into a new list, so later changes to the caller's list have no
        // effect, and null entries are skipped. A null argument leaves no x axes and returns
        // before setChanged, so no recalc is requested.
        xaxes = new Vector<JCAxis>();
        if (axes == null)
            return;
        for(JCAxis axis : axes)
        {
            if (axis == null)
                continue;
            axis.setParentChart((JCChart) getParent());
            axis.i_vertical = false;
            xaxes.add(axis);
        }
        setChanged(true, 2);
    }

    /**
    Returns a vector of X axes
    @return list of JCAxis
    @see #getXAxis(int)
    @see #setXAxis(int, JCAxis)
    @see #setXAxes(List)
    @see #getYAxes()
    @see #setYAxis(int, JCAxis)
    @see #setYAxes(List)
    */
    public List<JCAxis> getXAxes()
    {
        // The live list is returned, and changes made through it bypass setChanged and the parent
        // chart setup that setXAxis does.
        return xaxes;
    }

    /**
    Gets the specified y axis.
    @return the y axis at index i
    @param index the index of the axis to retrieve
    @see #setYAxis(int, JCAxis)
    @see #setYAxes(List)
    @see #getYAxes()
    @see #getXAxes()
    @see #setXAxes(List)
    */
    public JCAxis getYAxis(int index)
    {
        if (yaxes == null)
            return null;
        return yaxes.get(index);
    }

    /**
    Sets the specified y axis.
    @param ax the new axis to put in the list. If index is past the
    end of the list then the axis is appended. If ax is
    <code>null</code> then removes the axis at index.
    @param index the index of the axis to replace or add at
    @see #getYAxis(int)
    @see #setYAxes(List)
    @see #getYAxes()
    @see #getXAxes()
    @see #setXAxes(List)
    @see #setXAxis(int, JCAxis)
    */
    public void setYAxis(int index, JCAxis ax)
    {
        if (ax == null)
        {   // remove axis
            if ( index < 0 || index >= yaxes.size() )
            {   // invalid index
                throw new IllegalArgumentException(ERRMSG_INVALID_YAXIS_INDEX);
            }
            removeAxis(index, yaxes);
        }
        else
        {
            if ( index < 0 || index > yaxes.size() )
            {   // invalid index
                throw new IllegalArgumentException(ERRMSG_INVALID_YAXIS_INDEX);
            }
            if ( index < yaxes.size() )
            {   // replace axis
                removeAxis(index, yaxes);
            }
            ax.setParentChart((JCChart)getParent());
            addAxis(index, yaxes, ax);
        }
        setChanged(true, 2);
    }

    /**
    Sets the yaxes list of the chart area. Note that the same
    JCAxis object cannot be in both the x axes and the y axes
    lists. This method guarantees this by setting the i_vertical
    state of each axis.
    @see #getYAxis(int)
    @see #getYAxes()
    @see #setYAxis(int, JCAxis)
    @see #getXAxes()
    @see #setXAxes(List)
    @param axes the new list of y axes
    */
    public void setYAxes(List<JCAxis> axes)
    {
        yaxes = new Vector<JCAxis>();
        if (axes == null)
            return;
        for(JCAxis axis : axes)
        {
            if (axis == null)
                continue;
            axis.setParentChart((JCChart) getParent());
            axis.i_vertical = true;
            yaxes.add(axis);
        }
        setChanged(true, 2);
    }

    /**
    Returns a vector of Y axes
    @see #getYAxis(int)
    @see #setYAxes(List)
    @see #setYAxis(int, JCAxis)
    @see #getXAxes()
    @see #setXAxes(List)
    @see #getXAxis(int)
    @see #setXAxis(int, JCAxis)
    @return list of JCAxis
    */
    public List<JCAxis> getYAxes()
    {
        return yaxes;
    }

    /**
    Removes an axis from the list
    */
    private void removeAxis(int index, List<JCAxis> axes)
    {   // remove axis
        // An index past the end is ignored; the public setters have already validated it.
        if (index < axes.size())
            axes.remove(index);
    }

    /**
    Adds an axis into the list
    */
    private void addAxis(int index, List<JCAxis> axes, JCAxis ax)
    {
        ax.setParentChart((JCChart) getParent());
        axes.add(index, ax);
    }



    /**
     * Sets the horizontal axis used for horizontal panning
     * and zooming.
     *
     * @param ax the JCAxis whose minimum and maximum are
     * dynamically set during panning and zooming.
     * @exception IllegalArgumentException if the axis is not
     * in the xaxes or yaxes list or is vertical.
     * @see #getHorizActionAxis
     * @see #setVertActionAxis
     * @see #getVertActionAxis
     * @see JCAxis
     * @see EventTrigger
     */
    public void setHorizActionAxis(JCAxis ax)
    {
        // null clears the action axis. A y axis that lies horizontally is accepted, as long as it
        // is in one of the lists.
        if (ax != null
            && (ax.i_vertical || !(xaxes.contains(ax) || yaxes.contains(ax))))
            throw new IllegalArgumentException("Invalid horizontal "
                                               + "action axis");
        horizActionAxis = ax;
    }

    /**
     * Returns the horizontal axis used for horizontal panning and zooming.
     *
     * @see #setHorizActionAxis
     * @see #setVertActionAxis
     * @see #getVertActionAxis
     * @see JCAxis
     * @see EventTrigger
     * @return the current horizontal action axis
     */
    public JCAxis getHorizActionAxis() {
        return horizActionAxis;
    }

    /**
     * Sets the vertical axis used for panning and zooming
     *
     * @param ax the JCAxis whose minimum and maximum are
     * dynamically set during panning and zooming.
     * @exception IllegalArgumentException if the axis is not
     * in the xaxes or yaxes list or is not vertical.
     * @see #getHorizActionAxis
     * @see #setHorizActionAxis
     * @see #getVertActionAxis
     * @see JCAxis
     * @see EventTrigger
     */
    public void setVertActionAxis(JCAxis ax)
    {
        // Likewise, an x axis that lies vertically is accepted here.
        if (ax != null
            && (!ax.i_vertical || !(xaxes.contains(ax) || yaxes.contains(ax))))
            throw new IllegalArgumentException("Invalid vertical action axis");
        vertActionAxis = ax;
    }

    /**
     * Returns the vertical axis used for panning and zooming
     *
     * @see #setHorizActionAxis
     * @see #getHorizActionAxis
     * @see #setVertActionAxis
     * @see JCAxis
     * @see EventTrigger
     * @return the current vertical action axis
     */
    public JCAxis getVertActionAxis() {
        return vertActionAxis;
    }



    /**
    Sets whether the plot area will be surrounded by a box line.
    @see #getAxisBoundingBox
    @see #setFillOverAxisBoundingBox
    @see #isFillOverAxisBoundingBox
    */
    public void setAxisBoundingBox(boolean bb)
    {
        // Setting the current value again requests nothing, and reason 1 only repaints.
        if (bb == axisBoundingBox)
            return;
        axisBoundingBox = bb;
        setChanged(true, 1);
    }

    /**
    Gets whether the plot area will be surrounded by a box line.
    @see #setAxisBoundingBox
    @see #setFillOverAxisBoundingBox
    @see #isFillOverAxisBoundingBox
    */
    public boolean getAxisBoundingBox()
    {
        return axisBoundingBox;
    }

    /**
    Returns whether the fill color styling will draw over the area created
    by an axis bounding box.
    @see #getAxisBoundingBox
    @see #setAxisBoundingBox
    @see #setFillOverAxisBoundingBox
    @see JCChartStyle
    @return the fillOverAxisBoundingBox flag
    */
    public boolean isFillOverAxisBoundingBox()
    {
        return fillOverAxisBoundingBox;
    }

    /**
    Sets whether the fill color styling will draw over the area created
    by an axis bounding box.
    @param fill the new flag
    @see #getAxisBoundingBox
    @see #setAxisBoundingBox
    @see #isFillOverAxisBoundingBox
    @see JCChartStyle
    */
    public void setFillOverAxisBoundingBox(boolean fill)
    {
        if (fill == fillOverAxisBoundingBox)
            return;
        fillOverAxisBoundingBox = fill;
        setChanged(true, 1);
    }

    /**
     * Gets the fast action characteristic of this chart area.
     * <p>  If true, then when panning or zooming the axes
     * are not redrawn.
     * @see #setFastAction
     * @return true if we are doing fast action
     */
    public boolean getFastAction()
    {
        return fastAction;
    }

    /**
     * Sets the fast redraw characteristic of this chart area.
     * <p>
     * If true, then when panning or zooming the axes
     * are not redrawn.
     * @param fr the new fast draw value
     * @see #getFastAction
     */
    public void setFastAction(boolean fr)
    {
        // No repaint is requested; the flag is read at the next paint and recalc.
        if(fr == fastAction)
            return;

        fastAction = fr;
    }

    /**
    Returns the visual depth of the chart.
    @see #setDepth
    @see #getElevation
    @see #setElevation
    @see #getRotation
    @see #setRotation
    @return the depth attribute of this chart.
    */
    public int getDepth()
    {
        return depth;
    }

    /**
    Sets the depth of the graph.
    This can be used with the {@link #getElevation} and {@link #getRotation}
    methods to "rotate" the chart.  The depth is clamped to the range
    0 to MAX_DEPTH.
    @see #getDepth
    @see #getElevation
    @see #setElevation
    @see #getRotation
    @see #setRotation
    @param newDepth the new depth value of the chart
    */
    public void setDepth(int newDepth)
    {
        // clamp the new depth to the valid range
        int tdepth = (int)JCChartUtil.clamp(newDepth,0.0, MAX_DEPTH);

        // The clamped value is compared, so setDepth(600) after setDepth(500) is a no-op, and -5
        // gives 0.
        if (depth == tdepth)
            return;

        depth = tdepth;
        setChanged(true, 2);
    }

    /**
     * Returns the visual elevation (in degrees) of the chart.
     * @return the elevation attribute of this chart.
     * @see #setElevation
     * @see #getDepth
     * @see #setDepth
     * @see #getRotation
     * @see #setRotation
     */
    public int getElevation()
    {
        return elevation;
    }

    /**
     * Sets the elevation (in degrees) of the graph.
     * This can be used with the depth and rotation methods to "rotate" the chart.
     * The angle is clamped to the range -MAX_ELEVATION to +MAX_ELEVATION.
     * @param newElevation the new elevation value of the chart
     * @see #setDepth
     * @see #getElevation
     * @see #getRotation
     * @see #setRotation
     */
    public void setElevation(int newElevation)
    {
        // a temporary variable for storing the new elevation
        int televation = JCChartUtil.clamp(newElevation,
            -MAX_ELEVATION, MAX_ELEVATION);

        // A requested elevation of 60 is stored as 45, and -60 as -45.
        if (televation == elevation)
            return;

        elevation = televation;
        setChanged(true, 2);
    }

    /**
     * Returns the visual rotation (in degrees) of the chart.
     * @return the rotation attribute of this chart.
     * @see #setRotation
     * @see #getElevation
     * @see #setElevation
     * @see #getDepth
     * @see #setDepth
     */
    public int getRotation()
    {
        return rotation;
    }

    /**
     * Sets the rotation (in degrees) of the graph.
     * This can be used with the elevation and depth methods to "rotate" the chart.
     * The angle is clamped to the range -MAX_ROTATION to +MAX_ROTATION.
     * @param newRotation the new rotation value of the chart
     * @see #setElevation
     * @see #getDepth
     * @see #setDepth
     * @see #getRotation
     */
    public void setRotation(int newRotation)
    {
        // a temporary variable for storing the new rotation
        int trotation = JCChartUtil.clamp(newRotation,
            -MAX_ROTATION, MAX_ROTATION);

        // A requested rotation of 90 is stored as 45.
        if (trotation == rotation)
            return;

        rotation = trotation;
        setChanged(true, 2);
    }

    /**
     * Gets the image map info for this chart area.
     *
     * @see #setImageMapInfo(ImageMapInfo)
     *
     * @return the image map info for this chart area
     */
    public ImageMapInfo getImageMapInfo()
    {
        return imageMapInfo;
    }

    /**
     * Sets the image map info for the chart area.
     *
     * @param imageMapInfo the new image map info
     *
     * @see #getImageMapInfo()
     */
    public void setImageMapInfo(ImageMapInfo imageMapInfo)
    {
        // No repaint or recalc follows.
        this.imageMapInfo = imageMapInfo;
    }

    /**
     * Determine if changes have occurred in a
     * <code>ChartArea</code> object that should
     * be paid attention to.
     *
     * @return a boolean indicating if
     * changes have occurred in this component.
     * @see #setChanged
     */
    public boolean getChanged()
    {
        // Changed data views or axes also count, even if setChanged(false, 0) was the last call.
        // isDirty also runs ensureDrawables.
        return super.getChanged() || isDirty();
    }

    /**
     * Sets the changed status of the JCChartArea object and its draw objects.
     * <p>
     * The draw objects are always marked as changed with the given reason. If the given
     * changed state is <b>false</b>, the data views of the draw objects and all of the
     * axes are marked as unchanged.
     * <p>
     * If the chart is not batched and the state is <b>true</b>, the legend is updated
     * and the chart is recalculated and/or repainted depending on the reason.
     *
     * @param n the flag indicating whether the object
     * has changed
     * @param cf the reason the object has changed
     * @see #getChanged
     * @see #isDirty
     */
    public void setChanged(boolean n, int cf)
    {
        // Without a parent chart nothing is recorded, not even the changed flag. Calls made during
        // construction, or before the area is added to a JCChart, are therefore dropped.
        JCChart chart = (JCChart)getParent();

        if(chart == null)
            return;

        // The draw objects are first brought in line with the current data views, so every view
        // visible right now receives the flag below.
        ensureDrawables();

        // reset the general changed flag of the draw objects
        Enumeration e = drawables.keys();
        while (e.hasMoreElements())
        {
            Object key = e.nextElement();
            ChartDraw d = (ChartDraw)drawables.get(key);
            // The draw objects are marked changed with the reason even when n is false. Only the
            // data views they hold are cleared on that path.
            d.setChanged(true, cf, false);

            if(!n)
            {
                d.dataObject.setChanged(false, 0, false);
            }
        }

        changed = n;
        if (changed)
        {
            // While changed, reasons accumulate: setChanged(true, 1) followed by setChanged(true,
            // 2) leaves changedFlag at 3. A false call replaces the flag instead, so
            // setChanged(false, 0) leaves 0.
            changedFlag |= cf;
        } else
        {
            changedFlag = cf;
        }

        if(changed)
        {
            // if we're not batched then send the event up.
            if(!chart.isBatched())
            {
                JCLegend legend = chart.getLegend();

                if(legend!=null) {
                    // Bit 0x20 makes the legend recalculate, while bit 0x10 only marks it changed
                    // with reason 1.
                    if((cf & 0x20) >0) {
                        legend.setChanged(true, 2, false);
                        legend.recalc();
                    }
                    if((cf & 0x10) >0) {
                        legend.setChanged(true, 1, false);
                    }
                }

                // Bit 2 recalculates the layout before repainting, and bit 1 alone only repaints.
                // When the chart is batched neither happens here.
                if ((cf & 2) > 0) {
                    recalc();
                    chart.repaint();
                } else if ((cf & 1) > 0) {
                    chart.repaint();
                }
            }

            return;
        }

        // The axes are cleared only on the false path. A true call returns above and leaves the
        // axis flags alone.
        for (JCAxis axis : xaxes)
        {
            if (axis != null) {
                axis.setChanged(false, 0, false);
            }
        }

        for (JCAxis axis : yaxes)
        {
            if (axis != null) {
                axis.setChanged(false, 0, false);
            }
        }
    }

    /**
     * Retrieves the plot area object.
     * @see PlotArea
     * @see #getChartAreaRect
     * @return the plot area object
     */
    public PlotArea getPlotArea()
    {
        // in case this isnt initialized, just set it
        if(plotArea == null)
        {
            // Recreated on demand if the field was set to null.
            plotArea = new PlotArea(this);
        }

        return plotArea;
    }

    protected void printErrorMessages(
        String text1, String text2, String[] messages)
    {
        // only print them once
        if ( !errorMessagesPrinted )
        {
            if(text1 != null)
                System.err.println(text1);

            if(text2 != null)
                System.err.println(text2);

            if(messages != null)
            {
                for(String message : messages)
                {
                    if(message != null)
                    {
                        System.err.println(message);
                    }
                }
            }

            // we've printed them to the error stream
            // now set a
            // boolean so that we don't see them again

            errorMessagesPrinted = true;
        }
    }

    public JCFillStyle getFillStyle() {
        return fillStyle;
    }

    public void setFillStyle(JCFillStyle fillStyle) {
        // The old style is detached before the new one is attached, so a replaced style no longer
        // points back at this area.
        if (this.fillStyle != null) {
            this.fillStyle.parent = null;
        }
        this.fillStyle = fillStyle;
        if (this.fillStyle != null) {
            this.fillStyle.parent = this;
        }

        // Need to revalidate the parent in order to recalc what space we have
        invalidate();
        Container thisParent = getParent();
        if (thisParent != null) {
            thisParent.validate();
        }
    }

    /**
     * Non-null only while the action handler reanimates inside paintComponent.
     */
    protected Graphics rbGC = null;

    /**
     * Paints in layers, and the order decides what covers what. Each layer narrows the clip with
     * clipRect and then puts defClipRect back with setClip, because clipRect can only shrink the
     * clip and the next layer would otherwise be cut to the intersection.
     */
    public void paintComponent(Graphics gc)
    {
        // Return immediately if no graphics in or nothing is visible or there
        // is no parent
        if(gc == null || getParent() == null || !isVisible())
            return;

        // let the component paint itself first.
        super.paintComponent(gc);

        JCChart chart = (JCChart)getParent();

        // The message and watermarks below are laid out within the clip bounds, not the component
        // bounds, so a partial repaint centres them in the repainted region.
        Rectangle bounds = gc.getClipBounds();
        Font fontS = new Font("Dialog", Font.BOLD, 12);

        // first, check that we have the correct license key.
        if(Redir.isValid() != getValue())
        {
            // Determine what text to display
            boolean expired =  Redir.isExpired() != getValue();
            boolean eval = Redir.isEval() != getValue();
            boolean expiredEval = eval && expired;
            Color background = Color.black;
            Color foreground = Color.yellow;

            // check if its expired or being used in an evaluation
            if(expiredEval)
            {
                background = Color.magenta;
                foreground = Color.white;
            }

            // fill the background so the message stands out
            gc.setColor(background);
            gc.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
            gc.setColor(foreground);

            Graphics2D g2S = (Graphics2D)gc;
            g2S.setFont(fontS);
            FontMetrics fm = g2S.getFontMetrics();
            String[] messages = Redir.getLicenseExceptionMessage();

            // Only non-null messages take a line, so this count sets how far the block is raised
            // to stay centred.
            int count = 0;

            for (String message : messages)
            {
                if(message != null)
                {
                    count++;
                }
            }

            String text = LocaleBundle.string("Invalid License");
            Rectangle textBounds = fm.getStringBounds(text, g2S).getBounds();

            float xText = (float)((bounds.width - textBounds.getWidth())/2);
            float dyText = (float) (2.0*textBounds.getHeight());
            // For a clip 400 high, a text height of 15 and two messages, dyText is 30 and the
            // first line goes at 200 - 30 * 1.5 = 155. The next lines go at 185, 215 and 245.
            float yText = (float)(bounds.height/2.0) - (dyText * (float)((count+1)/2.0));

            g2S.drawString(text, xText, yText);
            String text2 = LocaleBundle.string("@@COMPANY_HOMEPAGE@@");
            textBounds = fm.getStringBounds(text2, g2S).getBounds();

            xText = (float)((bounds.width - textBounds.getWidth())/2);
            yText = yText + dyText;
            g2S.drawString(text2, xText, yText);

            for (String message : messages)
            {
                if(message != null)
                {
                    textBounds = fm.getStringBounds(message, g2S).getBounds();

                    xText = (float)((bounds.width - textBounds.getWidth())/2);
                    yText = yText + dyText;
                    g2S.drawString(message, xText, yText);
                }
            }

            // This reaches System.err only on the first such paint in the JVM, but every later
            // paint still draws the message.
            printErrorMessages(text, text2, messages);

            // Now return, don't paint anymore because they aren't allowed.
            // But we drew something out so the user knows why he or she is
            // not allowed to paint anything.
            return;
        }

        // All chart drawing goes to this copy, so the translation, clips, hints and composite
        // changes below never reach the caller's graphics. The copy is disposed after the try
        // block.
        Graphics translatedGC = gc.create();
        Rectangle rect = getDrawingArea();

        // After the translation the drawing area's corner is 0,0, which is the coordinate space of
        // plotRect, chartAreaRect and the axes.
        translatedGC.translate(rect.x, rect.y);

        // This is read after the translation, so restoring it with setClip puts the caller's clip
        // back in the translated coordinates.
        Rectangle defClipRect = translatedGC.getClipBounds();
        Graphics2D thisGC = (Graphics2D)translatedGC;

        // set rendering hints based on JCRenderProperties of JCChart
        RenderProperties rpParent = GraphicsUtil.getRenderPropertiesParent(this);
        // Without render properties from a parent, the graphics keeps its current anti-aliasing
        // setting.
        if (rpParent != null) {
            GraphicsUtil.setAntiAliasing(thisGC, rpParent.getAntiAliasing());
        }

        // translated clip area covering the whole chart area
        Rectangle caClipRect = new Rectangle(0, 0, chartAreaRect.width, chartAreaRect.height);

        // either it's a radar and it is webbed, or it's not a webbed radar at all.
        boolean isRadar = isRadar();
        // isWebbed is false for anything that is not a radar chart.
        boolean isWebbed = isRadar && isWebbedRadarChart();

        try
        {
            // The symbol clip is the plot rect grown by symbolPad on every side, so symbols
            // sitting on the plot edge are drawn whole.
            Rectangle tempClipRect = clipForDrawing(symbolPad);
            thisGC.clipRect(tempClipRect.x, tempClipRect.y, tempClipRect.width, tempClipRect.height);
            // The backplane is drawn first so everything else lands on it. It also sets backplane,
            // which the 3D bounding box, the 3D grid clip and drawThresholds read later in this
            // paint.
            drawBackplane(thisGC);
            thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);

            // This is the data clip. Unlike the symbol clip, it does not reach past the plot rect.
            Rectangle localClipRect = clipToEntirePlotRect();

            // Pie views are clipped and restored one at a time, and no axes are drawn for them.
            if(pieFirst)
            {
                ensureDrawables();

                Iterator iterator = new DataViewIterator(
                    chart,
                    false /* ordered by axes map*/,
                    false /* don't return 3D chartTypes */,
                    false /* don't return stackable chartTypes */,
                    false /* don't apply superimpose */
                    );

                while(iterator.hasNext())
                {
                    ChartDataView dv = (ChartDataView)iterator.next();
                    ChartDraw d = getDrawable(dv);
                    thisGC.clipRect(localClipRect.x, localClipRect.y, localClipRect.width, localClipRect.height);
                    d.draw(thisGC);
                    thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
                }
            }
            else if(radarFirst)
            {
                ensureDrawables();

                thisGC.clipRect(localClipRect.x, localClipRect.y, localClipRect.width, localClipRect.height);
                Iterator iterator = new DataViewIterator(
                    chart,
                    false /* ordered by axes map*/,
                    false /* don't return 3D chartTypes */,
                    false /* don't return stackable chartTypes */,
                    false /* don't apply superimpose */
                    );

                while(iterator.hasNext())
                {
                    ChartDataView dv = (ChartDataView)iterator.next();
                    ChartDraw d = getDrawable(dv);
                    // Radar layers are drawn per data view, so a later view's grid can cover an
                    // earlier view's data.
                    preDrawGrids(thisGC, dv);
                    dv.drawMarkers(
                        thisGC,
                        false,
                        true /* isPolarRadar */,
                        isWebbed,
                        true /* beforeData */
                        );
                    d.draw(thisGC);
                    dv.drawMarkers(
                        thisGC,
                        false,
                        true /* isPolarRadar */,
                        isWebbed,
                        false /* beforeData */
                        );
                    drawAxes(thisGC, dv);

                    // During a fast pan or zoom the axis lines are still drawn, but their
                    // annotations and titles are skipped.
                    if (fastAction && inAction)
                    {
                        continue;
                    }

                    drawAxisAnnotationsAndTitle(thisGC, dv);
                }

                thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
            }
            else if(polarFirst)
            {
                // Polar layers run as five passes over all views. Every grid therefore lies
                // beneath every data view and every axis lies above it, unlike the per-view radar
                // path.
                ensureDrawables();

                // set the clipping area to be the the chart image area
                thisGC.clipRect(localClipRect.x, localClipRect.y, localClipRect.width, localClipRect.height);

                // first the radial grids
                Iterator iterator = new DataViewIterator(
                    chart,
                    false /* ordered by axes map*/,
                    false /* don't return 3D chartTypes */,
                    false /* don't return stackable chartTypes */,
                    false /* don't apply superimpose */
                    );

                while(iterator.hasNext())
                {
                    ChartDataView dv = (ChartDataView)iterator.next();
                    preDrawGrids(thisGC, dv);
                }

                // second the before data of markers
                drawMarkers(thisGC, chart, false, false, true);

                // third the polar chart data
                iterator = new DataViewIterator(
                    chart,
                    false /* ordered by axes map*/,
                    false /* don't return 3D chartTypes */,
                    false /* don't return stackable chartTypes */,
                    false /* don't apply superimpose */
                    );

                while(iterator.hasNext())
                {
                    ChartDataView dv = (ChartDataView)iterator.next();
                    ChartDraw d = getDrawable(dv);
                    d.draw(thisGC);
                }
                
                // fourth the after data of markers
                drawMarkers(thisGC, chart, false, false, false);

                // fifth the annotations and axes tickmarks
                iterator = new DataViewIterator(
                    chart,
                    false /* ordered by axes map*/,
                    false /* don't return 3D chartTypes */,
                    false /* don't return stackable chartTypes */,
                    false /* don't apply superimpose */
                    );

                while(iterator.hasNext())
                {
                    ChartDataView dv = (ChartDataView)iterator.next();
                    drawAxes(thisGC, dv);

                    if (fastAction && inAction)
                    {
                        continue;
                    }

                    drawAxisAnnotationsAndTitle(thisGC, dv);
                }

                // reset the clip
                thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
            }
            else if(draw3D)
            {
                ensureDrawables();

                ChartDataView dv = null;
                JCAxis frontXAxis = null;
                JCAxis frontYAxis = null;

                Iterator iterator = new DataViewIterator(
                    chart,
                    false /* ordered by axes map*/,
                    true /* return 3D chartTypes*/,
                    false /* don't return stackable chartTypes */,
                    false /* don't apply superimpose */
                    );

                // the axes of the last 3D data view are the front axes
                while(iterator.hasNext())
                {
                    // Only the axes of the last 3D view survive this loop, and they are treated as
                    // the front axes. If no 3D view is returned, both stay null and preDraw3DAxes
                    // draws nothing.
                    dv = (ChartDataView)iterator.next();
                    frontXAxis = dv.getXAxis();
                    frontYAxis = dv.getYAxis();
                }

                // ok, first the back
                if(axisDrawOkay)
                {
                    thisGC.clipRect(localClipRect.x, localClipRect.y, localClipRect.width, localClipRect.height);
                    // The back parts of the front axes go first because the 3D bars are drawn over
                    // them later.
                    preDraw3DAxes(thisGC, frontXAxis, frontYAxis);
                    thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);

                    // do the bounding box just after the back but before the front
                    if(axisBoundingBox)
                    {
                        // ===== draw this into rectangle that includes symbols =====
                        thisGC.clipRect(tempClipRect.x, tempClipRect.y, tempClipRect.width, tempClipRect.height);
                        thisGC.setColor(plotArea.getForeground());
                        // This is drawn under the symbol clip, so the line is not cut where
                        // symbols reach past the plot rect. It relies on backplane having been set
                        // by drawBackplane earlier in this paint.
                        thisGC.drawRect(backplane.x, backplane.y, backplane.width, backplane.height);
                        thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
                    }

                    // ===== Draw grids on top of backplane =====
                    thisGC.clipRect(backplane.x + 1, backplane.y + 1, backplane.width - 1, backplane.height - 1);

                    // The clip above starts one pixel inside the backplane at the left and top, so
                    // the grids do not draw over the bounding box line.
                    if (!fastAction || !inAction)
                    {
                        preDrawGrids(thisGC, xaxes);
                        preDrawGrids(thisGC, yaxes);
                    }

                    thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);

                    thisGC.clipRect(localClipRect.x, localClipRect.y, localClipRect.width, localClipRect.height);

                    if(frontXAxis != null && frontXAxis.visible)
                    {
                        frontXAxis.preDrawOutlineTrough(thisGC);
                    }

                    if(frontYAxis != null && frontYAxis.visible)
                    {
                        frontYAxis.preDrawOutlineTrough(thisGC);
                    }

                    thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
                }

                if(axisDrawOkay)
                {
                    // ===== the back axes =====
                    thisGC.clipRect(caClipRect.x, caClipRect.y, caClipRect.width, caClipRect.height);
                    // Non-bar axes go behind the data here, while the bar axes are drawn in front
                    // of the 3D bars further below.
                    drawBpAxes(thisGC, xaxes);
                    drawBpAxes(thisGC, yaxes);

                    if (!fastAction || !inAction)
                    {
                        drawBpAxisAnnotationsAndTitle(thisGC, xaxes);
                        drawBpAxisAnnotationsAndTitle(thisGC, yaxes);
                    }

                    thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
                }

                // the markers drawn before the data
                drawMarkers(thisGC, chart, true, false, true);

                //draw the thresholds
                drawThresholds(thisGC, chart, true, isRadar, isWebbed, true);
                
                // ===== the non-3D chart types =====
                iterator = new DataViewIterator(
                    chart,
                    false /* ordered by axes map*/,
                    false /* don't return 3D chartTypes */,
                    false /* don't return stackable chartTypes */,
                    false /* don't apply superimpose */
                    );

                while(iterator.hasNext())
                {
                    ChartDataView bdv = (ChartDataView)iterator.next();
                    // Non-3D views are drawn before the 3D views, so the 3D bars cover them.
                    drawClipped(bdv.getChartType(), thisGC, tempClipRect, localClipRect, getDrawable(bdv), defClipRect);
                }

                // ===== the front 3D chart area =====
                iterator = new DataViewIterator(
                    chart,
                    false /* ordered by axes map*/,
                    true /* return 3D chartTypes*/,
                    false /* don't return stackable chartTypes */,
                    false /* don't apply superimpose */
                    );

                while(iterator.hasNext())
                {
                    ChartDataView fdv = (ChartDataView)iterator.next();
                    drawClipped(fdv.getChartType(), thisGC, tempClipRect, localClipRect, getDrawable(fdv), defClipRect);
                }

                // the front axis
                if(axisDrawOkay)
                {
                    thisGC.clipRect(caClipRect.x, caClipRect.y, caClipRect.width, caClipRect.height);
                    drawFpAxes(thisGC, xaxes);
                    drawFpAxes(thisGC, yaxes);

                    if (!fastAction || !inAction)
                    {
                        drawFpAxisAnnotationsAndTitle(thisGC, xaxes);
                        drawFpAxisAnnotationsAndTitle(thisGC, yaxes);
                    }

                    thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
                }

                // stackable charts with their envelopes
                iterator = new DataViewIterator(
                    chart,
                    false /* ordered by axes map*/,
                    false /* no 3D chart types */,
                    true /* accept stack charts*/,
                    false /* don't apply superimpose */
                    );

                while(iterator.hasNext())
                {
                    ChartDataView cdv = (ChartDataView)iterator.next();
                    // Envelopes are drawn before their view's data, so the data lies on top.
                    cdv.drawEnvelopes(thisGC, true);
                    drawClipped(cdv.getChartType(), thisGC, tempClipRect, localClipRect, getDrawable(cdv), defClipRect);
                }

                // the markers drawn after the data
                drawMarkers(thisGC, chart, true, false, false);
            }
            else     // 2D, different steps
            {
                // The 2D order is: grids, markers and thresholds before the data, then the data,
                // then the axes, then superimposed views, then the markers that go after the data.
                // Axes therefore cover ordinary data but not superimposed data.
                if(axisDrawOkay)
                {
                    if (!fastAction || !inAction)
                    {
                        thisGC.clipRect(localClipRect.x, localClipRect.y, localClipRect.width, localClipRect.height);
                        preDrawGrids(thisGC, xaxes); // grids first, because axes will overlap
                        preDrawGrids(thisGC, yaxes);
                        thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
                    }
                }

                // This runs after the grids, which need only the axes, and before the first
                // getDrawable call, so every visible view has a draw object.
                ensureDrawables();

                // the markers drawn before the data
                drawMarkers(thisGC, chart, true, false, true);

                // the thresholds drawn before the data
                drawThresholds(thisGC, chart, true, isRadar, isWebbed, true);

                // draw the data
                thisGC.clipRect(localClipRect.x, localClipRect.y, localClipRect.width, localClipRect.height);

                Iterator iterator = new DataViewIterator(
                    chart,
                    false /* ordered by axes map*/,
                    false /* don't return 3D chartTypes */,
                    false /* don't return stackable chartTypes */,
                    false /* don't apply superimpose */
                    );

                while(iterator.hasNext())
                {
                    ChartDataView d2DDV = (ChartDataView)iterator.next();
                    getDrawable(d2DDV).draw(thisGC);
                }

                thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);

                // the axes
                if(axisDrawOkay)
                {
                    thisGC.clipRect(caClipRect.x, caClipRect.y, caClipRect.width, caClipRect.height);
                    drawAxes(thisGC, xaxes);
                    drawAxes(thisGC, yaxes);

                    if (!fastAction || !inAction)
                    {
                        drawAxisAnnotationsAndTitle(thisGC, xaxes);
                        drawAxisAnnotationsAndTitle(thisGC, yaxes);
                    }

                    thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
                }

                // superimposed charts with their envelopes
                iterator = new DataViewIterator(
                    chart,
                    false /* ordered by axes map*/,
                    false /* don't return 3D chartTypes */,
                    false /* don't return stackable chartTypes */,
                    true /* apply superimpose */
                    );

                // Superimposed views use the symbol clip rather than the data clip, so their
                // symbols may overlap the axes drawn just before.
                while(iterator.hasNext())
                {
                    ChartDataView dv = (ChartDataView)iterator.next();
                    dv.drawEnvelopes(thisGC, true);
                    thisGC.clipRect(tempClipRect.x, tempClipRect.y, tempClipRect.width, tempClipRect.height);
                    getDrawable(dv).draw(thisGC);
                    thisGC.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
                }

                // markers always go on top
                drawMarkers(thisGC, chart, true, false, false);
            }

            // check for evaluation use.
            boolean isEval = Redir.isEval() != getValue();
            
            if ( ((isEval) || (Redir.isDevelopmentLicense() != getValue()))
                 && Redir.isExpired() == getValue() )
            {
                // if this is an eval or a development copy then draw a watermark
                if(isEval)
                {
                    StringBuffer text = new StringBuffer();

                    text.append("E");
                    text.append("V");
                    text.append("A");
                    text.append("L");
                    text.append("U");
                    text.append("A");
                    text.append("T");
                    text.append("I");
                    text.append("O");
                    text.append("N");
                    text.append(" ");
                    text.append("C");
                    text.append("O");
                    text.append("P");
                    text.append("Y");
                    text.append("   ");

                    drawRotatedWatermark(thisGC, -15, text.toString());
                }
                else
                {
                    StringBuffer text = new StringBuffer();

                    text.append("D");
                    text.append("E");
                    text.append("V");
                    text.append("E");
                    text.append("L");
                    text.append("O");
                    text.append("P");
                    text.append("M");
                    text.append("E");
                    text.append("N");
                    text.append("T");

                    drawDevelopmentWatermark(thisGC, text.toString());
                }
            }

            // This is cleared only when every layer finished. It stays true from a failed paint
            // until a later paint succeeds.
            drawError = false;
        } catch(Exception e)
        {
            // Any exception ends the remaining layers of this paint. What was drawn before it
            // stays on screen, and the graphics copy is still disposed below.
            if (chart != null)
            {
                chart.getErrorLog().
                    logErrorMessage("drawError", e); // NOI18N
            }
            drawError = true;
        }

        if(translatedGC != null)
        {
            translatedGC.dispose();
        }

        // While the handler reanimates, drawRubberBand draws on a copy of this paint's graphics
        // instead of fetching a new one. rbGC is null again outside this window.
        rbGC = gc;

        if(handler!=null) {
            // Redraws the action feedback at the last point given to showAction, since the paint
            // above covered it.
            handler.reanimate(last.x, last.y);
        }

        rbGC = null;

        // Now tell the chart labels that need it to recalc.
        JCChart cht = (JCChart)getParent();
        // This is non-null here because the method returned at the start when there was no parent.
        if(cht.hasChartLabelManager())
        {
            cht.getChartLabelManager().recalcChangedChartLabels();
        }

        // Clears the changed state, along with the data view and axis flags, once the frame is
        // drawn.
        setChanged(false, 0);
    }

    /*
      This method returns the drawError set when a drawing exception
      occurs. Users can check this field if a Chart rendered but
      displayed nothing since no data was drawn
        */
    public boolean getDrawError()
    {
        return drawError;
    }

    // Draws the given draw object clipped: chart types PLOT and SCATTER_PLOT are clipped to
    // the plot clip rectangle (which includes room for symbols), all others to
    // the other clip rectangle. The default clip is restored afterwards.
    private void drawClipped(int chartType, Graphics gc,
                             Rectangle plotClipRect,
                             Rectangle otherClipRect, ChartDraw d, Rectangle defaultClipRect)
    {
        if((chartType == JCChart.PLOT) || (chartType == JCChart.SCATTER_PLOT))
        {
            gc.clipRect(plotClipRect.x, plotClipRect.y, plotClipRect.width, plotClipRect.height);
        }
        else
        {
            gc.clipRect(otherClipRect.x, otherClipRect.y, otherClipRect.width, otherClipRect.height);
        }

        // draw
        d.draw(gc);

        // reset
        gc.setClip(defaultClipRect.x, defaultClipRect.y, defaultClipRect.width, defaultClipRect.height);
    }

    // tampering detection
    private static int curValue = 0;
    /**
     * Computed once from Redir.getTimeValue and cached in curValue. Zero means it has not been
     * computed yet.
     */
    private static int getValue()
    {
        if(curValue == 0)
        {
            long timeValue = Redir.getTimeValue();
            long root = 1;
            long sum = 0;
            int count = 1;
            // These two loops find the integer square root. For a time value of 100, root steps
            // through 1 and 11, then falls back to 10.
            for(; (root*root) <= timeValue; root += 10);
            for(; (root*root) > timeValue; root--);
            // Sums the divisors from 2 up to that root, at most eleven of them since count starts
            // at 1. For 100 the divisors are 2, 4, 5 and 10, which sum to 21.
            for(int i = 2; (count < 12) && (i<=root); i++)
            {
                if(timeValue%i == 0)
                {
                    sum = sum + i;
                    count++;
                }
            }

            // If there is no divisor in that range, the value falls back to the last two digits
            // plus 19, so a time value of 97 gives 116. Either way the result for a non-negative
            // time value is nonzero, so it is never recomputed.
            curValue = (sum == 0) ? (int)((timeValue%100) + 19) : (int)sum;
        }

        return curValue;
    }

    // Set Graphics state for watermark drawing
    private Composite setGraphicsState(Graphics2D gc, Font font)
    {
        // Returns the previous composite for the caller to restore. The colour is random on every
        // call, and text is drawn at 25 percent opacity.
        gc.setRenderingHint(
            RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON);
        // Set up random colour for text
        Color watermarkColor = new Color ((int)(Math.random() * 255),
                                          (int)(Math.random() * 255),
                                          (int)(Math.random() * 255));

        gc.setColor(watermarkColor);

        // set composite (setting transparency)
        AlphaComposite ac = AlphaComposite.getInstance(
            AlphaComposite.SRC_OVER,
            0.25f);
        Composite oldComposite = gc.getComposite();
        gc.setComposite(ac);

        gc.setFont(font);

        return oldComposite;
    }

    // pass a string of some text to be rotated
    // fill the page with it.
    private void drawRotatedWatermark(Graphics2D gc, double angle,
                                      String watermarkText)
    {
        // Turns the whole graphics by the given angle about its current origin and undoes that at
        // the end, so the rest of the paint keeps its orientation.
        Rectangle clip = gc.getClipBounds();
        int w = clip.width;
        int h = clip.height;

        gc.rotate(Math.toRadians(angle));
        Font font = new Font("serif", Font.BOLD, 25);

        Composite oldComposite = setGraphicsState(gc, font);
        FontMetrics fm = gc.getFontMetrics();

        // work out the width of the watermark text
        Rectangle wmTextBounds = fm.getStringBounds(watermarkText, gc).getBounds();

        int watermarkTextWidth = (int) wmTextBounds.getWidth();

        // work out how many times to repeat
        StringBuffer s = new StringBuffer();
        int displayedTextWidth = 0;

        // Repeats the text until the line is at least 1.5 times the clip width, so the rotated
        // rows still cover the corners. With a clip 400 wide and text 180 wide, this takes four
        // copies, or 720 pixels.
        do
        {
            s.append(watermarkText);
            displayedTextWidth += watermarkTextWidth;
        } while(displayedTextWidth < 1.5 * w);

        // repeat string downward up to (1.5 x h)
        for(float y = 0; y < 1.5 * h; y += fm.getDescent() + fm.getLeading())
        {
            // y grows by the ascent here and by descent plus leading in the loop header, so rows
            // are one line height apart until they pass 1.5 times the clip height.
            gc.drawString(s.toString(), 0, y += fm.getAscent());
        }

        gc.rotate(Math.toRadians(-angle));
        gc.setComposite(oldComposite);
    }

    // draws the text in a serif font sized relative to the clip width,
    // centered horizontally at a random vertical location
    private void  drawDevelopmentWatermark(
        Graphics2D   gc,
        String       watermarkText)
    {
        Rectangle clip = gc.getClipBounds();
        int w = clip.width;
        int h = clip.height;

        // A clip 500 wide gives a 50 point font.
        int fontsize = (int)(w*0.10); // make font relative to the width of window

        Font font = new Font("serif", Font.BOLD, fontsize);

        Composite oldComposite = setGraphicsState(gc, font);
        FontMetrics fm = gc.getFontMetrics();
        Rectangle wmTextBounds = fm.getStringBounds(watermarkText, gc).getBounds();
        int     watermarkTextWidth = (int)wmTextBounds.getWidth();
        float   x, y;
        int working_width = w - watermarkTextWidth;

        // The text is centred horizontally when it fits, and otherwise starts at the left edge.
        if(working_width < 0)
            x = 0;
        else
            x = working_width / 2;

        // The baseline is random between one ascent and the height less one more ascent. With a
        // clip 300 high and an ascent of 46, it lies between 46 and 253. When the text is taller
        // than that, it goes at the top.
        int working_height = h - (fm.getAscent() + fm.getAscent());

        if(working_height < 0)
            y = fm.getAscent();
        else
            y = fm.getAscent() + (float)Math.abs(new Random().nextInt() % working_height);

        // draw the watermark once
        gc.drawString(watermarkText, x, y);

        gc.setComposite(oldComposite);
    }


    /**
     * Empty, so calls to update draw nothing; painting goes through paintComponent.
     */
    public void update(Graphics g)
    {
        return;
    }

    /** This method returns the Dimension for which the chart is most
        likely going to be rendered. This is important for the axes because
        in Java you can't draw outside of the bounds of an object irresepective
        of your clipping rectangle.
        @return Dimension the default maximum axis range
    */
    Dimension getMaximumAxisRange()
    {
        return new Dimension(54258, 84375);
    }


    /**
     * The last point passed to showAction, used to reanimate after a repaint.
     */
    protected Point last = new Point(0,0);

    /**
     * The same point twice in a row does nothing; otherwise the point is stored for reanimate.
     * There must be an active handler.
     */
    void showAction(int x, int y)
    {
        if(last.x==x && last.y==y)
        return;
        last.x=x; last.y=y;

            handler.animate(x, y);
        }

    void endAction(int x, int y)
    {
        if (handler == null)
        return;

        // The handler is cleared before end runs, so anything that end triggers sees no active
        // action.
        ActionHandler tmp = handler;
        handler = null;
        tmp.end(x, y);
    }

    void startAction(EventTrigger et, int x, int y)
    {
        // Actions without a handler leave handler null, and the start point is ignored.
        handler = ActionHandler.makeHandler(et.getAction(), this);
        
        if (handler != null)
        {
            handler.start( x, y);
        }
    }

    public Dimension getPreferredSize()
    {
        // ensureDrawables runs first, so asking for a size also updates the draw objects and the
        // chart kind flags.
        ensureDrawables();
        Dimension ps = super.getPreferredSize();
        if(ps == null)
            ps = new Dimension(0,0);
        // If either side is 0 or less, both become 100, so a super size of 0 by 300 gives 100 by
        // 100.
        if(ps.width<=0 || ps.height<=0)
        ps.width = ps.height = 100;

        return ps;
    }

    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    /*
      Sets proper x, y axes vertical attribute
    */
    protected void checkAxisVertical()
    {
        // Uses data view 0, not the first visible one; the parent and that view, with both of its
        // axes, must exist.
        JCChart chart = (JCChart)getParent();
        ChartDataView firstDataView = chart.getDataView(0);
        JCAxis xaxis = firstDataView.getXAxis();
        JCAxis yaxis = firstDataView.getYAxis();
        int chartType = firstDataView.getChartType();

        // Types POLAR, RADAR and AREA_RADAR force the x axis horizontal and the y axis vertical. Other types
        // restore each axis's own vertical setting.
        if(chartType == JCChart.POLAR || chartType == JCChart.RADAR || chartType == JCChart.AREA_RADAR) {
            xaxis.setVerticalInternal(false);
            yaxis.setVerticalInternal(true);
            return;
        } else {
            xaxis.setVerticalInternal(xaxis.vertical);
            yaxis.setVerticalInternal(yaxis.vertical);
        }
    }

    /**
     * Timeline axes are forced horizontal or vertical whatever the user set. This runs after
     * checkAxisVertical in recalc, so it wins.
     */
    protected void checkTimelineAxisVertical() {
       for(JCAxis xaxis:xaxes) {
             if(xaxis.isTimelineAbscissa()) {
                xaxis.setVerticalInternal(false);
             }
        }
       for(JCAxis yaxis:yaxes){
             if(yaxis.isTimelineOrdinateAxis()) {
                   yaxis.setVerticalInternal(true);
             }
       }
   }

    /** This method attempts to determine where different regions will
        go on the chart area. It calculates the major and minor extents
        for each flavor of axis then calculates how big the labels will
        be.  Then computes the rects for the annotation areas, ticks and
        axis lines.
    */
    public void recalc()
    {
        // The first pass ignores user-provided x labels when sizing extents.
        recalc(true);
    }

    /*
      Recalculate the axes annotation extents. If fIgnoreUserProvidedLabelExtents is true,
      user provided x labels are ignored in the extents computation; if they then
      don't fit, a second pass is done that does not ignore them.
    */
    protected void recalc(boolean fIgnoreUserProvidedLabelExtents)
    {
        JCChart chart = (JCChart)getParent();

        // we can't draw if we don't have parent.
        // and we don't need to redraw if we
        // haven't changed.
        if(chart == null)
            return;

        // Polar and radar charts are laid out again on every call. Other charts are laid out only
        // when something changed or the component is invalid.
        if(isChanged() || !isValid() || isPolarRadar())
        {
            ensureDrawables();
            ensureRadarChartLabels();

            // With a zero width or height nothing is laid out and the changed state stays set, so
            // the work happens once the area has a size.
            if(getSize().width > 0 && getSize().height > 0)
            {
                // The steps run in this order: axis orientation, 3D deltas, data limits, axis
                // parameters, then annotations and their extents, then the layout.
                resetPlotArea();
                checkAxisVertical();
                checkTimelineAxisVertical();
                calc3D();

                // must be done for all, even fast action.
                calcLimits();

                // Axes with user value labels and annotation rotation 4 get their annotations made
                // before the axis parameters are calculated, and again afterwards.
                if ( userProvidedAnnotations(xaxes) &&
                     rotatedAxisAnnotations(xaxes) ) {
                   makeAnnotations(xaxes);
                }
                if ( userProvidedAnnotations(yaxes) &&
                     rotatedAxisAnnotations(yaxes) ) {
                   makeAnnotations(yaxes);
                }

                calcAxisParams(xaxes);
                calcAxisParams(yaxes);

                updateAnnotationsAndGrids(xaxes);
                updateAnnotationsAndGrids(yaxes);

                // during a fast action the annotations and anchors
                // are left as they are
                if (!inAction || !fastAction)
                {
                    // During a fast action, the anchors, annotations and extents from the last
                    // full layout are reused.
                    calcAnchors(xaxes);
                    calcAnchors(yaxes);
                    makeAnnotations(xaxes);
                    makeAnnotations(yaxes);
                    layoutAnnotations(xaxes);
                    layoutAnnotations(yaxes);

                    // Only the x axes may ignore user-provided labels in the first pass. The y
                    // axes always count theirs.
                    calcAnnotationExtents(xaxes, fIgnoreUserProvidedLabelExtents);
                    calcAnnotationExtents(yaxes, false);

                    updateAnnotationsAndGrids(xaxes);
                    updateAnnotationsAndGrids(yaxes);
                }

                layoutChartArea();

                // if the 3D deltas had to be clamped, lay out again
                if(checkDeltaValues())
                {
                    // The first layout can leave plotRect smaller than the 3D deltas. After
                    // checkDeltaValues clamps them, the layout runs again with the clamped values.
                    layoutChartArea();
                }

                JCChartLabelManager labelManager = chart.getChartLabelManager();

                // If user provided labels don't fit,
                // recalc again, but only once, and not ignoring user provided x labels
                if (fIgnoreUserProvidedLabelExtents && !doUserProvidedLabelsFit(xaxes) )
                {
                   // The second pass is entered with false, so this branch cannot recurse again.
                   // That pass also runs calcGraphExtents and clears the changed state, so this
                   // call does neither.
                   recalc(false);
                }
                else
                {
                   calcGraphExtents();

                   if(!inAction || !fastAction)
                   {
                       if(chart.hasChartLabelManager())
                       {
                           labelManager.markAllChartLabelsForRecalc();
                       }
                   }

                   // The changed state is cleared only after a complete layout, so a layout
                   // skipped for lack of size is redone later.
                   setChanged(false, 0);
                }

                // generate the auto labels of the visible data views
                // that have not yet been generated.
                if(chart.hasChartLabelManager())
                {
                    List<ChartDataView> cdvL = chart.getDataView();

                    if(cdvL != null)
                    {
                        for (ChartDataView cdv : cdvL)
                        {
                            if(!cdv.isVisible())
                            {
                                continue;
                            }
                            else if(cdv.getAutoLabel() && cdv.generateAutoLabels)
                            {
                                // Use the ChartLabelManager to fill up the JCChartLabels.
                                labelManager.generateAutoLabels(cdv);
                                // This flag stops a view's auto labels from being generated again
                                // on later recalcs, including the outer call after a second pass.
                                cdv.generateAutoLabels = false;
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * For radar charts, gives the first visible view's x axis a blank label for each spoke when it
     * uses point labels (method 3) or value labels (method 1) but has none.
     */
    private void ensureRadarChartLabels()
    {
        if(!isRadar())
        {
            return;
        }

        ChartDataView dv1 = getFirstVisibleDataView();

        if(dv1 == null || dv1.getXAxis() == null)
        {
            return;
        }

        // The number of spokes sets how many blank labels are made.
        int nSpokes = ChartDataView.getNumRadarSpokes(dv1);
        JCAxis xAxis = dv1.getXAxis();
        int annotationMethod = xAxis.getAnnotationMethod();

        // point labels
        if(annotationMethod == 3)
        {
            List<String> pointLabels = dv1.getPointLabels();

            if(pointLabels == null || pointLabels.size() == 0)
            {
                pointLabels = new Vector<String>();

                for(int i = 0; i < nSpokes; i++)
                {
                    pointLabels.add("");
                }

                dv1.setPointLabels(pointLabels);
            }
        }
        // value labels
        else if(annotationMethod == 1)
        {
            JCValueLabel[] valueLabels = xAxis.getValueLabels();

            if(valueLabels == null || valueLabels.length == 0)
            {
                // The value labels take the x values of series 0 at the first nSpokes points.
                ChartDataViewSeries series = dv1.getSeries(0);
                valueLabels = new JCValueLabel[nSpokes];

                for(int i = 0; i < nSpokes; i++)
                {
                    valueLabels[i] = new JCValueLabel(series.getX(i), "", xAxis, false, true, false);
                }

                xAxis.setValueLabels(valueLabels);
            }
        }
    }

    /*
      Iterate through all of the axes
      to determine whether each axis' user provided labels
      fit
    */
    protected boolean doUserProvidedLabelsFit(
        List<JCAxis> axes)
    {
        // A null list counts as not fitting, which in recalc forces the second pass.
        if(axes == null)
        {
            return false;
        }

        boolean fUserProvidedLabelsFit = true;

        for (JCAxis ax : axes)
        {
            if(!ax.doUserProvidedLabelsFit())
            {
                fUserProvidedLabelsFit = false;
                // Stops at the first axis whose labels do not fit.
                break;
            }
        }

        return fUserProvidedLabelsFit;
    }

    /*
      Lays out the plot rect and the axes.
    */


    public void layoutChartArea()
    {
        // Starts from the chart area less its margins. Default margins were just reset to zero, so
        // at first the plot rect fills the chart area.
        resetPlotArea();
        // symbolPad is half the biggest symbol, rounded up: size 7 gives 4, and size 8 also gives
        // 4.
        symbolPad = (getBiggestSymbolSize() + 1)/2;

        // One pixel is held back for the bounding box line, so a chart area 600 wide with zero
        // margins gives a plot 599 wide.
        int axisBoundingBoxLineWidth = axisBoundingBox ? 1 : 0;
        int plotWidth =
            chartAreaRect.width - plotArea.left.value -
                                  plotArea.right.value - axisBoundingBoxLineWidth;
        int plotHeight =
            chartAreaRect.height - plotArea.top.value -
                                   plotArea.bottom.value - axisBoundingBoxLineWidth;

        plotRect = new Rectangle(
            plotArea.left.value, plotArea.top.value, plotWidth, plotHeight);

        // pie is special, axes don't apply here.
        if(!pieFirst)
        {
            List<JCAxis> vertAxes = new Vector<JCAxis>();
            List<JCAxis> horizAxes = new Vector<JCAxis>();
            // Axes are sorted by their current orientation, not by which list holds them.
            getHorizVertAxes(horizAxes, vertAxes);
            boolean fPolarRadar = isPolarRadar();

            // Polar and radar charts skip these rectangular steps and instead move their centre
            // and radius below.
            if (!fPolarRadar)
            {
                // First, compute plot rect and position x and y axes
                adjustPlotRectForAxes(xaxes);
                adjustPlotRectForAxes(yaxes);
            }

            // Second - lay out the axes
            layoutAxes(xaxes, false);
            layoutAxes(yaxes, false);

            // third - adjust the plot rectangle
            if (!fPolarRadar)
            {
                // The plot rect shrinks first for the annotation extents, then for symbolPad.
                adjustForExtents(horizAxes, vertAxes);
                adjustForSymbols(horizAxes, vertAxes);

                // rotated annotations change the extents when the plot
                // rect changes, so a few passes are done
                if ( rotatedAxisAnnotations(xaxes) ||
                     rotatedAxisAnnotations(yaxes) ) {

                    // Exactly three rounds run. The plot rect after the third round is used
                    // whether or not it has settled.
                    for(int i = 0; i < 3; i++)
                    {
                        calcAnnotationExtents(xaxes, false);
                        calcAnnotationExtents(yaxes, false);
                        adjustForExtents(horizAxes, vertAxes);
                    }
                }

                // fourth - redo the axes layout
                layoutAxes(xaxes, true);
                // The layout is repeated with last set to true now that the plot rect is final,
                // and then the origins are placed.
                layoutAxes(yaxes, true);
                layoutOrigins(xaxes);
                layoutOrigins(yaxes);
            }

            if(fPolarRadar)
            {
                // adjust the center and radius of the polar chart
                // based upon the extra space needed for its annotations
                ChartDataView dv1 = getFirstVisibleDataView();

                // Without a visible view, the polar axes keep their current centre and radius.
                if(dv1 != null)
                {
                    Deltas chartDeltas = new Deltas();
                    getPolarChartDeltas(dv1, chartDeltas);
                    adjustForPolarAnnoExtents(dv1.getYAxis(), chartDeltas);
                }

                // recalculate the transformations of the other polar data views
                if(isPolar())
                {
                    Iterator<ChartDataView> dataViews = getDataViews();

                    while(dataViews.hasNext())
                    {
                        ChartDataView dv = dataViews.next();

                        if(dv == dv1)
                        {
                            continue;
                        }

                        // Only the first visible view's axis is adjusted from the deltas. Every
                        // other view's y axis recomputes its transformation afterwards, so each of
                        // those views needs a y axis.
                        dv.getYAxis().getAxisHandler().calcTransformation();
                    }
                }
            }
            else
            {
                // polar charts are exempt from orthogonal extents.
                adjustForOrthoExtents(horizAxes, vertAxes);
            }

            // if we are doing a fast action, we don't want the
            // annotations to be laid out again
            if (!inAction || !fastAction)
            {
                // Annotations are laid out and checked once the plot rect is final.
                layoutAnnotations(xaxes);
                layoutAnnotations(yaxes);
                checkAnnotations(xaxes);
                checkAnnotations(yaxes);
                updateAnnotationsAndGrids(xaxes);
                updateAnnotationsAndGrids(yaxes);
            }
        } // !pie

        // Default margins are written back from the final plot rect, so the getters report the
        // margins actually used. For example, a chart area 600 wide with plotRect at x 60 and
        // width 500 gives a right margin of 40. User-set margins keep their values.
        if(plotArea.top.isDefault)
        {
            plotArea.top.value = plotRect.y;
        }

        if(plotArea.left.isDefault)
        {
            plotArea.left.value = plotRect.x;
        }

        if(plotArea.bottom.isDefault)
        {
            plotArea.bottom.value =
                chartAreaRect.height - plotRect.y - plotRect.height;
        }

        if(plotArea.right.isDefault)
        {
            plotArea.right.value = chartAreaRect.width - plotRect.x - plotRect.width;
        }
    }

    private boolean userProvidedAnnotations(List<JCAxis> axes) {
      for(JCAxis ax:axes) {
         if ( ax.getAnnotationMethod() == 1 &&
              ax.annoHandler.userValueLabels!=null &&
              ax.annoHandler.userValueLabels.size()>0 ) {
            return true;
         }
      }
      return false;
    }


    private boolean rotatedAxisAnnotations(List<JCAxis> axes) {
      for(JCAxis ax:axes)
         if ( ax.getAnnotationRotation() == 4)
            return true;

      return false;
    }

    /** This method adjusts the center and radius of the polar axis
    by the given deltas, which are the output of the
    getPolarChartDeltas method.
    @see #getPolarChartDeltas
    @param ax the polar axis
    @param chartDeltas the deltas to apply
    */
    protected void adjustForPolarAnnoExtents(JCAxis ax, Deltas chartDeltas)
    {
        // A null axis leaves the chart unchanged.
        if(ax == null)
            return;

        // dWidth is applied as the change of the radius, not of a diameter.
        ax.adjustCenterAndRadius(chartDeltas.dx, chartDeltas.dy,
            chartDeltas.dWidth);
    }

    /*
      Returns an iterator over the chart's data views,
      or null if there is no parent chart.
    */
    protected Iterator<ChartDataView> getDataViews()
    {
        // Returns null when there is no parent chart.
        Iterator<ChartDataView> iterator = null;
        JCChart chart = (JCChart)getParent();

        if(chart != null)
        {
            iterator = chart.getOriginalDataView().iterator();
        }

        return iterator;
    }

    /*
      Helper method to retrieve first visible
      data view
    */
    protected ChartDataView getFirstVisibleDataView()
    {
        ChartDataView cdv = null;
        JCChart chart = (JCChart)getParent();

        if(chart != null)
        {
            Iterator<ChartDataView> dataViews = chart.getOriginalDataView().iterator();

            if(dataViews != null)
            {
                while(dataViews.hasNext())
                {
                    cdv = dataViews.next();

                    if(cdv != null && cdv.isVisible())
                    {
                        break;
                    }

                    cdv = null;
                }
            }
        }

        return cdv;
    }

    /*
      Helper method to retrieve data view
      for index
    */
    protected ChartDataView getDataView(int index)
    {
        ChartDataView cdv = null;
        JCChart chart = (JCChart)getParent();

        if(chart != null)
        {
            List<ChartDataView> list = chart.getOriginalDataView();

            // Any index out of range, including a negative one, gives null instead of an
            // exception.
            if(list != null && index >= 0 && index < list.size())
            {
                cdv = list.get(index);
            }
        }

        return cdv;
    }

    /*
      Retrieves whether the first visible data view
      is a polar chart
    */
    protected boolean isPolar()
    {
        // Decided by the first visible view alone.
        boolean fPolar = false;
        ChartDataView dv = getFirstVisibleDataView();

        if(dv != null)
        {
            fPolar = (dv.chartType == JCChart.POLAR);
        }

        return fPolar;
    }

    /*
      Retrieves whether the first visible data view
      is a radar chart
    */
    protected boolean isRadar()
    {
        boolean fRadar = false;
        ChartDataView dv = getFirstVisibleDataView();

        if(dv != null)
        {
            fRadar = ((dv.chartType == JCChart.RADAR) || // line
                      (dv.chartType == JCChart.AREA_RADAR)); // area
        }

        return fRadar;
    }

    /*
      Retrieves whether the first visible data view
      is a polar or radar chart
    */
    protected boolean isPolarRadar()
    {
        return(isPolar() || isRadar());
    }


    // the list is not guaranteed to be sorted
    private int getIndexOfMatchingValue(
        double[] arrayValues, double value, int startPoint, int lastPoint)
    {
        // Values are matched with ==, so an x value must be exactly equal. The first match between
        // the two inclusive indices wins.
        boolean fMatchingValueFound = false;
        int i;

        for(i = startPoint; i <= lastPoint; i++)
        {
            if(arrayValues[i] == value)
            {
                fMatchingValueFound = true;
                break;
            }
        }

        return fMatchingValueFound ? i : -1;
    }

    /*
      Returns the angle of a value label from the array of values
      that correspond to the radar points. This can be used
      for matching value labels to a radar chart.
    */
    private double getRadarLabelAngle(
        double[] values, JCValueLabel valueLabel,
        boolean isAxisReversed,
        int startPoint, int lastPoint)
    {
        int index = getIndexOfMatchingValue(values, valueLabel.value,
            startPoint, lastPoint);

        // A label with no matching x value is placed at angle 0.
        if(index == -1)
        {
            return 0;
        }

        // The spoke index is counted from startPoint: with points 2 to 7 there are 6 spokes, and a
        // match at index 4 is spoke 2.
        int nPoints = lastPoint - startPoint + 1;
        return JCChartUtil.getRadarAngle(
            2, nPoints, index - startPoint, isAxisReversed);
    }

    /** This method computes the deltas between the plot area rect
    and the new center and radius of the polar chart based upon
    its angular (theta) axis ticklabels.
    @param dv the data view containing the angle axis and radial axis
    @param chartDeltas the output parameter
    */
    protected void getPolarChartDeltas(ChartDataView dv, Deltas chartDeltas)
    {
        // Writes the result into chartDeltas: dx and dy move the centre, and dWidth changes the
        // radius. dHeight always equals dWidth, so the chart stays round.
        JCAxis thetaAxis = dv.getXAxis();

        if(thetaAxis == null)
            return;

        AnnoBoundsInfo annoBoundsTheta = thetaAxis.getPolarAnnotationBounds();

        // Without annotation bounds, all deltas are zero.
        if(annoBoundsTheta == null)
        {
            chartDeltas.dx = 0;
            chartDeltas.dy = 0;
            chartDeltas.dWidth = 0;
            chartDeltas.dHeight = 0;
            return;
        }

        // compute the change in the annotation width and height
        JCAxis rAxis = dv.getYAxis();
        final double MIN_RADIUS = 1;

        // Once the radius has shrunk to the minimum, only the centre moves. The offset is minus
        // the labels' corner, corrected by half the difference between the label bounds and the
        // chart area.
        if(rAxis.polarAxisParams.radius <= MIN_RADIUS && annoBoundsTheta.x > 0)
        {
            int dWidth = (annoBoundsTheta.width - chartAreaRect.width)/2;
            int dHeight = (annoBoundsTheta.height - chartAreaRect.height)/2;
            chartDeltas.dx = -annoBoundsTheta.x - dWidth;
            chartDeltas.dy = -annoBoundsTheta.y - dHeight;
            chartDeltas.dWidth = 0;
            chartDeltas.dHeight = 0;
            return;
        }

        boolean fRadar = ((dv.chartType == JCChart.RADAR) || // line
                          (dv.chartType == JCChart.AREA_RADAR)); // area
        double angleMaxX, angleMaxY;
        double angleMinX, angleMinY;

        // For radar charts whose x axis uses an annotation method other than 0, a label's angle
        // comes from the position of its value among the series 0 x values. Otherwise the label
        // value itself is converted as an angle.
        if(fRadar && thetaAxis.getAnnotationMethod() != 0)
        {
            // Must compute the angle of the min/max labels from
            // the angular array values
            List<ChartDataViewSeries> seriesList = dv.getSeries();
            ChartDataViewSeries series = seriesList.get(0);
            double[] xvals = series.getX();
            int[] limits = ChartDataView.getFirstLastPoints(dv);
            final int startPoint = limits[0];
            final int lastPoint = limits[1];
            angleMaxX = getRadarLabelAngle(
                xvals, annoBoundsTheta.valueLabelMaxBoundsX,
                thetaAxis.isReversed(),
                startPoint, lastPoint);
            angleMaxY = getRadarLabelAngle(
                xvals, annoBoundsTheta.valueLabelMaxBoundsY,
                thetaAxis.isReversed(),
                startPoint, lastPoint);
            angleMinX = getRadarLabelAngle(
                xvals, annoBoundsTheta.valueLabelMinBoundsX,
                thetaAxis.isReversed(),
                startPoint, lastPoint);
            angleMinY = getRadarLabelAngle(
                xvals, annoBoundsTheta.valueLabelMinBoundsY,
                thetaAxis.isReversed(),
                startPoint, lastPoint);
        }
        else
        {
            int direction = (thetaAxis.isReversed()) ? -1 : 1;
            angleMaxX = JCChartUtil.convertAngle(
                getAngleUnit(), 2,
                direction*annoBoundsTheta.valueLabelMaxBoundsX.value);
            angleMaxY = JCChartUtil.convertAngle(
                getAngleUnit(), 2,
                direction*annoBoundsTheta.valueLabelMaxBoundsY.value);
            angleMinX = JCChartUtil.convertAngle(
                getAngleUnit(), 2,
                direction*annoBoundsTheta.valueLabelMinBoundsX.value);
            angleMinY = JCChartUtil.convertAngle(
                getAngleUnit(), 2,
                direction*annoBoundsTheta.valueLabelMinBoundsY.value);
        }

        double angleOriginBaseMaxX = angleMaxX + rAxis.polarAxisParams.originBase;
        double angleOriginBaseMaxY = angleMaxY + rAxis.polarAxisParams.originBase;
        double angleOriginBaseMinX = angleMinX + rAxis.polarAxisParams.originBase;
        double angleOriginBaseMinY = angleMinY + rAxis.polarAxisParams.originBase;
        double originBase = thetaAxis.polarAxisParams.originBase;
        // Each ratio is compared below against 0.25, 0.5 and 0.75 to pick the quarter of the
        // circle in which the label lies.
        double angleRatioMaxX = JCChartUtil.getAngleRatio(
            2, angleMaxX, originBase);
        double angleRatioMaxY = JCChartUtil.getAngleRatio(
            2, angleMaxY, originBase);

        double angleRatioMinX = JCChartUtil.getAngleRatio(
            2, angleMinX, originBase);
        double angleRatioMinY = JCChartUtil.getAngleRatio(
            2, angleMinY, originBase);

        // the max extents between the label in one side
        // and the circumference of the circle on the other
        double maxExtentX =
               annoBoundsTheta.valueLabelMaxBoundsX.label.left.value +
               annoBoundsTheta.valueLabelMaxBoundsX.label.width.value;
        double minExtentX = annoBoundsTheta.valueLabelMinBoundsX.label.left.value;
        double maxExtentY =
            annoBoundsTheta.valueLabelMaxBoundsY.label.top.value +
            annoBoundsTheta.valueLabelMaxBoundsY.label.height.value;
        double minExtentY = annoBoundsTheta.valueLabelMinBoundsY.label.top.value;

        // For a circular grid the circle itself also counts as an extent. For a web grid only the
        // labels do.
        if(!isWebShaped(rAxis))
        {
            maxExtentX = Math.max(maxExtentX,
                rAxis.polarAxisParams.xCenter + rAxis.polarAxisParams.radius);
            minExtentX = Math.min(minExtentX,
                rAxis.polarAxisParams.xCenter - rAxis.polarAxisParams.radius);
            maxExtentY = Math.max(maxExtentY,
                rAxis.polarAxisParams.yCenter + rAxis.polarAxisParams.radius);
            minExtentY = Math.min(minExtentY,
                rAxis.polarAxisParams.yCenter - rAxis.polarAxisParams.radius);
        }

        // Positive values mean the labels and circle need more room than the chart area has.
        // Extents spanning 640 in an area 600 wide give a dWidth of 40.
        double dWidth = maxExtentX - minExtentX - chartAreaRect.width;
        double dHeight = maxExtentY - minExtentY - chartAreaRect.height;

        // Compute the biggest change in the radius that
        // affects the diameter only along the horizontal axis of the circle.
        //
        // max part
        double dxMax = 0;
        double thetaMaxX = 0;

        if(isWebShaped(rAxis) ||
           maxExtentX > rAxis.polarAxisParams.xCenter + rAxis.polarAxisParams.radius)
        {
            // within 25 percent of the circumference of the circle
            if(angleRatioMaxX < 0.25)
            {
                thetaMaxX = angleOriginBaseMaxX;
                dxMax = Math.cos(thetaMaxX)*rAxis.polarAxisParams.radius;
            }
            else if(angleRatioMaxX > 0.75)
            {
                // 6.283185307179586 is 2π, so this measures the angle back from a full turn. The
                // 3.141592653589793 below is π.
                thetaMaxX = 6.283185307179586 -
                            angleOriginBaseMaxX;
                dxMax = Math.cos(thetaMaxX)*rAxis.polarAxisParams.radius;
            }
        }
        else
        {
            // When the labels on this side stay inside the circle, the whole radius counts for
            // this side.
            dxMax = rAxis.polarAxisParams.radius;
        }

        // min part
        double dxMin = 0;
        double thetaMinX = 0;

        if(isWebShaped(rAxis) ||
           minExtentX < rAxis.polarAxisParams.xCenter - rAxis.polarAxisParams.radius)
        {
            if(angleRatioMinX < 0.5 && angleRatioMinX > 0.25)
            {
                thetaMinX = 3.141592653589793 -
                            angleOriginBaseMinX;
                dxMin = Math.cos(thetaMinX)*rAxis.polarAxisParams.radius;
            }
            else if(angleRatioMinX >= 0.5 && angleRatioMinX < 0.75)
            {
                thetaMinX = angleOriginBaseMinX - 3.141592653589793;
                dxMin = Math.cos(thetaMinX)*rAxis.polarAxisParams.radius;
            }
        }
        else
        {
            dxMin = rAxis.polarAxisParams.radius;
        }

        double dRadius;
        double denominator = dxMin + dxMax;
        double dxFraction;

        // The horizontal overflow is split by each side's share, then turned into a radius change
        // by dividing by the cosine. dWidth 40 with dxMax 60 and dxMin 20 gives 40 * 0.75 = 30,
        // which is then divided by cos(thetaMaxX).
        if(dxMax > dxMin)
        {
            dxFraction = dxMax/denominator;
            double cosineAngle = Math.cos(thetaMaxX);
            dRadius = dWidth*dxFraction;

            // A zero cosine leaves the share as it is instead of dividing by zero.
            if(cosineAngle != 0.0)
            {
                dRadius /= cosineAngle;
            }
        }
        else if(dxMin > dxMax)
        {
            dxFraction = dxMin/denominator;
            double cosineAngle = Math.cos(thetaMinX);
            dRadius = dWidth*dxFraction;

            if(cosineAngle != 0.0)
            {
                dRadius /= cosineAngle;
            }
        }
        else
        {
            // the cosine of the max angle is 0
            if(thetaMaxX == 1.5707963267948966 ||
               thetaMaxX == 4.71238898038469)
            {
                // 10 percent adjustment
                dRadius = rAxis.polarAxisParams.radius*0.1;
            }
            else
            {
                // Equal sides split the overflow evenly. The 1.5707963267948966 and
                // 4.71238898038469 above are π/2 and 3π/2, where the cosine is 0.
                dRadius = dWidth*0.5/Math.cos(thetaMaxX);
            }
        }

        double newRadiusX = rAxis.polarAxisParams.radius - dRadius;

        // the biggest change in the radius that affects the diameter
        // only along the vertical (y) axis of the circle.
        //
        double dyMax;
        double thetaMaxY;

        if(isWebShaped(rAxis) ||
           maxExtentY > rAxis.polarAxisParams.yCenter + rAxis.polarAxisParams.radius)
        {
            if(angleRatioMaxY > 0.75)
            {
                thetaMaxY = 6.283185307179586 -
                            angleOriginBaseMaxY;
                dyMax = Math.sin(thetaMaxY)*rAxis.polarAxisParams.radius;
            }
            else if(angleRatioMaxY < 0.75 && angleRatioMaxY >= 0.5)
            {
                thetaMaxY = angleOriginBaseMaxY - 3.141592653589793;
                dyMax = Math.sin(thetaMaxY)*rAxis.polarAxisParams.radius;
            }
            else
            {
                // π/2 makes the sine 1, so the whole radius counts.
                thetaMaxY = 1.5707963267948966;
                dyMax = rAxis.polarAxisParams.radius;
            }
        }
        else
        {
            thetaMaxY = 1.5707963267948966;
            dyMax = rAxis.polarAxisParams.radius;
        }

        double dyMin;
        double thetaMinY;

        if(isWebShaped(rAxis) ||
           minExtentY < rAxis.polarAxisParams.yCenter - rAxis.polarAxisParams.radius)
        {
            if(angleRatioMinY < 0.25)
            {
                thetaMinY = angleOriginBaseMinY;
                dyMin = Math.sin(thetaMinY)*rAxis.polarAxisParams.radius;
            }
            else if(angleRatioMinY <= 0.5 && angleRatioMinY > 0.25)
            {
                thetaMinY = 3.141592653589793 -
                            angleOriginBaseMinY;
                dyMin = Math.sin(thetaMinY)*rAxis.polarAxisParams.radius;
            }
            else
            {
                thetaMinY = 1.5707963267948966;
                dyMin = rAxis.polarAxisParams.radius;
            }
        }
        else
        {
            thetaMinY = 1.5707963267948966;
            dyMin = rAxis.polarAxisParams.radius;
        }

        denominator = dyMin + dyMax;

        if(dyMax > dyMin)
        {
            double dyFraction = dyMax/denominator;
            double sineAngle = Math.sin(thetaMaxY);
            dRadius = dHeight*dyFraction;

            if(sineAngle != 0.0)
            {
                dRadius /= sineAngle;
            }
        }
        else if(dyMin > dyMax)
        {
            double dyFraction = dyMin/denominator;
            double sineAngle = Math.sin(thetaMinY);
            dRadius = dHeight*dyFraction;

            if(sineAngle != 0.0)
            {
                dRadius /= sineAngle;
            }
        }
        else
        {
            // Where the sine of the max angle is 0, the radius shrinks by the label height
            // instead.
            if((thetaMaxY == 0) || (thetaMaxY == 3.141592653589793))
            {
                // pure vertical decrease
                dRadius = annoBoundsTheta.valueLabelMaxBoundsY.label.height.value;
            }
            else
            {
                dRadius = dHeight*0.5/Math.sin(thetaMaxY);
            }
        }

        double newRadiusY = rAxis.polarAxisParams.radius - dRadius;
        // The tighter of the two directions wins.
        double newRadius = Math.min(newRadiusX, newRadiusY);

        // at most 95% of the radius
        if(!isWebShaped(rAxis))
        {
            // For a circular grid the radius shrinks by at least 5 percent, so 200 becomes at most
            // 190.
            newRadius = Math.min(newRadius, rAxis.polarAxisParams.radius*0.95);
        }

        // must be at least 1 pixel large for Java to not choke
        // during drawing
        newRadius = Math.max(newRadius, MIN_RADIUS);

        // Must compensate for the offset that is used
        // to draw the labels at some radius so they
        // appear outside of the plot.
        Point pntMinX;
        Point pntMinY;
        Point pntMaxX;
        Point pntMaxY;

        // Angles on a reversed radar axis are negated before they are turned into pixels.
        if(fRadar)
        {
            boolean fReversed = thetaAxis.isReversed();
            double radarAngleMinX = (fReversed) ? -angleMinX : angleMinX;
            double radarAngleMinY = (fReversed) ? -angleMinY : angleMinY;
            double radarAngleMaxX = (fReversed) ? -angleMaxX : angleMaxX;
            double radarAngleMaxY = (fReversed) ? -angleMaxY : angleMaxY;
            // The label anchor points are taken at the new radius plus the label offset.
            pntMinX = rAxis.toPixelPolar(
                radarAngleMinX, ((int)newRadius) + thetaAxis.getThetaAxisLabelOffset(), false);
            pntMinY = rAxis.toPixelPolar(
                radarAngleMinY, ((int)newRadius) + thetaAxis.getThetaAxisLabelOffset(), false);
            pntMaxX = rAxis.toPixelPolar(
                radarAngleMaxX, ((int)newRadius) + thetaAxis.getThetaAxisLabelOffset(), false);
            pntMaxY = rAxis.toPixelPolar(
                radarAngleMaxY, ((int)newRadius) + thetaAxis.getThetaAxisLabelOffset(), false);
        }
        else
        {
            pntMinX = rAxis.toPixelPolar(
                angleMinX, ((int)newRadius) + thetaAxis.getThetaAxisLabelOffset(), false);
            pntMinY = rAxis.toPixelPolar(
                angleMinY, ((int)newRadius) + thetaAxis.getThetaAxisLabelOffset(), false);
            pntMaxX = rAxis.toPixelPolar(
                angleMaxX, ((int)newRadius) + thetaAxis.getThetaAxisLabelOffset(), false);
            pntMaxY = rAxis.toPixelPolar(
                angleMaxY, ((int)newRadius) + thetaAxis.getThetaAxisLabelOffset(), false);
        }

        // Now determine the dimensions of the new chart
        // computing the chart area from these extents
        //
        // max part
        double newMaxExtentX = Double.MIN_VALUE;
        double newMinExtentX = Double.MAX_VALUE;
        double newMaxExtentY = Double.MIN_VALUE;
        double newMinExtentY = Double.MAX_VALUE;

        if(isWebShaped(rAxis) ||
           maxExtentX > rAxis.polarAxisParams.xCenter + rAxis.polarAxisParams.radius)
        {
            if((angleRatioMaxX < 0.25) || (angleRatioMaxX > 0.75))
            {
                // Labels near the left or right of the circle add their full width. Labels near
                // the top or bottom add half, since they are centred over their anchor.
                newMaxExtentX = pntMaxX.x +
                                annoBoundsTheta.valueLabelMaxBoundsX.label.width.value;
            }
            else
            {
                newMaxExtentX = pntMaxX.x +
                                annoBoundsTheta.valueLabelMaxBoundsX.label.width.value/2;
            }
        }

        double newMaxExtentXRadius;

        // For a web grid the circle bounds are replaced by 0 and Double.MAX_VALUE. Only the labels
        // then decide the extents, and the centring tests below compare against these values.
        if(isWebShaped(rAxis))
        {
            newMaxExtentXRadius = 0;
        }
        else
        {
            newMaxExtentXRadius = rAxis.polarAxisParams.xCenter + newRadius;
            newMaxExtentX = Math.max(newMaxExtentX, newMaxExtentXRadius);
        }

        // min part
        if(isWebShaped(rAxis) ||
           minExtentX < rAxis.polarAxisParams.xCenter - rAxis.polarAxisParams.radius)
        {
            if(angleRatioMinX > 0.25 && angleRatioMinX < 0.75)
            {
                newMinExtentX = pntMinX.x -
                                annoBoundsTheta.valueLabelMinBoundsX.label.width.value;
            }
            else
            {
                // will have to recenter from this side
                newMinExtentX = pntMinX.x -
                                annoBoundsTheta.valueLabelMinBoundsX.label.width.value/2;
            }
        }

        double newMinExtentXRadius;

        if(isWebShaped(rAxis))
        {
            newMinExtentXRadius = Double.MAX_VALUE;
        }
        else
        {
            newMinExtentXRadius = rAxis.polarAxisParams.xCenter - newRadius;
            newMinExtentX = Math.min(newMinExtentX, newMinExtentXRadius);
        }

        double newWidth = newMaxExtentX - newMinExtentX;
        // This is half the leftover width: a new width of 560 in an area 600 wide leaves 20 on
        // each side.
        double deltaWidth = (chartAreaRect.width - newWidth)/2.0;

        // max part
        if((angleRatioMaxY == 0.0) || (angleRatioMaxY == 0.5))
        {
            newMaxExtentY = pntMaxY.y +
                            annoBoundsTheta.valueLabelMaxBoundsY.label.height.value/2;
        }
        else
        {
            if(isWebShaped(rAxis) || maxExtentY > rAxis.polarAxisParams.yCenter +
               rAxis.polarAxisParams.radius)
            {
                newMaxExtentY = pntMaxY.y +
                                annoBoundsTheta.valueLabelMaxBoundsY.label.height.value;
            }
        }

        double newMaxExtentYRadius;

        if(isWebShaped(rAxis))
        {
            newMaxExtentYRadius = 0;
        }
        else
        {
            newMaxExtentYRadius = rAxis.polarAxisParams.yCenter + newRadius;
            newMaxExtentY = Math.max(newMaxExtentY, newMaxExtentYRadius);
        }

        // min part
        if((angleRatioMinY == 0.0) || (angleRatioMinY == 0.5))
        {
            newMinExtentY = pntMinY.y -
                            annoBoundsTheta.valueLabelMinBoundsY.label.height.value/2;
        }
        else
        {
            if(isWebShaped(rAxis) ||
               minExtentY < rAxis.polarAxisParams.yCenter - rAxis.polarAxisParams.radius)
            {
                newMinExtentY = pntMinY.y -
                                annoBoundsTheta.valueLabelMinBoundsY.label.height.value;
            }
        }

        double newMinExtentYRadius;

        if(isWebShaped(rAxis))
        {
            newMinExtentYRadius = Double.MAX_VALUE;
        }
        else
        {
            newMinExtentYRadius = rAxis.polarAxisParams.yCenter - newRadius;
            newMinExtentY = Math.min(newMinExtentY, newMinExtentYRadius);
        }

        double newHeight = newMaxExtentY - newMinExtentY;
        double deltaHeight = (chartAreaRect.height - newHeight)/2.0;

        // center x
        double newCenterX;

        // The centre moves away from whichever side's labels reach past the circle. When neither
        // side does, the centre goes to the middle of the chart area.
        if(newMinExtentX < newMinExtentXRadius)
        {
            // move to right
            double dxNew = rAxis.polarAxisParams.xCenter - pntMinX.x;

            if(angleRatioMinX == 0.25 || angleRatioMinX == 0.75)
            {
                // center over label
                newCenterX =
                    annoBoundsTheta.valueLabelMinBoundsX.label.width.value/2 + deltaWidth;
            }
            else
            {
                newCenterX = annoBoundsTheta.valueLabelMinBoundsX.label.width.value +
                             dxNew + deltaWidth;
            }
        }
        else
            if(newMaxExtentX > newMaxExtentXRadius)
            {
                // move to left
                double dxNew = pntMaxX.x - rAxis.polarAxisParams.xCenter;

                if(angleRatioMaxX == 0.25 || angleRatioMaxX == 0.75)
                {
                    // center over label
                    newCenterX =
                        annoBoundsTheta.valueLabelMaxBoundsX.label.width.value/2 +
                        deltaWidth;
                }
                else
                {
                    newCenterX =
                        chartAreaRect.width -
                        (annoBoundsTheta.valueLabelMaxBoundsX.label.width.value +
                         dxNew + deltaWidth);
                }
            }
            else
            {
                newCenterX = chartAreaRect.width/2.0;
            }

        // center y
        double newCenterY;

        if(newMinExtentY < newMinExtentYRadius)
        {
            // move down
            double dyNew = rAxis.polarAxisParams.yCenter - pntMinY.y;

            if((angleRatioMinY == 0.0) || (angleRatioMinY == 0.5))
            {
                // center over label
                newCenterY = annoBoundsTheta.valueLabelMinBoundsY.label.height.value/2
                             + deltaHeight;
            }
            else
            {
                newCenterY = annoBoundsTheta.valueLabelMinBoundsY.label.height.value +
                             dyNew + deltaHeight;
            }
        }
        else
            if(newMaxExtentY > newMaxExtentYRadius)
            {
                // move up
                double dyNew = pntMaxY.y - rAxis.polarAxisParams.yCenter;

                if((angleRatioMaxY == 0.0) || (angleRatioMaxY == 0.5))
                {
                    // center over label
                    newCenterY =
                        annoBoundsTheta.valueLabelMaxBoundsY.label.height.value/2 +
                        deltaHeight;
                }
                else
                {
                    newCenterY =
                        chartAreaRect.height -
                        (annoBoundsTheta.valueLabelMaxBoundsY.label.height.value +
                         dyNew + deltaHeight);
                }
            }
            else
            {
                newCenterY = chartAreaRect.height/2.0;
            }

        // Values are truncated to whole pixels, so changes under one pixel are dropped.
        chartDeltas.dx = (int)(newCenterX - rAxis.polarAxisParams.xCenter);
        chartDeltas.dy = (int)(newCenterY - rAxis.polarAxisParams.yCenter);
        chartDeltas.dWidth = (int)(newRadius - rAxis.polarAxisParams.radius);
        chartDeltas.dHeight = chartDeltas.dWidth;
    }

    /*
      returns true if the axis is a radar axis with a web shaped
      (non circular) grid; false otherwise
    */
    protected boolean isWebShaped(JCAxis ax)
    {
        // Radar axes without a circular grid are web shaped; non-radar axes never are.
        return ax.isRadar() && !ax.polarAxisParams.isCircularGrid();
    }

    /*
     * returns the biggest symbol size of the visible series
     * and of the envelopes of the data views.
     */
    protected int getBiggestSymbolSize()
    {
        // Returns 0 without a parent. Symbol shape 0 counts as no symbol, and views of the listed
        // chart types never add to the size.
        int biggest = 0;
        JCChart chart = (JCChart)getParent();

        if(chart != null)
        {
            List<ChartDataView> cdvList = chart.getDataView();

            for (ChartDataView cdv : cdvList)
            {
                int chartType = cdv.getChartType();
                // Don't ever count these chart types.
                if(chartType == JCChart.AREA  ||
                   chartType == JCChart.STACKING_AREA ||
                   chartType == JCChart.AREA_RADAR  ||
                   chartType == JCChart.BAR  ||
                   chartType == JCChart.STACKING_BAR ||
                   chartType == JCChart.PIE ||
                   chartType == JCChart.HILO)
                {
                    continue;
                }

                List<ChartDataViewSeries> seriesList = cdv.getSeries();

                for (ChartDataViewSeries cdvs : seriesList)
                {
                    if(cdvs.isVisible())
                    {
                        JCChartStyle style = cdvs.getStyle();

                        if(style.getSymbolShape() != 0)
                        {
                            biggest = Math.max(biggest, style.getSymbolSize());
                        }
                    }
                }

                // Envelope symbols count only for chart types PLOT and SCATTER_PLOT, the same types
                // pickOneEnvelope searches.
                if(chartType == JCChart.PLOT || chartType == JCChart.SCATTER_PLOT)
                {
                    for (JCEnvelope e : cdv.getEnvelopes())
                    {
                        if(e != null)
                        {
                            JCChartStyle style = e.getChartStyle();

                            if(style != null && style.getSymbolShape() != 0)
                            {
                                biggest = Math.max(biggest, style.getSymbolSize());
                            }
                        }
                    }
                }
            }
        }

        return biggest;
    }

    /**
     * checks if jcchartarea dataviews changes have been applied to the draw objects
     * @return True if the drawable area needs to be redrawn
     */
    public boolean isDirty()
    {
        // Has the side effects of ensureDrawables: the chart kind flags are reset, and draw
        // objects are added or removed. Any changed data view or axis makes the area dirty.
        ensureDrawables();
        Enumeration e = drawables.keys();

        // Cycle through all Draw objects.
        // Each Draw object has a pointer to its actual DataView
        // model object, and we check the DataView objects to see
        // if they have changed.
        while(e.hasMoreElements())
        {
            Object key = e.nextElement();
            ChartDraw d = (ChartDraw)drawables.get(key);

            if(d.dataObject.isChanged())
            {
                return true;
            }
        }

        // changed axes also count
        for (JCAxis xAxis : xaxes)
        {
            if(xAxis.isChanged())
            {
                return true;
            }
        }

        for (JCAxis yAxis : yaxes)
        {
            if(yAxis.isChanged())
            {
                return true;
            }
        }

        return false;
    }

    //indicates that our setBounds is calling the superclass'
    //setBounds, so repaints are ignored meanwhile
    protected boolean inSuperReshape = false;

    /**
     * Identical bounds return without a recalc.
     */
    public void setBounds(int x, int y, int w, int h)
    {
        if(x == getLocation().x && y == getLocation().y &&
           w == getSize().width && h == getSize().height)
        {
            return;
        }

        // Repaints triggered inside the super call are ignored. The layout is then recomputed with
        // reason 2 set directly, without the legend update or repaint that setChanged would
        // request.
        inSuperReshape = true;
        super.setBounds(x, y, w, h);
        inSuperReshape = false;
        changed = true;
        changedFlag |= 2;
        recalc();
    }

    /**
     * No repaint is queued while the area has no size, or while setBounds is calling the
     * superclass.
     */
    public void repaint()
    {
        // don't respond to repaint() if we don't yet have a size
        if(getSize().width > 0 && getSize().height > 0)
        {
            if(inSuperReshape)
            {
                return;
            }
            super.repaint();
        } else
        {
            return;
        }
    }

    /**
     * returns the amount of horizontal 3D effect on the graph.
     * equals horizontal view translation of the z axis plane
     * grids
     * @return the amount of horizontal 3D applied to the graph
     */
    public int getDeltaX()
    {
        return deltaX;
    }

    /**
     * Sets the amount of horizontal 3D applied.
     * @param dx the new 3d horizontal translation.
     */
    public void setDeltaX(int dx)
    {
        // Not clamped and not followed by a recalc. The next recalc recomputes deltaX in calc3D
        // and overwrites this value.
        deltaX = dx;
    }

    /**
     * returns the amount of vertical 3D effect on the graph.
     * equals vertical view translation of the z axis plane
     * grids
     * @return the amount of vertical 3D applied to the graph
     */
    public int getDeltaY()
    {
        return deltaY;
    }

    /**
     * Sets the amount of vertical 3D applied.
     * @param dy The new 3d vertical translation.
     */
    public void setDeltaY(int dy)
    {
        // As with setDeltaX, the next recalc overwrites this value.
        deltaY = dy;
    }

    /**
    Whether the graph will actually be drawn 3D. This is set by calc3D
    after taking into account the chart types in the vectors.
    @return if the chart will be 3D
     */
    public boolean getDraw3D()
    {
        return draw3D;
    }

    /**
    whether there is a bar chart.
    @return if any charts are bar
     */
    public boolean getHasBar()
    {
        return hasBar;
    }

    /**
    Retrieves the plot area rectangle.
    @return the plot rectangle
    @see #getChartAreaRect
     */
    public Rectangle getPlotRect()
    {
        // This is the same object the chart uses. layoutChartArea assigns a new rectangle, so a
        // reference kept across a layout goes stale.
        return plotRect;
    }

    /**
    Retrieves the chart area rectangle which encompasses the entire area
    not allocated for the legend.
    @return the chartAreaRect, the area that this component was allocated.
    @see #getPlotRect
     */
    public Rectangle getChartAreaRect()
    {
        return chartAreaRect;
    }

    /**
    Gets the action handler object.
    @see #getInAction
    @see #setInAction
     */
    public ActionHandler getActionHandler()
    {
        return handler;
    }

    /**
    Gets whether an action is currently going on (e.g. panning, zooming).
    @see #getActionHandler
    @see #setInAction
     */
    public boolean getInAction()
    {
        return inAction;
    }

    /**
    Sets whether an action is currently going on (e.g. panning, zooming).
    @see #getInAction
     */
    public void setInAction(boolean ia)
    {
        inAction = ia;
    }

    /*
     * Find the axis with the specified name
     * @param axisName the name of the axis to return
     * @return the axis or null if not found
     */
    public JCAxis findAxisByName(String axisName)
    {
        // The x axes are searched first, so when an x axis and a y axis share a name, the x axis
        // is returned.
        JCAxis ax = findAxisByName(axisName, true);

        if(ax == null)
        {
            ax = findAxisByName(axisName, false);
        }

        return ax;
    }

    protected JCAxis findAxisByName(String axisName, boolean x) {
        List<JCAxis> axes = x ? xaxes : yaxes;
        if(axes == null)
        {
            return null;
        }

        ListIterator<JCAxis> iterator = axes.listIterator();

        while(iterator.hasNext())
        {
            JCAxis axis = iterator.next();

            if(axis != null)
            {
                // axisName must be non-null, since equals is called on it.
                if(axisName.equals(axis.getName()))
                {
                    return axis;
                }
            }
        }

        return null;
    }

    /*
      Lays out the annotations
    */
    protected void layoutAnnotations(List<JCAxis> axes)
    {
        if(axes == null)
        {
            return;
        }

        for (JCAxis ax : axes)
        {
            if(ax != null)
            {
                ax.layoutAnnotations();
            }
        }
    }


    private void addDrawable(ChartDataView dataObject)
    {
        if(dataObject == null)
        {
            return;
        }

        // A draw object whose chart type no longer matches its view is replaced.
        if(hasMatchingDrawable(dataObject))
        {
            // Remove the old Draw Object
            removeDrawable(dataObject);
        }

        ChartDraw dr = ChartDraw.makeDrawObject(dataObject);
        drawables.put(dataObject, dr);
    }

    protected void removeDrawable(ChartDataView dataObject)
    {
        if(drawables != null)
        {
            drawables.remove(dataObject);
        }
    }

    /**
     * Drops all draw objects; ensureDrawables rebuilds them for the visible views.
     */
    protected void clearDrawables()
    {
        drawables = new Hashtable();
    }

    protected boolean hasMatchingDrawable(ChartDataView dataObject)
    {
        if(drawables != null && drawables.containsKey(dataObject))
        {
            ChartDraw d = (ChartDraw)drawables.get(dataObject);

            // the chart types may be different, for example if
            // you change chart, from bar to line.
            if(d.chartType == d.dataObject.getChartType())
            {
                // A stored draw object whose chart type differs from its view's current type
                // counts as absent.
                return true;
            }
        }

        return false;
    }

    /**
    * This method returns the drawable object that correspond to the provided
    * chart data object.
    * @param dataObject the chart data object that is used to find the Draw
    * object
    * @return ChartDraw the drawable object corresponding to the chartdataview
    */
    public ChartDraw getDrawable(ChartDataView dataObject)
    {
        // Returns null for a view without a current draw object, so callers that draw run
        // ensureDrawables first.
        ChartDraw ret = null;

        if(drawables != null && drawables.containsKey(dataObject))
        {
            ChartDraw d = (ChartDraw)drawables.get(dataObject);

            // the chart types may be different, for example if
            // you change chart, from bar to line.
            if(d.chartType == d.dataObject.getChartType())
            {
                ret = d;
            }
        }

        return ret;
    }

    /*
      Calculates the anchors and the direction of the
      ticks on the axis.
    */
    protected void calcAnchors(List<JCAxis> axes)
    {
        if(axes == null)
        {
            return;
        }

        for (JCAxis ax : axes )
        {
            if(ax != null)
            {
                ax.calcAnchors();
            }
        }
    }

    /* Extracts minimum and maximum information from the data in each
       visible data view object given to the graph.
    */
    protected void calcLimits()
    {
        // clear the saved limits
        clearLimits();
        // Limits of every view, visible or not, are cleared first, so a hidden view keeps no stale
        // limits. Only visible views get new ones.
        JCChart chart = (JCChart)getParent();

        if(chart == null)
        {
            return;
        }

        Iterator<ChartDataView> iterator = new DataViewIterator(
            chart,
            true /* ordered by z-order*/,
            false /* don't return 3D chartTypes */,
            false /* don't return stackable chartTypes */,
            false /* don't apply superimpose */
            );

        while(iterator.hasNext())
        {
            ChartDataView dv = iterator.next();

            // only calculate the limits of the dataviews that are visible
            if(dv.isVisible())
            {
                dv.calcLimits();
            }
        }
    }

    /*
      Clears the limits stored in the chart data views
    */
    protected void clearLimits()
    {
        JCChart chart = (JCChart)getParent();

        if(chart == null)
        {
            return;
        }

        List<ChartDataView> dvL = chart.getOriginalDataView();

        for (ChartDataView dv : dvL)
        {
            if(dv != null)
            {
                dv.clearLimits();
            }
        }
    }

    /**
     * Cancel action on the chart
     *
     * @see #reset
     */
    protected void cancel()
    {
        // Drops the action handler without calling its end method.
        handler = null;
        inAction = false;

        setChanged(true, 2);
    }

    /**
     * This method is called to reset the chart to its original state of pan/zoom
     */
    protected void reset()
    {
        JCChart chart = (JCChart)getParent();

        if(chart == null)
        {
            return;
        }

        // The axis events and cancel's setChanged are sent while the chart is batched. The
        // previous batch state is restored afterwards.
        boolean batched = chart.isBatched();
        chart.setBatched(true);

        if(horizActionAxis != null)
        {
            // With min and max back at their defaults, the axes no longer keep the panned or
            // zoomed range.
            horizActionAxis.min.isDefault = true;
            horizActionAxis.max.isDefault = true;
            horizActionAxis.setChanged(true, 2, false);
            chart.sendEvent(horizActionAxis);
        }

        if(vertActionAxis != null)
        {
            vertActionAxis.min.isDefault = true;
            vertActionAxis.max.isDefault = true;
            vertActionAxis.setChanged(true, 2, false);
            chart.sendEvent(vertActionAxis);
        }

        cancel();
        chart.setBatched(batched);
    }

    /**
     * Renders an XORed rubber band rectangle between the given
     * point and the given starting point.
     *
     * @param p the current mouse point
     * @param start the starting point of the rubber band
     */
    public void drawRubberBand(Point p, Point start)
    {
        // start must be non-null.
        if(p == null)
        {
            return;
        }

        // only draw if the point has moved in both directions
        if(p.x == start.x || p.y == start.y)
        {
            return;
        }

        int ulx = start.x;
        int uly = start.y;

        int lrx = p.x; int lry = p.y;

        if(rbGC == null && getParent()==null) return;
        // During a paint, the band goes on a copy of that paint's graphics. Otherwise it goes on
        // getGraphics, which may be a copy of the graphics given to setGraphics. Either way it is
        // disposed at the end.
        Graphics gc = rbGC==null ? getGraphics() : rbGC.create();

        // Corners are swapped so width and height are positive whichever way the mouse moved.
        if(lrx - ulx < 0)
        {
            int tempx = lrx;
            lrx = ulx;
            ulx = tempx;
        }

        if(lry - uly < 0)
        {
            int tempy = lry;
            lry = uly;
            uly = tempy;
        }

        // draw the bounds of a the rectangle
        gc.setXORMode(Color.white);
        // In XOR mode, drawing the same rectangle twice restores the pixels, so calling again with
        // the same points erases the band. A second outline follows, one pixel down and to the
        // right, with a black XOR colour.
        gc.drawRect(ulx, uly, lrx - ulx, lry - uly);
        gc.setXORMode(Color.black);
        gc.drawRect(ulx + 1, uly + 1, lrx - ulx, lry - uly);
        gc.dispose();
    }

    /**
     * Renders an XORed line between the given
     * endpoints.
     *
     * @param start the starting point of the rubber band line
     * @param end the ending point of the rubber band line
     */
    public void drawRubberLine(Point start, Point end)
    {
        // don't bother going in if we aren't initialized
        if(start == null || end == null)
        {
            return;
        }

        if(getParent()==null) return;

        // Uses the same XOR scheme as drawRubberBand, but never uses rbGC.
        Graphics gc = getGraphics();
        gc.setXORMode(Color.white);
        gc.drawLine(start.x, start.y, end.x, end.y);
        gc.setXORMode(Color.black);
        gc.drawLine(start.x + 1, start.y + 1, end.x + 1, end.y + 1);
        gc.dispose();
    }

    protected JCDataIndex pick(Point p, ChartDataView data, int focus)
    {
        return pickInternal(data, focus, p, false /* don't pick series */);
    }

    protected JCDataIndex pickSeries(Point p, ChartDataView data, int focus)
    {
        return pickInternal(data, focus, p, true /* pick series */);
    }

    private JCDataIndex pickInternal(
        ChartDataView dv, int focus, Point p, boolean pickSeries)
    {
        JCDataIndex di = null;
        JCChart chart = (JCChart)getParent();

        if(chart == null)
        {
            return null;
        }

        if(dv != null)
        {
            ChartDraw drawable = getDrawable(dv);

            if(drawable != null)
            {
                // Focus -1 means the view's own pick focus is used, and focus 3 picks nothing.
                if(focus == -1)
                {
                    focus = dv.getPickFocus();
                }

                if(focus != 3)
                {
                    di = (pickSeries) ?
                         drawable.pickSeries(p, focus) :
                         drawable.pick(p, focus);
                }
            }

            if(di != null)
            {
                di.obj = this;
                di.dataView = dv;
            }

            return di;
        }

        // Without a given view, views are tried from last to first in three groups: front-drawn
        // non-3D views, then 3D views, then the remaining views.
        List<ChartDataView> dtList = chart.getOriginalDataView();

        // pick in the front-drawn non 3D charts first
        ListIterator<ChartDataView> listIterator = dtList.listIterator(dtList.size());

        while(listIterator.hasPrevious())
        {
            ChartDataView curDV = listIterator.previous();
            ChartDraw d = getDrawable(curDV);

            if(d == null || curDV.is3DChartType() || !d.drawFront)
            {
                continue;
            }

            // Each step replaces the result only with a strictly closer hit.
            di = pickOne(d, p, focus, di, pickSeries);
        }

        // then 3d charts
        listIterator = dtList.listIterator(dtList.size());

        while(listIterator.hasPrevious())
        {
            ChartDataView curDV = listIterator.previous();
            ChartDraw d = getDrawable(curDV);

            if(d == null || !curDV.is3DChartType())
            {
                continue;
            }

            di = pickOne(d, p, focus, di, pickSeries);
        }

        // then 2d-charts
        listIterator = dtList.listIterator(dtList.size());

        while(listIterator.hasPrevious())
        {
            ChartDataView curDV = listIterator.previous();
            ChartDraw d = getDrawable(curDV);

            if(d == null || d.drawFront || curDV.is3DChartType())
            {
                continue;
            }

            di = pickOne(d, p, focus, di, pickSeries);
        }

        return di;
    }

    /**
     * The x axis is tried before the y axis.
     */
    protected JCPickItem pickOneDataViewAxisLabels(ChartDataView dv, Point p)
    {
        JCPickItem pickItem = null;

        if(dv != null)
        {
            JCAxis axis = dv.getXAxis();

            if(axis != null && axis.isVisible())
            {
                pickItem = axis.pick(p);
            }

            if(pickItem == null)
            {
                axis = dv.getYAxis();

                if(axis != null && axis.isVisible())
                {
                    pickItem = axis.pick(p);
                }
            }
        }

        return pickItem;
    }


    /**
     * Returns the first visible axis that reports a hit, not the closest one.
     */
    protected JCPickItem pickAxisLabels(List<JCAxis> axes, Point p)
    {
        JCPickItem pickItem = null;

        if(axes != null)
        {
            for (JCAxis axis : axes)
            {
                if(axis.isVisible())
                {
                    pickItem = axis.pick(p);

                    if(pickItem != null)
                    {
                        break;
                    }
                }
            }
        }

        return pickItem;
    }

    protected JCPickItem pickAxisLabels(ChartDataView dv, Point p)
    {
        if(dv != null)
        {
            return pickOneDataViewAxisLabels(dv, p);
        }

        // pick in the x axes first
        JCPickItem pickItem = pickAxisLabels(getXAxes(), p);

        if(pickItem == null)
        {
            pickItem = pickAxisLabels(getYAxes(), p);
        }

        return pickItem;
    }

    private JCDataIndex pickOne(
        ChartDraw d, Point p, int focus, JCDataIndex di, boolean pickSeries)
    {
        if(focus == -1)
        {
            focus = d.dataObject.getPickFocus();
        }

        if(focus == 3)
        {
            return di;
        }

        JCDataIndex nd = (pickSeries) ?
                         d.pickSeries(p, focus) :
                         d.pick(p, focus);

        if(nd != null)
        {
            nd.obj = this;
            nd.dataView = d.dataObject;
        }

        // keep the closest pick
        if(di == null)
        {
            di = nd;
        } else if(nd != null)
        {
            // On equal distance the earlier hit stays, which is the one from the view tried first.
            if(di.distance > nd.distance)
            {
                di = nd;
            }
        }

        return di;
    }

    /**
     * Returns the first hit found going backwards from the last view, not the closest one.
     */
    protected JCPickItem pickThreshold(ChartDataView dv, Point p)
    {
        JCChart chart = (JCChart)getParent();

        if(chart == null || p == null)
        {
            return null;
        }

        if(dv != null)
        {
            return pickOneThreshold(dv, p);
        }

        List<ChartDataView> dtList = chart.getOriginalDataView();

        // pick in top threshold items first
        ListIterator<ChartDataView> listIterator = dtList.listIterator(dtList.size());

        while(listIterator.hasPrevious())
        {
            ChartDataView curDV = listIterator.previous();
            JCPickItem pickItem = pickOneThreshold(curDV, p);

            if(pickItem != null)
            {
                return pickItem;
            }
        }

        return null;
    }


    /**
     * Across views the closest marker wins. On a tie, the view tried first wins, which is the last
     * in the list.
     */
    protected JCPickItem pickMarker(
        ChartDataView dv, Point p, boolean drawnBeforeData)
    {
        JCChart chart = (JCChart)getParent();

        if(chart == null || p == null)
        {
            return null;
        }

        if(dv != null)
        {
            return pickOneMarker(dv, p, drawnBeforeData);
        }

        JCPickItem pickItem = null;
        int distance = Integer.MAX_VALUE;

        List<ChartDataView> dtList = chart.getOriginalDataView();

        // pick in top marker items first
        ListIterator<ChartDataView> listIterator = dtList.listIterator(dtList.size());

        while(listIterator.hasPrevious())
        {
            ChartDataView curDV = listIterator.previous();
            JCPickItem tmp = pickOneMarker(curDV, p, drawnBeforeData);

            if(tmp == null)
            {
                continue;
            }

            if(tmp.getDistance() < distance)
            {
                distance = tmp.getDistance();
                pickItem = tmp;
            }
        }

        return pickItem;
    }

    protected JCPickItem pickEnvelope(ChartDataView dv, Point p)
    {
        JCChart chart = (JCChart)getParent();

        if(chart == null || p == null)
        {
            return null;
        }

        if(dv != null)
        {
            return pickOneEnvelope(dv, p);
        } else
        {
            List<ChartDataView> dtList = chart.getOriginalDataView();

            // pick in top envelope items first
            ListIterator<ChartDataView> listIterator = dtList.listIterator(dtList.size());

            while(listIterator.hasPrevious())
            {
                ChartDataView curDV = listIterator.previous();
                JCPickItem pickItem = pickOneEnvelope(curDV, p);

                if(pickItem != null)
                {
                    return pickItem;
                }
            }
        }

        return null;
    }

    /**
     * Thresholds are tried from last to first, and the first hit is returned.
     */
    protected JCPickItem pickOneThreshold(ChartDataView dv, Point p)
    {
        if(dv != null)
        {
            List<JCThreshold> thresholds = dv.getThresholds();

            // pick in top threshold items first
            ListIterator<JCThreshold> listIterator = thresholds.listIterator(thresholds.size());

            while(listIterator.hasPrevious())
            {
                JCThreshold threshold = listIterator.previous();

                if(threshold != null)
                {
                    JCPickItem pickItem = threshold.pick(p);

                    if(pickItem != null)
                    {
                        return pickItem;
                    }
                }
            }
        }

        return null;
    }

    protected JCPickItem pickOneMarker(
        ChartDataView dv, Point p, boolean drawnBeforeData)
    {
        JCPickItem pickItem = null;

        if(dv != null)
        {
            int distance = Integer.MAX_VALUE;

            List<JCMarker> markers = dv.getMarkers();

            // pick in top marker items first
            ListIterator<JCMarker> listIterator = markers.listIterator(markers.size());

            while(listIterator.hasPrevious())
            {
                JCMarker marker = listIterator.previous();

                // Only markers drawn on the requested side of the data are considered.
                if(marker == null || marker.drawnBeforeData != drawnBeforeData)
                {
                    continue;
                }

                JCPickItem tmp = marker.pick(p);

                if(tmp != null && tmp.getDistance() < distance)
                {
                    distance = tmp.getDistance();
                    pickItem = tmp;
                }
            }
        }

        return pickItem;
    }

    protected JCPickItem pickOneEnvelope(ChartDataView dv, Point p)
    {
        if(dv != null)
        {
            int chartType = dv.getChartType();

            // Only views of chart type PLOT or SCATTER_PLOT are searched for envelopes.
            if(chartType == JCChart.PLOT || chartType == JCChart.SCATTER_PLOT)
            {
                List<JCEnvelope> envelopes = dv.getEnvelopes();

                // pick in top envelope items first
                ListIterator<JCEnvelope> listIterator = envelopes.listIterator(envelopes.size());

                while(listIterator.hasPrevious())
                {
                    JCEnvelope envelope = listIterator.previous();

                    if(envelope != null)
                    {
                        JCPickItem pickItem = envelope.pick(p);

                        if(pickItem != null)
                        {
                            return pickItem;
                        }
                    }
                }
            }
        }

        return null;
    }

    boolean isXAxis(JCAxis ax)
    {
        return xaxes.contains(ax);
    }

    private void getHorizVertAxes(List<JCAxis> h, List<JCAxis> v)
    {
        for (JCAxis ax : xaxes)
        {
            // an x axis can be vertical
            if(ax.i_vertical)
            {
                // Grouping follows i_vertical, so a y axis lying horizontally goes to the
                // horizontal list.
                v.add(ax);
            } else
            {
                h.add(ax);
            }
        }

        for (JCAxis ax : yaxes)
        {
            if(ax.i_vertical)
            {
                v.add(ax);
            } else
            {
                h.add(ax);
            }
        }
    }

    /**
    Returns the angle for the given x value on a polar or radar chart,
    in the given units, including the origin base of the x axis.
    If the AngleUnit of the graph is different from the one
    which is wanted, the angle is transformed.
    */
    protected double getAngleFromXValue(
        ChartDataView dataView, double xValue, boolean isRadar, int units)
    {
        // A null view returns xValue unchanged, with no unit conversion and no origin base.
        if(dataView == null)
        {
            return xValue;
        }

        JCAxis xAxis = dataView.getXAxis();
        double xValueAngle;

        // Radar x values are spoke positions turned into angles. Polar x values are angles
        // converted from the chart's angle unit, negated for a reversed axis.
        if(isRadar)
        {
            int nSpokes = ChartDataView.getNumRadarSpokes(dataView);
            xValueAngle = JCChartUtil.getRadarAngle(
                units, nSpokes, xValue, xAxis.isReversed());
        }
        else
        {
            int xReversed = (xAxis.isReversed()) ? -1 : 1;
            xValueAngle = JCChartUtil.convertAngle(
                getAngleUnit(), units, xReversed*xValue);
        }

        // origin base in whatever units were passed in
        xValueAngle += xAxis.getOriginBase(units);

        return xValueAngle;
    }

    /**
    Draws a circle with the specificied line style (colour, dash, width).
    The circle is centered on the centerx and centery of the plot area.
    The radius must be a non-negative value not larger than the radius of
    the plot area.
    @param gc the graphics context
    @param ls the line style
    @param radius the radius of the circle in pixels
    */
    protected void drawCircularBoundingLine(
        Graphics gc, JCLineStyle ls, double radius)
    {
        JCChart chart = (JCChart)getParent();

        if(chart == null || gc == null || ls == null)
        {
            return;
        }

        ChartDataView cdv = getFirstVisibleDataView();

        if(cdv == null)
        {
            return;
        }

        JCAxis xAxis = cdv.getXAxis();

        if(xAxis == null)
        {
            return;
        }

        PolarAxisParams polarAxisParams = xAxis.polarAxisParams;
        // The largest allowed radius is the plot radius rounded, so a plot radius of 150.4 allows
        // up to 150.
        double maxRadius = Math.round(polarAxisParams.radius);
        if(radius < 0.0 || radius > maxRadius)
        {
            throw new IllegalArgumentException(
                "Bounding line radius must be between 0 and the plot area radius=" + maxRadius);
        }

        // The centre is rounded but the radius is truncated, so 99.9 draws a circle of radius 99.
        ls.drawCircle(
            gc, (int)Math.round(polarAxisParams.xCenter), (int)Math.round(
                polarAxisParams.yCenter),
            (int)radius);
    }

    /**
    Draws a polygon with the specificied line style (colour, dash, width).
    The vertices of the polygon lie on the spokes of a radar chart.
    The web radius must be a non-negative value not larger than the radius of
    the plot area.
    @param gc the graphics context
    @param ls the line style
    @param radius the radius of the circle in pixels
    */
    protected void drawWebBoundingLine(
        Graphics gc, JCLineStyle ls, double radius)
    {
        JCChart chart = (JCChart)getParent();

        if(chart == null || gc == null || ls == null)
        {
            return;
        }

        ChartDataView cdv = getFirstVisibleDataView();

        if(cdv == null)
        {
            return;
        }

        JCAxis xAxis = cdv.getXAxis();

        if(xAxis == null)
        {
            return;
        }

        // Math.rint rounds a half to the even neighbour. A plot radius of 100.5 therefore allows
        // up to 100 here, while drawCircularBoundingLine's Math.round allows 101.
        double maxRadius = Math.rint(xAxis.polarAxisParams.radius);
        if(radius < 0.0 || radius > maxRadius)
        {
            throw new IllegalArgumentException(
                "Bounding line radius must be between 0 and the plot area radius=" + maxRadius);
        }

        xAxis.drawWebLine(gc, ls, radius, ChartDataView.getNumRadarSpokes(cdv));
    }

    /**
    Fills a polygon with the specificied fill style.
    The vertices of the polygon lie on the spokes of a radar chart.
    The web radius must be a non-negative value not larger than the radius of
    the plot area.
    @param gc the graphics context
    @param fs the fill style
    @param radius the radius of the circular region which forms the polygon
    in pixels.
    */
    protected void fillWebRegion(Graphics gc, JCFillStyle fs, double radius)
    {
        JCChart chart = (JCChart)getParent();

        if(chart == null || gc == null || fs == null)
        {
            return;
        }

        ChartDataView cdv = getFirstVisibleDataView();

        if(cdv == null)
        {
            return;
        }

        JCAxis xAxis = cdv.getXAxis();

        if(xAxis == null)
        {
            return;
        }

        double maxRadius = Math.rint(xAxis.polarAxisParams.radius);

        if(radius < 0.0 || radius > maxRadius)
        {
            throw new IllegalArgumentException(
                "Web region radius must be between 0 and the plot area radius=" + maxRadius);
        }

        // The angle for spoke 1 is the step between spokes, and vertex i sits at i times that
        // step, so 5 spokes give 5 vertices.
        int nSpokes = ChartDataView.getNumRadarSpokes(cdv);
        double radarAngle = JCChartUtil.getRadarAngle(
            2, nSpokes, 1, false);
        Polygon poly = new Polygon();

        for(int i = 0; i < nSpokes; i++)
        {
            Point pt = xAxis.toPixelPolar(radarAngle*i, radius, false);
            poly.addPoint(pt.x, pt.y);
        }

        fs.fillPolygon(gc, poly);
    }

    private void drawThresholds(
        Graphics gc, JCChart chart, boolean isRectangular, boolean isRadar,
        boolean isWebbed, boolean drawJustBeforeData)
    {
        Iterator<ChartDataView> iterator = new DataViewIterator(
            chart,
            true /* ordered by z-order*/,
            false /* don't return 3D chartTypes */,
            false /* don't return stackable chartTypes */,
            false /* don't apply superimpose */
            );

        while(iterator.hasNext())
        {
            ChartDataView dv = iterator.next();
            dv.drawThresholds(
                gc, isRectangular, isRadar, isWebbed, backplane,
                drawJustBeforeData);
        }
    }

    private void drawEnvelopes(Graphics gc, JCChart chart)
    {
        // draw all envelopes
        Iterator<ChartDataView> iterator = new DataViewIterator(
            chart,
            true /* ordered by z-order*/,
            false /* don't return 3D chartTypes */,
            false /* don't return stackable chartTypes */,
            false /* don't apply superimpose */
            );

        while(iterator.hasNext())
        {
            ChartDataView dv = iterator.next();
            dv.drawEnvelopes(gc, false);
        }
    }

    private void drawMarkers(
        Graphics gc, JCChart chart, boolean isRectangular, boolean isRadar,
        boolean beforeData)
    {
        // The web test runs only for radar drawing.
        boolean isWebbed = isRadar && isWebbedRadarChart();

        Iterator<ChartDataView> iterator = new DataViewIterator(
            chart,
            true /* ordered by z-order*/,
            false /* don't return 3D chartTypes */,
            false /* don't return stackable chartTypes */,
            false /* don't apply superimpose */
            );

        while(iterator.hasNext())
        {
            ChartDataView dv = iterator.next();
            dv.drawMarkers(gc, isRectangular, isRadar, isWebbed, beforeData);
        }
    }

    private boolean isWebbedRadarChart()
    {
        boolean isWebbed = false;
        ChartDataView cdv = getFirstVisibleDataView();
        JCAxis ax = (cdv == null) ? null : cdv.getXAxis();

        if(ax != null)
        {
            isWebbed = isWebShaped(ax);
        }

        return isWebbed;
    }

    /**
     * For a first visible view of type PIE nothing is drawn, and backplane keeps its previous
     * value.
     */
    private void drawBackplane(Graphics gc)
    {
        JCChart chart = (JCChart)getParent();

        if(chart == null)
            return;

        ChartDataView cdv = getFirstVisibleDataView();

        // pie charts have no backplane
        if(cdv != null && cdv.getChartType() == JCChart.PIE)
        {
            return;
        }

        JCFillStyle fs = null;

        // The plot background is filled only when this area and the plot area are both opaque and
        // the plot area's opacity is at its default.
        if(isOpaque() && plotArea.getOpaqueIsDefault() && plotArea.isOpaque())
        {
            fs = new JCFillStyle(plotArea.getBackground(), 1);
        }

        int x = plotRect.x;
        int y = plotRect.y;
        int width = plotRect.width;
        int height = plotRect.height;

        // -1 stands for no visible view, which falls through to the rectangular cases.
        int chartType = (cdv == null) ? -1 : cdv.getChartType();
        boolean isPolar = (chartType == JCChart.POLAR);
        boolean isRadar = ((chartType == JCChart.RADAR) ||
                           (chartType == JCChart.AREA_RADAR));
        JCAxis ax = (cdv==null)?null:cdv.getXAxis();
        boolean fCircularGridLines = false;

        if((isPolar || isRadar) && ax != null)
        {
            fCircularGridLines = ax.polarAxisParams.isCircularGrid();
        }

        if(isPolar || (isRadar && fCircularGridLines))
        {
            if(ax != null)
            {
                PolarAxisParams polarAxisParams = ax.polarAxisParams;

                if(fs != null)
                {
                    int xCenter = (int)Math.round(polarAxisParams.xCenter);
                    int yCenter = (int)Math.round(polarAxisParams.yCenter);
                    int radius = (int)Math.round(polarAxisParams.radius);
                    fs.fillCircle(gc, xCenter, yCenter, radius);
                }

                // Polar and circular radar thresholds are drawn on the filled circle, and the
                // bounding circle goes over them.
                drawThresholds(gc, chart, false, isRadar, false, false);

                // draw bounding circle
                if(axisBoundingBox && (isRadar || (isPolar && !ax.isVisible())))
                {
                    // A bounding circle is drawn for radar charts, and for polar charts only when
                    // the x axis is hidden.
                    Color color = plotArea.getForeground();
                    JCLineStyle ls = new JCLineStyle(1, color, 1);
                    drawCircularBoundingLine(
                         gc, ls, Math.round(polarAxisParams.radius));
                }
            }
        }
        else if(isRadar && !fCircularGridLines)
        {
            if(ax != null)
            {
                PolarAxisParams polarAxisParams = ax.polarAxisParams;

                if(fs != null)
                {
                    fillWebRegion(gc, fs, Math.rint(polarAxisParams.radius));
                }

                drawThresholds(gc, chart, false, isRadar, true, false);

                // draw bounding line of the web
                if(axisBoundingBox)
                {
                    Color color = plotArea.getForeground();
                    JCLineStyle ls = new JCLineStyle(1, color, 1);
                    gc.setColor(color);
                    drawWebBoundingLine(
                        gc, ls, Math.rint(polarAxisParams.radius));
                }
            }
        }
        else if((draw3D || axisBoundingBox) && !pieFirst)
        {
            // must account for the 3D depth
            if(draw3D && deltaX > 0)
            {
                // The 3D backplane is the plot rect moved by the positive deltas and shortened by
                // their size. A plot rect 400 by 300 with deltaX 20 and deltaY -15 gives x + 20,
                // the same y, and a size of 380 by 285.
                x = x + deltaX;
            }

            if(draw3D && deltaY > 0)
            {
                y = y + deltaY;
            }

            int dx = (draw3D) ? JCChartUtil.abs(deltaX) : 0;
            int dy = (draw3D) ? JCChartUtil.abs(deltaY) : 0;
            width = Math.max(0, width - dx);
            height = Math.max(0, height - dy);

            if(fs != null)
            {
                fs.fillRect(gc, x, y, width, height);
            }

            // Read later by the 3D bounding box and grid clip in paintComponent, and passed to
            // drawThresholds.
            backplane = new Rectangle(x, y, width, height);
            drawThresholds(gc, chart, true, isRadar, false, false);
            drawEnvelopes(gc, chart);

            if(axisBoundingBox)
            {
                gc.setColor(plotArea.getForeground());
                gc.drawRect(x, y, width, height);
            }
        }
        else
        {
            if(fs != null)
            {
                // One pixel wider and taller, so the fill also covers the plot rect's right and
                // bottom edge lines.
                fs.fillRect(gc, x, y, width + 1, height + 1);
            }

            backplane = new Rectangle(x, y, width, height);

            drawThresholds(gc, chart, true, isRadar, false, false);
            drawEnvelopes(gc, chart);
        }
    }

    /** Checks if the axis is used only by circular charts (pie, polar
    or radar charts).
    @param ax the axis
    @return  return true if circular only; otherwise, returns false.
    */
    private boolean isCircularChartAxisOnly(JCAxis ax)
    {
        // all dataViews associated to this axis must be circular
        // for it to be considered a circular chart axis
        boolean fCircularChartAxisOnly = true;
        // An axis counts as circular-only when at least one view uses it and every view that uses
        // it is of type PIE, POLAR, RADAR or AREA_RADAR. Without a parent it never does.
        Iterator<ChartDataView> dataViews = getDataViews();

        if(dataViews != null)
        {
            boolean fAssociatedWithDataView = false;

            while(dataViews.hasNext())
            {
                ChartDataView dv = dataViews.next();

                if(dv == null)
                {
                    continue;
                }

                if(dv.xaxis == ax || dv.yaxis == ax)
                {
                    int chartType = dv.getChartType();

                    if(chartType == JCChart.PIE ||
                       chartType == JCChart.POLAR ||
                       chartType == JCChart.RADAR ||
                       chartType == JCChart.AREA_RADAR)
                    {
                        fAssociatedWithDataView = true;
                    }
                    else
                    {
                        fCircularChartAxisOnly = false;
                        break;
                    }
                }
            }

            if(!fAssociatedWithDataView)
            {
                fCircularChartAxisOnly = false;
            }
        }

        return fCircularChartAxisOnly && dataViews != null;
    }

    /**
     * Draws the visible axes of the list that are not
     * used only by circular charts.
     * @param gc the graphics context
     * @param axes the axes to draw
     */
    private void drawAxes(Graphics gc, List<JCAxis> axes)
    {
        if(axes == null)
        {
            return;
        }

        boolean fPolar = isPolar();

        for (JCAxis ax : axes)
        {
            // axis is not polar but the chart is
            // this axis should not be drawn
            if(fPolar && !ax.isPolar())
            {
                continue;
            }

            // Axes used only by pie, polar or radar views are skipped here; the circular paint
            // paths draw them per view.
            if(!isCircularChartAxisOnly(ax))
            {
                if(ax.isVisible())
                {
                    ax.draw(gc);
                }
            }
        }
    }

    private void drawAxes(Graphics gc, ChartDataView cdv)
    {
        if(cdv == null || !cdv.isVisible())
        {
            return;
        }

        JCAxis ax = cdv.xaxis;

        if(ax != null && ax.isVisible())
        {
            ax.draw(gc);
        }

        ax = cdv.yaxis;

        if(ax != null && ax.isVisible())
        {
            ax.draw(gc);
        }
    }

    // draws the visible non-bar (back) axes
    private void drawBpAxes(Graphics gc, List<JCAxis> axes)
    {
        if(axes == null)
        {
            return;
        }

        for (JCAxis ax : axes)
        {
            if(ax.visible && !ax.isBar())
            {
                ax.draw(gc);
            }
        }
    }


    // draws the visible bar (front) axes
    private void drawFpAxes(Graphics gc, List<JCAxis> axes)
    {
        if(axes == null)
        {
            return;
        }

        for (JCAxis ax : axes)
        {
            if(ax.visible && ax.isBar())
            {
                ax.draw(gc);
            }
        }
    }

    /*
     * Draws all of the axes annotations and title
     */

    private void drawAxisAnnotationsAndTitle(
        Graphics gc, List<JCAxis> axes)
    {
        if(axes == null)
        {
            return;
        }

        boolean fPolar = isPolar();

        for (JCAxis ax : axes)
        {
            // axis is not polar but the chart is
            // this axis should not be drawn
            if(fPolar && !ax.isPolar())
            {
                continue;
            }

            if(!isCircularChartAxisOnly(ax))
            {
                if(ax.visible)
                {
                    ax.drawAnnotationsAndTitle(gc);
                }
            }
        }
    }


    /*
     * Draws the annotations and title of the axes of the data view
     */

    private void drawAxisAnnotationsAndTitle(Graphics gc, ChartDataView cdv)
    {
        if(cdv == null || !cdv.isVisible())
        {
            return;
        }

        JCAxis ax = cdv.xaxis;

        if(ax != null && ax.isVisible())
        {
            ax.drawAnnotationsAndTitle(gc);
        }

        ax = cdv.yaxis;

        if(ax != null && ax.isVisible())
        {
            ax.drawAnnotationsAndTitle(gc);
        }
    }

    // draws the annotations and title of the visible non-bar (back) axes
    private void drawBpAxisAnnotationsAndTitle(Graphics gc, List<JCAxis> axes)
    {
        if(axes == null)
            return;

        for (JCAxis ax : axes)
        {
            if(ax.visible && !ax.isBar())
            {
                ax.drawAnnotationsAndTitle(gc);
            }
        }
    }

    // draws the annotations and title of the visible bar (front) axes
    private void drawFpAxisAnnotationsAndTitle(Graphics gc, List<JCAxis> axes)
    {
        if(axes == null)
        {
            return;
        }

        for (JCAxis ax : axes)
        {
            if(ax.visible && ax.isBar())
            {
                ax.drawAnnotationsAndTitle(gc);
            }
        }
    }


    /**
     * Draws the back parts of the front 3D axes. The drawing order depends
     * on the 3D deltas and the real placements of the axes.
     * @param gc the graphics context to render to
     * @param frontX the front x axis
     * @param frontY the front y axis
     *
     */
    private void preDraw3DAxes(Graphics gc, JCAxis frontX, JCAxis frontY)
    {
        if(frontX == null || frontY == null)
        {
            return;
        }

        // inverted flips the test on xPlacement below when the front x axis lies vertically.
        boolean inverted = frontX.i_vertical;

        int xPlacement = frontX.getPlacement();
        int yPlacement = frontY.getPlacement();

        // resolve origin (5) and value (4) placements to the real side
        // (1 = left/top, 2 = right/bottom)
        if(xPlacement == 5)
        {
            // the origin position is relative to the other axis
            if(frontY.getOrigin() == frontY.getMax())
            {
                xPlacement = 2;
            } else if(frontY.getOrigin() == frontY.getMin())
            {
                xPlacement = 1;
            }
        } else if(xPlacement == 4)
        {
            if((frontX.getPlacementLocation()) == frontY.getMax())
            {
                xPlacement = 2;
            } else if(frontX.getPlacementLocation() == frontY.getMin())
            {
                xPlacement = 1;
            }
        }

        if(yPlacement == 5)
        {
            if(frontX.getOrigin() == frontX.getMax())
            {
                yPlacement = 2;
            } else if(frontX.getOrigin() == frontX.getMin())
            {
                yPlacement = 1;
            }
        } else if(yPlacement == 4)
        {
            if(frontY.getPlacementLocation() == frontX.getMax())
            {
                yPlacement = 2;
            } else if(frontY.getPlacementLocation() == frontX.getMin())
            {
                yPlacement = 1;
            }
        }

        // A reversed x axis moves the y axis to the opposite side, and a reversed y axis does the
        // same for the x axis.
        if(frontX.isReversed())
        {
            if(yPlacement == 1)
            {
                yPlacement = 2;
            } else if(yPlacement == 2)
            {
                yPlacement = 1;
            }
        }

        if(frontY.isReversed())
        {
            if(xPlacement == 1)
            {
                xPlacement = 2;
            } else if(xPlacement == 2)
            {
                xPlacement = 1;
            }
        }

        // The visible axes are calculated before either of them is pre-drawn.
        if(frontX.visible)
        {
            frontX.preDrawCalc();
        }

        if(frontY.visible)
        {
            frontY.preDrawCalc();
        }

        // The order of the two axes depends on the direction of the 3D offset and on the sides the
        // axes resolve to. When neither placement resolves to 1 or 2, one axis is pre-drawn in two
        // calls around the other.
        if(deltaX >= 0 && deltaY < 0)
        {
            if(yPlacement == 1 || yPlacement == 2 ||
               xPlacement == 1 || xPlacement == 2)
            {
                if(yPlacement != 2 &&
                   (yPlacement == 1 || (inverted ? xPlacement != 1 : xPlacement == 2)))
                {
                    if(frontY.visible)
                    {
                        frontY.preDraw(gc, true, false);
                    }

                    if(frontX.visible)
                    {
                        frontX.preDraw(gc, true, false);
                    }
                } else
                {
                    if(frontX.visible)
                    {
                        frontX.preDraw(gc, true, false);
                    }

                    if(frontY.visible)
                    {
                        frontY.preDraw(gc, true, false);
                    }
                }
            } else
            {
                if(frontY.visible)
                {
                    frontY.preDraw(gc, false, true);
                }

                if(frontX.visible)
                {
                    frontX.preDraw(gc, true, false);
                }

                if(frontY.visible)
                {
                    frontY.preDraw(gc, false, false);
                }
            }
        } else if(deltaX < 0 && deltaY >= 0)
        {
            if(yPlacement == 1 || yPlacement == 2 ||
               xPlacement == 1 || xPlacement == 2)
            {
                if(yPlacement != 1 &&
                   (yPlacement == 2 || (inverted ? xPlacement == 1 : xPlacement != 2)))
                {
                    if(frontY.visible)
                    {
                        frontY.preDraw(gc, true, false);
                    }

                    if(frontX.visible)
                    {
                        frontX.preDraw(gc, true, false);
                    }
                } else
                {
                    if(frontX.visible)
                    {
                        frontX.preDraw(gc, true, false);
                    }

                    if(frontY.visible)
                    {
                        frontY.preDraw(gc, true, false);
                    }
                }
            } else
            {
                if(frontX.visible)
                {
                    frontX.preDraw(gc, false, false);
                }

                if(frontY.visible)
                {
                    frontY.preDraw(gc, true, false);
                }

                if(frontX.visible)
                {
                    frontX.preDraw(gc, false, true);
                }
            }
        } else
        {
            // Any other delta combination draws the x axis, then the y axis.
            if(frontX.visible)
            {
                frontX.preDraw(gc, true, false);
            }

            if(frontY.visible)
            {
                frontY.preDraw(gc, true, false);
            }
        }
    }

    /*
     * Draws the grids of the axes
     */

    private void preDrawGrids(Graphics gc, List<JCAxis> axes)
    {
        if(axes == null)
        {
            return;
        }

        boolean fPolar = isPolar();

        for (JCAxis ax : axes)
        {
            // axis is not polar but the chart is
            // this axis should not be drawn
            if(fPolar && !ax.isPolar())
            {
                continue;
            }

            if(!isCircularChartAxisOnly(ax))
            {
                // Grids are also drawn for a hidden axis when showGridLinesOnInvisibleAxis is set.
                if(ax.visible || ax.showGridLinesOnInvisibleAxis)
                {
                    ax.drawGrid(gc);
                }
            }
        }
    }

    private void preDrawGrids(Graphics gc, ChartDataView cdv)
    {
        if(cdv == null || !cdv.isVisible())
        {
            return;
        }

        JCAxis ax = cdv.xaxis;

        // The per-view path tests isGridVisible instead of the axis visibility flags.
        if(ax != null && ax.isGridVisible())
        {
            ax.drawGrid(gc);
        }

        ax = cdv.yaxis;

        if(ax != null && ax.isGridVisible())
        {
            ax.drawGrid(gc);
        }
    }

    /*
      Computes the space taken by the axes, positions them
      and shrinks the plot rect accordingly
    */
    private void adjustPlotRectForAxes(List<JCAxis> axes)
    {
        if(axes == null)
        {
            return;
        }

        // Runs in two passes: the first sizes the axes and adds up the space each side needs, and
        // the second places them. Only sides with default margins then shrink the plot rect.
        boolean anyAxisVisible = false;

        for (JCAxis ax : axes)
        {
            if(ax.visible)
            {
                anyAxisVisible = true;
                break;
            }
        }

        int leftSpace = 0;
        int rightSpace = 0;
        int topSpace = 0;
        int bottomSpace = 0;

        // If any axis is visible, the hidden ones are skipped. If none is visible, only the first
        // axis in the list reserves space.
        for(int i = 0; i < axes.size(); i++)
        {
            JCAxis ax = axes.get(i);

            // handle invisible axes
            // if none are visible only the first one counts
            // if one is visible, skip the invisible
            if(anyAxisVisible && !ax.visible)
            {
                continue;
            } else if(!anyAxisVisible && i > 0)
            {
                break;
            }

            if(pieFirst || radarFirst || isCircularChartAxisOnly(ax))
            {
                continue;
            }

            if(ax.i_vertical)
            {
                // An axis only grows to its annotation extent here; it never shrinks.
                if(ax.annoHandler.extents.ortho > ax.getWidth())
                {
                    ax.setSize(ax.annoHandler.extents.ortho, ax.getHeight());
                }

                // In 2D, axes on one side are stacked, so widths 40 and 30 on the left need 70. In
                // 3D they overlap and need only 40.
                if(ax.isLeftSide())
                {
                    if(draw3D)
                    {
                        leftSpace = Math.max(leftSpace, ax.getWidth());
                    } else
                    {
                        // left side
                        leftSpace += ax.getWidth();
                    }
                } else if(ax.isRightSide())
                {
                    if(draw3D)
                    {
                        rightSpace = Math.max(rightSpace, ax.getWidth());
                    } else
                    {
                        // right side
                        rightSpace += ax.getWidth();
                    }
                }
            } else     // horizontal
            {
                if(ax.annoHandler.extents.ortho > ax.getHeight())
                {
                    ax.setSize(ax.getWidth(), ax.annoHandler.extents.ortho);
                }

                if(ax.isTopSide())
                {
                    if(draw3D)
                    {
                        topSpace = Math.max(topSpace, ax.getHeight());
                    } else
                    {
                        // top side
                        topSpace += ax.getHeight();
                    }
                } else if(ax.isBottomSide())
                {
                    if(draw3D)
                    {
                        bottomSpace = Math.max(bottomSpace, ax.getHeight());
                    } else
                    {
                        // bottom side
                        bottomSpace += ax.getHeight();
                    }
                }
            }
        }

        PlotArea pArea = getPlotArea();

        // A user-set left or top margin moves the plot rect's corner to that margin.
        if(!pArea.getLeftIsDefault())
        {
            plotRect.x = pArea.getLeft();
        }

        if(!pArea.getTopIsDefault())
        {
            plotRect.y = pArea.getTop();
        }

        int leftX = plotRect.x;

        // For a user-set right or bottom margin, the edge is measured from the chart area's far
        // side.
        int rightX = (pArea.getRightIsDefault()) ?
                     plotRect.x + plotRect.width :
                     chartAreaRect.width - pArea.getRight();

        int topY = plotRect.y;

        int bottomY = (pArea.getBottomIsDefault()) ?
                      plotRect.y + plotRect.height :
                      chartAreaRect.height - pArea.getBottom();

        for(int i = 0; i < axes.size(); i++)
        {
            JCAxis ax = axes.get(i);

            // handle invisible axes
            // if none are visible only the first one counts
            // if one is visible, skip the invisible
            if(anyAxisVisible && !ax.visible)
            {
                continue;
            } else if(!anyAxisVisible && i > 0)
            {
                break; /* skip the rest */
            }

            if(pieFirst || radarFirst || isCircularChartAxisOnly(ax))
            {
                continue;
            }

            if(ax.i_vertical)
            {
                if(ax.isLeftSide())
                {
                    if(pArea.getLeftIsDefault())
                    {
                        if(draw3D)
                        {
                            // In 3D each axis is aligned to the plot edge: with leftSpace 40, an
                            // axis 30 wide at leftX 10 goes at 20.
                            ax.setLocation(leftX + leftSpace - ax.getWidth(), ax.getTop());
                        } else
                        {
                            // left side
                            ax.setLocation(leftX, ax.getTop());
                            // In 2D, axes are stacked outward from the chart edge. Widths 40 and
                            // 30 starting from leftX 10 go at 10 and 50, and the plot later starts
                            // at 80.
                            leftX += ax.getWidth();
                        }
                    } else
                    {
                        if(draw3D)
                        {
                            ax.setLocation(leftX - ax.getWidth(), ax.getTop());
                        } else
                        {
                            // With a user-set left margin, the axes fill the space just left of
                            // it.
                            ax.setLocation(leftX - leftSpace, ax.getTop());
                            leftX += ax.getWidth();
                        }
                    }
                } else if(ax.isRightSide())
                {
                    if(pArea.getRightIsDefault())
                    {
                        if(draw3D)
                        {
                            ax.setLocation(rightX - rightSpace, ax.getTop());
                        } else
                        {
                            // right side
                            ax.setLocation(rightX - rightSpace, ax.getTop());
                            // Right axes stack from the plot edge that remains after the plot
                            // shrinks. With the plot's right edge at 500, rightSpace 70 and widths
                            // 40 then 30, they go at 430 and 470.
                            rightX += ax.getWidth();
                        }
                    } else
                    {
                        if(draw3D)
                        {
                            ax.setLocation(rightX, ax.getTop());
                        } else
                        {
                            ax.setLocation(rightX, ax.getTop());
                            rightX += ax.getWidth();
                        }
                    }
                }
            } else     // horizontal
            {
                if(ax.isTopSide())
                {
                    if(pArea.getTopIsDefault())
                    {
                        if(draw3D)
                        {
                            ax.setLocation(ax.getLeft(), topY + topSpace - ax.getHeight());
                        } else
                        {
                            // top side
                            ax.setLocation(ax.getLeft(), topY);
                            topY += ax.getHeight();
                        }
                    } else
                    {
                        if(draw3D)
                        {
                            ax.setLocation(ax.getLeft(), topY - ax.getHeight());
                        } else
                        {
                            ax.setLocation(ax.getLeft(), topY - topSpace);
                            topY += ax.getHeight();
                        }
                    }
                } else if(ax.isBottomSide())
                {
                    if(pArea.getBottomIsDefault())
                    {
                        if(draw3D)
                        {
                            ax.setLocation(ax.getLeft(), bottomY - bottomSpace);
                        } else
                        {
                            ax.setLocation(ax.getLeft(), bottomY - bottomSpace);
                            bottomY += ax.getHeight();
                        }
                    } else
                    {
                        if(draw3D)
                        {
                            ax.setLocation(ax.getLeft(), bottomY);
                        } else
                        {
                            ax.setLocation(ax.getLeft(), bottomY);
                            bottomY += ax.getHeight();
                        }
                    }
                }
            }
        }

        // Only default sides shrink the plot rect; a user-set margin keeps the plot edge where the
        // user put it.
        if(pArea.getLeftIsDefault())
        {
            plotRect.x += leftSpace;
            plotRect.width -= leftSpace;
        }

        if(pArea.getRightIsDefault())
        {
            plotRect.width -= rightSpace;
        }

        if(pArea.getTopIsDefault())
        {
            plotRect.y += topSpace;
            plotRect.height -= topSpace;
        }

        if(pArea.getBottomIsDefault())
        {
            plotRect.height -= bottomSpace;
        }
    }

    private void adjustForSymbols(List<JCAxis> horizAxes, List<JCAxis> vertAxes)
    {
        // leave room for half of the biggest symbol around the plot rect
        Border border = getBorder();
        // Border insets are added to the measured gap on the left and top, and subtracted from it
        // on the right and bottom.
        Insets borderInsets = (border != null) ?
                              border.getBorderInsets(this) : new Insets(0, 0, 0, 0);

        PlotArea pArea = getPlotArea();

        if(pArea.getLeftIsDefault())
        {
            // diff is how far the gap falls short of symbolPad. With symbolPad 6 and a gap of 3,
            // the plot moves in by 3.
            int diff = symbolPad -
                       (Math.max(
                            plotRect.x - chartAreaRect.x + borderInsets.left,
                            0));

            if(diff > 0)
            {
                plotRect.x += diff;
                plotRect.width -= diff;
                adjust(horizAxes, diff, 0, -diff, 0);
                // Horizontal axes start later and get shorter by the same amount. Only vertical
                // axes whose adjusted placement is 1 move with the edge.
                adjust(vertAxes, diff, 0, 0, 0, 1);
            }
        }

        if(pArea.getRightIsDefault())
        {
            int diff = symbolPad -
                       (chartAreaRect.x + chartAreaRect.width - borderInsets.right -
                        plotRect.x - plotRect.width);

            if(diff > 0)
            {
                plotRect.width -= diff;
                adjust(horizAxes, 0, 0, -diff, 0);
                adjust(vertAxes, -diff, 0, 0, 0, 2);
            }
        }

        if(pArea.getTopIsDefault())
        {
            int diff = symbolPad -
                       (Math.max(plotRect.y - chartAreaRect.y + borderInsets.top, 0));

            if(diff > 0)
            {
                plotRect.y += diff;
                plotRect.height -= diff;
                adjust(vertAxes, 0, diff, 0, -diff);
                adjust(horizAxes, 0, diff, 0, 0, 2);
            }
        }

        if(pArea.getBottomIsDefault())
        {
            int diff = symbolPad -
                       (chartAreaRect.y + chartAreaRect.height - borderInsets.bottom -
                        plotRect.y - plotRect.height);

            if(diff > 0)
            {
                plotRect.height -= diff;
                adjust(vertAxes, 0, 0, 0, -diff);
                adjust(horizAxes, 0, -diff, 0, 0, 1);
            }
        }
    }

    /*
     * To determine whether an axis is in the first
     * visible data view
     * @param ax
     * @return true if axis is on first visible data view, false
     * otherwise
     */
    private boolean inFirstVisibleDataView(JCAxis ax)
    {
        // Only the first visible view is checked, and the parent must be set.
        JCChart chart = (JCChart)getParent();
        Iterator<ChartDataView> dataViews = chart.getOriginalDataView().iterator();

        if(dataViews != null)
        {
            while(dataViews.hasNext())
            {
                ChartDataView cdv = dataViews.next();

                if(cdv != null && cdv.isVisible())
                {
                    return ax == cdv.getXAxis() || ax == cdv.getYAxis();
                }
            }
        }

        return false;
    }

    private void layoutAxes(List<JCAxis> axes, boolean last)
    {
        if(axes == null)
        {
            return;
        }

        for (JCAxis ax : axes)
        {
            // only calculate if
            // in first visible data view or
            // not polar/radar
            if(inFirstVisibleDataView(ax) || !(ax.isPolar() || ax.isRadar()))
            {
                // Polar and radar axes that do not belong to the first visible view are not laid
                // out.
                ax.layoutAxis(last);
            }
        }
    }

    private void layoutOrigins(List<JCAxis> axes)
    {
        if(axes == null)
        {
            return;
        }

        for (JCAxis ax : axes)
        {
            // only calculate if
            // in first visible data view or
            // not polar/radar
            if(inFirstVisibleDataView(ax) || !(ax.isPolar() || ax.isRadar()))
            {
                ax.layoutOrigin();
            }
        }
    }

    private void checkAnnotations(List<JCAxis> axes)
    {
        if(axes == null)
        {
            return;
        }

        for (JCAxis ax : axes)
        {
            ax.checkAnnotations();
        }
    }


    protected void ensureDrawables()
    {
        // Without a parent, the chart kind flags keep their previous values.
        JCChart chart = (JCChart)getParent();

        if(chart==null)
        {
            return;
        }

        if(drawables == null)
        {
            drawables = new Hashtable();
        }

        // Axis drawing is turned off only when the first visible view is of type PIE.
        axisDrawOkay = true;
        pieFirst = false;
        polarFirst = false;
        radarFirst = false;
        int dvNumber = 0;

        for (ChartDataView dv : chart.getOriginalDataView())
        {
            // the first visible data view decides the kind of chart
            if(dv.isVisible() && (++dvNumber == 1))
            {
                // dvNumber counts only visible views, so the first visible view, not view 0, sets
                // the flags. At most one of pieFirst, polarFirst and radarFirst is true.
                if(dv.getChartType() == JCChart.PIE)
                {
                    pieFirst = true;
                    axisDrawOkay = false;
                } else if(dv.getChartType() == JCChart.POLAR)
                {
                    polarFirst = true;
                } else if(dv.getChartType() == JCChart.RADAR ||
                          dv.getChartType() == JCChart.AREA_RADAR)
                {
                    radarFirst = true;
                }
            }

            // a visible data view without a valid draw object gets one,
            if(!hasMatchingDrawable(dv) && dv.isVisible())
            {
                // A visible view without a current draw object gets a new one, and hidden views
                // lose theirs, so draw objects exist only for visible views.
                addDrawable(dv);
            } // an invisible one loses it
            else if(hasMatchingDrawable(dv) && !dv.isVisible())
            {
                removeDrawable(dv);
            }
        }
    }

    private void calcAxisParams(List<JCAxis> axes)
    {
        if(axes == null)
        {
            return;
        }

        boolean hasRelated = false;

        for (JCAxis ax : axes )
        {
            if(ax.formula != null)
            {
                hasRelated = true;
            }

            // Every axis gets its parameters in the first pass, so the formula pass below sees the
            // first-pass parameters of every axis.
            ax.calcAxisParams(true);
        }

        if(!hasRelated)
        {
            return;
        }

        // second pass for the axes related to others by a formula
        for (JCAxis ax : axes)
        {
            if(ax.formula != null)
            {
                ax.formula.calcRelatedParams();
            }
        }
    }

    private void makeAnnotations(List<JCAxis> axes)
    {
        if(axes == null)
        {
            return;
        }

        for (JCAxis ax : axes)
        {
            ax.makeAnnotations();
        }
    }

    private void calcAnnotationExtents(
        List<JCAxis> axes, boolean fIgnoreUserProvidedLabels)
    {
        if(axes == null)
        {
            return;
        }

        for (JCAxis ax : axes)
        {
            // Only axes with annotation method 3 or 1 that are not polar or radar actually ignore
            // user labels.
            boolean fIgnoreUserAnnotations = fIgnoreUserProvidedLabels;

            if(fIgnoreUserProvidedLabels)
            {
                int annoMethod = ax.getAnnotationMethod();
                fIgnoreUserAnnotations =
                    ((annoMethod == 3   ||
                      annoMethod == 1) && !ax.isPolarRadar());
            }

            ax.calcAnnotationExtents(fIgnoreUserAnnotations);
        }
    }

    private void updateAnnotationsAndGrids(List<JCAxis> axes)
    {
        if(axes == null)
        {
            return;
        }

        for (JCAxis ax : axes)
        {
            if(ax != null)
            {
                ax.updateAnnotations();
                ax.updateGrids();
            }
        }
    }

    private void calcGraphExtents()
    {
        if(drawables == null)
        {
            return;
        }

        // Pie chart requires separate
        // computation of graph though
        if(pieFirst)
        {
            // should only be one
            Enumeration e = drawables.keys();

            while(e.hasMoreElements())
            {
                Object key = e.nextElement();

                // Only the first type PIE draw object found is recalculated. Hashtable enumeration
                // order is unspecified, so when there are several of them, which one is
                // recalculated is arbitrary.
                if(((ChartDataView)key).getChartType() == JCChart.PIE)
                {
                    ChartDraw d = (ChartDraw)drawables.get(key);
                    d.recalc();
                    break;
                }
            }

            return;
        } // end pie first
        else
            if(radarFirst)
            {
                // only one radar chart
                Enumeration e = drawables.keys();

                while(e.hasMoreElements())
                {
                    Object key = e.nextElement();
                    int chartType = ((ChartDataView)key).getChartType();

                    // Radar works the same way. In the polar case every polar view is
                    // recalculated, and otherwise every view that is not of a circular type is.
                    if(chartType == JCChart.RADAR ||
                       chartType == JCChart.AREA_RADAR)
                    {
                        ChartDraw d = (ChartDraw)drawables.get(key);
                        d.recalc();
                        break;
                    }
                }

                // end radar first
            } else
                if(polarFirst)
                {
                    Enumeration e = drawables.keys();

                    while(e.hasMoreElements())
                    {
                        Object key = e.nextElement();
                        int chartType = ((ChartDataView)key).getChartType();

                        if(chartType == JCChart.POLAR)
                        {
                            ChartDraw d = (ChartDraw)drawables.get(key);
                            d.recalc();
                        }
                    }
                }
                // end polar first
                else
                {
                    Enumeration e = drawables.keys();

                    while(e.hasMoreElements())
                    {
                        Object key = e.nextElement();
                        int chartType = ((ChartDataView)key).getChartType();

                        if(chartType == JCChart.PIE ||
                           chartType == JCChart.POLAR ||
                           chartType == JCChart.RADAR ||
                           chartType == JCChart.AREA_RADAR)
                        {
                            continue;
                        }

                        ChartDraw d = (ChartDraw)drawables.get(key);
                        d.recalc();
                    }
                }
    }

    private void adjustForExtents(List<JCAxis> horizAxes, List<JCAxis> vertAxes)
    {
        // Each direction takes the largest extent of any axis in it.
        Extents x = new Extents();
        Extents y = new Extents();
        findMaxExtents(horizAxes, x);
        findMaxExtents(vertAxes, y);
        // With x.minor 50 and plotRect.x 30, the plot moves right by 20.
        int offset = x.minor - plotRect.x;

        if(offset > 0 && plotArea.left.isDefault)
        {
            // A shift never exceeds the plot size, so width or height cannot drop below 0 here.
            if(offset > plotRect.width)
            {
                offset = plotRect.width;
            }

            plotRect.width -= offset;
            plotRect.x += offset;
            adjust(horizAxes, offset, 0, -offset, 0);
            adjust(vertAxes, offset, 0, 0, 0, 1);
        }

        offset = x.major - (chartAreaRect.width - plotRect.x - plotRect.width);

        if(offset > 0 && plotArea.right.isDefault)
        {
            if(offset > plotRect.width)
            {
                offset = plotRect.width;
            }

            plotRect.width -= offset;
            adjust(horizAxes, 0, 0, -offset, 0);
            adjust(vertAxes, -offset, 0, 0, 0, 2);
        }

        // the y major extent is at the bottom
        offset = y.major - (chartAreaRect.height - plotRect.y - plotRect.height);

        if(offset > 0 && plotArea.bottom.isDefault)
        {
            if(offset > plotRect.height)
            {
                offset = plotRect.height;
            }

            plotRect.height -= offset;
            adjust(vertAxes, 0, 0, 0, -offset);
            adjust(horizAxes, 0, -offset, 0, 0, 1);
        }

        offset = y.minor - plotRect.y;

        if(offset > 0 && plotArea.top.isDefault)
        {
            if(offset > plotRect.height)
            {
                offset = plotRect.height;
            }

            plotRect.y += offset;
            plotRect.height -= offset;
            adjust(vertAxes, 0, offset, 0, -offset);
            adjust(horizAxes, 0, offset, 0, 0, 2);
        }
    }

    // adjust the ortho extent of the fixed labels
    private void adjustForOrthoExtent(List<JCAxis> axes)
    {
        if(axes == null)
        {
            return;
        }

        for (JCAxis ax : axes)
        {
            ax.adjustForOrthoExtent();
        }
    }

    private void adjustForOrthoExtents(
        List<JCAxis> horizAxes, List<JCAxis> vertAxes)
    {
        Rectangle old = new Rectangle(plotRect.x, plotRect.y, plotRect.width,
            plotRect.height);
        adjustForOrthoExtent(horizAxes);
        adjustForOrthoExtent(vertAxes);

        // There is nothing to move when the ortho adjustments left plotRect unchanged.
        if(plotRect.equals(old))
        {
            return;
        }

        // Axes are moved and resized by the change in the plot rect, and then their origins are
        // placed again.
        adjust(vertAxes, 0, plotRect.y - old.y, 0, plotRect.height - old.height);
        adjust(horizAxes, plotRect.x - old.x, 0, plotRect.width - old.width, 0);
        layoutOrigins(horizAxes);
        layoutOrigins(vertAxes);
    }


    private void findMaxExtents(List<JCAxis> axes, Extents ex)
    {
        if(axes == null)
        {
            return;
        }

        // Extents only grow from the values passed in; axes without extents are skipped.
        for (JCAxis ax : axes)
        {
            Extents axex = ax.getExtents();

            if(axex == null)
            {
                continue;
            }

            if(axex.major > ex.major)
            {
                ex.major = axex.major;
            }

            if(axex.minor > ex.minor)
            {
                ex.minor = axex.minor;
            }

            if(axex.ortho > ex.ortho)
            {
                ex.ortho = axex.ortho;
            }
        }
    }

    private void adjust(
        List<JCAxis> axes, int x, int y, int w, int h)
    {
        adjust(axes, x, y, w, h, 0);
    }

    // a condition of 0 adjusts all axes; otherwise only the axes
    // whose adjusted real placement equals the condition
    private void adjust(
        List<JCAxis> axes, int xoff, int yoff, int woff, int hoff, int condition)
    {
        if(axes == null)
        {
            return;
        }

        // All-zero changes are skipped.
        if(xoff == 0 && yoff == 0 && woff == 0 && hoff == 0)
        {
            return;
        }

        for (JCAxis ax : axes)
        {
            // Condition 0 adjusts every axis, while 1 or 2 adjusts only axes whose adjusted real
            // placement matches.
            if(condition != 0 &&
               condition != ax.getAdjustedRealPlacement())
            {
                continue;
            }

            int x = ax.getLeft()+xoff;
            int y = ax.getTop()+yoff;
            int w = ax.getWidth()+woff;
            int h = ax.getHeight()+hoff;
            ax.setBounds(x, y, w, h);
        }
    }

    private void calc3D()
    {
        // Depth is a percentage of the width. With a width of 500, depth 20, rotation 30 and
        // elevation 20, the width shrinks to 500 / 1.094 ≈ 457, so that the width plus deltaX
        // still fits in 500. This gives deltaX 42 and deltaY -31 after truncation.
        double nrotation = JCChartUtil.degToRad(rotation);
        double nelevation = JCChartUtil.degToRad(elevation);
        double sin_rotation = Math.sin(nrotation);
        double sin_elevation = Math.sin(nelevation);
        double cos_elevation = Math.cos(nelevation);
        double factor = ((double)depth) / 100.0;

        // At least 1, so a zero-size component does not produce a zero width.
        double dwidth = JCChartUtil.max(1.0, this.getSize().width);

        dwidth /= (1.0 + JCChartUtil.abs(sin_rotation)*cos_elevation*factor);

        double depth = dwidth * factor;

        deltaX = (int)(depth *sin_rotation*cos_elevation);
        deltaY = (int)(-depth *sin_elevation);

        // This clamps against the plot rect of the previous layout. recalc clamps again after
        // laying out.
        checkDeltaValues();

        boolean onlyPlot = true;
        boolean firstView = true;

        JCChart chart = (JCChart)getParent();

        if(chart != null)
        {
            List<ChartDataView> cdvL = chart.getDataView();

            if(cdvL != null)
            {
                for (ChartDataView cdv : cdvL)
                {
                    if(!cdv.isVisible())
                    {
                        continue;
                    }

                    int type = cdv.getChartType();

                    // Views of the listed types keep the chart flat. A visible view of any other
                    // type sets hasBar and makes draw3D possible.
                    if(type==0 || type==1
                          ||  type==12 ||
                       type==8 ||
                       type==5 ||
                       type==6 ||
                       type==7 ||
                       type==2 ||
                       type==3 ||
                       type==4 ||
                       type==11 && !firstView)
                    {
                    }
                    else
                    {
                        onlyPlot = false;

                        break;
                    }

                    if(firstView)
                    {
                        firstView = false;
                    }
                }
            }
        }

        // 3D drawing needs both such a view and a nonzero delta.
        boolean deltas = (deltaX != 0) || (deltaY != 0);
        hasBar = !onlyPlot;
        draw3D = !onlyPlot && deltas;
    }

    private boolean checkDeltaValues()
    {
        boolean chng = false;

        // Before the first layout the plot size is zero, and nothing is clamped.
        if(plotRect.width > 0 && plotRect.height > 0)
        {
            // clamp the deltas to the plot rect size
            int wh = plotRect.width;

            // A delta larger than the plot is cut to the plot size, keeping its sign: deltaX -600
            // with a plot 400 wide becomes -400.
            if(Math.abs(deltaX) > wh)
            {
                deltaX = (deltaX < 0) ? -wh : wh;
                chng = true;
            }

            wh = plotRect.height;

            if(Math.abs(deltaY) > wh)
            {
                deltaY = (deltaY < 0) ? -wh : wh;
                chng = true;
            }

            return chng;
        }

        return chng;
    }

    protected Rectangle clipToEntirePlotRect()
    {
        int x, y, w, h;

        // The clip includes the right and bottom edge pixels. In a 2D chart with a bounding box
        // and no fill-over, it instead starts one pixel inside the box line: a plot rect at 50,20
        // sized 300 by 200 gives 51,21 sized 299 by 199.
        if(!axisBoundingBox || draw3D || fillOverAxisBoundingBox)
        {
            x = plotRect.x;
            y = plotRect.y;
            w = plotRect.width + 1;
            h = plotRect.height + 1;
        } else
        {
            x = plotRect.x + 1;
            y = plotRect.y + 1;
            w = plotRect.width - 1;
            h = plotRect.height - 1;
        }

        // The result is limited to the chart area.
        x = Math.max(0, x);
        y = Math.max(0, y);
        w = Math.min(w, chartAreaRect.width - x);
        h = Math.min(h, chartAreaRect.height - y);

        return new Rectangle(x, y, w, h);
    }

    protected Rectangle clipForDrawing(int symbolPad)
    {
        // the plot rect grown by the symbol pad, limited to the chart area
        int ps = symbolPad * 2;
        // With symbolPad 4, a plot rect at 50,20 sized 300 by 200 and a chart area 400 by 300, the
        // clip is 46,16 sized 309 by 209.
        int x = Math.max(0, plotRect.x - ps/2);
        int y = Math.max(0, plotRect.y - ps/2);
        int w = Math.min(plotRect.width + 1 + ps, chartAreaRect.width - x);
        int h = Math.min(plotRect.height + 1 + ps, chartAreaRect.height - y);

        return new Rectangle(x, y, w, h);
    }

    /*
     * Resets the chart area rect and the default plot area margins
     */
    private void resetPlotArea()
    {
        // The chart area is taken again from the drawing area, and only default margins return to
        // 0.
        chartAreaRect = getDrawingArea();

        if(plotArea.top.isDefault)
        {
            plotArea.top.value = 0;
        }

        if(plotArea.left.isDefault)
        {
            plotArea.left.value = 0;
        }

        if(plotArea.bottom.isDefault)
        {
            plotArea.bottom.value = 0;
        }

        if(plotArea.right.isDefault)
        {
            plotArea.right.value = 0;
        }
    }

    public FontMetrics getFontMetrics(Font font)
    {
        // A JCFont that carries metrics uses its encoder metrics.
        if(font instanceof JCFont)
        {
            JCFont jcFont = (JCFont)font;
            JCFontMetrics fm = jcFont.getJCFontMetrics();

            if(fm != null)
            {
                return (fm.getEncoderFontMetrics());
            }
        }

        return super.getFontMetrics(font);
    }

    /**
     * Returns a graphics object for this component.
     * <p>
     * If a graphics was set with setGraphics(Graphics), a copy of it
     * is returned.
     *
     * @see #setGraphics(Graphics)
     *
     * @return the graphics object
     */
    public Graphics getGraphics()
    {
        // A copy is returned, so the caller can dispose it without disposing the stored graphics.
        if(prevSetGraphics == null)
            return super.getGraphics();
        else
            return (prevSetGraphics.create());
    }

    /**
     * Sets the graphics context returned by getGraphics.
     * Set it to null to use the component's own graphics again.
     *
     * @see #getGraphics
     *
     * @param g the graphics to set
     */
    public void setGraphics(Graphics g)
    {
        // The graphics is stored as given; null switches back to the component's own graphics.
        prevSetGraphics = g;
    }
}
