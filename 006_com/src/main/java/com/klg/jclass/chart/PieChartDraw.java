/*
 * Lays out one pie per data point in a grid over the plot area, with one slice per series, and
 * draws each pie's top face, its 3-D edge, its radial lines and its rim outline. calcTransientData
 * builds a PieChartInfo on the data object holding each pie's percentages, slice order, explode
 * flags and an optional "other" slice. recalc then sizes the grid and the pie ellipse from it, and
 * draw walks the grid cells. Every drawing pass goes through processShape, which shapeOp selects:
 * 0 renders, 1 hit-tests for pick and 2 builds image-map shapes, so picking reruns the same
 * geometry. drawPieLines records rim coordinates and pie centres that later passes and unpick
 * read.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Draws Pie charts.
 * @see PieChartInfo
 */

public class PieChartDraw extends ChartDraw
{
    // Constants
    public static final int COORD_DEFAULT_VALUE = -2;
    /**
     * Marks a rim coordinate of a slice with zero arc; COORD_DEFAULT_VALUE marks a coordinate
     * never written since calcTransientData allocated it.
     */
    public static final int COORD_ZERO_SLICE = -1;

    /**
     * Index given to a slice whose x or y equals the data's hole value or whose series is hidden;
     * find_point skips such order entries.
     */
    public static final int INDEX_HOLE = -2;
    /**
     * Fills the order slots after a pie's last drawn slice; find_point stops its search at the
     * first one it meets.
     */
    public static final int INDEX_NOT_DRAWN = -1;

    public static final int HIT_NOWHERE = 0;
    public static final int HIT_TOP = 1;
    public static final int HIT_EDGE = 2;

    /**
     * Printed when a sort order or threshold method matches none of the handled cases.
     */
    public static final String ERRMSG_BIG_ERROR = "Big Error!";

    // Transient data
    protected PieChartInfo pieInfo = null;
    /**
     * Format read by calcTransientData; it supplies the start angle, explode list and offset,
     * threshold settings and sort order.
     */
    JCPieChartFormat pcf = null;

    // Instance Variables for Pie
    protected int delta_y = 0;
    /**
     * Refreshed from the data object at the start of each drawPie and passed to RenderShape.
     */
    protected JCLineStyle outlineStyle = null;
    /**
     * 0 renders, 1 picks through picker, 2 maps through mapper; it picks the processShape type and
     * decides whether okToProceed clips and translates.
     */
    protected int shapeOp = 0;
    /**
     * Replaced on each pick call and receives the data index of every shape drawn while shapeOp is
     * 1.
     */
    protected Picker picker = null;
    /**
     * Rebuilt for every pie in drawPie; all plane, edge, line and circle drawing goes through it.
     */
    protected ProcessShapeModel processShape = null;
    protected Mapper mapper = null;

    // Instance Variables for Area
    protected int num_pies = 0;
    /**
     * Grid rows; together with num_pies_line this comes from pieLayout.
     */
    int num_lines = 0;
    /**
     * Grid columns; pies fill rows left to right.
     */
    protected int num_pies_line = 0;
    /**
     * Cell size in pixels, found by integer division of the plot size by the column and row
     * counts.
     */
    protected int box_width = 0;
    protected int box_height = 0;
    /**
     * Left inset that centres the pie ellipse in its cell.
     */
    int pie_offset = 0;
    /**
     * Point number of pie 0, taken from the first series; pie k shows point k + first_point.
     */
    int first_point = 0;
    /**
     * Plot rectangle origin that draw starts its first cell from.
     */
    int graph_left = 0;
    int graph_top = 0;
    /**
     * Indexed by point number, so drawPie reads entry pie_num + first_point.
     */
    transient ChartText [] cLabels;
    /**
     * Tallest point label; recalc reserves this height twice in each cell.
     */
    int label_height = 0;
    /**
     * Zero unless an explode list is set; it shifts exploded slices and pushes labels down.
     */
    int explode_offset = 0;

    /**
     * Set by setRecalcFlag so the next calcTransientData rebuilds even when the data object
     * reports no change.
     */
    protected boolean recalcTransientData = false;



    /** Recalculates pie chart values. */
    public void recalc()
    {
	super.recalc();

	// Rebuilds the transient data only when needed; when it returns early, pieInfo is whatever the
	// data object already holds.
	calcTransientData();
	pieInfo = (PieChartInfo) dataObject.getTransientData();

	Rectangle pa = chartArea.getPlotRect();
	graph_left = pa.x;
	graph_top = pa.y;
	// Usable extent is one pixel less than the plot rectangle, clamped at zero so an empty
	// rectangle gives no negative sizes.
	int graph_width	 = Math.max(pa.width - 1, 0);
	int graph_height = Math.max(pa.height - 1, 0);

	String [] pLabels;
	int numLabels = dataObject.getNumPointLabels();
	pLabels = new String[numLabels];
	// Arrays are sized by the number of point labels, not by num_pies, so a pie whose point has no
	// label entry draws no label.
	cLabels = new ChartText[numLabels];

	// Get the max label height
	label_height = 0;
	// Builds a ChartText for each non-null label so its height can be measured; null labels leave
	// a null slot that drawPie skips.
	for (int i=0; i<numLabels; i++) {
	    if ((pLabels[i] = dataObject.getPointLabel(i)) != null) {
		cLabels[i] = new ChartText();
		cLabels[i].setText(pLabels[i] );
		cLabels[i].setParentChart( (JCChart) chartArea.getParent());
		cLabels[i].setParentRegion(chartArea);
		int cHeight = cLabels[i].getHeight();

		label_height = Math.max(label_height, cHeight);
	    }
	    else {
		cLabels[i] = null;
	    }
	}

	dataObject.getNumSeries();

	// With no pies the layout fields keep their old values; okToProceed stops drawing for this
	// case.
	if (num_pies == 0) {
	    return;
	}

	// Determine array size for number of lines and pies

	int [] passback = pieLayout(num_pies, pa);

	// pieLayout returns rows first, then columns.
	num_lines = passback[0];
	num_pies_line = passback[1];

	// compute max width and height of drawable area
	box_width =  graph_width/num_pies_line;
	// Example: a 401x301 plot with 3 columns and 2 rows gives 400/3 = 133 by 300/2 = 150.
	box_height = graph_height/num_lines;

	// Space for exploding is reserved only when an explode list exists.
	explode_offset = (pcf.getExplodeList() == null) ? 0 : pcf.getExplodeOffset();

	// Deduct space for the explode offset and the two label areas
	int avail_width = Math.max(box_width - label_height*2 - explode_offset*2 - 2, 0);
	// Each cell loses two label heights, an explode offset on both sides and 2 pixels; a 133-wide
	// cell with 12-pixel labels and a 5-pixel offset leaves 133-24-10-2 = 97.
	int avail_height = Math.max(box_height - label_height*2 - explode_offset*2 - 2, 0);

	// Adjust pie_width and pie_height from inclination and depth.

	double elevation = JCChartUtil.degToRad(Math.max(0, chartArea.getElevation()));
	double sin_elevation = Math.sin(elevation);
	double cos_elevation = Math.cos(elevation);
	// Depth is a percentage of the pie width used as the 3-D edge height before tilting.
	double factor = (double) chartArea.getDepth()/100.0;

	int pie_width  = 0;
	int pie_height = 0;

	// The drawn height is width*cos(e) for the tilted top plus width*factor*sin(e) for the edge;
	// if that fits, the full width is used, else the width shrinks until it fills avail_height.
	// Example: e = 30 degrees, depth 20, 97x97 available: 97*(0.866+0.2*0.5) = 93.7 < 97, so the
	// width stays 97.
	if (avail_width * (cos_elevation + factor*sin_elevation) < avail_height) {
	    pie_width = avail_width;
	}
	else {
	    pie_width = (int) ((double) avail_height / (cos_elevation + factor*sin_elevation));
	}

	// Continuing the example, height = 97*0.866 = 84 and delta_y = 97*0.2*0.5 = 9.
	pie_height = (int) ((double) pie_width * cos_elevation);
	chartArea.setDeltaX(0);
	delta_y	= (int) ((double) pie_width * factor * sin_elevation);
	chartArea.setDeltaY(delta_y);

	// An even value w becomes (w|1)-2 = w-1, so 84 becomes 83, while an odd value is kept; both
	// pie dimensions end up odd.
	if (pie_width != (pie_width|1)) { // if pie_width is not odd
	    pie_width = (pie_width|1)-2;
	}
	if (pie_height != (pie_height|1)) { // if pie_height is not odd
	    pie_height = (pie_height|1)-2;
	}

	pieInfo.width = pie_width;
	pieInfo.height = pie_height;

	// Centres the pie horizontally; it is clamped at zero when the pie is wider than the cell.
	pie_offset = (int) ((double) (box_width - pie_width)/2.0);
	if (pie_offset < 0) pie_offset = 0;
    }

    /** Plots pie charts. */
    public void draw(Graphics gc)
    {
	// okToProceed may translate gc and run recalc, so it must come before the cell loop.
	if (! okToProceed(gc)) {
	    return;
	}

	int pie_num = 0;
	int box_x = graph_left;
	int box_y = graph_top;

	// Walks the grid row-major; pie_num still counts cells past num_pies, so trailing cells stay
	// empty.
	for (int k=0; k<num_lines; k++) {
	    for (int l=0; l<num_pies_line; l++) {
		if (pie_num < num_pies) {
		    drawPie(gc, pie_num, box_x, box_y);
		}
		pie_num++;
		box_x += box_width;
	    }
	    box_x = graph_left;
	    box_y += box_height;
	}
    }

    /**
     * Plot one pie chart series.  This method is used only by
     * the pie chart picker.  It is used there because the GC must be
     * translated.
     */
    protected void drawSinglePie(Graphics gc, int pie_num, int box_x, int box_y)
    {
	// Goes through the same clip, translate and recalc checks as draw, but for one given cell.
	if (! okToProceed(gc)) {
	    return;
	}

	drawPie(gc, pie_num, box_x, box_y);
    }

    /**
     * Returns false when the clip is empty or there are no pies; outside image-map mode it also
     * translates gc by the plot origin, and that translation stays on gc after the call. It runs
     * recalc first if pieInfo has never been set.
     */
    private boolean okToProceed(Graphics gc)
    {
	if (shapeOp != 2) {
	    Rectangle clipBounds = gc.getClipBounds();

	    // A zero-width or zero-height clip means nothing can show, so drawing is skipped; a null
	    // clip is treated as unclipped.
	    if (clipBounds != null && (clipBounds.width == 0 || clipBounds.height == 0)) {
		return false;
	    }

	    Rectangle pa = chartArea.getPlotRect();
	    gc.translate(pa.x, pa.y);
	}
	if (pieInfo == null) {
	    recalc();
	}

	if (num_pies == 0) {
	    return false;
	}

	return true;
    }

    /**
     * Draws one pie at a cell origin: a shadow plane and edge when there is depth, then the top
     * plane, radial lines, label and rim outline, in that order so later parts paint over earlier
     * ones.
     */
    private void drawPie(Graphics gc, int pie_num, int box_x, int box_y)
    {
	int x = box_x + pie_offset;
	// Centres the pie plus its edge depth and label vertically: the spare cell height is halved.
	int y = box_y + (box_height - pieInfo.height - delta_y - label_height)/2;

	outlineStyle = dataObject.getOutlineStyle();

	// Picks the shape processor for this pass; picker and mapper are first given this pie's data
	// so tagData can resolve slices.
	switch (shapeOp) {
	case 1:
	    picker.setPieData(pieInfo.data[pie_num]);
	    processShape = new PickShape(picker);
	    break;
	case 2:
	    mapper.setPieData(pieInfo.data[pie_num]);
	    processShape = new ImageMapShape(mapper);
	    break;
	default:
	    processShape = new RenderShape(gc, outlineStyle, null);
	    break;
	}

	// Draw a pie
	if (pieInfo.data[pie_num].zero_pie == false) {

	    // The centre comes from pos cx and cy, which drawPieLines records later in this method, so
	    // each pass uses the centre stored by the previous pass.
	    Rectangle fillOrientRect = new Rectangle(pieInfo.pos[pie_num].cx,
						     pieInfo.pos[pie_num].cy,
						     pieInfo.width,
						     pieInfo.height);

	    // With depth, the bottom plane is filled delta_y lower as a shadow and the edge walls are
	    // drawn over it before the top plane covers them.
	    if (delta_y != 0) {
		drawPiePlane(gc, seriesList, pieInfo.data[pie_num],
			     pieInfo, x, y+delta_y, pie_num, false, fillOrientRect);
		drawPieEdge(gc, seriesList, pieInfo.data[pie_num], pieInfo, x, y, pie_num, fillOrientRect);
	    }
	    drawPiePlane(gc, seriesList, pieInfo.data[pie_num], pieInfo, x, y, pie_num, true, fillOrientRect);
	    // Radial lines go on after the top fill so the fill does not hide them.
	    drawPieLines(gc, seriesList, pieInfo.data[pie_num], pieInfo, x, y, pie_num);
	}

	// Labels are drawn only when rendering, and only when a label entry exists for this pie's
	// point.
	if (shapeOp == 0 && pie_num + first_point < cLabels.length) {
	    ChartText pie_label = cLabels[pie_num + first_point];

	    if (pie_label != null) {
		int cWidth = pie_label.getWidth();
		pie_label.getHeight();
		// The label sits below the pie, its edge and the explode margin, and is centred
		// horizontally in the cell.
		pie_label.setLocation(box_x + (box_width - cWidth)/2,
				      y + pieInfo.height + delta_y + explode_offset);
		pie_label.draw(gc);
	    }
	}

	// The rim outline comes last so it sits on top; pies whose values sum to zero draw only their
	// label.
	if (pieInfo.data[pie_num].zero_pie == false) {
	    drawPieCircle(gc, seriesList, pieInfo.data[pie_num], pieInfo, x, y, pie_num);
	}
    }

    // *************************** private methods ********************************

    private int[] pieLayout(int num_pies, Rectangle plotRect)
    {

	// Chooses how many pies go in each row so that the square cell side min(width/columns,
	// height/rows) is largest, and returns rows and columns.
	int num_pies_line  = 0;

	if (plotRect.height == 0) {
	    num_pies_line = num_pies;
	}
	else {
	    // First guess is sqrt(n)*width/height columns, capped at n. Example: 6 pies on 600x300
	    // give sqrt(6)*2 = 4.9, so 4.
	    num_pies_line = (int) Math.min(num_pies, (Math.sqrt(num_pies) * plotRect.width) / plotRect.height);
	}

	if (num_pies_line  < 1) num_pies_line  = 1;

	// Starting size for the example: min(600/4, 300/ceil(6/4)) = min(150, 150) = 150.
	int pie_size = (int) Math.min(plotRect.width / num_pies_line,
				  plotRect.height/Math.ceil((double)num_pies/(double)num_pies_line));

	boolean done = false;
	boolean dir = true;
	boolean upBound = false;
	boolean downBound = false;

	// Hill climbs one column at a time, first upward; when the first upward step does not help it
	// tries downward, and after any gain it stops at the first step that brings none. In the
	// example 5 columns give 120 and 3 give 150, neither larger, so 4 columns stay.
	while (! done) {
	    int tmp_pies_line = num_pies_line;

	    if (dir) tmp_pies_line++;
	    else tmp_pies_line--;

	    // More columns than pies is never tried; this ends an upward search or turns it downward.
	    if (tmp_pies_line > num_pies) {
		if ((upBound) || (downBound)) {
		    done = true;
		}
		else {
		    if (dir) {
			dir = false;
		    }
		    else {
			done = true;
		    }
		}
	    }
	    else if (tmp_pies_line == 0) {
		done = true;
	    }
	    else {
		int tmp_pie_size =
		    (int) Math.min(plotRect.width / tmp_pies_line,
			       plotRect.height / Math.ceil((double) num_pies / (double) tmp_pies_line));

		if (tmp_pie_size > pie_size) {
		    num_pies_line = tmp_pies_line;
		    pie_size = tmp_pie_size;
		    if (dir) {
			upBound = true;
		    }
		    else {
			downBound = true;
		    }
		}
		else if ((upBound == true) || (downBound == true)) {
		    done = true;
		}
		else if (dir == true) {
		    dir = false;
		}
		else {
		    done = true;
		}
	    }
	}

	// Ceiling of pies over columns; in the example 6/4 gives 1, which is below 1.5, so 2 rows.
	int num_lines = num_pies/num_pies_line;

	if (num_lines != (double) num_pies/(double) num_pies_line) {
	    num_lines++;
	}

	int [] passback = new int[2];
	passback[0] = num_lines;
	passback[1] = num_pies_line;

	return passback;
    }

    /*
     * Computes the value and percent and order of points.  When the
     * threshold is set, sets the last element of percents to include
     * the sum of other points.  These points must be drawn as one pie
     * slice.
     */

    private int computeOtherSlice(List seriesList, int pie_num, int num_slices, PieData pie_data)
    {
	// Capped by the slice count; when the cap is the slice count itself no slices are merged into
	// an "other" slice.
	int min_pie_slices = Math.min(num_slices, pcf.getMinSlices());
	// The threshold is a percentage, turned into a fraction to compare with slice fractions.
	double pie_threshold_value = (double) pcf.getThresholdValue() / 100.0;
	double holeValue = dataObject.getHoleValue();
	int i;

	// Compute the value for pie_num

	double ysum = 0.0;

	// Hidden series and values equal to the hole value get y = -1 and INDEX_HOLE; negative values
	// count as 0; only remaining values add to the sum.
	for (i=0; i<num_slices; i++) {
	    ChartDataViewSeries thisSeries = (ChartDataViewSeries) seriesList.get(i);
	    double x = thisSeries.getX(pie_num);
	    double y = thisSeries.getY(pie_num);

	    pie_data.sortPoints[i].index = i; // initialize

	    if (y == holeValue || x == holeValue || !thisSeries.isVisible()) {
		y = -1.0;
		pie_data.sortPoints[i].index = INDEX_HOLE;
	    }
	    else if (y < 0.0) {
		y = 0.0;
	    }
	    else {
		ysum += y;
	    }
	    pie_data.sortPoints[i].y = y;

	}
	// A pie whose visible values sum to zero is marked so drawPie skips its planes, lines and
	// outline.
	pie_data.zero_pie = ysum == 0.0;

	// Each explode entry names a point in x and a series in y; y = -10 marks the "other" slice,
	// held in the extra last slot. The flags are indexed by series, not by drawing position.
	Point [] exList = pcf.getExplodeList();
	if (exList != null) {
	    for (i=0; i<exList.length; i++) {
		if (pie_num == exList[i].x) {
		    if (exList[i].y == -10) {
			pie_data.exploded[pie_data.exploded.length-1] = true;
		    }
		    else if (exList[i].y < num_slices) {
			pie_data.exploded[exList[i].y] = true;
		    }
		}
	    }
	}

	// Sort pie_data.sortPoints.  Source points are unchanged.
	switch (pcf.sortOrder) {
	case 1:
	    if (pie_data.sortPoints != null) {
		Collections.sort(Arrays.asList(pie_data.sortPoints),
			     new PieSortAscending());
	    }
	    break;
	case 2:
	    if (pie_data.sortPoints != null) {
		Collections.sort(Arrays.asList(pie_data.sortPoints),
			     new PieSortDescending());
	    }
	    break;
	default:
	    break;
	}

	// Compute the percent and index

	for (i=0; i<num_slices; i++) {
	    if (pie_data.sortPoints[i].y >= 0.0) {
		pie_data.percents[i].pct =
		    (pie_data.zero_pie) ? 0.0 : (pie_data.sortPoints[i].y)/ysum;
	    }
	    else {	// show a hole in the slice
		pie_data.percents[i].pct = 0.0;
	    }
	    pie_data.percents[i].index = pie_data.sortPoints[i].index;
	}

	// No thresholding necessary

	if (num_slices == min_pie_slices) {
	    pie_data.num_slices_pie = num_slices;
	    pie_data.other_flag = 0;
	    return pie_data.other_flag;
	}

	// Called with thresholding enabled

	pie_data.other_slice = -1;

	boolean other_flag = false;
	double pct_sum = 0.0;
	int m = 0;
	int num_slices_pie = num_slices;
	boolean incl_other = true;
	double tmp_pct;

	// Handle Threshold
	switch (pcf.sortOrder) {
	// Series order: candidates are visited smallest first, while percents keeps series order and
	// the extra slot num_slices collects the "other" total.
	case 0:
	    // sort ascending so the smallest points go into the other slice first
	    if (pie_data.sortPoints != null) {
		Collections.sort(Arrays.asList(pie_data.sortPoints),
			     new PieSortAscending());
	    }
	    pie_data.percents[num_slices].pct = 0.0;
	    pie_data.percents[num_slices].index = num_slices;

	    // Stops merging once fewer than the minimum slices remain. Method 0 merges each slice
	    // under the threshold alone; method 1 merges while the running total stays under it. Holes
	    // are always merged.
	    for (i=0; i<num_slices; i++) {
		// reached minimum required, make other slice, and exit
		if (num_slices_pie < min_pie_slices) {
		    break;
		}

		tmp_pct = 0.0;

		if (pie_data.sortPoints[i].y >= 0.0) {
		    tmp_pct = (pie_data.zero_pie) ? 0.0 : (pie_data.sortPoints[i].y) / ysum;

		    switch (pcf.thresholdMethod) {
		    case 0:
			incl_other = (tmp_pct < pie_threshold_value);
			break;
		    case 1:
			incl_other = ((pct_sum + tmp_pct) < pie_threshold_value);
			break;
		    default:
			System.out.println(ERRMSG_BIG_ERROR);
		    }
		}
		else {
		    incl_other = true;
		}

		// The merged value is added to the "other" slot. The first percents entry with the same
		// fraction is removed by shifting later entries, the "other" slot included, one place
		// left. Example: [0.6, 0.05, 0.35] with a 0.1 threshold becomes [0.6, 0.35, other 0.05]
		// and other_slice 2.
		if (incl_other) {
		    pie_data.percents[num_slices_pie].pct += tmp_pct;
		    pct_sum = pie_data.percents[num_slices_pie].pct;

		    // Determine the new slice order
		    for (m=0; m<num_slices_pie; m++) {
			if (pie_data.percents[m].pct == tmp_pct) {
			    m++;
			    break;
			}
		    }
		    for (; m<=num_slices_pie; m++) {
			pie_data.percents[m-1].pct = pie_data.percents[m].pct;
			pie_data.percents[m-1].index = pie_data.percents[m].index;
		    }
		    if (tmp_pct > 0.0) {
			other_flag = true;
		    }
		    num_slices_pie--;
		}
	    }
	    // Add the other slice if any point went into it
	    if (other_flag) {
		pie_data.other_slice = num_slices_pie;
		num_slices_pie++;
	    }
	    break;
	// Ascending: percents is already in drawing order, so the smallest slices are at the front.
	// Each merged slice stores the running total in its own entry, and m is the last merged
	// position.
	case 1:
	    // the percentage array is already in the same order
	    // the slices are to be drawn
	    for (i=0; i<num_slices; i++) {
		// reached minimum required, determine which is the other slice, and exit
		if (num_slices-i < min_pie_slices) {
		    break;
		}
		if (pie_data.sortPoints[i].y >= 0.0) {
		    switch (pcf.thresholdMethod) {
		    case 0:
			incl_other = pie_data.percents[i].pct < pie_threshold_value;
			break;
		    case 1:
			incl_other = (pct_sum + pie_data.percents[i].pct) < pie_threshold_value;
			break;
		    default:
			System.out.println(ERRMSG_BIG_ERROR);
		    }
		}
		else {
		    incl_other = true;
		}
		if (incl_other) {
		    pie_data.percents[i].pct += pct_sum;
		    pct_sum = pie_data.percents[i].pct;
		    other_flag = true;
		    m = i;
		}
	    }
	    // If the merged total is positive, it moves to the extra slot and the entries after m
	    // shift to the front, so the "other" slice is drawn last. Example: [0.05, 0.35, 0.6] gives
	    // [0.35, 0.6, other 0.05]. A zero total just drops the merged slices.
	    if (other_flag) {
		// we have to see whether we can delete the final slice instead of
		// creating an Other slice since we might have crossed the
		// minCount threshold
		if (pie_data.percents[m].pct > 0.0) {
		    // we crossed the minCount threshold with the output of the above code
		    num_slices_pie = num_slices - m;
		    pie_data.other_slice = num_slices_pie-1;
		    pie_data.percents[num_slices].pct = pie_data.percents[m].pct;
		    pie_data.percents[num_slices].index = num_slices;
		}
		else {
		    // we now have to delete the final slice since the point where
		    // we went other is 0.0 anyway, and would result in a 0 %.
		    num_slices_pie = num_slices - m - 1;
		    other_flag = false;
		}
		// Determine the new slice order
		for (i=m+1; i<=num_slices; i++) {
		    pie_data.percents[i-m-1].pct = pie_data.percents[i].pct;
		    pie_data.percents[i-m-1].index = pie_data.percents[i].index;
		}
	    }
	    break;
	// Descending: merging runs from the end and stops at the first slice not merged; m is the
	// lowest merged position, which holds the total.
	case 2:
	    // the percentages in the array is already in the same order
	    // the slices are to be drawn
	    m = num_slices-1;
	    for (i=num_slices-1; i>=0; i--) {
		// reached minimum, figure out where other slice is and exit
		if (i+1 < min_pie_slices) {
		    break;
		}
		if (pie_data.sortPoints[i].y >= 0.0) {
		    switch (pcf.thresholdMethod) {
		    case 0:
			incl_other = pie_data.percents[i].pct < pie_threshold_value;
			break;
		    case 1:
			incl_other = (pct_sum + pie_data.percents[i].pct) < pie_threshold_value;
			break;
		    default:
			System.out.println(ERRMSG_BIG_ERROR);
		    }
		}
		else {
		    incl_other = true;
		}
		if (! incl_other) {
		    break;
		}
		pie_data.percents[i].pct += pct_sum;
		pct_sum = pie_data.percents[i].pct;
		m = i;
		other_flag = true;
	    }
	    // Check to make sure last slice is really an other slice cause
	    // it is possible no points had to go into the other slice, if
	    // so delete that element from percents.
	    if (other_flag) {
		// A positive total turns entry m into the "other" slice, marked by index num_slices, and
		// cuts off the entries after it. Example: [0.6, 0.35, 0.05] keeps three slices with
		// other_slice 2.
		if (pie_data.percents[m].pct > 0.0) {
		    pie_data.percents[m].index = num_slices;
		    num_slices_pie = m+1;
		    pie_data.other_slice = m;
		}
		else {
		    num_slices_pie = m;
		    other_flag = false;
		}
	    }
	    break;
	default:
	    System.out.println(ERRMSG_BIG_ERROR);
	}

	// Drawing uses only the first num_slices_pie entries of percents.
	pie_data.num_slices_pie = num_slices_pie;
	pie_data.other_flag = other_flag ? 1 : 0;

	return pie_data.other_flag;
    }

    /** Sets shape operation. */
    public void setShapeOperation(int operation)
    {
	// The values handled are 0 for rendering, 1 for picking and 2 for image maps; any other value
	// renders through RenderShape but tags nothing.
	shapeOp = operation;
    }

    /** resets shape operation. */
    public void resetShapeOperation()
    {
	shapeOp = 0;
    }

    /**
     * Tells the picker or mapper which data the next shape stands for: set -10 for the "other"
     * slice, otherwise the series index in that drawing position, with a null series for a hole.
     */
    private void tagData(PieTagModel tagObj, int slice, int point)
    {
	int set = -1;
	ChartDataViewSeries series = null;

	if (tagObj.getPieData().other_flag != 0 &&
	    slice == tagObj.getPieData().other_slice) {
	    set = -10;
	}
	else {
	    set = tagObj.getPieData().percents[slice].index;
	    series = (set >= 0) ? (ChartDataViewSeries) seriesList.get(set) : null;
	}
	tagObj.setDataIndex(new JCDataIndex(dataObject, series, set, point));
    }

    private void drawPiePlane(Graphics gc, List seriesList,
			      PieData pie_data, PieChartInfo pPie, int x, int y, int pie_num,
			      boolean is_top, Rectangle fillOrientRect)
    {
	DefineShape defShape = null;

	// A Graphics that also implements DefineShape gets each slice's fill wrapped in beginShape and
	// endShape with that slice's data index.
	if (gc instanceof DefineShape) {
	    defShape = (DefineShape) gc;
	}

	double start_angle = pcf.getStartAngle();
	double arc_sum = 0.0;
	double arc_angle;

	// Slices are drawn clockwise: each arc sweeps by -arc_angle from start_angle, and start_angle
	// then moves down by the arc.
	for (int slice=0; slice<pie_data.num_slices_pie; slice++) {
	    Point offset;
	    JCFillStyle fstyle = getPieSliceFillStyle(pie_data, slice);

	    if (shapeOp == 1) {
		tagData(picker, slice, pie_num);
	    }
	    else if (shapeOp == 2) {
		tagData(mapper, slice, pie_num);
	    }
	    else if (shapeOp == 0) {
		((RenderShape) processShape).setFillStyle(fstyle);
	    }

	    arc_angle = pie_data.percents[slice].pct * 360.0;

	    // The last slice with a positive fraction takes whatever closes the circle, so rounding
	    // leaves no gap. Example: starting at 90 after 250 degrees, start_angle is 200 and the
	    // last arc is 200-90 = 110. A lone drawn slice gets 0+360 = 360. If 360 is already
	    // reached, it gets 0.
	    if (slice == pie_data.lastDrawnSlice) {
		if (arc_sum >= 360.0) {
		    arc_angle = 0.0;
		}
		else {
		    arc_angle = start_angle - pcf.getStartAngle();
		    if (arc_angle < 0 || (arc_angle == 0.0 && arc_sum == 0.0)) {
			arc_angle += 360;
		    }
		}
	    }

	    if (arc_angle != 0.0) {

		// Explode flags are looked up by series; the offset points along the slice's middle angle
		// and is stored per drawing position for drawPieLines and drawPieCircle.
		if (pie_data.exploded[pie_data.percents[slice].index]) {
		    double bisected_angle = (double) arc_angle/2.0;
		    calcExplodeOffset(start_angle, bisected_angle,
				      (double) explode_offset, pPie.pos[pie_num].offset[slice]);
		}
		offset = pPie.pos[pie_num].offset[slice];

		// The fill is oriented to the pie rectangle while this slice is filled and reset
		// afterwards.
		processShape.updateFillOrientation(fillOrientRect, 5);

		if (defShape != null) {
		    JCDataIndex useIndex = null;
		    if (slice == pie_data.other_slice) {
			useIndex = new JCDataIndex(dataObject, null, -10, pie_num);
		    }
		    else {
			useIndex =
			    new JCDataIndex(pie_num,
					    (ChartDataViewSeries) seriesList.get(pie_data.percents[slice].index));
		    }
		    defShape.beginShape(useIndex);
		}

		// The top face uses fillArc; the lowered copy uses fillArcShadow.
		if (is_top) {
		    processShape.fillArc(x+offset.x, y+offset.y,
					 (int) pPie.width, (int) pPie.height,
					 start_angle, -arc_angle);
		}
		else {
		    processShape.fillArcShadow(x+offset.x, y+offset.y,
					 (int) pPie.width, (int) pPie.height,
					 start_angle, -arc_angle);
		}
		if (defShape != null) { defShape.endShape(true); }

		processShape.resetFillOrientation();
		start_angle -= arc_angle;
		arc_sum += arc_angle;

		// Keeps start_angle in [0, 360) after each clockwise step.
		if (start_angle < 0) {
		    start_angle += 360.0;
		}
	    }
	}
    }

    /**
     * Every slice counts as visible for the edge drawing.
     */
    private boolean isSliceVisible()
    {
	return true;
    }

    /**
     * Takes the angle in radians; y is subtracted because screen y grows downward. Angle 0 gives
     * (xCenter + xRadius, yCenter).
     */
    private Point2D.Double createPoint(double xCenter, double yCenter, double angle, double xRadius, double yRadius)
    {
	return new Point2D.Double(xCenter+(Math.cos(angle) * xRadius),
			   yCenter-(Math.sin(angle) * yRadius));
    }

    /**
     * Stores the offset for the slice's middle direction, angle - arcAngle/2, and returns a clone,
     * so the caller can add it to coordinates without changing the stored Point.
     */
    private Point computeExplodeOffset(PieChartInfo pPie, int pieNumber, int slice,
				       double angle, double arcAngle)
    {
	double bisectedAngle = arcAngle/2.0;

	calcExplodeOffset(angle, bisectedAngle,
			  (double) explode_offset, pPie.pos[pieNumber].offset[slice]);
	return (Point) pPie.pos[pieNumber].offset[slice].clone();
    }

    /**
     * Fills a slice's flat radial wall: the quadrilateral from the centre to the rim point at
     * angle, and the same two points delta_y lower.
     */
    private void drawSidePanel(Graphics gc, JCFillStyle fstyle, Rectangle fillOrientRect, int sliceIndex, PieData pie_data,
			       PieChartInfo pPie, int x, int y, int pie_num, double angle)
    {
	int pie_width = (int) pPie.width;
	int pie_height = (int) pPie.height;

	double x_radius  = (double) pie_width / 2.0;
	double y_radius  = (double) pie_height / 2.0;
	double x_center = x + x_radius;
	double y_center = y + y_radius;

	DefineShape defShape = null;
	if (gc instanceof DefineShape) {
	    defShape = (DefineShape) gc;
	}
	if (shapeOp == 1) {
	    tagData(picker, sliceIndex, pie_num);
	}
	else if (shapeOp == 2) {
	    tagData(mapper, sliceIndex, pie_num);
	}
	else if (shapeOp == 0) {
	    ((RenderShape) processShape).setFillStyle(fstyle);
	}

	Point2D.Double [] points = new Point2D.Double[4];

	// side panel
	points[0] = new Point2D.Double(x_center, y_center);

	points[1] = new Point2D.Double(points[0].x,
				   points[0].y + delta_y);

	// Converts the degree angle into the form createPoint passes to Math.cos and Math.sin.
	angle = JCChartUtil.convertAngle(1, 2, angle);

	points[3] = createPoint(x_center, y_center, angle, x_radius, y_radius);

	points[2] = new Point2D.Double(points[3].x,
				   points[3].y + delta_y);

	Shape shape = null;
	// Image maps get an integer Polygon with rounded vertices; other modes use a float
	// GeneralPath.
	if (shapeOp == 2) {
	    Polygon poly = new Polygon();
	    for (int j=0; j<points.length; j++) {
		poly.addPoint((int) Math.round(points[j].x), (int) Math.round(points[j].y));
	    }
	    shape = poly;
	}
	else {
	    GeneralPath genPath = new GeneralPath();
	    genPath.moveTo((float) points[0].x, (float) points[0].y);
	    for (int j=1; j<points.length; j++) {
		genPath.lineTo((float) points[j].x, (float) points[j].y);
	    }
	    genPath.closePath();
	    shape = genPath;
	}

	processShape.updateFillOrientation(fillOrientRect, 5);

	if (defShape != null) {
	    JCDataIndex useIndex = null;
	    if (sliceIndex == pie_data.other_slice) {
		useIndex = new JCDataIndex(dataObject, null, -10, pie_num);
	    }
	    else {
		useIndex =
		    new JCDataIndex(pie_num,
				    (ChartDataViewSeries) seriesList.get(pie_data.percents[sliceIndex].index));
	    }
	    defShape.beginShape(useIndex);
	}

	processShape.fillPolygonShadow(shape);

	if (defShape != null) { defShape.endShape(true); }
	processShape.resetFillOrientation();

	// Outlines the two vertical edges and the bottom edge; the top edge along the face is left to
	// drawPieLines.
	processShape.drawLine(points[0].x, points[0].y,
	        points[1].x, points[1].y);
	processShape.drawLine(points[2].x, points[2].y,
	        points[3].x, points[3].y);
	processShape.drawLine(points[1].x, points[1].y,
	        points[2].x, points[2].y);
    }

    /**
     * Fills the outer wall between two angles: the quadrilateral spanned by the rim points at
     * start_angle and end_angle and their copies delta_y lower. It then draws the two vertical
     * edges and the lowered rim arc.
     */
    private void drawFrontPanel(Graphics gc, JCFillStyle fstyle, Rectangle fillOrientRect,
				int sliceIndex, PieData pie_data,
			        PieChartInfo pPie, int x, int y, int pie_num,
				double start_angle, double end_angle)
    {
	int pie_width = (int) pPie.width;
	int pie_height = (int) pPie.height;

	double x_radius  = (double) pie_width / 2.0;
	double y_radius  = (double) pie_height / 2.0;
	double x_center = x + x_radius;
	double y_center = y + y_radius;

	DefineShape defShape = null;
	if (gc instanceof DefineShape) {
	    defShape = (DefineShape) gc;
	}
	if (shapeOp == 1) {
	    tagData(picker, sliceIndex, pie_num);
	}
	else if (shapeOp == 2) {
	    tagData(mapper, sliceIndex, pie_num);
	}
	else if (shapeOp == 0) {
	    ((RenderShape) processShape).setFillStyle(fstyle);
	}

	Point2D.Double [] points = new Point2D.Double[4];
	double angle;

	// front panel

	angle = JCChartUtil.convertAngle(1, 2, start_angle);

	points[0] = createPoint(x_center, y_center, angle, x_radius, y_radius);

	points[1] = new Point2D.Double(points[0].x, points[0].y + delta_y);

	angle = JCChartUtil.convertAngle(1, 2, end_angle);

	points[3] = createPoint(x_center, y_center, angle, x_radius, y_radius);

	points[2] = new Point2D.Double(points[3].x, points[3].y + delta_y);

	Shape shape = null;
	if (shapeOp == 2) {
	    Polygon poly = new Polygon();
	    for (int j=0; j<points.length; j++) {
		poly.addPoint((int) Math.round(points[j].x), (int) Math.round(points[j].y));
	    }
	    shape = poly;
	}
	else {
	    GeneralPath genPath = new GeneralPath();
	    genPath.moveTo((float) points[0].x, (float) points[0].y);
	    for (int j=1; j<points.length; j++) {
		genPath.lineTo((float) points[j].x, (float) points[j].y);
	    }
	    genPath.closePath();
	    shape = genPath;
	}

	processShape.updateFillOrientation(fillOrientRect, 5);

	if (defShape != null) {
	    JCDataIndex useIndex = null;
	    if (sliceIndex == pie_data.other_slice) {
		useIndex = new JCDataIndex(dataObject, null, -10, pie_num);
	    }
	    else {
		useIndex =
		    new JCDataIndex(pie_num,
				    (ChartDataViewSeries) seriesList.get(pie_data.percents[sliceIndex].index));
	    }
	    defShape.beginShape(useIndex);
	}

	processShape.fillPolygonShadow(shape);

	if (defShape != null) { defShape.endShape(true); }
	processShape.resetFillOrientation();

	processShape.drawLine(points[0].x, points[0].y,
		points[1].x, points[1].y);

	processShape.drawLine(points[2].x, points[2].y,
 		points[3].x, points[3].y);

	// The arc sweep is end minus start, which is negative for the clockwise ranges drawPieEdge
	// passes.
	processShape.drawArc(x, y+delta_y,
			     (int) pPie.width, (int) pPie.height,
			     start_angle, end_angle - start_angle);
    }

    /**
     * Outlines the rim. Runs of slices that are not exploded are gathered in undrawn_angle and
     * drawn as one arc at the undisplaced position, while each exploded slice gets its own arc at
     * its offset, after any pending run is drawn.
     */
    private void drawPieCircle(Graphics gc, List seriesList, PieData pie_data,
			       PieChartInfo pPie, int x, int y, int pie_num)
    {
	double start_angle = pcf.getStartAngle();
	double arc_sum = 0.0;
	double arc_angle;
	double undrawn_angle = 0.0;

	for (int slice=0; slice<pie_data.num_slices_pie; slice++) {
	    getPieSliceFillStyle(pie_data, slice);
	    arc_angle = pie_data.percents[slice].pct * 360.0;

	    // Closes the circle as drawPiePlane does, but start_angle has not yet moved past the
	    // pending run, so that run is subtracted. When the last slice is not exploded the run is
	    // cleared and folded into its arc. Example: after exploded 30 and plain 60 from 90, the
	    // last arc is 60-0-90+360 = 330, drawn from 60.
	    if (slice == pie_data.lastDrawnSlice) {
		if (! pie_data.exploded[pie_data.percents[slice].index]) {
		    undrawn_angle = 0.0;
		}

		if (arc_sum >= 360.0) {
		    arc_angle = 0.0;
		}
		else {
		    arc_angle = start_angle - undrawn_angle - pcf.getStartAngle();
		    if (arc_angle < 0 || (arc_angle == 0.0 && arc_sum == 0.0)) {
			arc_angle += 360;
		    }
		}
	    }

	    if (arc_angle != 0.0) {
		if (pie_data.exploded[pie_data.percents[slice].index]) {
		    if (undrawn_angle != 0.0) {
			 processShape.drawArc(x, y,
					     (int) pPie.width, (int) pPie.height,
					     start_angle, -undrawn_angle);
			start_angle -= undrawn_angle;
			arc_sum += undrawn_angle;
			if (start_angle < 0) {
			    start_angle += 360.0;
			}
			undrawn_angle = 0.0;
		    }

		    Point offset = pPie.pos[pie_num].offset[slice];
		    processShape.drawArc(x+offset.x, y+offset.y,
					 (int) pPie.width, (int) pPie.height,
					 start_angle, -arc_angle);
		    start_angle -= arc_angle;
		    arc_sum += arc_angle;
		    if (start_angle < 0) {
			start_angle += 360.0;
		    }
		}
		else {
		    undrawn_angle += arc_angle;
		}
	    }
	}
	// Draws the arc still pending after the last slice, or the whole circle when no slice is
	// exploded.
	if (undrawn_angle != 0.0) {
	    processShape.drawArc(x, y, (int) pPie.width, (int) pPie.height,
				 start_angle, -undrawn_angle);
	}
    }

    private void drawPieEdge(Graphics gc, List seriesList, PieData pie_data,
			     PieChartInfo pPie, int x, int y, int pie_num, Rectangle fillOrientRect)
    {
	double arc_angle = Double.MAX_VALUE;
	double start_angle;
	double end_angle = Double.MAX_VALUE;
	int slice;
	int straddlingSlice = Integer.MAX_VALUE;

	// draw sequence: Y's and P's in appropriate order as shown in the figure below
	//                (Angles are oriented in JCChartUtil.JAVA format)
	/*
	 *                                             90
	 *                                 Y           |
	 *                              Y  Y  Y        |
	 *                           Y  Y  Y  Y  Y     |
	 *                        Y  P  P  P  P  P  Y  |
	 *                     Y  P  P  P  P  P  P  P  Y
	 *                  Y  P  P  P  P  P  P  P  P  P  Y
	 *                Y P  P  P  P  P  P  P  P  P  P  P Y
	 *               180 --------------------------------- 0
	 *              -180 Y P  P  P  P  P  P  P  P  P  P  P Y
	 *                Y  P  P  P  P  P  P  P  P  P  P  P  Y
	 *                 Y  P  P  P  P  P  P  P  P  P  P  P Y
	 *                  Y  Y  P  P  P  P  P  P  P  P  P  Y Y
	 *                    Y  Y  P  P  P  P  P  P  P  P  Y  Y
	 *                      Y  Y  Y  P  P  P  P  P  Y  Y  Y
	 *                         Y  Y  Y  Y  Y  Y  Y  Y  Y
	 * -90<	  -1	  -2	  -3	  -4	 -5	 -6    -7	-8    -9	-10
	 *                            -90
	 *
	 * The P's represent sides that are completely front or behind,
	 * and are drawn front to back.  The two Y sides that are divided
	 * by -90 degrees are drawn reverse - positive and negative as
	 * separate groups.  The two Y sides that are divided
	 * by 90 degrees are drawn normally - positive and negative as
	 * separate groups.
	 */

	start_angle = pcf.getStartAngle();

	// Bound the start angle so the direction of edges can always be
	// calculated correctly
	start_angle = JCChartUtil.boundAngle(1, start_angle);

	// After bounding, starts above 90 are moved down by 360, so angles fall from at most 90 toward
	// -270 as slices go clockwise.
	if (start_angle > 90.0) {
	    start_angle -= 360.0;
	}

	// Replaces this pie's sortPoints with num_slices_pie+1 (angle, slice) entries: each slice's
	// start angle, plus a final entry holding the last end angle with index num_slices_pie.
	pie_data.sortPoints = new PieSortPoint[pie_data.num_slices_pie+1];

	// Save start angles for the backside
	for (slice=0; slice<pie_data.num_slices_pie; slice++) {
	    arc_angle = pie_data.percents[slice].pct * 360.0;
	    end_angle = start_angle - arc_angle;

	    // End angles at or below -270 are lifted by 360 to stay in range.
	    if (end_angle <= -270) {
		end_angle += 360;
	    }
	    // save start angle
	    pie_data.sortPoints[slice] = new PieSortPoint(start_angle, slice);

	    // A slice that starts on the left half and ends on the right half spans the vertical axis;
	    // only the last such slice is remembered, and both its radial walls are drawn first.
	    if ((((start_angle > 90.0) && (start_angle < 270.0))
		 || ((start_angle > -270.0) && (start_angle < -90.0))) &&
		((end_angle < 90.0 && end_angle > -90.0) || (end_angle > 270))) {

		straddlingSlice = slice;
	    }

	    start_angle = end_angle;
	}
	pie_data.sortPoints[slice] = new PieSortPoint(start_angle, slice); // save end angle of last slice
	double last_end_angle = pie_data.sortPoints[slice-1].y;

	if (straddlingSlice != Integer.MAX_VALUE) {
	    // The stored angle is the slice's start; the first wall is at its end, start minus arc,
	    // and the second at its start. Both use the same middle direction for the explode offset.
	    end_angle = pie_data.sortPoints[straddlingSlice].y;

	    // Draw the 2 sides of the slice that straddles the 90 or -90 angle

	    arc_angle = pie_data.percents[straddlingSlice].pct * 360.0;

	    boolean fVisible = isSliceVisible();
	    if (fVisible != false && arc_angle != 0.0) {

		JCFillStyle fstyle = getPieSliceFillStyle(pie_data, straddlingSlice);

		int xCoord = x;
		int yCoord = y;

		if (pie_data.exploded[pie_data.percents[straddlingSlice].index]) {
		    Point offset = computeExplodeOffset(pPie, pie_num, straddlingSlice, end_angle-arc_angle, -arc_angle);
		    xCoord += offset.x;
		    yCoord += offset.y;
		}
		// draw left side for slice straddling the X axis first
		drawSidePanel(gc, fstyle, fillOrientRect, straddlingSlice, pie_data, pPie, xCoord, yCoord, pie_num, end_angle-arc_angle);

		xCoord = x;
		yCoord = y;
		if (pie_data.exploded[pie_data.percents[straddlingSlice].index]) {
		    Point offset = computeExplodeOffset(pPie, pie_num, straddlingSlice, end_angle, arc_angle);
		    xCoord += offset.x;
		    yCoord += offset.y;
		}
		// draw right side of slice
		drawSidePanel(gc, fstyle, fillOrientRect, straddlingSlice, pie_data, pPie, xCoord, yCoord, pie_num, end_angle);
	    }
	}

	// Sorts entries 1..n in descending order while keeping entry 0: the slot is set to MAX_VALUE
	// so it sorts to the front, then restored.
	PieSortPoint savedPoint = pie_data.sortPoints[0];
	pie_data.sortPoints[0] = new PieSortPoint(Double.MAX_VALUE, 0);
	Collections.sort(Arrays.asList(pie_data.sortPoints),
		     new PieSortDescending());
	pie_data.sortPoints[0] = savedPoint;

	// draw slices that are entirely behind the X axis
	int i=0;

	// Entry i+1 holds the start of slice index, which is the end of slice index-1, so each pass
	// handles the slice ending at that angle, from the back toward the front.
	for (i=0; i<pie_data.num_slices_pie; i++) {
	    slice = pie_data.sortPoints[i+1].index - 1;
	    end_angle = pie_data.sortPoints[i+1].y;

	    // In descending order, the first end below -90 means every remaining slice ends in the
	    // lower front part, which the next pass draws.
	    if (end_angle < -90.0) {
		break;
	    }
	    arc_angle = pie_data.percents[slice].pct * 360.0;
	    if (arc_angle == 0.0) {
		continue;
	    }

	    if (arc_angle < 0) {
		arc_angle += 360;
	    }

	    boolean fVisible = isSliceVisible();

	    if (fVisible != false) {

		JCFillStyle fstyle = getPieSliceFillStyle(pie_data, slice);

		int xCoord = x;
		int yCoord = y;

		if (pie_data.exploded[pie_data.percents[slice].index]) {
		    Point offset = computeExplodeOffset(pPie, pie_num, slice, end_angle+arc_angle, arc_angle);
		    xCoord += offset.x;
		    yCoord += offset.y;
		}

		// An end below 0 means part of the outer wall faces the viewer; the wall runs from the
		// start, clamped to 0, down to the end.
		if (end_angle < 0) {
		    // draw the face behind the X axis
		    start_angle = end_angle + arc_angle;
		    if (start_angle > 0.0) start_angle = 0.0;

		    drawFrontPanel(gc, fstyle, fillOrientRect, slice, pie_data, pPie, xCoord, yCoord, pie_num, start_angle, end_angle);
		}

		// the straddling slice already has its sides drawn
		if (slice != straddlingSlice) {
		    // Back slices show the wall at their end angle; the straddling slice already has both
		    // walls.
		    drawSidePanel(gc, fstyle, fillOrientRect, slice, pie_data, pPie, xCoord, yCoord, pie_num, end_angle);
		}
	    }
	}

	// Sort the slices in an ascending order
	Collections.sort(Arrays.asList(pie_data.sortPoints), new PieSortAscending());

	// Draw all slices that start below the -90 degree line

	int i1 = 0;

	// Handles slices that start at or below -90, from the lowest start upward, and skips the
	// end-angle entry; the loop stops at the first start above -90, leaving i1 on that slice.
	for (i1=0; i1<pie_data.num_slices_pie+1; i1++) {
	    slice = pie_data.sortPoints[i1].index;

	    if (slice == pie_data.num_slices_pie) {
		// last sort point
		continue;
	    }
	    start_angle = pie_data.sortPoints[i1].y;

	    if (start_angle > -90.0) {
		break;
	    }
	    arc_angle = pie_data.percents[slice].pct * 360.0;

	    if (arc_angle == 0.0) {
		continue;
	    }

	    if (arc_angle < 0) {
		arc_angle += 360;
	    }

	    boolean fVisible = isSliceVisible();

	    if (fVisible != false) {

		JCFillStyle fstyle = getPieSliceFillStyle(pie_data, slice);

		int xCoord = x;
		int yCoord = y;

		if (pie_data.exploded[pie_data.percents[slice].index]) {
		    Point offset = computeExplodeOffset(pPie, pie_num, slice, start_angle, arc_angle);
		    xCoord += offset.x;
		    yCoord += offset.y;
		}

		// The outer wall is drawn from the start down to the end, clamped at -180; starts at or
		// below -180 draw no wall here.
		if (start_angle > -180.0) {
		    // draw the face behind the -90 degree angle
		    end_angle = start_angle - arc_angle;
		    if (end_angle < -180.0) end_angle = -180.0;

		    drawFrontPanel(gc, fstyle, fillOrientRect, slice, pie_data, pPie,
														xCoord, yCoord, pie_num, start_angle, end_angle);
		}

		// the straddling slice already has its sides drawn
		if (slice != straddlingSlice) {
		    drawSidePanel(gc, fstyle, fillOrientRect, slice, pie_data, pPie, xCoord, yCoord, pie_num, start_angle);
		}
	    }
	}

     // Handles the one slice left whose wall crosses the front.
     if (pie_data.num_slices_pie > 0) {
	    // handle those slices and edges that are either at front in the
	    // top side, or at back in the bottom side
	    double front_start_angle;

	    // No start lay above -90, so a slice wider than 180 degrees is searched for and drawn from
	    // 0 down to its end; if none exists, i1 passes the end and nothing is drawn.
	    if (i1 >= pie_data.num_slices_pie+1) {
		// there is no front slice at bottom

		for (i1=0; i1<pie_data.num_slices_pie+1; i1++) {
		    slice = pie_data.sortPoints[i1].index;
		    if (slice == pie_data.num_slices_pie)
			continue;	// last sort point

		    start_angle = pie_data.sortPoints[i1].y;
		    arc_angle = pie_data.percents[slice].pct * 360.0;

		    if (arc_angle == 0.0) {
			continue;
		    }

		    end_angle = start_angle - arc_angle;

		    if (end_angle <= -270.0) {
			end_angle += 360;
		    }

		    if (arc_angle > 180.0) {
			break;
		    }
		}

		front_start_angle = 0.0;
	    }
	    else {
		// The slice where the ascending pass stopped; its wall starts at its start angle clamped
		// to 0.
		arc_angle = pie_data.percents[slice].pct * 360.0;
		end_angle = start_angle - arc_angle;

		front_start_angle = (start_angle > 0.0) ? 0.0 : start_angle;
	    }

	    if (i1 < pie_data.num_slices_pie+1) {

		boolean fVisible = isSliceVisible();
		if (fVisible != false) {

		    JCFillStyle fstyle = getPieSliceFillStyle(pie_data, slice);

		    if (end_angle < -180.0)
			end_angle = -180.0;

		    int xCoord = x;
		    int yCoord = y;

		    if (pie_data.exploded[pie_data.percents[slice].index]) {
			Point offset = computeExplodeOffset(pPie, pie_num, slice, start_angle, arc_angle);
			xCoord += offset.x;
			yCoord += offset.y;
		    }

		    drawFrontPanel(gc, fstyle, fillOrientRect, slice, pie_data, pPie, xCoord, yCoord, pie_num, front_start_angle, end_angle);
		}
	    }
	}
    }

    /**
     * Draws the radial lines between slices and records the pie centre and each slice's starting
     * rim point, which fillOrientRect and find_point read.
     */
    private void drawPieLines(Graphics gc, List seriesList, PieData pie_data,
			      PieChartInfo pPie, int x, int y, int pie_num)
    {
	double x_radius  = (double) pPie.width / 2.0;
	double y_radius  = (double) pPie.height / 2.0;
	double x0 = 0;
	double y0 = 0;
	double x1 = x + x_radius;
	double y1 = y + y_radius;
	double x3 = 0;
	double y3 = 0;
	int lasti = -1;
	double start_angle = pcf.getStartAngle();
	double arc_angle;
	double arc_sum = 0.0;
	int prevDrawnSlice = pie_data.lastDrawnSlice;
	boolean prevSliceExploded = false;
	boolean firstSliceExploded = false;

	pPie.pos[pie_num].cx = (int) Math.round(x1);
	pPie.pos[pie_num].cy = (int) Math.round(y1);

	for (int i=0; i<pie_data.num_slices_pie; i++) {
	    // Slices with zero arc keep COORD_ZERO_SLICE so the back-fill below can find them.
	    double y2 = COORD_ZERO_SLICE;
	    double x2 = COORD_ZERO_SLICE;

	    // Looks at the previous slice that had a nonzero arc, not simply slice i-1.
	    prevSliceExploded = (i == 0) ? false :
		pie_data.exploded[pie_data.percents[prevDrawnSlice].index];

	    arc_angle = pie_data.percents[i].pct * 360.0;

	    // The last drawn slice closes the circle, as in drawPiePlane.
	    if (i == pie_data.lastDrawnSlice) {
		if (arc_sum >= 360.0) {
		    arc_angle = 0.0;
		}
		else {
		    arc_angle = start_angle - pcf.getStartAngle();
		    if ( arc_angle < 0 || (arc_angle == 0.0 && arc_sum == 0.0)) {
			arc_angle += 360;
		    }
		}
	    }

	    if (arc_angle != 0.0) {
		// The first drawn slice computes its start on the rim and keeps it in x0 and y0 for the
		// closing line; later slices start where the previous one ended.
		if (arc_sum == 0.0) {
		    x2 = x1 + Math.cos(JCChartUtil.degToRad(start_angle)) * x_radius;
		    y2 = y1 - Math.sin(JCChartUtil.degToRad(start_angle)) * y_radius;
		    x0 = x2;
		    y0 = y2;
		    firstSliceExploded = pie_data.exploded[pie_data.percents[i].index];
		}
		else {
		    x2 = x3;
		    y2 = y3;
		}
		start_angle -= arc_angle;
		arc_sum += arc_angle;
		if (start_angle < 0)
		    start_angle += 360.0;

		x3 = x1 + Math.cos(JCChartUtil.degToRad(start_angle)) * x_radius;
		y3 = y1 - Math.sin(JCChartUtil.degToRad(start_angle)) * y_radius;

		// The leading line is drawn at the offset when this slice is exploded, or undisplaced when
		// the previous one was; otherwise the previous slice's trailing line already lies there.
		if (pie_data.exploded[pie_data.percents[i].index]) {
		    Point offset = pPie.pos[pie_num].offset[i];
		    processShape.drawLine(x1+offset.x, y1+offset.y, x2+offset.x, y2+offset.y);
		}
		else if (prevSliceExploded) {
		    processShape.drawLine(x1, y1, x2, y2);
		}

		if (pie_data.exploded[pie_data.percents[i].index]) {
		    Point offset = pPie.pos[pie_num].offset[i];
		    processShape.drawLine(x1+offset.x, y1+offset.y, x3+offset.x, y3+offset.y);
		}
		else {
		    processShape.drawLine(x1, y1, x3, y3);
		}
		prevDrawnSlice = i;
	    }
	    pPie.pos[pie_num].coord[i].x = (int) Math.round(x2);

	    pPie.pos[pie_num].coord[i].y = (int) Math.round(y2);

	    // A drawn slice gives its start point to the zero slices just before it, so they share one
	    // rim position.
	    if (x2 >= 0) { // not skipping one
		// give preceding zero slices the coordinates of this slice
		for (int j=i-1; j>=0; j--) {
		    if (pPie.pos[pie_num].coord[j].x == COORD_ZERO_SLICE) {
			pPie.pos[pie_num].coord[j].x = (int) Math.round(x2);

			pPie.pos[pie_num].coord[j].y = (int) Math.round(y2);
		    }
		    else {
			break;
		    }
		}
		lasti = i;
	    }
	}

	// When the last drawn slice is exploded but the first is not, the first slice's undisplaced
	// leading line has not been drawn yet.
	if (firstSliceExploded == false &&
	    pie_data.exploded[pie_data.percents[prevDrawnSlice].index]) {
	    processShape.drawLine(x1, y1, x0, y0);
	}

	// Zero slices after the last drawn one take the first slice's start, where the circle closes.
	for (int i=lasti+1; i<pie_data.num_slices_pie; i++) {
	    pPie.pos[pie_num].coord[i].x = pPie.pos[pie_num].coord[0].x;
	    pPie.pos[pie_num].coord[i].y = pPie.pos[pie_num].coord[0].y;
	}
    }

    // *************************** other methods ********************************

    /*
     * Returns the fill style of a slice, or null for a hole.
     */

    private JCFillStyle getPieSliceFillStyle(PieData pie_data, int slice)
    {
	JCFillStyle fstyle = null;

	// show other slice
	if ((slice == pie_data.other_slice) &&
	    (pie_data.other_flag != 0)) {

	    // The "other" slice uses the format's other style; other slices use the fill of the series
	    // named by the entry's index.
	    fstyle = pcf.getOtherStyle().getFillStyle();
	}
	else {
	    // show a slice
	    int index = pie_data.percents[slice].index;
	    if (index >= 0) {
		fstyle = ((ChartDataViewSeries) seriesList.get(index)).getStyle().getFillStyle();
	    }
	}
	return fstyle;
    }

    protected void calcTransientData()
    {
	// Rebuilds only when the data changed, nothing is stored yet, or setRecalcFlag was called.
	if (! (dataObject.isChanged() ||
	       dataObject.getTransientData() == null ||
	       recalcTransientData)) {

	    return;
	}

	recalcTransientData = false;

	seriesList = dataObject.getSeries();
	pcf = (JCPieChartFormat) dataObject.getChartFormat();
	int num_slices = dataObject.getNumSeries();

	Point firstLast = dataObject.getFirstLast();
	if (firstLast == null) {
	    num_pies = 0;
	    return;
	}
	// Point range x..y inclusive; first 2 and last 6 give 5 pies, and an inverted range gives 0.
	num_pies = Math.max((int) (firstLast.y - firstLast.x + 1), 0);

	// There is no point to go any further if there are no pie charts
	if (num_pies == 0) {
	    return;
	}

	// Allocate Memory for Pie Chart Data
	int i,j;

	PieChartInfo pPie = null;

	pPie = new PieChartInfo();
	pPie.pos = new PiePosition[num_pies];
	pPie.data = new PieData [num_pies];

	pPie.num_pies = num_pies;

	for (i=0; i<num_pies; i++) {
	    // Position, percent and explode arrays get one slot more than the series count for the
	    // "other" slice; sortPoints does not.
	    pPie.pos[i] = new PiePosition();
	    pPie.pos[i].coord = new Point[num_slices+1];
	    pPie.pos[i].offset = new Point[num_slices+1];
	    for (j=0; j<=num_slices; j++) {
		pPie.pos[i].coord[j] = new Point(COORD_DEFAULT_VALUE, COORD_DEFAULT_VALUE);
		pPie.pos[i].offset[j] = new Point(0, 0);
	    }
	    pPie.pos[i].order = new short[num_slices + 1];
	    pPie.data[i] = new PieData();
	    pPie.data[i].sortPoints = new PieSortPoint[num_slices];
	    for (j=0; j<num_slices; j++) {
		pPie.data[i].sortPoints[j] = new PieSortPoint();
	    }
	    pPie.data[i].percents = new PiePercent[num_slices+1];
	    pPie.data[i].exploded = new boolean[num_slices+1];
	    for (j=0; j<num_slices+1; j++) {
		pPie.data[i].percents[j] = new PiePercent();
		pPie.data[i].exploded[j] = false;
	    }
	}
	// Reads the first series, so at least one series must exist once there are pies.
	first_point = ((ChartDataViewSeries) seriesList.get(0)).getFirstPoint();

	//
	// Compute Pie Chart data, percentages, orders
	//
	pPie.other_flag = 0;
	for (i=0; i<num_pies; i++) {
	    int other_flag;

	    other_flag = computeOtherSlice(seriesList, i + first_point, num_slices, pPie.data[i]);
	    int other_slice = pPie.data[i].other_slice;
	    int num_slices_pie = pPie.data[i].num_slices_pie;
 	    // The order maps drawing positions to series indexes, and lastDrawnSlice becomes the last
 	    // position with a positive fraction.
 	    for (j=0; j<num_slices_pie; j++) {
		pPie.pos[i].order[j] = (short) pPie.data[i].percents[j].index;
		if (pPie.data[i].percents[j].pct > 0.0) {
		    pPie.data[i].lastDrawnSlice = j;
		}
	    }
	    // Mark rest of points as not drawn
	    for (; j<=num_slices; j++) {
		pPie.pos[i].order[j] = INDEX_NOT_DRAWN;
	    }

	    if (other_flag > 0) {
		pPie.pos[i].order[pPie.data[i].other_slice] = -10;
	    }
	    // The chart-wide flag is set if any pie has an "other" slice.
	    pPie.other_flag |= other_flag;
	}
	dataObject.setTransientData(pPie);
	// Clearing the changed flag lets later recalc calls reuse this data.
	dataObject.setChanged(false, 0);
    }

    protected void setRecalcFlag()
    {
	// Makes the next calcTransientData rebuild even when the data is unchanged.
	recalcTransientData = true;
    }

    /** Determines which pie slice, if any, contains the indicated pixel. */
    public JCDataIndex pick(Point p, int focus)
    {
	Rectangle rect = chartArea.getDrawingArea();
	// Moves the caller's Point into drawing-area coordinates; the change is visible to the caller.
	p.translate(-rect.x, -rect.y);

	int pie_num;
	int row, column;
	int pie_width, pie_height, pie_offset;
	int box_x, box_y;
	double a, b;
	double inclination;
	int tolerance = 0;
	int other_flag;
	JCDataIndex di = null;

	PieData pie_data = new PieData();
	pie_data.sortPoints = null;
	pie_data.percents = null;

	if (seriesList == null) {
	    return di;
	}

	int num_slices = seriesList.size();
	if (num_slices == 0) {
	    return di;
	}

	pie_data.sortPoints = new PieSortPoint[num_slices];
	for (int j=0; j<num_slices; j++) {
	    pie_data.sortPoints[j] = new PieSortPoint();
	}
	pie_data.percents = new PiePercent[num_slices+1];
	pie_data.exploded = new boolean[num_slices+1];

	for (int j=0; j<num_slices+1; j++) {
	    pie_data.percents[j] = new PiePercent();
	    pie_data.exploded[j] = false;
	}

	// Compute Inclination if polygons are not given
	inclination = 0.0;
	if (pcf.getExplodeList() == null) {
	    inclination = JCChartUtil.degToRad(Math.max(0.0,chartArea.getElevation()));
	}
	Math.cos(inclination);

	// Get slice angles and value percentages
	pie_width = 0;
	pie_height = 0;
	// Needs a completed recalc with a non-empty pie; otherwise null is returned.
	if (pieInfo == null || (pie_width = pieInfo.width) == 0 || (pie_height = pieInfo.height) == 0) {
	    return di;
	}

	pie_offset = (int) ((double) (box_width - pie_width)/2.0);
	if (pie_offset < 0) pie_offset = 0;

	a = (double) pie_width/2.0;
	b = (double) pie_height/2.0;
	// Integer division finds the cell, clamped to the last column and row; with 150-pixel cells
	// and 3 columns, x = 460 gives 3, clamped to 2.
	column = p.x / box_width;
	if (column >= num_pies_line) column = num_pies_line - 1;
	row =  p.y / box_height;
	if (row >= num_lines) row = num_lines - 1;

	pie_num = row*num_pies_line + column;
	box_x = 0;
	box_y = 0;

	// Get position of the current pie

	box_x += column * box_width;
	box_y += row * box_height;

	// Points past the last pie or outside the chosen cell hit nothing.
	if (pie_num >= num_pies ||
	    p.x < box_x || p.x > box_x + box_width ||
	    p.y < box_y || p.y > box_y + box_height) {

	    return di;
	}

	// Compute the value and percent and order of points
	other_flag = computeOtherSlice(seriesList,
				       pie_num + ((ChartDataViewSeries) seriesList.get(0)).getFirstPoint(),
				       num_slices, pie_data);

	// set up the picker environment
	setShapeOperation(1);
	picker = new Picker(p.x, p.y, pieInfo.data[pie_num]);
	Graphics gc = chartArea.getGraphics();
	// Matches the translation applied to p, so picker coordinates and drawn shapes share one
	// origin.
	gc.translate(rect.x, rect.y);

	// call the draw routine for all series
	drawSinglePie(gc, pie_num, box_x, box_y);
	gc.dispose();

	// reset the shape operation value
	resetShapeOperation();

	// A hit on the "other" slice gives a data index with no series and set -10; a series hit gives
	// that series. The point is turned back into a point number, and misses return null.
	if (other_flag != 0 && picker.set == -10) {
	    if (picker.point >= 0) {
		di = new JCDataIndex(picker.point + ((ChartDataViewSeries) seriesList.get(0)).getFirstPoint(),
				     (ChartDataViewSeries) null, -10);
		di.distance = picker.distance;
	    }
	}
	else if (picker.set >= 0 && picker.point >= 0) {
	    di = new JCDataIndex(picker.point + ((ChartDataViewSeries) seriesList.get(0)).getFirstPoint(),
				 (ChartDataViewSeries) seriesList.get(picker.set),
				 picker.set);
	    di.distance = picker.distance;
	}

	return di;
    }

    public Point unpick(int pt, int seriesIndex)
    {
	// Returns the rim pixel at the middle of the slice for this series and point, or null when it
	// has none.
	PieData pie_data = pieInfo.data[pt];
	Point pixelCoords = new Point();
	double theta = find_point(seriesIndex, pt, pixelCoords);

	if (pixelCoords.x < 0 || pixelCoords.y < 0) {
	    return null;
	}

	int sliceIndex = findSliceIndex(seriesIndex, pt);

	// handle explode
	if (pie_data.exploded[pie_data.percents[sliceIndex].index]) {
	    double xRadius = (double) pieInfo.width/2.0;
	    double yRadius = (double) pieInfo.height/2.0;

	    // An exploded slice moves outward by explode_offset along the same middle angle theta, in
	    // radians, with y negated for screen space.
	    int xOffset = (int) Math.round(Math.cos(theta)*(double) explode_offset);
	    int yOffset = (int) Math.round(-Math.sin(theta)*(double) explode_offset);
	    pixelCoords.x += xOffset;
	    pixelCoords.y += yOffset;
	}

	return pixelCoords;
    }

    /**
     * Returns the drawing position whose order entry equals set, checking the extra "other" slot
     * too, or -1 when there is none.
     */
    private int findSliceIndex(int set, int point)
    {
	int nsets = seriesList.size();

	// find out which slice
	for (int i=0; i<nsets+1; i++) {
	    int pointIndex = point - ((ChartDataViewSeries) seriesList.get(0)).getFirstPoint();
	    int order = pieInfo.pos[pointIndex].order[i];
	    if (order == set) {
		return i;
	    }
	}
	return -1;
    }

    private double find_point(int set, int point, Point pixelCoords)
    {

        int nsets = seriesList.size();

	// check if series is not visible
	if (set != -10) {
	    if (! ((ChartDataViewSeries) seriesList.get(set)).isVisible())
	    {
		pixelCoords.x = COORD_ZERO_SLICE;
		pixelCoords.y = COORD_ZERO_SLICE;
		return Double.MAX_VALUE;
	    }
	}

	double elevation = JCChartUtil.degToRad(Math.max(0, chartArea.getElevation()));
	double cos_inclination = Math.cos(elevation);
	int pix_x = -1;
	int pix_y = -1;
	double theta = Double.MAX_VALUE;

	// find out which slice
	for (int i=0; i<nsets+1; i++) {
	    int pointIndex = point - ((ChartDataViewSeries) seriesList.get(0)).getFirstPoint();
	    int order = pieInfo.pos[pointIndex].order[i];

	    // the slice is marked not drawn
	    if (order == INDEX_NOT_DRAWN) {
		pixelCoords.x = COORD_ZERO_SLICE;
		pixelCoords.y = COORD_ZERO_SLICE;
		return Double.MAX_VALUE;
	    }

	    // the slice is a hole
	    if (order == INDEX_HOLE) {
		continue;
	    }

	    // found the slice
	    if (order == set) {
		double x1 = pieInfo.pos[pointIndex].coord[i].x;
		double y1 = pieInfo.pos[pointIndex].coord[i].y;

		// A coordinate never written by drawPieLines gives no position.
		if (x1 == COORD_DEFAULT_VALUE) {
		    pixelCoords.x = COORD_ZERO_SLICE;
		    pixelCoords.y = COORD_ZERO_SLICE;
		    return Double.MAX_VALUE;
		}

		double x2, y2;

		// This slice ends where the next one starts; after the last drawn slice it wraps to the
		// first slice's start.
		if (i == nsets || pieInfo.pos[pointIndex].order[i+1] == INDEX_NOT_DRAWN) {
		    x2 = pieInfo.pos[pointIndex].coord[0].x;
		    y2 = pieInfo.pos[pointIndex].coord[0].y;
		}
		else {
		    x2 = pieInfo.pos[pointIndex].coord[i+1].x;
		    y2 = pieInfo.pos[pointIndex].coord[i+1].y;
		}

		// Undo the elevation scaling of the y coordinates
		y1 = ((double) (y1 - pieInfo.pos[pointIndex].cy) / cos_inclination) +
		    (double) pieInfo.pos[pointIndex].cy;

		y2 = ((double) (y2 - pieInfo.pos[pointIndex].cy) / cos_inclination) +
		    (double) pieInfo.pos[pointIndex].cy;

		// Screen y is flipped to give counter-clockwise math angles around the centre.
		double theta1 = Math.atan2((double) pieInfo.pos[pointIndex].cy - y1,
					   (double) x1 - pieInfo.pos[pointIndex].cx);
		double theta2 = Math.atan2((double) pieInfo.pos[pointIndex].cy - y2,
					   (double) x2 - pieInfo.pos[pointIndex].cx);

		// JCChartUtil.JAVA Format
		theta = theta1 - theta2;
		if (theta < 0.0) {
		    theta = theta + 2.0*Math.PI;
		}
		theta = theta1 - theta/2.0;
		if (theta <= -Math.PI) {
		    theta = theta + 2.0*Math.PI;
		}

		// Straight up or down is handled directly, since tan would be unbounded there.
		if (theta == Math.PI/2.0) {
		    pix_x = pieInfo.pos[pointIndex].cx;
		    pix_y = pieInfo.pos[pointIndex].cy - pieInfo.height/2;
		}
		else if (theta == -Math.PI/2.0) {
		    pix_x = pieInfo.pos[pointIndex].cx;
		    pix_y = pieInfo.pos[pointIndex].cy + pieInfo.height/2;
		}
		else {
		    double a = (double) pieInfo.width/2.0;

		    double tant = Math.tan(theta);
		    double a2 = a*a;

		    // a/sqrt(1+tan^2) equals a*|cos theta|; its sign is set by the half the angle lies in,
		    // and y = x*tan*cos gives a*sin(theta)*cos(elevation), the squashed rim point.
		    x1 =  Math.sqrt(a2/(1.0 + tant*tant));

		    if (theta > Math.PI/2.0 || theta < -Math.PI/2.0) {
			x1 = -x1;
		    }
		    y1 = x1 * tant * cos_inclination;
		    pix_x = (int) (pieInfo.pos[pointIndex].cx + x1);
		    pix_y = (int) (pieInfo.pos[pointIndex].cy - y1);
		}
		break;
	    }
	}
	pixelCoords.x = pix_x;
	pixelCoords.y = pix_y;

	return theta;
    }

    private void calcExplodeOffset(double start_angle, double bisect_angle, double dist, Point offset)
    {
	// Points along the slice's middle direction, start minus half the arc, wrapped into [0, 360).
	double angle = start_angle - bisect_angle;
	if (angle < 0.0) angle += 360.0;

	// Each quadrant branch gives, up to rounding, dist*cos(angle) and -dist*sin(angle); start 90
	// with half-arc 45 and dist 10 gives (7, -7).
	if (angle >= 0.0 && angle <= 90.0) {
	    offset.x = (int) Math.round(dist * Math.cos(JCChartUtil.degToRad(angle)));
	    offset.y = -(int) Math.round(dist*Math.sin(JCChartUtil.degToRad(angle)));
	}
	else if (angle > 90.0 && angle <= 180.0) {
	    angle -= 90.0;
	    offset.x = -(int) Math.round(dist*Math.sin(JCChartUtil.degToRad(angle)));
	    offset.y = -(int) Math.round(dist*Math.cos(JCChartUtil.degToRad(angle)));
	}
	else if (angle > 180.0 && angle <= 270.0) {
	    angle -= 180.0;
	    offset.x = -(int) Math.round(dist*Math.cos(JCChartUtil.degToRad(angle)));
	    offset.y = (int) Math.round(dist*Math.sin(JCChartUtil.degToRad(angle)));

	}
	else if (angle > 270.0 && angle <= 360.0) {
	    angle -= 270.0;
	    offset.x = (int) Math.round(dist*Math.sin(JCChartUtil.degToRad(angle)));
	    offset.y = (int) Math.round(dist*Math.cos(JCChartUtil.degToRad(angle)));
	}
    }
}
