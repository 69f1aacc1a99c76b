package com.klg.jclass.chart;

import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * The JCAxis class represents a horizontal or vertical axis of a chart.
 * 
 * <p>By default, the grid of an axis is not visible and the placement
 * is set to JCAxis.AUTOMATIC.
 */

public class JCAxis extends ChartInteriorRegion implements Serializable 
{
	protected int		 gap = 3;

	protected JCAxisTitle	 title = null;
	/**
	 * Each Derived value pairs a number with isDefault. Setters store the value and clear the
	 * flag; the IsDefault setters change only the flag, except that placements reset to AUTOMATIC.
	 */
	protected DerivedDouble 	 min = new DerivedDouble(0.0, true);
	protected DerivedDouble 	 max = new DerivedDouble(0.0, true);
	protected DerivedDouble 	 origin = new DerivedDouble(0.0, true);
	protected DerivedInt 	 originPlacement = new DerivedInt(0, true);
	protected DerivedInt 	 placement = new DerivedInt(0, true);

	protected boolean				 gridVisible = false;

	protected JCAxisFormula 	formula = null;

	protected boolean				editable = true;
	protected boolean				logarithmic = false;
	protected boolean				reversed = false;
	/**
	 * vertical is the public setting; i_vertical is the orientation actually used for drawing and
	 * layout, and can differ after setVerticalInternal.
	 */
	protected boolean				vertical = false;
	protected boolean				i_vertical = false;
	protected int				annotationRotation = ROTATE_NONE;
	protected JCAxis				placementAxis = null;
	protected double				placementLocation = 0.0;
	protected JCLabelGenerator	 labelGenerator = null;

	protected boolean				decimalPadded = true;

	// Save the Annotation Method for this axis for situations when multiple datasets are 
	// selected on an axis and the Annotation Method is changed for the entire chart. 
	// When the additional dataset or datasets are removed, restore the axis setting.
	protected int				savedAxisAnnotationMethod;

	protected long				timeUnit = SECONDS;
	protected DerivedString	 timeFormat = new DerivedString("", true);
	protected Date timeBase = null; // Set by the user; defaults to the current time when first read
	public boolean isTimeBaseSet = false;

	/**
	 * Built by preDrawCalc, and only for 3D bar axes; null until then.
	 */
	protected java.awt.Polygon		sideplane;

	protected int				tickLength = 4;

	protected JCChartArea 		chartArea = null;
	protected Locale		locale = Locale.getDefault();			// Locale info is used for formatting numbers
	protected TimeZone	timeZone = TimeZone.getDefault();		// Time zone is used for formatting dates/times
	protected double		step = 1.0;

	/** 
	 * A constant indicating that one unit of time is a second.
	 * This constant is the number of milliseconds in a second.
	 */
	public static final long SECONDS = 1000L;
	/** 
	 * A constant indicating that one unit of time is a minute.
	 * This constant is the number of milliseconds in a minute.
	 */
	public static final long MINUTES = SECONDS * 60;
	/** 
	 * A constant indicating that one unit of time is an hour.
	 * This constant is the number of milliseconds in an hour.
	 */
	public static final long HOURS = MINUTES * 60;
	/** 
	 * A constant indicating that one unit of time is a day.
	 * This constant is the number of milliseconds in a 24 hour day.
	 */
	public static final long DAYS = HOURS * 24;
	/** 
	 * A constant indicating that one unit of time is a week.
	 * This constant is the number of milliseconds in a week.
	 */
	public static final long WEEKS = DAYS * 7;
	/** 
	 * A constant indicating that one unit of time is a month.
	 * This constant is the number of milliseconds in a 31 day month.
	 */
	public static final long MONTHS = DAYS * 31;
	/** 
	 * A constant indicating that one unit of time is a year.
	 * This constant is the number of milliseconds in a 365 day year.
	 */
	public static final long YEARS = DAYS * 365;

	/**
	 * Unions of the limits seen; null when none have been set or when the union became
	 * contradictory.
	 */
	protected MinMax				dataLimits = null;
	protected MinMax				originalDataLimits = null;

	protected boolean				scientificNotation = false;

	// precision: number of digits displayed to the right of the decimal point
	// (i.e. the decimal component of operations on the formatter)
	protected DerivedInt 	precision = new DerivedInt(1, true);
	protected DerivedInt 	radianPrecision = new DerivedInt(2, true);
	protected DerivedInt 	degreeGradPrecision = new DerivedInt(0, true);

	public static final int MIN_PRECISION = -14;
	public static final int MAX_PRECISION = 14;
	protected int minimumPrecision = MIN_PRECISION;
	protected int maximumPrecision = MAX_PRECISION;

	protected DerivedDouble 	numSpacing = new DerivedDouble(0.0, true);
	protected DerivedDouble 	tickSpacing = new DerivedDouble(0.0, true); // represents tickSpacing specified by user
	/**
	 * A constant indicating that a drawing method will be calculated automatically.
	 * See {@link JCAxis#setAnnotationMethod}.
	 */
	public static final int AUTOMATIC = 0;
	/**
	 * A constant indicating that the axis will be automatically placed at the
	 * minimum value of the other axis.
	 * See {@link JCAxis#setPlacement}.
	 */
	public static final int MIN = 1;
	/**
	 * A constant indicating that the axis will be automatically placed at the
	 * maximum value of the other axis.
	 * See {@link JCAxis#setPlacement}.
	 */
	public static final int MAX = 2;
	/**
	 * A constant indicating that the origin will be placed at zero.
	 * See {@link JCAxis#setOriginPlacement}.
	 */
	public static final int ZERO = 3;
	/**
	 * A constant indicating that the axis will be placed at a given value of the placement axis.
	 * 
	 *  See {@link JCAxis#setPlacement(JCAxis, double)}.
	 */
	public static final int VALUE_ANCHORED = 4;
	/**
	 * A constant indicating that the axis will be automatically placed at the origin value
	 * of the placement axis.
	 * 
	 * See {@link JCAxis#setOrigin(double)} for details on how to set the origin.
	 */
	public static final int ORIGIN = 5;

	/**
	 * A constant indicating that value labels will be used.
	 * This value is defined to be a synonym for AUTOMATIC.
	 * See {@link JCAxis#setAnnotationMethod}.
	 */
	public static final int VALUE = AUTOMATIC;
	/**
	 * A constant indicating that value labels will be used.
	 * See {@link JCAxis#setAnnotationMethod}.
	 */
	public static final int VALUE_LABELS = 1;
	/**
	 * A constant indicating that time labels will be used.
	 * See {@link JCAxis#setAnnotationMethod}.
	 */
	public static final int TIME_LABELS = 2;
	/**
	 * A constant indicating that point labels will be used.
	 * See {@link JCAxis#setAnnotationMethod}.
	 */
	public static final int POINT_LABELS = 3;

	protected int 			annotationMethod = VALUE;
	protected double			annotationRotationAngle = 0.0;

	/**
	 * A constant indicating that the axis annotations should be displayed
	 * at the default value (0 degrees) - not rotated about an axis.
	 * See {@link JCAxis#setAnnotationRotation}.
	 */
	public static final int ROTATE_NONE= 0;
	/**
	 * A constant indicating that the axis annotations should be displayed
	 * 90 degrees counter clockwise about an axis.
	 * See {@link JCAxis#setAnnotationRotation}.
	 */
	public static final int ROTATE_90 = 1;
	/**
	 * A constant indicating that the axis annotations should be displayed
	 * 180 degrees counter clockwise about an axis.
	 * See {@link JCAxis#setAnnotationRotation}.
	 */
	public static final int ROTATE_180 = 2;
	/**
	 * A constant indicating that the axis annotations should be displayed
	 * 270 degrees counter clockwise about an axis.
	 * See {@link JCAxis#setAnnotationRotation}.
	 */
	public static final int ROTATE_270 = 3;
	/**
	 * A constant indicating that the axis annotations should be displayed
	 * a number of degrees as set by the method 
	 * {@link JCAxis#setAnnotationRotationAngle}.
	 * See {@link JCAxis#setAnnotationRotation}.
	 */
	public static final int ROTATE_OTHER = 4;

	/**
	 * Set by calcAxisParams from the data views; chartType is 0 until the first run and -1 when no
	 * view uses the axis.
	 */
	protected transient int 			chartType;
	protected transient boolean		isPrimary;
	protected transient JCAxis 		otherAxis;

	/**
	 * Created on demand by getAxisHandler; set to null to force a rebuild.
	 */
	private transient AxisHandler axisHandler = null;
	protected AnnotationHandler annoHandler = null;

	// Whether the last draw call drew the axis; annotations and title are only drawn then.
	private boolean axisDrawn = false;

	/**
	 * Shared by all axes, so default names number axes across every chart.
	 */
	private static int axisNum = 0;
	// True if a bar or stacked bar view uses this axis.
	private boolean 	hasBar = false; 
	protected boolean frontPlane = true;
	protected boolean is100Percent = false;
	protected PolarAxisParams polarAxisParams = null;
	protected double yAxisAngle = 0.0;
	protected boolean usingDoublePixels = false;
	protected List<JCAnno> annoList = null;
	protected List<JCGrid> gridList = null;
	protected boolean gridDefault = true;
	protected boolean useAnnoTicks = false;	// use tick spacing to drive annotations instead of number spacing
	protected boolean dropTicksForHiddenLabels = false; // controls whether ticks are drawn on the axis if the label for the tick is not being drawn.
	protected boolean annotateToRange = false;
	protected Mapper			mapper = null;
	protected ImageMapInfo	 imageMapInfo = null;
	protected boolean		truncatedLabelTooltipEnabled = true;
	protected boolean skipWeekends = false;
	/**
	 * hasTimeExclusions below is cached by calcHasTimeExclusions and must be recomputed after
	 * every change to this list.
	 */
	protected List<JCTimeExclusion> timeExclusions = new ArrayList<JCTimeExclusion>();
	private boolean hasTimeExclusions = false;
	protected boolean		usePrecisionCalculatedBoundsForInvisibleAxis = true;
	protected boolean		showGridLinesOnInvisibleAxis = false;
	protected boolean		drawAxis = true;
	
	/**
	 * Cached by recalc, so these only change after a recalc.
	 */
	private boolean fTimelineXAxis = false;
	private boolean fTimelineYAxis = false;

	// Sides of the 3D trough, used as bit flags
	static final int TROUGH_TOP = 1;
	static final int TROUGH_BOTTOM = 2;
	/**
	 * LEFT and RIGHT share the values of TOP and BOTTOM; the side argument is read the same way
	 * for both orientations.
	 */
	static final int TROUGH_LEFT = 1;
	static final int TROUGH_RIGHT = 2;
	
	private void init()
	{
		// The title is set first so it is parented before anything else reads it.
		setTitle(new JCAxisTitle());
		// Each new axis takes the next number from the shared counter.
		setName(JCChartBundle.string("com.klg.jclass.chart.Key6", locale) +" " + (++axisNum));
		if (chartArea != null) {
			// Only the constructor that takes a chart area has one here; the others get
			// polarAxisParams in setParentChart.
			polarAxisParams = chartArea.polarChartParams;
		}
		annoList = new ArrayList<JCAnno>();
		// Default labels go first and default ticks right after them in annoList.
		makeDefaultAnnotations();
		gridList = new ArrayList<JCGrid>(); 
		gridList.add(new JCGrid(this));
	}

	/**
	 * Constructor for JCAxis.  Creates a JCAxis instance.  The chart area to which this axis belongs, the annotation 
	 * drawing method, and whether to use horizontal or vertical annotations are specified with the arguments. 
	 * 
	 * @param parent the chart area to which this axis belongs
	 * @param vert  whether this axis should be oriented vertically
	 * @param meth one of the following:
	 * <ul>
	 * <li> JCAxis.VALUE which means draw automatic value labels
	 * <li> JCAxis.VALUE_LABELS which means draw value labels
	 * <li> JCAxis.TIME_LABELS which means draw time labels
	 * <li> JCAxis.POINT_LABELS which means draw point labels
	 * </ul>
	 */
	public JCAxis(JCChartArea parent, boolean vert, int meth) 
	{
		vertical = vert;
		i_vertical = vert;
		annotationMethod = meth;
		chartArea = parent;
		// createAnnoHandler must run before setLocale, because setLocale reaches the date
		// formatter through the annotation handler. At construction chartType is still 0, so
		// isPolarRadar() is false and this always builds a plain AnnotationHandler;
		// updateAnnoHandler swaps it once the chart type is known.
		createAnnoHandler();
		setLocale(chartArea.getLocale());
		init();
	}
	
	/**
	 * Creates a default JCAxis.
	 * 
	 */	
	public JCAxis() 
	{
		createAnnoHandler();
		init();
	}
	/**
	 * Creates a default JCAxis.
	 * 
	 * @param locale the locale of the chart
	 */	
	public JCAxis(Locale locale) 
	{
		createAnnoHandler();
		setLocale(locale);
		init();
	}

	private void createAnnoHandler()
	{
		this.annoHandler =
			isPolarRadar() ? new CircularChartAnnoHandler(this) : new AnnotationHandler(this);
	}

	protected void updateAnnoHandler(int type) // changing the chart type
	{
		// The new handler is built from the current one, and only when its kind does not match the
		// new chart type.
		if   (annoHandler instanceof CircularChartAnnoHandler && ! isPolarRadar(type))
			annoHandler = new AnnotationHandler(annoHandler);
		else if ( ! (annoHandler instanceof CircularChartAnnoHandler) && isPolarRadar(type))
			annoHandler = new CircularChartAnnoHandler(annoHandler);
	}

	/**
	 * Intended to be internal use only.
	 * 
	 */		
	@Override
	public void setParentChart(JCChart p) 
	{
		// Re-parenting to the same chart does nothing. A null chart keeps the current chart area.
		if (parentChart == p)
			return;

		super.setParentChart(p);
		if (p != null) {
			chartArea = p.getChartArea();
			setLocale(chartArea.getLocale());
		}

		if (chartArea != null) 
			polarAxisParams = chartArea.polarChartParams;
		setParentRegion(chartArea);
		if (title != null) {
			title.setParentAxis(this);
			title.setParentChart(p);
			title.setParentRegion(chartArea);
		}
		
		if (annoHandler != null)
			annoHandler.setValueLabelParent(p);
	}

	/**
	 * Set the locale of this axis.
	 * 
	 * @param locale the locale to set
	 */
	public void setLocale(Locale locale)
	{
		if (locale == null) {
			locale = Locale.getDefault();
		}
		this.locale = locale;
		getNumberFormatter().setNumberFormatterLocale(locale);
		getAnnotationHandler().getDateFormatter().setLocale(locale);
		
		// The weekend exclusion is built from the locale and time zone, so it is rebuilt here,
		// keeping its active state.
		if (skipWeekends) {
			final boolean active = hasActiveWeekendExclusion();
			removeSkipWeekendExclusion();
			addTimeExclusion(JCTimeExclusion.createWeekendExclusion(getTimeZone(), getLocale(), active));
		}				
		
		getAxisHandler().updateCalendarObject(hasTimeExclusions());
		setChanged(true, 1);
	}

	/**
	 * Return the locale of this axis
	 * 
	 * @return Locale
	 */
	public Locale getLocale()
	{
		return locale;
	}

	/**
	 * Set the time zone of this axis.
	 * 
	 * @param timeZone the timeZone to set
	 */
	public void setTimeZone(TimeZone timeZone)
	{
		if (timeZone == null) {
			timeZone = TimeZone.getDefault();
		}
		this.timeZone = timeZone;
		getAnnotationHandler().getDateFormatter().setTimeZone(timeZone);
		
		if (skipWeekends) {
			final boolean active = hasActiveWeekendExclusion();
			removeSkipWeekendExclusion();
			addTimeExclusion(JCTimeExclusion.createWeekendExclusion(getTimeZone(), getLocale(), active));
		}				
		
		getAxisHandler().updateCalendarObject(hasTimeExclusions());
		setChanged(true, 1);
	}

	/**
	 * Return the time zone of this axis
	 * 
	 * @return TimeZone
	 */
	public TimeZone getTimeZone()
	{
		return timeZone;
	}

	/**
	 * Get whether annotations are visible along the current axis.
	 * 
	 * @return false if annotations along this axis are not visible; otherwise true
	 */
	public boolean isAnnotationVisible()
	{
		return annoHandler.annotationVisible;
	}

	/**
	 * Set whether annotations appear along the current axis.
	 * If set to false, annotations will not be displayed along this axis; 
	 * if set to true, annotations will be displayed.
	 * 
	 * @param visible whether annotations are visible along this axis
	 */
	public void setAnnotationVisible(boolean visible)
	{
		annoHandler.annotationVisible = visible;
	}

	/**
	 * Retrieves whether the grid is visible along the entire chart area for this axis.
	 *
	 * @return true if grid lines are drawn at corresponding axis annotations; otherwise, false
	 */
	public boolean isGridVisible() 
	{
		return gridVisible;
	}

	/**
	 * Sets whether to draw a grid at each of the axis annotations. 
	 * By default, this property is set to false.
	 *
	 * @param isGridVisible whether to draw the grid
	 */
	public void setGridVisible(boolean isGridVisible)
	{
		if (isGridVisible == gridVisible) {
			return;
		}

		gridVisible = isGridVisible;
		setChanged(true, 2);
	}
	/**
	 * Sets whether to draw the grid at the axis value labels rather than with the
	 * parameters of the individual grid objects.
	 * 
	 * @param isDefault when true, grid lines are drawn at the value labels
	 */
	public void setGridDefault(boolean isDefault)
	{
		if (gridDefault == isDefault) {
			return;
		}

		gridDefault = isDefault;
		setChanged(true, 2);
	}
	/**
	 * Returns true if default grid parameters are being used rather than single user-provided parameters.
	 *
	 * @return true if a default grid is currently being displayed.
	 * @see #setGridDefault
	 */
	public boolean isGridDefault()
	{
		return gridDefault;
	}

	/**
	 * Returns the spacing between grid lines of the first grid, in data units.
	 *
	 * @return the spacing between grid lines
	 */
	public double getGridSpacing()
	{
		double gridSpacing = 0.0;

		// Only the first grid is read or written by the spacing and style accessors. With no grid,
		// spacing reads as 0.0 and the default flag as false.
		if (gridList.size() > 0) {
			JCGrid gridObj = gridList.get(0);
			if (gridObj != null) {
				gridSpacing = gridObj.getIncrementValue();
			}
		}

		return gridSpacing;
	}

	/**
	 * Sets the spacing between grid lines of the first grid, in data units. 
	 * Providing a value turns off the default grid.
	 *
	 * @param space the spacing between grid lines
	 */
	public void setGridSpacing(double space) 
	{
		if (gridList.size() > 0) {
			JCGrid gridObj = gridList.get(0);
			if (gridObj != null) {
				if (gridObj.getIncrementValue() == space) {
					return;
				}

				gridObj.setIncrementValue(space);
				// Any explicit spacing turns the default grid off, so grid lines stop following
				// the value labels.
				gridDefault = false;
				setChanged(true, 2);
			}
		}
	}
	/**
	 * Set whether the grid spacing is the default or entered by the user.
	 * 
	 * @param useDef whether the grid spacing should be a default value
	 */
	public void setGridSpacingIsDefault(boolean useDef)
	{
		// gridDefault is set even when the grid list is empty or the first grid already matches.
		gridDefault = useDef;
		if (gridList.size() > 0) {
			JCGrid gridObj = gridList.get(0);
			if (gridObj != null) {
				if (gridObj.getIncrementIsDefault() == useDef) {
					return;
				}
	
				gridObj.setIncrementIsDefault(useDef);
				setChanged(true, 2);
			}
		}
	}
	/**
	 * Returns true if the grid spacing is a default value.
	 * 
	 * @return true if the grid spacing is a default value
	 */
	public boolean getGridSpacingIsDefault()
	{
		boolean isDefault = false;
		if (gridList.size() > 0) {
			JCGrid gridObj = gridList.get(0);
			if (gridObj != null) {
				isDefault = gridObj.getIncrementIsDefault();
			}
		}
		return isDefault;
	}

	/**
	 * Get the style used to draw the grid.
	 * 
	 * @return a JCChartStyle object used to draw grid lines
	 */
	public JCChartStyle getGridStyle()
	{
		JCChartStyle gridStyle = null;
		if (gridList.size() > 0) {
			JCGrid gridObj = gridList.get(0);
			if (gridObj != null) {
				gridStyle = gridObj.getGridStyle();
			}
		}

		// With no grid, a fresh style is returned on each call, parented to this axis but not
		// stored in any grid.
		if (gridStyle == null) {
			gridStyle = new JCChartStyle();
			gridStyle.setLineStyle(new JCLineStyle(1, getForeground(), 1));
			gridStyle.addParent(this);
		}
		
		return gridStyle;
	}

	/**
	 * Set the style for drawing grid lines.
	 * 
	 * @param style a JCChartStyle object used to draw grid lines
	 */
	public void setGridStyle(JCChartStyle style)
	{
		if (gridList.size() > 0) {
			JCGrid gridObj = gridList.get(0);
			if (gridObj != null) {
				if (gridObj.getGridStyle().equals(style)) {
					return;
				}
				gridObj.setGridStyle(style);
				setChanged(true, 2);
			}
		}
	}

	/**
	 * Set whether the axis range is logarithmic. Logarithmic ranges span across multiple data decades. 
	 * Whereas normal ranges increase linearly based on absolute differences, logarithmic ranges increase linearly 
	 * relative to the order of magnitude (as an exponential function). 
	 * 
	 * Normal Range (linear): 1 2 3 4 5 6 7 
	 * Logarithmic Range (non-linear):1 10 100 1000 10000 100000 1000000 
	 * 
	 * @param log if true, the axis range is logarithmic
	 */
	public void setLogarithmic(boolean log)
	{
		if (logarithmic == log) {
			return;
		}

		logarithmic = log;

		// Drop the axis handler so that it is recreated for the new scale type.
		axisHandler = null;
		setChanged(true, 2);
	}

	public boolean isLogarithmic()
	{
		return logarithmic;
	}

	public void setEditable(boolean b)
	{
		editable = b;
	}

	public boolean isEditable()
	{
		return editable;
	}

	public void setDecimalPadded(boolean b)
	{
		decimalPadded = b;
	}

	public boolean isDecimalPadded()
	{
		return decimalPadded;
	}

	/**
	 * Retrieves the minimum value of the axis. The minimum value is used to determine the 
	 * beginning range of values given by the data plotted along that axis.
	 *
	 * @return the minimum axis value along that axis
	 */
	public double getMin() 
	{
		return min.value;
	}

	public void setMin(double nmin)
	{
		min.value = nmin;
		min.isDefault = false;
		setChanged(true, 2);
	}
	/**
	 * Sets whether the minimum value is calculated from the data or is the 
	 * value set with setMin. The minimum is calculated by default.
	 *
	 * @param useDef when true, the minimum value for the axis is calculated from the data; 
	 * when false, the value set with setMin is used
	 */
	public void setMinIsDefault(boolean useDef) 
	{
		if (min.isDefault == useDef) {
			return;
		}

		min.isDefault = useDef;
		setChanged(true, 2);
	}

	public boolean getMinIsDefault()
	{
		return min.isDefault;
	}

	/**
	 * Retrieves the maximum value of the axis. The maximum value is used to determine the
	 * ending range of values given by the data plotted along that axis.
	 *
	 * @return the maximum axis value along that axis
	 */
	public double getMax() 
	{
		return max.value;
	}

	public void setMax(double nmax) 
	{
		max.value = nmax;
		max.isDefault = false;
		setChanged(true, 2);
	}
	/**
	 * Sets whether the maximum value is calculated from the data or is the 
	 * value set with setMax. The maximum is calculated by default.
	 *
	 * @param useDef when true, the maximum value for the axis is calculated from the data; 
	 * when false, the value set with setMax is used
	 */
	public void setMaxIsDefault(boolean useDef)
	{
		if (max.isDefault == useDef) {
			return;
		}

		max.isDefault = useDef;
		setChanged(true, 2);
	}

	public boolean getMaxIsDefault()
	{
		return max.isDefault;
	}

	/**
	 * Retrieves the origin value of this axis.
	 *
	 * @return the origin value for this axis
	 */
	public double getOrigin()
	{
		return origin.value;
	}

	public void setOrigin(double oval)
	{
		origin.value = oval;
		origin.isDefault = false;
		setChanged(true, 2);
	}
	/**
	 * Sets whether the origin value is calculated automatically.
	 *
	 * @param useDef when true, the origin is calculated; 
	 * otherwise, the Origin value is used
	 */
	public void setOriginIsDefault(boolean useDef)
	{
		if (origin.isDefault == useDef) {
			return;
		}

		origin.isDefault = useDef;
		setChanged(true, 2);
	}

	public boolean getOriginIsDefault()
	{
		return origin.isDefault;
	}
	/**         
	 * Retrieves the origin placement of this axis: AUTOMATIC, MIN, MAX or ZERO.
	 * 
	 * @return the origin placement value
	 */
	public int getOriginPlacement()
	{
		return originPlacement.value;
	}

	public void setOriginPlacement(int place)
	{
		// Re-setting the current user value does nothing. Setting the same value while it is still
		// default does go on and clears the default flag.
		if ( originPlacement.isDefault == false && originPlacement.value == place) {
			return;
		}
		
		// Origin placement accepts ZERO but not VALUE_ANCHORED or ORIGIN; setPlacement accepts the
		// reverse.
		switch (place) {
			case AUTOMATIC:
			case MIN:
			case MAX:
			case ZERO:
				break;
			default:
				throw new IllegalArgumentException("Invalid OriginPlacement in JCAxis");
		}
		
		originPlacement.value = place;
		originPlacement.isDefault = false;
		setChanged(true, 2);
	}

	public void setOriginPlacementIsDefault(boolean useDef)
	{
		if (originPlacement.isDefault == useDef) {
			return;
		}

		originPlacement.isDefault = useDef;
		if (useDef) {
			originPlacement.value = AUTOMATIC;
		}
		setChanged(true, 2);
	}
	/**
	 * Returns whether the origin placement is the default value.
	 * 
	 * @return true if the origin placement is set to the default value, false otherwise
	 */
	public boolean getOriginPlacementIsDefault()
	{
		return originPlacement.isDefault;
	}

	/**
	 * Retrieves the axis title object which contains the title text.
	 * 
	 * @return the axis title object
	 */
	public JCAxisTitle getTitle() 
	{
		if (title == null) {
			title = new JCAxisTitle();
			title.setParentAxis(this);
			title.setParentChart(parentChart);
			title.setParentRegion(chartArea);
		}

		return title;
	}
	/**
	 * Set the title properties of this axis.
	 * 
	 * @param props the axis title object
	 */
	public void setTitle(JCAxisTitle props) 
	{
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
	 * Sets whether to reverse the axis, so that values increase in the opposite direction.
	 * By default, this property is set to false.
	 * 
	 * @param rev whether to reverse the axis
	 */
	public void setReversed(boolean rev)
	{
		reversed = rev;
		setChanged(true, 2);
	}

	public boolean isReversed()
	{
		// A timeline x axis never reports reversed, whatever was set; the field keeps the user's
		// value.
		return ! isTimelineXAxis() && reversed;
	}
	/**
	 * Get the formula for this axis, creating it if it does not exist yet.
	 * 
	 * @return the axis formula object
	 */
	public JCAxisFormula getFormula()
	{
		if (formula == null)
			formula = new JCAxisFormula(this);
		return formula;
	}

	/**
	 * Sets the annotation rotation, which by default is ROTATE_NONE.
	 * Value can be one of the following rotate constants:
	 * <ol>
	 * <li>JCAxis.ROTATE_NONE
	 * <li>JCAxis.ROTATE_90
	 * <li>JCAxis.ROTATE_180
	 * <li>JCAxis.ROTATE_270
	 * <li>JCAxis.ROTATE_OTHER
	 * </ol>
	 *
	 * @param rot the amount to rotate the axis annotations
	 */
	public void setAnnotationRotation(int rot)
	{
		if (rot == annotationRotation) {
			return;
		}

		if (rot != ROTATE_NONE &&
			rot != ROTATE_90 &&
			rot != ROTATE_180 &&
			rot != ROTATE_270 &&
			rot != ROTATE_OTHER) {
			throw new IllegalArgumentException("Invalid AnnotationRotation value in JCAxis: " + rot);

		}
		annotationRotation = rot;
		setChanged(true, 2);
	}
	/**
	 * Gets the annotation rotation type, which by default is ROTATE_NONE.
	 * Timeline value axes are never rotated.
	 *
	 * @return an int representing the rotation
	 */
	public int getAnnotationRotation()
	{
		return isTimelineYAxis() ? ROTATE_NONE : annotationRotation;
	}
	

	/**
	 * Sets the annotation rotation to the specified number of the specified angle units.
	 * The angle must lie within one full turn in either direction.
	 *
	 * @param angleUnit the unit of the angle
	 * @param rotationAngle the amount to rotate the axis annotations
	 */
	public void setAnnotationRotationAngle(int angleUnit, double rotationAngle) {
		String unit = JCTypeConverter.fromEnum(angleUnit,
				JCChartEnumMappings.angleUnit_strings, JCChartEnumMappings.angleUnit_values);
		if (unit == null) {
			throw new IllegalArgumentException("Invalid angle unit: " + angleUnit);
		}
		// The angle is first normalised by boundAngle, then must lie within ±360 in unit 1,
		// inclusive.
		double boundAngle = JCChartUtil.boundAngle(angleUnit, rotationAngle);
		if (!isBoundAngle(angleUnit, boundAngle)) {
			throw new IllegalArgumentException("Unable to normalize input angle " + rotationAngle + " " + unit);
		}
		// Stored in unit 2 regardless of the input unit; getAnnotationRotationAngle converts back.
		annotationRotationAngle = JCChartUtil.convertAngle(angleUnit, 2, boundAngle);
		setChanged(true, 2);
	}
	
	private boolean isBoundAngle(int angleUnit, double angle) {
		final double degrees = JCChartUtil.convertAngle(angleUnit, 1, angle);
		return -360 <= degrees && degrees <= 360;
	}

	/**
	 * Gets the annotation rotation angle in the given angle unit.
	 *
	 * @param angleUnit the unit of the returned angle
	 * @return a double representing the angle of rotation
	 */
	public double getAnnotationRotationAngle(int angleUnit) {
		if(!JCChartUtil.validUnit(angleUnit))
			throw new IllegalArgumentException("Invalid angle unit: " + angleUnit);
		return JCChartUtil.convertAngle(2, angleUnit, annotationRotationAngle);
	}

	/**
	 * Sets the placement of the axis, that is where the axis line is located. Valid values 
	 * are the following:
	 * <ol>
	 * <li>JCAxis.AUTOMATIC
	 * <li>JCAxis.MIN
	 * <li>JCAxis.MAX
	 * <li>JCAxis.VALUE_ANCHORED
	 * <li>JCAxis.ORIGIN
	 * </ol>
	 * 
	 * @param place the axis line location
	 */
	public void setPlacement(int place)
	{
		if ( placement.isDefault == false && placement.value == place) {
			return;
		}
		
		switch (place) {
			case AUTOMATIC:
			case MIN:
			case MAX:
			case VALUE_ANCHORED:
			case ORIGIN:
				break;
	 		default:
				throw new IllegalArgumentException("Invalid Placement value in JCAxis");
		}
		
		
		placement.value = place;
		placement.isDefault = false;
		setChanged(true, 2);
	}
	/**
	 * Places this axis at the given value of another axis.
	 * 
	 * @param ax the axis used for placement
	 * @param v the value of that axis where this axis is placed
	 */
	public void setPlacement(JCAxis ax, double v)
	{
		// The axis and location are stored before the call, so they are in place even when
		// setPlacement returns early.
		placementAxis = ax;
		placementLocation = v;
		setPlacement(VALUE_ANCHORED);
	}
	/**
	 * Places this axis at the origin of another axis.
	 * 
	 * @param ax the axis used for placement
	 */
	public void setPlacement(JCAxis ax)
	{
		placementAxis = ax;
		setPlacement(ORIGIN);
	}

	public int getPlacement()
	{
		return placement.value;
	}

	public void setPlacementIsDefault(boolean useDef)
	{
		if (placement.isDefault == useDef) {
			return;
		}

		placement.isDefault = useDef;
		if (useDef) {
			placement.value = AUTOMATIC;
		}
		setChanged(true, 2);
	}

	public boolean getPlacementIsDefault()
	{
		return placement.isDefault;
	}
	/**
	 * Set the axis used for placement of this axis. See {@link #setPlacement}.
	 * 
	 * @param ax the axis used for placement of this axis
	 */
	public void setPlacementAxis(JCAxis ax)
	{
		placementAxis = ax;
		setChanged(true, 2);
	}

	public JCAxis getPlacementAxis()
	{
		return placementAxis;
	}
	/**
	 * Set the value of the placement axis where this axis should be positioned.
	 * See {@link #setPlacement}.
	 * 
	 * @param v the location of this axis
	 */
	public void setPlacementLocation(double v)
	{
		placementLocation = v;
		setChanged(true, 2);
	}

	public double getPlacementLocation()
	{
		return placementLocation;
	}
	/**
	 * Returns the method used for drawing annotations for this axis.
	 * 
	 * @return the annotation draw method
	 */
	public int getAnnotationMethod()
	{
		return annotationMethod;
	}
	/**
	 * Sets the method used for drawing annotations for this axis.
	 * 
	 * Property settings include the following JCAxis class constants:
	 * <ol>
	 * <li>JCAxis.VALUE - automatic value labels.
	 * <li>JCAxis.VALUE_LABELS - value labels.
	 * <li>JCAxis.TIME_LABELS - time labels; ignored for the angular axis of a radar chart.
	 * <li>JCAxis.POINT_LABELS - point labels.
	 * </ol>
	 * 
	 * @param newMethod the annotation draw method that should be used for this axis.
	 */
	public void setAnnotationMethod(int newMethod)
	{
		// Re-setting the current method only re-saves it as the axis setting.
		if (newMethod == annotationMethod) {
			savedAxisAnnotationMethod = annotationMethod;
			return;
		}
	
		switch (newMethod) {
			case VALUE_LABELS:
				break;
			case AUTOMATIC:
			case POINT_LABELS:
				// Returning to AUTOMATIC or POINT_LABELS while tick spacing drives annotations
				// turns label drawing back on for the default labels.
				if (useAnnoTicks) {
					JCAnno annoObj = getDefaultLabels();
					if (annoObj != null) {
						annoObj.drawLabels = true;
					}
				}
	
				break;
	 		case TIME_LABELS:
				// Time labels are ignored on the angular axis of a radar chart; the method and its
				// saved copy stay as they were.
				if (isRadar() && ! i_vertical)
					return;
				break;
			default:
				throw new IllegalArgumentException("Invalid AnnotationMethod value in JCAxis");
		}
		
		annotationMethod = newMethod;

		//save annotationMethod for this axis
		savedAxisAnnotationMethod = annotationMethod;
		// Whether time exclusions apply depends on TIME_LABELS, so the flag is recomputed.
		calcHasTimeExclusions();
		setChanged(true, 2);
	}
	/**
	 * Set the precision of numbers in labels along this axis. The precision is defined to be
	 * the number of positions to the right of the decimal point. The precision is expected to
	 * be no smaller than -14 and no larger than 14.
	 * 
	 * @param prec the precision of the numbers in labels along this axis
	 */
	public void setPrecision(int prec)
	{
		// For the angular axis of a polar chart this writes the precision kept for the current
		// angle unit. The default labels get the same value, so getPrecision, which prefers them,
		// returns it.
		DerivedInt precObj = getPrecisionObject();
		precObj.value = prec;
		precObj.isDefault = false;

		JCAnno defLabels = getDefaultLabels();
		if (defLabels != null) {
			defLabels.precision.value = prec;
			defLabels.precision.isDefault = false;
		}

		setChanged(true, 2);
	}

	protected void setPrecisionInternal(int prec)
	{
		// Unlike setPrecision, the default flag is kept, and the labels' precision is only
		// overwritten while it is still default.
		DerivedInt precObj = getPrecisionObject();
		precObj.value = prec;
		updateAnnoDefPrecision(prec);
	}

	protected void updateAnnoDefPrecision(int prec)
	{
		JCAnno defLabels = getDefaultLabels();
		if (defLabels != null) {
			defLabels.setDefaultPrecision(prec);
			if (defLabels.getPrecisionIsDefault()) {
				defLabels.precision.value = prec;
			}
		}
	}

	// Get precision of default labels or 
	// if there are no default labels, get the precision of this axis.
	/**
	 * Get the precision of numbers in labels along this axis. The precision is defined to be
	 * the number of positions to the right of the decimal point.
	 * 
	 * @return the precision of the numbers in the labels
	 */
	public int getPrecision()
	{
		// Default labels, when present, take precedence over the axis's own value.
		int prec = getPrecisionObject().value;
		JCAnno defLabels = getDefaultLabels();
		if (defLabels != null) {
			prec = defLabels.getPrecision();
		}
		return prec;
	}

	/**
	 * Set whether the precision of the numbers in the labels is a default value.
	 * 
	 * @param useDef if true, the precision value will be a default value
	 */
	public void setPrecisionIsDefault(boolean useDef)
	{
		DerivedInt prec = getPrecisionObject();
		prec.isDefault = useDef;

		// Restoring the default puts the labels back to their own defPrecision, not to the axis
		// value.
		JCAnno annoObj = getDefaultLabels();
		if (annoObj != null) {
			annoObj.precision.isDefault = useDef;
			if (useDef) {
				annoObj.precision.value = annoObj.defPrecision;
			}
		}

		setChanged(true, 2);
	}

	// The angular axis of a polar chart keeps a separate precision per angle unit.
	private DerivedInt getPrecisionObject()
	{
		DerivedInt prec = precision;
		if (isPolar() && ! i_vertical) {
			int angleUnit = chartArea.getAngleUnit();
			switch (angleUnit) {
				case 1:
				case 3:
					prec = degreeGradPrecision;
					break;
				case 2:
					prec = radianPrecision;
					break;
			}
		}
		return prec;
	}

	private int getDefaultPrecision(int chartType)
	{
		// 2 only for the angular axis of a polar chart in angle unit 2, the unit that selects
		// radianPrecision; 0 otherwise.
		int defPrec = 0;
		if (chartType == JCChart.POLAR && ! i_vertical) {
			int angleUnit = chartArea.getAngleUnit();
			if (angleUnit == 2)
				defPrec = 2;
		}
		return defPrec;
	}

	/**
	 * Sets the lower limit for the axis precision.
	 * 
	 * @param minprec the lowest acceptable precision on this axis
	 */
	public void setMinPrecision(int minprec)
	{
		minimumPrecision = minprec;
	}
	
	/**
	 * Gets the lower limit for the axis precision. See setMinPrecision.
	 * 
	 * @return the lowest acceptable precision on this axis
	 */
	public int getMinPrecision()
	{
		return minimumPrecision;
	}	
	/**
	 * Sets the upper limit for the axis precision.
	 * 
	 * @param maxprec the maximum acceptable precision on this axis
	 */
	public void setMaxPrecision(int maxprec)
	{
		maximumPrecision = maxprec;
	}

	/**
	 * Gets the upper limit for the axis precision. See setMaxPrecision.
	 * 
	 * @return the maximum acceptable precision on this axis
	 */
	public int getMaxPrecision()
	{
		return maximumPrecision;
	}

	/**
	 * Specifies whether the default precision value is in effect or a user value has been set.
	 * 
	 * @return true if the default precision is being used
	 */
	public boolean getPrecisionIsDefault()
	{
		DerivedInt prec = getPrecisionObject();
		return prec.isDefault;
	}

	/**
	 * Updates the default precision of all annotations for the given chart type.
	 * @param chartType the chart type used to determine the default precision
	 */
	protected void updateAnnoDefaultPrecision(int chartType)
	{
		if (this.annoList != null) {
			int nObjects = annoList.size();
	
			for (int i = 0; i < nObjects; i++) {
				JCAnno anno = annoList.get(i);
				if (anno != null) {
					int defPrec = getDefaultPrecision(chartType);
					anno.setDefaultPrecision(defPrec);
					if (anno.precision.isDefault) {
						anno.precision.value = defPrec;
					}
				}
			}
		}
	}

	/**
	 * Sets the distance in data units between annotation labels.
	 * 
	 * @param inc the distance between annotation labels
	 */
	public void setNumSpacing(double inc)
	{
		numSpacing.value = inc;
		numSpacing.isDefault = false;

		JCAnno labels = getDefaultLabels();
		if (labels != null) {
			labels.setIncrementValue(inc);
		}
		setChanged(true, 2);
	}

	public double getNumSpacing()
	{
		return numSpacing.value;
	}

	/**
	 * Specify whether the annotation spacing value should be set to the default value automatically determined
	 * by JChart.
	 *
	 * @param useDef if true, the annotation spacing is a default value
	 */
	public void setNumSpacingIsDefault(boolean useDef) 
	{
		numSpacing.isDefault = useDef;
		JCAnno labels = getDefaultLabels();
		if (labels != null) {
			labels.setIncrementIsDefault(useDef);
		}

		setChanged(true, 2);
	}

	public boolean getNumSpacingIsDefault()
	{
		// True only when both the axis flag and the default labels' increment are default. With no
		// default labels the result is false.
		if (numSpacing.isDefault == false) {
			return false;
		}

		JCAnno anno = getDefaultLabels();
		boolean fDefault = false;
		if (anno != null) {
			fDefault = anno.getIncrementIsDefault();
		}
		return fDefault;
	}

	/**
	 * Sets the distance in data units between tick marks along this axis.
	 *
	 * @param tick the distance in data units between tick marks along this axis
	 */
	public void setTickSpacing(double tick)
	{
		tickSpacing.value = tick;
		tickSpacing.isDefault = false;

		// Tick spacing now drives the annotations. The setNumSpacing call below clears
		// numSpacing.isDefault, so only the first setTickSpacing after a reset copies its value
		// into the number spacing. For example, setTickSpacing(5) then setTickSpacing(2) leaves
		// the number spacing at 5.
		useAnnoTicks = true;
		if (numSpacing.isDefault) {   // If number spacing is set to default, then make number spacing value match
									// tick spacing.
			setNumSpacing(tick);
		}

		// Default ticks take the new spacing only while their own increment is still default.
		JCAnno ticks =  getDefaultTicks();
		if (ticks != null) {
			if (ticks.incrementValue.isDefault) {
				ticks.incrementValue.value = tick;
			}
		}


		setChanged(true, 2);
	}

	/**
	 * Retrieves the distance in data units between tick marks along this axis. The default is 0.
	 *
	 * @return the distance in data units between tick marks along this axis
	 */
	public double getTickSpacing() 
	{
		return tickSpacing.value;
	}

	/**
	 * Specify whether the tick spacing value should be set to the default value automatically determined
	 * by JChart.
	 *
	 * @param useDef if true, the tick spacing value is a default value
	 */
	public void setTickSpacingIsDefault(boolean useDef) 
	{
		tickSpacing.isDefault = useDef;
		// Tick spacing drives annotations exactly while it is user set.
		useAnnoTicks = ! useDef;
		setChanged(true, 2);
	}

	public boolean getTickSpacingIsDefault()
	{
		if (tickSpacing.isDefault == false) {
			return false;
		}

		JCAnno ticks = getDefaultTicks();
		boolean fDefault = false;
		if (ticks != null) {
			fDefault = ticks.getIncrementIsDefault();
		}
		return fDefault;
	}

	/**
	 * Get the step value of this axis.
	 * @return the step value
	 */
	public double getStep()
	{
		return step;
	}

	/**
	 * Set a specialized label generator for this axis. The generator produces axis labels in 
	 * arbitrary ways. In addition, labels are not necessarily on an increment exactly.
	 * 
	 * @param lg the label generator for this axis
	 */
	public void setLabelGenerator(JCLabelGenerator lg)
	{
		if (labelGenerator == lg) {
			return;
		}

		labelGenerator = lg;
		numberLocalization = false;
		setChanged(true, 2);
	}

	public JCLabelGenerator getLabelGenerator()
	{
		return labelGenerator;
	}

	/**
	 * Set the unit of time represented by one data unit along date axes.
	 * 
	 * @param tu the time unit (JCAxis.SECONDS, MINUTES, HOURS, DAYS, WEEKS, MONTHS or YEARS)
	 */
	public void setTimeUnit(long tu)
	{
		if (timeUnit == tu) {
			return;
		}

		// Only the seven unit constants are accepted. Units above DAYS turn time exclusions off in
		// calcHasTimeExclusions.
		if (tu != SECONDS &&
			tu != MINUTES &&
			tu != HOURS &&
			tu != DAYS &&
			tu != WEEKS &&
			tu != MONTHS &&
			tu != YEARS) {
			throw new IllegalArgumentException("Invalid TimeUnit value in JCAxis");
		}
	
		timeUnit = tu;
		calcHasTimeExclusions();
		setChanged(true, 2);
	}

	public long getTimeUnit()
	{
		return timeUnit;
	}

	/**
	 * Set the date used as the starting point for time labels.
	 * 
	 * @param nb the date used as the starting point when drawing time labels
	 */
	public void setTimeBase(Date nb)
	{
		// A null argument only clears the flag; the previous date stays stored.
		if (nb == null) {
			isTimeBaseSet = false;
			return;
		}

		if (timeBase != null && timeBase.equals(nb))
			return;

		// A clone is stored, so later changes to the caller's Date do not move the base.
		timeBase = (Date)nb.clone();
		isTimeBaseSet = true;

		setChanged(true, 2);
	}

	/**
	 * Get the time base maintained by this axis.
	 * 
	 * @return the time base for this axis
	 */
	public Date getTimeBase()
	{
		// The first read fixes the base at the current time and keeps it, so later reads return
		// the same moment. isTimeBaseSet stays false.
		if (timeBase == null)
		{
			timeBase = new Date();
		}
		return timeBase;
	}

	public String timeBaseToString(boolean useTimeFormat)
	{
		JCChartDateFormat df = annoHandler.getDateFormatter();
		return (useTimeFormat ? df.timeLabel(timeFormat.value,getTimeBase()) : 
			df.timeLabel(getTimeBase()));
	}

	/**
	 * Set the format for time labels on date axes and recalculate the chart.
	 * 
	 * @param tf the symbol or custom String for the text representation of the time
	 */
	public void setTimeFormat(String tf)
	{
		setTimeFormat(tf, true);
	}
	
	/**
	 * Set the format for time labels on date axes. For a discussion, see the description of {@link JCAxis#setTimeFormat(String)}.
	 * 
	 * @param tf the symbol or custom String for the text representation of the time
	 * @param update whether chart should be recalculated
	 */
	public void setTimeFormat(String tf, boolean update)
	{
		// The format counts as user set even when the value is unchanged and the method returns
		// early.
		timeFormat.isDefault = false;
		if (timeFormat.value != null && timeFormat.value.equals(tf))
			return;

		timeFormat.value = tf;

		if (update) {
			setChanged(true, 2);
		}
	}
	/**
	 * Get the format for time labels on date axes. For a discussion, see the description of {@link JCAxis#setTimeFormat(String)}.
	 * 
	 * @return the symbol or custom String for the text representation of the time
	 */
	public String getTimeFormat()
	{
		return timeFormat.value;
	}
	public void setTimeFormatIsDefault(boolean ud)
	{
		setTimeFormatIsDefault(ud, true);
	}
	
	public void setTimeFormatIsDefault(boolean ud, boolean update)
	{
		if (timeFormat.isDefault == ud)
			return;

		timeFormat.isDefault = ud;

		if (update) {
			setChanged(true, 2);
		}
	}

	public boolean getTimeFormatIsDefault()
	{
		return timeFormat.isDefault;
	}
	/**
	 * Specify whether the axis is drawn vertically or horizontally.
	 * If false, the axis is drawn horizontally; if true, the axis is drawn vertically.
	 * 
	 * @param v whether the axis should be drawn vertically
	 */
	public void setVertical(boolean v)
	{
		if (vertical == v) {
			return;
		}

		// Both orientation fields change together here; setVerticalInternal changes only
		// i_vertical, which drawing and layout use.
		vertical = v;
		i_vertical = v;
		setChanged(true, 2);
	}

	protected void setVerticalInternal(boolean v)
	{
		if (i_vertical == v)
			return;
		i_vertical = v;
	}

	public boolean isVertical()
	{
		return vertical;
	}

	/**
	 * Specify number of pixels of space to be reserved between the axis annotation labels
	 * and the axis line. The default value is 3.
	 * 
	 * @param gp number of pixels to reserve for space between the end of the axis 
	 * annotation labels and the axis line
	 */
	public void setGap(int gp)
	{
		if (gap == gp) {
			return;
		}

		gap = gp;

		setChanged(true, 2);
	}
	
	public int getGap()
	{
		return gap;
	}


	/**
	 * Set whether overlapping value labels should be suppressed for this axis.
	 *
	 * Value labels that would overlap with a neighboring value label are suppressed by this method.
	 *
	 * @param drop whether to suppress overlapping value labels
	 */
	public void setDropOverlappingLabels(boolean drop)
	{
		AnnotationHandler annotationHandler = getAnnotationHandler();
		if (annotationHandler.dropOverlappingLabels == drop) 
			return;

		annotationHandler.dropOverlappingLabels = drop;
		setChanged(true, 2);
	}

	/**
	 * Get whether overlapping value labels should be suppressed for this axis.
	 *
	 * Value labels that would overlap with a neighboring value label are suppressed by this method.
	 *
	 * @return the current setting for suppressing overlapping value labels
	 */
	public boolean getDropOverlappingLabels(){
		return getAnnotationHandler().dropOverlappingLabels;
	}

	// Returns the label with the given value, or else the label closest to it.
	private JCValueLabel getValueLabel(Vector<JCValueLabel>vLabels, double val)
	{
		if (vLabels == null)
			return null;

		JCValueLabel ret = null;
		double distance = Double.MAX_VALUE;

		for (int i=0; i<vLabels.size(); i++) {
	    	final JCValueLabel vl = vLabels.elementAt(i);
			if (val == vl.value) {
				ret = vl;
				break;
			}
			// An exact match has already returned. Otherwise the nearest label wins, and on a tie
			// the earlier label is kept because the test is strict. With labels 0, 10, 20, a value
			// of 14 gives 10, and 15 also gives 10.
			double diff = Math.abs(val - vl.value);
			if (diff < distance) {
				ret = vl;
				distance = diff;
			}
		}
		return ret;

	}
	
	public JCValueLabel getValueLabel(double val)
	{
		return getValueLabel(annoHandler.userValueLabels, val);
	}
	
	public JCValueLabel getGeneratedValueLabel(double val) {
		return getValueLabel(annoHandler.valueLabels, val);
	}

	/**
	 * Add a value label to the axis.
	 *
	 * @param vl the value label to add
	 */
	public void addValueLabel(JCValueLabel vl)
	{
		// userValueLabels is kept in ascending value order. A label with an equal value replaces
		// the old one; otherwise the new label goes before the first larger value, or at the end.
		// For example, with values 1, 3, 5, adding 4 inserts at index 2 and adding 3 replaces
		// index 1. The vector must already exist here.
		int duplicate = -1;
		int try_insert = -1;

		for (int i=0; i<annoHandler.userValueLabels.size(); i++)
		{
	    	final JCValueLabel lbl = annoHandler.userValueLabels.elementAt(i);
		   	if (lbl.value > vl.value && try_insert < 0) {
		   		try_insert = i;
		   		break;
		   	}

	    	if (lbl.value == vl.value) {
	    		duplicate = i;
	    		break;
	    	}
		}

		if (duplicate >= 0) {
			annoHandler.userValueLabels.setElementAt(vl, duplicate);
		}
		else if (try_insert >= 0) {
			annoHandler.userValueLabels.insertElementAt(vl, try_insert);
		}
		else {
			annoHandler.userValueLabels.addElement(vl);
		}
		vl.setParent(this);

		setChanged(true, 2);
	}

	/**
	 * Remove a value label at a specific index
	 * @param index the index of the value label to remove
	 */
	public void removeValueLabel(int index)
	{
		annoHandler.userValueLabels.remove(index);
		setChanged(true, 2);
	}

	/**
	 * Gets the value labels for the axis.
	 *
	 * @return the explicitly specified value labels for that axis
	 */
	public JCValueLabel[] getValueLabels()
	{
		if (annoHandler.userValueLabels == null || annoHandler.userValueLabels.size() == 0)
			return null;

		JCValueLabel[] vl = new JCValueLabel[annoHandler.userValueLabels.size()];
		for (int i=0; i < vl.length; i++) {
			vl[i] = annoHandler.userValueLabels.elementAt(i);
		}

		return vl;
	}
	
	public Vector<JCValueLabel> getUserValueLabels() {
		return annoHandler.userValueLabels;
	}
	
	public JCValueLabel[] getGeneratedValueLabels()
	{
		if (annoHandler.valueLabels == null || annoHandler.valueLabels.size() == 0)
			return null;

		JCValueLabel[] vl = new JCValueLabel[annoHandler.valueLabels.size()];
		for (int i=0; i < vl.length; i++) {
			vl[i] = annoHandler.valueLabels.elementAt(i);
		}

		return vl;
	}

	/**
	 * Set the value labels for the axis.
	 *
	 * @param vl an array of value labels for this axis
	 */
	public void setValueLabels(JCValueLabel[] vl)
	{
		// Always replaces the list, so a null array clears every user label, without flagging a
		// change.
		annoHandler.userValueLabels = new Vector<JCValueLabel>();
		if (vl == null) {
			return;
		}

		for (JCValueLabel label : vl)
		{
			if (label != null)
				label.setParent(this);
			annoHandler.userValueLabels.addElement(label);
		}
		// Labels may come in any order; they are sorted here. Null entries are kept.
		annoHandler.sortValueLabels();

		setChanged(true, 2);
	}

    /**
     * Get the value label with the specified index.
     * 
     * @param indx the index of the value label to get
     */
    public JCValueLabel getValueLabels(int indx)
    {
        Vector<JCValueLabel> userLabels = annoHandler.userValueLabels;
        if (userLabels == null || userLabels.size() == 0) {
            return null;
        }

        if (indx < 0 || indx >= userLabels.size()) {
            return null;
        }
        
        return userLabels.elementAt(indx);
    }

    public JCValueLabel getGeneratedValueLabels(int indx) {
    	final Vector<JCValueLabel> valueLabels = annoHandler.valueLabels;
        if (valueLabels == null || valueLabels.size() == 0) {
            return null;
        }

        if (indx < 0 || indx >= valueLabels.size()) {
            return null;
        }
        
        return valueLabels.elementAt(indx);
    }
    
	/**
	 * Set the value label with the specified index.
	 *
	 * @param index the index of the value label to set
	 * @param vl the value label to set
	 */
	public void setValueLabels(int index, JCValueLabel vl)
	{
		if (annoHandler.userValueLabels == null) {
			annoHandler.userValueLabels = new Vector<JCValueLabel>();
		}

		// An index equal to the size appends. Unlike addValueLabel, no sorting is done.
		if (index < 0 || index > annoHandler.userValueLabels.size()) {
			throw new IllegalArgumentException("Invalid ValueLabels index in JCAxis");
		}

		if (vl != null)
			vl.setParent(this);

		if (index < annoHandler.userValueLabels.size()) {
			annoHandler.userValueLabels.setElementAt(vl, index);
		}
		else {
			annoHandler.userValueLabels.insertElementAt(vl, index);
		}
		setChanged(true, 2);
	}

	/**
	 * Get the text used to name the axis.
	 * 
	 * @return String the axis name
	 */
	@Override
	public String toString() 
	{
		String nm = getName();

		String k1 = JCChartBundle.string("com.klg.jclass.chart.Key141", locale);
		String k2 = i_vertical ?  JCChartBundle.string("com.klg.jclass.chart.Key147", locale) : 
			JCChartBundle.string("com.klg.jclass.chart.Key44", locale);
			String k3 = JCChartBundle.string("com.klg.jclass.chart.Key6", locale);

			// init always sets a name, so the composed fallback is only used after the name is
			// cleared.
			return (nm == null ? k1 + k2 + " " + k3 : nm);
	}
	
	// For rectangular axes; polar axes use toPixelPolar.
	public int toPixel(double v)
	{
	  return toPixelInternal(v, AxisHandler.ClusterAdjustment.NONE);
	}

	/**
	 * Intended to be internal use by subclasses.
	 * 
	 */		
	protected int toPixelInternal(double v, AxisHandler.ClusterAdjustment adjust)
	{
		AxisHandler axisHandler = getAxisHandler();
		if (axisHandler instanceof RectangularChartAxisHandler)
		{
		    RectangularChartAxisHandler rectAxisHandler = (RectangularChartAxisHandler)axisHandler;
		    return  rectAxisHandler.toPixelInternal(v, adjust);
		}
		else
		{
		    // Integer.MAX_VALUE signals that the current handler is not rectangular; callers must
		    // check for it.
		    return Integer.MAX_VALUE;
		}
	}

	// Transform value into pixel location on the axis.
	// v - A value that has NOT been transformed the log10() function
	public double toPixelDouble(double v)
	{
		AxisHandler axisHandler = getAxisHandler();
		if (axisHandler instanceof RectangularChartAxisHandler)
		{
		    RectangularChartAxisHandler rectAxisHandler = (RectangularChartAxisHandler)axisHandler;
		    return  rectAxisHandler.toPixelDouble(v);
		}
		else
		{
		    return Double.MAX_VALUE;
		}
	}

	public Point toPixelPolar(double angle, double r, boolean convertDataToPixel)
	{
		Point location = null;
		AxisHandler axisHandler = null;
		// Polar mapping always goes through the value axis handler; the angular axis borrows its
		// other axis's. The result is null when that handler is not circular.
		if (i_vertical)
			axisHandler = getAxisHandler();
		else if (otherAxis != null)
			axisHandler = otherAxis.getAxisHandler();

		if (axisHandler instanceof CircularChartAxisHandler)
		{
			CircularChartAxisHandler circAxisHandler = (CircularChartAxisHandler)axisHandler;
			location = circAxisHandler.toPixelPolar(angle, r, convertDataToPixel);
		}
		return location;
	}
	
	protected double applyDataToPixelScaling(double v) 
	{
		double scaledValue = Double.MAX_VALUE;
		// Double.MAX_VALUE is returned for a horizontal axis without an other axis.
		if (i_vertical) {
			scaledValue = (getAxisHandler().scale * v);
		}
		else if (otherAxis != null) {
			scaledValue = (otherAxis.getAxisHandler().scale * v);
		}
		return scaledValue;
	}

	protected double applyPixelToDataScaling(double pixels)
	{
		double scaledValue = Double.MAX_VALUE;
		if (i_vertical) {
			scaledValue = (pixels / getAxisHandler().scale);
		}
		else if (otherAxis != null) {
		  	scaledValue = (pixels / otherAxis.getAxisHandler().scale);
		}
		return scaledValue;
	}

	/**
	 * Transform value into pixel location on the axis.
	 * The incoming value must not be a log10 transformed value.
	 * Grid and tick lines can be drawn toward the front (negative Z) or back (positive Z)
	 * relative to the axis.
	 */
	public int toPixel(double v, boolean drawFront)
	{
	  return toPixelInternal(v, drawFront, AxisHandler.ClusterAdjustment.NONE);
	}
	
	protected int toPixelInternal(double v, boolean drawFront, AxisHandler.ClusterAdjustment adjust)
	{
		int delta = 0;
		if (chartArea != null) {
			delta = i_vertical ? chartArea.getDeltaY() : chartArea.getDeltaX();
		}
		// Example: with frontPlane true, drawFront false and a depth of 10, a value at pixel 100
		// maps to 110. toData(pixel, drawFront) subtracts the same depth.
		if (frontPlane && ! drawFront) {		// grid and ticks from axis to extents
			return toPixelInternal(v, adjust) + delta;
		}
		else if ( ! frontPlane && drawFront) {	// grid and ticks from extents to axis
			return toPixelInternal(v, adjust) - delta;
		}
		return toPixelInternal(v, adjust);
	}

	/**
	 * Transform the value into a pixel location on the axis.
	 * The incoming value must not be a log10 transformed value.
	 * Grid and tick lines can be drawn toward the front (negative Z) or back (positive Z)
	 * relative to the axis.
	 */
	public double toPixelDouble(double v, boolean drawFront)
	{
		int delta = 0;

		if (chartArea != null)
			delta = i_vertical ? chartArea.getDeltaY() : chartArea.getDeltaX();

		if (frontPlane && ! drawFront)	// grid and ticks from axis to extents
			return toPixelDouble(v) + (double) delta;
		else if ( ! frontPlane && drawFront) // grid and ticks from extents to axis
			return toPixelDouble(v) - (double) delta;

		return toPixelDouble(v);
	}

	/**
	 * Converts the pixel coordinate location on the axis to a data value.
	 * @param v an integer representing a pixel position
	 */
	public double toData(int v) 
	{
		final AxisHandler axisHandler = getAxisHandler();
		if(axisHandler instanceof RectangularChartAxisHandler)
			return ((RectangularChartAxisHandler)axisHandler).toData(v);
		else return Double.MAX_VALUE;
	}
/**
	 * Convert the pixel coordinate location on the axis to a value, taking the 3D depth into account.
	 * @param pixel an integer representing a pixel position
	 * @param drawFront whether the pixel is on the front plane
	 * @return the value corresponding to the pixel position
	 */
	public double toData(int pixel, boolean drawFront) {
		int delta = 0;

		if (chartArea != null) {
			delta = i_vertical ? chartArea.getDeltaY() : chartArea.getDeltaX();
		}

		if (frontPlane && ! drawFront) {	// grid and ticks from axis to extents
			return toData(pixel - delta);
		}
		else if ( ! frontPlane && drawFront) { // grid and ticks from extents to axis
			return toData(pixel + delta);
		}

		return toData(pixel);
	}

	public JCDataCoord toDataPolar(int x, int y)
	{
		JCDataCoord dataValue = null;
		AxisHandler axisHandler = null;
		if (i_vertical)
			axisHandler = getAxisHandler();
		else if (otherAxis != null)
			axisHandler = otherAxis.getAxisHandler();

		if (axisHandler instanceof CircularChartAxisHandler)
		{
			CircularChartAxisHandler circAxisHandler = (CircularChartAxisHandler)axisHandler;
			dataValue = circAxisHandler.toDataPolar(x,y);
		}

		return dataValue;
	}
	/**
	 * Draws the axis.
	 * 
	 * @param gc a graphics context cast as a Graphics
	 */
	@Override
	public void draw(Graphics gc)
	{
		if (visible == false)
			return;

		if (gc == null) {
			return;
		}

		// beginShape and endShape bracket all axis drawing, so it is grouped into one shape.
		DefineShape shapeDef = null;
		if (gc instanceof DefineShape) {
			shapeDef = (DefineShape)gc;
			shapeDef.beginShape();
		}

		// Reset before drawing; an axis anchored outside the plot area stays false and its
		// annotations and title are then skipped.
		axisDrawn = false;
		if (i_vertical) {
			axisDrawn = drawVertical(gc);
		}
		else {
			axisDrawn = drawHorizontal(gc);
		}

		if (shapeDef != null) {
			shapeDef.endShape(true);
		}
	}
	/**
	 * Draws the annotations and title.
	 * 
	 * @param gc a graphics context cast as a Graphics
	 */
	public void drawAnnotationsAndTitle(Graphics gc)
	{
		drawAnnotationsAndTitle(gc, true, true, false);
	}
	/**
	 * Draws the annotations and/or title.
	 * 
	 * @param gc a graphics context cast as a Graphics
	 * @param drawAnno whether the annotations should be drawn
	 * @param drawTitle whether the title should be drawn
	 * @param force whether to draw even if the axis itself was not drawn
	 */
	public void drawAnnotationsAndTitle(Graphics gc, boolean drawAnno, boolean drawTitle, boolean force)
	{

		if (visible == false || ( drawAnno == false && drawTitle == false)) {
			return;
		}

		// Annotations and title draw on a copy of gc, so their colour and clip changes do not
		// reach the caller; the copy is disposed below.
		Graphics localGC = gc == null ? null : gc.create();

		if (axisDrawn || force) {
			if (drawAnno) {
				annoHandler.draw(localGC);
			}
			// Polar and radar axes never draw their title here.
			if (drawTitle && title != null &&
				isPolar() == false && isRadar() == false) {
				title.draw(localGC);
			}
		}

		if (localGC != null) {
			localGC.dispose();
		}
	}

	@Override
	public void setBounds(int newx, int newy, int neww, int newh) {
		// Unchanged bounds return early, skipping the change flag and the transformation.
		if (getLeft() == newx && getTop() == newy && getWidth() == neww && getHeight() ==newh) {
			return;
		}

		super.setBounds(newx, newy, neww, newh);
		setChanged(true, 2, false);
		// Runs after super.setBounds because the transformation depends on the new size.
		calcTransformation();
	}

	protected boolean isTimelineAbscissa() { // check whether this axis is the abscissa of a timeline chart
		// Requires a parent chart. View type TIMELINE sets the timeline flags cached by recalc.
		final List<ChartDataView> dataViewList = this.getParentChart().getOriginalDataView();
		if (dataViewList != null) {
			for (ChartDataView cdv : dataViewList) {
				if ((cdv.getXAxis() == this) && (cdv.getChartType() == JCChart.TIMELINE))
					return true;
			}
		}
		return false;
	}
	
	protected boolean isTimelineOrdinateAxis() { // check whether this axis is the ordinate axis of a timeline chart
		final List<ChartDataView> dataViewList = this.getParentChart().getOriginalDataView();
		if (dataViewList != null) {
			for (ChartDataView cdv : dataViewList) {
				if ((cdv.getYAxis() == this) && (cdv.getChartType() == JCChart.TIMELINE))
					return true;
			}
		}
		return false;
	}	

	@Override
	public void recalc()
	{
		fTimelineXAxis = isTimelineAbscissa(); // run this on the recalc, to avoid heavy traversal at each call to isTimelineXAxis()
		fTimelineYAxis = isTimelineOrdinateAxis(); // run this on the recalc, to avoid heavy traversal at each call to isTimelineYAxis()
		
		setChanged(false, 0, false);
	}

	// Utility function for converting a time value to data space (number of units from the time base).
	public double dateToValue(Date d)
	{
		// Called for its side effect: the time base is fixed before any conversion.
		getTimeBase();
		return annoHandler.timeToData(d, timeUnit);
	}

	// Utility function for converting from the data space (numbers of units from the time base) to time.
	public Date valueToDate(double v)
	{
		getTimeBase();
		return annoHandler.dataToTime(v, timeUnit);
	}

	protected void preDrawCalc()
	{
		if (visible == false)
			return;

		// for bar charts, if 3D, draw a trough
		if (isBar() && is3D())
		{
			// sideplane is a closed five-point trough. Points 0 and 1 lie on the axis line (bottom
			// and top for a vertical axis, right and left for a horizontal one), points 2 and 3
			// are points 1 and 0 shifted by the depth, and point 4 repeats point 0. For example, a
			// horizontal axis with left 50, width 200 and line at y 300 under depth (10, -10)
			// gives (250,300), (50,300), (60,290), (260,290), (250,300).
			int x[] = new int[5];
			int y[] = new int[5];

			if (i_vertical) {
				x[0] = x[1] = linePosition();
				y[0] =  getTop() +  getHeight();
				y[1] = getTop();

				x[3] = (x[2] = x[1] + chartArea.getDeltaX());
				y[2] = y[1] + chartArea.getDeltaY();
				y[3] = y[0] + chartArea.getDeltaY();
			}
			else {
				x[0] =  getLeft() +  getWidth();
				x[1] = getLeft();
				y[0] = y[1] = linePosition();

				x[2] = x[1] + chartArea.getDeltaX();
				y[2] = y[3] = y[1] + chartArea.getDeltaY();
				x[3] = x[0] + chartArea.getDeltaX();
			}
			x[4] = x[0];
			y[4] = y[0];

			sideplane = new Polygon();
			for (int i=0; i<5; i++) {
				sideplane.addPoint(x[i], y[i]); 
			}
		}
	}

	protected void preDraw(Graphics gc, boolean all, boolean start)
	{
		if (visible == false)
			return;

		// for bar charts, if 3D, draw a trough
		if (isBar() && is3D())
		{
			Component caParent;
			Color fillColor = null;

			// Fill colour: with an opaque plot area, the chart area background is used when the
			// chart area is opaque and the plot area's opacity is default; otherwise the plot area
			// background. With a transparent plot area, the nearest opaque JComponent ancestor, or
			// the first non-JComponent ancestor, supplies the colour. With none found, nothing is
			// filled.
			final PlotArea plotArea = chartArea.getPlotArea();
			if (plotArea.isOpaque()) {
				if (chartArea.isOpaque() && plotArea.getOpaqueIsDefault()) {
					fillColor = chartArea.getBackground();
				}
				else {
					fillColor = plotArea.getBackground();
				}
			}
			else {
				for (caParent = chartArea;
					 caParent != null &&
					 caParent instanceof JComponent &&
					 caParent.isOpaque() == false;
					 caParent = caParent.getParent()) {
				}
				if (caParent != null && caParent instanceof JComponent && caParent.isOpaque()) {
					fillColor = caParent.getBackground();
				}
				else if (caParent != null && ! (caParent instanceof JComponent)) {
					fillColor = caParent.getBackground();
				}
			}
			if (fillColor == null)
				return;

			final JCFillStyle fs = new JCFillStyle(fillColor, 1);

			if (all) {
				// The highlight or shadow is chosen by the sign of the depth perpendicular to the
				// axis.
				if (((i_vertical == false) && (chartArea.getDeltaY() <= 0)) ||
					((i_vertical == true) && (chartArea.getDeltaX() <= 0))) {
					// Fill highlight
					fs.fillPolygonHighlight(gc, sideplane);
				}
				else {
					fs.fillPolygonShadow(gc, sideplane);
				}
			}
			else {
				// java.awt.Polygon copies the point arrays in its constructor, so editing the
				// split copies below leaves sideplane intact. Requires preDrawCalc to have built
				// sideplane.
				int otherPos = otherAxis != null ? otherAxis.linePosition() : 0;
				if (start) {
					// Fill trough vertical axis to start of data
					final Polygon splitSidePlane1 = new Polygon(sideplane.xpoints, sideplane.ypoints, sideplane.npoints);
					if (i_vertical) {
						splitSidePlane1.ypoints[1] = otherPos;
						splitSidePlane1.ypoints[2] = otherPos + chartArea.getDeltaY();
					}
					else {
						splitSidePlane1.xpoints[0] = otherPos;
						splitSidePlane1.xpoints[4] = otherPos;
						splitSidePlane1.xpoints[3] = otherPos + chartArea.getDeltaX();
					}
					if (((i_vertical == false) && (chartArea.getDeltaY() <= 0)) ||
						((i_vertical == true) && (chartArea.getDeltaX() <= 0))) {
						fs.fillPolygonHighlight(gc, splitSidePlane1);
					}
					else {
						fs.fillPolygonShadow(gc, splitSidePlane1);
					}
				}
				else {
					// Fill trough from end of data to horizontal axis
					final Polygon splitSidePlane2 = new Polygon(sideplane.xpoints, sideplane.ypoints, sideplane.npoints);
					if (i_vertical) {
						splitSidePlane2.ypoints[0] = otherPos;
						splitSidePlane2.ypoints[4] = otherPos;
						splitSidePlane2.ypoints[3] = otherPos + chartArea.getDeltaY();
					}
					else {
						splitSidePlane2.xpoints[1] = otherPos;
						splitSidePlane2.xpoints[2] = otherPos + chartArea.getDeltaX();
					}
					if (((i_vertical == false) && (chartArea.getDeltaY() <= 0)) ||
						((i_vertical == true) && (chartArea.getDeltaX() <= 0))) {
						fs.fillPolygonHighlight(gc, splitSidePlane2);
					}
					else {
						fs.fillPolygonShadow(gc, splitSidePlane2);
					}
				}
			}
		}
	}

	protected void preDrawOutlineTrough(Graphics gc)
	{
		if (visible == false)
			return;

		if (isBar() && is3D()) {
			final Rectangle defClipRect = gc.getClipBounds();
			// The clip grows by one pixel on each side so the outline on the trough edge is not
			// cut off, and is restored afterwards. A clip must already be set on gc.
			gc.setClip(defClipRect.x-1, defClipRect.y-1, defClipRect.width+2, defClipRect.height+2);

			final JCFillStyle fs = new JCFillStyle(chartArea.getPlotArea().getBackground(), 1);
			fs.drawOutlinePolygon(gc, sideplane, getForeground());

			gc.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
		}
	}

	protected void postDrawOutlineTrough(Graphics gc, int side)
	{
		if (visible == false)
			return;

		if (isBar() && is3D() && sideplane != null) {
			final Rectangle defClipRect = gc.getClipBounds();
			gc.setClip(defClipRect.x-1, defClipRect.y-1, defClipRect.width+2, defClipRect.height+2);

			JCFillStyle fs = new JCFillStyle(chartArea.getPlotArea().getBackground(), 1);
			// The axis counts as inverted when it is primary and vertical, or secondary and
			// horizontal.
			boolean isInverted = (((isPrimary == true) && (i_vertical == true)) ||
								 ((isPrimary == false) && (i_vertical == false)));
			boolean fReversed = isReversed();

			// The edge from point 1 to point 2 of sideplane is drawn for TROUGH_TOP when
			// isInverted equals fReversed, and for TROUGH_BOTTOM when they differ. The edge from
			// point 3 to point 4 below follows the opposite rule.
			if ((isInverted == false && fReversed == false && (side & TROUGH_TOP) != 0)  ||
				(isInverted == false && fReversed == true  && (side & TROUGH_BOTTOM) != 0) ||
				(isInverted == true  && fReversed == false && (side & TROUGH_BOTTOM) != 0) ||
				(isInverted == true  && fReversed == true  && (side & TROUGH_TOP) != 0 ))
			{
				fs.drawOutlineLine(gc, sideplane, 1, 2, getForeground());
			}

			if ((isInverted == false && fReversed == false && (side & TROUGH_BOTTOM) != 0)  ||
				(isInverted == false && fReversed == true  && (side & TROUGH_TOP) != 0) ||
				(isInverted == true  && fReversed == false && (side & TROUGH_TOP) != 0) ||
				(isInverted == true  && fReversed == true  && (side & TROUGH_BOTTOM) != 0 ))
			{
				fs.drawOutlineLine(gc, sideplane, 3, 4, getForeground());
			}

			gc.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
		}
	}

	protected void clearLimits()
	{
		dataLimits = null;
		originalDataLimits = null;
	}

	protected void setLimits(MinMax newLimits)
	{
		if (dataLimits == null) {
			dataLimits = new MinMax();
		}

		// Limits accumulate over calls until clearLimits. A contradictory union drops them, and
		// the next call starts again from a new MinMax.
		dataLimits.union(newLimits);

		// Discard contradictory limits.
		if (dataLimits.min > dataLimits.max) {
			dataLimits = null;
		}
	}

	protected void setOriginalLimits(MinMax newLimits)
	{
		if (originalDataLimits == null) {
			originalDataLimits = new MinMax();
		}

		originalDataLimits.union(newLimits);

		// Discard contradictory limits.
		if (originalDataLimits.min > originalDataLimits.max) {
			originalDataLimits = null;
		}
	}

	// set reasonable initial sizes of the axis
	protected void setInitialSize()
	{
		// Starting thickness is 30 pixels; a horizontal axis starts at the bottom of the chart
		// area.
		if (i_vertical) {
			setBounds(0, 0, 30, chartArea.getSize().height);
		}
		else {
			setBounds(0, chartArea.getSize().height - 30, chartArea.getSize().width, 30);
		}
	}
	
	public boolean isTimelineXAxis() {
		return fTimelineXAxis;	
	}
	
	public boolean isTimelineYAxis() {
		return fTimelineYAxis;
	}
	
	protected void calcAxisParams(boolean primary)
	{
		setInitialSize();

		// chartType stays -1 when no view uses this axis, so isPolar, isRadar and isPolarRadar all
		// report false.
		chartType = -1;

		// When a formula ties this axis to an originator, the chart type, other axis and bar state
		// are taken from the views that use the originator. Such an axis is never primary and
		// never gets hasBar.
		JCAxis target = this;
		final boolean related = formula != null && formula.getOriginator() != null;
		if (related)
			target = formula.getOriginator();

		hasBar = false;
		boolean foundAxis = false;
		final List<ChartDataView> dataViewList = getParentChart().getOriginalDataView();

		for (ChartDataView cdv : dataViewList) {
			// This is overwritten for every view in the list, so it holds the last view's setting
			// when calcParams runs below.
			usingDoublePixels = cdv.isUsingDoublePixels(); // Need this set before getAxisHandler().calcParams()
			if (cdv.getXAxis() == target) {
				final int thisChartType = cdv.getChartType();
				// Only the first matching view sets chartType, otherAxis and isPrimary. Within one
				// view the x axis is checked before the y axis, and isPrimary is true only for an
				// unrelated x axis.
				if (foundAxis == false) {
					chartType = thisChartType;
					isPrimary = ! related;
					otherAxis = cdv.getYAxis();
					foundAxis = true;
				}

				if ( ! related) {
					if (thisChartType == JCChart.BAR ||
						thisChartType == JCChart.STACKING_BAR)
						hasBar = true;
				}
			}
			if (cdv.getYAxis() == target) {
				final int thisChartType = cdv.getChartType();
				if (foundAxis == false) {
					chartType = thisChartType;
					isPrimary = false;
					otherAxis = cdv.getXAxis();
					foundAxis = true;
				}

				if ( ! related) {
					if (thisChartType == JCChart.BAR ||
						thisChartType == JCChart.STACKING_BAR)
						hasBar = true;
				}
			}
		}

		// 2D charts and bar axes draw on the front plane. This value decides the sign of the depth
		// offset in toPixel(v, drawFront) and toData(pixel, drawFront).
		frontPlane = (hasBar || ! is3D());

		// Must follow the loop: the handler kind picked by getAxisHandler depends on the chartType
		// just found.
		getAxisHandler().calcParams();
		recalc();
	}

	protected void checkAnnotations()
	{
		if (visible == false)
			return;

		annoHandler.checkAnnotations();
	}

	protected void calcAnchors()
	{
		if (visible == false)
			return;

		annoHandler.calcAnchor();

		// Work out the title rotation, anchoring and placement after
		// the annotation anchors are known.
		if (title.visible) {
			title.recalc(true);
			title.fixPlacement(this);
		}
	}

	protected void calcAnnotationExtents()
	{
		calcAnnotationExtents(false);
	}
	protected void calcAnnotationExtents(boolean fIgnoreUserProvidedLabels)
	{
		annoHandler.calcAnnotationExtents(annoList, fIgnoreUserProvidedLabels);
	}
	protected boolean isRightSide()
	{
		boolean othReversed = false;
		if (otherAxis != null) {
			othReversed = otherAxis.isReversed();
		}

		// A reversed other axis swaps sides: a vertical axis placed at MAX sits on the left when
		// the horizontal axis is reversed.
		if (i_vertical &&
			((annoHandler.realPlacement == MAX && ! othReversed) ||
			 (annoHandler.realPlacement == MIN && othReversed)))
		{
			return true;
		}
		return false;
	}
	protected boolean isLeftSide()
	{
		boolean othReversed = false;
		if (otherAxis != null) {
			othReversed = otherAxis.isReversed();
		}

		if (i_vertical &&
			((annoHandler.realPlacement == MIN && ! othReversed) ||
			 (annoHandler.realPlacement == MAX && othReversed)))
		{
			return true;
		}
		return false;
	}
	protected boolean isBottomSide()
	{
		boolean othReversed = false;
		if (otherAxis != null) {
			othReversed = otherAxis.isReversed();
		}

		if ( ! i_vertical &&
			((annoHandler.realPlacement == MIN && ! othReversed) ||
			 (annoHandler.realPlacement == MAX && othReversed)))
		{
			return true;
		}
		return false;
	}
	protected boolean isTopSide()
	{
		boolean othReversed = false;
		if (otherAxis != null) {
			othReversed = otherAxis.isReversed();
		}

		if ( ! i_vertical &&
			((annoHandler.realPlacement == MAX && ! othReversed) ||
			 (annoHandler.realPlacement == MIN && othReversed)))
		{
			return true;
		}
		return false;
	}
	protected void adjustForOrthoExtent()
	{
		if (visible == false)
			return;

		// Only ORIGIN and VALUE_ANCHORED placements can sit inside the chart area and need room
		// checked here.
		if (annoHandler.realPlacement == MIN ||
			annoHandler.realPlacement == MAX)
		{
			return;
		}

		if (placementAxis == null) {
			return;
		}

		final Rectangle pa = chartArea.getPlotRect();
		Rectangle total = chartArea.getChartAreaRect();

		if (i_vertical) {
			int x;
			if (annoHandler.realPlacement == VALUE_ANCHORED) {
				x = placementAxis.toPixel(placementLocation);
			}
			else {
				x = placementAxis.toPixel(placementAxis.origin.value);
			}
			// An anchored position outside the placement axis leaves the layout unchanged.
			if (x < placementAxis.getLeft() ||
			    x > (placementAxis.getLeft() + placementAxis.getWidth()))
			{
				return;
			}

			// Too little room on the low side: the plot is shifted and narrowed by the shortfall
			// when its edge is default, and the axis grows to the annotation extent. For example,
			// ortho 40 and x 25 move the plot right by 15 and shrink its width by 15.
			if (x < annoHandler.extents.ortho) {
				if (chartArea.getPlotArea().getLeftIsDefault()) {
					final int offset = annoHandler.extents.ortho - x;
					pa.width -= offset;
					pa.x += offset;
				}
				setSize(annoHandler.extents.ortho, getHeight());
			}
			else if (total.width - x < annoHandler.extents.ortho) {
				if (chartArea.getPlotArea().getRightIsDefault()) {
					final int offset = annoHandler.extents.ortho - (total.width - x);
					pa.width -= offset;
				}
				setSize(annoHandler.extents.ortho, getHeight());
			}
		}
		else {
			int y;
			if (annoHandler.realPlacement == VALUE_ANCHORED) {
				y = placementAxis.toPixel(placementLocation);
			}
			else {
				y = placementAxis.toPixel(placementAxis.origin.value);
			}
			if (y < placementAxis.getTop() ||
			    y > (placementAxis.getTop() + placementAxis.getHeight()))
			{
				return;
			}

			if (total.height - y < annoHandler.extents.ortho) {
				if (chartArea.getPlotArea().getBottomIsDefault()) {
					final int offset = annoHandler.extents.ortho - (total.height - y);
					pa.height -= offset;
				}
				setSize(getWidth(), annoHandler.extents.ortho);
			}
			else if (y < annoHandler.extents.ortho) {
				if (chartArea.getPlotArea().getTopIsDefault()) {
					final int offset = annoHandler.extents.ortho - y;
					pa.height -= offset;
					pa.y += offset;
				}
				setSize(getWidth(), annoHandler.extents.ortho);
			}
		}
	}
	protected void setPolarAxisParams(PolarAxisParams axisParams)
	{
		polarAxisParams = axisParams;
	}
	protected PolarAxisParams getPolarAxisParams()
	{
		return polarAxisParams;
	}

	protected void layoutPolarAxis()
	{
		if ( ! isPolar() && ! isRadar())
			return;

		final Rectangle chartAreaRect = chartArea.getChartAreaRect();
		final double dWidth = chartAreaRect.width;
		final double dHeight = chartAreaRect.height;

		// Example with a 400 x 300 chart area: the radius is 0.95 * 150 = 142.5 pixels, or 1.414 *
		// 150 = 212.1 pixels for a radar chart with a web grid.
		double factor = 0.95; // Use 95% of polar radius
		if (isRadar() && ! polarAxisParams.isCircularGrid()) {
			factor = 1.414; // Fit square into circular space, const scale factor = sin(45) + cos(45) = 1.414
		}

		final double dRadius = factor * Math.min(dWidth, dHeight) / 2;
		// Changes under one pixel return early, so chartArea.recalc() below only runs when the
		// radius really moves.
		if (Math.abs(polarAxisParams.radius - dRadius) < 1.0)
			return; // no effective change in layout

		polarAxisParams.radius = dRadius;
		polarAxisParams.xCenter = chartAreaRect.x + dWidth / 2;
		polarAxisParams.yCenter = chartAreaRect.y + dHeight / 2;

	 	chartArea.recalc();
	}

	// Shifts the polar center and grows or shrinks the radius.
	protected void adjustCenterAndRadius(int xOffset, int yOffset, int radiusDelta)
	{
		polarAxisParams.xCenter += xOffset;
		polarAxisParams.yCenter += yOffset;
		polarAxisParams.radius += radiusDelta;
		getAxisHandler().calcTransformation();
	}

	protected AnnoBoundsInfo getPolarAnnotationBounds()
	{
		final AnnotationHandler annoHandler = getAnnotationHandler();
		if (annoHandler instanceof CircularChartAnnoHandler)
		{
			CircularChartAnnoHandler circAnnoHandler = (CircularChartAnnoHandler)annoHandler;
			return circAnnoHandler.getPolarAnnotationBounds();
		}
		else
		{
			return null;
		}

	}
	
	protected int getThetaAxisLabelOffset() {
		// Assumes a polar or radar chart: the angular axis's annotation handler is cast to
		// CircularChartAnnoHandler.
		if (i_vertical) {
			CircularChartAnnoHandler circAnnoHandler = ((CircularChartAnnoHandler)otherAxis.getAnnotationHandler());
			return circAnnoHandler.thetaAxisLabelOffset;
		}
		else {
			CircularChartAnnoHandler circAnnoHandler = ((CircularChartAnnoHandler)getAnnotationHandler());
			return circAnnoHandler.thetaAxisLabelOffset;
		}
	}

	// Backtrack layout from elsewhere.  The argument is true if we are currently evaluating the last subrect change
	protected void layoutAxis(boolean last)
	{
		// hadj and vadj are how far the 3D depth points in the negative direction, never below 0.
		int hadj = Math.max(-chartArea.getDeltaX(), 0);
		int vadj = Math.max(-chartArea.getDeltaY(), 0);

		int ax = chartArea.getDeltaX();
		int ay = chartArea.getDeltaY();

		// Depth offsets along the axis position are only applied on the last pass; earlier passes
		// use 0.
		int fac = last ? 1 : 0;

		final Rectangle plotRect = chartArea.getPlotRect();
		if (i_vertical) {
			if (isPolar() || isRadar()) {
				// the polar layout is done through the horizontal axis
			}
			else if ( ! is3D()) {
				setBounds(getLeft(), plotRect.y, getWidth(), plotRect.height);
			}
			else if (isBar()) {
				// 3D bar axis: shifted by the negative depth and shortened by |depth|. For
				// example, deltaX -8, deltaY 6, plot y 20 and height 200 give, on the last pass,
				// left + 8, top 20 and height 194.
				if (getLeft() < plotRect.x) {
					setBounds(getLeft() + hadj * fac, (plotRect.y + vadj), getWidth(), plotRect.height - JCChartUtil.abs(ay));
				}
				else {	// On right hand side
					hadj = Math.max(chartArea.getDeltaX(), 0);
					setBounds(getLeft() - hadj * fac, (plotRect.y + vadj), getWidth(), plotRect.height - JCChartUtil.abs(ay));
				}
			}
			else {
				vadj = Math.max(chartArea.getDeltaY(), 0);
				if (getLeft() <= plotRect.x) {
					hadj = Math.max(chartArea.getDeltaX(), 0);
					setBounds(plotRect.x + hadj * fac - getWidth(), (plotRect.y + vadj), getWidth(), plotRect.height - JCChartUtil.abs(ay));
				}
				else {
					setBounds((plotRect.x + plotRect.width - hadj * fac), plotRect.y + vadj, getWidth(), plotRect.height - JCChartUtil.abs(ay));
				}
			}
		}
		else {  // horizontal axis
			if (isPolar() || isRadar()) {
				layoutPolarAxis();
			}
			else if (( ! is3D())) {
				setBounds(plotRect.x, getTop(), plotRect.width, getHeight());
			}
			else if (isBar()) {
				if (getTop() <= plotRect.y) {
					setBounds((plotRect.x + hadj), getTop() + vadj * fac, plotRect.width - JCChartUtil.abs(ax), getHeight());
				}
				else {
					vadj = Math.max(chartArea.getDeltaY(), 0);
					setBounds((plotRect.x + hadj), getTop() - vadj * fac, plotRect.width - JCChartUtil.abs(ax), getHeight());
				}
			}
			else {	// non-bar charts
				hadj = Math.max(chartArea.getDeltaX(), 0);
				if (getTop() <= plotRect.y) {
					vadj = Math.max(chartArea.getDeltaY(), 0);
					setBounds((plotRect.x + hadj), plotRect.y + vadj * fac - getHeight(), plotRect.width - JCChartUtil.abs(ax), getHeight());
				}
				else {
					setBounds((plotRect.x + hadj), (plotRect.y + plotRect.height - vadj * fac), plotRect.width - JCChartUtil.abs(ax), getHeight());
				}
			}
		}

	}

	protected void layoutOrigin()
	{
		final int realPlacement = annoHandler.realPlacement;
		if (realPlacement != ORIGIN && realPlacement != VALUE_ANCHORED)
			return;

		if (placementAxis == null) {
			// The fallback is stored, so later layouts keep using the other axis even if it
			// changes.
			placementAxis = otherAxis;
		}
		if (placementAxis == null) {
			return;
		}

		double v;
		if (realPlacement == VALUE_ANCHORED) {
			v = placementLocation;
		}
		else {
			v = placementAxis.origin.value;
		}

		// For anchors 1 and 2 (vertical) or 16 and 32 (horizontal), the location is chosen so that
		// linePosition() afterwards equals loc, which puts the axis line exactly on the anchored
		// value.
		int loc = placementAxis.toPixel(v);
		if (i_vertical) {
			if (annoHandler.anchor == 1) {
				setLocation(loc, getTop());
			}
			else {
				setLocation(loc - getWidth(), getTop());
			}
		}
		else {
			if (annoHandler.anchor == 16) {
				setLocation(getLeft(), loc - getHeight());
			}
			else {
				setLocation(getLeft(), loc);
			}
		}
	}

	protected void layoutAnnotations()
	{
		if (visible == false)
			return;

		annoHandler.layout();
		if (title != null)
			title.layout();
	}

	protected boolean doUserProvidedLabelsFit()
	{
		return annoHandler.doUserProvidedLabelsFit();
	}

	// Length of the axis in pixels; the radius for the value axis of polar and radar charts.
	protected int pixelLength()
	{
		int pixelLength;
		if ((isPolar() || isRadar()) && i_vertical == true) {
			pixelLength = (int) Math.round(polarAxisParams.radius);
		}
		else if (i_vertical) {
			pixelLength = getHeight();
		}
		else {
			pixelLength = getWidth();
		}
		return pixelLength;
	}

	// Reports the number of pixels from the true origin to the origin of the pixel axis.
	// (Value - MinVal) * scale + pixelStart()
	// This is actually relative to the Y origin of the document, not to the
	// top of the axis.
	protected int pixelStart()
	{
		return i_vertical ? -getTop() : getLeft();
	}

	protected void calcTransformation()
	{
		getAxisHandler().calcTransformation();
	}

	// Return the position of the axis line,
	// this isn't necessarily at the edge of the axis.
	protected int linePosition()
	{
		// Anchors 2 and 16 put the line on the right or bottom edge, and anchors 1 and 32 on the
		// left or top edge. Any other anchor centres it.
		int ret;
		if (i_vertical) {
			if (annoHandler.anchor == 2) {
				ret = getLeft() + getWidth();
			}
			else if (annoHandler.anchor == 1) {
				ret = getLeft();
			}
			else {
				ret = getLeft() + getWidth()/2;
			}
		}
		else {
			if (annoHandler.anchor == 16) {
				ret = getTop() + getHeight();
			}
			else if (annoHandler.anchor == 32) {
				ret = getTop();
			}
			else {
				ret = getTop() + getHeight()/2;
			}
		}

		return ret;
	}

	protected void makeAnnotations() {
		annoHandler.makeAnnotations();
	}

	// Recreates the axis handler when it no longer fits the chart type or scale type.
	protected AxisHandler getAxisHandler()
	{
		final boolean fPolarRadar = isPolar() || isRadar();
		final boolean fThetaAxis  = fPolarRadar && ! i_vertical;
		// && binds tighter than ||, so each line is its own condition. The handler is rebuilt when
		// there is none yet, when its rectangular or circular kind no longer matches the chart
		// type, when an angular axis holds a circular log handler, or when its log or linear kind
		// no longer matches the logarithmic flag.
		if (axisHandler == null ||
			(fPolarRadar == true &&	axisHandler instanceof RectangularChartAxisHandler) ||
			(fPolarRadar == false && axisHandler instanceof CircularChartAxisHandler)	||
			(fThetaAxis)                 && axisHandler instanceof CircularChartLogAxisHandler ||
			(logarithmic)                 && !(axisHandler instanceof LogAxisHandler) ||
			(!logarithmic)                 && axisHandler instanceof LogAxisHandler)
			{
				// The annotation handler is brought in line with the same chartType, so both
				// handlers stay of the same polar or rectangular kind.
				axisHandler = AxisHandler.makeAxisHandler(this);
				updateAnnoHandler(chartType);
			}

		return axisHandler;
	}

	// The space required to represent the axis annotations.
	protected Extents getExtents()
	{
		return annoHandler.extents;
	}

	// Exposes the generated value labels of the annotation handler.
	protected Vector<JCValueLabel> getAnnotations()
	{
		return annoHandler.valueLabels;
	}

	protected int getAdjustedRealPlacement() //after being adjusted for reversal
	{
		// With a reversed other axis, MIN and MAX are swapped; other placements are kept.
		if (otherAxis != null && otherAxis.isReversed())
		{
			if (annoHandler.realPlacement == MIN)
			    return MAX;
			else if (annoHandler.realPlacement == MAX)
			    return MIN;
		}
		return annoHandler.realPlacement;
	}
	//the location of this axis on the other one
	protected double getRealPlacementLocation() 
	{
		switch (annoHandler.realPlacement) 
		{
			
			case MAX:
			{
				if (otherAxis != null)
					return otherAxis.getMax();
				else
					break;
			}
		
			case ORIGIN:
			{
				if (otherAxis != null)
					return otherAxis.getOrigin();
				else
					break;
			}
			
			case VALUE_ANCHORED:
			{
				return getPlacementLocation();
			}

			case MIN:
			{
				if (otherAxis != null)
					return otherAxis.getMin();
				else
					break;

			}
		}

		// Reached when there is no other axis, or for placements without a location.
		return Double.MAX_VALUE;
	}

	protected int getAnnotationAnchor()
	{
		return annoHandler.anchor;
	}

	// First grid value for the given increment, moved back to within one increment of the axis minimum.
	protected double firstGridInc(double inc)
	{
		// If firstInc lands a whole increment or more above min, it is moved back by whole steps.
		// For example, first 12, min 3 and inc 2 give diff 9 and floor(4.5) = 4, so the result is
		// 12 - 8 = 4.
		double first = firstInc(inc);
		double diff = first - min.value;
		if (diff >= inc) {
			first -= inc * Math.floor(diff / inc);
		}
		return first;
	}
	
	/**
	 * Returns the first increment at or above min, starting from min rounded to the current
	 * precision. For example, if rounding gives 3.1 for a min of 3.14 and inc is 0.1, then numIncs
	 * is ceil(0.4) = 1 and the result is 3.2. A zero inc returns the unrounded min. A result
	 * beyond max falls back to the rounded min.
	 */
	protected double firstInc(double inc)
	{
		double lmin = min.value;
	   	// Avoid divide by zero
		if (inc == 0) 
			return lmin;
		// Round min to precision
		lmin = JCChartUtil.precCorrect(getPrecision(), lmin);
		// Finds the smallest number of increments that must be added to the rounded minimum such 
		// that the result is greater than or equal to the actual unrounded minimum.
		int numIncs = (int)Math.ceil((min.value - lmin)/inc);
		// If already at or above minimum, then return rounded min.
		if (numIncs < 0)
			return lmin;
		// Calculate and return the value.
		double r = lmin + inc * numIncs;
		// Round r to precision
		r = JCChartUtil.precCorrect(getPrecision(), r);
		// If result is above the maximum then choose rounded min,
		if (r > max.value)
		    return lmin;
		// otherwise return first increment above min.
		return r;
	}

	protected double range()
	{
		return getAxisHandler().range();
	}

	protected void translate(double t)
	{
		getAxisHandler().translate(t);
		setChanged(true, 2, false);
	}

	/**
	 * Returns whether this is a polar chart axis.
	 * 
	 * @return True, if the axis is for a polar chart; false, otherwise
	 */
	public boolean isPolar()
	{
		return chartType == JCChart.POLAR;
	}

	/**
	 * Returns whether this is a radar chart axis.
	 * 
	 * @return True, if the axis is for a radar chart; false, otherwise
	 */
	public boolean isRadar()
	{
		return (chartType == JCChart.RADAR ||
			    chartType == JCChart.AREA_RADAR);
	}

	/**
	 * Returns whether this is a polar chart axis or radar chart axis.
	 * 
	 * @return True, if the axis is for a radar or polar chart; false, otherwise
	 */
	public boolean isPolarRadar()
	{
		return (chartType == JCChart.POLAR ||
				chartType == JCChart.RADAR ||
				chartType == JCChart.AREA_RADAR);
		}

	protected boolean isPolarRadar(int type)
	{
		return (type == 2 ||
				type == 3 ||
				type == 4);
	}

	/**
	 * Returns whether a bar or stacked bar view uses this axis.
	 * 
	 * @return True, if the axis is used by a bar or stacked bar view; false, otherwise
	 */
	public boolean isBar()
	{
		return hasBar;
	}

	private boolean is3D()
	{
		return (chartArea != null && chartArea.getDraw3D());
	}

	private double dataLength()
	{
		return max.value - min.value;
	}
	
	//
	// draw grid
	//
	private void drawGrid(Graphics gc, boolean trough, double start, double end)
	{
		if (gridVisible == false) {
			return;
		}

		JCGrid gridObj;

		// With the default grid, only the first grid is drawn, at the value labels; otherwise
		// every grid is drawn at its own increments.
		if (gridDefault) {
			if (gridList.size() > 0) {
				gridObj = gridList.get(0);
				if (gridObj != null) {
					drawGridLinesAtLabels(gc, gridObj, trough, start, end);
				}
			}
			return;
		}

		for (int j=0; j < gridList.size(); j++) {
			gridObj = gridList.get(j);
			if (gridObj != null) {
				drawLinearGridLines(gc, gridObj, trough, start, end);
			}
		}
	}
	
	/**
	* Draws the grid lines of this axis, either at the value labels or
	* at the increments of the grid objects.
	* 
	* @param gc the graphics context
	*/
	protected void drawGrid(Graphics gc)
	{
		// Double.MAX_VALUE for start means no value limit.
		drawGrid(gc, false, Double.MAX_VALUE, Double.MAX_VALUE);
	}
	
	/**
	* User wants a grid line drawn relative to the trough, for example, a bar chart grid line drawn between
	* two bar charts. 
	*    
	* @param gc the graphics context
	* @param start      first value where grid lines are drawn in the trough
	* @param end        last value where grid lines are drawn in the trough
	* 
	*/    
	protected void drawGridInTrough(Graphics gc, double start, double end)
	{
		drawGrid(gc, true, start, end);
	}
	
	/**
	* Returns the list of data values where the axis' grid lines are drawn. The list
	* does not give the actual locations in pixels where grid lines are drawn.
	*/ 
	protected double[] getGridLineList()
	{
		final ArrayList<Double> gridLineList = new ArrayList<Double>();

		JCGrid gridObj;

		for (int i=0; i < gridList.size(); i++) {
			gridObj = gridList.get(i);
			if (gridObj != null) {
				final ArrayList<Double> list = isGridDefault() ? getGridLinesAtLabelsList() : getLinearGridLinesList(gridObj);
				gridLineList.addAll(list);
			}
		}

		final Object[] arr = gridLineList.toArray();

		final double[] array = new double[arr.length];
		for (int i = 0; i < array.length; i++) {
			array[i] = ((Double)arr[i]).doubleValue();
		}

		return array;

	}


	/**
	 * Draws one grid line at the given value.
	 * 
	 * @param gc the graphics context
	 * @param ls the line style
	 * @param v  the data value of the grid line
	 */
	private void drawGridLine(Graphics gc, JCLineStyle ls, double v)
	{
		double pixOff = Double.MAX_VALUE;

		boolean fPolarRadar = isPolar() || isRadar();
		
		if (! fPolarRadar)
		{
			if(usingDoublePixels){
				pixOff = toPixelDouble(v);
			}
			else{
				pixOff = toPixel(v);
			}
		}
		final Rectangle c = chartArea.getPlotRect();
		int dx = chartArea.getDeltaX();
		int dy = chartArea.getDeltaY();

		final Graphics2D gc2D = (Graphics2D)gc;

		if (i_vertical) {
			// Reverse: the plot/chart rect does not change with reversal, but the min and max do!
			// Thus, we need to start with the min and max, not the plot/chart rect!  The segments
			// then need to be bounded by the plotArea top and right.
			final boolean otherAxisNotVisible = ((otherAxis == null) || ( ! otherAxis.visible));
			if (fPolarRadar) {
				final double scale = getAxisHandler().scale;
				// The radius is measured from min, or from max when reversed. Log axes use log10
				// differences, and a non-positive value or bound leaves r at 0. For example, scale
				// 2 pixels per unit, min 0 and v 25 give r = 50; a log axis with min 1, v 100 and
				// scale 50 gives r = 100.
				double r = 0;
				if (reversed == true)
				{
					if (isLogarithmic())
					{
						if (max.value > 0 && v > 0)
						{
							r = -scale * (JCChartUtil.log10(max.value) - JCChartUtil.log10(v));
						}
					}
					else
					{
						r = -scale * (max.value - v);
					}
				}
				else
				{
					if (isLogarithmic())
					{
						if (min.value > 0 && v > 0)
						{
							r = scale * (JCChartUtil.log10(v) - JCChartUtil.log10(min.value));
						}
					}
					else
					{
						r = scale * (v - min.value);
					}
				}

				// On a polar chart a circle at the full radius is skipped while the other axis is
				// visible, since drawHorizontal already draws that outer circle.
				if (isPolar() &&
					(otherAxisNotVisible || r != Math.rint(polarAxisParams.radius))) {
					ls.drawCircle(gc, (int)Math.round(polarAxisParams.xCenter),
									(int)Math.round(polarAxisParams.yCenter),
									(int)Math.round(r));
				}
				else if (isPolar() == false && polarAxisParams.circularGridLines) {
					ls.drawCircle(gc, (int)Math.round(polarAxisParams.xCenter),
									(int)Math.round(polarAxisParams.yCenter),
									(int)Math.round(r));
				}
				else if (isRadar() && polarAxisParams.circularGridLines == false) {
					final AnnotationHandler ah = (otherAxis != null ? otherAxis.annoHandler : null);
					// The number of spokes is the count of generated labels on the angular axis.
					// With no other axis the count is 0 and createWebbedShape draws nothing.
					final int nSpokes = (ah != null ? ah.valueLabels.size() : 0);
					drawWebLine(gc, ls, r, nSpokes);
				}
			}
			else {
				// The clip is limited to the pixel span between min and max (for VALUE annotation)
				// or to the plot rectangle, with one pixel of slack in the direction that reversal
				// flips. One more pixel is added when the other axis is hidden.
				final int clipCorrect = reversed ? 1 : -1;

				final boolean fValue = (annotationMethod == VALUE);
				//adjust max and min for the placement value
				final int ymax = (fValue ? toPixel(max.value) + clipCorrect : c.y + c.height + clipCorrect);
				final int ymin = (fValue ? toPixel(min.value) : c.y);

				final int deltaY = (is3D() ? dy : 0);
				final int axisLineWidth = (otherAxisNotVisible ? 1: 0);
				final Rectangle defClipRect = gc.getClipBounds();
				gc.clipRect(defClipRect.x, Math.min(ymax, ymin) + deltaY, defClipRect.width, Math.abs(ymax - ymin) + axisLineWidth);

				if (is3D()) {
					// Behind the front plane the line is not shifted by the depth. In 3D the line
					// is shortened by |dx| on the side the depth points to.
					if ( ! frontPlane)
						dy = 0;
					if (dx < 0) {
						gc2D.draw(new java.awt.geom.Line2D.Double(c.x, pixOff + dy, c.x + c.width + dx, pixOff + dy));
					}
					else {
						gc2D.draw(new java.awt.geom.Line2D.Double(c.x + dx, pixOff + dy, c.x + c.width, pixOff + dy));
					}
				}
				else {
					gc2D.draw(new java.awt.geom.Line2D.Double(c.x, pixOff, c.x + c.width, pixOff));
				}
				gc.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
			}
		}
		else {
			if (fPolarRadar) {
				double angleRadians = JCChartUtil.convertAngle(chartArea.getAngleUnit(), 2, v);
				// 6.283185307179586 is 2π as a double. A full-turn line coincides with the line at
				// 0, so it is not drawn twice.
				if (angleRadians != 6.283185307179586) {
					drawRadialGridLine(gc, angleRadians);
				}
			}
			else {
				final int clipCorrect = (isReversed() ? -1 : 1);

				final boolean fValue = (annotationMethod == VALUE);
				//adjust max and min for the placement value
				final int xmax = (fValue ? toPixel(max.value) + clipCorrect : c.x + c.width + clipCorrect);
				final int xmin = (fValue ? toPixel(min.value) : c.x);

				final int deltaX = (is3D() ? dx : 0);
				final Rectangle defClipRect = gc.getClipBounds();
				gc.clipRect(Math.min(xmax, xmin) + deltaX, defClipRect.y, Math.abs(xmax - xmin), defClipRect.height);

				if (is3D()) {
					if ( ! frontPlane)
						dx = 0;
					if (dy < 0) {
						gc2D.draw(new java.awt.geom.Line2D.Double(dx + pixOff, c.y, dx + pixOff, c.y + c.height + dy));
					}
					else {
						gc2D.draw(new java.awt.geom.Line2D.Double(dx + pixOff, c.y + dy, dx + pixOff, c.y + c.height));
					}
				}
				else {
					gc2D.draw(new java.awt.geom.Line2D.Double(pixOff, c.y, pixOff, c.y + c.height));
				}
				gc.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
			}
		}
	}

	/**
	 * Draw a grid line for a given angle in radians.
	 * 
	 * @param gc the graphics context
	 * @param angle the angle in radians
	 */
	protected void drawRadialGridLine(Graphics gc, double angle) 
	{
		final AxisHandler axisHandler = getAxisHandler();
		if (axisHandler instanceof CircularChartAxisHandler) {
			final CircularChartAxisHandler circAxisHandler =
				(CircularChartAxisHandler)axisHandler;
			final Point startPoint = circAxisHandler.toPixelPolar(angle, 0, false);
			final Point endPoint = circAxisHandler.toPixelPolar(angle, polarAxisParams.radius, false);
			gc.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
		}
	}
	/**
	 * Draws a grid line at the given value across the 3D trough of a bar chart.
	 * 
	 * @param gc the graphics context
	 * @param ls the line style
	 * @param v the data value of the grid line
	 */
	protected void drawGridLineInTrough(Graphics gc, JCLineStyle ls, double v)
	{
		double pixOff;

		if(usingDoublePixels){
			pixOff = toPixelDouble(v);
		}
		else{
			pixOff = toPixel(v);
		}

		int dx = chartArea.getDeltaX();
		int dy = chartArea.getDeltaY();

		if (i_vertical) {
			// Only 3D bar axes with non-zero depth get trough lines, and only for values inside
			// the axis span.
			if (is3D() && isBar() && dx != 0 && pixOff >= getTop() && pixOff <= getTop() + getHeight()) {
				final int x = linePosition();
				ls.updateGraphics(gc);
				((Graphics2D)gc).draw(new java.awt.geom.Line2D.Double(x, pixOff, x + dx, pixOff + dy));
				ls.resetGraphics(gc);
			}
		}
		else {
			if (is3D() && isBar() && dy != 0 && pixOff >= getLeft() && pixOff <= getLeft() + getWidth()) {
				int y = linePosition();
				ls.updateGraphics(gc);
				((Graphics2D)gc).draw(new java.awt.geom.Line2D.Double(pixOff, y, pixOff + dx, y + dy));
				ls.resetGraphics(gc);
			}
		}
	}
	//
	// draw grid at linear positions
	//
	private void drawLinearGridLines(Graphics gc, JCGrid gridObj, boolean trough, double start, double end)
	{
		if (gridObj == null) {
			return;
		}

		double gridStart = gridObj.getStartValue();
		double gridStop = gridObj.getStopValue();
		double gs = gridObj.getIncrementValue();

		final int length = pixelLength();
		final double total = dataLength();

		// Refuses grid lines that would fall less than about 1.5 pixels apart. For example, gs 1
		// over a 100-pixel axis spanning 100 units gives 1 + 0.5 = 1.5, which is below 2. A
		// non-positive increment switches the grid off, which also flags a change; a positive but
		// too-fine increment only logs a message.
		if (gs*length/total + .5 < 2)
		{
			if (gs <= 0.) {
				setGridVisible(false);
			}
			else {
				final String s = JCChartBundle.string("com.klg.jclass.chart.Key123", locale);
				final JCChart chart = getParentChart();
				chart.getErrorLog().logErrorMessage(s);
			}
			return;
		}

		final JCLineStyle ls = gridObj.getGridStyle().getLineStyle();
		if (ls.updateGraphics(gc) == false) {
			return;
		}

		if (ls.getColor() == null) {
			Color foreground = getForeground();
			if (foreground == null) {
				foreground = Color.black;
			}
			gc.setColor(foreground);
		}

		// Runs over the grid's own start and stop values, both inclusive. The step is accumulated
		// in floating point, so a stop value reached only after rounding may be missed.
		for (double v = gridStart; v <= gridStop; v += gs) {		
			if (isValueExcluded(v)) {	// Don't draw a grid line if the value is an excluded point
				continue;
			}
			if (trough) {
				if ((start == Double.MAX_VALUE) ||
				    (v >= start && v <= end)) {
					drawGridLineInTrough(gc, ls, v);
				}
			}
			else {
				drawGridLine(gc, ls, v);
			}
		}

		ls.resetGraphics(gc);
	}

	//
	// get linear grid line list 
	//
	private ArrayList<Double> getLinearGridLinesList(JCGrid gridObj)
	{
		final double gs = gridObj.getIncrementValue();
		final int length = pixelLength();
		final double total = dataLength();

		// Half an increment of tolerance so that a grid line at max is included.
		double err = gs/2;
		if (err < 0)
			err = -err;

		if (gs*length/total + .5 < 2)
		{
			if (gs <= 0) {
				setGridVisible(false);
			}
			else {
				final JCChart chart = getParentChart();
				if (chart != null) {
	  				final String s = JCChartBundle.string("com.klg.jclass.chart.Key123", locale);
					chart.getErrorLog().logErrorMessage(s);
				}
			}
			return new ArrayList<Double>();
		}

		// The list starts at firstGridInc and runs to max, with half an increment of tolerance;
		// the grid's own start and stop values are not used here. For example, min 0, max 10 and
		// gs 2.5 give err 1.25, capacity ceil(11.25 / 2.5) = 5, and values 0, 2.5, 5, 7.5, 10.
		final int capacity = (int)Math.ceil((max.value + err - min.value)/gs);
		final ArrayList<Double> arrayList = new ArrayList<Double>(capacity);
		Double dvalue;

		for (double v = firstGridInc(gs); v < max.value + err; v += gs) {		
			if (isValueExcluded(v)) {	// Don't draw a grid line if the value is an excluded point
				continue;
			}
			dvalue = new Double(v);
			arrayList.add(dvalue);
		}
		return arrayList;
	}
	//
	// get value labels of current axis and draw grid at each value label position
	//
	private void drawGridLinesAtLabels(Graphics gc, JCGrid gridObj, boolean trough, double start, double end)
	{
		final JCLineStyle ls = (gridObj != null ? gridObj.getGridStyle().getLineStyle() : getGridStyle().getLineStyle());
		if (ls.updateGraphics(gc) == false) {
			return;
		}

		if (ls.getColor() == null) {
			Color foreground = getForeground();
			if (foreground == null) {
				foreground = Color.black;
			}
			gc.setColor(foreground);
		}
	
		final List<JCValueLabel> vlbls = annoHandler.valueLabels;
		JCValueLabel vl;
		ChartText cl;
		
		int arraySize = vlbls.size();
		for (int i=0; i < arraySize; i++) {
			vl = vlbls.get(i);
			// Only labels that are drawn, visible and flagged for a grid get a line.
			if(vl != null && vl.isDrawGrid() && vl.isDrawLabel()) {
				cl = vl.getChartText();
				if (cl.isVisible()) {
					if (trough) {
						if ((start == Double.MAX_VALUE) ||
						    (vl.value >= start && vl.value <= end)) {
							drawGridLineInTrough(gc, ls, vl.value);
						}
					}
					else if (isRadar() && ! i_vertical) {
						// On a radar chart the angle comes from the label index, not its value.
						// arraySize counts every label, so spokes stay evenly spaced even when
						// some are hidden.
						double radarAngle = JCChartUtil.getRadarAngle(chartArea.getAngleUnit(), arraySize, i, isReversed());
						drawGridLine(gc, ls, radarAngle);
					}
					else
						drawGridLine(gc, ls, vl.value);
				}
			}
		}

		ls.resetGraphics(gc);
	}
	//
	// get value labels of current axis
	//
	private ArrayList<Double> getGridLinesAtLabelsList()
	{
		final ArrayList<Double> arrayList = new ArrayList<Double>();
		Double dvalue;
	
		for (int i=0; i < annoHandler.valueLabels.size(); i++) {
			JCValueLabel vl = annoHandler.valueLabels.elementAt(i);
			ChartText cl = vl.getChartText();
			if (cl.visible != false && vl.isDrawLabel()) {
				dvalue = new Double(vl.value);
				arrayList.add(dvalue);	
			}	
		}
		return arrayList;
	}
	
	private boolean drawVertical(Graphics gc)
	{
		final int localh = getHeight();
		final int localy = getTop();
		final int localx = linePosition();

		// An anchored axis outside the plot area is not drawn and returns false, which also
		// suppresses its annotations and title.
		if (annoHandler.realPlacement == ORIGIN || annoHandler.realPlacement == VALUE_ANCHORED) {
			final Rectangle r = chartArea.getPlotRect();
			// Do not draw axis off plotArea if location is outside of plotArea region
			if (localx > r.x + r.width || localx < r.x) {
				return false;
			}
		}
		// With drawAxis off the line and ticks are skipped but true is still returned, so
		// annotations and title are drawn.
		if (drawAxis) {
			if (gc.getColor() != getForeground()) {
				gc.setColor(getForeground());
			}

			if (isPolar()) {
				drawRadialGridLine(gc, yAxisAngle);
			}
			else if (isRadar()) {
				// The axis is the radar itself
			}
			else {
				gc.drawLine(localx, localy, localx, localy + localh);
			}

			getAxisHandler().drawTicks(gc);
		}

		return true;
	}

	private boolean drawHorizontal(Graphics gc)
	{
		final int localw = getWidth();
		final int localx = getLeft();
		final int localy = linePosition();

		if (annoHandler.realPlacement == ORIGIN || annoHandler.realPlacement == VALUE_ANCHORED) {
			final Rectangle r = chartArea.getPlotRect();
			// Do not draw axis off plotArea if location is outside of plotArea region
			if (localy > r.y + r.height || localy < r.y){
				return false;
			}
		}

		if (drawAxis) {
			if (gc.getColor() != getForeground()) {
				gc.setColor(getForeground());
			}

			if (isPolar()) {
				// The polar axis line is the full outer circle.
				int radius = (int)Math.round(polarAxisParams.radius);
				final int diameter = 2 * radius;
				final int x = (int)Math.round(polarAxisParams.xCenter) - radius;
				final int y = (int)Math.round(polarAxisParams.yCenter) - radius;
				gc.drawArc(x, y, diameter, diameter, 0, 360);
			}
			else if (isRadar()) {
				// The axis is the radar itself
			}
			else {
				gc.drawLine(localx, localy, localx + localw, localy);
			}
			getAxisHandler().drawTicks(gc);
		}

		return true;
	}

	// Draws a line between spokeNumber and spokeNumber+1
	/**
	 * spokeNumber - the starting axis
	 * nSpokes - the total number of axes
	 */
	protected void drawWebSegment(Graphics2D g2d, double r, double radarAngle, int spokeNumber, int nSpokes)
	{
		// The modulo wraps the last spoke back to spoke 0. nSpokes must be positive.
		spokeNumber %= nSpokes;
		Point startPt = toPixelPolar(spokeNumber*radarAngle, r, false);
		spokeNumber = (spokeNumber + 1) % nSpokes;
		Point endPt = toPixelPolar(spokeNumber*radarAngle, r, false);
		g2d.draw(new java.awt.geom.Line2D.Double(startPt.x, startPt.y,endPt.x, endPt.y));
	}

	protected GeneralPath createWebbedShape(double r, int nSpokes)
	{
		if (r <= 0 || nSpokes <= 0)
			return null;

		// The angle of spoke 1 in unit 2 is used as the step between spokes.
		final double radarAngle = JCChartUtil.getRadarAngle(2, nSpokes, 1, false);

		final GeneralPath gp = new GeneralPath();
		for (int i = 0; i < nSpokes; i++) {
			double angle = i*radarAngle;
			final Point currPt = toPixelPolar(angle, r, false);
			if (i == 0) {
				gp.moveTo(currPt.x, currPt.y);
			}
			else {
				gp.lineTo(currPt.x, currPt.y);
			}
		}
		gp.closePath();

		return gp;
	}

	protected void drawWebLine(Graphics gc, JCLineStyle ls, double r, int nSpokes)
	{
		if (gc == null || ls == null)
			return;

		if (ls.updateGraphics(gc)) {
			final GeneralPath gp = createWebbedShape(r, nSpokes);
			final Graphics2D g2d = (Graphics2D)gc;
			if (gp != null){
				g2d.draw(gp);
			}
			ls.resetGraphics(gc);
		}

	}

	@Override
	public Color getForeground()
	{
		// Foreground falls back to the chart area, then the chart. The background below never uses
		// a value of its own and is null unless that parent is opaque.
		if (foreground != null) {
			return foreground;
		}
		else if (chartArea != null) {
			return chartArea.getForeground();
		}
		else {
			return parentChart == null ? null : parentChart.getForeground();
		}
	}

	@Override
	public Color getBackground()
	{
		if (chartArea != null) {
			return chartArea.isOpaque() ? chartArea.getBackground() : null;
		}
		else if (parentChart != null) {
			// the axes are not opaque, defer to parent
			return parentChart.isOpaque() ? parentChart.getBackground() : null;
		}
		else {
			return null;
		}
	}

	@Override
	public Font getFont()
	{
		if (font != null) {
			return font;
		}
		else if (chartArea != null) {
			return chartArea.getFont();
		}
		else {
			return parentChart == null ? null : parentChart.getFont();
		}
	}

	public JCChartArea getChartArea()
	{
		return chartArea;
	}

	public AnnotationHandler getAnnotationHandler()
	{
		return annoHandler;
	}

	public void setYAxisAngle(int units, double angle)
	{
		yAxisAngle = JCChartUtil.convertAngle(units, 2, angle);
		setChanged(true, 2);
	}

	public double getYAxisAngle(int units)
	{
		return JCChartUtil.convertAngle(2, units, yAxisAngle);
	}

	public void setOriginBase(int units, double angle)
	{
		// polarAxisParams must exist; it is only set when a chart area is present.
		polarAxisParams.setOriginBase(units, angle);
		setChanged(true, 2);
	}

	public double getOriginBase(int units)
	{
		return polarAxisParams.getOriginBase(units);
	}

	/**
	 * Sets half-range mode, in which an angular axis covers only half the circle.
	 */
	public void setHalfRange(boolean fHalfRange)
	{
		polarAxisParams.setPolarHalfRange(fHalfRange);
		setChanged(true, 2);
	}

	/**
	 * Returns half-range status.
	 * See setHalfRange() for details.
	 */
	public boolean isHalfRange()
	{
		return polarAxisParams.isPolarHalfRange();
	}

	/**
	 * Sets whether a radar chart is drawn with a circular grid
	 * instead of a webbed grid.
	 */
	public void setRadarCircularGrid(boolean fCircular)
	{
		polarAxisParams.setCircularGrid(fCircular);
		setChanged(true, 2);
	}

	/**
	 * Returns if the chart is drawn as a Circular version.
	 * See setRadarCircularGrid() for details.
	 */
	public boolean isRadarCircularGrid()
	{
		return polarAxisParams.isCircularGrid();
	}

	/**
	 * Returns the center of the polar or radar chart in pixels.
	 */
	public Point2D.Double getPolarRadarCenter()
	{
		return new Point2D.Double(polarAxisParams.xCenter,
								  polarAxisParams.yCenter);
	}

	public double getPolarRadarRadius()
	{
		return polarAxisParams.radius;
	}

	public void addAnnotation(JCAnno anno)
	{
		if (annoList != null) {
			anno.setParent(this);
			int type = anno.getType();
			// Type 10 is what getDefaultLabels looks up and goes first; type 20 is what
			// getDefaultTicks looks up and goes right after it. With a null annoList the
			// annotation is ignored.
			if (type == 10) {
				addDefaultLabels(anno);
			}
			else if (type == 20) {
				addDefaultAnnotations(anno);
			}
			else {
				annoList.add(anno);
			}

			setChanged(true, 2);
		}
	}

	public void removeAnnotation(JCAnno anno)
	{
		if (annoList != null && anno != null) {
			annoList.remove(anno);
			setChanged(true, 2);
		}
	}

	public void removeAnnotation(int index)
	{
		if (annoList != null && index >= 0 &&
			index < annoList.size()) {
			annoList.remove(index);
			setChanged(true, 2);
		}
	}

	public boolean containsAnnotation(JCAnno anno)
	{
		boolean found = false;

		if (annoList != null && anno != null) {
			found = annoList.contains(anno);
		}

		return found;
	}
	
	public boolean containsAnnotation(String annoName)
	{
		boolean found = false;
		
		if (annoList != null && annoName != null) {
			final int nObjects = annoList.size();
			for (int i = 0; i < nObjects; i++) {
				JCAnno anno = annoList.get(i);
				String name = anno.getName();
				if (name != null && name.equals(annoName)) {
					found = true;
					break;
				}
			}
		}
		
		return found;
	}

	public void setAnnotationList(List<JCAnno> l)
	{
		annoList = l;
		setChanged(true, 2);
	}

	public List<JCAnno> getAnnotationList()
	{
		return annoList;
	}

	/**
	 * remove all annotations
	 */
	public void removeAllAnnotations()
	{
		// Unlike removeAnnotation, no change is flagged; the same holds for removeDefaultGrid and
		// removeAllGrids.
		if (annoList != null) {
			annoList.clear();
		}
	}
	
	public void removeDefaultLabels()
	{
		removeAnnotation(getDefaultLabels());
	}

	public void removeDefaultTicks()
	{
		removeAnnotation(getDefaultTicks());
	}

	public void removeDefaultGrid()
	{
		gridList.remove(getDefaultGrid());
	}

	protected void updateGridObject(JCGrid chartGrid, double start, double stop, double increment)
	{
		if (chartGrid != null) {
			if (chartGrid.getStartValueIsDefault()) {
				chartGrid.startValue.value = start;
			}
			if (chartGrid.getStopValueIsDefault()) {
				chartGrid.stopValue.value = stop;
			}
			if (chartGrid.getIncrementIsDefault()) {
				chartGrid.incrementValue.value = increment;
			}
		}
	}

	protected void updateGrids()
	{
		if (gridList != null) {
			for (JCGrid g : gridList) {
				updateGridObject(g, min.value, max.value, numSpacing.value);
			}
		}
	}

	// The default labels always come first in the annotation list.
	private void addDefaultLabels(JCAnno labels)
	{
		if (annoList == null)
			annoList = new ArrayList<JCAnno>();
		// getAnnoObject returns the first match, so a newly added default labels object takes over
		// from an older one still in the list.
		if (annoList.size() == 0) {
			annoList.add(labels);
		}
		else {
			annoList.add(0, labels);
		}
	}

	// The default ticks come right after the default labels, if any.
	private void addDefaultAnnotations(JCAnno anno)
	{
		if (annoList == null)
			annoList = new ArrayList<JCAnno>();
		// Index 1 assumes the default labels sit at index 0.
		if (getDefaultLabels() == null) {
			if (annoList.size() == 0)
				annoList.add(anno);
			else
				annoList.add(0, anno);
		}
		else {
			if (annoList.size() == 1) {
				annoList.add(anno);
			}
			else {
				annoList.add(1, anno);
			}
		}
	}

	public void addDefaultLabels()
	{
		final JCAnno defaultAnno = new JCAnno(10, this, null);
		addDefaultLabels(defaultAnno);
		setChanged(true, 2);
	}

	public void addDefaultTicks()
	{
		final JCAnno defaultAnno = new JCAnno(20, this, null);
		addDefaultAnnotations(defaultAnno);
		setChanged(true, 2);
	}

	/**
	 * Adds the default labels and the default ticks.
	 */
	protected void makeDefaultAnnotations()
	{
		addDefaultLabels();
		addDefaultTicks();
	}

	protected void updateAnnotations()
	{
		// The handler field is read directly, so this does nothing before the first getAxisHandler
		// call.
		if (annoList == null || axisHandler == null) {
			return;
		}
		JCAnno annoObj;
		for (int i = 0; i < annoList.size(); i++) {
			annoObj = annoList.get(i);
			if (annoObj != null) {
				axisHandler.updateAnnoObject(annoObj);
			}
		}
	}

	/**
	 * Sets the maximum width in pixels of the axis annotations.
	 */
	public void setMaxAnnotationWidth(int pixelWidth)
	{
		getAnnotationHandler().maxAnnotationWidth = pixelWidth;
	}

	public int getMaxAnnotationWidth()
	{
		return getAnnotationHandler().maxAnnotationWidth;
	}

	/**
	 * The truncateMode controls if and how labels that do not fit within the space
	 * used for the annotations are truncated.
	 */
	public void setAnnotationTruncateMode(int truncateMode)
	{
		getAnnotationHandler().truncateMode = truncateMode;
	}

	public int getAnnotationTruncateMode()
	{
		return getAnnotationHandler().truncateMode;
	}

	public boolean useEllipsisWhenTruncating()
	{
		return getAnnotationHandler().useEllipsisWhenTruncating;
	}

	/**
	 * Ellipsis denotes text has been truncated. Set this to true to have '...' added to the ends of truncated
	 * label text.
	 * @param useEllipsisWhenTruncating true to add ellipsis to the ends of truncated label text.
	 */
	public void setUseEllipsisWhenTruncating(boolean useEllipsisWhenTruncating)
	{
		final AnnotationHandler handler = getAnnotationHandler(); 
		handler.useEllipsisWhenTruncating = useEllipsisWhenTruncating;
	}

	protected JCAnno getAnnoObject(int type)
	{
		JCAnno anno;
		int nObjects = annoList.size();
		JCAnno retVal = null;
		// Entries must be non-null here; the first entry of the type wins.
		for (int i = 0; i < nObjects; i++) {
			anno = annoList.get(i);
			if (anno.getType() == type) {
				retVal = anno;
				break;
			}
		}
		return retVal;
	}
	public JCAnno getDefaultLabels()
	{
		return getAnnoObject(10);
	}

	public JCAnno getDefaultTicks()
	{
		return getAnnoObject(20);
	}

	// Tick labels for things other than the default
	protected void makeTickLabels()
	{
		if (annotationMethod == AUTOMATIC || useAnnoTicks) {
			int nObjects = annoList.size();
			for (int i = 0; i < nObjects; i++) {
				JCAnno annoObj = annoList.get(i);
				// In AUTOMATIC mode every object gets tick labels; otherwise, with tick spacing
				// driving annotations, only objects that do not draw labels.
				if (annoObj != null && (annotationMethod == AUTOMATIC ||
										useAnnoTicks == false ||
										annoObj.drawLabels == false)) {
					getAxisHandler().makeTickLabels(annoObj);
				}
			}
		}
	}

	public void setUseAnnoTicks(boolean useAnnoTicks)
	{
		this.useAnnoTicks = useAnnoTicks;
		setChanged(true, 2);
	}

	public boolean getUseAnnoTicks()
	{
		return this.useAnnoTicks;
	}
	
	public void setDropTicksForHiddenLabels(boolean dropTicks)
	{
		if (dropTicksForHiddenLabels == dropTicks) {
			return;
		}
		
		this.dropTicksForHiddenLabels = dropTicks;
		setChanged(true, 2);
	}

	public boolean getDropTicksForHiddenLabels()
	{
		return this.dropTicksForHiddenLabels;
	}

	public boolean isAnnotateToRange()
	{
		return annotateToRange;
	}

	public void setAnnotateToRange(boolean annotateToRange)
	{
		if(this.annotateToRange == annotateToRange)return;
		this.annotateToRange = annotateToRange;
		setChanged(true, 2);
	}

	protected int getMaxTickOuterExtent()
	{
		// Never less than tickLength / 2, which is 2 for the default length of 4.
		int outerExtent = (tickLength / 2);

		for (JCAnno tick : annoList) {
			if (tick.getOuterExtent() > outerExtent) {
				outerExtent = tick.getOuterExtent();
			}
		}

		return outerExtent;
	}

	/* Grid APIs */

	/**
	 * Get the list of grids for the axis.
	 * 
	 * @return a list of grids for the axis
	 */
	public List<JCGrid> getGridList()
	{
		return gridList;
	}
	/**
	 * Get the grid with the specified index.
	 * 
	 * @param index the index of the grid to get
	 * @return a grid for the axis
	 */
	public JCGrid getGrid(int index)
	{
		JCGrid grid = null;

		if (gridList != null) {
			if (index >= 0 && index < gridList.size()) {
				grid = gridList.get(index);
			}
		}

		return grid;
	}
	/**
	 * Adds a grid to the axis.
	 * 
	 * @param grid the grid to add
	 */
	public void addGrid(JCGrid grid)
	{
		if (gridList != null) {
			grid.setParent(this);
			gridList.add(grid);
			setChanged(true, 2);
		}
	}
	
	/**
	 * Removes a grid from the axis.
	 * 
	 * @param grid the the grid to remove
	 */
	public void removeGrid(JCGrid grid)
	{
		if (gridList != null) {
			gridList.remove(grid);
			setChanged(true, 2);
		}
	}

	/**
	 * Removes a grid with the specified index.
	 * 
	 * @param index the index of the grid to remove
	 */
	public void removeGrid(int index)
	{
		if (gridList != null && index >= 0 && index < gridList.size()) {
			gridList.remove(index);
			setChanged(true, 2);
		}
	}

	/**
	 * Removes all grids from the axis.
	 * 
	 */
	public void removeAllGrids()
	{
		if (gridList != null) {
			gridList.clear();
		}
	}

	/**
	 * Returns whether a grid is part of this axis.
	 * 
	 * @param grid the grid to check
	 * @return true if the grid is part of this axis
	 */
	public boolean containsGrid(JCGrid grid)
	{
		boolean found = false;

		if (gridList != null) {
			found = gridList.contains(grid);
		}

		return found;
	}
	
	/**
	 * Returns whether a grid with the given name is part of this axis.
	 *  
	 * @param gridName the name of the grid to check
	 * @return true if the gridName is part of this axis
	 */
	public boolean containsGrid(String gridName)
	{
		boolean found = false;
		
		if (gridList != null && gridName != null) {
			final int nGrids = gridList.size();
			for (int i = 0; i < nGrids; i++) {
				JCGrid grid = gridList.get(i);
				String name = grid.getName();
				if (name != null && name.equals(gridName)) {
					found = true;
					break;
				}
			}
		}
		
		return found;
	}
	
	/**
	 * Get the default grid for the axis.
	 * 
	 * @return default grid
	 */
	public JCGrid getDefaultGrid()
	{
		JCGrid defGrid = null;

		if (gridList != null) {
			for (JCGrid gridObj : gridList) {
				if (gridObj != null && gridObj.isDefault()) {
					defGrid = gridObj;
					break;
				}
			}
		}

		return defGrid;
	}

	public Mapper getMapper() {
		return mapper;
	}

	/**
	 * Set a custom mapper for transforming between data and pixel coordinates.
	 * @param mapper the custom mapper
	 */
	public void setMapper(Mapper mapper) {
		this.mapper = mapper;
	}
	
	
	public void setSkipWeekends(boolean skip)
	{
		skipWeekends = skip;
		// Any existing weekend exclusion is removed first, so at most one exists; a new one is
		// added active.
		removeSkipWeekendExclusion();
		if (skip) {
			addTimeExclusion(JCTimeExclusion.createWeekendExclusion(getTimeZone(), getLocale(), true));			
		}

		if (axisHandler != null) {
			axisHandler.updateCalendarObject(hasTimeExclusions());
		}
		setChanged(true, 2);
	}
	
	private void removeSkipWeekendExclusion()
	{
		boolean removed = false;
		for (final ListIterator<JCTimeExclusion> iterator=timeExclusions.listIterator();
			 iterator.hasNext(); ) {
			final JCTimeExclusion te = iterator.next();
			// Only the first weekend exclusion is removed.
			if (te.isSkipWeekend()) {
				iterator.remove();
				removed = true;
				break;
			}
		}
		if (removed) {
			calcHasTimeExclusions();
		}
	}
	
	private boolean hasActiveWeekendExclusion()
	{
		boolean hasWeekendExclusion = false;
		for (JCTimeExclusion exclusion : timeExclusions) {
			if (exclusion != null && exclusion.isSkipWeekend()) {
				hasWeekendExclusion = exclusion.isActive(); 
				break;
			}
		}				
		return hasWeekendExclusion;
	}

	/**
	 * @return true if application is skipping weekends on time axis
	 */
	public boolean getSkipWeekends()
	{
		return skipWeekends && hasActiveWeekendExclusion();
	}

	/* Get the number of days in a weekend, as known to the axis handler */
	public int getNumberOfDaysInWeekend()
	{
		// Requires the axis handler to exist.
		return axisHandler.nDaysInWeekend;
	}

	public boolean hasTimeExclusions()
	{
		return hasTimeExclusions;
	}
	
	protected void calcHasTimeExclusions()
	{
		// Look for exclusions which are still active, i.e. they would have some impact on layout and spacing.
		boolean hasExclusions = false;
		for (JCTimeExclusion exclusion : timeExclusions) {
			if (exclusion != null && exclusion.isActive() && exclusion.isUseable()) {
				hasExclusions = true;
				break;
			}
		}
		
		// Example: an active exclusion with TIME_LABELS in HOURS counts; the same with WEEKS does
		// not.
		hasTimeExclusions = hasExclusions && annotationMethod == TIME_LABELS && timeUnit <= DAYS;
	}

	/*
	 * Computes, for each exclude pattern, a list of anchor-values at which the excludes for
	 * that pattern switch on and off.
	 * @param amin minimum axis value
	 * @param amax maximum axis value
	 */
	public void computeExclusionSwitchList(double amin, double amax)
	{
		if (timeExclusions.size() == 0) {
			return;
		}

		// The bounds are converted to dates once and shared by every exclusion.
		final Date minDate = annoHandler.dataToTime(amin, timeUnit);
		final Date maxDate = annoHandler.dataToTime(amax, timeUnit);

		for (JCTimeExclusion exclusion : timeExclusions) {
			if (exclusion == null || ! exclusion.isActive() || ! exclusion.isUseable()) {
				continue;
			}

			exclusion.computeExcludeSwitchList(minDate, maxDate);
		}
	}
	
	public boolean isValueExcluded(double x)
	{
		boolean fExcludedValue = false;
		if (hasTimeExclusions()) {
			final Date date = annoHandler.dataToTime(x, timeUnit);
			// Relies on the axis handler having been created.
			fExcludedValue = axisHandler.isTimeExcluded(date);
		}
		return fExcludedValue;
	}
	
	protected boolean skipValue(double value, double holeValue)
	{
		// Skips the hole value, excluded times, and non-positive values on a log axis.
		return value == holeValue || isValueExcluded(value) || (isLogarithmic() && value <= 0);
	}	

	public List<JCTimeExclusion> getTimeExclusions()
	{
		return this.timeExclusions;
	}
	
	public JCTimeExclusion getTimeExclusion(int index) {
		if (index < 0 || index >= this.timeExclusions.size())
			throw new IllegalArgumentException("Invalid time exclusion index");
		
		return this.timeExclusions.get(index);
	}
	
	public int getNumTimeExclusions() {
		return this.timeExclusions.size();
	}

	/**
	 * Add an arbitrary exclusion pattern, specified in a JCTimeExclusion object. 
	 * @param timeExclusion pre-configured JCTimeExclusion object
	 */
	public void addTimeExclusion(JCTimeExclusion timeExclusion)
	{
		// Add an exclude pattern
		if (timeExclusion == null) {
			return;
		}
		timeExclusion.setParent(this);
		// The calendar switches to exclusion mode before the first exclusion is added.
		if (axisHandler != null && timeExclusions.size() == 0) {
			axisHandler.updateCalendarObject(true);
		}
		this.timeExclusions.add(timeExclusion);
		calcHasTimeExclusions();
		setChanged(true, 2);
	}

	public void addTimeExclusion(int index, JCTimeExclusion timeExclusion)
	{
		// Add an exclude pattern
		if (timeExclusion == null) {
			return;
		}
		// An index equal to the size appends.
		if (index < 0 || index > this.timeExclusions.size())
			throw new IllegalArgumentException("Invalid time exclusion index");
		
		timeExclusion.setParent(this);
		if (axisHandler != null && timeExclusions.size() == 0) {
			axisHandler.updateCalendarObject(true);
		}		
		this.timeExclusions.add(index, timeExclusion);
		calcHasTimeExclusions();
		setChanged(true, 2);
	}
	
	public void removeTimeExclusion(JCTimeExclusion timeExclusion)
	{
		if (timeExclusion == null) {
			return;
		}		
		timeExclusions.remove(timeExclusion);
		if (axisHandler != null && timeExclusions.size() == 0) {
			axisHandler.updateCalendarObject(false);
		}		
		timeExclusion.setParent(null);
		calcHasTimeExclusions();
		setChanged(true, 2);		
	}	
	
	public JCTimeExclusion removeTimeExclusion(int index)
	{
		if (index < 0 || index >= this.timeExclusions.size())
			throw new IllegalArgumentException("Invalid time exclusion index");
		
		final JCTimeExclusion timeExclusion = this.timeExclusions.remove(index);
		if (timeExclusion != null) {
			timeExclusion.setParent(null);
			// Removing the weekend exclusion by index also turns off skipWeekends.
			if (timeExclusion.isSkipWeekend()) {
				skipWeekends = false;
			}
		}	
		if (axisHandler != null && timeExclusions.size() == 0) {
			axisHandler.updateCalendarObject(false);
		}
		calcHasTimeExclusions();
		setChanged(true, 2);
		return timeExclusion;
	}

	public void removeAllTimeExclusions()
	{
		if (timeExclusions.size() == 0)
			return;
		
		for (final JCTimeExclusion timeExclusion : timeExclusions) {
			if (timeExclusion != null) {
				timeExclusion.setParent(null);
				if (timeExclusion.isSkipWeekend()) {
					skipWeekends = false;
				}
			}
		}
		
		this.timeExclusions.clear();
		if (axisHandler != null) {
			axisHandler.updateCalendarObject(false);
		}
		calcHasTimeExclusions();
		setChanged(true, 2);
	}
	
	// Flag for whether, when user has not provided min/max values, the initial bounds set
	// using the precision information should be considered or, alternately, should be ignored.
	public void setUsePrecisionCalculatedBoundsForInvisibleAxis(boolean pcb)
	{
		usePrecisionCalculatedBoundsForInvisibleAxis = pcb;
	}
	
	public boolean getUsePrecisionCalculatedBoundsForInvisibleAxis() {
		return usePrecisionCalculatedBoundsForInvisibleAxis;
	}	
	
	public void setShowGridLinesOnInvisibleAxis(boolean showGridLinesOnHiddenAxis)
	{
		this.showGridLinesOnInvisibleAxis = showGridLinesOnHiddenAxis;
	}
	
	public boolean getShowGridLinesOnInvisibleAxis() {
		return showGridLinesOnInvisibleAxis;
	}
	
	public void setDrawAxis(boolean draw) {
		this.drawAxis = draw;
	}
	
	public boolean getDrawAxis() {
		return this.drawAxis;
	}
	
	public JCPickItem pick(Point p) {
		return annoHandler.pick(p);
	}

	/**
	* Set whether to allow the truncated label tooltip to be displayed with the label text.
	*
	* @param truncatedLabelTooltipEnabled whether the truncated label tooltip be displayed for this axis
	*/
	public void setTruncatedLabelTooltipEnabled( boolean truncatedLabelTooltipEnabled ) {
		this.truncatedLabelTooltipEnabled = truncatedLabelTooltipEnabled;
	}

	/**
	* Returns whether the truncated label tooltip can be displayed for this axis.
	*
	* @return whether to allow the label tooltip to draw
	*/
	public boolean isTruncatedLabelTooltipEnabled() {
		return truncatedLabelTooltipEnabled;
	}

	public ImageMapInfo getImageMapInfo() {
		return imageMapInfo;
	}

	public void setImageMapInfo(ImageMapInfo imageMapInfo) {
		this.imageMapInfo = imageMapInfo;
	}

}
