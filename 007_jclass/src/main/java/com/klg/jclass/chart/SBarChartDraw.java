/*
 * Lays out and paints stacked bar charts, flat or 3D and optionally scaled to 100%, and maps
 * between screen pixels and data points for picking and for interactive editing. recalc must run
 * before the other methods: it sets the axis limits, reads stacking sums into ywork, and fills the
 * shared pts table with BarPoint geometry for each point and series, plus the set_pos and set_neg
 * stacking lists used for 3D faces. draw walks that geometry, first painting 3D top and side faces
 * and trough grids point by point, then every front rectangle. pick, unpick and the edit methods
 * read the same pts table, indexed by point minus firstLast.x and by series index.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.JCNumberUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

public class SBarChartDraw extends ChartDraw {
	// minimum bar width in pixels for bars to be outlined
    public static final int  OUTLINE_SENSITIVITY = 3;
	/**
	 * Holds the first data point index in x and the last in y; point p is stored at row p - x of
	 * pts and of the stacking arrays, so a range of 3..7 gives five rows.
	 */
	protected Point firstLast = null;
    Color            outlineColor = Color.black;
    /**
     * 1 when the matching axis is reversed, else 0, so recalc can XOR them with the depth
     * direction when it picks opp_x and opp_y.
     */
    protected int           x_reversed = 0, y_reversed = 0;
    /**
     * Depth offsets of the 3D faces in pixels, copied from the chart area by recalc; both zero
     * means flat bars.
     */
    protected int           delta_x = 0, delta_y = 0;
    protected boolean       is_3d = false;
    /**
     * The x axis placement and its grid line values are read only when recalc runs outside a fast
     * action, and draw passes them to the trough grid drawing; an absent grid list becomes an
     * empty array.
     */
    double           xAxisPos = Double.MAX_VALUE;
    double           xGridLineList[] = null;
    JCLineStyle      gridLineStyle = null;
    boolean         fastAction = false, inAction = false;
    protected double        yOrigin = 0;

	/**
	 * Geometry of each bar segment, indexed [point - firstLast.x][series]; an entry may be null,
	 * or have a null front when its value lies outside the y limits.
	 */
	protected BarPoint[][] pts = null;
	/**
	 * Bar width in x data units, step times clusterWidth percent; with step 1 and clusterWidth 80
	 * it is 0.8, so a bar at x=5 spans 4.6 to 5.4.
	 */
	protected double bar_base;
	int left, right,top, bottom, height;
	MinMax x, y;
	MinMax datax, datay;
	protected boolean is_100_percent;

     boolean	drawOutline = true;

    /**
     * For each point, the stacked segments split by sign and packed from index 0 in series order;
     * each entry records its series index and pixel values for the 3D faces. Only filled for 3D
     * charts.
     */
    SBarVal set_pos[][], set_neg[][];
    /**
     * Filled by ChartDrawUtil.calcStackingInfo; ysum and ysum_neg for a point are handed to the
     * trough grid drawing.
     */
    double ytotal[], ysum[], ysum_neg[];
    /**
     * ywork[series][point] is the stacked end value of each segment; Double.MAX_VALUE marks a
     * series with nothing to stack at that point.
     */
    double ywork[][];
    protected int	opp_x, opp_y;	/* opp_x != 0 means points are drawn last to first */
									/* opp_y != 0 means the positive stack is drawn before the negative one */

	Rectangle r = null; // bound rectangle for the plot area
	/**
	 * Edit state: startEdit sets the drawing area r and whether the x axis is vertical and clears
	 * start and end; showEdit keeps the rubber band corners in start and end so they can be drawn
	 * again on the next call.
	 */
	boolean editInverted = false;
	Point start = null, end = null;

    /**
     * Fills one 3D face of a segment of series nindex. points holds an absolute first vertex
     * followed by offsets, each added to the previous vertex: (10,50),(4,-4),(20,0),(-4,4) gives
     * (10,50),(14,46),(34,46),(30,50). The fill orientation is set from the polygon bounds and
     * quadrant and reset afterwards so it does not carry over to other shapes.
     */
    void DrawBarFace(Graphics g, Point[] points, int nindex, boolean is_top,
             int quadrant, boolean do_outline) {
		ChartDataViewSeries dso = (ChartDataViewSeries) seriesList.get(nindex);
		JCChartStyle style = dso.getStyle();
        JCFillStyle fstyle = style.getFillStyle();
		int face_width = chartArea.getDeltaX();
		int face_length = chartArea.getDeltaY();
		// The highlight fill is used for a top face when the vertical depth is zero or negative,
		// or for a side face when the horizontal depth is zero or negative; other faces get the
		// shadow fill.
		boolean isShadow = is_top && face_length <= 0|| !is_top && face_width <= 0;
		Polygon polygon = new Polygon();
		
		for (int i = 0; i < points.length; i++)
			if (i == 0)
				polygon.addPoint(points[i].x, points[i].y);
			else
				polygon.addPoint(polygon.xpoints[i-1] + points[i].x, polygon.ypoints[i-1] + points[i].y);

		fstyle.updateFillOrientation(polygon.getBounds(), quadrant);
		if (isShadow) {
			if (do_outline)
				fstyle.fillOutlinePolygonHighlight(g, polygon, outlineColor);
			else 
				fstyle.fillPolygonHighlight(g, polygon);
		} else {
			if (do_outline)
				fstyle.fillOutlinePolygonShadow(g, polygon, outlineColor);
			else			
				fstyle.fillPolygonShadow(g, polygon);
		}
        fstyle.resetFillOrientation();
    }

   	/**
   	 * Chooses the fill quadrant from the sign of a value against baseValue: 1 or 2 when bars are
   	 * vertical, 4 or 3 when the x axis is vertical, taking the first of each pair for values below
   	 * base on a normal y axis or at or above base on a reversed one. With y=-5, base 0, not
   	 * inverted and not reversed it returns 1.
   	 */
   	protected int calcFillOrientation(double y, double baseValue, boolean inverted, boolean reverseY) {
        if (!inverted)
            return (!reverseY && (y < baseValue) ||
                (reverseY && (y >= baseValue))) ? 1 : 2;
        else
            return (!reverseY && (y < baseValue) ||
                (reverseY && (y >= baseValue))) ? 4 : 3;
    }

	/**
	 * A deep copy is needed because recalc mutates the same top_points and side_points templates
	 * for every segment; without it all BarPoints would share, and show, the last segment's faces.
	 */
	private Point [] copyPointArray(Point [] pArray) {
		int count = pArray.length;
		Point [] p = new Point [count];
		for (int i=0 ; i<count ; i++){
			p[i] = new Point(pArray[i].x, pArray[i].y);
		}
		return p;
	}
	
    /**
     * Does nothing until recalc has built pts and firstLast, and skips painting when the clip area
     * is empty or there are no series.
     */
    public void draw(Graphics g) {
        if (pts == null) {
        	return;
        }

		Rectangle r = g.getClipBounds();
		if (r.width == 0 || r.height == 0)
			return;
        int list_count = seriesList.size();
        if (list_count == 0 || firstLast == null)
        	return;
        int point_count = firstLast.y - firstLast.x + 1;

        outlineColor = dataObject.getOutlineColor();
	 int i, point, set_index;
	 boolean drawn_ytroughgrid = false;	// for finalDrawAxisTroughGrid()
	 boolean defer_drawing = false;		// for finalDrawAxisTroughGrid()

    // Trough grids and 3D faces are painted per point in the order chosen by opp_x: last to first
    // when it is nonzero, otherwise first to last.
    if (is_3d || is_100_percent) {
	int gridpos = 0;
	point = (opp_x != 0) ? firstLast.y : firstLast.x;
	// loopCondition acts as a do-while test: it is true for the first pass when the range is
	// non-empty, and at the top of each pass it is recomputed as whether another point follows, so
	// the pass for the final point still runs.
	boolean loopCondition = opp_x != 0 ? point >= firstLast.x : point <= firstLast.y;
	if (opp_x != 0)
		gridpos = xGridLineList.length-1;
	BarPoint lastPointDrawn = null;
	int lastPointIndex = -1;
	SBarVal [][]sbarval_ptr;
	while (loopCondition) {
        loopCondition = opp_x != 0 ? point > firstLast.x : point < firstLast.y; 
		int pt_index = point - firstLast.x;

		// Grids and troughs are skipped during a fast interactive action.
		if (!fastAction || !inAction) {	
			/* draw the x-axis troughlines */
			int drawMin = Integer.MAX_VALUE;
			int drawMax = Integer.MIN_VALUE;

			// The outermost segment of the point gives the extent of the trough grid: the
			// outermost valid negative segment if any, otherwise the last valid positive one.
			BarPoint pt = null;

			/* take the last negative bar first */
			for (set_index = set_neg[pt_index].length-1;
						set_index>=0; set_index--) {
				if (set_neg[pt_index][set_index] != null) {
					int nset_index = set_neg[pt_index][set_index].nset_index;
					BarPoint tempPoint = null;
					try {
						tempPoint = pts[pt_index][nset_index];
					} catch (ArrayIndexOutOfBoundsException e) {
						tempPoint = null;
					}
					if (tempPoint != null) {
						pt = tempPoint;
						break;
					}
				}
			}

			/* otherwise take the last positive bar */
		  	if (pt == null) {
			  set_index = 0;
			  while(set_index < set_pos[pt_index].length &&
					set_pos[pt_index][set_index] != null) {
				int nset_index = set_pos[pt_index][set_index].nset_index;
				BarPoint tempPoint = null;
				try {
					tempPoint = pts[pt_index][nset_index];
				} catch (ArrayIndexOutOfBoundsException e) {
					tempPoint = null;
				}
				if (tempPoint != null) {
					pt = tempPoint;
				}
				set_index++;
			  }
			}					
			/* a valid data point was found */
        	if (pt != null) {
                 // The extent is taken along the category axis of that segment's front rectangle:
                 // its vertical span when the x axis is vertical, its horizontal span otherwise.
                 if (inverted) {
                    drawMax = pt.front.y + pt.front.height;
                    drawMin = pt.front.y;
                 } else {
                    drawMin = pt.front.x;
                    drawMax = pt.front.x + pt.front.width;
                 }
                 			
				lastPointDrawn = pt;
				lastPointIndex = pt_index;
            
           /* draw the y-axis trough grid once */
				if (!drawn_ytroughgrid) {
			     // The y-axis trough grid is attempted until one call succeeds; 1 means it was
			     // drawn, 2 means it must be completed by finishDrawYAxisTroughGrid after this
			     // point's bars, and any other result leaves it to be tried at the next point.
			     int ret = tryDrawYAxisTroughGrid(g, delta_x, delta_y, yaxis,
						drawMin, drawMax);
				if (ret == 1)
				    drawn_ytroughgrid = true;
				else if (ret == 2){
				    defer_drawing = true;
				    drawn_ytroughgrid = true;
				}
				}
				// gridpos is returned and passed back at each point to track progress through
				// xGridLineList, starting at its end when points run backward.
				if (xaxis.gridVisible) {
				    gridpos = drawXAxisTroughGrid(g,delta_x, delta_y, xaxis,
					    y_reversed, xAxisPos,
					    drawMin, drawMax,
					    ysum[pt_index], ysum_neg[pt_index], xGridLineList,
						 gridpos, (opp_x != 0 ? -1 : +1), gridLineStyle);
			}
		}
		}
		// When opp_y is 0 the negative stack is painted first, outermost segment first, then the
		// positive stack from the base outward; with opp_y set the two stacks swap roles. Later
		// faces overlap earlier ones.
		sbarval_ptr = opp_y == 0 ? set_neg : set_pos;

	// loop over sbarvals, last points up
		for (i=sbarval_ptr[pt_index].length-1; i >= 0; i--) {
			if (sbarval_ptr[pt_index][i] != null) {
				set_index = sbarval_ptr[pt_index][i].nset_index;
				BarPoint tempPoint = null;
				try {
					tempPoint = pts[pt_index][set_index];
				} catch (ArrayIndexOutOfBoundsException e) {
					tempPoint = null;
				}
				// Segments whose fill is custom stackable get no 3D faces; they are painted only
				// by the front pass below, as image rectangles.
				if (tempPoint != null && !((ChartDataViewSeries)seriesList.get(set_index)).getStyle().getFillStyle().isCustomStackable()) {
					int quadrant = calcFillOrientation(tempPoint.y, 0.0D,
						inverted, yaxis.reversed);
					// With the x axis vertical the top face is drawn before the side face,
					// otherwise the side face first, so the second overlaps the first where they
					// meet.
					if (inverted) {
						DrawBarFace(g, tempPoint.top, set_index, true,
							quadrant, drawOutline);
						DrawBarFace(g, tempPoint.side, set_index, false,
							quadrant, drawOutline);
					} else {
						DrawBarFace(g, tempPoint.side, set_index, false,
							quadrant, drawOutline);
						DrawBarFace(g, tempPoint.top, set_index, true,
							quadrant, drawOutline);
					}
				}
			}
		}
			
		sbarval_ptr = opp_y == 0 ? set_pos : set_neg;

	// loop over sbarvals, first points up
		for (i=0; i < sbarval_ptr[pt_index].length; i++) {
			// Entries are packed from index 0, so the first null ends the stack.
			if (sbarval_ptr[pt_index][i] == null)
				break;
			set_index = sbarval_ptr[pt_index][i].nset_index;
			BarPoint tempPoint = null;
			try {
				tempPoint = pts[pt_index][set_index];
			} catch (ArrayIndexOutOfBoundsException e) {
				tempPoint = null;
			}
			if (tempPoint != null && !((ChartDataViewSeries)seriesList.get(set_index)).getStyle().getFillStyle().isCustomStackable()) {
				int quadrant = calcFillOrientation(tempPoint.y, 0.0D,
					inverted, yaxis.reversed);
				if (inverted) {
					DrawBarFace(g, tempPoint.top, set_index, true,
						quadrant, drawOutline);
					DrawBarFace(g, tempPoint.side, set_index, false,
							quadrant, drawOutline);
				} else {
					DrawBarFace(g, tempPoint.side, set_index, false,
							quadrant, drawOutline);
					DrawBarFace(g, tempPoint.top, set_index, true,
							quadrant, drawOutline);
				}
			}
		}
		// A deferred y-axis trough grid is completed right after the bars of the point where it
		// was started, and the flag is cleared so this happens only once.
		if (defer_drawing)
		    finishDrawYAxisTroughGrid(g, delta_x, delta_y, yaxis,
			y_reversed, ysum_neg[pt_index], ysum[pt_index]);
		defer_drawing = false;
			   point += (opp_x != 0) ? -1 : 1;	// for
		  }
	if (!fastAction || !inAction) {
		boolean draw_troughs_grids = true;

		// After all points the final grid and trough are drawn unless isDrawFinalGridAndTrough,
		// given the last segment used for a grid extent, its stack sums and the pixel ends of the
		// x axis, says otherwise; with no such segment they are always drawn.
		if (lastPointDrawn != null) {
			/* Check to see whether to draw the final grid or trough */
			draw_troughs_grids = isDrawFinalGridAndTrough(lastPointDrawn,
				isDrawOverBar(inverted,
				y_reversed, delta_y, delta_x, xAxisPos,
				ysum[lastPointIndex], ysum_neg[lastPointIndex]),
				inverted, xaxis.toPixel(xaxis.max.value, drawFront), xaxis.toPixel(xaxis.min.value, drawFront));
		}
		if (draw_troughs_grids) {
		    finalDrawAxisTroughGrid(g, xaxis, yaxis,
			opp_x, drawn_ytroughgrid, xGridLineList,
				gridpos, (opp_x != 0 ? -1 : +1), gridLineStyle);
		} 
	}
    }

		// Front faces of every visible, included series are painted last for all charts, flat or
		// 3D, first to last point, so they cover any 3D faces drawn above.
		for ( point = firstLast.x; point <= firstLast.y &&
			seriesList.size() != 0; point++) {
				int pt_index = point - firstLast.x;

			for (int index= 0; index<seriesList.size(); index++) {
			ChartDataViewSeries zdso = (ChartDataViewSeries) seriesList.get(index);
			if (!zdso.isVisible() || !zdso.isIncluded())
				continue;	
           		BarPoint points = null;
           	try {
               	points = pts[pt_index][index];
           		}
           	catch (ArrayIndexOutOfBoundsException e) {
               	points = null;
           		}
            JCChartStyle zstyle = zdso.getStyle();
            JCFillStyle zfstyle = zstyle.getFillStyle();
           	// Segments that recalc skipped for lying outside the y limits have a BarPoint without
           	// a front and are not painted.
           	if (points != null && points.front != null) {
                // Custom stackable fills draw an image into the rectangle, told whether the raw
                // value is non-negative and whether the x axis is vertical.
                if (zfstyle.isCustomStackable()) {
		            zfstyle.fillImageRect(g, points.front.x, points.front.y,
						points.front.width, points.front.height, points.y >= 0, inverted);
                } else {
		            // Other fills get an orientation quadrant from the sign of the raw value, are
		            // outlined only when recalc found bars wide enough, and have the orientation
		            // reset after drawing.
		            zfstyle.updateFillOrientation(new Rectangle(points.front.x, points.front.y,
                        points.front.width, points.front.height), calcFillOrientation(points.y, 0.0D, 
						inverted, yaxis.reversed));
					if (drawOutline)
						zfstyle.fillOutlineRect(g, points.front.x, points.front.y,
							points.front.width, points.front.height, outlineColor);
					else
						zfstyle.fillRect(g, points.front.x, points.front.y,
							points.front.width, points.front.height);
		            zfstyle.resetFillOrientation();
                }
        	    }
			}
       	}
    }

    /**
     * Maps from pixels to data coordinates in 2D or 3D.
     * @param p -- Input pixel coordinates
     * @param distance -- distance from this point within which a
     * data point must be to be picked.
     * @return Coordinates of data point, null if nothing found
     */

     public JCDataIndex pick(Point p, int distance) {
		// The input point is converted in place to drawing-area coordinates, so the caller's Point
		// is changed.
		Rectangle region = chartArea.getDrawingArea();
 		p.x -= region.x; p.y -= region.y;

        int i = -1, point = -1;
		JCDataIndex tpick = null;
        int minDist = Integer.MAX_VALUE;

		int x_delta = chartArea.getDeltaX();
		int y_delta = chartArea.getDeltaY();
		// Depth is read from the chart area on each call rather than taken from the is_3d field
		// set by recalc.
		boolean is_3d = ( x_delta != 0 || y_delta != 0);
        int list_count = seriesList.size();
        if (list_count == 0 || firstLast == null || pts == null)
			return null;

    BarPoint p_points[];
	int igroup_start, igroup_end, igroup_step, igroup;
    int point_count = firstLast.y - firstLast.x + 1;
 // In 3D or 100% charts the top and side faces are tested first, walking points in the same order
 // draw uses; a hit is kept when either face is at least as close as the best so far, and the best
 // distance becomes the smaller of the two.
 if (is_3d || is_100_percent) {
	boolean loopCondition;
	int pt;
	igroup_start = (opp_x != 0) ? firstLast.y : firstLast.x;
	igroup_step = (opp_x != 0) ? -1 : +1;
	loopCondition = opp_x != 0 ? igroup_start >= firstLast.x : igroup_start <= firstLast.y;
	for (igroup = igroup_start; loopCondition;
			igroup += igroup_step) {

        loopCondition = opp_x != 0 ? igroup > firstLast.x : igroup < firstLast.y; 
		pt = igroup - firstLast.x;
		p_points = pts[pt];
		for (int set = 0; set < seriesList.size(); set++) {
			if (p_points[set] != null) {
				int f_x = JCChartUtil.distanceTo3dPolygon(p.x, p.y,
						p_points[set].top, inverted, distance);
				int f_y = JCChartUtil.distanceTo3dPolygon(p.x, p.y,
						p_points[set].side, inverted, distance);
				if (f_x <= minDist || f_y <= minDist) {
					i = set;
					point = igroup;
					minDist = Math.min(f_y,f_x);
				}
			}
		}
		}
 }
		// The front rectangles of visible series are then tested at every point, skipping hole
		// values; because the test is <=, on equal distance a later point or series wins, and a
		// front hit replaces a face hit at the same distance.
		for (int ipoint= firstLast.x; (ipoint <= firstLast.y); ipoint++) {
			int pt = ipoint - firstLast.x;
			if (pts[pt] != null) {
				for (int index = 0; index < pts[pt].length; index++) {
					if (! ((ChartDataViewSeries) seriesList.get(index)).isVisible())
						continue;
					BarPoint points = null;
					try {
						points = pts[pt][index];
					} catch (ArrayIndexOutOfBoundsException e) {
						points = null;
					}
					if (points != null && points.x != holeValue
							&& points.y != holeValue && points.front != null) {
						int dist = JCNumberUtil.distance(p.x,
								p.y, points.front);
						if (dist <= minDist) {
							i = index;
							minDist = dist;
							point = ipoint;
						}
					}
				}
			}
		}
        // If no face or front was accepted both indexes stay -1 and null is returned.
        if (i < 0 || point < 0) {
            return null;
        }

        tpick = new JCDataIndex(point, (ChartDataViewSeries) seriesList.get(i), i);
		// The result carries the point index, the series object, its list index and the winning
		// pixel distance.
		tpick.distance = minDist;
        return tpick;
    }

    /**
     * Rebuilds the layout state read by draw, pick, unpick and the edit methods: axis limits, the
     * outline choice, stacking sums, 3D stacking lists and face polygons, and the front rectangle
     * of every segment. It returns early, leaving any earlier geometry in place, when the cluster
     * width is zero, when there are no series or when firstLast is null.
     */
    public void recalc() {
		super.recalc();
		JCChartFormat tf = dataObject.getChartFormat();
		JCBarChartFormat format = (JCBarChartFormat) tf; 
		is_100_percent = format.is100Percent();

	int i;

	if (format == null ||
		format.clusterWidth == 0)
			return;
    holeValue = dataObject.getHoleValue();
	datax = new MinMax(dataObject.getXLimits().min, dataObject.getXLimits().max);
	datay = new MinMax(dataObject.getYLimits().min, dataObject.getYLimits().max);
	dataObject.getDataBounds(datax, datay);
        xaxis = dataObject.getXAxis();
        yaxis = dataObject.getYAxis();
	    // Example: step 2 and clusterWidth 50 give bar_base 1.0, so the x limits grow by 0.5 on
	    // each side to fit the outer bars.
	    bar_base = (dataObject.step * format.clusterWidth)/100.0;
		inverted = xaxis.vertical;

	x = new MinMax();
	y = new MinMax();
	x.min = datax.min - bar_base/2;
	x.max = datax.max + bar_base/2;
	xaxis.setLimits(x);
	xaxis.calcTransformation();

    xaxis.layoutAnnotations();
	xaxis.checkAnnotations();

	// From here x and y are the axes' own data limits, which bars are clipped to below.
	x = xaxis.dataLimits;
	y = yaxis.dataLimits;

	/* outline bars only when they are wider than OUTLINE_SENSITIVITY pixels */
	drawOutline = (Math.abs(xaxis.toPixel(xaxis.min.value + bar_base, drawFront) -
		xaxis.toPixel(xaxis.min.value, drawFront)) > OUTLINE_SENSITIVITY);

	int face_length = (inverted) ? yaxis.getWidth() : xaxis.getHeight();
	int face_width = (inverted) ? xaxis.getWidth() : yaxis.getHeight();

    // top and bottom here are local variables that hide the fields of the same names.
    left = (inverted) ? yaxis.getLeft() : xaxis.getLeft();
    right = left + face_length - 1;
    int top = (inverted) ? xaxis.getTop() : yaxis.getTop();
    int bottom = top + face_width - 1;

    yOrigin = yaxis.origin.value;
	// Pixel of the y axis origin; every stack starts from it, positive segments chaining through
	// last_pos and negative ones through last_neg.
	int y_origin = yaxis.toPixel(yOrigin, drawFront);

	firstLast = dataObject.getFirstLast();
	x_reversed = (xaxis.reversed) ? 1 : 0;
	y_reversed = (yaxis.reversed) ? 1 : 0;
	delta_x = chartArea.getDeltaX();
	delta_y = chartArea.getDeltaY();
	// Any nonzero depth offset makes the chart 3D.
	is_3d = ( delta_x != 0 || delta_y != 0);

	seriesList = dataObject.getSeries();
    int list_count = seriesList.size();
    if (list_count == 0 || firstLast == null)
	 return;
    int point_count = firstLast.y - firstLast.x + 1;

	fastAction = chartArea.getFastAction();
	inAction = chartArea.getInAction();

	if (!fastAction || !inAction) {
	/* for droplines */
		xAxisPos = xaxis.getRealPlacementLocation();
		xGridLineList = xaxis.getGridLineList();
		if (xGridLineList == null)
			xGridLineList = new double[0];
		gridLineStyle = xaxis.getGridStyle().getLineStyle();
	}
	
		// The stacking arrays are reallocated on each call, one row per point and one column per
		// series.
		set_pos = new SBarVal[point_count][list_count];
		set_neg = new SBarVal[point_count][list_count];
		ytotal = new double[point_count];
		ysum = new double[point_count];
		ysum_neg = new double[point_count];
		ywork = new double[list_count][point_count];

	/* computes the stacking sums and the stacked values */
		ChartDrawUtil.calcStackingInfo(ysum, ysum_neg, ytotal, ywork,
		   firstLast.x, firstLast.y, seriesList, is_100_percent,
		   holeValue, y, yaxis);

	/* relative offsets of the top and side face polygons */

	Point top_points[] = new Point[4];
	// Face templates reused for every segment: vertex 0 becomes the absolute start and vertex 2
	// the offset along one edge of the front, both set per point or per segment below, while
	// vertices 1 and 3 step into the depth and back.
	top_points[0] = new Point(0, 0);
	top_points[1] = new Point(delta_x, delta_y);
	top_points[2] = new Point(0, 0);
	top_points[3] = new Point(-delta_x, -delta_y);

	Point side_points[] = new Point[4];
	side_points[0] = new Point(0, 0);
	side_points[1] = new Point(delta_x, delta_y);
	side_points[2] = new Point(0, 0);
	side_points[3] = new Point(-delta_x, -delta_y);

	int front_x=0, front_y=0,front_width=0, front_height=0;
	boolean bottom_left_valid=false, bottom_right_valid=false;

	BarPoint p;

		pts = new BarPoint[firstLast.y-firstLast.x+1][list_count];
		BarPoint p_points[];

	if (is_3d) {
	/* drawing order and face polygons of the 3D bars */
		if (inverted) {
			// opp_x and opp_y flip the drawing order of points and of the two stacks; each is 1
			// when the depth offset points one way along its axis, inverted again when that axis
			// is reversed. Example: vertical bars with delta_x = 5 and a normal x axis give opp_x
			// 0, so points are drawn first to last.
			opp_x = (((delta_y <= 0)? 0 : 1) ^ x_reversed);
			opp_y = (((delta_x > 0)? 0 : 1) ^ y_reversed);
		} else {
			opp_x = (((delta_x > 0)? 0 : 1) ^ x_reversed);
			opp_y = (((delta_y <= 0)? 0 : 1) ^ y_reversed);
		}
		for (int ipoint= firstLast.x; ipoint <= firstLast.y; ipoint++) {
			int pt = ipoint - firstLast.x;
			int last_pos = y_origin;
			int last_neg = y_origin;
			// Every series is placed at the x value of the first series for this point.
			double d_front_x = ((ChartDataViewSeries)seriesList.get(0)).getX(ipoint) - bar_base/2.0;
			double front_x2 = d_front_x + bar_base;

			// Bars wholly outside the axis x range are skipped; partly visible bars are clipped to
			// the axis limits.
			if (front_x2 <= x.min || d_front_x >= x.max) {
				continue;
			}

			// A bar only partly inside the x limits is clipped to them before conversion to
			// pixels.
			if (d_front_x < x.min) d_front_x = x.min;
			if (front_x2 > x.max) front_x2 = x.max;
			if (inverted) {
				front_y = xaxis.toPixel(d_front_x, drawFront);
				front_height = front_y - xaxis.toPixel(front_x2, drawFront);
				// Which edge of the category span the top face starts from depends on opp_x; the
				// side face starts at front_y - front_height and spans front_height.
				int y = (opp_x == 0) ? front_y - front_height : front_y;
				top_points[0].y = y;
				side_points[0].y = front_y - front_height;
				side_points[2].y = front_height;
			} else {
				front_x = xaxis.toPixel(d_front_x, drawFront);
				front_width = xaxis.toPixel(front_x2, drawFront) - front_x;
				int x = (opp_x == 0) ? front_x + front_width : front_x;
				side_points[0].x = x;
				top_points[0].x = front_x;
				top_points[2].x = front_width;
			}
			// loop over series now
			int length_pos = 0, length_neg = 0;
			boolean has_pos = false, has_neg = false;

			for (i =0; i<list_count; i++){
				// account for nulls
				int new_y, set_x;
				// A series with nothing to stack at this point gets no segment.
				if (ywork[i][pt] == Double.MAX_VALUE) continue;
				// The sign of the stacked value picks the stack. A negative value above y.max or a
				// non-negative one below y.min is out of view and skipped; otherwise its end is
				// clamped to the y limits and converted to pixels, and the segment starts where
				// the previous segment of the same sign ended.
				if (ywork[i][pt] < 0) {
					if (ywork[i][pt] > y.max) {
						continue;
					} else {
						new_y = yaxis.toPixel(Math.max(ywork[i][pt],
							y.min), drawFront);
						set_x = last_neg;
					}
				} else {
					if (ywork[i][pt] < y.min) {
						continue;
					} else {
						new_y = yaxis.toPixel(Math.min(ywork[i][pt],
							y.max), drawFront);
						set_x = last_pos;
					}
				}
				// Each segment appends an SBarVal to its sign's list holding one end pixel in
				// side_point0 and the signed length to the other end in side_point2; for vertical
				// bars starting at pixel 200 and ending at 150 these are 200 and -50. top_point
				// takes the segment end for the positive stack when opp_y is 0, or the negative
				// one when it is set, and the start otherwise.
				if (inverted) {
					SBarVal new_point;
					if (ywork[i][pt] < 0) {
						new_point = set_neg[pt][length_neg] = new SBarVal();
						length_neg++;
					} else {
						new_point = set_pos[pt][length_pos] = new SBarVal();
						length_pos++;
					}

					new_point.nset_index = i;
					new_point.side_point0.x = new_y;
					new_point.side_point2.x = set_x - new_y;
					if ((opp_y == 0 && ywork[i][pt] >= 0) ||
						(opp_y != 0 && ywork[i][pt] < 0))
							new_point.top_point.x = new_y;
					else
						new_point.top_point.x = set_x;
				} else {
					SBarVal new_point;
					if (ywork[i][pt] < 0) {
						new_point = set_neg[pt][length_neg] = new SBarVal();
						length_neg++;
					} else {
						new_point = set_pos[pt][length_pos] = new SBarVal();
						length_pos++;
					}
					new_point.nset_index = i;
					new_point.side_point0.y = set_x;
					new_point.side_point2.y = new_y - set_x;
					if ((opp_y == 0 && ywork[i][pt] >= 0) ||
						(opp_y != 0 && ywork[i][pt] < 0))
							new_point.top_point.y = new_y;
					else
						new_point.top_point.y = set_x;
				}
				// Chains the stack: the next segment of the same sign starts at this end.
				if (ywork[i][pt] < 0) {
					last_neg = new_y;
				} else {
					last_pos = new_y;
				}
			}
			// len0 is the last index of the stack drawn first and len1 the count of the other,
			// matching the order draw uses.
			int len0 = opp_y != 0 ? (length_pos-1) : (length_neg-1);
			int len1 = opp_y != 0 ? length_neg : length_pos;
			// For each segment the shared templates receive its pixel values and are copied into
			// the top and side faces of its BarPoint; with the x axis vertical the value-axis
			// coordinates are x, otherwise y.
			p_points = pts[pt];
		// build the faces of the stack that is drawn first
			for (i = len0; i >= 0; i--) {
				SBarVal sbptr = opp_y == 0 ? set_neg[pt][i] :
										set_pos[pt][i];
				int ins = sbptr.nset_index;
				if (p_points[ins] == null)
					p_points[ins] = new BarPoint();
				p = p_points[ins];

				if (inverted) {
					top_points[0].x = sbptr.side_point0.x;
					top_points[2].x = sbptr.side_point2.x;
					p.top = copyPointArray(top_points);
					side_points[0].x = sbptr.top_point.x;
					p.side = copyPointArray(side_points);
				} else {
					side_points[0].y = sbptr.side_point0.y;
					side_points[2].y = sbptr.side_point2.y;
					p.side = copyPointArray(side_points);
					top_points[0].y = sbptr.top_point.y;
					p.top = copyPointArray(top_points);
				}
			}
		// then the faces of the other stack
			for (i = 0; i < len1; i++) {
				SBarVal sbptr = opp_y == 0 ? set_pos[pt][i] :
										set_neg[pt][i];
				int ins = sbptr.nset_index;
				if (p_points[ins] == null)
					p_points[ins] = new BarPoint();
				p = p_points[ins];

				if (inverted) {
					top_points[0].x = sbptr.side_point0.x;
					top_points[2].x = sbptr.side_point2.x;
					p.top = copyPointArray(top_points);
					side_points[0].x = sbptr.top_point.x;
					p.side = copyPointArray(side_points);
				} else {
					side_points[0].y = sbptr.side_point0.y;
					side_points[2].y = sbptr.side_point2.y;
					p.side = copyPointArray(side_points);
					top_points[0].y = sbptr.top_point.y;
					p.top = copyPointArray(top_points);
				}
			}
		}

	if (is_3d) {
		if (inverted) {
		    front_y = (delta_y > 0) ? bottom : top;
		} else {
			front_x = (delta_x > 0) ? right : left;
		}
	  }
    }

	boolean first = true;
	// A second pass builds the front rectangle of every segment for flat and 3D charts alike;
	// unlike the 3D pass, a bar that only touches an x limit is kept here, with zero extent after
	// clipping.
	for (int ipoint= firstLast.x; ipoint <= firstLast.y && list_count != 0; ipoint++) {
			int pt = ipoint - firstLast.x;
			double d_front_x = ((ChartDataViewSeries)seriesList.get(0)).getX(ipoint);
// for cluster
			d_front_x -= bar_base/2.0;
			double front_x2 = d_front_x + bar_base;

			if (front_x2 < x.min || d_front_x > x.max) {
				continue;
			}

			if (d_front_x < x.min) d_front_x = x.min;
			if (front_x2 > x.max) front_x2 = x.max;
			if (inverted) {
				front_y = xaxis.toPixel(d_front_x, drawFront);
				// The extent is taken as an absolute value; screen y grows downward, so unless the
				// x axis is reversed the rectangle's top is front_y - front_height.
				front_height = Math.abs(xaxis.toPixel(front_x2, drawFront) - front_y);
				if (x_reversed == 0)
					front_y -= front_height;
			} else {
				front_x = xaxis.toPixel(d_front_x, drawFront);
				// On a horizontal x axis the start moves left by the width only when the axis is
				// reversed.
				front_width = Math.abs(xaxis.toPixel(front_x2, drawFront) - front_x);
				if (x_reversed != 0)
					front_x -= front_width;
			}
			int last_pos = y_origin;
			int last_neg = y_origin;

			boolean has_pos = false, has_neg = false;
			// A BarPoint is created if needed for each series with a stacked value before the
			// range check, so one skipped below keeps a null front, which draw and pick test for.
			p_points = pts[pt];
			for (i = 0; i < seriesList.size(); i++) {
				if (ywork[i][pt] == Double.MAX_VALUE) continue;
				if (p_points[i] == null)
					p_points[i] = new BarPoint();
				p = p_points[i];
				double yval = ((ChartDataViewSeries)seriesList.get(i)).getY(ipoint);
				// p.x is the clipped start of the bar in data units, not the series' own x, while
				// p.y is the raw y value; pick and unpick compare both with holeValue.
				p.x = d_front_x;
				p.y = yval;
				int new_y, set_x;
				if (ywork[i][pt] < 0) {
					if (ywork[i][pt] > y.max) {
						continue;
					} else {
						new_y = yaxis.toPixel(Math.max(ywork[i][pt],
							y.min), drawFront);
						set_x = last_neg;
					}
				} else {
					if (ywork[i][pt] < y.min) {
						continue;
					} else {
						new_y = yaxis.toPixel(Math.min(ywork[i][pt],
							y.max), drawFront);
						set_x = last_pos;
					}
				}

				if (inverted) {
					// Horizontal bars: for a non-negative value on a normal y axis the rectangle
					// starts at set_x and runs to new_y; a negative value or a reversed axis, but
					// not both, swaps the ends.
					if ((y_reversed ^ ((ywork[i][pt] < 0)? 1 : 0)) != 0) {
						front_width = set_x - new_y;
						front_x = new_y;
					} else {
						front_x = set_x;
						front_width = new_y - set_x;
					}
				} else {
					// Vertical bars: for a non-negative value on a normal y axis the top is new_y
					// and the height set_x - new_y, so a segment rising from pixel 200 to 150 gets
					// front_y 150 and height 50; a negative value or a reversed axis, but not
					// both, swaps the ends.
					if ((y_reversed ^ ((ywork[i][pt] < 0)? 1 : 0)) != 0) {
						front_y = set_x;
						front_height = new_y - set_x;
					} else {
						front_y = new_y;
						front_height = set_x - new_y;
					}
				}
				// Each segment gets its own Rectangle because the front_* variables are reused.
				Rectangle rectPtr = new Rectangle(front_x, front_y, front_width, front_height);
				p.front = rectPtr;
				if (ywork[i][pt] < 0) {
					last_neg = new_y;
				} else {
					last_pos = new_y;
				}
		}
	}
   }

	/**
	 * instructs this draw object to change y value of the currently selected point
	 * and show a visual representation of the change
	 */
	void showEdit(JCDataIndex testPick, int x, int y) {
		// Redraws the rubber band while the selected bar's value is dragged; a null pick, a pick
		// from another data view or a segment without a front is ignored. startEdit must have set
		// r first.
		if (testPick != null ) {
			if (testPick.dataView == dataObject) {
				BarPoint bp = null;
				try {
					// The column index is the series' drawing order.
					bp = pts[testPick.point - firstLast.x][testPick.series.getDrawingOrder()];
				} catch (ArrayIndexOutOfBoundsException e) {
					bp = null;
				}
				if (bp == null || bp.front == null)
					return;
				// The previous band is drawn again with its old corners before they are replaced;
				// the first call only creates the corner points.
				if (start != null && end != null) {
					chartArea.drawRubberBand(end, start);
				} else {
					start = new Point(0,0);
					end = new Point(0,0);					
				}				
				// Horizontal bars: the band spans the bar's height, from the mouse x to the bar's
				// left edge. Vertical bars: it spans the bar's width, from the mouse y to the
				// bar's bottom edge. Bar coordinates are shifted by the drawing area origin in r.
				if (editInverted) {
					start.x = x; 
					start.y = bp.front.y + r.y;
					end.x = bp.front.x + r.x;
					end.y = bp.front.y + r.y + bp.front.height;						
				} else {
					// plot is normal vertical
					start.x = bp.front.x + r.x;
					start.y = y;
					end.x = bp.front.x + r.x + bp.front.width;
					end.y = bp.front.height + bp.front.y + r.y;
				}
				chartArea.drawRubberBand(end, start);
			}
		}
	}
	
	/**
	 * informs draw object about selected point
	 */
	void startEdit(JCDataIndex testPick) {

		// set bounding rectangle for plot area
		this.r = chartArea.getDrawingArea();	
		// Records the drawing area and bar direction for showEdit and endEdit, and clears the
		// corners so the next showEdit creates them rather than drawing an old band; testPick must
		// not be null.
		this.editInverted = testPick.dataView.getXAxis().vertical;
		this.end = null; this.start = null;
	}

	/**
	 * returns new value of the selected point
	 */
	int endEdit(JCDataIndex testPick, int x, int y) {
		// Returns the new value as a pixel on the y axis, or -1 for a null pick or one from
		// another view. The last band is drawn once more first, with the corners left by showEdit,
		// and the dragged length of the segment, measured from its base, is laid off from the
		// origin pixel.
		int retVal;
		if (testPick == null || testPick.dataView != this.dataObject) {
			retVal = -1;
		}

		else {
			chartArea.drawRubberBand(end, start);
			
			BarPoint bp = pts[testPick.point - firstLast.x][testPick.series.getDrawingOrder()];
			int zeroPixel = yaxis.toPixel(yaxis.origin.value, drawFront);
			int pixelDelta;
			if (editInverted) {
				// Horizontal bars: a front starting left of the origin pixel is measured from its
				// right edge, otherwise from its left edge, and the mouse offset from that edge is
				// added to the origin.
				if (bp.front.x < zeroPixel) {
					pixelDelta = x - this.r.x - (bp.front.x + bp.front.width);
					retVal = zeroPixel + pixelDelta;					
				} else {
					pixelDelta =  x - this.r.x - bp.front.x; 
					retVal = zeroPixel + pixelDelta;				
				}	
			}
			else {
				// Vertical bars: a front starting above the origin pixel is measured from its
				// bottom edge, otherwise from its top edge. Example: origin 200, front y 100 and
				// height 50, mouse at drawing-area y 90 gives pixelDelta 150 - 90 = 60 and a
				// result of 140.
				if (bp.front.y < zeroPixel) {
					pixelDelta = (bp.front.y + bp.front.height) - (y - this.r.y);
					retVal = zeroPixel - pixelDelta;
				} else {
					pixelDelta = bp.front.y - (y - this.r.y);				
					retVal = zeroPixel - pixelDelta;					
				}							
			}
		}
		return retVal;
	}
	
	/**
	* reverse-mapping of data from chart coordinates into devices.
	*/
    public Point unpick(int point_idx, int set_idx) {
	    // Returns the pixel centre of a segment's front rectangle, relative to the drawing area,
	    // or null when the indexes are out of range, the segment has no front, or its stored x or
	    // y equals holeValue. Example: a front of (40,100,20,60) gives (50,130).
	    int pt = 0;
        double xpt = 0, ypt = 0;
        BarPoint p = null;
		try {
			p = pts[point_idx - firstLast.x][set_idx];
		} catch (ArrayIndexOutOfBoundsException e) {
		    p = null;
		}
        if (p == null || p.front == null)
			return null;
        ypt = p.y;
        xpt = p.x;
        if (ypt == holeValue || xpt == holeValue)
			return null;
        int y = p.front.y + p.front.height / 2;
        int x = p.front.x + p.front.width / 2;
		return new Point(x, y);
    }

	}
