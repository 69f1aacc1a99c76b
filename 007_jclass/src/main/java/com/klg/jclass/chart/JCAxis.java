package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * The JCAxis class represents a chart axis.
 * <p>
 * An axis knows about its visual portrayal (color, line style, etc), the formatting
 * of its annotations, and its scale and range.  In addition to this, the JCAxis
 * also knows how to calculate the mapping from data to pixel units.
 *
 * @see JCAxisFormula
 */
public class JCAxis extends ChartInteriorRegion implements Serializable {

    protected int gap = 3;
    protected JCAxisTitle title = null;
    /* Misc. state */
    protected DerivedDouble min = new DerivedDouble(0.0, true);
    protected DerivedDouble max = new DerivedDouble(0.0, true);
    protected DerivedDouble origin = new DerivedDouble(0.0, true);
    protected DerivedInt originPlacement = new DerivedInt(0, true);
    protected DerivedInt placement = new DerivedInt(0, true);
    protected JCChartStyle gridStyle;
    protected DerivedDouble gridSpacing = new DerivedDouble(0.0, true);
    protected boolean gridVisible = false;
    protected JCAxisFormula formula = null;
    protected boolean editable = true;
    protected boolean logarithmic = false;
    protected boolean reversed = false;
    protected boolean vertical = false;
    protected int annotationRotation = 0;
    protected JCAxis placementAxis = null;
    protected double placementLocation = 0.0;
    protected JCLabelGenerator labelGenerator = null;
    private boolean axisDrawn = false;
    protected boolean decimalPadded = true;
    protected int savedXAxisAnnotationMethod;
    protected long timeUnit = 1000;
    protected Date timeBase = null;
    protected DerivedString timeFormat = new DerivedString("", true);
    protected Polygon sideplane;
    protected int tickLength = 4;
    protected JCChartArea chartArea = null;
    protected double step = 1.0;
    private static int axisNum = 0;
    private boolean hasBar = false;
    private boolean hasTimeSeriesAnnotationData = false;

    /**
     * Holds the time series views for this axis, indexed as given to setDataView.
     */
    private Vector<Object> data = new Vector<Object>();
    boolean frontPlane = true;

    /**
     * Milliseconds time unit.
     *
     * @see #setTimeUnit setTimeUnit()
     */
    public static final long SECONDS = 1000;

    /**
     * Milliseconds time unit.
     *
     * @see #setTimeUnit setTimeUnit()
     */
    public static final long MINUTES = 60 * SECONDS;

    /**
     * Milliseconds time unit.
     *
     * @see #setTimeUnit setTimeUnit()
     */
    public static final long HOURS = 60 * MINUTES;

    /**
     * Milliseconds time unit.
     *
     * @see #setTimeUnit setTimeUnit()
     */
    public static final long DAYS = 24 * HOURS;

    /**
     * Milliseconds time unit.
     *
     * @see #setTimeUnit setTimeUnit()
     */
    public static final long WEEKS = 7 * DAYS;

    /**
     * Milliseconds time unit. <b> This values is not exact because not all
     * months have 31 days</b>
     *
     * @see #setTimeUnit setTimeUnit()
     */
    public static final long MONTHS = (31 * DAYS);

    /**
     * Milliseconds time unit. <b>This value is not exact because not all
     * years have 365
     * days</b>
     *
     * @see #setTimeUnit setTimeUnit()
     */
    public static final long YEARS = 365 * DAYS;
    /**
     * A null value means no data limits are known yet.
     */
    protected MinMax dataLimits = null;
    /* number stuff */
    protected DerivedInt precision = new DerivedInt(1, true);
    protected static final int MAX_PRECISION = 14;
    /**
     * The maximum number of digits to use when fixing rounding errors in
     * double-precision numbers.
     *
     * @see #getMaxPrecision getMaxPrecision
     * @see #setMaxPrecision setMaxPrecision
     */
    protected int maximumPrecision = MAX_PRECISION;
    protected DerivedDouble numSpacing = new DerivedDouble(0.0, true);
    protected int logIncrement = 1;
    protected DerivedDouble tickSpacing = new DerivedDouble(0.0, true);
    /**
     * Placement constant.
     *
     * @see #setPlacement setPlacement
     * @see #getPlacement getPlacement
     */
    public static final int AUTOMATIC = 0;

    /**
     * Placement constant.
     *
     * @see #setPlacement setPlacement
     * @see #getPlacement getPlacement
     */
    public static final int MIN = 1;

    /**
     * Placement constant.
     *
     * @see #setPlacement setPlacement
     * @see #getPlacement getPlacement
     */
    public static final int MAX = 2;

    /**
     * Placement constant.
     *
     * @see #setPlacement setPlacement
     * @see #getPlacement getPlacement
     */
    public static final int ZERO = 3;

    /**
     * Placement constant.
     *
     * @see #setPlacement setPlacement
     * @see #getPlacement getPlacement
     */
    public static final int VALUE_ANCHORED = 4;

    /**
     * Placement constant.
     *
     * @see #setPlacement setPlacement
     * @see #getPlacement getPlacement
     */
    public static final int ORIGIN = 5;

    /**
     * Annotation method constant. The actual value of the axis
     * data point will be used as the axis annotations.
     *
     * @see #setAnnotationMethod setAnnotationMethod
     * @see #getAnnotationMethod getAnnotationMethod
     */
    public static final int VALUE = 0;

    /**
     * Annotation method constant. The list of strings
     * provided by {@link #getValueLabels getValueLabels() } will be
     * used as the axis annotations.
     *
     * @see #setValueLabels setValueLabels
     * @see #getValueLabels getValueLabels
     * @see #setAnnotationMethod setAnnotationMethod
     * @see #getAnnotationMethod getAnnotationMethod
     */
    public static final int VALUE_LABELS = 1;

    /**
     * Annotation method constant. The value of the
     * axis data point will be used as a time offset from the time base.
     *
     * @see #setAnnotationMethod setAnnotationMethod
     * @see #getAnnotationMethod getAnnotationMethod
     */
    public static final int TIME_LABELS = 2;

    /**
     * Annotation method constant. The points themselves
     * will dictate which axis annotations to draw.
     *
     * @see #setAnnotationMethod setAnnotationMethod
     * @see #getAnnotationMethod getAnnotationMethod
     */
    public static final int POINT_LABELS = 3;
    /**
     * AUTOMATIC and VALUE share the value 0, so the default annotation method compares equal to
     * VALUE.
     */
    protected int annotationMethod = AUTOMATIC;

    /**
     * These finals provide the readable values to set to {@link #setAnnotationRotation setAnnotationRotation}.
     *
     * @see #setAnnotationRotation
     * @see #getAnnotationRotation
     */
    public static final int ROTATE_NONE = 0;

    /**
     * These finals provide the readable values to set to {@link #setAnnotationRotation setAnnotationRotation}.
     *
     * @see #setAnnotationRotation
     * @see #getAnnotationRotation
     */
    public static final int ROTATE_90 = 1;

    /**
     * These finals provide the readable values to set to {@link #setAnnotationRotation setAnnotationRotation}.
     *
     * @see #setAnnotationRotation
     * @see #getAnnotationRotation
     */
    public static final int ROTATE_180 = 2;

    /**
     * These finals provide the readable values to set to {@link #setAnnotationRotation setAnnotationRotation}.
     *
     * @see #setAnnotationRotation
     * @see #getAnnotationRotation
     */
    public static final int ROTATE_270 = 3;

    /* placement state */
    protected transient int chartType;
    /**
     * The transient fields are recomputed by calcAxisParams and are not kept across serialization.
     */
    protected transient boolean isPrimary;
    protected transient JCAxis otherAxis;
    private transient AxisHandler axisHandler = null;
    protected AnnotationHandler annoHandler = new AnnotationHandler(this);
    protected TimeSeriesAnnotationHandler timeSeriesAnnotationHandler = new TimeSeriesAnnotationHandler(this);

    /**
     * The time series data source for this axis.
     */
    private TimeSeriesDataModel timeSeriesDataSource;

    /**
     * Is this batched?
     */
    private boolean batched = false;

    /* sides of the 3D trough used by postDrawOutlineTrough */
    static final int TROUGH_TOP = 1;
    /**
     * Top and left share value 1, and bottom and right share value 2, because
     * postDrawOutlineTrough tests them as bits of one side argument.
     */
    static final int TROUGH_BOTTOM = 2;
    static final int TROUGH_LEFT = 1;
    static final int TROUGH_RIGHT = 2;

    private void init() {
        setTitle(new JCAxisTitle());
        // The counter is static, so axes are numbered across every chart in the JVM.
        setName(JCChartBundle.string("com.klg.jclass.chart.Key6") + " " + (++axisNum));
    }

    /**
     * Creates a new JCAxis.
     * <br>
     * The JCAxis constructor should not be used directly.
     *
     * @param parent the parent ChartArea
     * @param vert true if vertical
     * @param meth the annotation method
     */
    public JCAxis(JCChartArea parent, boolean vert, int meth) {
        vertical = vert;
        annotationMethod = meth;
        chartArea = parent;
        init();
    }

    /**
     * Creates a new JCAxis.
     * <br>
     * The JCAxis constructor should not be used directly.
     */
    public JCAxis() {
        init();
    }

    public void setTimeSeriesDataSource(TimeSeriesDataModel src) {
        timeSeriesDataSource = src;
    }

    public TimeSeriesDataModel getTimeSeriesDataSource() {
        return timeSeriesDataSource;
    }

    /**
     * Returns the TimeSeriesAnnotationHandler for this axis
     */
    public TimeSeriesAnnotationHandler getTimeSeriesAnnotationHandler() {
        return timeSeriesAnnotationHandler;
    }

    /**
     * Adds an TimeSeriesDataView object.
     * @param index the position of the TimeSeriesDataView to append.
     */
    public TimeSeriesDataView addDataView(int index) {
        TimeSeriesDataView d = new TimeSeriesDataView();
        setDataView(index, d);
        return d;
    }

    /**
     * Set the {@link TimeSeriesDataView} at <i>index</i>.
     * @param index the position to set the TimeSeriesDataView at.
     * @param ndv the new TimeSeriesDataView
     * @exception IllegalArgumentException is thrown if the index is invalid.
     */
    public void setDataView(int index, TimeSeriesDataView ndv) {
        // An index equal to the current size appends, a smaller index replaces, and anything
        // larger or negative throws. A null view may be stored, and it gets no parent.
        if (index < 0 || index > data.size()) {
            throw new IllegalArgumentException("Invalid ChartDataView index in JCChart");
        }
        if (ndv != null) {
            ndv.setParent(this);
        }
        if (index >= 0 && index < data.size()) {
            data.set(index, ndv);
        } else {
            data.add(index, ndv);
        }
    }

    /**
     * Returns a reference to the list of data.
     * @return the internal vector of data
     */
    protected List getOriginalDataView() {
        // This is the live vector, not a copy. Views added through it do not get this axis set as
        // their parent.
        return data;
    }

    /**
     * Only leaving batched mode triggers update(). Entering it, or repeating the current state,
     * does nothing.
     */
    public void setBatched(boolean bt) {
        if (batched == bt) {
            return;
        }
        batched = bt;
        if (!bt) {
            update();
        }
    }

    /**
     * Returns whether updates are batched.
     */
    public boolean isBatched() {
        return batched;
    }

    /**
     * Request layout
     */
    public void update() {
        // The chart area is always invalidated, but validation runs only for a visible axis.
        // chartArea must be set before this is called.
        chartArea.invalidate();
        if (!isVisible()) {
            return;
        }
        chartArea.validate();
    }

    /**
     * Gets the {@link TimeSeriesDataView} associated with this axis.
     * @param index the position of the TimeSeriesDataView to get
     * @return the associated TimeSeriesDataView, or null if there is none at <i>index</i>
     */
    public TimeSeriesDataView getDataView(int index) {
        TimeSeriesDataView d = null;
        // An index out of range, or an element that is not a TimeSeriesDataView, yields null
        // because the exception is swallowed.
        try {
            d = (TimeSeriesDataView) data.get(index);
        } catch (Exception e) {
        }
        return d;
    }

    /**
     * Sets the parent chart of the axis, and passes it on to the title and
     * the annotation handler.
     *
     * @param p the parent
     *
     */
    public void setParentChart(JCChart p) {
        if (parentChart == p) {
            return;
        }
        super.setParentChart(p);
        // A null parent keeps the current chart area, which is still passed on as the parent
        // region.
        if (p != null) {
            chartArea = p.getChartArea();
        }
        setParentRegion(chartArea);
        if (title != null) {
            title.setParentAxis(this);
            title.setParentChart(p);
            title.setParentRegion(chartArea);
        }
        if (annoHandler != null) {
            annoHandler.setValueLabelParent(p);
        }
    }

    /**
     * Returns whether or not to display the grid.
     *
     * @see #setGridVisible setGridVisible()
     * @return whether the Grid should be visible or not
     */
    public boolean isGridVisible() {
        return gridVisible;
    }

    /**
     * Sets whether or not to display the grid.
     * <br>Note that the {@link #getGridStyle getGridStyle() } determines
     * the attributes of the grid.
     *
     * @param nis whether the grid should be generated
     * @see #getGridStyle
     * @see #isGridVisible
     * @see #setGridSpacing
     * @see #setGridSpacingIsDefault
     * @see #setGridStyle
     */
    public void setGridVisible(boolean nis) {
        if (nis == gridVisible) {
            return;
        }
        gridVisible = nis;
        setChanged(true, 1);
    }

    /**
     * Returns the spacing (in axis units) between major grid lines.
     *
     * @return the spacing between grid lines
     * @see #setGridSpacing
     * @see #isGridVisible
     */
    public double getGridSpacing() {
        return gridSpacing.value;
    }

    /**
     * Sets the gap between major grid lines, in axis units.
     *
     * @param space the gap between major grid lines, in axis units
     *
     * @see #getGridSpacing
     * @see #isGridVisible
     * @see #setGridStyle
     * @see #setGridVisible
     */
    public void setGridSpacing(double space) {
        gridSpacing.value = space;
        gridSpacing.isDefault = false;
        setChanged(true, 1);
    }

    /**
     * Sets whether the grid space is the default value.
     * When the grid spacing is the default value, the grid lines are drawn at
     * the annotations and the entered spacing value is ignored.  When the grid
     * spacing is no longer the default value, the user-specified value is used.
     *
     * @param useDef whether the default value for grid spacing should be used
     * @see #setGridSpacing
     */
    public void setGridSpacingIsDefault(boolean useDef) {
        if (gridSpacing.isDefault == useDef) {
            return;
        }
        gridSpacing.isDefault = useDef;
        if (useDef) {
            setChanged(true, 2);
        } else {
            setChanged(true, 1);
        }
    }

    /**
     * Returns whether the default grid spacing is being used.
     *
     * @see #setGridSpacing
     * @see #setGridSpacingIsDefault
     * @return true if the default grid spacing is being used,otherwise false
     */
    public boolean getGridSpacingIsDefault() {
        return gridSpacing.isDefault;
    }

    /**
     * Returns the style applied to the axis grid lines.
     * <br>If the grid style has not been set, one using the foreground
     * color is created.
     *
     * @see #setGridStyle setGridStyle()
     * @return the grid style
     */
    public JCChartStyle getGridStyle() {
        // The grid style is created lazily and takes the foreground colour current at creation.
        // Later foreground changes do not reach it.
        if (gridStyle == null) {
            gridStyle = new JCChartStyle();
            gridStyle.setLineStyle(new JCLineStyle(1, getForeground(), 1));
            gridStyle.addParent(this);
        }
        return gridStyle;
    }

    /**
     * Sets the grid style of the axis. Determines how the grid looks.
     *
     * @see #getGridStyle
     * @see #isGridVisible
     * @see #setGridVisible
     * @param style the new grid style
     */
    public void setGridStyle(JCChartStyle style) {
        if (style == gridStyle) {
            return;
        }
        gridStyle = style;
        setChanged(true, 1);
    }

    /**
     * Sets whether the axis scale is logarithmic.
     *
     * @param log whether the axis scale should be logarithmic
     * @see #isLogarithmic
     */
    public void setLogarithmic(boolean log) {
        if (logarithmic == log) {
            return;
        }
        logarithmic = log;
        // Dropping the handler makes getAxisHandler build a new one that matches the new scale
        // kind.
        axisHandler = null;		// different kinds of handler for these
        setChanged(true, 2);
    }

    /**
     * Returns whether the axis scale is logarithmic.
     *
     * @see #setLogarithmic
     * @return whether the axis scale is logarithmic
     */
    public boolean isLogarithmic() {
        return logarithmic;
    }

    /**
     * Sets the axis to be editable.
     *
     * @param b whether this axis is editable
     * @see #isEditable
     */
    public void setEditable(boolean b) {
        editable = b;
    }

    /**
     * Returns whether the axis is editable.
     *
     * @return whether this axis is editable
     * @see #setEditable
     */
    public boolean isEditable() {
        return editable;
    }

    /**
     * If true, pad the axis annotations with zeros to match decimal alignment,
     * otherwise don't.
     *
     * @param b whether this axis is pad Annotations
     * @see #isDecimalPadded
     */
    public void setDecimalPadded(boolean b) {
        decimalPadded = b;
    }

    /**
     * Returns whether the axis annotations are decimal aligned.
     *
     * @return whether this axis is pad Annotations
     * @see #setDecimalPadded
     */
    public boolean isDecimalPadded() {
        return decimalPadded;
    }

    /**
     * Sets the minimum boundary of the axis.
     * @param nmin the new minimum boundary of the axis
     * @see #getMin
     * @see #setMinIsDefault
     */
    public void setMin(double nmin) {
        min.value = nmin;
        min.isDefault = false;
        setChanged(true, 2);
    }

    /**
     * Returns the value of the minimum boundary for the axis.
     * @see #setMin
     * @see #setMinIsDefault
     * @return minimum boundary for the axis
     */
    public double getMin() {
        return min.value;
    }

    /**
     * Sets the minimum boundary of the axis to either a
     * user-set or default value.
     *
     * @param useDef if true, calculate the minimum boundary of
     * the axis automatically, rather than using
     * the user-set value.
     * @see #setMin
     * @see #getMin
     * @see #getMinIsDefault
     */
    public void setMinIsDefault(boolean useDef) {
        if (min.isDefault == useDef) {
            return;
        }
        min.isDefault = useDef;
        setChanged(true, 2);
    }

    /**
     * Returns whether the default minimum boundary value
     * is being used.
     *
     * @see #getMin
     * @see #setMinIsDefault
     * @see #setMin
     * @return true if the default value for the minimum boundary
     * is used
     */
    public boolean getMinIsDefault() {
        return min.isDefault;
    }

    /**
     * Sets the maximum bounds of this axis.
     *
     * @param nmax the new maximum bounds of this axis
     * @see #getMax
     * @see #setMaxIsDefault
     */
    public void setMax(double nmax) {
        max.value = nmax;
        max.isDefault = false;
        setChanged(true, 2);
    }

    /**
     * Returns the value of the maximum bounds of the axis.
     *
     * @see #setMax
     * @return the maximum boundary value for the axis
     */
    public double getMax() {
        return max.value;
    }

    /**
     * Sets the maximum bounds of the axis to either a
     * user-set or default value.
     *
     * @param useDef if true, calculate the maximum bounds of
     * the axis automatically, rather than using
     * the user-set value.
     * @see #setMax(double)
     * @see #getMax()
     * @see #getMaxIsDefault()
     */
    public void setMaxIsDefault(boolean useDef) {
        if (max.isDefault == useDef) {
            return;
        }
        max.isDefault = useDef;
        setChanged(true, 2);
    }

    /**
     * Returns whether the maximum bounds value is the
     * default of user-set.
     *
     * @return true if the maximum bounds of the axis
     * are the default values.
     * @see #getMax()
     * @see #setMax(double)
     * @see #setMaxIsDefault(boolean)
     */
    public boolean getMaxIsDefault() {
        return max.isDefault;
    }

    /**
     * Sets the origin
     *
     * @param oval the origin value
     * @see #getOrigin
     * @see #setOriginIsDefault
     */
    public void setOrigin(double oval) {
        origin.value = oval;
        origin.isDefault = false;
        setChanged(true, 2);
    }

    /**
     * Returns the origin of the axis.
     *
     * @return the origin value
     * @see #setOrigin
     */
    public double getOrigin() {
        return origin.value;
    }

    /**
     * Sets the origin to user-set or default value.
     * @param useDef if true, calculate the origin
     *               of the axis automatically, rather than using
     *               the user-set value.
     *
     * @see #setOrigin
     */
    public void setOriginIsDefault(boolean useDef) {
        if (origin.isDefault == useDef) {
            return;
        }
        origin.isDefault = useDef;
        setChanged(true, 2);
    }

    /**
     * Returns whether the origin was the default.
     * @return true if the default value for the origin
     * is used
     */
    public boolean getOriginIsDefault() {
        return origin.isDefault;
    }

    /**
     * Sets the origin placement of the axis.
     * <br>
     * <p><i>place</i> can be any of:
     * <ul>
     * <li>JCAxis.AUTOMATIC
     * <li>JCAxis.MIN
     * <li>JCAxis.MAX
     * <li>JCAxis.ZERO
     * </ul>
     *
     * @param place the origin placement, default is AUTOMATIC
     * @exception IllegalArgumentException if <i>place</i> is invalid
     *
     * @see #getOriginPlacement()
     *
     */
    public void setOriginPlacement(int place) {
        // A value equal to the current one returns before validation, so it never throws and
        // leaves isDefault untouched. ORIGIN and VALUE_ANCHORED are rejected here.
        if (originPlacement.value == place) {
            return;
        }
        switch (place) {
            case AUTOMATIC:
            case MAX:
            case MIN:
            case ZERO:
                originPlacement.value = place;
                originPlacement.isDefault = false;
                setChanged(true, 2);
                return;
            default:
                throw new IllegalArgumentException("Invalid OriginPlacement in JCAxis");
        }
    }

    /**
     * Returns the origin placement of the axis.
     *
     * @return the origin placement
     * @see #setOrigin
     * @see #setOriginIsDefault
     * @see #setOriginPlacement
     * @see #setOriginPlacementIsDefault
     */
    public int getOriginPlacement() {
        return originPlacement.value;
    }

    /**
     * Sets whether to use the default of user-set
     * origin placement of the axis.
     *
     * @param useDef true if automatically determining the origin placement
     *
     * @see #getOriginPlacement
     * @see #setOriginPlacement
     * @see #setOriginIsDefault
     * @see #getOriginIsDefault
     */
    public void setOriginPlacementIsDefault(boolean useDef) {
        if (originPlacement.isDefault == useDef) {
            return;
        }
        originPlacement.isDefault = useDef;
        // Returning to the default also forces the value back to AUTOMATIC. Turning the default
        // off keeps the current value.
        if (useDef) {
            originPlacement.value = AUTOMATIC;
        }
        setChanged(true, 2);
    }

    /**
     * Returns whether the origin placement is the default.
     *
     * @return true if the origin placement is the default value
     * @see #setOriginPlacement setOriginPlacement
     * @see #setOriginPlacementIsDefault setOriginPlacementIsDefault
     * @see #getOriginPlacement
     */
    public boolean getOriginPlacementIsDefault() {
        return originPlacement.isDefault;
    }

    /**
     * Returns the AxisTitle for the axis.
     *
     * @see #setTitle setTitle()
     * @see JCAxisTitle JCAxisTitle
     * @return the title for the axis
     */
    public JCAxisTitle getTitle() {
        if (title == null) {
            title = new JCAxisTitle();
            title.setParentAxis(this);
            title.setParentChart(parentChart);
            title.setParentRegion(chartArea);
        }
        return title;
    }

    /**
     * Sets the title for the axis.
     *
     * @param props the title for the axis
     * @see #getTitle getTitle()
     * @see JCAxisTitle JCAxisTitle
     */
    public void setTitle(JCAxisTitle props) {
        // A null title is ignored, so once init has run the title is never null through this
        // setter.
        if (props == null) {
            return;
        }
        title = props;
        title.setParentAxis(this);
        title.setParentChart(parentChart);
        title.setParentRegion(chartArea);
        setChanged(true, 2);
    }

    /**
     * Sets whether the axis is reversed.
     *
     * @param rev true if the axis is reversed
     * @see #isReversed()
     */
    public void setReversed(boolean rev) {
        reversed = rev;
        setChanged(true, 2);
    }

    /**
     * Returns whether the axis is reversed.
     *
     * @return true if the axis is reversed
     * @see #setReversed
     */
    public boolean isReversed() {
        return reversed;
    }

    /**
     * Returns the {@link JCAxisFormula} object for the axis. If one does not
     * exist, a new JCAxisFormula object is created and returned.
     *
     * @return the active formula
     * @see com.klg.jclass.chart.JCAxisFormula
     */
    public JCAxisFormula getFormula() {
        if (formula == null) {
            formula = new JCAxisFormula(this);
        }
        return formula;
    }

    /**
     * Sets the rotation for the annotations associated with the axis.
     *
     * @param rot can be one of:
     * <ul>
     * <li>JCAxis.ROTATE_NONE
     * <li>JCAxis.ROTATE_90
     * <li>JCAxis.ROTATE_180
     * <li>JCAxis.ROTATE_270
     * </ul>
     * @see #getAnnotationRotation()
     */
    public void setAnnotationRotation(int rot) {
        if (rot == annotationRotation) {
            return;
        }
        switch (rot) {
            case ROTATE_NONE:
            case ROTATE_180:
            case ROTATE_270:
            case ROTATE_90:
                annotationRotation = rot;
                setChanged(true, 2);
                return;
            default:
                throw new IllegalArgumentException("Invalid AnnotationRotation value in JCAxis");
        }
    }

    /**
     * Returns the rotation to use for the axis annotations.
     *
     * @return the rotation value used for the annotations
     * @see #setAnnotationRotation
     */
    public int getAnnotationRotation() {
        return annotationRotation;
    }

    /**
     * Sets the placement for the axis.
     * <br>The place parameter must be one of:
     * <ul>
     * <li>JCAxis.AUTOMATIC
     * <li>JCAxis.MIN
     * <li>JCAxis.MAX
     * <li>JCAxis.VALUE_ANCHORED
     * <li>JCAxis.ORIGIN
     * </ul>
     *  @param place the new placement for the axis
     * @see #getPlacement
     */
    public void setPlacement(int place) {
        if (placement.value == place) {
            return;
        }
        // ZERO is rejected here, unlike in setOriginPlacement.
        switch (place) {
            case AUTOMATIC:
            case MAX:
            case MIN:
            case ORIGIN:
            case VALUE_ANCHORED:
                placement.value = place;
                placement.isDefault = false;
                setChanged(true, 2);
                return;
            default:
                throw new IllegalArgumentException("Invalid Placement value in JCAxis");
        }
    }

    /**
     * Places this axis at the origin of another
     * axis. The other axis would normally be perpendicular to this one.
     *
     * @param ax The axis to place this axis at (X or Y axis as appropriate).
     *
     * @see #getPlacement
     **/
    public void setPlacement(JCAxis ax) {
        placementAxis = ax;
        setPlacement(ORIGIN);
    }

    /**
     * Places this axis at a value on another
     * axis. The other axis would normally be perpendicular to this one.
     *
     * @param ax The axis to place this axis at (X or Y axis as appropriate).
     * @param v  Axis placement location
     * @see #getPlacement
     **/
    public void setPlacement(JCAxis ax, double v) {
        placementAxis = ax;
        placementLocation = v;
        setPlacement(VALUE_ANCHORED);
    }

    /**
     * Returns the placement for the axis.
     *
     * @return the placement for the axis
     * @see #setPlacement(int)
     */
    public int getPlacement() {
        return placement.value;
    }

    /**
     * Sets whether to use the default or user-set placement
     * for the axis.
     *
     * @param useDef true if the default placement for the axis was used
     * @see #setPlacement(int)
     * @see #getPlacement
     */
    public void setPlacementIsDefault(boolean useDef) {
        if (placement.isDefault == useDef) {
            return;
        }
        placement.isDefault = useDef;
        // Returning to the default also forces the placement back to AUTOMATIC.
        if (useDef) {
            placement.value = AUTOMATIC;
        }
        setChanged(true, 2);
    }

    /**
     * Returns whether the axis placement is the default.
     *
     * @return true if the default placement is used
     * @see #setPlacementIsDefault(boolean)
     * @see #setPlacement(int)
     */
    public boolean getPlacementIsDefault() {
        return placement.isDefault;
    }

    /**
     * Sets the axis against which this axis is placed when the placement
     * is VALUE_ANCHORED or ORIGIN.
     *
     * @param ax the axis to use
     * @see #setPlacement
     *
     */
    public void setPlacementAxis(JCAxis ax) {
        placementAxis = ax;
        setChanged(true, 2);
    }

    /**
     * Returns the axis against which this axis is placed.
     *
     * @return axis where value is anchored
     * @see #setPlacement
     */
    public JCAxis getPlacementAxis() {
        return placementAxis;
    }

    /**
     * Sets the value on the placement axis at which
     * this axis is placed.
     *
     * @param v see {@link #setPlacement setPlacement}
     * @see #getPlacementLocation
     */
    public void setPlacementLocation(double v) {
        placementLocation = v;
        setChanged(true, 2);
    }

    /**
     * Returns the value on the placement axis at which this axis is placed.
     *
     * @return  axis placement location
     * @see #setPlacementLocation
     */
    public double getPlacementLocation() {
        return placementLocation;
    }

    /**
     * Sets the method used to position and label annotations.
     *
     * @param newMethod annotation method
     * @exception IllegalArgumentException if the method is invalid, or
     * POINT_LABELS is set on an axis that is not an X axis
     * @see #getAnnotationMethod
     *
     */
    public void setAnnotationMethod(int newMethod) {
        // The saved method is refreshed even when the value is unchanged, but no change is
        // signalled.
        if (newMethod == annotationMethod) {
            savedXAxisAnnotationMethod = annotationMethod;
            return;
        }
        switch (newMethod) {
            case TIME_LABELS:
            case VALUE:
            case VALUE_LABELS:
                break;
            case POINT_LABELS:
                // The X-axis check runs only once the axis belongs to a chart area. An axis
                // without a chart area accepts POINT_LABELS.
                if ((chartArea != null) && (!chartArea.isXAxis(this))) {
                    throw new IllegalArgumentException("Only X axes can use point labels");
                }
                break;
            default:
                throw new IllegalArgumentException("Invalid AnnotationMethod value in JCAxis");
        }
        annotationMethod = newMethod;
        savedXAxisAnnotationMethod = annotationMethod;
        setChanged(true, 2);
    }

    /**
     * Returns the method that the axis is currently using to
     * position and label annotations.
     *
     * @return the method that the axis is currently using to
     * position and label annotations.
     * @see #setAnnotationMethod setAnnotationMethod()
     */
    public int getAnnotationMethod() {
        return annotationMethod;
    }

    /**
     * Sets the precision (number of significant digits) for
     * calculating the axes ranges and placement.
     *
     * @see #getPrecision()
     * @see #setPrecisionIsDefault(boolean)
     * @see #getPrecisionIsDefault()
     * @param prec number of significant digits
     */
    public void setPrecision(int prec) {
        precision.value = prec;
        precision.isDefault = false;
        setChanged(true, 2);
    }

    /**
     * Returns the number of significant digits currently used
     * in calculating ranges and placement.
     *
     * @return the number of significant digits
     * @see #setPrecision(int)
     */
    public int getPrecision() {
        return precision.value;
    }

    /**
     * Sets whether the default (calculated) value for the precision
     * is being used.
     *
     * @param useDef if true, the default precision is used
     */
    public void setPrecisionIsDefault(boolean useDef) {
        // There is no equality check here, so every call marks the axis changed.
        precision.isDefault = useDef;
        setChanged(true, 2);
    }

    /**
     * Sets the maximum precision for calculating the axes
     * ranges and placement.
     *
     * @see #getMaxPrecision()
     * @param maxprec maximum number of significant digits
     */
    public void setMaxPrecision(int maxprec) {
        // The write is synchronized on the axis, although getMaxPrecision reads without the lock.
        synchronized (this) {
            maximumPrecision = maxprec;
        }
        setChanged(true, 2);
    }

    /**
     * Returns the maximum precision (number of significant digits)
     * for calculating the axes ranges and placement.
     *
     * @return the maximum number of significant digits
     * @see #setMaxPrecision(int)
     * @see #getPrecision()
     */
    public int getMaxPrecision() {
        return maximumPrecision;
    }

    /**
     * Returns whether the default (calculated) precision
     * value is being used.
     *
     * @return true if the default precision is being used
     * @see #setPrecisionIsDefault(boolean)
     */
    public boolean getPrecisionIsDefault() {
        return precision.isDefault;
    }

    /**
     * Sets the increment to subdivide the axis by.
     *
     * @param inc the increment
     * @see #getNumSpacingIsDefault()
     * @see #getNumSpacing()
     */
    public void setNumSpacing(double inc) {
        numSpacing.value = inc;
        numSpacing.isDefault = false;
        setChanged(true, 2);
    }

    /**
     * Returns the increment used by the axis to subdivide its range.
     *
     * @return the increment used by the axis to subdivide its range.
     * @see #setNumSpacing(double)
     * @see #getNumSpacingIsDefault
     */
    public double getNumSpacing() {
        return numSpacing.value;
    }

    /**
     * Sets the numbering spacing to default if true, otherwise to the
     * user-set value.
     *
     * @see #getNumSpacing
     * @see #setNumSpacing
     */
    public void setNumSpacingIsDefault(boolean useDef) {
        numSpacing.isDefault = useDef;
        setChanged(true, 2);
    }

    /**
     * Returns whether the default numbering spacing is being used.
     *
     * @return true if the default numbering spacing is being used
     * @see #setNumSpacing setNumSpacing()
     * @see #getNumSpacing getNumSpacing()
     */
    public boolean getNumSpacingIsDefault() {
        return numSpacing.isDefault;
    }

    /* TICKSPACING */

    /**
     * Gets the tick spacing for the axis.
     * <br>Either returns the default or user-set.
     * <br>
     * The tick spacing is the distance (in axis units) between the tick
     * marks.
     *
     * @return the tick spacing
     * @see #setTickSpacing(double)
     * @see #setTickSpacingIsDefault(boolean)
     * @see #getTickSpacingIsDefault()
     */
    public double getTickSpacing() {
        return tickSpacing.value;
    }

    /**
     * Sets the tick spacing for the axis in axis units.
     * <br>See {@link #getTickSpacing getTickSpacing() }
     *
     * @param tick the new tick spacing
     * @see #getTickSpacing
     * @see #setTickSpacingIsDefault
     * @see #getTickSpacingIsDefault()
     *
     */
    public void setTickSpacing(double tick) {
        tickSpacing.value = tick;
        tickSpacing.isDefault = false;
        setChanged(true, 2);
    }

    /**
     * Sets whether the tick spacing for an axis should
     * be the default.
     *
     * @see #setTickSpacing
     * @see #getTickSpacing
     * @see #getTickSpacingIsDefault
     * @param useDef if default is being used
     */
    public void setTickSpacingIsDefault(boolean useDef) {
        tickSpacing.isDefault = useDef;
        setChanged(true, 2);
    }

    /**
     * Returns whether the default tick spacing is being used.
     *
     * @see #setTickSpacing
     * @see #setTickSpacingIsDefault
     * @see #getTickSpacing
     * @return true if default is true
     */
    public boolean getTickSpacingIsDefault() {
        return tickSpacing.isDefault;
    }

    /**
     * Sets the object used to generate the axis labels.
     * <br><b>Note:</b> When a JCLabelGenerator is installed on an axis,
     * the formatting of those values become your responsibility.
     *
     * @param lg the labels to be used
     */
    public void setLabelGenerator(JCLabelGenerator lg) {
        if (labelGenerator == lg) {
            return;
        }
        labelGenerator = lg;
        // Installing a generator, even null, switches off number localization.
        numberLocalization = false;
        setChanged(true, 2);
    }

    /**
     * Gets the object used to generate the axis labels.
     *
     * @return the object used to generate the axis labels
     * @see #setLabelGenerator
     */
    public JCLabelGenerator getLabelGenerator() {
        return labelGenerator;
    }

    /**
     * Sets the time unit for time-based calculations.
     * <p>
     * Must be one of SECONDS, MINUTES, HOURS, DAYS, WEEKS, MONTHS or YEARS.
     *
     * @param tu timeunit
     * @exception IllegalArgumentException if <i>tu</i> is not a valid time unit
     * @see #setTimeBase setTimeBase()
     * @see #getTimeUnit getTimeUnit()
     * @see #getTimeBase getTimeBase()
     */
    public void setTimeUnit(long tu) {
        if (timeUnit == tu) {
            return;
        }
        // Only the seven unit constants are accepted. Any other millisecond count throws, even if
        // it is a whole multiple of a unit.
        if ((tu != SECONDS)
                && (tu != MINUTES)
                && (tu != HOURS)
                && (tu != DAYS)
                && (tu != WEEKS)
                && (tu != MONTHS)
                && (tu != YEARS)) {
            throw new IllegalArgumentException("Invalid TimeUnit value in JCAxis");
        }
        timeUnit = tu;
        setChanged(true, 2);
    }

    /**
     * Returns the time unit for an axis that is annotated using time.
     *
     * @return the time unit
     * @see #setTimeUnit(long)
     */
    public long getTimeUnit() {
        return timeUnit;
    }

    /**
     * Sets the time base for the axis; time values are offsets from this time.
     * A null date is ignored.
     *
     * @param nb the new time base for the axis in calendar time
     * @see #setTimeUnit(long) setTimeUnit()
     * @see #getTimeUnit()
     * @see #getTimeBase()
     */
    public void setTimeBase(Date nb) {
        // A null date is ignored, and so is a date equal to the current base, which sends no
        // change.
        if (nb == null) {
            return;
        }
        if ((timeBase != null) && (timeBase.equals(nb))) {
            return;
        }
        timeBase = nb;
        setChanged(true, 2);
    }

    /**
     * Returns the date to use as time 0 (Zero) on the
     * time based axis.  If none has been set, the current time is used.
     *
     * @see #setTimeBase(Date nb) setTimeBase
     * @see #dateToValue
     * @see #valueToDate
     * @return date
     */
    public Date getTimeBase() {
        // The current time is captured on the first call and then kept, so later calls return the
        // same instant until setTimeBase replaces it.
        if (timeBase == null) {
            timeBase = new Date();
        }
        return timeBase;
    }

    /**
     * Returns the time base as a string.
     *
     * @param useTimeFormat whether the time format of this axis should be used
     * @return the time base as a string
     * @see #setTimeBase(Date nb) setTimeBase
     *
     */
    public String timeBaseToString(boolean useTimeFormat) {
        return (useTimeFormat
                ? annoHandler.getDateFormatter().timeLabel(timeFormat.value, getTimeBase())
                : annoHandler.getDateFormatter().timeLabel(getTimeBase()));
    }

    /**
     * Sets the time format used when labeling dates.
     *
     * @param tf the time format
     * @see #getTimeFormat
     */
    public void setTimeFormat(String tf) {
        setTimeFormat(tf, true);
    }

    /**
     * Sets the time format used when labeling dates.
     *
     * @param tf the time format
     * @param update Set changed
     * @see #getTimeFormat
     */
    public void setTimeFormat(String tf, boolean update) {
        // An equal format returns early, but any new value clears isDefault. When update is false,
        // the change is not signalled.
        if (timeFormat.value != null && timeFormat.value.equals(tf)) {
            return;
        }
        timeFormat.value = tf;
        timeFormat.isDefault = false;
        if (update) {
            setChanged(true, 2);
        }
    }

    /**
     * Returns user defined time format.
     *
     * @return the time format
     * @see #setTimeFormat
     */
    public String getTimeFormat() {
        return timeFormat.value;
    }

    /**
     * Sets whether the default time format is being used.
     *
     * @param ud <code>true</code> if default time format is being used
     * @see #setTimeFormatIsDefault(boolean, boolean)
     */
    public void setTimeFormatIsDefault(boolean ud) {
        setTimeFormatIsDefault(ud, true);
    }

    /**
     * Sets whether the default time format is being used.
     *
     * @param ud <code>true</code> if default time format is being used
     * @param update Set changed
     */
    public void setTimeFormatIsDefault(boolean ud, boolean update) {
        if (timeFormat.isDefault == ud) {
            return;
        }
        timeFormat.isDefault = ud;
        if (update) {
            setChanged(true, 2);
        }
    }

    /**
     * Returns whether the axis is using the default time format.
     *
     * @see #setTimeFormatIsDefault setTimeFormatIsDefault
     * @return true if the default time format is being used
     */
    public boolean getTimeFormatIsDefault() {
        return timeFormat.isDefault;
    }

    /**
     * Sets whether the axis is vertical.
     *
     * @param v true if vertical
     */
    public void setVertical(boolean v) {
        if (vertical == v) {
            return;
        }
        vertical = v;
        setChanged(true, 2);
    }

    /**
     * Returns whether the axis is vertical.
     *
     * @return true if vertical
     */
    public boolean isVertical() {
        return vertical;
    }

    /**
     * Sets the gap in pixels.
     *
     * @param gp the length in pixels
     * @see #getGap
     */
    public void setGap(int gp) {
        if (gap == gp) {
            return;
        }
        gap = gp;
        setChanged(true, 2);
    }

    /**
     * Returns the gap in pixels.
     *
     * @return the gap in pixels
     * @see #setGap
     */
    public int getGap() {
        return gap;
    }

    /**
     * Returns the user-set JCValueLabel at the given value for this axis.
     *
     * @param val the value of the label
     * @return returns the JCValueLabel for the axis, or null if none
     * @see #setValueLabels
     */
    public JCValueLabel getValueLabel(double val) {
        JCValueLabel ret = null;
        for (int i = 0; i < annoHandler.userValueLabels.size(); i++) {
            JCValueLabel vl = (JCValueLabel) annoHandler.userValueLabels.elementAt(i);
            // Values are matched with exact double equality, so a value produced by arithmetic may
            // miss a label it looks equal to, such as 0.1 + 0.2 against 0.3.
            if (val == vl.value) {
                ret = vl;
                break;
            }
        }
        return ret;
    }

    /**
     * Returns the automatically calculated JCValueLabel at the given value
     * for this axis.
     *
     * @see #setValueLabels
     * @param val the value of the label
     * @return returns the JCValueLabel for the axis, or null if none
     */
    public JCValueLabel getGeneratedValueLabel(double val) {
        JCValueLabel ret = null;
        for (int i = 0; i < annoHandler.valueLabels.size(); i++) {
            JCValueLabel vl = (JCValueLabel) annoHandler.valueLabels.elementAt(i);
            if (val == vl.value) {
                ret = vl;
                break;
            }
        }
        return ret;
    }

    /**
     * Add the user JCValueLabel, keeping the labels ordered by value and
     * replacing a label with the same value.
     * @param vl axis annotation
     */
    public void addValueLabel(JCValueLabel vl) {
        // Precondition: the user labels are already sorted by value and vl is not null. A label
        // with an equal value is replaced in place, otherwise vl goes before the first larger
        // value. For example, with values 1, 3, 5: adding 3 replaces index 1, adding 4 inserts at
        // index 2, and adding 9 appends.
        int duplicate = -1, try_insert = -1;
        for (int i = 0; i < annoHandler.userValueLabels.size(); i++) {
            JCValueLabel lbl = (JCValueLabel) annoHandler.userValueLabels.elementAt(i);
            if (lbl.value > vl.value) {
                if (try_insert < 0) {
                    try_insert = i;
                    break;
                }
            }
            if (lbl.value == vl.value) {
                duplicate = i;
                break;
            }
        }
        if (duplicate >= 0) {
            annoHandler.userValueLabels.setElementAt(vl, duplicate);
        } else if (try_insert >= 0) {
            annoHandler.userValueLabels.insertElementAt(vl, try_insert);
        } else {
            annoHandler.userValueLabels.addElement(vl);
        }
        vl.setParent(this);
        setChanged(true, 2);
    }

    /**
     * Returns a location in pixels from the axis units.
     *
     * @param v axis data value
     * @return pixel location of the value
     * @see #toData(int)
     * @see AxisHandler#toPixel
     */
    public int toPixel(double v) {
        return getAxisHandler().toPixel(v);
    }

    /**
     * Returns a location in pixels from the axis units, adjusted for the
     * 3D depth offset between the front and back planes.
     *
     * @param v the axis unit
     * @param drawFront true if call to draw in front plane
     * @return pixel location of the value
     * @see #toData(int)
     * @see AxisHandler#toPixel
     */
    public int toPixel(double v, boolean drawFront) {
        // The back plane lies one 3D depth offset away from the front plane. A value is shifted by
        // that offset when the requested plane differs from the plane this axis lives on, and is
        // left unshifted when they match. The delta is taken in y for a vertical axis and in x for
        // a horizontal one.
        if (frontPlane && !drawFront) {
            return toPixel(v) + (vertical ? chartArea.getDeltaY() : parentChart.getChartArea().getDeltaX());
        } else if (!frontPlane && drawFront) {
            return toPixel(v) - (vertical ? chartArea.getDeltaY() : parentChart.getChartArea().getDeltaX());

        } else {
            return toPixel(v);
        }
    }

    /**
     * Returns a value in axis units from a given pixel location.
     *
     * @param v the pixel location
     * @return axis data unit set to this axis
     * @see #toPixel(double)
     * @see AxisHandler#toData
     */
    public double toData(int v) {
        return getAxisHandler().toData(v);
    }

    /**
     * Returns a value in axis units from a given pixel location, adjusted
     * for the 3D depth offset between the front and back planes.
     *
     * @param v     the pixel location
     * @param drawFront true if call to draw in front plane
     * @return axis data unit set to this axis
     * @see #toPixel(double)
     * @see AxisHandler#toData
     */
    public double toData(int v, boolean drawFront) {
        // This is the inverse of toPixel(double, boolean). The pixel is moved back to this axis's
        // own plane before it is converted, so the sign of the shift is the opposite of the one in
        // toPixel.
        if (frontPlane && !drawFront) {
            return toData(v - (vertical ? chartArea.getDeltaY() : parentChart.getChartArea().getDeltaX()));
        } else if (!frontPlane && drawFront) {
            return toData(v + (vertical ? chartArea.getDeltaY() : parentChart.getChartArea().getDeltaX()));

        } else {
            return toData(v);
        }
    }

    /**
     * Returns All user defined JCValueLabels
     * in the axis.
     *
     * @return JCValueLabels, or null if there are none
     * @see #setValueLabels
     */
    public JCValueLabel[] getValueLabels() {
        if ((annoHandler.userValueLabels == null) || (annoHandler.userValueLabels.size() == 0)) {
            // With no user labels this returns null rather than an empty array.
            return (JCValueLabel[]) null;
        }
        JCValueLabel[] vl = new JCValueLabel[annoHandler.userValueLabels.size()];
        for (int i = 0; i < vl.length; i++) {
            vl[i] = (JCValueLabel) (JCValueLabel) annoHandler.userValueLabels.elementAt(i);
        }
        return vl;
    }

    /**
     * Returns All automatically calculated JCValueLabels
     * in the axis.
     *
     * @return JCValueLabels, or null if there are none
     * @see #setValueLabels
     */
    public JCValueLabel[] getGeneratedValueLabels() {
        if ((annoHandler.valueLabels == null) || (annoHandler.valueLabels.size() == 0)) {
            // With no generated labels this returns null rather than an empty array.
            return (JCValueLabel[]) null;
        }
        JCValueLabel[] vl = new JCValueLabel[annoHandler.valueLabels.size()];
        for (int i = 0; i < vl.length; i++) {
            vl[i] = (JCValueLabel) (JCValueLabel) annoHandler.valueLabels.elementAt(i);
        }
        return vl;
    }

    /**
     * Set All user defined JCValueLabels in the axis.
     *
     * @param vl axis annotation
     * @see #getValueLabels
     */
    public void setValueLabels(JCValueLabel[] vl) {
        // The user label list is always replaced, so passing null clears every user label. Null
        // entries in the array are kept in the list.
        annoHandler.userValueLabels = new Vector<>();
        if (vl == null) {
            return;
        }
        for (int i = 0; i < vl.length; i++) {
            if (vl[i] != null) {
                vl[i].setParent(this);
            }
            annoHandler.userValueLabels.addElement(vl[i]);
        }
        annoHandler.sortValueLabels();
        setChanged(true, 2);
    }

    /**
     * Returns the JCValueLabels given <i> indx</i>.
     *
     * @param indx the 0 based index to return
     * @return JCValueLabels
     * @see #setValueLabels
     */
    public JCValueLabel getValueLabels(int indx) {
        if ((annoHandler.userValueLabels == null) || (annoHandler.userValueLabels.size() == 0)) {
            return null;
        }
        JCValueLabel vl = null;
        // An index out of range yields null instead of an exception.
        try {
            vl = (JCValueLabel) annoHandler.userValueLabels.elementAt(indx);
        } catch (Exception e) {
        }
        return vl;
    }

    /**
     * Returns the JCValueLabels given <i> indx</i>.
     *
     * @param indx the 0 based index to return
     * @return JCValueLabels
     * @see #setValueLabels
     */
    public JCValueLabel getGeneratedValueLabels(int indx) {
        if ((annoHandler.valueLabels == null) || (annoHandler.valueLabels.size() == 0)) {
            return null;
        }
        JCValueLabel vl = null;
        try {
            vl = (JCValueLabel) annoHandler.valueLabels.elementAt(indx);
        } catch (Exception e) {
        }
        return vl;
    }

    /**
     * Set the JCValueLabels to new position annotation
     * given <i> indx</i>.
     *
     * @param index index of value label
     * @param vl axis annotation
     * @see #getValueLabels
     */
    public void setValueLabels(int index, JCValueLabel vl) {
        if (annoHandler.userValueLabels == null) {
            annoHandler.userValueLabels = new Vector<>();
        }
        if (index < 0 || index > annoHandler.userValueLabels.size()) {
            throw new IllegalArgumentException("Invalid ValueLabels index in JCAxis");
        }
        if (vl != null) {
            vl.setParent(this);
        }
        // An index equal to the size appends. No re-sort happens here, so the caller is
        // responsible for keeping values in order.
        if (index < annoHandler.userValueLabels.size()) {
            annoHandler.userValueLabels.setElementAt(vl, index);
        } else {
            annoHandler.userValueLabels.insertElementAt(vl, index);
        }
        setChanged(true, 2);

    }

    /**
     * Sets the Locale used when labeling with TIME_LABELS.
     * Has no effect for other annotation methods.
     *
     * @param l  new locale
     * @see #setAnnotationMethod(int)
     */
    public void setTimeAnnotationLocale(Locale l) {
        // The locale is applied only while the axis uses TIME_LABELS. It is not remembered for
        // later method changes.
        if (annotationMethod == TIME_LABELS) {
            annoHandler.getDateFormatter().setLocale(l);
            setChanged(true, 1);

        }
    }

    /**
     * Returns a string representation fo this object.
     *
     * @return String
     */
    public String toString() {
        String s = getName();
        // Since init always sets a name, this fallback is only reached after the name is cleared.
        if (s == null) {
            return JCChartBundle.string("com.klg.jclass.chart.Key141") + (vertical ? JCChartBundle.string("com.klg.jclass.chart.Key147") : JCChartBundle.string("com.klg.jclass.chart.Key44")) + " " + JCChartBundle.string("com.klg.jclass.chart.Key6");
        }
        return s;
    }

    /**
     * Draw the axis line and its ticks.
     *
     * @param gc graphics context
     */
    public void draw(Graphics gc) {
        if (!visible) {
            return;
        }
        if (gc == null) {
            return;
        }
        // The flag is reset before drawing, so annotations follow only the result of this pass.
        axisDrawn = false;
        if (vertical) {
            axisDrawn = drawVertical(gc);
        } else {
            axisDrawn = drawHorizontal(gc);
        }
    }

    void drawAnnotationsAndTitle(Graphics gc) {
        if (!visible) {
            return;
        }
        // Drawing happens on a copy of the graphics context, disposed afterwards, so the title and
        // annotations cannot leave a changed colour or clip on gc.
        Graphics localGC = gc.create();
        if (axisDrawn) {
            annoHandler.draw(localGC);
            if (title != null)
            {
                title.draw(localGC);
            }
            if (getHasTimeSeriesAnnotationData()) {
                timeSeriesAnnotationHandler.drawTimeSeriesAnnotations(localGC);
            }
        }
        if (localGC != null) {
            localGC.dispose();
        }
    }

    /**
     * Sets the bounds of the axis and recalculates its transformation
     * if they changed.
     */
    public void setBounds(int newx, int newy, int neww, int newh) {
        // Unchanged bounds return early, which skips recalculating the transformation.
        if ((getLeft() == newx) && (getTop() == newy) && (getWidth() == neww) && (getHeight() == newh)) {
            // Not changed
            return;
        }
        super.setBounds(newx, newy, neww, newh);
        // The super call must come first, because calcTransformation reads the new size.
        setChanged(true, 2, false);
        calcTransformation();
    }

    public void recalc() {
        setChanged(false, 0, false);
    }

    /**
     * Converts a date to the corresponding value on a time-based axis.
     *
     * @param d a new date
     * @see #valueToDate
     * @return corresponding value on the axis
     */
    public double dateToValue(Date d) {
        // The time base is fixed before conversion, so the annotation handler never works without
        // one.
        getTimeBase();
        return annoHandler.timeToData(d, timeUnit);
    }

    /**
     * Converts a value on a time-based axis to a date.
     *
     * @param v  the axis value
     * @return Date converted from a value
     * @see #dateToValue
     */
    public Date valueToDate(double v) {
        getTimeBase();
        return annoHandler.dataToTime(v, timeUnit);
    }

    void preDrawCalc() {
        if (!visible) {
            return;
        }
        if (isBar() && is3D()) {
            // build the 3D side plane from the axis line back to the depth offset
            int[] x = new int[5];
            int[] y = new int[5];
            if (vertical) {
                x[0] = x[1] = linePosition(); // baseline
                y[0] = getTop() + getHeight();
                y[1] = getTop(); // max
                x[3] = x[2] = x[1] + chartArea.getDeltaX();
                y[2] = y[1] + chartArea.getDeltaY();
                y[3] = y[0] + chartArea.getDeltaY();
            } else // draw horizontal sideplane
            {
                x[0] = getLeft() + getWidth();
                x[1] = getLeft(); // max
                y[0] = y[1] = linePosition(); // baseline
                x[2] = x[1] + chartArea.getDeltaX();
                y[2] = y[3] = y[1] + chartArea.getDeltaY();
                x[3] = x[0] + chartArea.getDeltaX();
            }
            x[4] = x[0];
            y[4] = y[0];
            sideplane = new Polygon();
            for (int i = 0; i < 5; i++) {
                sideplane.addPoint(x[i], y[i]);
            }
        }
    }

    /**
     * Fills the 3D side plane of the axis.
     * <p>
     * @see #preDrawOutlineTrough
     * @see #postDrawOutlineTrough
     *
     * @param all fill the whole side plane
     * @param start if not all, fill the part up to the other axis, otherwise the part after it
     */
    void preDraw(Graphics gc, boolean all, boolean start) {
        if (!visible) {
            return;
        }
        JCChart parentChart = (JCChart) chartArea.getParent();
        if (isBar() && is3D()) {
            Color fillColor = null;
            // The fill colour is the plot area background when the chart area is opaque. Otherwise
            // it is the background of the first opaque Swing ancestor, or of the first ancestor
            // that is not a Swing component. When neither is found, nothing is filled.
            if (chartArea.isOpaque()) {
                fillColor = chartArea.getPlotArea().getBackground();
            } else {
                Component caParent;
                for (caParent = chartArea.getParent();
                        caParent != null && caParent instanceof JComponent && !((JComponent)caParent).isOpaque();
                        caParent = caParent.getParent()) {

                }
                if (caParent != null && caParent instanceof JComponent && ((JComponent)caParent).isOpaque()) {
                    fillColor = caParent.getBackground();
                } else if (caParent != null && !(caParent instanceof JComponent)) {
                    fillColor = caParent.getBackground();
                }

            }
            if (fillColor == null) {
                return;
            }
            JCFillStyle fs = new JCFillStyle(fillColor, 1/*transparency*/);

            boolean isInverted = ((isPrimary && vertical) || (!isPrimary && !vertical));
            if (all) {
                // The sign of the depth offset across the axis chooses between the highlight fill
                // and the shadow fill. The same rule is used for the whole plane and for both
                // halves.
                if ((!vertical && chartArea.getDeltaY() <= 0) || ((vertical && chartArea.getDeltaX() <= 0))) {
                    fs.fillPolygonHighlight(gc, sideplane, parentChart.shouldAntiAlias());
                } else {
                    fs.fillPolygonShadow(gc, sideplane, parentChart.shouldAntiAlias());
                }
            } else {
                // get opposing axis zero
                int otherPos = otherAxis.linePosition();

                // The start half keeps the bottom part of a vertical plane, or the left part of a
                // horizontal one, by moving the far end points to the other axis's line position.
                if (start) { // draw half to the otherAxis zero
                    Polygon splitSidePlane1 = new Polygon(sideplane.xpoints, sideplane.ypoints, sideplane.npoints);
                    if (vertical) {
                        splitSidePlane1.ypoints[1] = otherPos;
                        splitSidePlane1.ypoints[2] = otherPos + chartArea.getDeltaY();
                    } else {
                        splitSidePlane1.xpoints[0] = otherPos;
                        splitSidePlane1.xpoints[4] = otherPos;
                        splitSidePlane1.xpoints[3] = otherPos + chartArea.getDeltaX();
                    }

                    if ((!vertical && chartArea.getDeltaY() <= 0) || ((vertical && chartArea.getDeltaX() <= 0))) {
                        fs.fillPolygonHighlight(gc, splitSidePlane1, parentChart.shouldAntiAlias());
                    } else {
                        fs.fillPolygonShadow(gc, splitSidePlane1, parentChart.shouldAntiAlias());
                    }
                } else { // draw half to other axis's zero to the end of this axis
                    Polygon splitSidePlane2 = new Polygon(sideplane.xpoints, sideplane.ypoints, sideplane.npoints);
                    if (vertical) {
                        splitSidePlane2.ypoints[0] = otherPos;
                        splitSidePlane2.ypoints[4] = otherPos;
                        splitSidePlane2.ypoints[3] = otherPos + chartArea.getDeltaY();
                    } else {
                        splitSidePlane2.xpoints[1] = otherPos;
                        splitSidePlane2.xpoints[2] = otherPos + chartArea.getDeltaX();
                    }

                    if ((!vertical && chartArea.getDeltaY() <= 0) || ((vertical && chartArea.getDeltaX() <= 0))) {
                        fs.fillPolygonHighlight(gc, splitSidePlane2, parentChart.shouldAntiAlias());
                    } else {
                        fs.fillPolygonShadow(gc, splitSidePlane2, parentChart.shouldAntiAlias());
                    }
                }
            }
        }// end is 3D
    }

    /**
     * Draws the outline of the 3D side plane.
     *
     * @param gc graphics to draw bar
     */
    void preDrawOutlineTrough(Graphics gc) {
        if (!visible) {
            return;
        }
        JCChart parentChart = (JCChart) chartArea.getParent();
        if (isBar() && is3D()) {
            JCFillStyle fs = new JCFillStyle(chartArea.getPlotArea().getBackground(), 1/*transparency*/);
            fs.drawOutlinePolygon(gc, sideplane, getForeground(), parentChart.shouldAntiAlias());
        }
    }

    /**
     * Draws the closing lines of the trough on the specified sides
     * (top=1 bottom=2 left=1 right=2).
     *
     * @param gc graphics
     * @param side side of graph
     */
    void postDrawOutlineTrough(Graphics gc, int side) {
        if (!visible) {
            return;
        }
        if (isBar() && is3D() && sideplane != null) {
            JCFillStyle fs = new JCFillStyle(chartArea.getPlotArea().getBackground(), 1/*transparency*/);
            boolean isInverted = ((isPrimary && vertical) || (!isPrimary && !vertical));
            // The side flags are bit masks, so TROUGH_TOP and TROUGH_LEFT both test bit 1, and
            // TROUGH_BOTTOM and TROUGH_RIGHT both test bit 2. Either an inverted axis or a
            // reversed axis swaps which flag draws the edge between side plane points 1 and 2.
            // When both apply, the swaps cancel.
            if (((!isInverted && !reversed && (side & TROUGH_TOP) != 0)
                    || (!isInverted && reversed && (side & TROUGH_BOTTOM) != 0)
                    || (isInverted && !reversed && (side & TROUGH_BOTTOM) != 0)
                    || (isInverted && reversed && (side & TROUGH_TOP) != 0))) {
                fs.drawOutlineLine(gc, sideplane, 1, 2, getForeground(), parentChart.shouldAntiAlias());
            }
            // This is the opposite edge, between side plane points 3 and 4, chosen with the flags
            // swapped relative to the check above.
            if (((!isInverted && !reversed && (side & TROUGH_BOTTOM) != 0)
                    || (!isInverted && reversed && (side & TROUGH_TOP) != 0)
                    || (isInverted && !reversed && (side & TROUGH_TOP) != 0)
                    || (isInverted && reversed && (side & TROUGH_BOTTOM) != 0))) {
                fs.drawOutlineLine(gc, sideplane, 3, 4, getForeground(), parentChart.shouldAntiAlias());
            }
        }
    }

    void clearLimits() {
        dataLimits = null;
    }

    /**
     * Limits from each call are merged into one range. If the merged range ends up inverted, with
     * min above max, the limits are dropped back to null, meaning no data limits.
     */
    void setLimits(MinMax newLimits) {
        if (dataLimits == null) {
            dataLimits = new MinMax();
        }
        dataLimits.union(newLimits);
        if (dataLimits.min > dataLimits.max) {
            dataLimits = null;
        }
    }

    void setInitialSize() {
        if (vertical) {
            setBounds(0, 0, 30, chartArea.getSize().height);
        } else {
            setBounds(0, chartArea.getSize().height - 30, chartArea.getSize().width, 30);
        }
    }

    /**
     * Finds the chart type, the other axis and whether bar charts are
     * associated with this axis, then calculates the axis parameters.
     *
     * @param primary axes
     */
    void calcAxisParams(boolean primary) {
        // The bounds are reset to a 30 pixel thickness before the handler computes its parameters.
        // The handler therefore starts from a known size rather than one left over from a previous
        // layout.
        setInitialSize();
        chartType = -1;
        JCAxis target = this;
        // An axis whose formula has an originator takes its chart type and partner axis from the
        // views of the originator. Such an axis is never primary and never marks itself as having
        // bars.
        boolean related = (formula != null) && (formula.getOriginator() != null);
        if (related) {
            target = formula.getOriginator();
        }
        hasBar = false;
        boolean foundAxis = false;
        for (Iterator i = getParentChart().getOriginalDataView().iterator(); i.hasNext();) {
            ChartDataView cdv = (ChartDataView) i.next();
            if (cdv.getXAxis() == target) {
                int thisChartType = cdv.getChartType();
                // Only the first data view that uses the target axis decides the chart type, the
                // primary flag and the other axis. Later views can only switch hasBar on.
                if (!foundAxis) {
                    chartType = thisChartType;
                    isPrimary = !related;
                    otherAxis = cdv.getYAxis();
                    foundAxis = true;
                }
                // bar and stacking bar chart types
                if ((!related) && ((thisChartType == 9) || (thisChartType == 10))) {
                    hasBar = true;
                }
            }
            if (cdv.getYAxis() == target) {
                int thisChartType = cdv.getChartType();
                if (!foundAxis) {
                    chartType = thisChartType;
                    isPrimary = false;
                    otherAxis = cdv.getXAxis();
                    foundAxis = true;
                }
                if ((!related) && ((thisChartType == 9) || (thisChartType == 10))) {
                    hasBar = true;
                }
            }
        }
        // Only a 3D chart without bars draws this axis on the back plane. Every other case keeps
        // it on the front plane, and toPixel/toData with a plane flag depend on this setting.
        if (!hasBar && is3D()) {
            frontPlane = false;
        } else {
            frontPlane = true;
        }
        // Parameters must be recalculated after chartType, hasBar and frontPlane are set above.
        // recalc() then clears the changed flag last.
        getAxisHandler().calcParams();
        recalc();
    }

    /**
     * Checks the annotations of the axis.
     */
    void checkAnnotations() {
        if (!visible) {
            return;
        }
        annoHandler.checkAnnotations();
    }

    /**
     * Calculates the anchor of the annotations and the placement
     * of the title.
     */
    void calcAnchors() {
        if (!visible) {
            return;
        }
        annoHandler.calcAnchor();
        // The title field is dereferenced directly here, so it must not be null at this point.
        if (title.visible) {
            title.recalc(true);
            title.fixPlacement(this);
        }
    }

    void calcAnnotationExtents() {
        annoHandler.calcAnnotationExtents();
    }

    void calcTimeSeriesAnnotationExtents() {
        timeSeriesAnnotationHandler.calcAnnotationExtents();
    }

    /**
     * Return true if right side
     * Return false if left side
     *
     * @return right side validity
     */
    protected boolean isRightSide() {
        boolean othReversed = false;
        if (otherAxis != null) {
            othReversed = otherAxis.reversed;
        }
        // This holds only for a vertical axis placed at MAX while the other axis is not reversed,
        // or placed at MIN while the other axis is reversed.
        if (
                vertical
                && (
                    ((annoHandler.realPlacement == JCAxis.MAX)
                && (!othReversed))
                || ((annoHandler.realPlacement == JCAxis.MIN)
                && (othReversed))
                )
        ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Return true if left side.
     *
     * @return left side validity
     */
    protected boolean isLeftSide() {
        boolean othReversed = false;
        if (otherAxis != null) {
            othReversed = otherAxis.reversed;
        }
        // This holds only for a vertical axis at MIN with the other axis not reversed, or at MAX
        // with the other axis reversed.
        if (
                vertical
                && (
                    ((annoHandler.realPlacement == JCAxis.MIN)
                && (!othReversed))
                || ((annoHandler.realPlacement == JCAxis.MAX)
                && (othReversed))
                )
        ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Return true if bottom side
     * Return false if top side
     *
     * @return bottom side validity
     */
    protected boolean isBottomSide() {
        boolean othReversed = false;
        if (otherAxis != null) {
            othReversed = otherAxis.reversed;
        }
        // This holds only for a horizontal axis at MIN with the other axis not reversed, or at MAX
        // with the other axis reversed.
        if (
                (!vertical)
                && (
                    ((annoHandler.realPlacement == JCAxis.MIN)
                && (!othReversed))
                || ((annoHandler.realPlacement == JCAxis.MAX)
                && (othReversed))
                )
        ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Return true if top side
     * Return false if bottom side
     *
     * @return top side validity
     */
    protected boolean isTopSide() {
        boolean othReversed = false;
        if (otherAxis != null) {
            othReversed = otherAxis.reversed;
        }
        // This holds only for a horizontal axis at MAX with the other axis not reversed, or at MIN
        // with the other axis reversed.
        if (
                (!vertical)
                && (((annoHandler.realPlacement == JCAxis.MAX)
                && (!othReversed))
                || ((annoHandler.realPlacement == JCAxis.MIN)
                && (othReversed)))
        ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true if annotations are time series
     * @return time series validity
     */
    public boolean getHasTimeSeriesAnnotationData() {
        return hasTimeSeriesAnnotationData;
    }

    /**
     * Sets the hasTimeSeriesAnnotationData
     */
    public void setHasTimeSeriesAnnotationData(boolean v) {
        // add a data view on the fly when first turned on
        if (hasTimeSeriesAnnotationData != v && !hasTimeSeriesAnnotationData && getDataView(0) == null) {
            addDataView(0);
        }
        hasTimeSeriesAnnotationData = v;
    }

    /**
     * For an axis placed at a value or origin of its placement axis,
     * shrinks the plot area and resizes the axis so that its annotations
     * fit inside the chart area.
     */
    void adjustForOrthoExtent() {
        if (!visible) {
            return;
        }
        // Only an axis anchored at a value or at an origin can overhang the chart area. Axes
        // placed at MIN or MAX return without changes.
        if ((annoHandler.realPlacement == MIN) || (annoHandler.realPlacement == MAX)) {
            return;
        }
        if (placementAxis == null) {
            return;
        }

        Rectangle pa = chartArea.getPlotRect();
        Rectangle total = chartArea.getChartAreaRect();
        if (vertical) {
            int x;
            if (annoHandler.realPlacement == VALUE_ANCHORED) {
                x = placementAxis.toPixel(placementLocation);
            } else {
                x = placementAxis.toPixel(placementAxis.origin.value);
            }
            // A line position outside the span of the placement axis leaves the layout unchanged.
            if (x < placementAxis.getLeft() || x > (placementAxis.getLeft() + placementAxis.getWidth())) {
                return;
            }
            // When the annotations need more room than lies to the left of the line, the plot
            // rectangle is narrowed from the left by the overflow. This happens only while the
            // plot area's left edge is automatic. For example, with an extent of 40 and x = 25,
            // the offset is 15, so pa.x grows by 15 and pa.width shrinks by 15. The axis is
            // resized to the extent in either case.
            if (x < annoHandler.extents.ortho) {
                if (chartArea.getPlotArea().getLeftIsDefault()) {
                    int offset = annoHandler.extents.ortho - x;
                    pa.width -= offset;
                    pa.x += offset;
                }
                setSize(annoHandler.extents.ortho, getHeight());
            } else // max
            if ((total.width - x) < annoHandler.extents.ortho) {
                if (chartArea.getPlotArea().getRightIsDefault()) {
                    int offset = annoHandler.extents.ortho - (total.width - x);
                    pa.width -= offset;
                }
                setSize(annoHandler.extents.ortho, getHeight());
            }
        } else {
            int y;
            if (annoHandler.realPlacement == VALUE_ANCHORED) {
                y = placementAxis.toPixel(placementLocation);
            } else {
                y = placementAxis.toPixel(placementAxis.origin.value);
            }
            if (y < placementAxis.getTop() || y > (placementAxis.getTop() + placementAxis.getHeight())) {
                return;
            }
            // Horizontal axes check the room below the line first, then the room above it. The
            // plot rectangle changes only when the matching edge of the plot area is automatic.
            if ((total.height - y) < annoHandler.extents.ortho) {
                if (chartArea.getPlotArea().getBottomIsDefault()) {
                    int offset = annoHandler.extents.ortho - (total.height - y);
                    pa.height -= offset;
                }
                setSize(getWidth(), annoHandler.extents.ortho);
            } else {
                if (y < annoHandler.extents.ortho) {
                    if (chartArea.getPlotArea().getTopIsDefault()) {
                        int offset = annoHandler.extents.ortho - y;
                        pa.height -= offset;
                        pa.y += offset;
                    }
                    setSize(getWidth(), annoHandler.extents.ortho);
                }
            }

        }
    }

    void layoutAxis(boolean last) {
        // These adjustments are the depth offsets clamped to zero when positive. With deltaX = -8,
        // hadj is 8, and with deltaX = 5, hadj is 0. Some branches below recompute them from the
        // positive side instead.
        int hadj = Math.max(-chartArea.getDeltaX(), 0);
        int vadj = Math.max(-chartArea.getDeltaY(), 0);
        int ax = chartArea.getDeltaX();
        int ay = chartArea.getDeltaY();

        // The horizontal shift for the 3D depth is applied only on the last layout pass. On
        // earlier passes fac is 0 and cancels it.
        int fac = 0;
        if (last) {
            fac = 1;
        }
        if (vertical) {
            // A 2D axis simply spans the plot rectangle along its length. A 3D axis is shortened
            // by the absolute depth and moved by the depth offset, with the direction set by the
            // side of the plot it sits on.
            if (!is3D()) { // non 3D
                setBounds(getLeft(), chartArea.getPlotRect().y, getWidth(), chartArea.getPlotRect().height);
            } else if (isBar()) {
                if (getLeft() < (chartArea.getPlotRect().x))
                {
                    setBounds(getLeft() + hadj * fac, chartArea.getPlotRect().y + vadj, getWidth(), chartArea.getPlotRect().height - JCChartUtil.abs(ay));
                } else {
                    hadj = Math.max(chartArea.getDeltaX(), 0);
                    setBounds(getLeft() - hadj * fac, chartArea.getPlotRect().y + vadj, getWidth(), chartArea.getPlotRect().height - JCChartUtil.abs(ay));
                }
            } else // Is 3d Not Bar
            {
                vadj = Math.max(chartArea.getDeltaY(), 0);
                if (getLeft() <= chartArea.getPlotRect().x) // left axis
                {
                    hadj = Math.max(chartArea.getDeltaX(), 0);
                    setBounds((chartArea.getPlotRect().x + hadj * fac) - getWidth(), chartArea.getPlotRect().y + vadj, getWidth(), chartArea.getPlotRect().height - JCChartUtil.abs(ay));
                } else // draw on right axis
                {
                    setBounds((chartArea.getPlotRect().x + chartArea.getPlotRect().width) - hadj * fac, chartArea.getPlotRect().y + vadj, getWidth(), chartArea.getPlotRect().height - JCChartUtil.abs(ay));
                }

            }
        } else // Horizontal
        {
            if (!is3D()) // Non 3D
            {
                setBounds(chartArea.getPlotRect().x, getTop(), chartArea.getPlotRect().width, getHeight());
            } else if (isBar()) {
                if (getTop() <= chartArea.getPlotRect().y)
                {
                    setBounds(chartArea.getPlotRect().x + hadj, getTop() + vadj * fac, chartArea.getPlotRect().width - JCChartUtil.abs(ax), getHeight());
                } else {
                    vadj = Math.max(chartArea.getDeltaY(), 0);
                    setBounds(chartArea.getPlotRect().x + hadj, getTop() - vadj * fac, chartArea.getPlotRect().width - JCChartUtil.abs(ax), getHeight());
                }
            } else // is 3d Not Bar
            {
                hadj = Math.max(chartArea.getDeltaX(), 0);
                if (getTop() <= chartArea.getPlotRect().y) // top axis
                {
                    vadj = Math.max(chartArea.getDeltaY(), 0);
                    setBounds(chartArea.getPlotRect().x + hadj, (chartArea.getPlotRect().y + vadj * fac) - getHeight(), chartArea.getPlotRect().width - JCChartUtil.abs(ax), getHeight());
                } else // bottom axis
                {
                    setBounds(chartArea.getPlotRect().x + hadj, (chartArea.getPlotRect().y + chartArea.getPlotRect().height) - vadj * fac, chartArea.getPlotRect().width - JCChartUtil.abs(ax), getHeight());
                }

            }
        }
    }

    void layoutOrigin() {
        if (!((annoHandler.realPlacement == JCAxis.ORIGIN)
                || (annoHandler.realPlacement == JCAxis.VALUE_ANCHORED))) {
            return;
        }
        // When no placement axis was given, the other axis becomes the placement axis and stays
        // assigned afterwards.
        if (placementAxis == null) {
            placementAxis = otherAxis;
        }
        if (placementAxis == null) {
            return;
        }
        // VALUE_ANCHORED uses the stored placement location, and ORIGIN uses the origin of the
        // placement axis.
        double v = ((annoHandler.realPlacement == JCAxis.VALUE_ANCHORED)
                ? placementLocation
                : placementAxis.origin.value);
        int loc = placementAxis.toPixel(v);

        if (vertical) {
            // The annotation anchor decides which edge of the axis sits on the anchor pixel. For a
            // vertical axis, anchor 1 puts the left edge on loc and any other anchor puts the
            // right edge there. For a horizontal axis, anchor 16 puts the bottom edge on loc.
            if (annoHandler.anchor == 1) {
                setLocation(loc, getTop());
            } else {
                setLocation(loc - getWidth(), getTop());
            }
        } else {
            if (annoHandler.anchor == 16) {
                setLocation(getLeft(), loc - getHeight());
            } else {
                setLocation(getLeft(), loc);
            }
        }
    }

    /**
     * Lays out the axis annotations and the title.
     */
    void layoutAnnotations() {
        if (!visible) {
            return;
        }
        annoHandler.layout();
        if (title != null) {
            title.layout();
        }
    }

    int pixelLength() {
        return (vertical ? getHeight() : getWidth());
    }

    int pixelStart() {
        // The top edge is negated for a vertical axis.
        return vertical ? -getTop() : getLeft();
    }

    void calcTransformation() {
        getAxisHandler().calcTransformation();
    }

    /**
     * For a vertical axis, anchor 2 places the line on the right edge, anchor 1 on the left edge,
     * and anything else in the middle. For a horizontal axis, anchor 16 places it on the bottom
     * edge, anchor 32 on the top edge, and anything else in the middle.
     */
    int linePosition() {
        // position of the axis line, given by the annotation anchor
        int ret;
        if (vertical) {
            if (annoHandler.anchor == 2) {
                ret = getLeft() + getWidth();
            } else if (annoHandler.anchor == 1) {
                ret = getLeft();
            } else {
                ret = getLeft() + getWidth() / 2;
            }

        } else {
            if (annoHandler.anchor == 16) {
                ret = getTop() + getHeight();
            } else if (annoHandler.anchor == 32) {
                ret = getTop();
            } else {
                ret = getTop() + getHeight() / 2;
            }
        }
        return ret;
    }

    void makeAnnotations() {
        annoHandler.makeAnnotations();
    }

    /**
     * Creates the time series annotations of this axis.
     */
    void makeTimeSeriesAnnotations() {
        timeSeriesAnnotationHandler.makeTimeSeriesAnnotations();
    }

    AxisHandler getAxisHandler() {
        // The handler is created lazily and is transient, so it is rebuilt after deserialization
        // or after setLogarithmic clears it.
        if (axisHandler == null) {
            axisHandler = AxisHandler.makeAxisHandler(this);
        }
        return axisHandler;
    }

    Extents getExtents() {
        return annoHandler.extents;
    }

    Vector getAnnotations() {
        return annoHandler.valueLabels;
    }

    int getAdjustedRealPlacement() {
        // When the other axis is reversed, MIN and MAX trade places.
        if ((otherAxis != null) && (otherAxis.reversed)) {
            if (annoHandler.realPlacement == MIN) {
                return MAX;
            } else {
                return MIN;
            }
        } else {
            return annoHandler.realPlacement;
        }
    }

    /**
     * Double.MAX_VALUE means no placement location. That is the result for AUTOMATIC and ZERO, and
     * for MIN, MAX or ORIGIN when there is no other axis.
     */
    double getRealPlacementLocation() {
        switch (annoHandler.realPlacement) {
            case MIN: {
                if (otherAxis != null) {
                    return otherAxis.getMin();
                }
            }
            break;
            case MAX: {
                if (otherAxis != null) {
                    return otherAxis.getMax();
                }
            }
            break;
            case AUTOMATIC:
                break;
            case VALUE_ANCHORED: {
                return getPlacementLocation();
            }
            case ZERO:
                break;
            case ORIGIN: {
                if (otherAxis != null) {
                    return otherAxis.getOrigin();
                }
            }
            break;
        }
        return Double.MAX_VALUE;
    }

    int getAnnotationAnchor() {
        return annoHandler.anchor;
    }

    /**
     * Returns the first increment position at or above min. It starts from min rounded by
     * precCorrect and steps up whole increments until it reaches the unrounded min. It falls back
     * to the rounded min when inc is zero, when the step count comes out negative, or when the
     * stepped value passes max.
     */
    double firstInc(double inc) {
        double lmin = min.value;
        if (inc == 0) {
            return lmin;
        }
        lmin = JCChartUtil.precCorrect(precision.value, lmin);
        int numIncs = (int) Math.ceil((min.value - lmin) / inc); // could overshoot
        if (numIncs < 0) {
            return lmin;
        }
        double r = lmin + inc * numIncs;
        r = JCChartUtil.precCorrect(precision.value, r);
        if (r > max.value) {
            return lmin;
        }
        return r;
    }

    double range() {
        return getAxisHandler().range();
    }

    void translate(double t) {
        getAxisHandler().translate(t);
        setChanged(true, 2, false);
    }

    protected boolean isBar() {
        return hasBar;
    }

    /**
     * 3D mode is off while the axis has no chart area.
     */
    private boolean is3D() {
        return (chartArea != null) && (chartArea.getDraw3D());
    }

    private double dataLength() {
        return max.value - min.value;
    }

    void drawGrid(Graphics gc) {
        if (!gridVisible) {
            return;
        }
        // A default spacing puts grid lines at the visible labels, and a user spacing draws evenly
        // spaced lines instead. Double.MAX_VALUE as start means the whole range.
        if (gridSpacing.isDefault) {
            drawGridLinesAtLabels(gc, false, Double.MAX_VALUE, Double.MAX_VALUE);
        } else {
            drawLinearGridLines(gc, false, Double.MAX_VALUE, Double.MAX_VALUE);
        }
    }

    void drawGridInTrough(Graphics gc, double start, double end) {
        if (!gridVisible) {
            return;
        }
        if (gridSpacing.isDefault) {
            drawGridLinesAtLabels(gc, true, start, end);
        } else {
            drawLinearGridLines(gc, true, start, end);
        }
    }

    /**
     * Returns the values at which grid lines are drawn, or null if the
     * grid is not visible.
     *
     */
    public double[] getGridLineList() {
        // With the grid hidden this returns null rather than an empty array.
        if (!gridVisible) {
            return null;
        }
        if (gridSpacing.isDefault) {
            return getGridLinesAtLabelsList();
        } else {
            return getLinearGridLinesList();
        }

    }

    /**
     * gc must be a Graphics2D. The anti-aliasing hints are written into gc itself and stay set
     * after return.
     */
    private void drawGridLine(Graphics gc, JCLineStyle ls, double v) {
        int pixOff = toPixel(v);
        Rectangle c = chartArea.getPlotRect();
        int dx = chartArea.getDeltaX(); //3D stuff
        int dy = chartArea.getDeltaY(); //3D stuff

        Graphics2D gc2D = (Graphics2D) gc;

        JCChart parentChart = (JCChart) this.chartArea.getParent();
        if (parentChart.shouldAntiAlias()) {
            RenderingHints drawHints = gc2D.getRenderingHints();
            drawHints.put(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            drawHints.put(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            drawHints.put(RenderingHints.KEY_RENDERING,
                    RenderingHints.VALUE_RENDER_QUALITY);
            gc2D.setRenderingHints(drawHints);
        }

        // In 3D the line is moved by the depth only when the axis is on the front plane. It is
        // shortened by the depth on the side the offset points to.
        if (vertical) {
            if (is3D()) {
                if (!frontPlane) {
                    dy = 0;
                }
                if (dx < 0) {
                    gc2D.draw(new Line2D.Double(c.x, pixOff + dy,
                            (c.x + c.width + dx), pixOff + dy));
                } else {
                    gc2D.draw(new Line2D.Double((c.x + dx), pixOff + dy,
                            (c.x + c.width), pixOff + dy));
                }
            } else {
                gc2D.draw(new Line2D.Double(c.x, pixOff,
                        (c.x + c.width), pixOff));
            }

        } else {
            if (is3D()) {
                if (!frontPlane) {
                    dx = 0;
                }
                if (dy < 0) {
                    gc2D.draw(new Line2D.Double(dx + pixOff, c.y,
                            dx + pixOff, (c.y + c.height + dy)));
                } else {
                    gc2D.draw(new Line2D.Double(dx + pixOff, (c.y + dy),
                            dx + pixOff, (c.y + c.height)));
                }
            } else {
                gc2D.draw(new Line2D.Double(pixOff, c.y,
                        pixOff, (c.y + c.height)));
            }
        }//end else
    }

    protected void drawGridLineInTrough(Graphics gc, JCLineStyle ls, double v) {
        int pixOff = toPixel(v);
        chartArea.getPlotRect();
        int dx = chartArea.getDeltaX(); //3D stuff
        int dy = chartArea.getDeltaY(); //3D stuff

        Graphics2D gc2D = (Graphics2D) gc;

        JCChart parentChart = (JCChart) this.chartArea.getParent();
        if (parentChart.shouldAntiAlias()) {
            RenderingHints drawHints = gc2D.getRenderingHints();
            drawHints.put(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            drawHints.put(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            drawHints.put(RenderingHints.KEY_RENDERING,
                    RenderingHints.VALUE_RENDER_QUALITY);
            gc2D.setRenderingHints(drawHints);
        }


        // In the trough only 3D bar charts draw anything: a short line from the axis line out to
        // the depth offset.
        if (vertical) {
            if (is3D() && isBar()) {
                int x = linePosition();
                gc2D.draw(new Line2D.Double(x, pixOff, x + dx,
                        pixOff + dy));
            }

        } else {
            if (is3D() && isBar()) {
                int y = linePosition();
                gc2D.draw(new Line2D.Double(pixOff, y,
                        pixOff + dx, y + dy));
            }
        }
    }

    private void drawLinearGridLines(
            Graphics gc, boolean trough, double start, double end) {
        double gs = gridSpacing.value;
        int length = pixelLength();
        double total = dataLength();
        // Half a spacing of slack lets the line at max still be drawn when repeated additions of
        // gs land a hair above max. With min 0, max 10 and spacing 2, the loop runs while v < 11.
        double err = gs / 2.0;
        if (err < 0.0) {
            err = -err;
        }

        // Rejects a spacing that would put grid lines less than about two pixels apart once
        // rounded. For example, with a spacing of 1, an axis 100 pixels long and a data range of
        // 100, the test gives 1 + 0.5 = 1.5, so the spacing is refused. A spacing of 2 gives 2.5
        // and is drawn. A zero or negative spacing turns the grid off and restores the default
        // spacing, while a positive spacing that is too dense raises an error dialog and leaves
        // the settings alone.
        if ((gs * length / total + 0.5) < 2) {
            if (gs <= 0) {
                setGridVisible(false);
                setGridSpacingIsDefault(true);
            } else {
                ErrorDialog.raise(this, JCChartBundle.string("com.klg.jclass.chart.Key123"));
            }
            return;
        }

        JCLineStyle ls = getGridStyle().getLineStyle();
        if (!ls.updateGraphics(gc)) {
            return;
        }

        for (double v = firstInc(gs); v < (max.value + err); v += gs) {
            if (trough) {
                // Without a range, every line is drawn. Otherwise only lines between start and
                // end, inclusive, are drawn.
                if ((start == Double.MAX_VALUE) || (v >= start && v <= end)) {
                    drawGridLineInTrough(gc, ls, v);
                }
            } else {
                drawGridLine(gc, ls, v);
            }

        }
        ls.resetGraphics(gc);
    }

    private double[] getLinearGridLinesList() {
        double gs = gridSpacing.value;
        int length = pixelLength();
        double total = dataLength();
        double err = gs / 2.0;
        if (err < 0.0) {
            err = -err;
        }

        if ((gs * length / total + 0.5) < 2) {
            if (gs <= 0) {
                setGridVisible(false);
                setGridSpacingIsDefault(true);
            } else {
                ErrorDialog.raise(this, JCChartBundle.string("com.klg.jclass.chart.Key123"));
            }
            return null;
        }

        getGridStyle().getLineStyle();

        // The array holds one slot per step across min..max plus the slack. With min 0, max 10 and
        // spacing 2 that is ceil(11 / 2) = 6 slots, for 0, 2, 4, 6, 8 and 10.
        double[] arr = new double[(int) Math.ceil((max.value + err - min.value) / gs)];
        int j = 0;
        for (double v = firstInc(gs); v < (max.value + err); v += gs) {
            arr[j] = v;
            j++;
        }
        return arr;
    }

    private void drawGridLinesAtLabels(Graphics gc,
            boolean trough, double start, double end) {
        JCValueLabel vl;
        JCLineStyle ls = getGridStyle().getLineStyle();

        if (!ls.updateGraphics(gc)) {
            return;
        }

        for (int i = 0; i < annoHandler.valueLabels.size(); i++) {
            vl = (JCValueLabel)
                    annoHandler.valueLabels.elementAt(i);
            ChartText cl = vl.getChartText();
            if (cl.visible) {
                if (trough) {
                    if ((start == Double.MAX_VALUE)
                            || (vl.value >= start && vl.value <= end)) {
                        drawGridLineInTrough(gc, ls, vl.value);
                    }
                } else {
                    drawGridLine(gc, ls, vl.value);
                }
            }

        }
        ls.resetGraphics(gc);
    }

    private double[] getGridLinesAtLabelsList() {
        double[] arr = new double[annoHandler.valueLabels.size()];
        int j = 0;
        JCValueLabel vl;
        for (int i = 0; i < annoHandler.valueLabels.size(); i++) {
            vl = (JCValueLabel) annoHandler.valueLabels.elementAt(i);
            ChartText cl = vl.getChartText();
            if (cl.visible) {
                arr[j] = vl.value;
                j++;
            }
        }
        // The array is sized for every label but only visible labels are stored. The unused tail
        // is filled with Double.MAX_VALUE, so callers must stop at the first such entry. With 5
        // labels, 2 of them hidden, the result is three values followed by two Double.MAX_VALUE
        // entries.
        for (int i = j; i < annoHandler.valueLabels.size(); i++) {
            arr[i] = Double.MAX_VALUE;
        }
        return arr;
    }

    /**
     * Draws a vertical axis line and its ticks.
     * @param gc graphics
     * @return false if an axis placed at the origin or a value lies outside the plot area
     */
    private boolean drawVertical(Graphics gc) {
        int localh = getHeight();
        int localy = getTop();
        int localx = linePosition();

        // An axis anchored at the origin or at a value is drawn only while its line lies inside
        // the plot rectangle. Placements at MIN or MAX are always drawn.
        if ((annoHandler.realPlacement != ORIGIN && annoHandler.realPlacement != VALUE_ANCHORED)
                || (localx <= (chartArea.getPlotRect().x + chartArea.getPlotRect().width) && localx >= chartArea.getPlotRect().x)) {
            // draw the axis line itself
            if (gc.getColor() != getForeground()) {
                gc.setColor(getForeground());
            }
            gc.drawLine(localx, localy, localx, localy + localh);
            getAxisHandler().drawTicks(gc);
            // The result becomes axisDrawn. drawAnnotationsAndTitle then skips annotations and the
            // title for an axis whose line was not drawn, so draw must run first.
            return true;
        }
        return false;
    }

    private boolean drawHorizontal(Graphics gc) {
        int localw = getWidth();
        int localx = getLeft();
        int localy = linePosition();

        if ((annoHandler.realPlacement != ORIGIN && annoHandler.realPlacement != VALUE_ANCHORED)
                || (localy <= (chartArea.getPlotRect().y + chartArea.getPlotRect().height) && localy >= chartArea.getPlotRect().y)) {
            // draw the axis line itself
            if (gc.getColor() != getForeground()) {
                gc.setColor(getForeground());
            }
            gc.drawLine(localx, localy, localx + localw, localy);
            getAxisHandler().drawTicks(gc);
            return true;
        }
        return false;
    }

    private Graphics clipToExtents(Graphics gc) {
        Graphics tempGC = gc.create();
        Extents ex = getExtents();
        if (vertical) {
            tempGC.clipRect(0,
                    Math.max(0, getTop() - ex.minor),
                    chartArea.getDrawingArea().width + 1,
                    Math.min(chartArea.getDrawingArea().height, getHeight() + ex.major + ex.minor) + 1);
        } else {
            tempGC.clipRect(Math.max(0, getLeft() - ex.minor),
                    0,
                    Math.min(chartArea.getDrawingArea().width, getWidth() + ex.major + ex.minor) + 1,
                    chartArea.getDrawingArea().height + 1);
        }
        return tempGC;
    }

    public Color getForeground() {
        // An unset foreground falls back to the chart area, then to the parent chart, and can end
        // up null.
        return foreground == null ? (chartArea == null ? (parentChart == null ? null : parentChart.getForeground()) : chartArea.getForeground()) : foreground;
    }

    public Color getBackground() {
        // The background comes from the chart area when there is one, otherwise from the parent
        // chart. It is null when that source is not opaque.
        return chartArea == null ? (parentChart == null ? null : (parentChart.isOpaque() ? parentChart.getBackground() : null)) : (chartArea.isOpaque() ? chartArea.getBackground() : null);
    }

    public Font getFont() {
        // An unset font falls back to the chart area, then to the parent chart, and can end up
        // null.
        return font == null ? (chartArea == null ? (parentChart == null ? null : parentChart.getFont()) : chartArea.getFont()) : font;
    }

    public JCChartArea getChartArea() {
        return chartArea;
    }

    public Rectangle getAxisBounds() {
        Point chartLoc = chartArea.getLocation();
        int localw = getWidth();
        int localx = getLeft() + chartLoc.x;
        int localh = getHeight();
        // The y coordinate is the axis line position, not the top edge. Both coordinates are moved
        // by the chart area's location.
        int localy = linePosition() + chartLoc.y;
        return new Rectangle(localx, localy, localw, localh);
    }

    public JCTimeSeriesDataIndex[] pick(Point p, int focus) {
        Rectangle axisBounds = getAxisBounds();
        // Picking answers only while time series annotations are on and the point falls inside the
        // axis bounds.
        if (getHasTimeSeriesAnnotationData()
                && axisBounds.contains(p)) {
            TimeSeriesAnnotationHandler tsah = getTimeSeriesAnnotationHandler();
            if (tsah == null) {
                return null;
            }
            return tsah.pick(p, focus);
        }
        return null;
    }
}
