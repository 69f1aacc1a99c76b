/*
 * Draws line-chart series as GeneralPath polylines plus symbols when the ProcessShape reports
 * shape type 0, and hands any other shape type to the FastPlotChartDraw implementation.
 * processPlotData walks each visible series point by point and clips each segment from the
 * previous point with plotClip. It gathers the clipped PlotPoints into lists, and outputList turns
 * each list into one path through processPointListLine and into symbols through
 * processPointListSymbol. Hole values split a run into a saved list and a bridging list, which are
 * drawn with the series line style and the hole line style respectively. When a DefineShape is
 * given, each symbol is bracketed by markShape and unmarkShape.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A more flexible chart that uses the GeneralPath drawing method.
 */
public class GeneralPathPlotChartDraw extends FastPlotChartDraw
{

   /**
    * Handle the line drawing for the data
    */
    @Override
    protected void processPlotData(ProcessShape ps, DefineShape ds, int sindex, int eindex)
	{
		// Nothing can be placed without a shape sink, the series list and both axes, so the method
		// returns without drawing.
		if ((ps == null) || (seriesList == null) || (xaxis == null) || (yaxis == null))
            return;

        //This is a slower method, for other shape types
        if (ps.getShapeType() != 0)
        {
            // ImageMapShape, for example, reports SERIES (2) and so always takes this branch.
            super.processPlotData(ps, ds, sindex, eindex);
            return;
        }

		// The axis ranges are read once per call and reused as the clip window for every segment
		// of every series.
		MinMax xminmax = new MinMax(xaxis.getMin(), xaxis.getMax());
		MinMax yminmax = new MinMax(yaxis.getMin(), yaxis.getMax());
		boolean xlog = xaxis.isLogarithmic();
		boolean ylog = yaxis.isLogarithmic();

		int begseries = 0;
		int nseries   = seriesList.size();

		for (int series=begseries; series < nseries; series++)
		{
			ChartDataViewSeries s = seriesList.get(series);
			if (!s.isVisible())
				continue;

			if (s.maxXIndex() == 0 || s.maxYIndex() == 0)
				continue;

			int begpoint = s.getFirstPoint();
			int endpoint = s.getLastPoint();

			double x[] = s.getX();
			double y[] = s.getY();

			// psx and psy hold the last non-hole point processed, and starting psy at holeValue
			// means the first segment is clipped from a hole start.
			double psx = 0.0;
			double psy  = holeValue;

			boolean invisible = false;
			// Both slots are reused for every segment: plotClip fills them with the clipped start
			// and end, and each valid one is copied before it is kept.
			PlotPoint[] newpts = new PlotPoint[2];

            JCChartStyle style = s.getStyle();
            if (style != null)
            {

                JCLineStyle lstyle = style.getLineStyle();
                JCChartStyle holeStyle = s.getHoleStyle();
                JCLineStyle holeLineStyle = (holeStyle == null ? null : holeStyle.getLineStyle());
                JCSymbolStyle sstyle = style.getSymbolStyle();
                newpts[0] = new PlotPoint();
                newpts[1] = new PlotPoint();

                PlotPoint prevPoint = null;

                //Process point by point within this series
			    boolean hole = false;
                ArrayList<PlotPoint> pointList = new ArrayList<PlotPoint>();
                ArrayList<PlotPoint> savePointList = null;
			    for (int point = begpoint; point <= endpoint; point++)
			    {
                    double px = x[point];
                    // On a log axis zero or negative values cannot be plotted, so they are treated
                    // like missing data.
                    if (xlog && px <= 0.0)
                    {
                            px = holeValue;
                    }
                    double py = y[point];
                    if (ylog && py <= 0.0)
                    {
                            py = holeValue;
                    }
                    // The last point always enters this branch, so a series ending in a hole still
                    // reaches the flush below; hole values at other points take the else branch.
                    if (((px != holeValue && py != holeValue) || point >= endpoint))
                    {
                        //Handle axis exclusions here
                        if (xaxis.isValueExcluded(px))
                            continue;

                        newpts[0].valid = false;
                        newpts[1].valid = false;
					    // plotClip writes the clipped segment from the previous point to this one
					    // into newpts and returns the updated invisible flag, which is passed into
					    // the next call.
					    invisible = plotClip(psx, psy, px, py, xminmax, yminmax, newpts, invisible, inverted);
					    for (int i=0; i < newpts.length; i++)
					    {
						    if (newpts[i].valid)
						    {
                                PlotPoint curPoint = new PlotPoint(newpts[i]);

                                if (ds != null) //If we need to define shape of plot data
                                    curPoint.dataIndex = new JCDataIndex(point, s, series);

                                // This is true only for the start of a segment whose end also
                                // survived clipping, and such a start just extends the current
                                // list.
                                boolean validorig = (i == 0 && newpts[1].valid);
                                if (!validorig)
                                {
                                    // This point closes a hole and ends the bridging list, so the
                                    // saved and bridging lists are both emitted and a fresh run
                                    // begins.
                                    if (hole)
                                    {
                                        pointList.add(curPoint);
                                        outputList(ps, ds, pointList, savePointList, lstyle, holeLineStyle, sstyle, hole);

                                        pointList = new ArrayList<PlotPoint>();
                                        savePointList = null;
                                        hole = false;
                                    }
                                    else if (!invisible)
                                    {
                                        //Do symbol because this is a point
                                        pointList.add(curPoint);
                                        outputList(ps, ds, pointList, savePointList, lstyle, holeLineStyle, sstyle, hole);

                                        //Reset the path
                                        pointList = new ArrayList<PlotPoint>();
                                        prevPoint = null;
                                        continue;
                                    }
                                }

                                pointList.add(curPoint);
                                prevPoint = curPoint;
						    } //if valid point
						}

					    // Only non-hole points become the previous point, so after a hole the next
					    // segment is clipped from the last good point, which bridges the gap.
					    psx = px;
					    psy = py;
				    }
				    else
				    { //We have a hole value so we need to do two different lines
                        // On the first hole of a run, the current list is saved and a new list
                        // starts from the last kept point, so the bridging line begins where real
                        // data stopped; further consecutive holes change nothing.
                        if (!hole)
                        {
                            savePointList = pointList;
                            pointList = new ArrayList<PlotPoint>();
                            if (prevPoint != null)
                                pointList.add(prevPoint);

                        }
                        hole = true;
				    }
			    } //point
                // Flushes whatever remains at the end of the series, including a hole that was
                // never closed.
                outputList(ps, ds, pointList, savePointList, lstyle, holeLineStyle, sstyle, hole);
            }

		}

	} // end processPlotData()



    /**
     * With a hole, the saved list is drawn in the series line style and the bridging list in the
     * hole line style, and symbols come only from the saved list; without a hole only pointList is
     * used.
     */
    protected void outputList(ProcessShape ps, DefineShape ds,
        List<PlotPoint> pointList, List<PlotPoint> savedPointList,
        JCLineStyle lstyle, JCLineStyle holeLineStyle, JCSymbolStyle sstyle,
        boolean hole)
    {
        List<PlotPoint> pList = (hole ? savedPointList : pointList);
        processPointListLine(ps, pList, lstyle);
        if (hole) //If there was a hole then we may have a separate line for this list
            processPointListLine(ps, pointList, holeLineStyle);

        processPointListSymbol(ps, ds, pList, sstyle);
    }

    protected void processPointListLine(ProcessShape ps, List<PlotPoint> pointList, JCLineStyle lstyle)
    {
        // A path needs at least two points, so a lone point is left to the symbol pass.
        if (pointList == null || pointList.size() <= 1)
            return;

        // A zero pattern or a non-positive width gives no visible line, so no path is built.
        if (lstyle != null && lstyle.getPattern() != 0 && lstyle.getWidth() > 0)
        {
            ps.setLineStyle(lstyle);

            GeneralPath gp = new GeneralPath();
            Iterator<PlotPoint> iterator = pointList.iterator();
            PlotPoint p = iterator.next();
            // The first point starts the subpath and each later point adds a straight segment,
            // giving one open polyline sent in a single drawShape call.
            gp.moveTo((float)p.px, (float)p.py);
            while (iterator.hasNext())
            {
                p = iterator.next();
                gp.lineTo((float)p.px, (float)p.py);
            }

            ps.drawShape(gp); //GeneralPath instead of Polygon
         }
    }

    protected void processPointListSymbol(ProcessShape ps, DefineShape ds,
        List<PlotPoint> pointList, JCSymbolStyle sstyle)
    {
        if (pointList == null)
            return;

        // Symbols are drawn only when a symbol style is set and its shape is nonzero, and points
        // whose drawPoint is false are skipped.
        if (sstyle != null && sstyle.getShape() != 0)
        {
            for (PlotPoint p : pointList)
            {
                if (!p.drawPoint)
                    continue;
                // Marking before drawSymbol and unmarking after ties that one symbol to the
                // point's data index, which processPlotData sets only when ds is non-null.
                if (ds != null)
                    ds.markShape(p.dataIndex);
                ps.setSymbolStyle(sstyle);
                ps.drawSymbol(p.px, p.py, null);
                if (ds != null)
                    ds.unmarkShape();
            }
        }
    }

}
