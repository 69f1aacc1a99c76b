/*
 * Base class for chart renderers. A static table maps each chart type number to a renderer class
 * name, and makeDrawObject builds the renderer by reflection and binds it to a data view. recalc
 * then counts the visible series and decides whether points project onto the front plane; the
 * clipping helpers use that choice when they turn data segments into pixel points. The bar trough
 * helpers run in order: tryDrawYAxisTroughGrid per bar, finishDrawYAxisTroughGrid when the outline
 * was deferred, drawXAxisTroughGrid, which passes an x grid index from bar to bar, and
 * finalDrawAxisTroughGrid for what is left.
 */
package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;
import java.util.List;

/**
*  This class is the super class for all of our drawables. Each new drawable
*  type is associated with a chartType integer.
*/
public abstract class ChartDraw extends	com.klg.jclass.chart.TrackChange implements Drawable, Serializable{
    protected List seriesList = null;
    protected boolean inverted = false;
    /**
     * Sentinel for missing values; financialClip reads the hole value from the data view, not from
     * this field.
     */
    protected double holeValue = Double.MAX_VALUE;
    protected boolean fastUpdate = false;
    protected boolean cachePlotData = true;
    protected JCAxis xaxis = null;
    protected JCAxis yaxis = null;
    /**
     * Stays -1 until setDataView copies the type from the bound view.
     */
    protected int chartType= -1;
    protected ChartDataView dataObject = null;
    protected JCChartArea chartArea = null;
    protected int numActiveDataSeries;
    /**
     * Set by recalc; when false, pixel conversions use the axis back plane instead of the front
     * plane.
     */
    protected boolean drawFront = true;
    protected boolean usingDoublePixels= false;

    /**
    * table of ChartDraw class names indexed by chartType
    * holds all mappings */
    public static String[] drawables = {
            "com.klg.jclass.chart.FastPlotChartDraw",
            "com.klg.jclass.chart.FastPlotChartDraw",
            "com.klg.jclass.chart.PolarChartDraw",
            "com.klg.jclass.chart.RadarChartDraw",
            "com.klg.jclass.chart.AreaRadarChartDraw",

            "com.klg.jclass.chart.FastHiloChartDraw",
            "com.klg.jclass.chart.FastHLOCChartDraw",
            "com.klg.jclass.chart.FastCandleChartDraw",
            "com.klg.jclass.chart.AreaChartDraw",
            "com.klg.jclass.chart.BarChartDraw",

            "com.klg.jclass.chart.SBarChartDraw",
            "com.klg.jclass.chart.PieChartDraw",
            "com.klg.jclass.chart.SAreaChartDraw",
            "com.klg.jclass.chart.FastPlotChartDraw",
			"com.klg.jclass.chart.HistogramChartDraw"
    };

    /**
     * Caches the view's chart area and chart type so later drawing does not look them up again.
     */
    public void setDataView(ChartDataView data) {
        dataObject = data;
        chartArea = data.getParent().getChartArea();
        if (dataObject != null) {chartType = dataObject.getChartType();}
    }
    public ChartDraw(ChartDataView data) {
        setDataView(data);
    }

    public ChartDraw() {}

    /**
     * Any failure, including an out-of-range chart type or a class without a public no-argument
     * constructor, is printed and rethrown as a RuntimeException naming the type. No null is
     * returned for a bad type.
     */
    public static ChartDraw makeDrawObject(ChartDataView dr) {
        ChartDraw rval=null;
        try{
            //use the argument as an index into the string array
            String drawableClassName = drawables[dr.getChartType()];

            //get a handle to this type of object
            rval = (ChartDraw)Class.forName(drawableClassName).newInstance();

        } catch (Throwable e) {
            e.printStackTrace();
            rval=null;
            throw new RuntimeException("Could not find a drawable for chart type "+dr.getChartType());
        }

        if (rval != null)
            rval.setDataView(dr);
        return rval;
    }

    /**
     * Replaces one entry, so that chart type builds a different renderer from then on; the index
     * must lie inside the current table.
     */
    public static void setDrawClass(int chartType, String className)
    {
        drawables[chartType] = className;
    }

    public static String getDrawClass(int chartType)
    {
        return drawables[chartType];
    }

    public static void setDrawables(String[] drawablesArray)
    {
        // At least 13 entries are required, which covers chart types 0 to 12.
        if(drawablesArray.length <= 12)
        {
            throw new IllegalArgumentException("Array too small for pre-existing chart types");
        }
        drawables = drawablesArray;
    }

    public static String[] getDrawables()
    {
        // Returns the live table, so changes made through the returned array also affect
        // makeDrawObject.
        return drawables;
    }

    public void recalc() {
        numActiveDataSeries = 0;
        List s = dataObject.getSeries();
        // With no series the method stops here, so usingDoublePixels and drawFront keep their
        // earlier values.
        if (s == null || s.size()==0) {return;}
        for (int i=0; i<s.size(); i++) {
            if (((ChartDataViewSeries)s.get(i)).isVisible()) {
                numActiveDataSeries++;
            }
        }
        usingDoublePixels = dataObject.isUsingDoublePixels();
        // In a 3D chart area, a chart type that is not itself 3D draws on the back plane unless
        // both axes and the view all ask for the front plane.
        if (chartArea!= null && chartArea.getDraw3D() && !dataObject.is3DChartType() && !(dataObject.getXAxis().frontPlane && dataObject.getYAxis().frontPlane && dataObject.getDrawFrontPlane()))
            drawFront = false;
        else
            drawFront = true;
    }

    public void recalc(int startPoint, int endPoint) {
    }

    public void draw(Graphics gc, int startPoint, int endPoint) {
    }

    public void setChanged(boolean n, int cf) {
        super.setChanged(n, cf);
        // Once this drawable is marked unchanged, the data view is cleared too, but with
        // updateParent false so the reset does not spread further up.
        if (!changed && (dataObject != null)) {
            dataObject.setChanged(false, 0, false);
        }
    }
    public void setChanged(boolean n, int cf, boolean updateParent) {

        // With updateParent false the flag is set directly and the TrackChange parent update is
        // skipped.
        if (updateParent) {
            setChanged(n, cf);
        }
        else {
            changed = n;
            if ((!changed) && (dataObject != null)) {
                dataObject.setChanged(false, 0, false);
            }
        }
    }
    protected void calcTransientData() {
    }
    public JCDataIndex pick(Point p, int focus) {
        return null;
    }
    public Point unpick(int pt, int seriesIndex) {
        return null;
    }
    void startEdit(JCDataIndex di) {
    }
    void showEdit(JCDataIndex di, int x, int y) {
    }
    int endEdit(JCDataIndex di, int x, int y) {
        return -1;
    }
    public int getNumSeriesPerData() {
        return NUM_SERIES_PER_DATA;
    }
    public static final int BASE_MARGIN = 10;
    public static final int	NUM_SERIES_PER_DATA = 1;


    /**
     * Clips a vertical or horizontal segment to the axis limits and writes its two ends into
     * arr[0] and arr[1], so arr needs at least two allocated PlotPoints. Any clamped end gets
     * drawPoint false. Example: x limits 0..10, y limits 0..5, segment (2,-1) to (2,3): y1 is
     * clamped to 0, so point 0 is (2,0) and not drawn, and point 1 is (2,3) and drawn.
     */
    void financialClip(double x1, double y1, double x2, double y2,
	    MinMax xlim, MinMax ylim, PlotPoint[] arr, boolean inverted, boolean moveLine) {
	double xMin, xMax, yMin, yMax;
	boolean draw1 = true, draw2 = true;
	xMin = xlim.min;
	xMax = xlim.max;
	yMin = ylim.min;
	yMax = ylim.max;
	// A segment touching the hole value writes nothing, so arr keeps its previous contents.
	if (y1 == dataObject.getHoleValue() || x1 == dataObject.getHoleValue() || y2 == dataObject.getHoleValue() || x2 == dataObject.getHoleValue()) {
	    return;
	}
	boolean vertical, horizontal;
	vertical = (x1 == x2);
	horizontal = (y1 == y2);
	// Slanted segments are ignored because only axis-parallel pieces are handled here.
	if (!(vertical || horizontal)) return;
        // A segment fully above or below the range is dropped, except a horizontal one with
        // moveLine set, which is pinned to the nearer y limit and flagged as not drawn.
        if (((y1 < yMin && y2 < yMin) || (y1 > yMax && y2 > yMax)) && !(horizontal && moveLine)) return;
     	if (y1 < yMin) {
	    y1 = yMin;
	    draw1 = false;
 	}
	else if (y1 > yMax) {
	    y1 = yMax;
	    draw1 = false;
 	}
	if (y2 < yMin) {
	    y2 = yMin;
	    draw2 = false;
 	}
	else if (y2 > yMax) {
	    y2 = yMax;
	    draw2 = false;
 	}
	// The x range is checked only after the y clamping, so a rejected segment still writes nothing
	// to arr.
	if ((x1 < xMin && x2 < xMin) || (x1 > xMax && x2 > xMax)) return;
	if (x1 < xMin) {
	    x1 = xMin;
	    draw1 = false;
	}
	else if (x1 > xMax) {
	    x1 = xMax;
	    draw1 = false;
	}
	if (x2 < xMin) {
	    x2 = xMin;
	    draw2 = false;
	}
	else if (x2 > xMax) {
	    x2 = xMax;
	    draw2 = false;
	}
	addClippedPoint(arr, 0, x1, y1, xaxis, yaxis, inverted, draw1);
	addClippedPoint(arr, 1, x2, y2, xaxis, yaxis, inverted, draw2);
    }

    /**
     * When inverted, the y value becomes the horizontal pixel through yAxis and x the vertical
     * one. The result is marked valid whether or not it is drawn.
     */
    void addClippedPoint(PlotPoint[] arr, int pointPos, double x, double y, JCAxis xAxis, JCAxis yAxis, boolean inverted, boolean draw) {
	PlotPoint pp = arr[pointPos];
	if (inverted) {
	    if(usingDoublePixels) {
		pp.px = yAxis.toPixelDouble(y, drawFront);
		pp.py = xAxis.toPixelDouble(x, drawFront);
	    }
	    else {
		pp.px = yAxis.toPixel(y, drawFront);
		pp.py = xAxis.toPixel(x, drawFront);
	    }
	}
	else {
	    if(usingDoublePixels) {
		pp.px = xAxis.toPixelDouble(x, drawFront);
		pp.py = yAxis.toPixelDouble(y, drawFront);
	    }
	    else {
		pp.px = xAxis.toPixel(x, drawFront);
		pp.py = yAxis.toPixel(y, drawFront);
	    }
	}
	pp.drawPoint = draw;
	pp.valid = true;
    }

    /**
     * Return codes of tryDrawYAxisTroughGrid.
     */
    static final int TROUGH_NOT_DRAWN = 0;
    static final int TROUGH_DRAWN = 1;
    static final int FINISH_TROUGH_LATER = 2;

    /*
     * Try to draw the y-axis Trough and grid for a bar, return is    
     *				FINISH_TROUGH_LATER				means, yes a Trough starts/ends here, but we need to delay
     *													finishing drawing it until we have processed all the bars that
     *													pass the y-axis
     *				TROUGH_DRAWN					means, yes a Trough starts here, and we have all done it
     *				TROUGH_NOT_DRAWN				means, obviously, no Trough starts here
     *
     */
    int tryDrawYAxisTroughGrid (Graphics gc, int delta_x, int delta_y, JCAxis yaxis, int bar_x1, int bar_x2) {
	// Direction is positive for an unrotated chart moving right (delta_x > 0) or an inverted one
	// with delta_y > 0. Example: y axis line at 100, positive direction, bar spanning 80..120:
	// bar_x1 is not past the line but bar_x2 is, so the grid is drawn now and FINISH_TROUGH_LATER
	// is returned.
	boolean yTroughGridDrawn = false, finishTroughAfterBar = false;
	if ((!inverted && delta_x > 0) || (inverted && delta_y > 0)) {
	    if (bar_x1 > yaxis.linePosition ()) {
		if (yaxis.isVisible () && yaxis.gridVisible) yaxis.drawGridInTrough (gc, Double.MAX_VALUE, Double.MAX_VALUE);
		// The bar lies wholly past the axis line, so the whole trough outline (code 3) can be
		// drawn before the bar.
		yaxis.postDrawOutlineTrough (gc, 3);
		yTroughGridDrawn = true;
	    }
	    else if (bar_x2 > yaxis.linePosition ()) {
		if (yaxis.isVisible () && yaxis.gridVisible) yaxis.drawGridInTrough (gc, Double.MAX_VALUE, Double.MAX_VALUE);			    
		// need to be outlining trough AFTER bar is drawn
		finishTroughAfterBar = true;
		yTroughGridDrawn = true;
	    }
	}
	else {
	    if (bar_x2 < yaxis.linePosition ()) {
		if (yaxis.isVisible () && yaxis.gridVisible) yaxis.drawGridInTrough (gc, Double.MAX_VALUE, Double.MAX_VALUE);
		yaxis.postDrawOutlineTrough (gc, 3);
		yTroughGridDrawn = true;
	    }
	    else if (bar_x1 < yaxis.linePosition ()) {
		if (yaxis.isVisible () && yaxis.gridVisible) yaxis.drawGridInTrough (gc, Double.MAX_VALUE, Double.MAX_VALUE);			    
		// need to be outlining trough AFTER bar is drawn
		finishTroughAfterBar = true;
		yTroughGridDrawn = true;
	    }
	}
	return finishTroughAfterBar ? FINISH_TROUGH_LATER : (yTroughGridDrawn ? TROUGH_DRAWN : TROUGH_NOT_DRAWN);
    }  

    /*
     * Finish drawing the tryDrawYAxisTroughGrid trough/grid, knowing the final (y) axis position
     * of the bar.
     */
    void finishDrawYAxisTroughGrid (Graphics gc, int delta_x, int delta_y, JCAxis yaxis, int y_reversed, double bar_top, double bar_bottom) {
	// These four cases pick which side of the bar the axis trough lies on. The grid is drawn only
	// beyond the bar's extent, and the matching outline half is drawn: code 2 below the bar or
	// code 1 above it.
	if ((!inverted && y_reversed == 0 && delta_y >= 0) ||
	    (!inverted && y_reversed == 1 && delta_y < 0) ||
	    (inverted && y_reversed == 0 && delta_x < 0) ||
	    (inverted && y_reversed == 1 && delta_x >= 0)
	    ) {
	    if (yaxis.isVisible () && yaxis.gridVisible) {
		yaxis.drawGridInTrough (gc, -Double.MAX_VALUE, Math.min (bar_top, bar_bottom));
	    }
	    yaxis.postDrawOutlineTrough (gc, 2);
	}
	else {
	    if (yaxis.isVisible () && yaxis.gridVisible) {
		yaxis.drawGridInTrough (gc, Math.max (bar_bottom, bar_top), Double.MAX_VALUE);
	    }
	    yaxis.postDrawOutlineTrough (gc, 1);
	}
    }

    int drawXAxisTroughGrid (Graphics gc, int delta_x, int delta_y, JCAxis xaxis, int y_reversed, double axisPos, 
	    int bar_x1, int bar_x2, double bar_top, double bar_bottom, 
	    double[] xGridLineList, int xGridIndex, int inc, JCLineStyle gridLineStyle) {	
	// Grid lines are drawn up to the bar's near edge when the axis is drawn over the bar,
	// otherwise up to its far edge, so lines behind the bar are painted before it.
	boolean drawOverBar = isDrawOverBar (inverted, y_reversed, delta_y, delta_x, axisPos, bar_bottom, bar_top);
	int near, far;
	if ((!inverted && delta_x > 0) || (inverted && delta_y > 0)) {
	    near = bar_x1;
	    far = bar_x2;
	}
	else {
	    near = bar_x2;
	    far = bar_x1;
	}
	double troughBegin;
	// The trough outline is drawn when the grid walk reaches the axis end it starts from: the
	// minimum when walking forward (inc 1), the maximum when walking backward.
	if (inc == 1) troughBegin = xaxis.getMin ();
	else troughBegin = xaxis.getMax ();
	// Entries equal to Double.MAX_VALUE are passed over without being drawn.
	while (xGridIndex >= 0 && xGridIndex < xGridLineList.length && xGridLineList[xGridIndex] == Double.MAX_VALUE) {
	    xGridIndex += inc;
	}
	boolean drawGrid = gridLineStyle.updateGraphics (gc);
	if ((!inverted && delta_x > 0) || (inverted && delta_y > 0)) {
	    while (xGridIndex >= 0 && 						    
		    xGridIndex < xGridLineList.length && 						    
		    xaxis.toPixel (xGridLineList[xGridIndex], drawFront) <= (drawOverBar ? near : far)) {
		if (drawGrid) xaxis.drawGridLineInTrough (gc, gridLineStyle, xGridLineList[xGridIndex]);
		if (xGridLineList[xGridIndex] == troughBegin) {
		    // The grid style is reset before the outline and restored afterwards, so the outline
		    // is not drawn in the grid line style.
		    gridLineStyle.resetGraphics (gc);
		    if (inc == 1) xaxis.postDrawOutlineTrough (gc, 1);
		    else xaxis.postDrawOutlineTrough (gc, 2);
		    gridLineStyle.updateGraphics (gc);
		}
		xGridIndex += inc;
	    }
	}
	else {	    
	    while (xGridIndex >= 0 && 						    
		    xGridIndex < xGridLineList.length && 						    
		    xaxis.toPixel (xGridLineList[xGridIndex], drawFront) > (drawOverBar ? near : far)) {
		if (drawGrid) xaxis.drawGridLineInTrough (gc, gridLineStyle, xGridLineList[xGridIndex]);
		if (xGridLineList[xGridIndex] == troughBegin) {
		    gridLineStyle.resetGraphics (gc);
		    if (inc == 1) xaxis.postDrawOutlineTrough (gc, 1);
		    else xaxis.postDrawOutlineTrough (gc, 2);
		    gridLineStyle.updateGraphics (gc);
		}
		xGridIndex += inc;
	    }
	}
	gridLineStyle.resetGraphics (gc);
	// The returned index is where the next bar's call, or finalDrawAxisTroughGrid, carries on, so
	// each grid line is drawn at most once.
	return xGridIndex;
    }  

    /**
     * True when the axis position is at or beyond both bar ends on the side chosen by orientation
     * and direction. Example: unrotated, y_reversed 0, delta_y -1, axisPos 5, bar ends 3 and 4:
     * both are at or below 5, so the result is true.
     */
    boolean isDrawOverBar (boolean inverted, int y_reversed, int delta_y, int delta_x, double axisPos, double bar_bottom, double bar_top) {
	if ((!inverted && y_reversed == 0 && delta_y <= 0) ||
	    (!inverted && y_reversed != 0 && delta_y > 0) ||
	    (inverted && y_reversed == 0 && delta_x > 0) ||
	    (inverted && y_reversed != 0 && delta_x <= 0)
	    ) {
	    if (axisPos >= bar_bottom && axisPos >= bar_top) return true;
	}
	else {
	    if (axisPos <= bar_bottom && axisPos <= bar_top) return true;
	}
	return false;
    }

    /**
     * Decides whether the final trough / grid should be drawn now.
     * This is the case when the bar is drawn over the axis, when there
     * is no previous bar, or when the previous bar lies entirely
     * between the given axis bounds.
     */
    boolean isDrawFinalGridAndTrough (BarPoint lastBar, boolean drawOverBar, boolean inverted, int maxAxisX, int minAxisX) {
	if (drawOverBar) return true;
	if (lastBar != null) {
	    int bar_x1 = 0, bar_x2 = 0;
	    // For inverted charts the bar's horizontal extent in data terms is its vertical pixel
	    // span, front.y to front.y + height.
	    if (inverted) {
		bar_x2 = lastBar.front.y + lastBar.front.height;
		bar_x1 = lastBar.front.y;
	    }
	    else {
		bar_x1 = lastBar.front.x;
		bar_x2 = lastBar.front.x + lastBar.front.width;
	    }
	    // The bounds are ordered first, so callers may pass them either way round.
	    int maxX = Math.max (maxAxisX, minAxisX);
	    int minX = Math.min (maxAxisX, minAxisX);
	    if (bar_x1 <= maxX && bar_x2 <= maxX && bar_x1 >= minX && bar_x2 >= minX) {
		return true;
	    }
	    else return false;
	}
	return true;
    }

    /**
     * Draws what the per-bar passes left: the y grid and the full y outline only if no earlier
     * call drew them, every remaining x grid line from xGridIndex on, and the x outline half given
     * by switch_order (2 when 0, otherwise 1).
     */
    void finalDrawAxisTroughGrid (Graphics gc, JCAxis xaxis, JCAxis yaxis, 
	    int switch_order, boolean yTroughGridDrawn, 
	    double[] xGridLineList, int xGridIndex, int inc, 
	    JCLineStyle gridLineStyle) {
	if (!yTroughGridDrawn && yaxis.isVisible () && yaxis.gridVisible) yaxis.drawGridInTrough (gc, Double.MAX_VALUE, Double.MAX_VALUE);		  
	if (xaxis.isVisible () && xaxis.gridVisible) {
	    boolean drawGrid = gridLineStyle.updateGraphics (gc);
	    while (xGridIndex >= 0 && xGridIndex < xGridLineList.length && xGridLineList[xGridIndex] == Double.MAX_VALUE) {
		xGridIndex += inc;
	    }
	    while (xGridIndex >= 0 && xGridIndex < xGridLineList.length) {
		if (drawGrid) xaxis.drawGridLineInTrough (gc, gridLineStyle, xGridLineList[xGridIndex]);
		xGridIndex += inc;
	    }
	    gridLineStyle.resetGraphics (gc);
	}
	if (!yTroughGridDrawn) yaxis.postDrawOutlineTrough (gc, 3);
	if (switch_order == 0) xaxis.postDrawOutlineTrough (gc, 2);
	else xaxis.postDrawOutlineTrough (gc, 1);		
    }

    public boolean isDrawingOnFront(){
	// Reflects the last recalc that had series; true before any recalc.
	return drawFront;
    }
}
