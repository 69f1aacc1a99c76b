/*
 * Renders one pie per data point, laid out in a grid, where each series gives a slice sized by its
 * share of that point's total and small slices can be merged into a combined other slice. recalc
 * builds the per-point slice data through calcTransientData and computeOtherSlice, caches it in
 * the data object, picks the grid with pieLayout and sizes each pie from the elevation and depth.
 * draw paints each pie in a fixed order: the lower plane and side wall when the pie has depth,
 * then the top plane, radial lines, label and outline arcs. drawPiePlane stores explode offsets
 * that drawPieLines and drawPieCircle read, and drawPieLines stores the centre and slice start
 * points that find_point reads, so unpick only works after a draw. pick maps a screen point back
 * to a data point and series by recomputing the slice shares and matching angles.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.JCNumberUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Collections;
import java.util.List;

/**
    Draw chart as a pie chart.
*/
public class PieChartDraw extends ChartDraw
{

	/**
	 * Slice layout and sizes for all pies, taken from the data object's transient data in recalc;
	 * width and height are the projected ellipse size shared by every pie.
	 */
	protected PieChartInfo pieInfo = null;
	/**
	 * Pie format of the data object, refreshed in calcTransientData; sort order, thresholds,
	 * explode list and start angle are all read from it.
	 */
	JCPieChartFormat pcf = null;
	/**
	 * Pixel thickness of the pie wall; the lower plane is drawn this far below the top plane, and
	 * zero means a flat pie.
	 */
	protected int delta_y = 0;
	Color outlineColor = Color.black;
	/**
	 * Number of pies, one per data point from first to last inclusive.
	 */
	protected int num_pies = 0;
	/**
	 * Grid rows and pies per row as chosen by pieLayout.
	 */
	int num_lines = 0, num_pies_line = 0;
	/**
	 * Size of one grid cell in pixels; each pie is placed inside its cell.
	 */
	protected int box_width = 0, box_height = 0;
	/**
	 * Left inset that centres a pie of pieInfo.width in a cell of box_width, never negative.
	 */
	int pie_offset = 0;
	/**
	 * Point index where the first series starts; pie n shows point n + first_point, and labels are
	 * indexed the same way.
	 */
	int first_point = 0;
	/**
	 * Top left corner of the plot rectangle where the grid starts.
	 */
	int graph_left = 0, graph_top = 0;
	/**
	 * Point labels built in recalc, indexed by data point; entries are null where the data object
	 * has no label.
	 */
	transient ChartText[] cLabels;
	/**
	 * Height of the tallest point label, reserved below each pie.
	 */
	int label_height = 0;
	/**
	 * Distance exploded slices are pushed out; zero unless the format has an explode list.
	 */
	int explode_offset = 0;

	// hit codes returned by pie_hit
	public static final int
		HIT_NOWHERE = 0,
		HIT_TOP = 1,
		HIT_EDGE = 2;

	/**
	 * Moves an exploded slice along its bisector: angle is the slice start and span half its
	 * width, so angle - span is the bisector, wrapped into 0..360. Every quadrant branch yields x
	 * = cos(bisector)*dist and y = -sin(bisector)*dist, y negated because screen y grows downward.
	 * For example a slice starting at 90 with span 30 and dist 10 gives bisector 60 and offset (5,
	 * -9).
	 */
	private void calcExplodeOffset(int angle, int span, int dist, int halfwidth, Point off)
	{
		int radius = dist;
		angle = angle - span;
		if(angle < 0)
			angle = 360 + angle;
		if(angle >= 0 && angle <= 90)
		{
			off.x = (int)Math.round(Math.cos(JCNumberUtil.degToRad(angle)) * radius);
			off.y = -(int)Math.round(Math.sin(JCNumberUtil.degToRad(angle)) * radius);
		}
		else if(angle > 90 && angle <= 180)
		{
			angle = angle - 90;
			off.x = -(int)Math.round(Math.sin(JCNumberUtil.degToRad(angle)) * radius);
			off.y = -(int)Math.round(Math.cos(JCNumberUtil.degToRad(angle)) * radius);
		}
		else if(angle > 180 && angle <= 270)
		{
			angle = angle - 180;
			off.x = -(int)Math.round(Math.cos(JCNumberUtil.degToRad(angle)) * radius);
			off.y = (int)Math.round(Math.sin(JCNumberUtil.degToRad(angle)) * radius);
		}
		else if(angle > 270 && angle <= 360)
		{
			angle = angle - 270;
			off.x = (int)Math.round(Math.sin(JCNumberUtil.degToRad(angle)) * radius);
			off.y = (int)Math.round(Math.cos(JCNumberUtil.degToRad(angle)) * radius);
		}
	}	

/** @hidden */
protected void calcTransientData()
{
	// Reuses the cached slice data unless the data object reports a change, so repeated recalc
	// calls do not rebuild it.
	if(!dataObject.isChanged() && dataObject.getTransientData() != null)
		return;

	seriesList = dataObject.getSeries();
	pcf = (JCPieChartFormat)dataObject.getChartFormat();
	int num_series = dataObject.getNumSeries();
	// fl.x and fl.y are the first and last point indices shown; null means there is nothing to
	// draw.
	java.awt.Point fl = dataObject.getFirstLast();
	if(fl == null)
	{
		num_pies = 0;
		return;
	}
	// Inclusive count, clamped so a last index below the first gives zero pies.
	num_pies = Math.max(fl.y - fl.x + 1, 0);

	if(num_pies == 0)
		return;

	int i = 0, j = 0, k = 0, count = 0;
	PieChartInfo info = null;
	info = new PieChartInfo();
	info.pos = new PiePosition[num_pies];
	info.data = new PieData[num_pies];
	info.num_pies = num_pies;

	// Every per-slice array has num_series+1 slots: one per series plus a final slot that can hold
	// the combined other slice.
	for(i = 0; i < num_pies; i++)
	{
		info.pos[i] = new PiePosition();
		info.pos[i].coord = new Point[num_series+1];
		info.pos[i].offset = new Point[num_series+1];
		for(count = 0; count <= num_series; count++)
		{
			// COORD_DEFAULT_VALUE marks a slice start that drawPieLines has not yet set;
			// find_point returns null on it.
			info.pos[i].coord[count] = 
				new Point(COORD_DEFAULT_VALUE, COORD_DEFAULT_VALUE);
			// Offsets stay (0,0) for slices that are never exploded, so the draw methods can add
			// them without checking.
			info.pos[i].offset[count] = 
				new Point(0,0);
		}
		info.pos[i].order = new short[num_series+1];
		info.data[i] = new PieData();
		info.data[i].sortPoints = new PieSortPoint[num_series];
		for(j = 0; j < num_series; j++)
			info.data[i].sortPoints[j] = 
				new PieSortPoint();

		info.data[i].percents = new PiePercent[num_series+1];
		info.data[i].exploded = new boolean[num_series+1];
		for(k = 0; k < num_series + 1; k++)
		{
			info.data[i].percents[k] = new PiePercent();
			info.data[i].exploded[k] = false;
		}
	}
	ChartDataViewSeries cs;
	int num_points;
	int flag = 0;

	// The first series supplies the starting point index used for every pie.
	cs = (ChartDataViewSeries)seriesList.get(0);
	first_point = cs.getFirstPoint();

	info.other_flag = 0;
	for(i = 0; i < num_pies; i++)
	{
		// computeOtherSlice fills percents in drawing order and returns 1 when an other slice was
		// formed.
		flag = computeOtherSlice(seriesList, i + first_point, num_series, 
			info.data[i]);
		int oslice= info.data[i].other_slice;
		num_points = info.data[i].num_slices_pie;
		for(j = 0; j < num_points; j++)
		{
			// order maps each drawn slot back to its series index for find_point; slots past the
			// slice count get INDEX_NOT_DRAWN and the other slot gets -10.
			info.pos[i].order[j] = 
				(short)info.data[i].percents[j].index;
			// lastDrawnSlice ends as the last slot with a positive share; the draw methods give
			// that slot whatever remains of the circle so rounding leaves no gap.
			if(info.data[i].percents[j].pct > 0)
				info.data[i].lastDrawnSlice = j;
		}
		for(j = num_points; j <= num_series; j++)
		{
			info.pos[i].order[j] = -1;
		}
		if(flag > 0)
		{
			info.pos[i].order[info.data[i].other_slice] = -10;
		}
		// Any pie with an other slice sets the chart-wide flag.
		info.other_flag |= flag;
	}
	dataObject.setTransientData(info);

	// Clearing the change flag is what lets the early return above skip the rebuild next time.
	dataObject.setChanged(false, 0);

}

/**
 * Turns one data point into slice shares in piedata: each series value becomes a fraction of the
 * total, the list is optionally sorted, then the smallest slices are folded into an other slice
 * under the format's threshold rules and minimum slice count. Holes, invisible series and hole
 * values get y -1 and index INDEX_HOLE; negative values count as zero. On return
 * percents[0..num_slices_pie) hold the drawn slices in order and other_slice names the other slot
 * or stays -1.
 */
private int computeOtherSlice(List series, int point, int num_series, 
	PieData piedata)
{
	double total = 0.0;
	int i = 0, indexCount = 0;
	ChartDataViewSeries cs;
	// Capped at num_series since a pie cannot have more slices than series.
	int minSlices = Math.min(num_series, pcf.getMinSlices());
	double threshold = pcf.getThresholdValue();
	// The threshold is a percentage, so 5 becomes 0.05 to compare with fractional shares.
	double thresholdPct = threshold/100.0;

	double cur_y = 0.0, cur_x = 0.0;
	double holeValue = dataObject.getHoleValue();

	for(i = 0; i < num_series; i++)
	{
		cs = (ChartDataViewSeries)series.get(i);
		cur_x = cs.getX(point);
		cur_y = cs.getY(point);

		piedata.sortPoints[i].index = i;
		if(cur_y == holeValue || cur_x == holeValue || !cs.isVisible())
		{
			cur_y = -1;
			piedata.sortPoints[i].index = 
				INDEX_HOLE;
		}
		else if(cur_y < 0)
			cur_y = 0.0;
		else
			total += cur_y;
		piedata.sortPoints[i].y = cur_y;
	}

/* did we accumulate a total? */
	piedata.zero_pie = (total == 0.0);

/* find any exploded indeces for this pie; -10 marks the other slice. */
	Point [] explodeList = pcf.getExplodeList();
	// Explode entries use x for the data point and y for the series index, or -10 for the other
	// slice, which maps to the last slot; series indexes at or above num_series are ignored.
	if(explodeList != null)
	{
		for(i = 0; i < explodeList.length; i++)
		{
			if(point == explodeList[i].x)
			{
				if(explodeList[i].y == -10)
					piedata.exploded[piedata.exploded.length-1] = true;
				else if(explodeList[i].y < num_series)
					piedata.exploded[explodeList[i].y] = true;
			}
		}
	}

	// Sort order 1 sorts values ascending and 2 descending; any other value keeps series order at
	// this stage.
	switch(pcf.sortOrder)
	{
	case 1:
		if(piedata.sortPoints != null) 
		{
			Collections.sort(java.util.Arrays.asList(piedata.sortPoints),
				new PieSortAscending());
		}
		break;
	case 2:
		if(piedata.sortPoints != null)
		{
			Collections.sort(java.util.Arrays.asList(piedata.sortPoints),
				new PieSortDescending());
		}
		break;
	default:
		break;
	}
	// percents is filled from the sorted list, so it holds shares in drawing order; holes get a
	// share of 0 and keep INDEX_HOLE as their index.
	for(i = 0; i < num_series; i++)
	{
		if(piedata.sortPoints[i].y >= 0)
		{
			// On an all-zero pie every share is 0, so nothing divides by a zero total.
			piedata.percents[i].pct = piedata.zero_pie ? 0 : piedata.sortPoints[i].y/total;
		}
		else
		{
			piedata.percents[i].pct = 0;
		}
		piedata.percents[i].index = piedata.sortPoints[i].index;
	}
	piedata.other_slice = -1;

	boolean other_found = false;
	int other_point = num_series;
	double last_pct = 0.0;
	boolean passed = true;
	int index = 0, num_points = num_series;
	double cur_pct = 0.0;

/* accumulate other slices. */
	switch(pcf.sortOrder)
	{
	// Unsorted: sortPoints is sorted ascending only to visit values smallest first, while percents
	// keeps series order. percents[num_series] starts as the other accumulator; each passing value
	// is added to it, and its slot is removed by shifting later slots down one, which also moves
	// the accumulator down to the new percents[num_points].
	case 0:
		if(piedata.sortPoints != null) /* Sanity check */
		{
			Collections.sort(java.util.Arrays.asList(piedata.sortPoints),
				new PieSortAscending());
		}
		piedata.percents[num_series].pct = 0;
		piedata.percents[num_series].index = num_series;
		for(i = 0; i < num_series; i++)
		{
			if(num_points < minSlices)
				break;

			cur_pct = 0.0;
			if(piedata.sortPoints[i].y >= 0)
			{
				cur_pct = piedata.zero_pie ? 0 : piedata.sortPoints[i].y/total;
			
				// Method 0 tests each share alone against the threshold; method 1 tests it plus
				// everything already folded, keeping the other slice itself under the threshold.
				switch(pcf.thresholdMethod)
				{
				case 0:
					passed = (cur_pct < thresholdPct);
					break;
				case 1:
					passed = ((last_pct + cur_pct) < thresholdPct);
					break;
				default:
					System.out.println("Big Error!");
					break;
				}
			}
			else
			{
				// Holes always pass, so they are dropped from the drawn slices while the count
				// allows, adding nothing.
				passed = true;
			}

			if(passed)
			{
				piedata.percents[num_points].pct += cur_pct;
				last_pct = piedata.percents[num_points].pct;
				for(indexCount=0;indexCount<num_points;indexCount++)
				{
					// The slot is matched by equal share, so the first slot with that share is
					// removed; indexCount is left one past it as the start of the shift.
					if(piedata.percents[indexCount].pct == cur_pct)
					{
						indexCount++;
						break;
					}
				}
				for(index = indexCount;index<=num_points;index++)
				{
					piedata.percents[index-1].pct = piedata.percents[index].pct;
					piedata.percents[index-1].index = piedata.percents[index].index;
				}
				// Only a positive share makes the other slice visible; folding only holes or zeros
				// removes slices without adding one.
				if(cur_pct > 0)
					other_found = true;
				num_points = num_points - 1;
			}
		}
		// Example: values 50, 30, 15, 5 with threshold 10, method 0 and a minimum of 2 fold only
		// the 5; the accumulator ends in slot 3, so the pie draws 50, 30, 15 and other as 4
		// slices.
		if(other_found)
		{
			piedata.other_slice = num_points;
			num_points = num_points + 1;
		}
		break;
	// Ascending: the smallest shares come first, so each passing slot is accumulated in place by
	// adding the running total, and other_point is the last slot that passed; a failing slot does
	// not end the walk.
	case 1:
		for(i = 0; i < num_series; i++)
		{
			if(num_points - i < minSlices)
				break;
			if(piedata.sortPoints[i].y >= 0)
			{
				switch(pcf.thresholdMethod)
				{
				case 0:
					passed = (piedata.percents[i].pct < thresholdPct);
					break;
				case 1:
					passed = ((last_pct + piedata.percents[i].pct) < thresholdPct);
					break;
				default:
					System.out.println("Big Error!");
					break;
				}
			}
			else
			{
				passed = true;
			}
			if(passed)
			{
				piedata.percents[i].pct += last_pct;
				last_pct = piedata.percents[i].pct;
				other_found = true;
				other_point = i;
			}
		}
		if(other_found)
		{
			// A positive total is copied to the spare last slot and the surviving slots after
			// other_point are shifted to the front, placing the other slice last; shares 5, 15,
			// 30, 50 with threshold 10 give other_point 0 and slices 15, 30, 50, other.
			if(piedata.percents[other_point].pct > 0)
			{
				num_points = num_series - other_point;
				piedata.other_slice = num_points - 1;
				piedata.percents[num_series].pct = piedata.percents[other_point].pct;
				piedata.percents[num_series].index = num_series;
			}
			else
			{
				// A zero total only drops the folded slots without adding an other slice.
				num_points = num_series - other_point - 1;
				other_found = false;
			}
			for(index = other_point + 1; index <= num_series; index++)
			{
				piedata.percents[index-other_point-1].pct = piedata.percents[index].pct;
				piedata.percents[index-other_point-1].index = piedata.percents[index].index;
			}
		}
		break;
	// Descending: the smallest shares are at the end, so the walk goes backward and stops at the
	// first failing slot. The total stays in the earliest passing slot, which becomes the other
	// slice with index num_series so its explode flag is the last slot; 50, 30, 15, 5 with
	// threshold 10 stop at 15, leaving 50, 30, 15, other.
	case 2:
		for(i = num_series - 1; i >= 0 && i + 1 >= minSlices; i--)
		{
			if(piedata.sortPoints[i].y >= 0)
			{
				switch(pcf.thresholdMethod)
				{
				case 0:
					passed = (piedata.percents[i].pct < thresholdPct);
					break;
				case 1:
					passed = ((last_pct + piedata.percents[i].pct) < thresholdPct);
					break;
				default:
					System.out.println("Big Error!");
					break;
				}
			}
			else
			{
				passed = true;
			}
			if(!passed)
				break;
			piedata.percents[i].pct += last_pct;
			last_pct = piedata.percents[i].pct;
			other_found = true;
			other_point = i;
		}
		if(other_found)
		{
			if(piedata.percents[other_point].pct <= 0)
			{
				num_points = other_point;
				other_found = false;
			}
			else
			{
				num_points = other_point + 1;
				piedata.other_slice = other_point;
				piedata.percents[other_point].index = num_series;
			}
		}
		break;
	default:
		System.out.println("Big Error!");
		break;
	}

	// num_slices_pie counts the drawn slots including any other slice.
	piedata.num_slices_pie = num_points;
	piedata.other_flag = other_found ? 1 : 0;
	return piedata.other_flag;
}

/**
	Draw the pie chart plot area.
*/
public void draw(Graphics g)
{
	Rectangle g_r = g.getClipBounds();
	// Painting is skipped when the clip area is empty.
	if(g_r.width == 0) return;
	if(g_r.height == 0) return;

	int i=0, j=0, x=0, y=0;

	if(pieInfo == null)
		recalc();

	Rectangle r = chartArea.getPlotRect(); 

	if(num_pies == 0)
		return;

	outlineColor = dataObject.getOutlineColor();

	// jj counts pies in row-major order; cells past num_pies draw nothing but still advance x.
	int jj = 0;
	x = graph_left;
	y = graph_top;

	for(i = 0; i < num_lines; i++)
	{
		for(j = 0; j < num_pies_line; j++)
		{
			int pie_x, pie_y;
			pie_x = x + pie_offset;
			// Centres the pie vertically in its cell while leaving room below for the wall and the
			// label.
			pie_y = y + 
				(box_height - 
				pieInfo.height -
				delta_y - label_height)/2;
			if(jj < num_pies)
			{
				if(!pieInfo.data[jj].zero_pie)
				{
					// drawRect uses the centre stored by the previous drawPieLines call and only
					// sets the fill orientation.
					Rectangle drawRect = new Rectangle(	pieInfo.pos[jj].cx,
												pieInfo.pos[jj].cy,
												pieInfo.width,
												pieInfo.height);

					// With depth, the lower plane and the side wall are painted first so the top
					// plane covers them.
					if(delta_y != 0)
					{
						drawPiePlane(g, seriesList, pieInfo.data[jj], 
							pieInfo, pie_x, pie_y + delta_y, jj, false, 
							drawRect);
						drawPieEdge(g, pieInfo.data[jj], pieInfo, 
							pie_x, pie_y, drawRect); 
					}

					// This call must precede drawPieLines and drawPieCircle, because it stores the
					// explode offsets they use.
					drawPiePlane(g, seriesList, pieInfo.data[jj], pieInfo, 
						pie_x, pie_y, jj, true, drawRect);
					drawPieLines(g, seriesList, pieInfo.data[jj], pieInfo, 
						pie_x, pie_y, jj);
				}

				// Labels are indexed by data point, so the index is checked against the label
				// count.
				if(jj + first_point < cLabels.length)
				{
					ChartText curLabel = cLabels[jj + first_point];
					if(curLabel != null)
					{
						int xDist = curLabel.getWidth(), yDist = curLabel.getHeight();
						// The label is centred horizontally and placed below the wall and the
						// explode space.
						curLabel.setLocation(x+(box_width - xDist)/2, pie_y + pieInfo.height +
							delta_y + explode_offset);
						curLabel.draw(g);
					}
				}
				// Outlines are drawn after the fills and label so they stay on top.
				if(!pieInfo.data[jj].zero_pie)
				{
					drawPieCircle(g, seriesList, pieInfo.data[jj], pieInfo,
						pie_x, pie_y, jj);
				}
			}			
			jj++;
			x += box_width;
		}

		x = graph_left;
		y += box_height;
	}
}
/**
 * Draws slice outlines. Runs of adjacent non-exploded slices are collected in total and drawn as
 * one arc, since they share one ellipse; when an exploded slice is reached the pending run is
 * flushed and that slice's arc is drawn at its stored offset. angle is the end of the last arc
 * drawn, so the current slice starts at angle - total.
 */
private void drawPieCircle(Graphics g, List series, PieData data,
	PieChartInfo info, int x, int y, int pie_num)
{
	Point [] offset = null;
	double angle = pcf.getStartAngle();
	double sum = 0.0;
	int i = 0, degrees= 0, total = 0, max_slices = 0;
	double exactSlice = 0.0;
	max_slices = data.num_slices_pie;
	JCFillStyle fs;
	if(g.getColor() != outlineColor)
		g.setColor(outlineColor);

	for(i = 0; i < max_slices; i++)
	{
		fs = getPieSliceFillStyle(data, i);
		exactSlice = data.percents[i].pct * 360.0;
		if(i == data.lastDrawnSlice)
		{
			// For the last slice, a non-exploded one discards the pending run and spans everything
			// from angle back to the start angle, closing the circle in one arc; an exploded one
			// keeps the run and spans only from its own start. With no exploded slices the span is
			// 0 at sum 0, so it becomes 360 and one full outline is drawn below.
			if(!data.exploded[data.percents[i].index])
				total = 0;
			if(sum < 360)
			{
				exactSlice = angle - total - pcf.getStartAngle();
				if(exactSlice < 0 || (exactSlice == 0 && sum ==0))
					exactSlice = 360 + exactSlice;
			}
			else
			{
				exactSlice = 0;
			}
		}

		if(exactSlice != 0)	
		{
			degrees = (int)Math.round(exactSlice);
			if(data.exploded[data.percents[i].index])
			{
	
				if(total != 0)
				{
					g.drawArc(x, y, info.width, info.height, 
						(int)Math.round(angle), -1*total);
					angle -= total;
					sum += total;
					if(angle < 0)
						angle += 360;
					total = 0;
				}
				if(degrees != 0)
				{
					offset = info.pos[pie_num].offset;
					g.drawArc(x + offset[i].x, 
						y + offset[i].y, 
						info.width, info.height, 
						(int)Math.round(angle), -1*degrees);
					angle -= Math.round(exactSlice);
					sum += Math.round(exactSlice);
					if(angle < 0)
						angle += 360;
				}
			}
			else
			{
				total += degrees;
			}
		}
	}
	// Flushes the run still pending after the last slice.
	if(total != 0)
	{
		g.drawArc(x, y, info.width, info.height, (int)Math.round(angle), -1*total);
	}
}
/**
 * Paints the visible side wall over the front half of a 3D pie, between 0 and -180 degrees. Each
 * slice reaching the front gets a four-point polygon from its two rim points down to the same
 * points delta_y lower, with ends clamped to 0 or -180, filled with the slice's shadow fill and
 * marked by a vertical line at its start. The last slice's end line and the lower rim arc finish
 * the outline.
 */
private void drawPieEdge(Graphics g, PieData data, PieChartInfo info, int x, int y, 
	Rectangle r)
{
	int i = 0;	
	double coord = 0, prevCoord=0;
	double increment = 0.0, angle = 0.0;
	double degrees = 0.0;
	int num_slices = 0;
	JCFillStyle fs;
	int width = info.width;
	int height = info.height;
	double x_proj = width/2.0;
	double y_proj = height/2.0;
	int x_cent = (int)(x + x_proj + 0.5);
	int y_cent = (int)(y + y_proj + 0.5);
	Point [] pixel = null;

	num_slices = data.num_slices_pie;
	angle = pcf.getStartAngle();
	// Angles here are not wrapped, so the walk ends once a slice start passes -180.
	for(i = 0; i < num_slices && angle > -180.0; i++, angle = coord)
	{
		increment = data.percents[i].pct * 360;
		if(increment == 0)
		{
			coord = angle;
			continue;
		}
		prevCoord = Math.round(angle);
		increment = Math.round(increment);
		coord = prevCoord - increment;

		/* quick check to see if this slice is hidden */
		if(prevCoord < 180 && coord > 0)
		{
			pixel = null;
			continue;
		}

		// A slice starting on the back half is clipped to the right end at 0 degrees.
		if(prevCoord > 0 && prevCoord < 180)
			degrees = 0;
		else
			degrees = prevCoord;

		pixel = new Point[4];
		pixel[0] = new Point(
			(int)(x_cent + x_proj * Math.cos(JCNumberUtil.degToRad(degrees))), 
			(int)(y_cent - y_proj * Math.sin(JCNumberUtil.degToRad(degrees))));
		pixel[1] = new Point(pixel[0].x, pixel[0].y + delta_y);

		boolean edges = false;
		// An end beyond -180 or on the back half is clipped to the left end at -180, and edges
		// marks that this boundary needs its own vertical line.
		if(coord < -180 || (coord < 180 && coord > 0))
		{
			degrees = -180;
			edges = true;
		}
		else
			degrees = coord;

		pixel[3] = new Point(
	(int)(x_cent + x_proj * Math.cos(JCNumberUtil.degToRad(degrees))), 
	(int)(y_cent - y_proj * Math.sin(JCNumberUtil.degToRad(degrees))));
		pixel[2] = new Point(pixel[3].x, pixel[3].y + delta_y);

		fs = getPieSliceFillStyle(data, i);
		Polygon poly = new Polygon();

		int idx;
		for(idx=0; idx<pixel.length; idx++)
		{
			poly.addPoint(pixel[idx].x, pixel[idx].y);
		}
		fs.updateFillOrientation(r, 5);
		fs.fillPolygonShadow(g, poly);
		fs.resetFillOrientation();
		if(g.getColor() != outlineColor)
			g.setColor(outlineColor);

		g.drawLine(pixel[0].x, pixel[0].y, pixel[1].x, pixel[1].y);
		if(edges)
			g.drawLine(pixel[2].x, pixel[2].y, pixel[3].x, pixel[3].y);
	}
	if(g.getColor() != outlineColor)
		g.setColor(outlineColor);

	// Closes the wall at the last slice handled, unless that slice was hidden.
	if(pixel != null)
		g.drawLine(pixel[2].x, pixel[2].y, pixel[3].x, pixel[3].y);
	// Lower rim of the front half, drawn on the lower plane.
	g.drawArc(x, y + delta_y, width, height, 0, -180);
}
/**
 * Draws the radial lines of each slice and records geometry: the centre in pos.cx/cy and each
 * slice's start point on the rim in pos.coord, which find_point uses later. Points lie on the
 * ellipse with half sizes floor(width/2) and floor(height/2). An exploded slice draws both lines
 * shifted by its offset; a non-exploded slice draws its end line, and its start line only when the
 * slice before it was exploded, since that shared line was drawn shifted.
 */
private void drawPieLines(Graphics g, List series, PieData data,
	PieChartInfo info, int x, int y, int pie_num)
{
	double angle = pcf.getStartAngle();
	int j=-1;
	int last_x = 0, last_y = 0, prev_x = 0, prev_y = 0;
	double max_slices = data.num_slices_pie;

	double w_proj = info.width/2.0;
	double h_proj = info.height/2.0;
	int xcenter = 0, ycenter = 0;
	int counter = 0;
	double done_pct = 0.0;
	int start_fill, i;
	boolean endPieExplode = false, startPieExplode = false;
	int startCoord = COORD_ZERO_SLICE;

	xcenter = x + (int)Math.floor(w_proj);
	ycenter = y + (int)Math.floor(h_proj);
	info.pos[pie_num].cx = xcenter;
	info.pos[pie_num].cy = ycenter;
	if(g.getColor() != outlineColor)
		g.setColor(outlineColor);
	// start_fill tracks the most recent drawn slot so its explode flag can be checked for the next
	// slice.
	start_fill = data.lastDrawnSlice;
	for(i = 0; i < max_slices;i++)
	{
		int j1 = COORD_ZERO_SLICE, j2 = COORD_ZERO_SLICE;
		startPieExplode = false;

		if(i != 0)
			startPieExplode = data.exploded[data.percents[start_fill].index];
		double frac = data.percents[i].pct;
		double degrees = frac * 360;
		// Same closing rule as drawPiePlane: the last drawn slice takes what remains of the
		// circle.
		if(i == data.lastDrawnSlice)
		{
			if(done_pct >= 360)
				degrees = 0;
			else
			{
				degrees = angle - pcf.getStartAngle();
				if(degrees < 0 || (degrees == 0 && done_pct ==0))
					degrees = 360 + degrees;
			}
		}
		if(degrees != 0)
		{
			start_fill = i;
			int degs = (int)Math.round(angle);
			// The first drawn slice computes its start from the start angle and saves it in
			// last_x/last_y; later slices reuse the previous end point so neighbours share one
			// boundary.
			if(done_pct == 0.0)
			{
				j1 = (int)Math.round(
					xcenter + Math.floor(w_proj) * Math.cos(JCNumberUtil.degToRad(degs)));
				j2 = (int)Math.round(
					ycenter - Math.floor(h_proj) * Math.sin(JCNumberUtil.degToRad(degs)));						
				last_x = j1;
				last_y = j2;
				endPieExplode = data.exploded[data.percents[i].index];
			}
			else
			{
				j1 = prev_x;
				j2 = prev_y;
			}
			angle -= Math.round(degrees);
			done_pct += Math.round(degrees);
			if(angle < 0)
				angle += 360;
			degs = (int)Math.round(angle);
			prev_x = (int)Math.round(
				xcenter + Math.floor(w_proj) * Math.cos(JCNumberUtil.degToRad(degs)));
			prev_y = (int)Math.round(
				ycenter - Math.floor(h_proj) * Math.sin(JCNumberUtil.degToRad(degs)));

			if(data.exploded[data.percents[i].index])
			{
				Point exOffset = info.pos[pie_num].offset[i];
				g.drawLine(
					xcenter + exOffset.x, ycenter + exOffset.y, 
					j1 + exOffset.x, j2 + exOffset.y);
			}
			else if(startPieExplode)
			{
				g.drawLine(xcenter, ycenter, j1, j2);
			}
			if(data.exploded[data.percents[i].index])
			{
				Point exOffset = info.pos[pie_num].offset[i];
				g.drawLine(
					xcenter + exOffset.x, ycenter + exOffset.y, 
					prev_x + exOffset.x, prev_y + exOffset.y);
			}
			else
				g.drawLine(xcenter, ycenter, prev_x, prev_y);
		}
		// coord stays COORD_ZERO_SLICE for a zero-width slice.
		info.pos[pie_num].coord[i].x = j1;
		info.pos[pie_num].coord[i].y = j2;
		// startCoord remembers the last slot that received a real start point.
		if(j1 >= 0)
		{
			/* give preceding undrawn slices this slice's start coordinate */
			for(counter = i - 1; counter >= 0 && 
				info.pos[pie_num].coord[counter].x == COORD_ZERO_SLICE; counter--)
			{
				info.pos[pie_num].coord[counter].x = j1;	
				info.pos[pie_num].coord[counter].y = j2;	
			}
			startCoord = i;
		}
	}
	// If the first slice was not exploded but the last drawn one was, the first slice's start line
	// was never drawn unshifted, so it is added here.
	if(!endPieExplode)
		if(data.exploded[data.percents[start_fill].index])
			g.drawLine(xcenter, ycenter, last_x, last_y);

	// Slots after the last drawn one take the first slice's start, so find_point always gets a
	// usable end point.
	for(j=startCoord+1;j<max_slices;j++)
	{
		info.pos[pie_num].coord[j].x = info.pos[pie_num].coord[0].x;
		info.pos[pie_num].coord[j].y = info.pos[pie_num].coord[0].y;
	}
}
/**
 * Fills one plane, walking clockwise from the start angle with spans rounded to whole degrees. The
 * last drawn slice takes what is left between the current angle and the start, so rounding leaves
 * no gap: shares 0.33, 0.33, 0.34 from 90 give spans 119, 119 and then 212 - 90 = 122. top_plane
 * picks the normal fill, otherwise the shadow fill of the lower plane.
 */
private void drawPiePlane(Graphics g, List series, PieData data,
	 PieChartInfo info, int x, int y, int pie_num, boolean top_plane,
	 Rectangle r)
{
	int i = 0, degrees = 0;
	double increment = 0.0, angle = 0.0, sum = 0.0;
	JCFillStyle fs;

	Point [] offset = null;
	increment = pcf.getStartAngle();
	for(i = 0, angle = increment; i < data.num_slices_pie; i++)
	{
		fs = getPieSliceFillStyle(data, i);
		increment = data.percents[i].pct * 360;
		if(i == data.lastDrawnSlice)
		{
			if(sum < 360)
			{
				increment = angle - pcf.getStartAngle();
				if(increment < 0 || (increment == 0 && sum == 0))
					increment = 360 + increment;
			}
			else
			{
				increment = 0;
			}
		}
		if(increment != 0)
		{
			degrees = (int)Math.round(increment);
			if(degrees != 0)
			{
				if(data.exploded[data.percents[i].index]) 
				{
					// Offsets are recomputed on every call from the slice start and half span and
					// stored in pos.offset, where drawPieLines and drawPieCircle read them.
					int bisect = degrees/2;
					calcExplodeOffset((int)Math.round(angle), bisect, 
						explode_offset, info.width/2, 
						info.pos[pie_num].offset[i]);
				}
				offset = info.pos[pie_num].offset;
				fs.updateFillOrientation(r, 5);
				if(top_plane)
					fs.fillArc(g, x + offset[i].x, y + offset[i].y, 
						info.width, info.height, (int)Math.round(angle), 
						-1*degrees);
				else
					fs.fillArcShadow(g, x + offset[i].x, y + offset[i].y, 
						info.width, info.height, (int)Math.round(angle), 
						-1*degrees);
				fs.resetFillOrientation();
			}
			angle -= degrees;
			sum += degrees;
			if(angle < 0)
				angle += 360;
		}
	}
}
/**
 * Returns the rim point at the middle of the slice for series indexPie, or -10 for the other
 * slice, in the pie for data point point; null when the series is hidden, not drawn, or its start
 * was never recorded. Start and end come from the coordinates drawPieLines saved.
 */
private Point find_point(int indexPie, int point)
{
	int num_series = seriesList.size();
	if(indexPie != -10)
		if(! ((ChartDataViewSeries)seriesList.get(indexPie)).isVisible())
			return null;
	int j = point, i=0;
	double elevation = 0;	
	// Elevation applies only when nothing is exploded, matching recalc.
	if(pcf.getExplodeList() == null)
		elevation = chartArea.getElevation();

	elevation = JCNumberUtil.degToRad(Math.max(0, elevation));
	double rho = Math.cos(elevation), angle1 = 0.0, angle2 = 0.0, anglem = 0.0;		
	double x1 = 0.0, y1 = 0.0, x2 = 0.0, y2 = 0.0, x3 = -1.0, y3 = -1.0;
	int pie_num = 0, order;
	double rx = 0.0;

	for(i = 0; i < num_series+1; i++)
	{
		pie_num = j - 
			((ChartDataViewSeries)seriesList.get(0)).getFirstPoint();
		// INDEX_NOT_DRAWN ends the drawn slots, so reaching it means the series has no slice here;
		// holes are skipped.
		order = pieInfo.pos[pie_num].order[i];
		if(order == INDEX_NOT_DRAWN)
			return null;
		else if(order == INDEX_HOLE)
			continue;
		else if(order != indexPie)
			continue;
		else
		{
			x1 = pieInfo.pos[pie_num].coord[i].x;
			y1 = pieInfo.pos[pie_num].coord[i].y;
			if(x1 == COORD_DEFAULT_VALUE)
				return null;
			// The last drawn slice ends where the first begins.
			if(i == num_series || pieInfo.pos[pie_num].order[i+1] == INDEX_NOT_DRAWN)
			{
				x2 = pieInfo.pos[pie_num].coord[0].x;
				y2 = pieInfo.pos[pie_num].coord[0].y;
			}
			else
			{
				x2 = pieInfo.pos[pie_num].coord[i+1].x;
				y2 = pieInfo.pos[pie_num].coord[i+1].y;
			}

			// Dividing by rho undoes the elevation squash, so the rim becomes a circle of radius
			// width/2 and atan2 gives true angles.
			y1 = (y1-pieInfo.pos[pie_num].cy)/rho + 
				pieInfo.pos[pie_num].cy;
			y2 = (y2-pieInfo.pos[pie_num].cy)/rho + 
				pieInfo.pos[pie_num].cy;

			angle1 = Math.atan2((pieInfo.pos[pie_num].cy - y1), (x1 - pieInfo.pos[pie_num].cx));
			angle2 = Math.atan2((pieInfo.pos[pie_num].cy - y2), (x2 - pieInfo.pos[pie_num].cx));
			rx = pieInfo.width/2.0;

			// The mid angle is half the clockwise sweep from angle1 to angle2, wrapped into (-pi,
			// pi].
			anglem = angle1 - angle2;
			if(anglem < 0)
				anglem = anglem + 2*Math.PI;
			anglem = angle1 - anglem/2;

			if(anglem <= -Math.PI)
				anglem += 2*Math.PI;
			// tan is undefined at ±pi/2, so the top and bottom rim points are set directly.
			if(anglem == Math.PI/2)
			{
				x3 = pieInfo.pos[pie_num].cx;
				y3 = pieInfo.pos[pie_num].cy - pieInfo.height/2;
			}
			else if(anglem == -Math.PI/2)
			{
				x3 = pieInfo.pos[pie_num].cx;
				y3 = pieInfo.pos[pie_num].cy + pieInfo.height/2;
			}
			else
			{
				// On a circle of radius rx, |x| = rx / sqrt(1 + tan²); the sign follows the half
				// plane and y is squashed back by rho.
				double temp = rx*rx/(1+Math.tan(anglem)*Math.tan(anglem));
				double tempy3 = 0.0;

				x3 = Math.sqrt(temp);
				if(anglem > Math.PI/2 || anglem < -Math.PI/2)
				{
					x3 = -x3;
				}
				tempy3 = x3*Math.tan(anglem) * rho;
				x3 = pieInfo.pos[pie_num].cx + x3;
				y3 = pieInfo.pos[pie_num].cy - tempy3;
			}
			break;
		}
	}
	// If no slot matches, the point is (-1, -1).
	return(new Point((int)x3, (int)y3));
}

private JCFillStyle getPieSliceFillStyle(
	PieData data, int num_slice)
{
	JCFillStyle fillStyle = null;
	// The other slot takes the format's other style; otherwise the series in the slot supplies it,
	// and a negative index such as INDEX_HOLE gives null.
	if(num_slice == data.other_slice && data.other_flag != 0)
	{
		fillStyle = pcf.getOtherStyle().getFillStyle();
	}
	else
	{
		int sIndex = data.percents[num_slice].index;
		if(sIndex >= 0)
		{
			ChartDataViewSeries aSeries = (ChartDataViewSeries)seriesList.get(sIndex);
			fillStyle = aSeries.getStyle().getFillStyle();
		}
	}
	return fillStyle;
}
/**
	Return the closest displayed point to a position on the screen.
*/
public JCDataIndex pick(Point data, int mask)
{
	// Finds the cell under the screen point, recomputes that point's shares into a scratch PieData
	// and turns the point into an angle on the pie, unsquashed by elevation and matched against
	// slice spans walked clockwise from the start angle. The result carries the data point, the
	// series or -10 for the other slice, and a distance: 0 on the pie, otherwise the pixel gap to
	// its rim less any explode offset. Null when there is no data or layout, or the cell holds no
	// pie.
	Point scr = data;
	int [] hitInfo;

	PieData pie_data = new PieData();
	pie_data.sortPoints = null;
	pie_data.percents = null;
	double k = 0.0, angle = 0.0;
	int i=0, jj = 0, offset = 0, j = 0;
	double w_proj = 0.0, h_proj = 0.0, tempx=0.0, tempy = 0.0;
	int x = 0, y = 0;

	JCDataIndex oldIndex = null;

	int dist = 0;

	Rectangle r = chartArea.getDrawingArea();

	if(seriesList == null)
		return null;

	int num_series = seriesList.size();
	if(num_series == 0)
		return null;

	pie_data.sortPoints = new PieSortPoint[num_series];
	for(i = 0; i < num_series; i++)
	{
		pie_data.sortPoints[i] = new PieSortPoint();
	}
	pie_data.percents = new PiePercent[num_series+1];
	pie_data.exploded = new boolean[num_series+1];
	for(i = 0; i < num_series + 1; i++)
	{
		pie_data.percents[i] = new PiePercent();
		pie_data.exploded[i] = false;
	}

	double elevation = 0.0;
	if(pcf.getExplodeList() == null)
		elevation = chartArea.getElevation();

	elevation = JCNumberUtil.degToRad(Math.max(0, elevation));
	double rho = Math.cos(elevation);

	int hit_code = 0, slice_hit = 0;

	int drawW = 0, drawH = 0;
	if(pieInfo == null)
		return null;

	drawW = pieInfo.width;
	drawH = pieInfo.height;
	if(drawW == 0 || drawH == 0)
	{
		return null;
	}

	// Horizontal inset of the pie in its cell, as pie_offset in recalc.
	if((offset = (box_width - drawW)/2) < 0)
		offset = 0;

	w_proj = (double)drawW/2.0;
	h_proj = (double)drawH/2.0;

	int boxx, boxy;
	// Column and row by integer division, clamped to the last column and row for points past the
	// grid.
	x = (scr.x - r.x)/box_width;
	if(x >= num_pies_line)
		x = num_pies_line - 1;
	y = (scr.y - r.y)/box_height;
	if(y >= num_lines)
		y = num_lines - 1;

	int point_pie = y * num_pies_line + x + 
		((ChartDataViewSeries)seriesList.get(0)).getFirstPoint();

	boxx = r.x;
	boxy = r.y;
	boxx += x * box_width;
	boxy += y * box_height;
	x = boxx;
	y = boxy;
	j = x + offset;
	// Same vertical placement as draw, so cx and cy match the drawn centre.
	i = y + (box_height - drawH - delta_y - label_height)/2;
	int cx = j + (int)Math.round(drawW/2.0),
		cy = i + (int)Math.round(drawH/2.0);
	int indexFound = -1;
	int pointFound = -1;

	if(point_pie < (num_pies + 
		((ChartDataViewSeries)seriesList.get(0)).getFirstPoint()) && 
		data.x >= boxx && data.x <= boxx + box_width &&
		data.y >= boxy && data.y <= boxy + box_height)
	{
		// The returned value is the other flag, which decides below whether the other slice maps
		// to -10.
		int pie_offset = computeOtherSlice(seriesList, 
			point_pie, num_series, pie_data);
		hitInfo = pie_hit(cx, cy, w_proj, h_proj, delta_y,
				scr.x, scr.y);
		hit_code = hitInfo[0];
		switch(hit_code)
		{
			case HIT_EDGE:
				// On the wall the angle aims at the lower rim point at this x, using the half
				// height from pie_hit.
				slice_hit = hitInfo[1];
				if(scr.x == cx)
					angle = -90;
				else
				{
					angle = JCNumberUtil.radToDeg(
						Math.atan((double)-slice_hit/(double)(scr.x-cx)));
					if(scr.x < cx)
						angle += 180;
				}
				dist = 0;
				break;
			case HIT_TOP:
				slice_hit = hitInfo[1];
				if(scr.x == cx)
				{	
					angle = scr.y >= cy ? -90 : 90;
				}
				else
				{
					angle = JCNumberUtil.radToDeg(Math.atan(
						(double)(cy - scr.y) / (double)(scr.x-cx)));
					if(scr.x < cx)
						angle += 180;
				}
				dist = 0;
				break;
			case HIT_NOWHERE:
				// Above the centre, the distance is from the centre minus the ellipse radius in
				// that direction, w*h/sqrt(h²cos²+w²sin²); half sizes 50 and 25 with a point 40
				// pixels straight up give 40 - 25 = 15.
				if( (scr.y < (cy))  )
				{
					double slope;
					if(scr.x == cx)
					{
						angle = 90;
					}
					else
					{
						slope = (double)(cy-scr.y) / 
								(double)(scr.x-cx);
						angle = JCNumberUtil.radToDeg(Math.atan(slope));
						if(scr.x < cx)
							angle += 180;
					}
					tempx = scr.x - cx;
					tempy = scr.y - cy;
					double cos_a = Math.cos(JCNumberUtil.degToRad(angle));
					double sin_a = Math.sin(JCNumberUtil.degToRad(angle));

					dist = (int)Math.round(Math.sqrt(tempx*tempx + tempy*tempy) - 
						w_proj * h_proj/
						Math.sqrt(h_proj*h_proj*cos_a*cos_a + 
							w_proj*w_proj*sin_a*sin_a)); 

					if(dist < 0)
						dist = 0;
				}
				else if(scr.y > (cy + delta_y) )
				{
					// Below the wall the same measure is taken against the lower plane's centre.
					double slope;
					if(scr.x == cx)
					{
						angle = -90;
					}
					else
					{
						slope = (double)(cy + delta_y - scr.y) / 
								(double)(scr.x-cx);
						angle = JCNumberUtil.radToDeg(Math.atan(slope));
						if(scr.x < cx)
							angle += 180;
					}
					tempx = scr.x - cx;
					tempy = scr.y - (cy + delta_y);
					double cos_a = Math.cos(JCNumberUtil.degToRad(angle));
					double sin_a = Math.sin(JCNumberUtil.degToRad(angle));

					dist = (int)Math.round(Math.sqrt(tempx*tempx + tempy*tempy) - 
						w_proj * h_proj/
						Math.sqrt(h_proj*h_proj*cos_a*cos_a + 
							w_proj*w_proj*sin_a*sin_a)); 

					if(dist < 0)
						dist = 0;
				}
				else
				{
					// Beside the wall the distance is horizontal to the nearer side.
					if(scr.x < j)
					{
						angle = 180;
						dist = j - scr.x;
					}
					else if(scr.x > (j + drawW))
					{
						angle = 0;
						dist = scr.x - (j + drawW);
					}
					else
					{
						angle = scr.x < cx ? 180 : 0;
						dist = 0;
					}
				}
				break;
		}
		// The screen angle k on the ellipse becomes the circle angle atan(tan(k)/rho); the half
		// plane atan loses is restored when cos(k) <= 0.
		if(rho != 0)
		{
			k = angle;
			angle = JCNumberUtil.radToDeg(Math.atan(Math.tan(
				JCNumberUtil.degToRad(k))/rho)); 	

			if(Math.cos(JCNumberUtil.degToRad(k)) <= 0)
				angle += 180;
		}

		// Moves the angle into start-360 .. start, the range the slice spans cover as they
		// decrease from the start angle.
		if(angle > pcf.getStartAngle())
			angle -= 360;
		j = 0;
		k = 0.0;
		double done_pct = 0.0;

		if(!pie_data.zero_pie)
		{
			/* done_pct is the start angle of the current slice, k its end angle */
			for(jj = 0, done_pct = pcf.getStartAngle();
				jj < pie_data.num_slices_pie;jj++)
			{
				double frac = pie_data.percents[jj].pct;
				double degrees = frac * 360;
				if(degrees == 0)
					continue;
				// Slice jj spans from done_pct down to k, using unrounded shares.
				k = done_pct - degrees;
				if(k <= angle && angle <= done_pct)
				{
					// The other slice maps to -10 only when computeOtherSlice formed one.
					if(pie_offset != 0 && jj == pie_data.other_slice)
						j = -10;
					else
						j = pie_data.percents[jj].index;
					if(pie_data.exploded[pie_data.percents[jj].index])
					{
						dist -= pcf.getExplodeOffset();
						if(dist < 0)
							dist = 0;
					}
					break;
				}
				done_pct = k;
			}
		}

		indexFound = j;
		pointFound = point_pie;
	}

	// A series index yields a data index with that series; -10 yields one with no series.
	if(indexFound >= 0 && pointFound >= 0)
	{
		oldIndex = new JCDataIndex(pointFound,
				(ChartDataViewSeries)seriesList.get(j),
				j);
		oldIndex.distance = dist;
	}
	else if(indexFound == -10 && pointFound >= 0)
	{
		oldIndex = new JCDataIndex(pointFound, null, indexFound);
		oldIndex.distance = dist;
	}
	return oldIndex;
}
private int [] pieLayout(int num_pies, Rectangle r)
{
	// Chooses pies per row by hill climbing on pie size, the smaller of cell width and height. It
	// starts near sqrt(n)*width/height columns, tries one more column while that enlarges pies,
	// and tries one fewer if the first step up fails. Returns {rows, columns}; 4 pies in 400x200
	// start at 4 columns of 100, 5 exceeds the count and 3 gives min(133, 100) = 100, no gain, so
	// {1, 4}.
	int num_pie_x = 0;
	int num_pie_y = 0;
	int pie_size = 0, new_size = 0;
	boolean change = true;

	// A zero height puts every pie in one row.
	if(r.height == 0)
		num_pie_x = num_pies; 
	else
	{
		num_pie_x = (int)Math.min(num_pies, Math.sqrt(num_pies) * r.width / r.height);
	}
	if(num_pie_x < 1)
		num_pie_x = 1;
	pie_size = (int)Math.min(r.width / num_pie_x, r.height / Math.ceil((double)num_pies/num_pie_x));
	boolean seen = false, increasing = true, passed = false;
	while(change)
	{
		int try_x = num_pie_x;
		if(increasing)
			try_x += 1;
		else
			try_x -= 1;
		if(try_x > num_pies)
		{
			if(passed || seen)
				change = false;
			else
			{
				if(!increasing)
					change = false;
				else
					increasing = false;
			}
			continue;
		}
		else if(try_x == 0)
		{
			change = false;
			continue;
		}
		new_size = (int)Math.min(r.width / try_x, r.height / Math.ceil((double)num_pies / try_x));
		if(new_size > pie_size)
		{
			num_pie_x = try_x;
			pie_size = new_size;
			seen = true;
			if(increasing)
				passed = true;
			continue;
		}
		if(passed || seen)
			change = false;
		else
		{
			if(!increasing)
				change = false;
			else
				increasing = false;
		}
	}
	num_pie_y = num_pies/num_pie_x;
	// Adds a row when the division leaves a remainder, so rows is ceil(n/columns).
	if((double)num_pies/(double)num_pie_x != num_pies/num_pie_x)
		num_pie_y += 1;	

	int returnCode[] = new int[2];
	returnCode[0] = num_pie_y;
	returnCode[1] = num_pie_x;

	return returnCode;
}

/*
pie_hit

see if the passed-in location falls within the projected dimensions of the pie.
return a hit code (HIT_NOWHERE, HIT_TOP or HIT_EDGE) and, on a hit, the
projected half height of the pie at that x.
*/
private int[] pie_hit(int xcenter, int ycenter, double w, double h, 
	int delta_y, int x, int y)
{
	double tempw = w;
	double temph = h;
	int dy = delta_y;
	int x_cent = xcenter;
	int y_cent = ycenter;

	double wsqr = tempw*tempw;
	double tempx = x - x_cent;

	// Outside the ellipse's horizontal extent nothing is hit.
	if(wsqr < tempx*tempx)
	{
		int hitInfo[] = new int[2];
		hitInfo[0] = HIT_NOWHERE;
		return(hitInfo);
	}

	double tempw_sqr = tempw*tempw;
	double temp2 = temph/tempw;
	double temp1 = tempw_sqr - tempx*tempx;
	// temp_y is the ellipse's half height at this x, h/w*sqrt(w²-dx²); w 50, h 25 and dx 30 give
	// 20.
	double temp_y = temp2*Math.sqrt(temp1);

	// The hit band runs from the top rim down to the lower plane's bottom rim, delta_y lower.
	if( (y < y_cent - temp_y) || 
		(y > y_cent + dy + temp_y) )
	{
		int hitInfo[] = new int[2];
		hitInfo[0] = HIT_NOWHERE;
		return(hitInfo);
	}
	else
	{
		int hitInfo[] = new int[2];
		hitInfo[1] = (int)Math.round(temp_y);
		// Below the top ellipse's lower rim the point is on the wall, otherwise on the top.
		hitInfo[0] = y >= y_cent + temp_y ? HIT_EDGE : HIT_TOP;
		return(hitInfo);
	}
}

/**
	Recalculate positioning parameters.

*/
public void recalc()
{
	// The base recalc runs first, then the slice data is rebuilt so the cache read next is
	// current.
	super.recalc();
	calcTransientData();
	pieInfo = (PieChartInfo)dataObject.getTransientData();

	int k=0;

	Rectangle r = chartArea.getPlotRect();

	int [] loc;
	graph_left = r.x;
	graph_top = r.y;
	int graph_width = r.width - 1, graph_height = r.height - 1;

	graph_width = Math.max(graph_width, 0);
	graph_height = Math.max(graph_height, 0);

	int nString = dataObject.getNumPointLabels();
	String [] xLabels = new String[nString];
	cLabels = new ChartText[nString];
	String dString;
	label_height = 0;
	// Labels are built before the empty check, so cLabels exists even when there are no pies.
	for(k = 0; k < nString; k++)
	{	
		dString = dataObject.getPointLabel(k);
		if(dString != null)
		{
			xLabels[k] = dString;
			cLabels[k] = new ChartText();
			cLabels[k].setText(xLabels[k]);
			cLabels[k].setParentChart(
				(com.klg.jclass.chart.JCChart)chartArea.getParent());
			cLabels[k].setParentRegion(chartArea);
			int lheight = cLabels[k].getHeight();
			label_height = Math.max(label_height, lheight);
		}
		else
			cLabels[k] = null;
	}
	int num_series = dataObject.getNumSeries();

	if(num_pies == 0)
		return;

	{
		loc = pieLayout(num_pies, r);
		num_lines = loc[0];
		num_pies_line = loc[1];
		// Integer division, so leftover pixels sit after the last cell.
		box_width = graph_width/num_pies_line;
		box_height = graph_height/num_lines;
	}

	explode_offset = pcf.getExplodeList() != null ?
		 				pcf.getExplodeOffset() : 0;

	// Space left for the pie after reserving label height and explode offset on both sides plus
	// two pixels.
	int boxWidthOffset = Math.max(box_width - 2*label_height - 2*explode_offset - 2, 0);
	int boxHeightOffset = Math.max(box_height - 2*label_height - 2*explode_offset - 2, 0);


	double elevation = 0.0;
	// Exploded pies are drawn flat: with an explode list the elevation stays zero, so rho is 1 and
	// the wall has no thickness.
	if(pcf.getExplodeList() == null)
		elevation = JCNumberUtil.degToRad(
			Math.max(0, chartArea.getElevation()));
	double thickness = 0.0;
	double sin_rho = Math.sin(elevation);	
	double rho = Math.cos(elevation);

	int delta = 0;
	double dep = 0.0;
	dep = chartArea.getDepth()/100.0;
	// The pie's screen height is width*(rho + dep*sin), top ellipse plus wall, so delta is the
	// largest width fitting the cell height without exceeding its width. Offsets 300 by 200 at
	// elevation 30 and depth 20 give factor 0.966, delta 207, ellipse height 179 and a 20 pixel
	// wall.
	if(boxWidthOffset * (rho + dep * sin_rho) < boxHeightOffset)
		delta = boxWidthOffset;
	else
		delta = (int)(boxHeightOffset /
			(rho + dep * sin_rho));

	int diagonal = (int)(delta * rho);	
	chartArea.setDeltaX(0);		
	thickness = dep * delta * sin_rho;
	delta_y = (int)thickness;
	chartArea.setDeltaY(delta_y);

	int odd_test = delta;
	// An even size drops by one to the odd value below, e.g. 100 becomes 99; odd sizes stay.
	if(odd_test != (odd_test | 1))
		delta = (odd_test | 1) - 2;
	odd_test = diagonal;
	if(odd_test != (odd_test | 1))
		diagonal = (odd_test | 1) - 2;
	
	pieInfo.width = delta;
	pieInfo.height = diagonal;
	pie_offset = (int)((box_width - delta)/2);
	if(pie_offset < 0)
		pie_offset = 0;
}
public Point unpick(int num, int pie_num)
{
	// The first argument is the data point and the second the series index or -10, passed to
	// find_point in the opposite order.
	return(find_point(pie_num, num));
}
/**
 * Marks a slice start that was never recorded.
 */
public static final int COORD_DEFAULT_VALUE = -2;
/**
 * Marks the start of a zero-width slice until a later slice fills it in.
 */
public static final int COORD_ZERO_SLICE = -1;
/**
 * Order or index value of a hole series.
 */
public static final int INDEX_HOLE = -2;
/**
 * Order value for slots past the drawn slices.
 */
public static final int INDEX_NOT_DRAWN = -1; 
public static final String ERRMSG_BIG_ERROR = "Big Error!"; 
}
