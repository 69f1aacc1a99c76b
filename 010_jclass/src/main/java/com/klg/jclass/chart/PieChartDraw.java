package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

/**	
 *	Helps rendering pie charts.
 */
public class PieChartDraw extends ChartDraw {

	/**
	 * Initial value of a stored slice coordinate
	 */
	public static final int COORD_DEFAULT_VALUE = -2;
	/**
	 * This is the coordinate drawPieLines() stores for a slice with no arc before a neighbour's
	 * start replaces it.
	 */
	public static final int COORD_ZERO_SLICE = -1;

	/**
	 *	The index of a slice whose value is a hole or whose series is hidden
	 */
	public static final int INDEX_HOLE = -2;
	/**
	 *	the index of a slice that is not drawn
	 */
	public static final int INDEX_NOT_DRAWN = -1;	

	/**
	 *	Hit results when picking
	 */
	public static final int HIT_NOWHERE = 0;
	public static final int HIT_TOP = 1;
	public static final int HIT_EDGE = 2;

	public static final String ERRMSG_BIG_ERROR = "Big Error!";

	// sorted order of the points in each pie
	protected PieChartInfo pieInfo = null;

	// current PieChartFormat
	protected JCPieChartFormat pcf = null;
	// y direction 3D offset
	protected int delta_y = 0; 
	/**
	 * This is set only while drawing with a Graphics that implements DefineShape.
	 */
	protected DefineShape defineShape = null;

	protected int num_pies = 0; 	// number of pies to draw
	protected int num_lines = 0; 	// number of lines
	protected int num_pies_line = 0; 	// number of pies to draw per line
	protected int box_width = 0; 	// width of the area to draw one pie
	protected int box_height = 0; 	// height of the area to draw one pie
	protected int pie_offset = 0; 	// horizontal offset of a pie within its box

	// First point of the full data series -- as in ChartData's firstpoint.
	protected int first_point = 0; 	

	protected int graph_left = 0; 	// left edge of the drawing area
	protected int graph_top = 0; 	// top of the drawing area

	// slice labels for pies
	protected transient ChartText[] cLabels;

	protected int label_height = 0;	// pie label height

	/**
	 * This is 0 unless an explode list is set.
	 */
	protected int explode_offset = 0;

	protected boolean recalcTransientData = false;

	/**
	 * Get the pie chart info
	 * @return pie chart info
	 */ 
	public PieChartInfo getPieChartInfo() {
		return pieInfo;
	}

	/**
	 *	Recalculate data
	 */
	@Override
	public void recalc() {
		super.recalc();
		
		// calcTransientData() sets pcf, seriesList and num_pies, which the rest of recalc() reads.
		calcTransientData();
		pieInfo = (PieChartInfo)dataObject.getTransientData();
		
		Rectangle pa = chartArea.getPlotRect();
		graph_left = pa.x;
		graph_top = pa.y;

		int graph_width = Math.max(pa.width-1, 0);
		int graph_height = Math.max(pa.height-1, 0);

		// check for point labels
		int numLabels = dataObject.getNumPointLabels();
		// If every label is null or empty, no label objects are made, so label_height stays 0 and
		// no room is reserved.
		if(numLabels>0) {
			boolean fNonEmptyLabelExists = false;
			for(int i=0; i<numLabels; i++) {
				String pointLabel = dataObject.getPointLabel(i);
				if(pointLabel!=null && !pointLabel.equals("")) {
					fNonEmptyLabelExists = true;
					break;
				}
			}
			if(!fNonEmptyLabelExists) {
				numLabels = 0;
			}
		}

		// create the point labels
		label_height = 0;
		cLabels = new ChartText[numLabels]; // will be set to null below where no text exists
		for(int i=0; i<numLabels; i++) {
			String pointLabel = dataObject.getPointLabel(i);
			if(pointLabel!=null) {
				cLabels[i] = new ChartText();
				cLabels[i].setText(pointLabel);
				cLabels[i].setParentChart((JCChart)chartArea.getParent());
				cLabels[i].setParentRegion(chartArea);
				int cHeight = cLabels[i].getHeight();
				label_height = Math.max(label_height, cHeight);
			} else {
				cLabels[i] = null;
			}
		}

		// With no pies, the layout fields and pie sizes keep their previous values.
		if (num_pies == 0) {
			return;
		}
		// determine the optimal layout
		int[] passback =pieLayout(num_pies, pa);
		num_lines = passback[0];
		num_pies_line = passback[1];
		// determine size for each pie
		box_width  = graph_width/num_pies_line;
		box_height = graph_height/num_lines;

		// Now determine the max pie size which will fit into the available space.

		explode_offset = pcf.getExplodeList()==null? 0 : pcf.getExplodeOffset();

		// Room is left for the labels and the explode offset on both sides; w leaves room for the borders.
		int w= label_height==0 && explode_offset==0 ? 3 : 2;
		int avail_width = Math.max(box_width - 2 * label_height - 2 * explode_offset - w, 0);
		int avail_height = Math.max(box_height - 2 * label_height - 2 * explode_offset - w, 0);

		// negative elevations are treated as zero
		double elevation = JCChartUtil.degToRad(Math.max(0, chartArea.getElevation()));
		double sin_elevation = Math.sin(elevation);
		double cos_elevation = Math.cos(elevation);
		double factor = chartArea.getDepth()/100.;

		// solve for the pie_width then pie_height ==> pie_width*cos_elevation + pie_width*factor*sin_elevation
		int pie_width;
		// The screen height of a pie is the ellipse height, pie_width*cos, plus its extrusion,
		// pie_width*factor*sin. Example: elevation 30 and depth 20 give a multiplier of 0.966.
		// With avail 200x150, height limits, so pie_width=155, pie_height=134 and delta_y=15.
		if (avail_width*(cos_elevation + factor*sin_elevation) < avail_height) {
			pie_width = avail_width; // width is limiting
		}
		else {
			pie_width = (int)(avail_height/(cos_elevation + factor*sin_elevation)); // height is limiting
		}
		int pie_height = (int)(pie_width*cos_elevation);
		chartArea.setDeltaX(0);
		delta_y = (int)(pie_width*factor*sin_elevation);

		chartArea.setDeltaY(delta_y);

		// set width and height odd
		if(pie_width!=(pie_width|1)) {
			pie_width = (pie_width|1)-2;
			if (pie_width<1) pie_width=1;
		}
		if(pie_height!=(pie_height|1)) {
			pie_height = (pie_height|1)-2;
			if (pie_height<1) pie_height=1;
		}
		pieInfo.width = pie_width;
		pieInfo.height = pie_height;
		pie_offset = (int)((box_width-pie_width)/2.0);
		if(pie_offset<0) pie_offset = 0;
	}

	@Override
	public void draw(Graphics gc) {
		if(!okToProceed(gc)) return;

		JCLineStyle outlineStyle = dataObject.getOutlineStyle();
		// Outline style 2 replaces the data outline with a style using the chart area's foreground
		// colour.
		if (pcf.getOutlineStyle() == 2) {
			outlineStyle = new JCLineStyle(1, chartArea.getForeground(), 1);
		}

		ProcessShape processShape = new RenderShape(gc, outlineStyle, null, null);

		int pie_num = 0;
		int box_x = graph_left;
		int box_y = graph_top;

		for(int k=0; k<num_lines; k++) {
			for(int l=0; l<num_pies_line; l++) {
				if(pie_num<num_pies) {
					drawPie(processShape, pie_num, box_x, box_y);
				}
				pie_num++;
				// advance for every slot so the columns stay aligned
				box_x+=box_width;
			}
			box_x=graph_left;
			box_y+=box_height;
		}
		// defineShape applies only to the pass whose Graphics implemented DefineShape.
		defineShape = null;
	}

	// draws a single pie, used when picking
	protected void drawSinglePie(ProcessShape processShape, Graphics gc, int pie_num, int box_x, int box_y) {
		if(!okToProceed(gc)) return;
		drawPie(processShape, pie_num, box_x, box_y);
		defineShape = null;
	}

	/**
	 * A Graphics whose clip has zero width or height skips drawing. A null Graphics is allowed,
	 * which is how pick() draws. pieInfo is built on demand.
	 */
	private boolean okToProceed(Graphics gc) {
		if(gc!=null) {
			Rectangle clipBounds = gc.getClipBounds();
			if(clipBounds!=null && (clipBounds.width==0 || clipBounds.height==0)) {
				return false;
			}
			if(gc instanceof DefineShape) {
				defineShape = (DefineShape)gc;
			}
		}

		if(pieInfo==null) {
			recalc();
		}

		return num_pies==0? false : true;
	}

	/**
	 *	Get location of a point label
	 */
	protected Point getPointLabelLocation(ChartText pie_label, int box_x, int box_y) {
		Point p = new Point();
		int cWidth;
		// This centres the ellipse, extrusion and label vertically. Example: box 200, height 134,
		// delta_y 15, label 12 gives an offset of 19, and the label goes 134+15+explode_offset
		// below that.
		int y = box_y+(box_height-pieInfo.height-delta_y-label_height)/2;
		if(pie_label!=null) {
			cWidth = pie_label.getWidth();
			p.setLocation(box_x+(box_width-cWidth)/2, y+pieInfo.height+delta_y+explode_offset);
		}
		return p;
	}

	private void drawPie(ProcessShape processShape, int pie_num, int box_x, int box_y) {
		int x = box_x+pie_offset; // offset to accommodate odd/even effects
		int y = box_y+(box_height-pieInfo.height-delta_y-label_height)/2;

		// set a back reference to the PieData object in the  ProcessShapePie object
		if(processShape instanceof ProcessShapePie) {
			((ProcessShapePie)processShape).setPieData(pieInfo.data[pie_num]);
		}

		// nothing to draw for a pie whose values sum to zero
		if(!pieInfo.data[pie_num].zero_pie) {
			Rectangle2D fillOrientRect = new Rectangle2D.Double(x, y, pieInfo.width, pieInfo.height);
			if(delta_y!=0) {
				// The bottom plane and edge are drawn first, so the top plane covers their upper
				// parts.
				drawPiePlane(processShape, seriesList, pieInfo.data[pie_num], pieInfo, x, y+delta_y, pie_num, false, fillOrientRect); // draw the bottom of the pie plane
				drawPieEdge(processShape, pieInfo.data[pie_num], pieInfo, x, y, pie_num, fillOrientRect);
			}
			drawPiePlane(processShape, seriesList, pieInfo.data[pie_num], pieInfo, x, y, pie_num, true, fillOrientRect); // draw the plane of the top of the pie
			drawPieLines(processShape, pieInfo.data[pie_num], pieInfo, x, y, pie_num);
		}

		// labels are drawn only when rendering
		if (processShape.getShapeType()==0 && pie_num+first_point<cLabels.length) {
			RenderShape renderShape = (RenderShape)processShape;
			ChartText pie_label = cLabels[pie_num+first_point];
			if(pie_label!=null) {
				Point p = getPointLabelLocation(pie_label, box_x, box_y);
				pie_label.setLocation(p.x, p.y);
				pie_label.draw(renderShape.getGC());
			}
		}

		// Draw the circle -- if delta_y=0, it draws over freshly drawn edges. If not,
		// we're assuming that drawing the top of the circle twice doesn't hurt.
		if (!pieInfo.data[pie_num].zero_pie) {
			drawPieCircle(processShape, pieInfo.data[pie_num], pieInfo, x, y, pie_num);
		}
	}

	/**
	 * Find optimal layout of pies.  Starting from a guess that matches the areas,
	 * the number of pies per line is increased or decreased as long as the pie
	 * size grows.
	 */
	private int[] pieLayout(int num_pies, Rectangle plotRect) {
		int num_pies_line;

		// do a rough initial guess (match the areas)	
		if (plotRect.height == 0) {
			num_pies_line = num_pies; // handle special case of degenerate area
		}
		else {
			// The first guess makes the pie grid's aspect ratio match the plot's. Example: 6 pies
			// on 600x300 gives 4 per line, which is size 150. Five per line gives 120, so the
			// search turns downward. Three per line also gives 150, which is not larger, so 4 per
			// line and 2 lines are kept.
			num_pies_line = (int)Math.min(num_pies, Math.sqrt(num_pies)*plotRect.width/plotRect.height);
		}
		if (num_pies_line<1) num_pies_line = 1; // small special case fix
		double v = Math.ceil((double)(num_pies)/num_pies_line);
		int pie_size = (int)Math.min(plotRect.width/num_pies_line, plotRect.height/v);

		boolean done = false;
		boolean dir = true; // true == incrementing, false = decrementing
		boolean upBound = false;
		boolean downBound = false;
		// The count moves by one in the current direction while the size strictly grows. Once a
		// gain has been found, the first non-gain ends the search, so the loop always terminates.
		while (!done) {
			int tmp_pies_line = num_pies_line;
			if (dir) {
				tmp_pies_line++;
			}
			else {
				tmp_pies_line--;
			}
			if (tmp_pies_line > num_pies) {
				if (!upBound && !downBound) {
					if (dir) {
						dir = false; // now decrement
					}
					else {
						done = true; // already did decrement so now we are done
					}
				}
				else {
					done = true; // we have an upper or lower boundary
				}
			}
			else if (tmp_pies_line == 0) {
				done = true; 
			}
			else { // otherwise we have a nonzero integer so continue
				v = Math.ceil((double)(num_pies)/tmp_pies_line);
				int tmp_pie_size = (int)Math.min(plotRect.width/tmp_pies_line, plotRect.height/v);
				if (tmp_pie_size > pie_size) {
					num_pies_line = tmp_pies_line;
					pie_size = tmp_pie_size;
					if (dir) {
						upBound = true;	// upper boundary found
					}
					else {
						downBound = true; // lower bound found
					}
				}
				else {
					if (!upBound && !downBound) {
						if (dir) {
							dir = false; // we are now decrementing
						}
						else {
							done = true; // already did decrement so we are now done
						}
					}
					else {
						done = true; // we have an upper or lower boundary
					}
				}
			}
		}

		// num_pies_line is now the optimal number of pies to display along x
		int num_lines = num_pies/num_pies_line;
		// This is ceiling division: 6 pies at 4 per line gives 2 lines.
		if (num_lines != (double)num_pies/num_pies_line) num_lines++;
		int[] passback = new int[2];
		passback[0] = num_lines;
		passback[1] = num_pies_line;
		return passback;
	}

	/**
	 * Cache up all the explode alls in case they are needed in computeOtherSlice().
	 *
	 */
	private ArrayList<Point> getExplodeAllPoints() {
		ArrayList<Point> allPoints = null;
		Point[] exList = pcf.getExplodeList();
		if(exList!=null) {
			allPoints = new ArrayList<>();
			for(Point p : exList) {
				if(p.x==-20) { // see if there is an explode all in effect
					allPoints.add(p);
				}
			}
		}
		return allPoints;
	}

	/**
	 * Computes the percentages, explode flags and order of the slices of one pie
	 * and folds small slices into an 'other' slice.
	 * Returns: pie_data.other_flag, 1 if an 'other' slice was created, else 0
	 */
	private int computeOtherSlice(List<ChartDataViewSeries> seriesList, int pie_num, int num_slices, PieData pie_data, List<Point> explodeAllPoints) {

		int min_pie_slices = Math.min(num_slices, pcf.getMinSlices());

		// The threshold is given in percent and slice percentages are fractions. For example, 5
		// becomes 0.05.
		double pie_threshold_value = pcf.getThresholdValue()/100.;
		double holeValue = dataObject.getHoleValue();

		double ysum = 0.0;
		for(int i=0; i<num_slices; i++) {
			ChartDataViewSeries thisSeries = seriesList.get(i);
			double x = thisSeries.getX(pie_num);
			double y = thisSeries.getY(pie_num);

			pie_data.sortPoints[i].index = i; // store this here even if hidden
			// Marking the value -1 keeps this slice out of every later y>=0 test. Its percentage
			// therefore stays 0.
			if(y==holeValue || x==holeValue || !thisSeries.isVisible()) {
				y = -1.;
				pie_data.sortPoints[i].index = INDEX_HOLE;
			}
			else if(y<0) { // negative slices are drawn as zero
				y = 0; 
			}
			else {
				ysum+=y; // only sum positive values
			}
			pie_data.sortPoints[i].y = y;
		}
		pie_data.zero_pie = ysum==0.0? true : false;

		// An entry whose y is -20, and whose x is this pie or -20, explodes every slot, the
		// 'other' slot included. Otherwise y of -10 marks the 'other' slot, which is the last of
		// the num_slices+1 flags. exploded[] is indexed by series index, not by drawn position.
		Point[] exList = pcf.getExplodeList();
		if(exList!=null) {
			boolean fAllSeries = false;
			for(Point p : exList) {
				if(p!=null && (p.x==pie_num || p.x==-20) && p.y==-20) {
					fAllSeries = true;
					break;
				}
			}
			if(fAllSeries) {
				for(int i=0; i<pie_data.exploded.length; i++) {
					pie_data.exploded[i] = true;
				}
			}
			else {
				for(Point p : exList) {
					if(pie_num==p.x) {                  
						if(p.y==-10) { // the 'other' slice
							int index = pie_data.exploded.length-1;
							pie_data.exploded[index] = true;
						} 
						else if(p.y<num_slices) {
							pie_data.exploded[p.y] = true;
						}
					}
				}
				if(explodeAllPoints!=null) {
					for(Point pt : explodeAllPoints) {
						if(pt!=null) {
							if(pt.y==-10) {
								int index = pie_data.exploded.length-1;
								pie_data.exploded[index] = true;
							} 
							else if(pt.y>=0 && pt.y<num_slices) {
								pie_data.exploded[pt.y] = true;
							}
						}
					}
				}
			}
		}

		switch(pcf.sortOrder) {
		case 1: // ascending
			if(pie_data.sortPoints!=null) {
				Collections.sort(Arrays.asList(pie_data.sortPoints), new PieSortAscending(false));
			}
			break;
		case 2: // descending
			if(pie_data.sortPoints!=null) {
				Collections.sort(Arrays.asList(pie_data.sortPoints), new PieSortDescending(false));
			}
			break;
		default:
			break;
		}

		// Store this once so we don't calc it so many times, index is already set above
		for(int i=0; i<num_slices; i++) {
			if(pie_data.sortPoints[i].y>=0.0) {
				pie_data.percents[i].pct = pie_data.zero_pie? 0.0 : pie_data.sortPoints[i].y/ysum;
			} else {
				pie_data.percents[i].pct = 0.0;
			}
			pie_data.percents[i].index = pie_data.sortPoints[i].index;
		}

		// no 'other' slice when all slices have to be shown
		if(num_slices==min_pie_slices) {
			pie_data.num_slices_pie = num_slices;
			pie_data.other_flag = 0;
			return pie_data.other_flag;
		}

		// no 'other' slice yet
		pie_data.other_slice = -1;

		boolean other_flag = false;
		double pct_sum = 0.0;
		int m = 0;
		int num_slices_pie = num_slices;
		boolean incl_other = true;

		switch(pcf.sortOrder) {
		case 0:

			// in file order so have to find the min and put in others
			if(pie_data.sortPoints!=null) {
				Collections.sort(Arrays.asList(pie_data.sortPoints), new PieSortAscending(false));
			}
			pie_data.percents[num_slices].pct = 0.0;
			pie_data.percents[num_slices].index = num_slices;

			// In file order, sortPoints is sorted ascending while percents stays in file order.
			// Example: 50%,3%,2%,45% with a 5% by-value threshold. The 2% and 3% slices are
			// folded, leaving 50%,45% and an 'other' of 5% at position 2.
			for(int i=0; i<num_slices; i++) {
				// This is checked before each fold, so the regular slices can drop to
				// min_pie_slices-1. The 'other' slice then makes up the count.
				if(num_slices_pie<min_pie_slices) {
					break;
				}
				double tmp_pct = 0.;
				if(pie_data.sortPoints[i].y>=0.0) {
					tmp_pct = pie_data.zero_pie? 0.0 : pie_data.sortPoints[i].y/ysum;

					switch(pcf.thresholdMethod) {
					case 0: // by slice value
						incl_other = tmp_pct<pie_threshold_value? true : false;
						break;
					case 1: // by total of the 'other' slice
						incl_other = pct_sum+tmp_pct<pie_threshold_value? true : false;
						break;
					default:
						System.out.println(ERRMSG_BIG_ERROR);
						break;
					}
				}
				else {
					// If the slice is a hole, or is hidden, 
					// then it should always be included in the 'other' pie.
					incl_other = true;
				}

				if(incl_other) {

					// The 'other' slot always sits at position num_slices_pie, directly after the
					// remaining slices. The folded slice is removed from percents by shifting
					// everything after it left by one, the 'other' slot included. The entry is
					// matched by its percentage, taking the first equal value.
					pie_data.percents[num_slices_pie].pct += tmp_pct;
					pct_sum = pie_data.percents[num_slices_pie].pct;
					for(m=0; m<num_slices_pie; m++) {
						if(pie_data.percents[m].pct==tmp_pct) {
							m++;
							break;
						}
					}
					for(; m<=num_slices_pie; m++) {
						pie_data.percents[m-1].pct = pie_data.percents[m].pct;
						pie_data.percents[m-1].index = pie_data.percents[m].index;
					}

					if(tmp_pct>0.0) {
						other_flag = true;
					}

					// A hole or hidden slice adds 0 and does not set other_flag. It leaves the
					// visible list but never creates an 'other' slice on its own.
					num_slices_pie--;
				}

			}
			if(other_flag) {
				pie_data.other_slice = num_slices_pie;
				num_slices_pie++;
			}
			break;
		case 1:
			// The 'other' slice is kept at the end of the array.  Once a slice won't be
			// incorporated into 'other', the remaining slices are moved to the front.
			for(int i=0; i<num_slices; i++) {
				if((num_slices-i)<min_pie_slices) {
					break;
				}
				if(pie_data.sortPoints[i].y>=0.0) {
					double pct = pie_data.percents[i].pct;
					switch(pcf.thresholdMethod) {
					case 0:
						incl_other = pct<pie_threshold_value? true : false;
						break;
					case 1:
						incl_other = pct_sum+pct<pie_threshold_value? true : false;
						break;
					default:
						System.out.println(ERRMSG_BIG_ERROR);
						break;
					}
				}
				else {
					// If the slice is a hole, or is hidden, 
					// then it should always be included in the 'other' pie.
					incl_other = true;
				}

				if(incl_other) {
					pie_data.percents[i].pct+=pct_sum;
					pct_sum = pie_data.percents[i].pct;
					other_flag = true;
					m = i;
				}
			}
			if(other_flag) {

				// m is the last slice included in 'other'; an empty 'other' is not shown
				if(pie_data.percents[m].pct>0.0) {
					num_slices_pie = num_slices-m;
					pie_data.other_slice = num_slices_pie-1;

					// The sum is copied to the last slot, num_slices. The shift below then moves
					// it to position num_slices_pie-1, so 'other' comes last.
					pie_data.percents[num_slices].pct = pie_data.percents[m].pct;
					pie_data.percents[num_slices].index = num_slices;
				}
				else {
					num_slices_pie = num_slices-m-1;
					other_flag = false;
				}

				// Shift the values which are still in the sort into the beginning of the slice array
				for(int i=m+1; i<=num_slices; i++) {
					pie_data.percents[i-m-1].pct = pie_data.percents[i].pct;
					pie_data.percents[i-m-1].index = pie_data.percents[i].index;
				}
			}
			break;
		case 2:
			// Slices are folded into 'other' from the end of the array.
			m = num_slices-1;	// Need to initialize to end of array in order to be 
							// able to trap whether any 'others' were made
			for(int i=num_slices-1; i>=0; i--) {
				if((i+1)<min_pie_slices) {
					break;
				}
				if(pie_data.sortPoints[i].y>=0.0) {
					double pct = pie_data.percents[i].pct;
					switch(pcf.thresholdMethod) {
					case 0:
						incl_other = pct<pie_threshold_value? true : false;
						break;
					case 1:
						incl_other = pct_sum+pct<pie_threshold_value? true : false;
						break;
					default:
						System.out.println(ERRMSG_BIG_ERROR);
						break;
					}
				}
				else {
					// If the slice is a hole, or is hidden, 
					// then it should always be included in the 'other' pie.
					incl_other = true;
				}

				if(incl_other) {
					pie_data.percents[i].pct+=pct_sum;			// accumulate into 'other' slot
					pct_sum = pie_data.percents[i].pct;
					m = i;
					other_flag = true;
				}
				else {
					break;
				}
			}
			if(other_flag) {

				// an empty 'other' is not shown
				if(pie_data.percents[m].pct>0.0) {
					// Index num_slices makes exploded[] lookups for this slot hit the 'other'
					// flag.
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
			break;
		}

		pie_data.num_slices_pie = num_slices_pie;
		pie_data.other_flag = other_flag? 1 : 0;

		return pie_data.other_flag;
	}

	/**
	 * Gets the series/point via the ProcessShapePie.
	 */
	private JCDataIndex getDataIndex(ProcessShapePie processShapePieObj, int slice, int point) {
		ChartDataViewSeries series = null;
		int seriesIndex;
		PieData pieData = processShapePieObj.getPieData();
		if(pieData.other_flag!=0 && slice==pieData.other_slice) {
			seriesIndex = -10;
		} else {
			seriesIndex = pieData.percents[slice].index;
			series = (seriesIndex >= 0) ? seriesList.get(seriesIndex) : null;
		}
		return new JCDataIndex(dataObject, series, seriesIndex, point);
	}

	private void setShapeProperties(ProcessShape processShape, int sliceIndex, int pieNum, JCFillStyle fillStyle) {
		JCDataIndex dataIndex = null;
		if(processShape instanceof ProcessShapePie) {
			dataIndex = getDataIndex((ProcessShapePie)processShape, sliceIndex, pieNum);
		}
		processShape.tagData(dataIndex);
		processShape.setFillStyle(fillStyle);
	}

	/**
	 *	Returns a shape
	 *
	 * @param points	An array of points representing the shape's points.
	 */
	private Shape getShape(Point2D.Double[] points, boolean isImageMap) {
		Shape shape;
		if (isImageMap) {
			Polygon poly = new Polygon();
			for (Point2D.Double point : points) {
				poly.addPoint((int) Math.round(point.x), (int) Math.round(point.y));
			}
			shape = poly;
		} else {
			// Use a GeneralPath for more precision.
			GeneralPath genPath = new GeneralPath();
			genPath.moveTo((float) points[0].x, (float) points[0].y);
			for (int j = 1; j < points.length; j++) {
				genPath.lineTo((float) points[j].x, (float) points[j].y);
			}
			genPath.closePath();
			shape = genPath;
		}
		return shape;
	}

	/**
	 *	This method draws a pie plane to the specified position by
	 *	calling ProcessShape.fillArc() or fillArcShadow().
	 *
	 * @param processShape	the shape processor
	 * @param seriesList	the series of the data view
	 * @param pie_data	the data of the pie
	 * @param pPie		the pie chart info
	 * @param x			the x position
	 * @param y			the y position
	 * @param pie_num 	the pie number
	 * @param is_top	true for the top plane, false for the bottom plane
	 * @param fillOrientRect	the fill orientation rectangle
	 */
	private void drawPiePlane(ProcessShape processShape, List<ChartDataViewSeries> seriesList, PieData pie_data, PieChartInfo pPie, int x, int y, int pie_num, boolean is_top, 
			Rectangle2D fillOrientRect) {

		double start_angle = pcf.getStartAngle();
		double arc_angle;
		double arc_sum = 0;
		for(int slice=0; slice<pie_data.num_slices_pie; slice++) {

			JCFillStyle fstyle = getPieSliceFillStyle(pie_data, slice);

			setShapeProperties(processShape, slice, pie_num, fstyle);

			arc_angle = pie_data.percents[slice].pct*360.0;

			// the last drawn slice takes the rest of the circle to remove rounding errors
			if(slice==pie_data.lastDrawnSlice) {
				if(arc_sum>=360.0) { // if we have rounding errors
					arc_angle = 0.0;
				}
				else { // take the rest of the circle up to start_angle
					arc_angle = start_angle-pcf.getStartAngle();
					if(arc_angle<0 || (arc_angle==0 && arc_sum==0)) {
						arc_angle+=360;
					}
				}
			}

			// fill only if angle is nonzero
			if(arc_angle!=0) {

				if(pie_data.exploded[pie_data.percents[slice].index]) // if exploded, compute offset
				{
					double bisected_angle = arc_angle/2.0;
					// The offsets stored here are the ones drawPieCircle() and drawPieLines() read
					// later, so the top plane must be drawn before them. Offsets of slices that
					// are not exploded stay at their allocated (0,0).
					calcExplodeOffset(start_angle, bisected_angle, explode_offset, pPie.pos[pie_num].offset[slice]);
				}
				Point offset = pPie.pos[pie_num].offset[slice];

				processShape.updateFillOrientation(fillOrientRect, 0);

				if(defineShape!=null) {
					JCDataIndex useIndex = getDataIndex(slice, pie_data, pie_num, seriesList);
					defineShape.beginShape(useIndex);
				}
				if(is_top) { // top of the pie
					// The arc is negated because slices run clockwise from the start angle.
					processShape.fillArc(x+offset.x, y+offset.y, pPie.width, pPie.height, start_angle, -arc_angle);
				} else { // bottom of the pie, 3D only
					processShape.fillArcShadow(x+offset.x, y+offset.y, pPie.width, pPie.height, start_angle, -arc_angle);
				}
				if(defineShape!=null) {
					defineShape.endShape(true);
				}

				processShape.resetFillOrientation();

				start_angle-=arc_angle;
				arc_sum += arc_angle;

				if(start_angle<0) {
					start_angle += 360.0;
				}
			}
		}
	}

	/**
	 *	Returns a data index given the slice number in the pie, the data
	 *	of the pie and the number of the pie
	 *
	 * @param seriesList the series of the data view
	 */
	private JCDataIndex getDataIndex(int slice, PieData pie_data, int pie_num, List<ChartDataViewSeries> seriesList) {
		JCDataIndex dataIndex;
		if(slice==pie_data.other_slice) { // index for others
			dataIndex = new JCDataIndex(dataObject, null, -10, pie_num);
		}
		else { // use the index map to determine the proper array value
			int index = pie_data.percents[slice].index;
			ChartDataViewSeries s = seriesList.get(index);
			dataIndex = new JCDataIndex(pie_num, s);
		}
		return dataIndex;
	}

	private boolean isSliceVisible() {
		return true;
	}

	/**
	 * Creates the point at the given angle (in radians) on the ellipse with the
	 * given center and radii.
	 */
	private Point2D.Double createPoint(double xCenter, double yCenter, double angle, double xRadius, double yRadius) {
		return new Point2D.Double(xCenter+(Math.cos(angle) * xRadius), yCenter-(Math.sin(angle) * yRadius));
	}

	private Point computeExplodeOffset(PieChartInfo pPie, int pieNumber, int slice, double angle, double arcAngle) {
		double bisectedAngle = arcAngle/2.0;
		calcExplodeOffset(angle, bisectedAngle, explode_offset, pPie.pos[pieNumber].offset[slice]);
		return (Point)pPie.pos[pieNumber].offset[slice].clone();
	}

	/**
	 *	Draws a side panel of a slice, from the center of the pie to its edge
	 * at the given angle, extruded by delta_y. Used by drawPieEdge().
	 */
	private void drawSidePanel(ProcessShape processShape, JCFillStyle fstyle, Rectangle2D fillOrientRect, int sliceIndex, PieData pie_data, PieChartInfo pPie, int x, int y, int pie_num, double angle) {
		int pie_width = pPie.width;
		int pie_height = pPie.height;

		double x_radius = pie_width/2.0;
		double y_radius = pie_height/2.0;
		double x_center = x+x_radius;
		double y_center = y+y_radius;

		setShapeProperties(processShape, sliceIndex, pie_num, fstyle);
		Point2D.Double[] points = new Point2D.Double[4];	

		// Draw a panel starting at the center of the pie and proceeding
		// outward to the proper angle for the slice being drawn.
		points[0] = new Point2D.Double(x_center, y_center);
		points[1] = new Point2D.Double(points[0].x, points[0].y+delta_y);
		// createPoint() takes radians.
		angle = JCChartUtil.convertAngle(1, 2, angle);
		points[3] = createPoint(x_center, y_center, angle, x_radius, y_radius);
		points[2] = new Point2D.Double(points[3].x, points[3].y+delta_y);

		// Image maps get a rounded integer polygon, and other passes get float precision.
		Shape shape = getShape(points, processShape.getShapeType()==2);

		processShape.updateFillOrientation(fillOrientRect, 0);

		if(defineShape!=null) {
			JCDataIndex useIndex = getDataIndex(sliceIndex, pie_data, pie_num, seriesList);
			defineShape.beginShape(useIndex);
		}

		processShape.fillPolygonShadow(shape);
		if(defineShape!=null) {
			defineShape.endShape(true);
		}

		processShape.resetFillOrientation();

		// Draw the connecting lines to make this a panel.
		processShape.drawLine(points[0].x, points[0].y, points[1].x, points[1].y);
		processShape.drawLine(points[2].x, points[2].y, points[3].x, points[3].y);
		processShape.drawLine(points[1].x, points[1].y, points[2].x, points[2].y);
	}

	/**
	 *	Draws a filled parallelogram, used to draw part of the sides of a pie.
	 *
	 * @param start_angle	angle at which the parallelogram starts
	 * @param end_angle		angle at which the parallelogram ends
	 * @return the vertices of the parallelogram
	 */
	private Point2D.Double[] drawFilledParallelogram(ProcessShape processShape, 
			JCFillStyle fstyle, Rectangle2D fillOrientRect, int sliceIndex, 
			PieData pie_data, PieChartInfo pPie, int x, int y, int pie_num, 
			double start_angle, double end_angle) {

		Point2D.Double[] points = computePanelVertices(pPie, x, y, start_angle, end_angle);

		setShapeProperties(processShape, sliceIndex, pie_num, fstyle);

		drawFilledParallelogram(processShape, pie_data, sliceIndex, pie_num, points, fillOrientRect);

		return points;
	}

	private Point2D.Double[] computePanelVertices(PieChartInfo pPie, int x, int y, double start_angle, double end_angle) {
		int pie_width = pPie.width;
		int pie_height = pPie.height;
		double x_radius = pie_width / 2.0;
		double y_radius = pie_height / 2.0;
		double x_center = x + x_radius;
		double y_center = y + y_radius;

		Point2D.Double[] points = new Point2D.Double[4];	

		double angle = JCChartUtil.convertAngle(1, 2, start_angle);
		points[0] = createPoint(x_center, y_center, angle, x_radius, y_radius);
		points[1] = new Point2D.Double(points[0].x, points[0].y+delta_y);
		angle = JCChartUtil.convertAngle(1, 2, end_angle);
		points[3] = createPoint(x_center, y_center, angle, x_radius, y_radius);
		points[2] = new Point2D.Double(points[3].x, points[3].y+delta_y);
		return points;
	}

	private void drawFilledParallelogram(ProcessShape processShape, PieData pie_data, int sliceIndex, int pie_num, Point2D.Double[] points, Rectangle2D fillOrientRect) {
		if(com.klg.jclass.util.style.JCFillStyle.getAlpha()==0xFF) {
			Shape shape = getShape(points, processShape.getShapeType()==2);

			processShape.updateFillOrientation(fillOrientRect, 0);

			if(defineShape!=null) {
				JCDataIndex useIndex = getDataIndex(sliceIndex, pie_data, pie_num, seriesList);
				defineShape.beginShape(useIndex);
			}

			processShape.fillPolygonShadow(shape);
			if(defineShape!=null) {
				defineShape.endShape(true);
			}

			processShape.resetFillOrientation();
		}
	}

	/**
	 *	Draw a front panel of a slice.
	 */
	private void drawFrontPanel(ProcessShape processShape, JCFillStyle fstyle, Rectangle2D fillOrientRect, 
			int sliceIndex, PieData pie_data, PieChartInfo pPie, int x, int y, 
			int pie_num, double start_angle, double end_angle) {

		Point2D.Double[] points = drawFilledParallelogram(processShape, fstyle, fillOrientRect, sliceIndex, pie_data, pPie, x, y, pie_num, start_angle, end_angle);

		// draw the side edges of the plane
		processShape.drawLine(points[0].x, points[0].y, points[1].x, points[1].y);
		processShape.drawLine(points[2].x, points[2].y, points[3].x, points[3].y);
		double arcAngle = JCChartUtil.precCorrect(8, end_angle-start_angle);
		processShape.drawArc(x, y+delta_y, pPie.width, pPie.height, start_angle, arcAngle);
	}

	private void drawPieCircle(ProcessShape processShape, PieData pie_data, PieChartInfo pPie, int x, int y, int pie_num) {
		double start_angle = pcf.getStartAngle();
		double arc_angle;
		double arc_sum = 0.0;
		double undrawn_angle = 0.0;

		for(int slice=0; slice<pie_data.num_slices_pie; slice++) {
			arc_angle = pie_data.percents[slice].pct*360.0;
			// remove rounding errors the same way as drawPiePlane() does,
			// so changes should be synched.

			// undrawn_angle is set to zero when slice 'lastDrawnSlice' is not exploded.
			if(slice==pie_data.lastDrawnSlice) {
				if(!pie_data.exploded[pie_data.percents[slice].index]) {
					undrawn_angle = 0.0;
				}
				if(arc_sum>=360.0) { // if rounding error or last angle -- take the rest of the circle
					arc_angle = 0.0;
				}
				else {
					// take the rest of the circle up to start angle + undrawn_angle
					arc_angle = start_angle-undrawn_angle-pcf.getStartAngle();	
					if(arc_angle<0 || (arc_angle==0 && arc_sum==0)) {
						arc_angle+=360;
					}
				}
			}

			if(arc_angle!=0) {
				if(pie_data.exploded[pie_data.percents[slice].index]) {

					if(undrawn_angle!=0.0) { // draw the previous part on the circle using un-offset coords.
						processShape.drawArc(x, y, pPie.width, pPie.height, start_angle, -undrawn_angle);
						start_angle -= undrawn_angle;
						arc_sum += undrawn_angle;
						if(start_angle<0)
							start_angle += 360.0;
						undrawn_angle = 0.0;
					}

					// draw the arc by itself.
					Point offset = pPie.pos[pie_num].offset[slice];
					processShape.drawArc(x+offset.x, y+offset.y, pPie.width, pPie.height, start_angle, -arc_angle);
					start_angle -= arc_angle;
					arc_sum += arc_angle;
					if(start_angle<0) {
						start_angle += 360.0;
					}
				}
				else { // accumulate undrawn_angle
					// Adjacent slices that are not exploded share one outline arc at the pie's own
					// position. Exploded slices get their own arc at their offset.
					undrawn_angle += arc_angle;
				}
			}
		}
		if(undrawn_angle!=0.0) { // draw the rest of the pie.
			processShape.drawArc(x, y, pPie.width, pPie.height, start_angle, -undrawn_angle);
		}
	}

	/**
	 *	Draws the edge (front and side panels) of a 3D pie, back to front.
	 */
	private void drawPieEdge(ProcessShape processShape, PieData pie_data, PieChartInfo pPie, int x, int y, int pie_num, Rectangle2D fillOrientRect) {
		double end_angle = Double.MAX_VALUE;
		double arc_angle = Double.MAX_VALUE;
		int straddlingSlice = Integer.MAX_VALUE;

		// Do a pass through the pie, storing the slice's beginning angles and the slice indices for subsequent non-sequential access.
		double start_angle = pcf.getStartAngle();
		start_angle = JCChartUtil.boundAngle(1, start_angle);
		// start angles above 90 are scanned from below -90 so the slices come out in ascending order
		if(start_angle>90) {
			start_angle -= 360;
		}

		// sort information is only used by drawPieEdge(); the last entry is for the end of the last slice
		pie_data.sortPoints = new PieSortPoint[pie_data.num_slices_pie+1];
		int slice;
		for(slice=0; slice<pie_data.num_slices_pie; slice++) {
			arc_angle = pie_data.percents[slice].pct*360.0;
			end_angle = start_angle-arc_angle;
			if(end_angle<=-270.0) {
				end_angle += 360.0;
			}

			pie_data.sortPoints[slice] = new PieSortPoint(start_angle, slice);

			// a slice that passes from the back to the front half of the pie
			if(((start_angle>90.0&&start_angle<270.0) || (start_angle>-270.0&&start_angle<-90.0)) && ((end_angle<90.0&&end_angle>-90.0) || end_angle>270.0)) {

				straddlingSlice = slice;
			}

			start_angle = end_angle;
		}

		// Set up the end angle of the last slice.
		pie_data.sortPoints[slice] = new PieSortPoint(start_angle, slice);

		// A straddling slice must have its side panels rendered at both ends of its arc.
		if(straddlingSlice!=Integer.MAX_VALUE) {
			end_angle = pie_data.sortPoints[straddlingSlice].y;
			arc_angle = pie_data.percents[straddlingSlice].pct*360.0;

			boolean fVisible = isSliceVisible();
			if(fVisible) {
				if(arc_angle!=0.0) {

					JCFillStyle fstyle = getPieSliceFillStyle(pie_data, straddlingSlice);

					// offset by the explode offset, if enabled
					boolean exploded = pie_data.exploded[pie_data.percents[straddlingSlice].index];
					int xCoord = x;
					int yCoord = y;
					if(exploded) {
						Point offset = computeExplodeOffset(pPie, pie_num, straddlingSlice, end_angle-arc_angle, -arc_angle);
						xCoord += offset.x;
						yCoord += offset.y;
					}
					drawSidePanel(processShape, fstyle, fillOrientRect, straddlingSlice, pie_data, pPie, xCoord, yCoord, pie_num, end_angle-arc_angle);
					xCoord = x;
					yCoord = y;
					if(exploded) {
						Point offset = computeExplodeOffset(pPie, pie_num, straddlingSlice, end_angle, arc_angle);
						xCoord += offset.x;
						yCoord += offset.y;
					}
					drawSidePanel(processShape, fstyle, fillOrientRect, straddlingSlice, pie_data, pPie, xCoord, yCoord, pie_num, end_angle);
				}
			}
		}

		// sort the angles, keeping the first entry out of the sort
		PieSortPoint savedPoint = pie_data.sortPoints[0];
		pie_data.sortPoints[0] = new PieSortPoint(Double.MAX_VALUE, 0);
		Collections.sort(Arrays.asList(pie_data.sortPoints), new PieSortDescending(true));
		pie_data.sortPoints[0] = savedPoint;

		// Draw the panels from the right side of the pie.
		int i;
		// These are the right-hand panels. End angles are taken in descending order from 90 down,
		// and the pass stops at the first one below -90.
		for(i=0; i<pie_data.num_slices_pie; ) {
			slice = pie_data.sortPoints[++i].index-1;
			end_angle = pie_data.sortPoints[i].y;
			if(end_angle<-90) {
				break;
			}

			arc_angle = pie_data.percents[slice].pct*360.0;
			if(arc_angle==0.0) {
				continue;
			}
			if(arc_angle<0.0) {
				arc_angle += 360.0;
			}

			boolean fVisible = isSliceVisible();
			if(fVisible) {

				JCFillStyle fstyle = getPieSliceFillStyle(pie_data, slice);

				// offset by the explode offset, if enabled
				int xCoord = x;
				int yCoord = y;
				if(pie_data.exploded[pie_data.percents[slice].index]) {
					Point offset = computeExplodeOffset(pPie, pie_num, slice, end_angle+arc_angle, arc_angle);
					xCoord += offset.x;
					yCoord += offset.y;
				}

				// Only the part below the horizontal diameter has a visible front. Its upper end
				// is clipped to 0.
				if(end_angle<0.0) {
					start_angle = end_angle + arc_angle;
					if(start_angle>0.0) {
						start_angle=0.0;
					}

					drawFrontPanel(processShape, fstyle, fillOrientRect, slice, pie_data, pPie, xCoord, yCoord, pie_num, start_angle, end_angle);
				}

				if(slice!=straddlingSlice) {
					drawSidePanel(processShape, fstyle, fillOrientRect, slice, pie_data, pPie, xCoord, yCoord, pie_num, end_angle);
				}
			}
		}

		// These are the left-hand panels. Start angles are taken in ascending order up to -90, and
		// the end-marker entry is skipped.
		Collections.sort(Arrays.asList(pie_data.sortPoints), new PieSortAscending(true));

		// Draw the remaining panels from the left side of the pie.
		for(i=0; i<pie_data.num_slices_pie+1; i++) {
			slice = pie_data.sortPoints[i].index;
			if(slice==pie_data.num_slices_pie) { // don't render the last sort slice
				continue;
			}
			start_angle = pie_data.sortPoints[i].y;
			if(start_angle>-90.0) {
				break;
			}
			arc_angle = pie_data.percents[slice].pct*360.0;
			if(arc_angle==0.0) {
				continue;
			}
			if(arc_angle<0.0) {
				arc_angle += 360.0;
			}

			boolean fVisible = isSliceVisible();
			if(fVisible) {

				JCFillStyle fstyle = getPieSliceFillStyle(pie_data, slice);

				// offset by the explode offset, if enabled
				int xCoord = x;
				int yCoord = y;
				if(pie_data.exploded[pie_data.percents[slice].index]) {
					Point offset = computeExplodeOffset(pPie, pie_num, slice, start_angle, arc_angle);
					xCoord += offset.x;
					yCoord += offset.y;
				}

				if(start_angle>-180.0) {
					end_angle = start_angle - arc_angle;
					if(end_angle<-180.0) {
						end_angle = -180.0;
					}
					drawFrontPanel(processShape, fstyle, fillOrientRect, slice, pie_data, pPie, xCoord, yCoord, pie_num, start_angle, end_angle);
				}

				if(slice!=straddlingSlice) {
					drawSidePanel(processShape, fstyle, fillOrientRect, slice, pie_data, pPie, xCoord, yCoord, pie_num, start_angle);
				}
			}
		}

		// Special case for the front panel of the slice crossing the front of the pie.
		if(pie_data.num_slices_pie>0) {

			double front_start_angle;
			// If no start angle lies above -90, look for a slice wider than 180 degrees to supply
			// the front. If none exists, i ends past the array and nothing more is drawn.
			if(i>=pie_data.num_slices_pie+1) {
				// find a slice larger than 180 degrees
				for(i=0; i<pie_data.num_slices_pie+1; i++) {
					slice = pie_data.sortPoints[i].index;
					if(slice==pie_data.num_slices_pie) { // don't render the last sort slice
						continue;
					}
					start_angle = pie_data.sortPoints[i].y;
					arc_angle = pie_data.percents[slice].pct*360.0;

					if(arc_angle==0.0) {
						continue;
					}
					end_angle = start_angle-arc_angle;
					if(end_angle<=-270.0) {
						end_angle += 360.0;
					}

					if(arc_angle>180.0) {
						break;
					}
				}
				front_start_angle = 0.0;
			}
			else {
				arc_angle = pie_data.percents[slice].pct*360.0;
				end_angle = start_angle-arc_angle;
				front_start_angle = start_angle > 0.0? 0.0 : start_angle;
			}

			if(i < pie_data.num_slices_pie+1) {
				boolean fVisible = isSliceVisible();
				if(fVisible) {

					JCFillStyle fstyle = getPieSliceFillStyle(pie_data, slice);

					if(end_angle<-180.0) {
						end_angle = -180.0;
					}

					// offset by the explode offset, if enabled
					int xCoord = x;
					int yCoord = y;
					if(pie_data.exploded[pie_data.percents[slice].index]) {
						Point offset = computeExplodeOffset(pPie, pie_num, slice, start_angle, arc_angle);
						xCoord += offset.x;
						yCoord += offset.y;
					}
					// For arcs of 180 degrees or more, the front is filled in two parallelograms
					// that meet at -90, before the full front panel is drawn.
					if(arc_angle>=180.0) {
						if(front_start_angle<=0.0&&front_start_angle>-90.0) {
							drawFilledParallelogram(processShape, fstyle, fillOrientRect, slice, pie_data, pPie, xCoord, yCoord, pie_num, front_start_angle, -90.0);
						}
						if(end_angle<-90.0&&end_angle>=-180.0) {
							drawFilledParallelogram(processShape, fstyle, fillOrientRect, slice, pie_data, pPie, xCoord, yCoord, pie_num, -90.0, end_angle);
						}
					}

					// now draw the bottom of the panel
					drawFrontPanel(processShape, fstyle, fillOrientRect, slice, pie_data, pPie, xCoord, yCoord, pie_num, front_start_angle, end_angle);
				}
			}
		}
	}

	/**
	 *	drawPieLines() draws in only the radial side from the center to the
	 * boundary of the pie.
	 */
	private void drawPieLines(ProcessShape processShape, PieData pie_data, PieChartInfo pPie, int x, int y, int pie_num) {
		double y2;
		double x2;
		double x1;
		double y1;
		double x0=0;
		double y0=0;
		double x3=0;
		double y3=0;

		double x_radius = pPie.width/2.0;
		double y_radius = pPie.height/2.0;

		x1 = x+x_radius;
		y1 = y+y_radius;

		// pick() and findPoint() read these centres, so picking works only after a draw.
		pPie.pos[pie_num].cx = (int)Math.round(x1); // save the center for subsequently picking
		pPie.pos[pie_num].cy = (int)Math.round(y1);

		int lasti = -1;

		double start_angle = pcf.getStartAngle();
		double arc_angle;
		double arc_sum = 0.0;
		int prevDrawnSlice = pie_data.lastDrawnSlice;
		boolean firstSliceExploded = false;
		boolean moreThanOneSliceShown = pie_data.num_slices_pie>1? true : false;

		// If one of the slices is 100%, don't draw the lines
		if(moreThanOneSliceShown) {
			for(int i=0; i<pie_data.num_slices_pie; i++) {
				if(pie_data.percents[i].pct==1.0) {
					moreThanOneSliceShown = false;
				}
			}
		}

		int i;
		for(i=0; i<pie_data.num_slices_pie; i++) {

			y2 = -1;
			x2 = -1;

			int index = pie_data.percents[prevDrawnSlice].index;

			boolean prevSliceExploded = i!=0 && pie_data.exploded[index];

			arc_angle = pie_data.percents[i].pct*360.0;

			// the last drawn slice takes the rest of the circle to remove rounding errors
			if(i==pie_data.lastDrawnSlice) {
				if(arc_sum>=360.0) {
					arc_angle = 0.0;
				}
				else {
					arc_angle = start_angle-pcf.getStartAngle();
					if(arc_angle<0 || (arc_angle==0 && arc_sum==0)) {
						arc_angle += 360.0;
					}
				}
			}

			if(arc_angle!=0) {

				if(arc_sum==0.0) { // first drawn slice

					double rad = JCChartUtil.degToRad(start_angle);
					x2 = x1 + Math.cos(rad)*x_radius;	// Same as createPoint
					y2 = y1 - Math.sin(rad)*y_radius;
					x0 = x2;
					y0 = y2;

					firstSliceExploded = pie_data.exploded[pie_data.percents[i].index]; // store this so that we know to draw another line at the end of the circle
				}
				else { // use previous slice stop to start next slice
					x2 = x3;
					y2 = y3;
				}

				start_angle-=arc_angle;
				arc_sum += arc_angle;
				if(start_angle<0) {
					start_angle += 360.0;
				}

				double rad = JCChartUtil.degToRad(start_angle);
				x3 = x1 + Math.cos(rad)*x_radius;
				y3 = y1 - Math.sin(rad)*y_radius;

				if(moreThanOneSliceShown) {

					// An exploded slice draws both of its radii at its offset. A slice that is not
					// exploded draws its end radius, and its start radius only when the slice
					// before it was exploded, because otherwise that line is already there.
					if(pie_data.exploded[pie_data.percents[i].index]) {

						Point offset = pPie.pos[pie_num].offset[i];
						processShape.drawLine(x1+offset.x, y1+offset.y, x2+offset.x, y2+offset.y);

					} else if(prevSliceExploded) {
						processShape.drawLine(x1, y1, x2, y2);
					}

					if(pie_data.exploded[pie_data.percents[i].index]) {

						Point offset = pPie.pos[pie_num].offset[i];
						processShape.drawLine(x1+offset.x, y1+offset.y, x3+offset.x, y3+offset.y);

					} else {
						processShape.drawLine(x1, y1, x3, y3);
					}
				}

				prevDrawnSlice = i;
			}

			// A slice with no arc stores -1 here, COORD_ZERO_SLICE. The loop below gives it the
			// start of the next drawn slice. Trailing ones take the start of slice 0.
			pPie.pos[pie_num].coord[i].x = (int)Math.round(x2);
			pPie.pos[pie_num].coord[i].y = (int)Math.round(y2);

			if(x2>=0.0) {
				for(int j=i-1; j>=0; j--) { // store the coordinates for preceding undrawn slices
					if(pPie.pos[pie_num].coord[j].x!=-1) {
						break;
					}
					pPie.pos[pie_num].coord[j].x = (int)Math.round(x2);
					pPie.pos[pie_num].coord[j].y = (int)Math.round(y2);
				}
				lasti = i;
			}
		}

		// The closing line is missing if the last drawn slice is exploded and the first is not
		if(!firstSliceExploded && pie_data.exploded[pie_data.percents[prevDrawnSlice].index] && moreThanOneSliceShown) {
			processShape.drawLine(x1, y1, x0, y0); 
		}

		for(i=lasti+1; i<pie_data.num_slices_pie; i++) { // store the coordinates for trailing undrawn slices
			pPie.pos[pie_num].coord[i].x = pPie.pos[pie_num].coord[0].x;
			pPie.pos[pie_num].coord[i].y = pPie.pos[pie_num].coord[0].y;
		}
	}

	/**
	 *	Returns the fill style of a slice, or null for a slice without a series
	 */
	private JCFillStyle getPieSliceFillStyle(PieData pie_data, int slice) {
		JCFillStyle fstyle = null;
		if(slice==pie_data.other_slice&&pie_data.other_flag!=0) {
			fstyle = pcf.getOtherStyle().getFillStyle();
		} else {
			int index = pie_data.percents[slice].index;
			if(index>=0) {
				ChartDataViewSeries series = seriesList.get(index);
				fstyle = series.getStyle().getFillStyle();
			}
		}
		return fstyle;
	}

	/**
	 *	Construct pie chart internal data.
	 */
	@Override
	protected void calcTransientData() {
		// The slice data is cached on the data object. It is rebuilt only when the data changed,
		// no cache exists, or setRecalcFlag() was called.
		if(!dataObject.isChanged()&&dataObject.getTransientData()!=null&&!recalcTransientData) {
			return;
		}
		recalcTransientData = false;
		seriesList = dataObject.getSeries();
		pcf = (JCPieChartFormat)dataObject.getChartFormat();
		int num_slices = dataObject.getNumSeries();

		// Don't bother to do any more if there are no points to compute.
		Point firstLast = dataObject.getFirstLast();
		if(firstLast==null) {
			num_pies = 0;
			return;
		}
		num_pies = Math.max(firstLast.y-firstLast.x+1, 0);
		if(num_pies==0) {
			return;
		}

		PieChartInfo pPie = new PieChartInfo();
		pPie.pos = new PiePosition[num_pies];
		pPie.data = new PieData[num_pies];
		pPie.num_pies = num_pies;
		for(int i=0; i<num_pies; i++) {
			pPie.pos[i] = new PiePosition();

			// Each array has one extra slot for the 'other' slice.
			pPie.pos[i].coord = new Point[num_slices+1];
			pPie.pos[i].offset = new Point[num_slices+1];
			for(int j=0; j<=num_slices; j++) {
				pPie.pos[i].coord[j] = new Point(COORD_DEFAULT_VALUE, COORD_DEFAULT_VALUE);
				pPie.pos[i].offset[j] = new Point(0, 0);
			}

			pPie.pos[i].order = new short[num_slices+1];

			pPie.data[i] = new PieData();
			pPie.data[i].sortPoints = new PieSortPoint[num_slices];
			for(int j=0; j<num_slices; j++) {
				pPie.data[i].sortPoints[j] = new PieSortPoint();
			}
			pPie.data[i].percents = new PiePercent[num_slices+1];
			pPie.data[i].exploded = new boolean[num_slices+1]; // for explode-by-slice support

			for(int j=0; j<num_slices+1; j++) {
				pPie.data[i].percents[j] = new PiePercent();
				pPie.data[i].exploded[j] = false; // explode-by-slice
			}
		}

		first_point = seriesList.get(0).getFirstPoint();


		pPie.other_flag = 0;

		ArrayList<Point> explodeAllPoints = getExplodeAllPoints();

		int other_flag;
		int other_pos;
		int num_slices_pie;

		for(int pie_num=0; pie_num<num_pies; pie_num++) // compute the slices of each pie
		{
			// Slice data is computed from the absolute point index, while the pieInfo arrays are
			// indexed from 0.
			other_flag = computeOtherSlice(seriesList, pie_num+first_point, num_slices, pPie.data[pie_num], explodeAllPoints);

			other_pos = pPie.data[pie_num].other_slice;
			num_slices_pie = pPie.data[pie_num].num_slices_pie;
			int j;
			for(j=0; j<num_slices_pie; j++) {
				pPie.pos[pie_num].order[j] = (short)pPie.data[pie_num].percents[j].index;
				// lastDrawnSlice ends as the last position with a positive share, the one that
				// closes the circle when drawn.
				if(pPie.data[pie_num].percents[j].pct>0.0) {
					pPie.data[pie_num].lastDrawnSlice = j;
				}
			}
			// Slots past the drawn slices are marked INDEX_NOT_DRAWN, which findPoint() and
			// findSliceIndex() treat as the end of the pie.
			for(; j<=num_slices; j++) { // mark the empty slots
				pPie.pos[pie_num].order[j] = INDEX_NOT_DRAWN;
			}
			if(other_flag>0) { // remember to put an other entry
				pPie.pos[pie_num].order[other_pos] = -10;
			}
			pPie.other_flag |= other_flag;
		}
		dataObject.setTransientData(pPie);
		// we are now no longer changed
		dataObject.setChanged(false, 0);
	}

	/**
	 * Set a flag that indicates that calcTransientData()
	 * should recalculate next time.
	 */
	protected void setRecalcFlag() {
		recalcTransientData = true;
	}

	@Override
	public JCDataIndex pick(Point pt, int focus) {
		Rectangle rect = chartArea.getDrawingArea();
		Point p = new Point(pt.x-rect.x, pt.y-rect.y);
		JCDataIndex di = null;

		PieData pie_data = new PieData();
		pie_data.sortPoints = null;
		pie_data.percents = null;
		if(seriesList==null) {
			return di;
		}
		int num_slices = seriesList.size();

		// Don't bother to do the following if there are no points to compute.
		if(num_slices==0) return di;

		int i;
		pie_data.sortPoints = new PieSortPoint[num_slices];
		for(i=0; i<num_slices; i++) {
			pie_data.sortPoints[i] = new PieSortPoint();
		}
		pie_data.percents = new PiePercent[num_slices+1];
		pie_data.exploded = new boolean[num_slices+1]; // explode-by-slice support

		for(i=0; i<num_slices+1; i++) {
			pie_data.percents[i] = new PiePercent();
			pie_data.exploded[i] = false; // explode-by-slice support
		}

		// if not set up to draw, don't try and pick
		if(pieInfo==null) {
			return di;
		}
		int pie_width = pieInfo.width;
		int pie_height = pieInfo.height;
		if(pie_width==0||pie_height==0) {
			return di;
		}

		// find the box of the pie layout under the point
		int column = p.x / box_width;
		if(column>=num_pies_line) {
			column = num_pies_line-1;
		}
		int row = p.y / box_height;
		if(row>=num_lines) {
			row = num_lines-1;
		}

		int firstPoint = seriesList.get(0).getFirstPoint();
		int pie_num = row*num_pies_line+column+firstPoint;
		int box_x = 0;
		int box_y = 0;
		box_x += column*box_width;
		box_y += row*box_height;

		ArrayList<Point> explodeAllPoints = getExplodeAllPoints();

		int other_flag;
		if(pie_num<num_pies+firstPoint&&p.x>=box_x&&p.x<=box_x+box_width&&p.y>=box_y&&p.y<=box_y+box_height) {
			// The slice data goes into a freshly built PieData, so the cached pie data is left as
			// it was.
			other_flag = computeOtherSlice(seriesList, pie_num, num_slices, pie_data, explodeAllPoints);

			Picker picker = new Picker(p.x, p.y, focus);
			ProcessShape processShape = new PickShapePie(picker);
			drawSinglePie(processShape, null, pie_num - firstPoint, box_x, box_y);

			// Series -10 is the 'other' slice, reported with a null series.
			if(other_flag!=0&&picker.series==-10) { // the 'other' slice
				if(picker.point>=0) {
					di = new JCDataIndex(picker.point + firstPoint, null, -10);
					di.distance = picker.distance;
				}
			} else {
				if(picker.series>=0&&picker.point>=0) {
					ChartDataViewSeries s = seriesList.get(picker.series);
					di = new JCDataIndex(picker.point + firstPoint, s, picker.series);
					di.distance = picker.distance;
				}
			}
		}

		return di;
	}

	@Override
	public Point unpick(int pt, int seriesIndex) {
		Point pixelCoords = new Point();
		double theta = unpickInternal(pt, seriesIndex, pixelCoords);
		double retError = dataObject==null? Double.MAX_VALUE : dataObject.getHoleValue();
		// The hole value doubles as the failure result, so a failure returns null.
		return theta==retError? null : pixelCoords;
	}

	protected double unpickInternal(int pointIndex, int seriesIndex, Point p) {
		double theta = dataObject==null? Double.MAX_VALUE : dataObject.getHoleValue();
		int pieIndex = pointIndex-first_point;
		if(pieInfo==null||pieInfo.data==null||pieIndex<0||pieInfo.data.length<=pieIndex||p==null) {
			return theta;
		}
		PieData pie_data = pieInfo.data[pieIndex];

		theta = findPoint(seriesIndex, pointIndex, p);
		if(p.x<0||p.y<0) {
			return theta;
		}
		int sliceIndex = findSliceIndex(seriesIndex, pointIndex);

		if(sliceIndex>=0&&pie_data.exploded[pie_data.percents[sliceIndex].index]) {
			// An exploded slice's point moves outward by explode_offset along theta, with y
			// negated for screen coordinates.
			int xOffset = (int)Math.round(explode_offset*Math.cos(theta));// the 2d explode offset
			int yOffset = (int)Math.round(explode_offset*-Math.sin(theta));
			p.x += xOffset;
			p.y += yOffset;
		}
		return theta;
	}

	private int findSliceIndex(int series, int point) {
		int nSeries = seriesList.size();
		for(int i=0; i<nSeries+1; i++) {
			int pointIndex = point-seriesList.get(0).getFirstPoint();
			if(pointIndex<0||pointIndex>=pieInfo.pos.length) {
				return -1;
			}
			PiePosition pos = pieInfo.pos[pointIndex];
			int order = pos.order[i];
			if(order==series) {
				return i;
			}
		}
		return -1; // shouldn't occur
	}

	public double getSliceAngle(int series, int point) {
		return findPoint(series, point, new Point());
	}

	protected double findPoint(int series, int point, Point pixelCoords) {
		double theta = dataObject==null? Double.MAX_VALUE : dataObject.getHoleValue();
		pixelCoords.x = -1;
		pixelCoords.y = -1;
		int nSeries = seriesList.size();
		// -10 stands for the 'other' slice and is accepted, although it is not a series index.
		if(series<0&&series!=-10||series>=nSeries) {
			return theta;
		}
		if(series!=-10&&!(seriesList.get(series).isVisible())) {
			return theta;
		}

		double elevation = JCChartUtil.degToRad(Math.max(0, chartArea.getElevation()));
		double cos_inclination = Math.cos(elevation);
		for(int i=0; i<nSeries+1; i++) {
			int pointIndex = point-seriesList.get(0).getFirstPoint();
			if(pointIndex<0||pointIndex>=pieInfo.pos.length) {
				return theta;
			}
			PiePosition piePosition = pieInfo.pos[pointIndex];
			int order = piePosition.order[i];
			// No slot past the drawn slices can match, so the search ends there.
			if(order==INDEX_NOT_DRAWN) {
				return theta;
			}
			if(order==INDEX_HOLE||order!=series) {
				continue;
			}
			// a regular pie slice
			double x1 = piePosition.coord[i].x;
			double y1 = piePosition.coord[i].y;
			if(x1==COORD_DEFAULT_VALUE) {
				return theta;
			}
			double x2;
			double y2;
			// The last drawn slice ends where slice 0 starts.
			if(i==nSeries||piePosition.order[i+1]==INDEX_NOT_DRAWN) {
				x2 = piePosition.coord[0].x;
				y2 = piePosition.coord[0].y;
			}
			else {
				x2 = piePosition.coord[i+1].x;
				y2 = piePosition.coord[i+1].y;
			}

			// compute the angle of the middle of the slice on the undistorted circle
			y1 = (y1-piePosition.cy)/cos_inclination+piePosition.cy;
			y2 = (y2-piePosition.cy)/cos_inclination+piePosition.cy;
			double theta1 = Math.atan2(piePosition.cy-y1, x1-piePosition.cx);
			double theta2 = Math.atan2(piePosition.cy-y2, x2-piePosition.cx);
			// Equal edge angles mean the slice is empty or the full circle. A share above one half
			// picks the full circle.
			theta = theta1-theta2;
			if(theta<0) {
				theta += 2*Math.PI;
			}
			else if(theta==0) {
				double percent = pieInfo.data[pointIndex].percents[i].pct;
				if(percent>.5) {
					theta += 2*Math.PI;
				}
			}
			// The label angle is the middle of the slice, which runs clockwise from theta1.
			theta = theta1-theta/2;
			if(theta<=-Math.PI) {
				theta += 2*Math.PI;
			} 
			// For 90 or -90 degree angles the point is straight above or below the center.
			if(theta==Math.PI/2) {
				pixelCoords.x = piePosition.cx;
				pixelCoords.y = piePosition.cy-pieInfo.height/2;
			}
			else if(theta==-Math.PI/2) {
				pixelCoords.x = piePosition.cx;
				pixelCoords.y = piePosition.cy+pieInfo.height/2;
			} else {
				double xRadius = pieInfo.width/2.;
				double tant = Math.tan(theta);
				// This is the point on the ellipse at theta, with the sign chosen by half-plane.
				// Example: width 133 and theta 45 degrees give x1=47.0 and, at cos 0.866, y1=40.7.
				// At plus or minus 90 degrees tan is unbounded, which is why those angles are
				// handled above.
				x1 = Math.sqrt(xRadius*xRadius/(1+tant*tant));
				if(theta>Math.PI/2||theta<-Math.PI/2) {
					x1 = -x1;
				}
				y1 = x1*tant*cos_inclination;
				pixelCoords.x = (int)(piePosition.cx+x1);
				pixelCoords.y = (int)(piePosition.cy-y1);
			}
			break;
		}
		return theta;
	}

	/**
	 * Computes into offset the x and y offsets needed to move a slice outward
	 * along its bisector by the specified dist.
	 */
	private void calcExplodeOffset(double start_angle, double bisect_angle, double dist, Point offset) {

		// The offset points along the slice bisector with screen y downward, which is the same as
		// (cos, -sin)*dist. Example: start 90, arc 120 and dist 10 give a bisector of 30 and an
		// offset of (9,-5). Angles still outside 0 to 360 after the single wrap leave offset
		// unchanged.
		double angle = start_angle - bisect_angle;
		if(angle<0)
			angle += 360.;

		if(angle>=0&&angle<=90.) {
			double rad = JCChartUtil.degToRad(angle);
			offset.x = (int)Math.round(Math.cos(rad)*dist);
			offset.y = -(int)Math.round(Math.sin(rad)*dist);
		} else if(angle>90&&angle<=180.) {
			angle -= 90.;
			double rad = JCChartUtil.degToRad(angle);
			offset.x = -(int)Math.round(Math.sin(rad)*dist);
			offset.y = -(int)Math.round(Math.cos(rad)*dist);
		} else if(angle>180&&angle<=270) {
			angle -= 180;
			double rad = JCChartUtil.degToRad(angle);
			offset.x = -(int)Math.round(Math.cos(rad)*dist);
			offset.y = (int)Math.round(Math.sin(rad)*dist);
		} else if(angle>270&&angle<=360) {
			angle -= 270;
			double rad = JCChartUtil.degToRad(angle);
			offset.x = (int)Math.round(Math.sin(rad)*dist);
			offset.y = (int)Math.round(Math.cos(rad)*dist);
		}
	}

	@Override
	public Point calcDataIndexPosition(JCChartLabel label, JCDataIndex dataIndex, int dataIndexMode) {
		if(label==null||label.getComponent()==null||dataIndex==null) {
			return null;
		}
		switch(dataIndexMode) {
		case 1:
		case 2:
		case 3:
			break;
		default:
			return null;
		}
		int pointIndex = dataIndex.getPoint();
		int seriesIndex = dataIndex.getSeriesIndex();
		Point p = new Point();
		double theta = unpickInternal(pointIndex, seriesIndex, p);
		double retError = dataObject==null? Double.MAX_VALUE : dataObject.getHoleValue();
		if(theta==retError) {
			return null;
		}
		if(dataIndexMode==2) { // the point on the edge of the slice
			return p;
		}

		JComponent component = label.getComponent();
		double width = component.getWidth()/2.;
		double height = component.getHeight()/2.;
		double sqrtOf2 = Math.sqrt(2.0);
		// These are 75 and 105 degrees in radians, for example 75*pi/180 = 1.309.
		double angle75Deg = 1.3089969389957472;
		double angle105Deg = 1.832595714594046;
		double offset = 0.;

		// Mode 3 moves the label out by its half height times the square root of 2. Mode 1 moves
		// it inward by its projected half size. Example: a 40x20 label at theta 0 moves 28 pixels
		// toward the centre.
		if(dataIndexMode==3) { // outside the slice
			offset = sqrtOf2*height;
		}
		else if(dataIndexMode==1) { // inside the slice
			double adjWidth = Math.cos(theta)*width;
			double adjHeight = Math.sin(theta)*height;
			offset = -Math.sqrt(adjWidth*adjWidth+adjHeight*adjHeight)*sqrtOf2;
		}
		int xOffset = (int)Math.round(offset*Math.cos(theta));
		int yOffset = (int)Math.round(offset*-Math.sin(theta));
		p.x += xOffset;
		p.y += yOffset;

		// Adjust the label position to avoid overlapping the slice.
		if(dataIndexMode==3) {
			if(theta>=-angle75Deg&&theta<=angle75Deg) {
				p.x += width;
			}
			else if(theta>=angle75Deg&&theta<=angle105Deg) {
				p.y -= height;
			}
			else if(theta>=angle105Deg||theta<=-angle105Deg) {
				p.x -= width;
			}
			else if(theta>=-angle105Deg&&theta<=-angle75Deg) {
				p.y += height;
			}
		}
		return p;
	}
}
