package com.klg.jclass.chart3d;

import com.klg.jclass.chart3d.resources.LocaleBundle;
import com.klg.jclass.util.legend.JCLegend;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.JComponent;

/**
 * Renders the elements of the chart within the area described by the
 * border insets from the overall chart border.
 */
public class JCChart3dArea extends JComponent implements Changeable, Serializable
{
	/**
	 * A fixed UID keeps serialized streams readable after compatible changes to the class.
	 */
	static final long serialVersionUID = -5542417106751358122L;

	/** Indicates whether or not the parent should be updated.
	 * @serial
	 */	
	protected boolean updateParent = true;
	/** 
	 * Current rubber band graphics context.
     * @serial
	 */
    protected Graphics rbGC = null;

	/**
	 * Set to true when the chart or a related element has been changed.
	 * @serial
	 */
    protected boolean changed = true;
	/**
	 * A mask that indicates which element in the chart has been changed.
	 * The chart will not be redrawn or revalidated if none of it's elements
	 * have changed.
	 * @serial
	 */
    protected int changedFlag = 0;
    /**
     * Set to true when the user is in the middle of an action (draging a mouse
     * to zoom/rotate the chart).
     * @serial
     */    
    protected boolean inAction = false;
    /** Instance of the handler for zoom/rotate actions.
     * @serial */    
    protected transient JCAction actionHandler = null;
    /** Preferred size of this chart area. 
     * @serial */    
    protected Dimension preferredSize = null;

    /** 
     * The instance of JCChart3d related to this component (that is a parent).
     * @serial 
     */
    protected JCChart3d chart3d = null;
    /** 
     * Array of axes.
     * @serial
     */
    protected JCAxis[] axes = null;
    /** 
     * The viewport object used by the chart.
     * @serial
     */
    protected JCViewport viewport = null;
    /** 
     * The view3d object used by the chart.
     * @serial
     */
    protected JCView3d view3d = null;

    /** 
     * The surface object used by the chart.
     * @serial
     */
    protected JCSurface surface = null;
    /** 
     * The bar object used by the chart.
     * @serial
     */
    protected JCBar bar = null;
    /** 
     * The scatter object used by the chart.
     * @serial
     */
    protected JCScatter scatter = null;

    /** reference to x-axes.
	 * Duplicates are used because of the frequency of use.
     */
    protected JCAxis xAxis = null;
    /** reference to y-axes.
	 * Duplicates are used because of the frequency of use.
     */
    protected JCAxis yAxis = null;
    /** reference to z-axes.
	 * @serial
	 * Duplicates are used because of the frequency of use.
     */
    protected JCAxis zAxis = null;
    /** 
     * The cube used by the chart.
     * @serial
     */
    protected Cube cube = null;
    /** 
     * The plot cube used by the chart.
     * @serial
     */
    protected JCPlotCube plotCube = null;
    /** 
     * The transform used by the chart.
     * @serial
     */
    protected Transform transform = null;
    /** The "annotation" object.
	 * @serial
	*/
    protected Anno anno = null;
    /** Default constructor.
	 */
    public JCChart3dArea(){}
    /** Constructs a new instance of a component with the given JCChart3d parent.
	 @param chart3d Instance of the Chart
            object that is the parent of this component.
	 */
    public JCChart3dArea(JCChart3d chart3d)
	{
	// This calls the overridden setOpaque. The parent is still null here, so only invalidate runs.
	setOpaque(false);
	this.chart3d = chart3d;
    }
    /** Returns the instance of JCChart3d that is used as parent.
	@return chart3d using this component. 
     */
    public JCChart3d getChart3d(){return chart3d;}
    /** Sets the instance of JCChart3d as parent.
	@param chart3d An instance of JCChart3d. 
     */
	public void setChart3d(JCChart3d chart3d)
	{
	// 34 is 0x20|0x2: legend recalc plus redraw.
	if(this.chart3d!=chart3d){
	    this.chart3d = chart3d;
	    setChanged(true, 34);
	}
    }
    /** Sets the current foreground color to the specified color.
	 *  @param c A new foreground color to assign to the component.
	 */
    public void setForeground(Color c)
	{
	super.setForeground(c);
	// 33 is 0x20|0x1: legend recalc plus the redraw bit 1.
	setChanged(true, 33);
    }
    /** Sets the current background color to the specified color.
	 *  @param c A new background color to assign to the component.
	 */
    public void setBackground(Color c)
	{
	// A colour change goes through layout (invalidate, then revalidate the parent), not through
	// the change mask.
	super.setBackground(c);
	invalidate();
	Container parent = getParent();
	if(parent!=null)
	    parent.validate();	
    }
    /**
     * Enables/disables the component's transparency.
     * This property determines whether or not the component
     * should draw its entire rectangular bounds with its background
     * color, or only draw areas that would not otherwise be drawn
     * by a transparent component (ie, call <tt>super.paintComponent()</tt>).
     * Derived classes should call the <tt>super.paintComponent()</tt>
     * to have the transparent areas drawn.
     * Note: There is a performance gain for transparent components.
     * Laying another transparent component at the same position
     * will not require an additional redrawing of the component's
     * rectangular bounds. Therefore, the child components will be
     * painted faster if the parent is transparent.
     * @param isOpaque  true to 'fill' the rectangular bounds with the 
     * 	current background color, false to paint only non-transparent
     *  areas (for instance, only for gradient component).
     * @see #isOpaque()
     */
    public void setOpaque(boolean isOpaque)
	{
	super.setOpaque(isOpaque);
	invalidate();
	Container parent = getParent();
	if(parent!=null)
	    parent.validate();
    }
    /** Returns the boundary rectangle area used for drawing the component.
	@return area used for drawing the component.
     */
    public Rectangle getDrawingArea()
    {
	Rectangle r = new Rectangle();
	getDrawingArea(r);
	return r;
    }
    /** Returns the boundary rectangle area used for drawing the component.
	@param r area used for drawing the component.
     */
    public void getDrawingArea(Rectangle r)
	{
	// The drawing area is the size minus the insets, clamped at 0. For example, 100x80 with
	// 5-pixel insets gives (5,5,90,70), and insets of 60 on each side of a 100 width give width 0.
	Insets insets = getInsets();
	Dimension d = getSize();
	r.setBounds(insets.left,
		insets.top,
		Math.max(0, d.width
			 - (insets.left + insets.right)),
		Math.max(0, d.height
			 - (insets.top + insets.bottom)));
    }
    /** Gets the preferred size from the Chart3dArea.
	@return the preferred Dimensions.
     */
    public Dimension getPreferredSize()
    {
	// When no size is set, or either side is 0 or less, the fallback is 250x250. Otherwise the
	// stored Dimension object itself is returned.
	Dimension d = preferredSize; 
	
	if(d == null || d.width <= 0 || d.height <= 0){
	    d = new Dimension();
	    d.width = 250;
	    d.height = 250;
	}
	return d;
    }
    /** Sets the preferred size of the Chart3dArea.
	@param dim The preferred dimensions for the Chart3dArea.
     */
    public void setPreferredSize(Dimension dim)
    {
	preferredSize = dim;
    }
    /**
     * Gets the minimum size of this chart3d object.
     * @return    	a dimension object indicating this component's minimum size.
     */
    public Dimension getMinimumSize()
    {
	// The minimum size is always the same as the preferred size.
	return getPreferredSize();
    }
    /** Gets the JCAxis object specified by the axisId.
	@param axisId the id of the JCAxis object: 1 (x), 2 (y) or 3 (z).
	@return JCAxis The JCAxis instance.
     */
    public JCAxis getAxis(int axisId)
    {
	if(axes==null)
	    return null;
	
	// The lookup goes by each axis's own id, not by its position, across the first three entries.
	for(int i=0; i<3; i++){
	    if(axes[i].getAxisId()==axisId)
		return axes[i];
	}
	return null;
    }
    /** Sets the JCAxis instance for the specified axis.
	@param axis a JCAxis instance <br>
	@param axisId the id of the JCAxis object: 1 (x), 2 (y) or 3 (z).
	@exception IllegalArgumentException if axis is null or the specified axis ID does not match the axis id in axes.
     */
    public void setAxis(JCAxis axis, int axisId)
    {
	if(axis==null)
	    throw new IllegalArgumentException(LocaleBundle.string("Invalid value. Cannot be null."));
	
	// Ids outside 1 to 3 are ignored without error. A mismatched id throws.
	if(axisId < 1 || axisId > 3)
	    return;

	if(axis.getAxisId()!=axisId)
	    throw new IllegalArgumentException(LocaleBundle.string("AxisId does not match ID of Axis!"));
	else
	    axes[axisId-1]=axis;

	// The array slot is always written. Parent registration and the change flag happen only when
	// the cached x, y or z field really changes.
	if(axisId==1){
	    if(xAxis==axis) return;
	    xAxis=axis;
	}else if(axisId==2){
	    if(yAxis==axis) return;
	    yAxis=axis;
	}else if(axisId==3){
	    if(zAxis==axis) return;
	    zAxis=axis;
	}

	axis.addParent(this);
	setChanged(true, 34);
    }
    /** Returns the JCAxis[] list of axes
	@return JCAxis[] The axes
    */
    public JCAxis[] getAxes( )
    {
	return axes;
    }
    /** Sets the axes from a JCAxis[] array.
	@param axes JCAxis[] of axes.
	@exception IllegalArgumentException if the size of the axes array is not equal 3.
    */
    public void setAxes(JCAxis[] axes)
    {
	// Only entries that differ from the cached fields are checked and registered, in the order x,
	// y, z.
	if(axes.length!=3)
	    throw new IllegalArgumentException(LocaleBundle.string("Invalid value. Array has incorrect length!"));
	
	this.axes = axes;
	boolean hasChanged = false;
	if(xAxis!=axes[0]){
	    if(axes[0].getAxisId()!=JCAxis.AXIS_X)
		throw new IllegalArgumentException(LocaleBundle.string("AxisId does not match ID of Axis!"));
	    xAxis=axes[0]; 
	    axes[0].addParent(this);	    
	    hasChanged = true;
	}
	if(yAxis!=axes[1]){
	    if(axes[1].getAxisId()!=JCAxis.AXIS_Y)
		throw new IllegalArgumentException(LocaleBundle.string("AxisId does not match ID of Axis!"));
	    yAxis=axes[1];
	    axes[1].addParent(this);	    
	    hasChanged = true;
	}
	if(zAxis!=axes[2]){
	    if(axes[2].getAxisId()!=JCAxis.AXIS_Z)
		throw new IllegalArgumentException(LocaleBundle.string("AxisId does not match ID of Axis!"));
	    zAxis=axes[2];
	    axes[2].addParent(this);	    
	    hasChanged = true;
	}
	if(hasChanged){
	   setChanged(true, 34);
	}
    }
    /** Returns the Axis instance for the X Axis.
	@return An instance of the XAxis
     */
    public JCAxis getXAxis( )
    {
	return xAxis;
    }
    /** Sets the Axis instance for the X axis.
	@param value The JCAxis instance.
	@exception IllegalArgumentException if value is null or axis id does not match X_Axis.
     */
    public void setXAxis(JCAxis value)
    {
	if(value==null)
	    throw new IllegalArgumentException(LocaleBundle.string("Invalid value. Cannot be null."));

	if(value.getAxisId()!=JCAxis.AXIS_X)
	    throw new IllegalArgumentException(LocaleBundle.string("AxisId does not match ID of Axis!"));
	// Unlike setAxis, this always registers the axis and flags a change, even when it is the same
	// instance.
	axes[0]=value;	
	xAxis = value;
	value.addParent(this);
	setChanged(true, 34);
    }
    
    /** Returns the Axis instance for the Y Axis.
	@return An instance of the YAxis
     */
    public JCAxis getYAxis( )
    {
	return yAxis;
    }
    /** Sets the Axis instance for the Y axis.
	@param value The JCAxis instance.
	@exception IllegalArgumentException if value is null or axis id does not match Y_Axis.
     */
    public void setYAxis(JCAxis value)
    {
	if(value==null)
	    throw new IllegalArgumentException(LocaleBundle.string("Invalid value. Cannot be null."));

	if(value.getAxisId()!=JCAxis.AXIS_Y)
	    throw new IllegalArgumentException(LocaleBundle.string("AxisId does not match ID of Axis!"));
	axes[1]=value;	
	yAxis = value;
	value.addParent(this);
	setChanged(true, 34);
    }
    /** Returns the Axis instance for the Z Axis.
	@return An instance of the ZAxis
     */
    public JCAxis getZAxis( )
    {
	return zAxis;
    }
    /** Sets the Axis instance for the Z axis.
	@param value The JCAxis instance.
	@exception IllegalArgumentException if value is null or axis id does not match Z_Axis.
     */
    public void setZAxis(JCAxis value)
    {
	if(value==null)
	    throw new IllegalArgumentException(LocaleBundle.string("Invalid value. Cannot be null."));

	if(value.getAxisId()!=JCAxis.AXIS_Z)
	    throw new IllegalArgumentException(LocaleBundle.string("AxisId does not match ID of Axis!"));
	axes[2]=value;	
	zAxis = value;
	value.addParent(this);
	setChanged(true, 34);
    }
    /** Returns the JCViewport used by the chart.
	@return viewport
     */
    public JCViewport getViewport()
    {
	return viewport;
    }
    /** Sets the viewport used by the chart.
     */
    public void setViewport(JCViewport in)
    {
	// Setting the same instance does nothing. Otherwise the new object gets this area as parent,
	// and bit 2 requests a redraw.
	if( viewport==in)
	    return;
	if( in != null ){
	   viewport = in;
	   viewport.addParent(this);
	   setChanged(true, 2);
	}else {
	   throw new IllegalArgumentException(LocaleBundle.string("Invalid value. Cannot be null."));
	}
    }
    /** Returns a JCView3d.
	@return view3d
     */
    public JCView3d getView3d()
    {
	return view3d;
    }
    /** Sets the view3d
     */
    public void setView3d(JCView3d v)
    {
	if(view3d==v)
	    return;
	if( v != null ){
	   view3d = v;
	   view3d.addParent(this);
	   setChanged(true, 2);
	}else {
	   throw new IllegalArgumentException(LocaleBundle.string("Invalid value. Cannot be null."));
	}
    }
    /** Returns a JCPlotCube.
	@return plotCube
     */
    public JCPlotCube getPlotCube()
    {
	return plotCube;
    }
    /** Sets the plotCube
     */
    public void setPlotCube(JCPlotCube pc)
    {
	if(plotCube==pc)
	    return;
	if( pc != null){
	   plotCube = pc;
	   // The plot cube is linked back to this area but no change bit is set.
	   plotCube.setChart3dArea(this);
	} else {
	   throw new IllegalArgumentException(LocaleBundle.string("Invalid value. Cannot be null."));
	}
    }
    /** Returns a JCSurface.
	@return surface
     */
    public JCSurface getSurface()
    {
	return surface;
    }
    /** Sets the surface
     */
    public void setSurface(JCSurface s)
    {
	if(surface==s)
	    return;
	if( s != null ){
	   surface = s;
	   surface.addParent(this);
	    setChanged(true, 2);
	} else {
	   throw new IllegalArgumentException(LocaleBundle.string("Invalid value. Cannot be null."));
	}
    }
    /** Returns a JCBar.
	@return bar
     */
    public JCBar getBar()
    {
	return bar;
    }
    /** Sets the bar
     */
    public void setBar(JCBar b)
    {
	if(bar==b)
	    return;
	if( b != null){
	   bar = b;
	   bar.addParent(this);
	   setChanged(true, 2);
	} else {
	   throw new IllegalArgumentException(LocaleBundle.string("Invalid value. Cannot be null."));
	}
    }
    /** Returns a JCScatter.
	@return scatter
     */
    public JCScatter getScatter()
    {
	return scatter;
    }
    /** Sets the scatter
     */
    public void setScatter(JCScatter s)
    {
	if(scatter==s)
	    return;
	if( s != null){
	   scatter = s;
	    scatter.addParent(this);
	    setChanged(true, 2);
	} else {
	   throw new IllegalArgumentException(LocaleBundle.string("Invalid value. Cannot be null."));
	}
    }
	
    /**
     * Gets the Cube instance.
     */
    public Cube getCube()
    {
	return cube;
    }
    /**
     * Sets the Cube instance.
     */
    public void setCube(Cube value)
    {
	cube = value;
	cube.setChart3dArea(this);
    }
    /**
     * Gets the Transform instance for this chart.
     */
    public Transform getTransform()
    {
	return transform;
    }
    /**
     * Sets the Transform instance.
     */
    public void setTransform(Transform value)
    {
	transform = value;
	transform.setChart3dArea(this);
    }

    /**
     * Gets the Anno instance.
     */
    public Anno getAnno()
    {
	return anno;
    }
    /**
     * Sets the Anno instance.
     */
    public void setAnno(Anno val)
    {
	anno= val;
	anno.setChart3dArea(this);
    }
    /**
     * Gets the changed flag.
     * @return A true/false value of the changed flag.
     */
    public boolean getChanged()
    {
	return changed;
    }
    /** Gets the changed flag.
	@param changedFlag the mask of flags to test; all of them must be set.
	@return A true/false value of the changed flag.
    */
    public boolean getChanged( int changedFlag )
    {
	// Every bit in the mask must be set. A mask of 0 always returns true.
	if( (this.changedFlag & changedFlag) == changedFlag )
	    return true;
	return false;
    }
    /** Gets the changed flag.
	@return A true/false value of the changed flag.
     */

    public final boolean isChanged() {
		return getChanged();
    }
    
    
    public final boolean isChanged( int changedFlag ) {
		return getChanged(changedFlag);    
		    
    }

    /** Sets the changed flag.
	*/ 
    public void setChanged( boolean value, int changedFlag )
	{
	// Before a chart is attached, nothing is recorded, not even the local flag or mask.
	if(chart3d==null)
	    return;

	Chart3dDataView dataView = chart3d.getDataView(0);
	// Data view 0 is told first. It gets updateParent false, so it does not call back into this
	// area.
	if( value == true) {
	    dataView.setChanged(true, changedFlag, false);
	}else{
	    chart3d.getDataView(0).setChanged(false, 0, false);
	}	
	changed = value;
	// A true value ORs the new bits into the mask, so changes pile up until a paint. A false value
	// replaces the mask with the argument; paintComponent passes 0, which clears it.
	if( changed == true)
	    this.changedFlag |= changedFlag;
	else
	    this.changedFlag = changedFlag;
	if(changed==true){
	    // Legend updates and redraws are skipped while the chart is batched. They are tested
	    // against this call's bits only, not the stored mask.
	    if(chart3d.isBatched()==false){

		JCLegend legend = chart3d.getLegend();
		// Bit 0x20 makes the legend recalculate, and bit 0x10 only marks it changed. Bits 2 and 1
		// both redraw, so 34 (0x20|0x2) does a legend recalc and a redraw.
		if( legend != null && (changedFlag & 0x20) > 0 ){
		    legend.setChanged(true, 2, false);
		    legend.recalc();
		}

		if( legend != null && (changedFlag & 0x10) > 0 ){
		    legend.setChanged(true, 1, false);
		}
		if( (changedFlag & 2) > 0 ){
		    chart3d.redraw();
		}else if( (changedFlag & 1) > 0 ){
		    chart3d.redraw();
		}
	    }
	}
    }
    /** Sets the changed flag.
	@param updateParent boolean to recalculate the parent.
    **/ 
    public void setChanged( boolean value, int changedFlag, boolean updateParent )
	{
	// When updateParent is false, only the local flag and mask change: no data view, legend or
	// redraw.
	if( updateParent == true)
	    setChanged(value, changedFlag);
	else{
	    changed = value;
	    if( changed == true)
		this.changedFlag |= changedFlag;
	    else
		this.changedFlag = changedFlag;
	}
    }
    
    /** Gets the action handler for zoom/rotate actions.
	@return the JCAction instance.
	*/
    public JCAction getActionHandler() {
		return actionHandler;
    }
    /** Sets the action handler for zoom/rotate actions.
	@param handler a JCAction instance.
	*/
    protected void setActionHandler(JCAction handler) {
		actionHandler = handler;
    }
    /** Get the current mode flag.
	@return A value that indicates the mode flag.
	*/
    public boolean isInAction() {
		return inAction;
    }
    /** Sets the current mode flag.
	@param isInAction flag (true/false)
	*/
    public void setInAction(boolean isInAction) {
		inAction = isInAction;
    }

    /** Fills the background if opaque property was set.
	@param gc Graphics
    */ 
    protected void fillWithBackgroundColor(Graphics gc)
    {		
	// Filling uses local coordinates, from (0,0) to the component's width and height.
	if(!gc.getColor().equals(this.getBackground()))
	    gc.setColor(getBackground());	
	Rectangle r = getBounds();
	gc.fillRect(0, 0, r.width, r.height);
    }
    /**
	 * Draws the chart through its first data view.
	**/
    public void paintComponent(Graphics gc)
    {	
	if(getParent()!=null && 
	    chart3d != null && 
	    gc != null && 
	    isVisible()){ 
	    try{		
		Chart3dDataView dataView = chart3d.getDataView(0);
		// Update the data sizing information.
		dataView.calcDefaults();
		if(transform != null)
		    transform.computeTransformations(gc);
	    
		dataView.getContour().recalcContours();				
		if(isOpaque())
		    fillWithBackgroundColor(gc);

		dataView.drawGraph(gc);

	    } catch( Exception e ) {
	    // Errors are printed rather than thrown, so the action reanimation and flag reset still
	    // run.
	    e.printStackTrace(System.out); }     
	 	
	    // rbGC is set only while the action is reanimated, so drawZoomRectangle draws into this
	    // paint's Graphics and not a fresh one.
	    rbGC = gc;	
	    // add action animation
	    if(actionHandler!=null)
		actionHandler.reanimate(last.x, last.y);		
	    rbGC = null;      	
	    // Clearing runs after every visible paint, even if drawing threw, so the accumulated mask
	    // goes back to 0.
	    setChanged(false, 0);
	}
    }

    /** Updates the parent of this JComponent if needed.
	@param changedFlag a hint of what has actually changed.
     **/ 
    public void updateParent(int changedFlag)
	{
	// The parent must be a JCChart3d. Bits 2 or 8 invalidate it and, when not batched, validate
	// and repaint it; bit 1 only repaints.
	JCChart3d chart = (JCChart3d)getParent();
	if(chart!=null){ 
	    if( (changedFlag & 2) > 0 ||
		(changedFlag & 8) > 0) {
		 chart.invalidate();
		if(chart.isBatched()==false){
		    chart.validate();
		    chart.repaint();
		}
	    }else if( (changedFlag & 1) > 0 ){
		if(chart.isBatched()==false)
		    chart.repaint();
	    }
	}
    }
	/** recalculates the data/chart to fit desired width/height
	 */
    public void recalc()
    {
	chart3d.getDataView(0).calcDefaults();
    }
    
    protected Point last = new Point(-1,-1);
   /**
     * Delegates action handling to the action object if not null.
     * @param event the triggering input event
     */
    protected void animateAction(InputEvent event, int x, int y)
    {
	if(actionHandler==null)
	    return;	
	// Repeated events at the same pixel are dropped, which avoids redundant animation work.
	if((last.x==x)&&(last.y==y))
	    return;	
	last.x = x;
	last.y = y;
	actionHandler.animate(event, x, y);	
    }
   /**
     * Delegates action handling to the action object if not null.
     * @param event the triggering input event
     */
    protected void endAction(InputEvent event, int x, int y)
    {
	if(actionHandler==null)
	    return;	

	// The handler is cleared before end() runs, so any start or animate reached during or after
	// end() does nothing. last keeps the end point.
	JCAction tmp = actionHandler;
	actionHandler = null;
	last.x = x;
	last.y = y;
	tmp.end(event, x, y);
    }
   /**
     * Delegates action handling to the action object if not null.
     * @param event the triggering input event
     */
    protected void startAction(InputEvent event, int x, int y)
    {
	if(actionHandler==null)
	    return;
	actionHandler.start(event, x, y);	
    }

    /** 
     * Draws a preview rectangle or number of rectangles.
     @param scale the scale to use.
     @param horizShift the horizontal shift to use.
     @param vertShift the vertical shift to use.
     @param xRotation the x-rotation to use.
     @param yRotation the y-rotation to use.
     @param zRotation the z-rotation to use.
     @param axisId the id of the axis passed on to the plot cube.
     @param x the mouse x coordinate.
     @param y the mouse y coordinate.
     */
    public void drawPreview(double scale,
	double horizShift, double vertShift,
	double xRotation, double yRotation, double zRotation,
	int axisId, 
	int x, int y)
    {
	Graphics gc = getGraphics();

	// viewport
	viewport.scale = scale;
	viewport.horizontalShift = horizShift;
	viewport.verticalShift = vertShift;
	// The viewport counts as normalized only at scale 1 with no shift in either direction.
	viewport.normalized = (scale==1. && horizShift==0. && vertShift==0.);
	view3d.xRotation = xRotation;
	view3d.yRotation = yRotation;
	view3d.zRotation = zRotation; 

	transform.computeTransformations(gc);	    
	
	// The preview always clears the background, whatever the opaque setting.
	fillWithBackgroundColor(gc);	
	Chart3dDataView data = getChart3d().getDataView(0);	
	// The bounding box is updated only when the elevation data reports it is OK.
	if(data.getElevationData().isDataOK())
	    plotCube.updateBoundingBox(gc, axisId, x, y);
	gc.dispose();
	
    }
   /** Draws a rubber band zoom rectangle.
	@param p the current corner point
	@param start the starting corner point
	*/
	// Rubber band handling for zooming.
    public void drawZoomRectangle(Point p, Point start)
    {
	// If it's not a rectangle, get out now
	if(p == null) return;
	// A zero-width or zero-height drag draws nothing.
	if(p.x == start.x || p.y == start.y)
	    return;	    
	int ulx = start.x, uly = start.y;
	int lrx = p.x, lry = p.y;
	if( rbGC == null && getParent() == null ) 
	    return;
	// A copy of the Graphics is used so the XOR mode does not leak into the caller's context. It
	// is disposed at the end.
	Graphics base = (rbGC == null) ? getGraphics() : rbGC;
	Graphics gc = base.create();
	// The corners are swapped so width and height are never negative. For example, start (50,40)
	// and p (10,20) give the rectangle (10,20,40,20).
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
	// XOR drawing means that repeating the same call with the same points erases the outline. Two
	// outlines one pixel apart in white and black stay visible on both light and dark backgrounds.
	gc.setXORMode(Color.white);
	gc.drawRect(ulx, uly, lrx - ulx, lry - uly);
	gc.setXORMode(Color.black);
	gc.drawRect(ulx+1, uly+1, lrx - ulx, lry - uly);
	gc.dispose();
	if(rbGC == null)
	    base.dispose();
    }
    /** Resets chart to its default view.    
     */
    public void reset()
    {		
	if(chart3d==null)
	    return;
	// Batching suppresses the legend update and redraw inside setChanged. The caller's batched
	// state is put back afterwards.
	boolean rebatched = chart3d.isBatched();
	chart3d.setBatched(true);
	viewport.setNormalized(true);
	actionHandler = null;
	inAction = false;
	setChanged(true, 2);

	chart3d.setBatched(rebatched);
    }
    /** Cancels the current zoom/rotate action.
	*/
    public void cancel()
    {	    
	actionHandler.cancel();
	actionHandler = null;
	inAction = false;
	// Bit 2 asks for a redraw once the action is dropped.
	setChanged(true, 2);
    }
    /** Returns false. JCChart3dArea is not batched.
	@return false.
     */
    public boolean isBatched()
    {
	// This area always reports not batched; batching is handled by the chart.
	return false;
    }
    /** Gives the data point of the chart at the specified
     * pick point, relative to this Chart3D.
     * Given an x, y pixel position, the JCData3dIndex returned
     * would indicate which data chart and which value 
     * (in the full coordinate system, eg, dates / strings )
     * that position corresponds to.
     * @param pickPoint The point (pixel) to be converted to data coordinates.
     * @return JCData3dIndex
     */
    protected JCData3dIndex pick( Point pickPoint, Chart3dDataView dataView)
    {
	JCData3dIndex index = null;
	if(pickPoint==null || chart3d==null)
	    return index;
	
	// With no data view given, view 0 is used.
	if(dataView==null)
	    dataView = chart3d.getDataView(0);

	// A value label under the point takes priority over data points.
	Graphics pg = getGraphics();
	JCValueLabel vLabel = anno.pickLabel(pg, pickPoint);
	if(pg!=null)
	    pg.dispose();
	if(vLabel!=null){
	    return new JCData3dLabelIndex(vLabel);
	}
	dataView.createDraw();
	index = dataView.getDraw().getMapping().pick(pickPoint.x, pickPoint.y);
	if(index!=null){
	    index.setObject(this);
	    index.setDataView(dataView);
	}	
	return index;
    }
    
    /**
     * Writes the object as if every element needed a full redraw (changed true, mask 2), then puts
     * the live values back. Only the written copy carries the forced state.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException
    {
	// Serialize with the changed flag set, then restore the
	// current state.
	boolean changed = this.changed;
	int changedFlag = this.changedFlag;

	this.changed = true;
	this.changedFlag = 2;
	
	try {
	    oos.defaultWriteObject();
	} finally {
	    this.changed = changed;
	    this.changedFlag = changedFlag;
	}
    }
    /**
     * A Graphics set from outside overrides the component's own; a copy of it is returned, which
     * the caller disposes. drawPreview, pick and drawZoomRectangle all get theirs through this method.
     */
    private transient Graphics prevSetGraphics = null;
    public Graphics	getGraphics() {
	if(prevSetGraphics==null)
	    return super.getGraphics();
	return prevSetGraphics.create();
    }
    public void	setGraphics(Graphics g) {
	prevSetGraphics = g;
    }
	    
}
