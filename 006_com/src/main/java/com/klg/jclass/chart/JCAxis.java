package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JComponent;

/**
Represents an axis of a chart: its range, origin, placement,
annotations and grid lines.

@see JCValueLabel
*/
public class JCAxis extends ChartInteriorRegion implements Serializable {

    protected int gap=3;
    protected JCAxisTitle title = null;
    protected DerivedDouble min = new DerivedDouble(0.0,true);
    protected DerivedDouble max = new DerivedDouble(0.0,true);
    protected DerivedDouble origin = new DerivedDouble(0.0,true);
    protected DerivedInt originPlacement = new DerivedInt(0,true);
    protected DerivedInt placement = new DerivedInt(0,true);
    protected JCChartStyle gridStyle;
    protected DerivedDouble gridSpacing=new DerivedDouble(0,true);
    protected boolean gridVisible = false;
    protected JCAxisFormula formula = null;
    protected boolean editable = true;
    protected boolean logarithmic=false;
    protected boolean reversed=false;
    protected boolean vertical=false; 
    protected boolean i_vertical=false;
    protected int annotationRotation=0;	
    protected JCAxis placementAxis=null;
    protected double placementLocation=0;

    protected JCLabelGenerator labelGenerator = null;
    protected boolean decimalPadded=true;
    protected int savedXAxisAnnotationMethod;
    protected long timeUnit=SECONDS;
    protected Date timeBase=null;
    protected DerivedString timeFormat = new DerivedString("",true);
    protected Polygon sideplane;
    protected int tickLength=4;
    protected JCChartArea chartArea = null;
    protected Locale locale = Locale.getDefault();
    protected double step=1.0;

    /** Scaling factor: 1 second. */
    public static final long SECONDS = 1000;
    /** Scaling factor: 1 minute. */
    public static final long MINUTES = 60*SECONDS;
    /** Scaling factor: 1 hour. */
    public static final long HOURS = 60*MINUTES;
    /** Scaling factor: 1 day. */
    public static final long DAYS = 24*HOURS;
    /** Scaling factor: 1 week. */
    public static final long WEEKS = 7*DAYS;
    /** Scaling factor: 1 month. */
    public static final long MONTHS = 31*DAYS;
    /** Scaling factor: 1 year. */
    public static final long YEARS = 365*DAYS;

    protected MinMax dataLimits=null;

    // default is 1 for auto-labeling (1 digit after the decimal point).
    protected DerivedInt precision = new DerivedInt(1,true);
    // default radian precision
    protected DerivedInt radianPrecision = new DerivedInt(2,true);
    // default degree/grad precision
    protected DerivedInt degreeGradPrecision = new DerivedInt(0,true);
    // maximum number of digits after the decimal point
    protected static final int MAX_PRECISION = 14;
    protected int maximumPrecision = MAX_PRECISION;

    protected DerivedDouble numSpacing = new DerivedDouble(0,true);

    protected int logIncrement=1;
    //distance between the ticks on the axis
    protected DerivedDouble tickSpacing = new DerivedDouble(0,true);

    /** Generate annotations automatically. */
    public static final int AUTOMATIC = 0;

    /** Place relative to the minimum of the other axis. */
    public static final int MIN = 1;

    /** Place relative to the maximum of the other axis. */
    public static final int MAX = 2;

    /** Place relative to zero. */
    public static final int ZERO = 3;

    /**
     * Place at a given value on another axis.
     */
    public static final int VALUE_ANCHORED = 4;
    
    /** Place at the origin of another axis. */
    public static final int ORIGIN = 5;

    /** Generate annotations from the value of the data points. */
    public static final int VALUE = 0;

    /** 
     * Generate user-defined value-based labels.
     *
     * @see JCAxis#addValueLabel
     */
    public static final int VALUE_LABELS = 1;

    /** 
     * Generate time-based labels.
     *
     * @see JCAxis#setTimeBase
     * @see JCAxis#setTimeUnit
     */
    public static final int TIME_LABELS = 2;

    /**
     * Generate user-defined points-based labels.
     * Unlike the other annotation types this only applies to
     * X axes.
     */
    public static final int POINT_LABELS = 3;

    protected int annotationMethod=0;
    protected double annotationRotationAngle = 0;

    // constants for annotationRotation
    /** Do not rotate the annotations. */
    public static final int ROTATE_NONE = 0;
    /** Rotate the annotations 90 degrees. */
    public static final int ROTATE_90 = 1;
    /** Rotate the annotations 180 degrees. */
    public static final int ROTATE_180 = 2;
    /** Rotate the annotations 270 degrees. */
    public static final int ROTATE_270 = 3;
    /** 
     * Rotate the annotations by an arbitrary angle.
     *
     * @see JCAxis#setAnnotationRotationAngle
     */
    public static final int ROTATE_OTHER = 4;
    transient protected int chartType;
    transient protected boolean isPrimary;
    transient protected JCAxis otherAxis;
    transient private AxisHandler axisHandler=null;
    
    /**
     * This is created at field initialization, before any constructor body runs, so setLocale in
     * the constructors can reach its date formatter.
     */
    protected AnnotationHandler annoHandler = new AnnotationHandler(this);

    private boolean axisDrawn=false;
    private static int axisNum = 0;

    private boolean hasBar = false;
    boolean frontPlane=true;	// TRUE if on the "front" or side-projection plane

    protected PolarAxisParams polarAxisParams = null;
    protected double yAxisAngle = 0;
    protected boolean usingDoublePixels = false;

    // sides of the 3D trough, used as bit flags
    static final int TROUGH_TOP = 1;
    static final int TROUGH_BOTTOM = 2;
    static final int TROUGH_LEFT = 1;
    static final int TROUGH_RIGHT = 2;

    private void init() {
	setTitle(new JCAxisTitle());
	// The counter is static and shared by every axis, so default names are numbered in creation
	// order across all charts.
	setName(JCChartBundle.string("com.klg.jclass.chart.Key6", locale)+" "+
		(++axisNum));
	if (chartArea != null) { 
	    polarAxisParams = chartArea.polarChartParams; 
	}
    }

    public JCAxis(JCChartArea parent, boolean vert, int meth) {
	this.vertical=vert;
	this.i_vertical=vert;
	this.annotationMethod=meth;
	this.chartArea=parent;
	// parent must not be null. chartArea is assigned before init, so init can copy the chart
	// area's polar parameters.
	setLocale(chartArea.getLocale());
	init();
    }

    public JCAxis() { 
	init();
    }

    /**
     * Creates a new JCAxis object.
     *
     * @param locale the locale in which axis labels are displayed.
     */ 
    public JCAxis(Locale locale) { 
      setLocale(locale);
      init();
    }

    public void setParentChart(JCChart p) {
    // Re-setting the same chart is a no-op. A null chart keeps the previous chart area.
    if (parentChart == p) return;
	super.setParentChart(p);
	if (p != null) {
	    chartArea = p.getChartArea();
	    setLocale(chartArea.getLocale());
        }
	if (chartArea != null) {
	    polarAxisParams = chartArea.polarChartParams; 
	}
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
     * Sets the locale for displaying axis labels.
     *
     * @param locale the locale in which axis labels are displayed.
     */ 
    public void setLocale(Locale locale) { 
	// A null locale falls back to the JVM default. Both the number and date formatters follow the
	// new locale.
	if(locale==null) locale=Locale.getDefault();
	this.locale=locale; 
        getNumberFormatter().setNumberFormatterLocale(locale);
        getAnnotationHandler().getDateFormatter().setLocale(locale);
	setChanged(true, 1); 
    }
    /**
     * Returns the locale for displaying axis labels.
     *
     * @return the locale in which axis labels are displayed.
     */ 
    public Locale getLocale() { return locale; }
    public boolean isGridVisible(){return gridVisible;}

    /**
    *	Sets whether or not grid lines will be drawn for this axis.
    *	By default, this is not enabled.
    *	@param isGridVisible Set this flag to true to enable grid lines; false otherwise.
    */
    public void setGridVisible(boolean isGridVisible)
    {
        if (isGridVisible == this.gridVisible)
            return;
        this.gridVisible = isGridVisible;
        this.setChanged(true, 2);
    }

    /**
    *	Returns the space between the grid lines along the axis.
    */
    public double getGridSpacing() { return gridSpacing.value; }
    /**
    *	Sets the space between the grid lines along the axis
    *	@param space the space between the grid lines along the axis
    */
    public void setGridSpacing(double space) {
	gridSpacing.value=space;
        gridSpacing.isDefault = false;
	setChanged(true, 2);
    }

    /**
     *  Sets whether to use the default grid spacing or use the previously assigned value.
     */
    public void setGridSpacingIsDefault(boolean useDef){
        if (this.gridSpacing.isDefault == useDef)
            return;

        this.gridSpacing.isDefault = useDef;
        this.setChanged(true, 2);
    }

    /**
     * Returns true if the default grid spacing is used.
     */
    public boolean getGridSpacingIsDefault(){
        return this.gridSpacing.isDefault;
    }

    /**
     * Returns the style of the grid lines drawn for this axis.
     * @return the JCChartStyle object representing the grid line style
     * @see #setGridStyle
     */
    public JCChartStyle getGridStyle()
    {
        // The grid style is created lazily with a 1-pixel line in the axis foreground at that
        // moment, and the axis is registered as its parent.
        if (this.gridStyle == null)
        {
            this.gridStyle = new JCChartStyle();
            this.gridStyle.setLineStyle(new JCLineStyle(1, this.getForeground(), 1));
            this.gridStyle.addParent(this);
        }
        return gridStyle;
    }

    /**
     * Sets the style to use for drawing the grid lines for this axis.
     * The gap between grid lines is determined by a {@link #setGridSpacing gridSpacing}
     * property setting.
     * @param style the JCChartStyle object representing the grid line style
     * @see #getGridStyle
     */
    public void setGridStyle(JCChartStyle style)
    {
        if (style == this.gridStyle)
            return;

        this.gridStyle = style;
        this.setChanged(true, 2);
    }

    /**
    * Enables or disables logarithmic scaling.
    * @see #isLogarithmic
    */
    public void setLogarithmic(boolean log) { 
        if (logarithmic == log) return;
	logarithmic=log; 
    // Dropping the handler makes the next getAxisHandler call build one that matches the new
    // scaling.
    axisHandler=null;
	setChanged(true, 2); 
    }
    /**
     *	Queries Logarithmic scaling of this axis
     *	@see #setLogarithmic
     */
    public boolean isLogarithmic() { return logarithmic; }

    /**
     * Sets whether or not the axis is editable on the plot area.
     * @param b if true, turns editable on
     */
    public void setEditable(boolean b) { this.editable = b; }
    /**
     * Returns whether or not the axis is editable on the plot area.
     */
    public boolean isEditable() { return this.editable; }

    /**
     * Sets whether or not we want axis labels to be decimal padded.
     * @param b if true, turns on decimal padded.
     */
    public void setDecimalPadded(boolean b) { this.decimalPadded = b; }
    /**
     * Returns whether or not the axis is decimal padded on the plot area.
     */
    public boolean isDecimalPadded() { return this.decimalPadded; }

    /**
     *  Sets minimum range of the axis.
     *	@param nmin the new minimum range of the axis
     */
    public void setMin(double nmin) {
    min.value=nmin;
    min.isDefault = false;
    setChanged(true, 2);
    }

    /**
    *	Returns the minimum range of the axis
    */
    public double getMin() { return min.value; }

    /**
     *  Sets whether to use the data minimum range or use the previously assigned value.
     *  @see #getMinIsDefault
     */
    public void setMinIsDefault(boolean useDef){
        if (this.min.isDefault == useDef)
            return;

        this.min.isDefault = useDef;
        this.setChanged(true, 2);
    }

    /**
     * Returns true if the using the minimum data range.
     * @see #setMinIsDefault
     */
    public boolean getMinIsDefault(){
        return this.min.isDefault;
    }

    /**
     *  Sets maximum range of the axis.
     *	@param nmax the new maximum range of the axis
     */
    public void setMax(double nmax) { 
    max.value=nmax; 
    max.isDefault = false;
	setChanged(true, 2); 
    }
    /**
    *	Returns the maximum range of the axis
    */
    public double getMax() { return max.value; }

    /**
     *  Sets whether to use the data maximum range or use the previously assigned value.
     *  @see #getMaxIsDefault
     */
    public void setMaxIsDefault(boolean useDef){
        if (this.max.isDefault == useDef)
            return;

        this.max.isDefault = useDef;
        this.setChanged(true, 2);
    }

    /**
     * Returns true if using the maximum data range.
     * @see #setMaxIsDefault
     */
    public boolean getMaxIsDefault(){
        return this.max.isDefault;
    }

    /**
    *	Sets the origin of the axis. 
    *       This is the zero point on the axis for bar charts, for example.
    *	@param oval the start of the drawing of the axis -- this is the zero point
    *	for the bars of a bar graph
    */
    public void setOrigin(double oval)
    {
        this.origin.value = oval;
        this.origin.isDefault = false;
        this.setChanged(true, 2);
    }

    /**
    *	Returns the origin of the axis.
    */
    public double getOrigin() { return origin.value; }
    
    /**
     *  Sets whether to use the computed origin or use the previously assigned value.
     *  @see #getOriginIsDefault
     */
    public void setOriginIsDefault(boolean useDef){
        if (this.origin.isDefault == useDef)
            return;
                
        this.origin.isDefault = useDef;
        this.setChanged(true, 2);
    }

    /**
     * Returns true if using the computed origin.
     * @see #setOriginIsDefault
     */
    public boolean getOriginIsDefault(){
        return this.origin.isDefault;
    }
    /**
    * Sets the origin placement.
    *
    * @param place	the placement of the origin of the axis:
    * 			AUTOMATIC, MIN, MAX or ZERO.
    */
    public void setOriginPlacement(int place)
    {
        if (this.originPlacement.value == place)
            return;

        // Origin placement accepts ZERO but not VALUE_ANCHORED or ORIGIN. Those are placement-only
        // values.
        switch (place)
        {
            case AUTOMATIC:
            case MIN:
            case MAX:
            case ZERO:
                this.originPlacement.value = place;
                this.originPlacement.isDefault = false;
                this.setChanged(true, 2);
                break;
            default:
                throw new IllegalArgumentException("Invalid OriginPlacement in JCAxis");
        }
    }

    /**
    * Returns the origin placement setting.
    */
    public int getOriginPlacement() { return this.originPlacement.value; }
    
    /**
     * Sets whether to use the default origin placement or use the previously assigned value.
     * 
     * @see #getOriginPlacementIsDefault
     */
    public void setOriginPlacementIsDefault(boolean useDef){
        if (this.originPlacement.isDefault == useDef)
            return;
                
        this.originPlacement.isDefault = useDef;
        // Returning to the default also resets the value to AUTOMATIC.
        if(useDef) this.originPlacement.value = AUTOMATIC;
        this.setChanged(true, 2);
    }

    /**
     * Returns true if using the default origin placement.
     * @see #setOriginPlacementIsDefault
     */
    public boolean getOriginPlacementIsDefault(){
        return this.originPlacement.isDefault;
    }

    /**
    *	Gets the JCAxisTitle for the axis, creating it on demand.
    *	@return the JCAxisTitle object of this axis
    */
    public JCAxisTitle getTitle()
    {
        if (this.title == null)
        {
            this.title = new JCAxisTitle();
            this.title.setParentAxis(this);
            this.title.setParentChart(this.parentChart);
            this.title.setParentRegion(this.chartArea);
        }
        return title;
    }

    /**
    *	Sets the JCAxisTitle for the axis. A null value is ignored.
    *	@param props the JCAxisTitle object for this axis
    */
    public void setTitle(JCAxisTitle props)
    {
        if (props == null)
            return;
        this.title = props;
        this.title.setParentAxis(this);
        this.title.setParentChart(this.parentChart);
        this.title.setParentRegion(this.chartArea);
        this.setChanged(true, 2);
    }

    /**
    * Sets whether the direction of the axis is reversed.
    */
    public void setReversed(boolean rev) { 
	// There is no equality check, so every call flags a change.
	reversed=rev; 
	setChanged(true, 2); 
    }
    /**
    * Returns true if the direction of the axis is reversed.
    */
    public boolean isReversed() { return reversed; }

    /**
     * Gets the JCAxisFormula for the axis.
     *	The object returned by this method is created on demand.
     *	@return The JCAxisFormula for this axis. 
     */
    public JCAxisFormula getFormula()
    {
        if (this.formula == null)
            this.formula = new JCAxisFormula(this);
        return formula;
    }

    /**
    * Sets the orientation of the annotations for this axis:<br>
    * 	ROTATE_NONE <br>
    * 	ROTATE_90 <br>
    * 	ROTATE_180 <br>
    * 	ROTATE_270 <br>
    * 	ROTATE_OTHER <br>
    */
    public void setAnnotationRotation(int rot)
    {
        if (rot == this.annotationRotation)
            return;

        switch (rot)
        {
            case ROTATE_NONE:
            case ROTATE_90:
            case ROTATE_180:
            case ROTATE_270:
            case ROTATE_OTHER:
                this.annotationRotation = rot;
                this.setChanged(true, 2);
                break;
            default:
                throw new IllegalArgumentException("Invalid AnnotationRotation value in JCAxis");
        }
    }

    /**
    * Returns the orientation of the annotations for this axis.
    */
    public int getAnnotationRotation() { return this.annotationRotation; }

    /**
    *	Sets the rotation angle of the annotations, used with ROTATE_OTHER.
    *	Unknown angle units are ignored.
    *	@param angleUnit the unit specifying the angle (degree, grad, radian)
    *	@param rotationAngle  the rotation angle
    */
    public void setAnnotationRotationAngle(int angleUnit, double rotationAngle)
    {
        switch (angleUnit)
        {
            case 1:
            case 2:
            case 3:
            {
                // The angle is bounded in its own unit first and then stored in radians. Units
                // other than 1 to 3 are ignored.
                rotationAngle = JCChartUtil.boundAngle(angleUnit, rotationAngle);
                // stored in radians
                this.annotationRotationAngle = JCChartUtil.convertAngle(angleUnit, 2, rotationAngle);
                this.setChanged(true, 2);
                break;
            }
        }
    }

    /**
    * Returns the rotation angle of the annotations in the specified angular units.
    * Unknown units return the angle in radians.
    */
    public double getAnnotationRotationAngle(int angleUnit)
    {
        switch (angleUnit)
        {
            case 1:
            case 2:
            case 3:
                break;
            default:
                // Unknown units fall back to radians, the storage unit, so the stored value is
                // returned unchanged.
                angleUnit = 2;
                break;
        }
        return JCChartUtil.convertAngle(2, angleUnit, this.annotationRotationAngle);
    }

    /**
     * Sets where the axis should be placed relative to the data and the plot area.<br>
     * 	AUTOMATIC<br>
     * 	MIN - at the minimum of the other axis<br>
     * 	MAX - at the maximum of the other axis<br>
     * 	VALUE_ANCHORED - on the given axis at the specified point,<br>
     *      set by <code>setPlacement(axisObject, double)</code><br>
     * 	ORIGIN - at the origin of the given axis
     * 	@param place The position to place this axis.
     */
    public void setPlacement(int place)
    {
        if (this.placement.value == place)
            return;

        // Placement accepts VALUE_ANCHORED and ORIGIN but not ZERO. ZERO is an origin-placement
        // value.
        switch (place)
        {
            case AUTOMATIC:
            case MIN:
            case MAX:
            case VALUE_ANCHORED:
            case ORIGIN:
                this.placement.value = place;
                this.placement.isDefault = false;
                this.setChanged(true, 2);
                break;
            default:
                throw new IllegalArgumentException("Invalid Placement value in JCAxis");
        }
    }

    /**
     * Sets the axis to be placed at the origin of the given axis.
     * @param ax the axis on which the origin should be placed
     * @see #getPlacement
     */
    public void setPlacement(JCAxis ax)
    {
        this.placementAxis = ax;
        this.setPlacement(ORIGIN);
    }
    
    /**
     * Sets the axis to be placed at the specified value relative to some other axis.
     * @param ax the axis to which your axis is connected
     * @param v the value on the connected axis where your axis will be placed
     * @see #getPlacement
     */
    public void setPlacement(JCAxis ax, double v)
    {
        this.placementAxis = ax;
        this.placementLocation = v;
        this.setPlacement(VALUE_ANCHORED);
    }
    
    /**
     * Returns where this axis is placed relative to the data.
     * @return the position of this axis relative to the data
     * @see #setPlacement(int)
     */
    public int getPlacement()
    {
        return this.placement.value;
    }

    /**
     * Sets whether to use the computed placement location or use the previously assigned value.
     * 
     * @see #getPlacementIsDefault
     */
    public void setPlacementIsDefault(boolean useDef){
        if (this.placement.isDefault == useDef)
            return;
                
        this.placement.isDefault = useDef;
        if(useDef) this.placement.value = AUTOMATIC;
        this.setChanged(true, 2);
    }

    /**
     * Returns true if using the computed placement location.
     * @see #setPlacementIsDefault
     */
    public boolean getPlacementIsDefault(){
        return this.placement.isDefault;
    }

    /**
     * Sets the axis this axis is placed relative to.
     * @param ax the axis on which this axis should be placed
     * @see #getPlacementAxis
     */
    public void setPlacementAxis(JCAxis ax)
    {
	this.placementAxis = ax;
	setChanged(true, 2);
    }

    /**
     * Returns the axis this axis is placed relative to.
     * @return the placement axis
     * @see #setPlacementAxis(JCAxis)
     */
    public JCAxis getPlacementAxis()
    {
        return this.placementAxis;
    }

    /**
     * Sets the axis to the specified value relative to some other axis.<br>
     * 	Only useful when setPlacement(VALUE_ANCHORED) is set.
     * @param v the value on the connected axis where your axis will be placed
     * @see #getPlacementLocation
     */
    public void setPlacementLocation(double v)
    {
        this.placementLocation = v;	
        this.setChanged(true, 2);
    }
    
    /**
     * Returns the location of this axis relative to the other connected axis.
     * @return the position of this axis relative 
     * @see #setPlacementLocation(double)
     */
    public double getPlacementLocation()
    {
        return this.placementLocation;
    }

    /**
     * Sets the method to be used for generating annotations. <br>
     * 	AUTOMATIC / VALUE - generate annotations according to the value of the data<br>
     * 	VALUE_LABELS - generate annotations according to value labels
     * stored in the axis<br>
     * 	TIME_LABELS - generate annotations from time since the time base<br>
     * 	POINT_LABELS - generate annotations according to the labels stored in the axis; only valid for X axes
     */
    public void setAnnotationMethod(int newMethod)
    {
        // No change; only refresh the saved method.
        if (newMethod == this.annotationMethod)
        {
            // Even with no change, the saved method is refreshed to the current method.
            this.savedXAxisAnnotationMethod = this.annotationMethod;
            return;
        }

        switch (newMethod)
        {
            case POINT_LABELS:
                // Point labels are refused only when the chart area is known and this is not an X
                // axis. An axis with no chart area accepts them.
                if (this.chartArea != null && !this.chartArea.isXAxis(this))
                    throw new IllegalArgumentException("Only X axes can use point labels");
                // falls through
            case AUTOMATIC:
            case VALUE_LABELS:
                this.annotationMethod = newMethod;
                this.savedXAxisAnnotationMethod = this.annotationMethod;
                break;
            case TIME_LABELS:
                // Time labels are ignored on the angular axis of a radar chart: nothing changes
                // and no exception is thrown.
                if (this.isRadar() && !this.i_vertical)
                    return;
                this.annotationMethod = newMethod;
                this.savedXAxisAnnotationMethod = this.annotationMethod;
                break;
            default:
                throw new IllegalArgumentException("Invalid AnnotationMethod value in JCAxis");
        }
        this.setChanged(true, 2);
    }

    /**
    * Returns the method used for generating annotations.
    */
    public int getAnnotationMethod() { return this.annotationMethod; }

    /**
    * Sets the precision used to automatically generate numeric annotations.
    */
    public void setPrecision(int prec)
    {
        DerivedInt precObj = this.getPrecisionObject();
        precObj.value = prec;
        precObj.isDefault = false;
        this.setChanged(true, 2);
    }

    /**
     * Sets the precision without clearing the default flag or marking a change.
     * @param prec
     */
    protected void setPrecisionInternal(int prec){
        // Unlike setPrecision, the default flag is kept, so computed precision can still be
        // replaced later.
        DerivedInt precObj = this.getPrecisionObject();
        precObj.value = prec;
    }
    
    /**
     * Returns the precision used to automatically generate numeric annotations.
     */
    public int getPrecision() { 
        int prec = this.getPrecisionObject().value;
        return prec;
    }
    
    /**
     * Sets whether to use the default precision or use the previously assigned value.
     * 
     * @see #getPrecisionIsDefault
     */
    public void setPrecisionIsDefault(boolean useDef){
    	DerivedInt prec = this.getPrecisionObject();
        prec.isDefault = useDef;
        this.setChanged(true, 2);
    }

    // Angular axes of polar charts keep a separate precision per angle unit.
    private DerivedInt getPrecisionObject(){
    	DerivedInt prec = this.precision;
    	
        // The angular axis of a polar chart keeps one precision for degrees and grads (units 1 and
        // 3) and another for radians (unit 2). Precision set under one angle unit is therefore not
        // seen after the chart switches units. Other units use the general precision.
        if (this.isPolar() && !this.i_vertical) {
            int angleUnit = this.chartArea.getAngleUnit();
            switch (angleUnit)
            {
                case 1:
                case 3:
                	prec = this.degreeGradPrecision;
                    break;
                case 2:
                	prec = this.radianPrecision;
                    break;
            }
        }
        return prec;
    }

    /**
     * Sets the maximum number of digits after the decimal point.
     * 
     * @see #getMaxPrecision
     */
    public void setMaxPrecision(int maxprec) { 
	synchronized(this){
	    this.maximumPrecision = maxprec; 
	}
	setChanged(true, 2); 
    }

    public int getMaxPrecision(){
      return maximumPrecision;
    }

    /**
     * Returns true if using the default calculated precision.
     * @see #setPrecisionIsDefault
     */
    public boolean getPrecisionIsDefault(){
    	DerivedInt prec = this.getPrecisionObject();
        return prec.isDefault;
    }

    /**
     * Sets the spacing for numerical (value) labels.
     * @param inc increment
     */
    public void setNumSpacing(double inc)
    {
    	numSpacing.value = inc;
        this.numSpacing.isDefault = false;
        this.setChanged(true, 2);
    }

    /**
    * Returns the spacing for numerical (value) axis labels.  
    */
    public double getNumSpacing() { return this.numSpacing.value; }

    /**
     * Sets whether to use the default number spacing or use the previously assigned value. 
     * 
     * @see #getNumSpacingIsDefault
     */
    public void setNumSpacingIsDefault(boolean useDef){
        this.numSpacing.isDefault = useDef;
        this.setChanged(true, 2);
    }

    /**
     * Returns true if using the default number spacing.
     * @see #setNumSpacingIsDefault
     */
    public boolean getNumSpacingIsDefault(){
        return this.numSpacing.isDefault;
    }

    /**
     * Returns the spacing between ticks.
     */
    public double getTickSpacing() { return this.tickSpacing.value; }
    /**
     * Sets the spacing between ticks.
     */
    public void setTickSpacing(double tick) { 
        tickSpacing.value = tick; 
        this.tickSpacing.isDefault = false;
        setChanged(true, 2); 
    }
    
    /**
     * Sets whether to use the default tick spacing or use the previously assigned value.
     * 
     * @see #getTickSpacingIsDefault
     */
    public void setTickSpacingIsDefault(boolean useDef){
        this.tickSpacing.isDefault = useDef;
        this.setChanged(true, 2);
    }

    /**
     * Returns true if using the default calculated tick spacing.
     * @see #setTickSpacingIsDefault
     */
    public boolean getTickSpacingIsDefault(){
        return this.tickSpacing.isDefault;
    }

    /**
    * Sets the label generator used to initiate the automatic labeling process for an axis.
    * @see JCLabelGenerator
    */
    public void setLabelGenerator(JCLabelGenerator lg)
    {
        if (this.labelGenerator == lg)
            return;
	    this.labelGenerator = lg;
        this.numberLocalization = false;
        this.setChanged(true, 2);
    }
    /**
    * Returns the labelGenerator
    */
    public JCLabelGenerator getLabelGenerator() { return this.labelGenerator; }

    /**
     * Sets the unit of time-based labels: one of the constants
     * <code>SECONDS</code>, <code>MINUTES</code>, <code>HOURS</code>,
     * <code>DAYS</code>, <code>WEEKS</code>, <code>MONTHS</code> or <code>YEARS</code>
     * defined in this class.
     * The default is 1 second.
     *@param tu new time increment value in milliseconds
     *@see JCAxis#getTimeUnit()
     */
    public void setTimeUnit(long tu) {
	if (timeUnit == tu) return;	// no change
	// Only the scaling constants are accepted. MONTHS and YEARS are fixed lengths of 31 and 365
	// days, that is 2,678,400,000 ms and 31,536,000,000 ms.
	if (tu != SECONDS && tu != MINUTES && tu != HOURS
	    && tu != DAYS && tu != WEEKS && tu != MONTHS && tu != YEARS) {
	    throw new IllegalArgumentException("Invalid TimeUnit value in JCAxis");
	}
	timeUnit=tu; 
	setChanged(true, 2); 
    }
    public long getTimeUnit() { return timeUnit; }

    /**
     * Sets the base date of time-based labels.
     * A null value is ignored; if none is set, the current date is used.
     *@param nb new time base
     *@see JCAxis#getTimeBase()
     */
    public void setTimeBase(Date nb) {
	if (nb == null)	return;  // keep default
	if (timeBase != null && timeBase.equals(nb)) return;	// no change
	timeBase=nb; 
	setChanged(true, 2); 
    }
    public Date getTimeBase() {
	// The first read fixes the time base to the current moment. Later reads return the same date.
	if (timeBase == null) {
	    // use current date as a base if one hasn't been entered
	    timeBase = new Date();
	}
	return timeBase; 
    }
    /**
     * Returns the time base as a string, optionally using the time format.
     */
    public String timeBaseToString(boolean useTimeFormat) {
        JCChartDateFormat df = annoHandler.getDateFormatter();
    	return useTimeFormat? df.timeLabel(timeFormat.value,getTimeBase()) : 
            df.timeLabel(getTimeBase());
    }

    /**
     * Sets the time format for a time-based axis label.<br>
     * Note, this is not the same as the time base, which is the
     * date from which the time-based axis labels begin.
     *@param tf new time format
     *@see JCAxis#getTimeFormat()
     */
    public void setTimeFormat(String tf) { setTimeFormat(tf,true); }
    /**
     * Sets the time format, marking a change only if update is true.
     */
    public void setTimeFormat(String tf, boolean update) {
	// A null current format is always replaced. Otherwise, an equal string is a no-op.
	if ((timeFormat.value != null) && (timeFormat.value.equals(tf)))
	    return; // no change
	timeFormat.value = tf;	
        timeFormat.isDefault = false;
	if (update) { 
	    setChanged(true, 2); 
	}
    }
    /**
     * Returns the time format for a time-based axis label.
     */
    public String getTimeFormat() { return (this.timeFormat.value); }

    /**
     * Sets whether to use the default time format or use the previously assigned value.
     * 
     * @see #getTimeFormatIsDefault
     */
    public void setTimeFormatIsDefault(boolean ud) { setTimeFormatIsDefault(ud,true); }
    /**
     * Sets whether to use the default time format, marking a change only if update is true.
     */
    public void setTimeFormatIsDefault(boolean ud, boolean update) { 
      if (this.timeFormat.isDefault == ud)
        return;

      this.timeFormat.isDefault = ud;
      if (update)
        this.setChanged(true, 2);
    }

    /**
     * Returns true if using the default calculated time format.
     * @see #setTimeFormatIsDefault
     */
    public boolean getTimeFormatIsDefault(){
        return this.timeFormat.isDefault;
    }
    
    /**
    * Sets the orientation of this axis.
    *
    * @param v	is false for a horizontal axis and true for a vertical axis
    */
    public void setVertical(boolean v) {
	if (vertical == v) return;
	vertical=v; 
	i_vertical=v;
	setChanged(true, 2); 
    }
    /**
     * Only the internal orientation used for layout and drawing changes here, and no change is
     * flagged. isVertical still reports the public setting.
     */
    protected void setVerticalInternal(boolean v) { 
	if (this.i_vertical == v) return;
	this.i_vertical=v; 
    }
    /**
    * Returns true if this axis is defined as vertical.
    */
    public boolean isVertical() { return vertical; }

    /**
     * Sets the axis gap in pixels.
     */
    public void setGap(int gp)
    {
        if (gap == gp)
            return;
                
	gap = gp;
	setChanged(true, 2);
    }
    /**
    * Returns the axis gap in pixels.
    *
    * @see #setGap
    */
    public int getGap() { return gap; }

    /**
     * This finds the label with the nearest value. An exact match stops the scan, and on equal
     * distances the earlier label wins. A null list gives null, and so does an empty one.
     */
    private JCValueLabel getValueLabel(Vector vLabels, double val) {
	if (vLabels == null) return null;
	JCValueLabel ret = null;
	double distance = Double.MAX_VALUE;
	for(int i = 0; i < vLabels.size(); i++){
	    JCValueLabel vl = ((JCValueLabel)vLabels.elementAt(i));
	    if(val == vl.value) {
		ret=vl;
		break;
	    }
	    else{
		double diff = Math.abs(val-vl.value);
		if(diff < distance) {
		    ret=vl;
		    distance = diff;
		}
	    }
	}
	return ret;
    }
    /**
     * Returns the user-defined JCValueLabel object closest to the specified value.
     *@param val the value on this axis
     *@return the JCValueLabel object closest to the passed in value
     */ 
    public JCValueLabel getValueLabel(double val)
    {
        return this.getValueLabel(this.annoHandler.userValueLabels, val);
    }

    /**
     * Returns the JCValueLabel object generated internally which is closest to the specified value.
     * @param val the value on this axis
     * @return the JCValueLabel object closest to the passed in value
     */
    public JCValueLabel getGeneratedValueLabel(double val)
    {
        return this.getValueLabel(this.annoHandler.valueLabels, val);
    }

    /**
     * Adds a JCValueLabel object to this axis, replacing one with the same value.
     * @param vl the JCValueLabel object to be added
     * @see JCValueLabel
     */
    public void addValueLabel(JCValueLabel vl) { 
	// the vector must be in sorted order
	int duplicate = -1;
	int try_insert = -1;
	for (int i=0; i < annoHandler.userValueLabels.size(); i++) {
	    JCValueLabel lbl = (JCValueLabel)annoHandler.userValueLabels.elementAt(i);
	    // userValueLabels is kept sorted ascending by value. A new label goes before the first
	    // larger value, replaces one with an equal value, or is appended. For example, with labels
	    // 1, 3, 5, adding 4 inserts at index 2 and adding 3 replaces index 1.
	    if(lbl.value > vl.value && try_insert < 0){
		try_insert = i;
		break;
	    }
	    else if(lbl.value == vl.value){
		duplicate = i;
		break;
	    }
	}
	if(duplicate >= 0){
	    annoHandler.userValueLabels.setElementAt(vl, duplicate);
	}
	else if(try_insert >= 0) {
	    annoHandler.userValueLabels.insertElementAt(vl, try_insert);
	}
	else {
	    annoHandler.userValueLabels.addElement(vl);
	}
	vl.setParent(this);
	setChanged(true, 2);
    }
    /**
     * Returns the user-defined JCValueLabel objects, or null if there are none.
     * @return an array of all the user-defined JCValueLabel objects
     * @see #getValueLabels(int)
     */
    public JCValueLabel[] getValueLabels() {
	if (annoHandler.userValueLabels == null || annoHandler.userValueLabels.size() == 0) {
	    return null;
	}
	JCValueLabel vl[] = new JCValueLabel[annoHandler.userValueLabels.size()];
	for (int i=0; i<vl.length; i++) {
	    vl[i] = (JCValueLabel) annoHandler.userValueLabels.elementAt(i);
	}
	return vl;
    }
    /**
     * Returns the JCValueLabel objects generated internally for this axis.
     * @return an array of all the JCValueLabel objects generated internally
     * @see #getGeneratedValueLabels(int)
     */
    public JCValueLabel[] getGeneratedValueLabels() {
	if (annoHandler.valueLabels == null || annoHandler.valueLabels.size() == 0) {
	    return null;
	}
	JCValueLabel vl[] = new JCValueLabel[annoHandler.valueLabels.size()];
	for (int i=0; i<vl.length; i++) {
	    vl[i] = (JCValueLabel) annoHandler.valueLabels.elementAt(i);
	}
	return vl;
    }

    /**
     * Alternate method for setting JCValueLabel objects for an axis.
     * @param vl array or JCValueLabel objects
     */
    public void setValueLabels(JCValueLabel[] vl) {
	// reset the existing value labels
	annoHandler.userValueLabels = new Vector();
	// The labels were reset above, so a null array leaves the axis with no user value labels.
	if (vl == null) {
	    return;
	}
	for (int i=0; i<vl.length; i++) {
	    if (vl[i] != null) {
		vl[i].setParent(this);
	    }
	    annoHandler.userValueLabels.addElement(vl[i]);
	}
	annoHandler.sortValueLabels();
	setChanged(true, 2);
    }
    /**
     * Returns the JCValueLabel specified by the index.
     * @param indx the index of the JCValueLabel object
     * @return the specified JCValueLabel object, or null if there is none
     */
    public JCValueLabel getValueLabels(int indx) {
	if (annoHandler.userValueLabels == null || annoHandler.userValueLabels.size() == 0) {
	    return null;
	}
	JCValueLabel vl = null;
	// An out-of-range index is caught, so the method returns null instead of throwing.
	try {
	    vl = (JCValueLabel)annoHandler.userValueLabels.elementAt(indx);
	}
	catch (Exception e) { /* Do Nothing */ }
	return vl;
    }
    /**
     * Returns the specified JCValueLabel generated for this axis.
     * @return the specified generated JCValueLabel object, or null if there is none
     * @see #getGeneratedValueLabels()
     */
    public JCValueLabel getGeneratedValueLabels(int indx) {
	if (annoHandler.valueLabels == null || annoHandler.valueLabels.size() == 0) {
	    return null;
	}
	JCValueLabel vl = null;
	try {
	    vl = (JCValueLabel)annoHandler.valueLabels.elementAt(indx);
	}
	catch (Exception e) { /* Do Nothing */ }
	return vl;
    }

    /**
     * Resets the specified JCValueLabel object to this axis.
     * If the index equals the number of value label objects,
     * the new object is added.
     * @param index   Where in the array to put the JCValueLabel label
     * @param vl   Value label for this axis at the index
     * @see #setValueLabels(JCValueLabel[])
     */
    public void setValueLabels(int index, JCValueLabel vl) {
	if (annoHandler.userValueLabels == null) {
	    annoHandler.userValueLabels = new Vector();
	}
	// An index equal to the size appends. Anything below 0 or above the size throws. Unlike
	// addValueLabel, this is positional and does no sorting.
	if (index < 0 || index > annoHandler.userValueLabels.size()) {
	    throw new IllegalArgumentException("Invalid ValueLabels index in JCAxis");
	}
	if (vl != null) {
	    vl.setParent(this);
	}
	if (index < annoHandler.userValueLabels.size()) {
	    annoHandler.userValueLabels.setElementAt(vl,index);
	} else {
	    annoHandler.userValueLabels.insertElementAt(vl,index);
	}
	setChanged(true, 2);
    }

    public String toString() {
	String s = getName();
	// With no name, a label is built from localized strings and the internal orientation.
	return (s == null) ? (JCChartBundle.string("com.klg.jclass.chart.Key141", locale)+
		(i_vertical == true 
		? JCChartBundle.string("com.klg.jclass.chart.Key147", locale)
		: JCChartBundle.string("com.klg.jclass.chart.Key44", locale))
		+ " "+JCChartBundle.string("com.klg.jclass.chart.Key6", locale)) : s;
    }

    /**
     * Returns the pixel offset in the graph corresponding to the passed in value in the axis.
     * @param v the value to be converted to an offset in pixels.
     * @return value corresponding to the offset in pixels.
     */
    public int toPixel(double v)
    {
        return this.getAxisHandler().toPixel(v);
    }

    /**
     * This is the method used to convert from a given axis value to
     * the pixel location for the axis.
     */
    public double toPixelDouble(double v)
    {
        return this.getAxisHandler().toPixelDouble(v);
    }

    /**
     * ***Only for Polar charts***
     * Computes the pixel location corresponding to the given angle
     * and magnitude (r).
     */    
     public Point toPixelPolar(double angle, double r,  boolean convertDataToPixel) {
        Point location = null;
        // Only the radial (vertical) axis owns the polar transform, so the angular axis delegates
        // to its other axis. The result is null when there is no other axis.
        if (this.i_vertical)
            location = this.getAxisHandler().toPixelPolar(angle, r, convertDataToPixel);
        else
            if (this.otherAxis!=null) location = this.otherAxis.getAxisHandler().toPixelPolar(angle, r, convertDataToPixel);

        return location;
    }
    
    /**
     * ***Only for Polar charts***
     * Applys the data to pixel scaling factor to the given data value.
     */     
     protected double applyDataToPixelScaling(double dataValue) {
        // Double.MAX_VALUE is returned as a sentinel when the angular axis has no other axis to
        // take the scale from.
        double scaledValue = Double.MAX_VALUE;
        if (this.i_vertical)
            scaledValue = this.getAxisHandler().scale * dataValue;
        else
            if (this.otherAxis!=null) scaledValue = this.otherAxis.getAxisHandler().scale * dataValue;

        return scaledValue;
    }

    /**
     * ***Only for Polar charts***
     * Applys the pixel to data scaling factor to the given pixel value.
     */     
     protected double applyPixelToDataScaling(double pixels) {
        double scaledValue = Double.MAX_VALUE;
        if (this.i_vertical)
            scaledValue = pixels / this.getAxisHandler().scale;
        else
            if (this.otherAxis!=null) scaledValue = pixels / this.otherAxis.getAxisHandler().scale;

        return scaledValue;
    }

    /**
     * Returns the pixel offset corresponding to the passed in value in the axis
     * taking into account any 3D effects that are currently being used.
     */
    public int toPixel(double v, boolean drawFront)
    {
        // The pixel is moved between the front and back 3D planes: vertical axes by the chart
        // area's deltaY, horizontal axes by deltaX. No shift applies when the requested plane is
        // the axis's own plane. The horizontal case reads through parentChart, so it needs a
        // parent chart.
        if (this.frontPlane && !drawFront)
            return this.toPixel(v) + ((this.i_vertical) ? this.chartArea.getDeltaY() : this.parentChart.getChartArea().getDeltaX());
        else if (!this.frontPlane && drawFront)
            return this.toPixel(v) - ((this.i_vertical) ? this.chartArea.getDeltaY() : this.parentChart.getChartArea().getDeltaX());
        else
            return this.toPixel(v);
    }

    /**
     * Returns the double pixel  offset in the the corresponding to the passed in value.
     * taking into account any 3D effects that are currently being used.
     * @param v the value to be converted to an offset in pixels.
     * @param drawFront
     */
    public double toPixelDouble(double v, boolean drawFront) {
        if (this.frontPlane && !drawFront)
            return this.toPixelDouble(v) + ((this.i_vertical) ? this.chartArea.getDeltaY() : this.parentChart.getChartArea().getDeltaX());
        else if (!this.frontPlane && drawFront)
            return this.toPixelDouble(v) - ((this.i_vertical) ? this.chartArea.getDeltaY() : this.parentChart.getChartArea().getDeltaX());
        else
            return this.toPixelDouble(v);
    }

    /**
     * Returns the axis value corresponding to the offset in pixels.
     * @param v the location in pixels
     * @return value coresponding to the offset in pixels
     */
    public double toData(int v)
    {
        return this.getAxisHandler().toData(v);
    }

    /**
     * This is the method used to convert from an axis pixel location to
     * the axis value.
     * <br>Taking into account any 3D effects that are currently being used.
     */
    public double toData(int v, boolean drawFront)
    {
        // This is the inverse of toPixel(double, boolean). The plane shift is applied to the pixel
        // before conversion, with the opposite sign.
        if (this.frontPlane && !drawFront)
            return this.toData(v - ((this.i_vertical) ? this.chartArea.getDeltaY() : this.parentChart.getChartArea().getDeltaX()));
        else if (!this.frontPlane && drawFront)
            return this.toData(v + ((this.i_vertical) ? this.chartArea.getDeltaY() : this.parentChart.getChartArea().getDeltaX()));
        else
            return this.toData(v);
    }

    /**
     * ***Only for Polar charts***
     * Computes the data value corresponding to the given pixel location.  
     */ 
     public JCDataCoord toDataPolar(int x, int y) {
        JCDataCoord dataValue = null;
        if (this.i_vertical)
            dataValue = this.getAxisHandler().toDataPolar(x, y);
        else
            if (this.otherAxis!=null) dataValue = this.otherAxis.getAxisHandler().toDataPolar(x, y);

        return dataValue;
    }
    
    /**
     * Draws the axis line and its ticks.
     * @param gc the graphics context
     */
    public void draw(Graphics gc)
    {
        if (!this.visible)
        {
            return;
        }

        if (gc == null) {
        	return;
        }

        DefineShape shapeDef = null;

        // Shape-recording contexts get the whole axis line and its ticks bracketed as one shape.
        if (gc instanceof DefineShape)
        {
            shapeDef = (DefineShape)gc;
            shapeDef.beginShape();
        }

        this.axisDrawn = false;
        if (this.i_vertical)
            this.axisDrawn = this.drawVertical(gc);
        else
            this.axisDrawn = this.drawHorizontal(gc);

        if (shapeDef != null)
        {
            shapeDef.endShape(true);
        }
    }

    void drawAnnotationsAndTitle(Graphics gc)
    {
        if (!this.visible)
        {
            return;
        }

        // Annotations and the title draw on a copy of the context, so their colour, font and
        // transform changes do not leak to the caller.
        Graphics localGC = gc.create();

        // Annotations and the title are drawn only if the latest draw call actually drew the axis
        // line. draw must therefore run before this method in each paint.
        if (this.axisDrawn)
        {
            this.annoHandler.draw(localGC);
            if (this.title != null && !this.isPolar() && !this.isRadar())
            {
                this.title.draw(localGC);
            }
        }
        if (localGC != null)
            localGC.dispose();
    }

   /**
    * Sets the bounds only when they change, then marks the axis
    * as changed and recomputes the transformation.
    */
    public void setBounds(int newx, int newy, int neww, int newh)
    {
        // An unchanged box is skipped, because the transformation depends on the bounds and
        // recomputing it would flag a change.
        if (this.getLeft() == newx && this.getTop() == newy && this.getWidth() == neww && this.getHeight() == newh)
            return;

        super.setBounds(newx, newy, neww, newh);
        this.setChanged(true , 2 , false);
        calcTransformation();
    }

    /**
     * Clears the changed state of the axis.
     */
    public void recalc()
    {
        this.setChanged(false, 0, false);
    }

    /**
     * Converts a date to a value along the x or y axis.
     */
    public double dateToValue(Date d) {
        // The call makes sure a time base exists before the annotation handler converts, and its
        // return value is not needed.
        this.getTimeBase();
        return  this.annoHandler.timeToData(d,this.timeUnit);
    }
    /**
     * Converts a value on the x or y axis to a date.
     */
    public Date valueToDate(double v) {
        this.getTimeBase();
        return  this.annoHandler.dataToTime(v,this.timeUnit);
    }

    /**
     * Does the pre-draw calculations for the 3D shadowing of bar charts.
     */
    void preDrawCalc() {
	if (!visible) {
	    return;
	}
	if (this.isBar() && this.is3D()) {
	    // The side plane is a closed 5-point polygon: the axis line, plus the same line shifted by
	    // the chart area deltas, with point 4 repeating point 0. For a horizontal axis with left
	    // 10, width 100, line y 200 and delta (8,-6), the points are (110,200), (10,200),
	    // (18,194), (118,194), (110,200).
	    int x[] = new int[5];
	    int y[] = new int[5];
	    if (i_vertical) {
		x[0]=x[1]=linePosition();
		y[0]=this.getTop()+this.getHeight();
		y[1]=this.getTop();
		x[3]=x[2]=x[1]+this.chartArea.getDeltaX();
		y[2]=y[1]+this.chartArea.getDeltaY();
		y[3]=y[0]+this.chartArea.getDeltaY();
	    } else {
		x[0]=this.getLeft()+this.getWidth();
		x[1]=this.getLeft();
		y[0]=y[1]=linePosition();
		x[2]=x[1]+this.chartArea.getDeltaX();
		y[2]=y[3]=y[1]+this.chartArea.getDeltaY();
		x[3]=x[0]+this.chartArea.getDeltaX();
	    }
	    x[4]=x[0];
	    y[4]=y[0];
	    sideplane = new Polygon();
	    for(int i=0; i<5; i++){
		sideplane.addPoint(x[i],y[i]);
	    }
	}
    }

    /**
     * Draws the side plane for shadowing bar charts.
     */
    void preDraw(Graphics gc, boolean all, boolean start)
    {
        if (!this.visible)
        {
            return;
        }
        if (this.isBar() && this.is3D())
        {
            Color fillColor = null;
            // The fill colour is the plot background if the chart area is opaque. Otherwise it is
            // the background of the first opaque Swing ancestor, or of the first non-Swing
            // ancestor. If neither exists, nothing is filled.
            if (this.chartArea.isOpaque())
            {
                fillColor = chartArea.getPlotArea().getBackground();
            } else
            {
                Component caParent = this.chartArea.getParent();

                while (caParent != null && caParent instanceof JComponent && !caParent.isOpaque())
                {
                    caParent = caParent.getParent();
                }

                if (caParent != null && caParent instanceof JComponent && caParent.isOpaque())
                {
                    fillColor = caParent.getBackground();
                } else if (caParent != null && !(caParent instanceof JComponent))
                {
                    fillColor = caParent.getBackground();
                }
            }

            if (fillColor == null)
            {
                return;
            }

            JCFillStyle fs = new JCFillStyle(fillColor, 1);

            if (all)
            {
                // Shadow or highlight is chosen by the sign of the delta across the axis, so the
                // plane shades consistently with the 3D direction.
                if ((!this.i_vertical && this.chartArea.getDeltaY() > 0) ||
                (this.i_vertical && this.chartArea.getDeltaX() > 0))
                {
                    fs.fillPolygonShadow(gc, sideplane);                    
                } else
                {
                    fs.fillPolygonHighlight(gc, sideplane);
                }
            } else
            {
                // When the plane is split, it is cut at the other axis's line position. The start
                // call fills the part from point 0 up to that line, and the other call fills the
                // rest. This needs otherAxis, and needs sideplane built by preDrawCalc.
                int otherPos = this.otherAxis.linePosition();

                if (start)
                {
                    Polygon splitSidePlane1 = new Polygon(sideplane.xpoints, sideplane.ypoints, sideplane.npoints);
                    if (this.i_vertical)
                    {
                        splitSidePlane1.ypoints[1] = otherPos;
                        splitSidePlane1.ypoints[2] = otherPos + this.chartArea.getDeltaY();
                    } else
                    {
                        splitSidePlane1.xpoints[0] = otherPos;
                        splitSidePlane1.xpoints[4] = otherPos;
                        splitSidePlane1.xpoints[3] = otherPos + this.chartArea.getDeltaX();
                    }
                    if ((!this.i_vertical && this.chartArea.getDeltaY() > 0) ||
                    (this.i_vertical && this.chartArea.getDeltaX() > 0))
                    {
                        fs.fillPolygonShadow(gc, splitSidePlane1);
                    } else
                    {
                        fs.fillPolygonHighlight(gc, splitSidePlane1);
                    }
                } else
                {
                    Polygon splitSidePlane2 = new Polygon(sideplane.xpoints, sideplane.ypoints, sideplane.npoints);
                    if (this.i_vertical)
                    {
                        splitSidePlane2.ypoints[0] = otherPos;
                        splitSidePlane2.ypoints[4] = otherPos;
                        splitSidePlane2.ypoints[3] = otherPos + this.chartArea.getDeltaY();

                    } else
                    {
                        splitSidePlane2.xpoints[1] = otherPos;
                        splitSidePlane2.xpoints[2] = otherPos + this.chartArea.getDeltaX();
                    }
                    if ((!this.i_vertical && this.chartArea.getDeltaY() > 0) ||
                    (this.i_vertical && this.chartArea.getDeltaX() > 0))
                    {
                        fs.fillPolygonShadow(gc, splitSidePlane2);
                    } else
                    {
                        fs.fillPolygonHighlight(gc, splitSidePlane2);
                    }
                }
            }
        }
    }

    /**
     * Draws the outline of the side plane for shadowing bar charts.
     */
    void preDrawOutlineTrough(Graphics gc) {

	if (!visible) {
	    return;
	}
	if (this.isBar() && this.is3D()) {
	    // make the clip area 1 pixel larger.
	    Rectangle defClipRect = gc.getClipBounds();
	    gc.setClip(defClipRect.x-1, defClipRect.y-1,
				defClipRect.width+2, defClipRect.height+2);

	    JCFillStyle fs = new JCFillStyle(this.chartArea.getPlotArea().getBackground(), 1);
	    fs.drawOutlinePolygon(gc, this.sideplane, this.getForeground());
	    gc.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
	}
    }

    /**
     * Draws the side lines for a bar chart in a particular quadrant.
     */
    void postDrawOutlineTrough(Graphics gc, int side)
    {
        if (!this.visible)
        {
            return;
        }
        if (this.isBar() && this.is3D())
        {
            if (this.sideplane != null)
            {
                // make the clip area 1 pixel larger.
                Rectangle defClipRect = gc.getClipBounds();
                gc.setClip(defClipRect.x - 1, defClipRect.y - 1, defClipRect.width + 2, defClipRect.height + 2);

                JCFillStyle fs = new JCFillStyle(this.chartArea.getPlotArea().getBackground(), 1);

                // Inversion and reversal each swap which stored edge a side flag selects, so
                // applying both cancels out.
                boolean isInverted = (this.isPrimary && this.i_vertical) || (!this.isPrimary && !this.i_vertical);
                if ((!isInverted && !reversed && (side & TROUGH_TOP) != 0) ||
                        (!isInverted && reversed && (side & TROUGH_BOTTOM) != 0) ||
                        (isInverted && !reversed && (side & TROUGH_BOTTOM) != 0) ||
                        (isInverted && reversed && (side & TROUGH_TOP) != 0))
                {
                    fs.drawOutlineLine(gc, sideplane, 1, 2, this.getForeground());
                }
                if ((!isInverted && !reversed && (side & TROUGH_BOTTOM) != 0) ||
                        (!isInverted && reversed && (side & TROUGH_TOP) != 0) ||
                        (isInverted && !reversed && (side & TROUGH_TOP) != 0) ||
                        (isInverted && reversed && (side & TROUGH_BOTTOM) != 0))
                {
                    fs.drawOutlineLine(gc, sideplane, 3, 4, this.getForeground());
                }
                gc.setClip(defClipRect.x, defClipRect.y, defClipRect.width, defClipRect.height);
            }
        }
    }

    void clearLimits()
    {
        this.dataLimits = null;
    }

    void setLimits(MinMax newLimits)
    {
        if (this.dataLimits == null)
        {
            this.dataLimits = new MinMax();
        }
        this.dataLimits.union(newLimits);
        // An empty or inverted union means there are no usable limits, so the limits are dropped.
        // clearLimits should run before the limits are accumulated afresh.
        if (this.dataLimits.min > this.dataLimits.max)
        {
            this.dataLimits = null;
        }
    }

    void setInitialSize() {
	if (i_vertical) {
		// The default axis thickness is 30 px. Vertical axes start at the left, and horizontal
		// ones along the bottom of the chart area.
		setBounds(0,0,30,chartArea.getSize().height);
	    }
	else {
		setBounds(0,chartArea.getSize().height-30,chartArea.getSize().width,30);
	    }
    }

    void calcAxisParams(boolean primary) {

	setInitialSize();
	// If no data view uses this axis, chartType stays -1, so isPolar, isRadar and isPolarRadar all
	// return false.
	chartType = -1; // default to undefined chart type
	JCAxis target = this;
	// An axis defined by a formula takes its chart type and other axis from the originator. It is
	// never primary, and it never counts as a bar axis.
	boolean related = (formula != null && formula.getOriginator() != null);
	if (related) target = formula.getOriginator();
	hasBar=false;
	boolean foundAxis=false;
	// The first data view that uses this axis, or its formula originator, fixes chartType,
	// isPrimary and otherAxis. Later views only add to hasBar. usingDoublePixels is overwritten by
	// every view, so the last view iterated wins.
	for (Iterator i = getParentChart().getOriginalDataView().iterator(); i.hasNext();) {
	    ChartDataView cdv = (ChartDataView)i.next();	
	    this.usingDoublePixels = cdv.isUsingDoublePixels();
	    if (cdv.getXAxis() == target) {
		int thisChartType = cdv.getChartType();
		if (!foundAxis) {
			chartType = thisChartType;
			isPrimary = !related;
			otherAxis = cdv.getYAxis();
			foundAxis = true;
		    }
		// bar and stacked bar chart types
		if (!related && (thisChartType == 9 ||
			    thisChartType == 10)) {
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
		if (!related && (thisChartType == 9 ||
			thisChartType == 10)) {
		    hasBar = true;
		}
	    }
	}

	// In 3D, only axes of bar charts stay on the front plane. Other axes move to the back plane,
	// which changes the sign of the delta shift in toPixel and toData.
	if (!hasBar && is3D()) {
	    frontPlane = false;
	}
	else {
	    frontPlane = true;
	}
	// This must follow the chart-type and other-axis scan, because handler selection and
	// parameters depend on isPolar, isRadar and otherAxis.
	getAxisHandler().calcParams();
	recalc();
    }

    void checkAnnotations() {
	if (!visible) return;
	this.annoHandler.checkAnnotations();
    }

    void calcAnchors() {
	if (!visible) return;
	this.annoHandler.calcAnchor();
	// This relies on title being set, which init ensures and which setTitle keeps by ignoring
	// null.
	if (title.visible) {
		this.title.recalc(true);
		this.title.fixPlacement(this);
	    }
    }

    void calcAnnotationExtents() {
	annoHandler.calcAnnotationExtents();
    }

    protected boolean isRightSide() {
	boolean othReversed=false;
	if (otherAxis != null) {
	    othReversed=otherAxis.reversed;
	}
	// A MAX placement is on the right only if the other axis is not reversed. Reversing it moves a
	// MAX axis to the left and a MIN axis to the right.
	if (i_vertical && ((this.annoHandler.realPlacement == MAX && !othReversed)
		|| (this.annoHandler.realPlacement == MIN && othReversed))) {
	    return true;
	}
	return false;
    }

    protected boolean isLeftSide() {
	boolean othReversed=false;
	if (otherAxis != null) {
	    othReversed=otherAxis.reversed;
	}
	if (i_vertical && ((this.annoHandler.realPlacement == MIN && !othReversed)
		|| (this.annoHandler.realPlacement == MAX && othReversed))) {
	    return true;
	}
	return false;
    }

    protected boolean isBottomSide() {
	boolean othReversed=false;
	if (otherAxis != null) {
	    othReversed=otherAxis.reversed;
	}
	if (!i_vertical && ((this.annoHandler.realPlacement == MIN &&!othReversed)
		|| (this.annoHandler.realPlacement == MAX && othReversed))) {
	    return true;
	}
	return false;
    }

    protected boolean isTopSide() {
	boolean othReversed=false;
	if (otherAxis != null) {
	    othReversed=otherAxis.reversed;
	}
	if (!i_vertical && ((this.annoHandler.realPlacement == MAX && !othReversed)
		|| (this.annoHandler.realPlacement == MIN && othReversed))) {
	    return true;
	}
	return false;
    }

    void adjustForOrthoExtent() {
	int x,y,offset;
	if (!visible) return;
	// Only axes placed at an origin or an anchored value can collide with the chart edge. MIN and
	// MAX axes already sit outside the plot.
	if (annoHandler.realPlacement == MIN ||
		annoHandler.realPlacement == MAX) return;
	if (placementAxis == null) return;
	Rectangle pa=chartArea.getPlotRect();
	Rectangle total = chartArea.getChartAreaRect();
	if (i_vertical) {
	    if (annoHandler.realPlacement == VALUE_ANCHORED) {
		x = placementAxis.toPixel(placementLocation);
	    } else {
		x = placementAxis.toPixel(placementAxis.origin.value);
	    }
	    // An anchor pixel outside the placement axis means the axis is not shown in the plot, so
	    // no space is reserved for it.
	    if (x < placementAxis.getLeft() ||
		    x > placementAxis.getLeft()+placementAxis.getWidth()) {
		return;
	    }
	    // When the annotations of an origin-placed or anchored axis would extend past the chart
	    // area edge, the plot rectangle is shrunk on that side, but only when that edge is on its
	    // default. The axis is then made as thick as the annotations. For example, with x = 20 and
	    // an ortho extent of 35, the plot loses 15 px of width and moves 15 px right.
	    if (x < annoHandler.extents.ortho) {
		if (chartArea.getPlotArea().getLeftIsDefault()) {
		    offset=annoHandler.extents.ortho - x;
		    pa.width -= offset;
		    pa.x += offset;
		}
		setSize(annoHandler.extents.ortho, this.getHeight());	
	    } else if ((total.width - x) < annoHandler.extents.ortho) {
		if (chartArea.getPlotArea().getRightIsDefault()) {
		    offset=annoHandler.extents.ortho - (total.width-x);
		    pa.width -= offset;
		}
		setSize(annoHandler.extents.ortho, this.getHeight());
	    }
	} else {
	    if (annoHandler.realPlacement == VALUE_ANCHORED) {
		y = placementAxis.toPixel(placementLocation);
	    } else {
		y = placementAxis.toPixel(placementAxis.origin.value);
	    }
	    if (y < placementAxis.getTop() ||
		    y > placementAxis.getTop()+placementAxis.getHeight()) {
		return;
	    }
	    if ((total.height - y) < annoHandler.extents.ortho) {
		if (chartArea.getPlotArea().getBottomIsDefault()) {
		    offset=annoHandler.extents.ortho - (total.height-y);
		    pa.height -= offset;
		}
		setSize(this.getWidth(), annoHandler.extents.ortho);
	    } else if (y  < annoHandler.extents.ortho) {
		if (chartArea.getPlotArea().getTopIsDefault()) {
		    offset=annoHandler.extents.ortho - y;
		    pa.height -= offset;
		    pa.y += offset;
		}
		setSize(this.getWidth(), annoHandler.extents.ortho);
	    }
	}
    }

    protected void setPolarAxisParams(PolarAxisParams axisParams) { 
	this.polarAxisParams = axisParams; 
    }

    protected void layoutPolarAxis() {
	if (this.isPolar() || this.isRadar()) {
	    Rectangle plotRect = this.chartArea.getPlotRect();
	    double dWidth = plotRect.width;
	    double dHeight = plotRect.height;
	    // The radius is 95% of half the smaller plot side. For example, a 400x300 plot gives 0.95
	    // * 150 = 142.5.
	    double dRadius = 0.95 * Math.min(dWidth, dHeight) / 2.0;
	    // A change of less than a pixel is ignored, so repeated layouts with an unchanged plot do
	    // not trigger chartArea.recalc again.
	    if (Math.abs(this.polarAxisParams.radius - dRadius) < 1.0)
		return;
	    this.polarAxisParams.radius = dRadius;
	    this.polarAxisParams.xCenter = plotRect.x + (dWidth / 2.0);
	    this.polarAxisParams.yCenter = plotRect.y + (dHeight / 2.0);
	    this.chartArea.recalc();
    	}
    }

    protected void adjustCenterAndRadius(int xOffset, int yOffset, int radiusOffset) {
	this.polarAxisParams.xCenter += (double)xOffset;
	this.polarAxisParams.yCenter += (double)yOffset;
	this.polarAxisParams.radius  += (double)radiusOffset;
	this.getAxisHandler().calcTransformation();
    }
    
    protected AnnoBoundsInfo getPolarAnnotationBounds() {
	return this.getAnnotationHandler().getPolarAnnotationBounds();
    }
    
    protected int getThetaAxisLabelOffset() {
	// The radial axis reads the label offset from the angular axis, so it needs otherAxis.
	if (this.i_vertical)
	    return this.otherAxis.getAnnotationHandler().thetaAxisLabelOffset;
	else  
	    return this.getAnnotationHandler().thetaAxisLabelOffset;
    }

    void layoutAxis(boolean last) {
	// hadj and vadj keep only the negative part of each delta, so dx = -8 gives 8 and dx = 8 gives
	// 0. fac applies the shift along the axis only on the last pass.
	int hadj = Math.max(-chartArea.getDeltaX(),0);
	int vadj = Math.max(-chartArea.getDeltaY(),0);
	int ax = chartArea.getDeltaX();
	int ay = chartArea.getDeltaY();
	int fac = (last) ? 1:0;
	if (i_vertical) {
	    if (!this.isPolar() && !this.isRadar()) {
		// In 2D the axis spans the plot rectangle along its own direction, and its thickness and
		// cross position are kept.
		if (!is3D()) 
		    setBounds(getLeft(),chartArea.getPlotRect().y,
				getWidth(),chartArea.getPlotRect().height);
		else if (this.isBar()) {
		    // A 3D bar axis is shortened by |delta| and offset by the positive delta part, so it
		    // matches the side plane. For example, plot y 50, height 300 and dy -10 give y 60 and
		    // height 290.
		    if (getLeft() < chartArea.getPlotRect().x)
		       setBounds(getLeft()+hadj*fac,chartArea.getPlotRect().y+vadj,
				getWidth(),chartArea.getPlotRect().height-JCChartUtil.abs(ay));
		    else {
		       hadj = Math.max(chartArea.getDeltaX(),0);
		       setBounds(getLeft()-hadj*fac,chartArea.getPlotRect().y+vadj,
				getWidth(),chartArea.getPlotRect().height-JCChartUtil.abs(ay));
		       }
		    }
		else {
		    // A non-bar 3D axis is snapped to the plot edge on its own side, outside the plot.
		    vadj = Math.max(chartArea.getDeltaY(),0);
		    if (getLeft() <= chartArea.getPlotRect().x) {
		       hadj = Math.max(chartArea.getDeltaX(),0);
		       setBounds(chartArea.getPlotRect().x+hadj*fac-getWidth(),
				chartArea.getPlotRect().y+vadj,
				getWidth(),chartArea.getPlotRect().height-JCChartUtil.abs(ay));
		       }
		    else
		       setBounds(chartArea.getPlotRect().x+chartArea.getPlotRect().width-hadj*fac,
				chartArea.getPlotRect().y+vadj,
				getWidth(),chartArea.getPlotRect().height-JCChartUtil.abs(ay));
		    }
		}
	    } 
	else if (!this.isPolar() && !this.isRadar()) {
		if (!is3D()) 
		    setBounds(chartArea.getPlotRect().x,this.getTop(),
				chartArea.getPlotRect().width,getHeight());
		else if (this.isBar()) {
		    if (getTop() <= chartArea.getPlotRect().y) {
		       setBounds(chartArea.getPlotRect().x+hadj,
				this.getTop()+vadj*fac,
				chartArea.getPlotRect().width-JCChartUtil.abs(ax),
				getHeight()); 
		       }
		    else {
		       vadj = Math.max(chartArea.getDeltaY(),0);
		       setBounds(chartArea.getPlotRect().x+hadj,
				this.getTop()-vadj*fac,
				chartArea.getPlotRect().width-JCChartUtil.abs(ax),
				getHeight());
		       }
		    }
		else {
		    hadj = Math.max(chartArea.getDeltaX(),0);
		    if (getTop() <= chartArea.getPlotRect().y) {
		       vadj = Math.max(chartArea.getDeltaY(),0);
		       setBounds(chartArea.getPlotRect().x+hadj,
				chartArea.getPlotRect().y+vadj*fac-getHeight(),
				chartArea.getPlotRect().width-JCChartUtil.abs(ax),
				getHeight());
		       }
		    else
		       setBounds(chartArea.getPlotRect().x+hadj,
				chartArea.getPlotRect().y+chartArea.getPlotRect().height-vadj*fac,
				chartArea.getPlotRect().width-JCChartUtil.abs(ax),
				getHeight());
		    }
	    } 
	else {
		layoutPolarAxis();
	    }
	} 

    void layoutOrigin() {
	int loc;
	if (annoHandler.realPlacement != ORIGIN &&
		annoHandler.realPlacement != VALUE_ANCHORED) return;
	// If no placement axis was set, the other axis is used, and it is stored as the placement axis
	// from then on.
	if (placementAxis == null) {
	    placementAxis = otherAxis;
	}
	if (placementAxis == null) return;
	double v = (annoHandler.realPlacement == VALUE_ANCHORED) ?
		placementLocation : placementAxis.origin.value;
	loc = placementAxis.toPixel(v);
	if (i_vertical) {
	    // For anchor 1 the axis box starts at the anchored pixel, otherwise it ends there. This
	    // matches linePosition, so the axis line lands on loc.
	    if (annoHandler.anchor == 1)
		setLocation(loc,getTop());
	    else
		setLocation(loc-getWidth(),getTop());
	} else {
	    if (annoHandler.anchor == 16)
		setLocation(getLeft(),loc-getHeight());
	    else
		setLocation(getLeft(),loc);
	}
    }

    void layoutAnnotations() {
	if (!visible) return;
	annoHandler.layout();
	if (title != null) title.layout();
    }

    int pixelLength(){
        int pixelLength;
        // A radial polar or radar axis maps data onto the radius, rounded to whole pixels. Other
        // axes use their box length.
        if ((this.isPolar() || this.isRadar()) && this.i_vertical){
            pixelLength = (int) Math.round(this.polarAxisParams.radius);
        }
        else{
            pixelLength = this.i_vertical ? this.getHeight() : this.getWidth();
        }
        return pixelLength;
    }

    int pixelStart() {
	// Vertical pixels grow downward, so the start is the negated top.
	return i_vertical ? -getTop() : getLeft();
    }

    void calcTransformation() {
	getAxisHandler().calcTransformation();
    }

    int linePosition() {
	int ret;
	if (i_vertical) {
	    // The line sits on one edge of the axis box for anchors 2 and 1 (vertical) or 16 and 32
	    // (horizontal), and in the middle otherwise. Integer division rounds down, so a height of
	    // 31 puts the line 15 px below the top.
	    if (annoHandler.anchor == 2)
		ret=getLeft()+getWidth();
	    else if (annoHandler.anchor == 1)
		ret=getLeft();
	    else
		ret=getLeft()+getWidth()/2;
	}
	else {
	    if (annoHandler.anchor == 16)
		ret=getTop()+getHeight();
	    else if (annoHandler.anchor == 32)
		ret=getTop();
	    else
		ret=getTop()+getHeight()/2;
	}
	return ret;
    }

    void makeAnnotations() {
	annoHandler.makeAnnotations();	
    }

    /**
     * The handler is created lazily and rebuilt whenever its log type disagrees with the
     * logarithmic flag. It is also rebuilt when the angular axis of a polar or radar chart holds a
     * log handler. Callers must not cache the returned handler across property changes.
     */
    AxisHandler getAxisHandler() {
	if(axisHandler == null || 
	    (((this.isPolar() || this.isRadar()) && !this.i_vertical && axisHandler instanceof LogAxisHandler)) ||
	    (this.logarithmic && !(axisHandler instanceof LogAxisHandler)) ||
	    (!this.logarithmic && (axisHandler instanceof LogAxisHandler)))
		axisHandler = AxisHandler.makeAxisHandler(this);
	return axisHandler;
    }

    Extents getExtents() {
	return annoHandler.extents;
    }

    Vector getAnnotations() {
	return annoHandler.valueLabels;
    }

    int getAdjustedRealPlacement() {
	// A reversed other axis flips which side is the minimum, so MIN and MAX are swapped here.
	if (otherAxis != null && otherAxis.reversed) {
	    if (annoHandler.realPlacement == MIN) {
	        return MAX;
	    } else if (annoHandler.realPlacement == MAX) {
	        return MIN;
	    }
	}
	return annoHandler.realPlacement;
    }

    double getRealPlacementLocation() {
	switch(annoHandler.realPlacement) {
	case MIN: if (otherAxis != null) return otherAxis.getMin(); break;
	case MAX: if (otherAxis != null) return otherAxis.getMax(); break;
	case ORIGIN: if (otherAxis != null) return otherAxis.getOrigin(); break;
	case VALUE_ANCHORED: return getPlacementLocation();
	}
	// Double.MAX_VALUE is the sentinel for placements with no location, or for MIN, MAX and ORIGIN
	// when there is no other axis.
	return Double.MAX_VALUE;
    }

    int getAnnotationAnchor() {
	return annoHandler.anchor;
    }

    /**
     *  Returns the coordinate of the first grid line.
    */
    double firstGridInc(double inc) {

        // firstInc may return a value several increments above min. This steps back by whole
        // increments until the first line is less than one increment from min. For example, first
        // 5, min 1.5 and inc 1 give diff 3.5, so 3 steps back leave 2.
        double first = firstInc(inc);
        double diff = first-min.value;

        if(diff >= inc) {
            first -= inc * Math.floor(diff/inc);
        }

        return first;

    }

    /**
     *  Returns the coordinate of the first annotation.
    */
    double firstInc(double inc) {

        
        double r;
        
        double lmin = min.value;
        
        // A zero increment would divide by zero below, so the minimum is returned as is.
        if(inc == 0) {
            return lmin;
        }

        // round the minimum to the axis precision
        lmin = JCChartUtil.precCorrect(getPrecision(), lmin);

        // This counts how many whole increments the rounded minimum needs to reach the real
        // minimum again. If min 2.37 corrects to 2.3 and inc is 0.5, ceil(0.07/0.5) = 1 and r =
        // 2.8. A rounded value above min gives zero or a negative count.
        int numIncs = (int)Math.ceil((min.value-lmin)/inc);

        if(numIncs < 0) {
            return lmin;
        }

        r = lmin + inc*numIncs;
        r = JCChartUtil.precCorrect(getPrecision(),r);

        // If the first annotation would fall beyond max, the rounded minimum is used instead, so
        // the axis still gets a starting point.
        if(r > max.value) {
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

	public boolean isPolar()
	{
		if (this.chartType == 2)
		{
			return true;
		} else
		{
			return false;
		}
	}

	public boolean isRadar()
	{
		if (this.chartType == 3 || this.chartType == 4)
		{
			return true;
		} else
		{
			return false;
		}
	}

	public boolean isPolarRadar() {
		if (this.chartType == 2 ||
			this.chartType == 3 ||
			this.chartType == 4)
		{
			return true;
		} else
		{
			return false;
		}
	}

    protected boolean isBar() {
	return hasBar;
    }

    private boolean is3D() {
	if (chartArea != null && chartArea.getDraw3D()) {
	    return true;
	}
	return false;
    }

    private double dataLength(){
	return(max.value - min.value);
    }

    /**
     *  Draws the gridline for the axis.
     */
    void drawGrid(Graphics gc){
    	if (!gridVisible){
            return;
    	}

    	if (gridSpacing.isDefault){
            drawGridLinesAtLabels(gc, false, Double.MAX_VALUE, Double.MAX_VALUE);
        }
    	else{
            drawLinearGridLines(gc, false, Double.MAX_VALUE, Double.MAX_VALUE);
        }
    }

    void drawGridInTrough(Graphics gc, double start, double end)
    {
        if (!this.gridVisible)
            return;

        if (this.gridSpacing.isDefault)
            this.drawGridLinesAtLabels(gc, true, start, end);
        else
            this.drawLinearGridLines(gc, true, start, end);
    }

    protected double[] getGridLineList(){
        if (!gridVisible){
            return null;
        }

        if (gridSpacing.isDefault){
            return getGridLinesAtLabelsList();
        }
        return getLinearGridLinesList();
    }

    private void drawGridLine(Graphics gc, JCLineStyle ls, double v){

        double pixOff;
    	if (this.usingDoublePixels)
            pixOff = this.toPixelDouble(v);
        else
            pixOff = this.toPixel(v);

    	Rectangle c = this.chartArea.getPlotRect();
    	int dx = this.chartArea.getDeltaX();
    	int dy = this.chartArea.getDeltaY();
        Graphics2D gc2D = (Graphics2D)gc;

    	if (this.i_vertical){
            if (this.isPolar() || this.isRadar()){
                double scale = this.getAxisHandler().scale;
                double r = 0;
                // The radial distance is measured from max on a reversed axis, giving a negative
                // r, and from min otherwise. Log axes use log10 distances. A non-positive value or
                // bound leaves r at 0.
                if (this.reversed){
                    if (this.isLogarithmic()){
                        if (this.max.value > 0 && v > 0){
                            r = -(scale * (JCChartUtil.log10(this.max.value) - JCChartUtil.log10(v)));
                        }
                    }
                    else{
                        r = -(scale * (this.max.value - v));
                    }
                }
                else{
                    if (this.isLogarithmic()){
                        if (this.min.value > 0 && v > 0){
                            r = scale * (JCChartUtil.log10(v) - JCChartUtil.log10(this.min.value));
                        }
                    }
                    else{
                        r = scale * (v - this.min.value);
                    }
                }
                // A polar circle is skipped only when it lies on the outer radius while the
                // angular axis is visible, because drawHorizontal already draws that circle. Radar
                // charts draw circles or a web depending on circularGridLines.
                if ((this.isPolar() && (!otherAxis.visible || r != Math.rint(this.polarAxisParams.radius))) || 
                	(this.isRadar() && this.polarAxisParams.circularGridLines)){
                    ls.drawCircle(gc, (int)Math.round(this.polarAxisParams.xCenter), 
                        (int)Math.round(this.polarAxisParams.yCenter), (int)Math.round(r));
                }
                else if (this.isRadar() && !this.polarAxisParams.circularGridLines){
        			int nSpokes = this.otherAxis.annoHandler.valueLabels.size();
                    drawWebLine(gc, ls, r, nSpokes);
                }
            }
            else{
        	int ymax = this.toPixel(this.max.value);
        	int ymin = this.toPixel(this.min.value);

        	// The grid line is clipped to the pixel span of the axis range, shifted by the 3D
        	// delta, and the caller's clip is restored afterwards.
        	Rectangle defClipRect = gc.getClipBounds();
        	gc.clipRect(defClipRect.x, Math.min(ymax,ymin)+dy, 
                            defClipRect.width, Math.abs(ymax-ymin));
  
        	if (this.is3D()){
                    // Back-plane axes already sit in the shifted position, so no extra delta is
                    // added to the line itself.
                    if (!this.frontPlane)
                        dy = 0;
                    // The line runs across the plot width minus |dx|. It starts dx pixels in when
                    // dx is positive and ends dx pixels short when dx is negative.
                    if (dx < 0){
                        gc2D.draw(new java.awt.geom.Line2D.Double(c.x, pixOff+dy, c.x + c.width + dx, pixOff+dy));
                    }
                    else{
        		gc2D.draw(new java.awt.geom.Line2D.Double(c.x+dx, pixOff+dy, c.x + c.width, pixOff+dy));
                    }                    
                }
        	else{
                    gc2D.draw(new java.awt.geom.Line2D.Double(c.x, pixOff, c.x + c.width, pixOff));
                }

        	gc.setClip(defClipRect.x, defClipRect.y,
                    defClipRect.width, defClipRect.height);
            }
        }
        else{
            if (this.isPolar() || this.isRadar()){
                double angleRadians = JCChartUtil.convertAngle(this.chartArea.getAngleUnit(), 2, v);
				// An angle of exactly 2π coincides with the 0 spoke, so it is not drawn a second
				// time.
				if (angleRadians != 2 * Math.PI)
					this.drawRadialGridLine(gc, angleRadians);
            }
            else{
    		int xmax = this.toPixel(this.max.value);
    		int xmin = this.toPixel(this.min.value);

                Rectangle defClipRect = gc.getClipBounds();
                gc.clipRect(Math.min(xmax,xmin)+dx, defClipRect.y, 
                    Math.abs(xmax-xmin), defClipRect.height);
                
                if (this.is3D()){
                    if (!this.frontPlane)
                        dx = 0;
                    
                    if (dy < 0){
                        gc2D.draw(new java.awt.geom.Line2D.Double(dx+pixOff, c.y, dx+pixOff, c.y+c.height+dy));
                    }
                    else{
                        gc2D.draw(new java.awt.geom.Line2D.Double(dx+pixOff, c.y+dy, dx+pixOff, c.y+c.height));
                    }
                }
    		else{
                    gc2D.draw(new java.awt.geom.Line2D.Double(pixOff, c.y, pixOff, c.y+c.height));
                }
                  
                gc.setClip(defClipRect.x, defClipRect.y,
                    defClipRect.width, defClipRect.height);
            }                        
        }
    }

	/**
	*	Draws a radial grid line inside a polar chart.
	*/
	protected void drawRadialGridLine(Graphics gc, double angle)
	{
		Point startPoint = this.getAxisHandler().toPixelPolar(angle, 0, false);
		Point endPoint = this.getAxisHandler().toPixelPolar(angle, this.polarAxisParams.radius, false);

		gc.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
	}

    /**
     *  Draws a gridline in the trough for a bar chart.
     */
    protected void drawGridLineInTrough(Graphics gc, JCLineStyle ls, double v){

        double pixOff;
        if (this.usingDoublePixels)
            pixOff = this.toPixelDouble(v);
        else
            pixOff = this.toPixel(v);

        int dx = this.chartArea.getDeltaX();
        int dy = this.chartArea.getDeltaY();

    	if (this.i_vertical){
            // Trough lines exist only for 3D bar axes with a non-zero delta across the axis. Each
            // runs diagonally from the axis line along the delta vector.
            if (this.is3D() && this.isBar() && dx != 0){
                int x = this.linePosition();
                ls.updateGraphics(gc);
                ((Graphics2D)gc).draw(new java.awt.geom.Line2D.Double(x, pixOff, x+dx, pixOff+dy));
                ls.resetGraphics(gc);
            }
    	}
    	else{
            if (this.is3D() && this.isBar() && dy != 0){
                int y = this.linePosition();
                ls.updateGraphics(gc);
                ((Graphics2D)gc).draw(new java.awt.geom.Line2D.Double(pixOff, y, pixOff+dx, y+dy));
                ls.resetGraphics(gc);
            }
    	}    
    }

    private void drawLinearGridLines(Graphics gc, boolean trough, double start, double end){

        double gs = this.gridSpacing.value;

    	int length = this.pixelLength();
    	double total = this.dataLength();
    	double err = gs / 2;
    	
    	if(err < 0) {
            err = -err;
        }
    
        // This guard rejects spacings that would put grid lines less than about 1.5 pixels apart.
        // For example, 100 units over 100 px with spacing 1 gives 1*100/100+0.5 = 1.5, which is
        // rejected; spacing 2 gives 2.5, which passes. A zero or negative spacing turns the grid
        // off and reverts to default spacing. A positive spacing that is too dense raises an error
        // dialog and draws nothing.
        if((gs*length / total + 0.5) < 2) {
            if(gs <= 0) {
                this.setGridVisible(false);
                this.setGridSpacingIsDefault(true);
            }
            else {
                ErrorDialog.raise(this, JCChartBundle.string("com.klg.jclass.chart.Key123", locale));
            }
    		return;
        }

        JCLineStyle ls = this.getGridStyle().getLineStyle();
    	if (!ls.updateGraphics(gc)){
            return;
        }

    	for (double v = this.firstGridInc(gs); v <= this.max.value; v += gs){
            if (trough){
                if (start == Double.MAX_VALUE || (v >= start && v <= end)){
                    this.drawGridLineInTrough(gc, ls, v);
                }
            }
            else{
                this.drawGridLine(gc, ls, v);
            }
    	}
    	ls.resetGraphics(gc);
    }

    private double[] getLinearGridLinesList(){

        double gs = this.gridSpacing.value;

    	int length = this.pixelLength();
    	double total = this.dataLength();
    	double err = gs / 2;

        if(err < 0) {
            err = -err;
        }
        
        // This uses the same density rule as drawLinearGridLines. When it fails, the method
        // returns null instead of a list, after the same side effects on the grid settings.
        if((gs*length / total + 0.5) < 2) {
            if(gs <= 0) {
                this.setGridVisible(false);
                this.setGridSpacingIsDefault(true);
            }
            else {
                ErrorDialog.raise(this, JCChartBundle.string("com.klg.jclass.chart.Key123", locale));
            }
            return null;
        }

    	// The size covers every step from min up to max plus half a spacing. With min 0, max 10
    	// and spacing 2, err is 1 and the length is ceil(11/2) = 6, holding 0, 2, 4, 6, 8, 10.
    	double[] arr = new double[(int)Math.ceil((this.max.value + err - this.min.value) / gs)];
    	int j = 0;
    	// The loop runs to max + err, not max, so a last line that lands a rounding error past max
    	// is still listed.
    	for (double v = firstGridInc (gs); v < this.max.value + err; v += gs)
    	{
    		arr[j] = v;
            j++;
    	}
    	return arr;
    }

    private void drawGridLinesAtLabels(Graphics gc, boolean trough, double start, double end){
       	
    	JCLineStyle ls = this.getGridStyle().getLineStyle();
    	if (!ls.updateGraphics(gc))
        {
            return;
        }

        int arraySize = this.annoHandler.valueLabels.size();
        for (int i = 0; i < arraySize; i++){
            JCValueLabel vl = (JCValueLabel)this.annoHandler.valueLabels.elementAt(i);
            ChartText cl = vl.getChartText();
            if (cl.visible){
    	        if (trough){
                    // A start of Double.MAX_VALUE means no range limit. Otherwise only labels
                    // within start..end, inclusive, get trough lines.
                    if (start == Double.MAX_VALUE || (vl.value >= start && vl.value <= end)){
    	        		this.drawGridLineInTrough(gc, ls, vl.value);
                    }
    	        }
    	        else{
                    // On a radar angular axis, the label index is turned into its spoke angle
                    // rather than using the label's value.
                    if (this.isRadar() && !this.i_vertical){
                        double radarAngle = JCChartUtil.getRadarAngle(this.chartArea.getAngleUnit(), arraySize, i, this.isReversed());
						this.drawGridLine(gc, ls, radarAngle);
					}
					else
                    {
                        this.drawGridLine(gc, ls, vl.value);
                    }
                }
            }
        }
    	ls.resetGraphics(gc);
    }

    private double[] getGridLinesAtLabelsList(){
    		double[] arr = new double[annoHandler.valueLabels.size()];
    	int j = 0;
			for (int i = 0; i < annoHandler.valueLabels.size(); i++) {
			    JCValueLabel vl =
				            (JCValueLabel)annoHandler.valueLabels.elementAt(i);
                ChartText cl = vl.getChartText();
                if (cl.visible) {
		            arr[j] = vl.value;
        		    j++;
                }
			}
    	// Visible label values are packed at the front. The unused tail is padded with
    	// Double.MAX_VALUE, so the array length always equals the label count and callers must
    	// stop at the sentinel.
    	for (int i = j; i < annoHandler.valueLabels.size(); i++){
    		arr[i] = Double.MAX_VALUE;
        }
        return arr;
    }

    private boolean drawVertical(Graphics gc) {
	int localh = this.getHeight();
	int localy = this.getTop();
	int localx = linePosition();
	// An axis placed at an origin or anchored value whose line falls outside the plot rectangle is
	// not drawn. Returning false also suppresses its annotations and title.
	if (annoHandler.realPlacement == ORIGIN || 
		annoHandler.realPlacement == VALUE_ANCHORED) {
	    Rectangle r = chartArea.getPlotRect();
	    if (localx > r.x + r.width || localx < r.x) return false;
	}
	if (gc.getColor() != getForeground()) {
	    gc.setColor(getForeground());
	}
	// A polar radial axis is drawn as a line at the y-axis angle. Radar axes draw no line, only
	// ticks.
	if (this.isPolar()) {
	    drawRadialGridLine(gc, this.yAxisAngle);
    } else if(!this.isRadar()){
	    gc.drawLine(localx, localy, localx, localy+localh);
    }
	getAxisHandler().drawTicks(gc);	
	return true;
    }

    private boolean drawHorizontal(Graphics gc) {
	int localw = getWidth();
	int localx = getLeft();
	int localy = linePosition();
	// Is the line inside the chart area?
	if (annoHandler.realPlacement == ORIGIN ||
		annoHandler.realPlacement == VALUE_ANCHORED) {
	    Rectangle r = chartArea.getPlotRect();
	    if (localy > r.y + r.height || localy < r.y) return false;
	}
	if (gc.getColor() != getForeground()) {
	    gc.setColor(getForeground());
	}
	// The polar angular axis is the full outer circle of the chart. It is centred on the polar
	// centre, with a square bounding box of side 2 * radius.
	if (this.isPolar()) {
	    int radius = (int) Math.round(this.polarAxisParams.radius);
	    int diameter = 2 * radius;
	    int x = (int) Math.round(this.polarAxisParams.xCenter) - radius;
	    int y = (int) Math.round(this.polarAxisParams.yCenter) - radius;
	    gc.drawArc(x, y, diameter, diameter, 0, 360);
    } else if(!this.isRadar()){
	    gc.drawLine(localx, localy, localx+localw, localy);
    }
	getAxisHandler().drawTicks(gc);	

	return true;
    }

	private Point drawWebSegment(Graphics gc, double r, double radarAngle, Point prevPt)
	{
		// With no previous point, the segment starts at the angle 0 spoke.
		if (prevPt == null) {
			prevPt = this.toPixelPolar(0.0, r, false);
		}

		Point currPt = this.toPixelPolar(radarAngle, r, false);
		Graphics2D gc2D = (Graphics2D)gc;
        gc2D.draw(new java.awt.geom.Line2D.Double(prevPt.x, prevPt.y, currPt.x, currPt.y));
		return currPt;
	}

	// Draws a closed web line at radius r through nSpokes equally spaced spokes.
	protected void drawWebLine(Graphics gc, JCLineStyle ls, double r, int nSpokes)
	{
		// This is the angle between adjacent spokes in radians. Each segment joins the previous
		// spoke to the next, and the final call closes the web back at angle 0.
		double radarAngle = JCChartUtil.getRadarAngle(2, nSpokes, 1, false);
		Point pnt1 = null;

		for (int i = 0; i < nSpokes; i++) {
			pnt1 = this.drawWebSegment(gc, r, i * radarAngle, pnt1);
		}

		this.drawWebSegment(gc, r, 0.0, pnt1);
	}

    public Color getForeground(){
        // An unset foreground falls back to the chart area's, then to the chart's, and is null if
        // neither exists.
        return foreground == null ?
            (chartArea == null ?
                (parentChart == null ?
                null : parentChart.getForeground()) 
            : chartArea.getForeground())
        : foreground;
    }

    public Color getBackground(){
        // The background comes from the chart area, or from the chart when there is no chart area,
        // and is null unless that component is opaque.
        return (chartArea == null ?
            (parentChart == null ?
             null : (parentChart.isOpaque() ? parentChart.getBackground() : null))
         : (chartArea.isOpaque() ? chartArea.getBackground() : null));
    }

    public Font getFont(){
        return font == null ?
            (chartArea == null ?
                (parentChart == null ?
                null : parentChart.getFont()) 
            : chartArea.getFont())
        : font;
    }

    public JCChartArea getChartArea(){
        return chartArea;
    }

    /**
     * @return the annotation handler responsible for managing the annotation elements created for this axis.
     */
    public AnnotationHandler getAnnotationHandler(){
        return this.annoHandler;
    }

	/**
	*	Sets the angle that the y-axis is positioned within a polar or radar chart.
	*	@param angleUnit the unit specifying the angle to use (degree, grad, radian)
	*	@param angle  the angle at which to set the y-axis
	*/
	public void setYAxisAngle(int angleUnit, double angle) { 
		// The y-axis angle is stored in radians whatever unit it was given in.
		this.yAxisAngle = JCChartUtil.convertAngle(angleUnit, 2, angle);
		this.setChanged(true, 2);
	}

	/**
	*	Returns the angle that the y-axis is positioned within a polar or radar chart.
	*	@param angleUnit the angle unit to return the angle with (degree, grad, radian)
	*	@return the angle that the y-axis is positioned at
	*/
	public double getYAxisAngle(int angleUnit) { 
		return JCChartUtil.convertAngle(2, angleUnit, this.yAxisAngle);
	}

	/**
	*	Sets the base angle at the 0 location of the polar chart.
	*	@param units the unit specifying the angle to use (degree, grad, radian)
	*	@param angle  the angle at which to set the 0 location of the polar chart
	*/
	public void setOriginBase(int units, double angle) {
		// The polar setters require polarAxisParams, which is copied from the chart area in init
		// or setParentChart.
		this.polarAxisParams.setOriginBase(units, angle);
		this.setChanged(true, 2);
	}

	/**
	*	Returns the angle at the 0 location of the polar chart.
	*	@param angleUnit the unit specifying the angle to use (degree, grad, radian)
	*	@return the angle at the 0 location of the polar chart in the indicated units
	*/
	public double getOriginBase(int angleUnit) {
		return this.polarAxisParams.getOriginBase(angleUnit);
	}

    /**
     * Sets whether the polar chart is half-range.
     * @param fHalfRange - if true, half-range
     */
    public void setHalfRange(boolean fHalfRange) {
		this.polarAxisParams.setPolarHalfRange(fHalfRange);
		this.setChanged(true, 2); 
	}

    public boolean isHalfRange() { 
		return this.polarAxisParams.isPolarHalfRange();
	}

	public void setRadarCircularGrid(boolean fCircular) {
		this.polarAxisParams.setCircularGrid(fCircular);
		this.setChanged(true, 2); 
	}

    public boolean isRadarCircularGrid() { 
		return this.polarAxisParams.isCircularGrid();
	}

	public Point2D.Double getPolarRadarCenter() { 
		return new Point2D.Double(this.polarAxisParams.xCenter, this.polarAxisParams.yCenter); 
	}

	public double getPolarRadarRadius() { 
		return this.polarAxisParams.radius; 
	}
}
