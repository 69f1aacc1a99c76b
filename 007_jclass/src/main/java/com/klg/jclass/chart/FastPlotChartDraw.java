package com.klg.jclass.chart;

import com.klg.jclass.util.JCNumberUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/**
 * Draws each visible series as clipped point-to-point segments, with optional symbols, into the
 * current clip area.
 */
public class FastPlotChartDraw extends ChartDraw {
    protected MinMax xlim, ylim;
    
    Point prev = null, next = null, last = null;
    Rectangle r = null;
    
    /**
     * Edge flags are distinct bits, so several can be OR-ed into one code.
     */
    public static final int TOP_EDGE = 8;
    public static final int BOTTOM_EDGE = 4;
    public static final int RIGHT_EDGE = 2;
    public static final int LEFT_EDGE = 1;

    
    public FastPlotChartDraw() {
        super();
        xlim = new MinMax();
        ylim = new MinMax();
    }

    /**
     * Draws the data of all visible series.
     * @param g The drawing area to draw the data in.
     */
    @Override
    public void draw(Graphics g) {
        draw(g, -1, -1);
    }

    /**
     * Draws the data of all visible series.
     * @param g The drawing area to draw the data in.
     * @param index1 start point index
     * @param index2 end point index
     */
    @Override
    public void draw(Graphics g, int index1, int index2) {
        try {
            double x[], y[];
            int i, size, first, last, nseries;
            double x1, y1, x2, y2;
            boolean xlog, ylog;
            ChartDataViewSeries series;
            PlotPoint plotpt[];
            JCLineStyle lineStyle;
            JCSymbolStyle symbolStyle;
            Color color;
            boolean clip_restore = false;
        	boolean set_range = false;
            Graphics localg;

            if (seriesList == null)
                return;
            Rectangle clip = g.getClipBounds();
            if (clip.width == 0 || clip.height == 0)
            	return;
            
            // A range is used only when both indices are non-negative and ordered; draw(g) passes
            // -1, -1 to draw each series' full first-to-last range.
            if(index1 >= 0 && index2 >= 0 && index2 >= index1)
            	set_range = true;
            localg = g.create();
            try {
            

            xlog = xaxis.isLogarithmic();
            ylog = yaxis.isLogarithmic();

            for (nseries=0, size = seriesList.size(); nseries < size; nseries++) {
                series = (ChartDataViewSeries) seriesList.get(nseries);

                if (!series.isVisible() || series.maxXIndex() == 0 || series.maxYIndex() == 0) {
                    continue;
                }

                if(!set_range) {
	                first = series.getFirstPoint();
	                last = series.getLastPoint();
                } else {
                	int s1 = series.getFirstPoint();
                	int s2 = series.getLastPoint();
                	// In range mode the range is kept within the series' first and last points.
                	first = Math.max(index1, s1);
                	last = Math.min(index2, s2);
                	if(first > last)
                		continue;
                }

                x = series.getX();
                y = series.getY();

                plotpt = new PlotPoint[2];
                plotpt[0] = new PlotPoint();
                plotpt[1] = new PlotPoint();

                // values of previous point
                x1 = y1 = x2 = 0.0;
                // A hole as the previous point means the first point has no segment leading into
                // it.
                y2 = holeValue;
                clip_restore = false;

                // When a range starts past index 0, the point before it seeds the previous values
                // so the first new segment joins the data already drawn.
                if(set_range && first > 0) {
                	x2 = x[first-1];
                	y2 = y[first-1];	
                }
                
                JCChartStyle style = series.getStyle();
                if(style == null)
                	continue;

                // Are we drawing lines?
                lineStyle = style.getLineStyle();
                boolean no_lines = false;
                if(!lineStyle.updateGraphics(localg))
                	no_lines = true;
                Line2D.Double seg = new Line2D.Double();

                // Check if we're drawing symbols (shape 0 means no symbol)
                symbolStyle = style.getSymbolStyle();
                boolean drawSymbols = (symbolStyle.getShape() != 0);

                PlotPoint startPt = new PlotPoint();
                startPt.valid = false;
                
                for (i = first; i <= last; i++) {
                	// x, y points
                    x1 = x[i];
                    // Non-positive values cannot be placed on a log axis, so they become holes.
                    if(xlog && x1 <= 0)
                    	x1 = holeValue;
                    y1 = y[i];
                    if(ylog && y1 <= 0)
                    	y1 = holeValue;

                    // Both endpoints are cleared so only what plotClip marks valid is drawn.
                    plotpt[0].valid = plotpt[1].valid = false;
                    // Perform line clipping on the segment connecting the previous
                    // point to the current one.
                    clip_restore = plotClip(x2, y2, x1, y1, xlim, ylim, plotpt, clip_restore, inverted);

                    // Draw the set of visible segments.
                    for (int k = 0; k < plotpt.length; k++) {
                        // chart type 0 draws connecting lines
                        if (!no_lines && plotpt[k].valid && startPt.valid && (chartType == 0)) {
                        	if(dataObject.getColorHandler() != null) {
	                             color = dataObject.getColorHandler().getColor(x2, y2, x1, y1);
	                             if(color == null)
	                            	 color = lineStyle.getColor();
	                             // The color is set only when it differs from the current one.
	                             if(!localg.getColor().equals(color)) {
	                            	 localg.setColor(color);
	                             }
	                        }

                            // connect to first valid point
                            seg.setLine(startPt.px, startPt.py, plotpt[k].px, plotpt[k].py);
                            ((Graphics2D) localg).draw(seg);
                        }

                        // Endpoint 0 is always copied, so an invalid start breaks the chain;
                        // endpoint 1 replaces it only when visible.
                        if (k == 0 || plotpt[k].valid) {
                            // need to draw markers?
                            if (startPt.valid && (startPt.drawPoint) && drawSymbols) {
                            	color = null;
                                if(dataObject.getColorHandler() != null)
                                    color = dataObject.getColorHandler().getColor(x2, y2);
                                // Symbols are drawn on g, not localg, so the line style applied to
                                // localg does not affect them.
                                symbolStyle.draw(g, startPt.px, startPt.py, color);

                            }
                            // Copy the point to startPt to become the next starting point.
                            startPt.px = plotpt[k].px;
                            startPt.py = plotpt[k].py;
                            startPt.drawPoint = plotpt[k].drawPoint;
                            startPt.valid = plotpt[k].valid;
                        }
                    }

                    // Without a restored clip state the next segment must not connect back to this
                    // point.
                    if (!clip_restore)
                        startPt.valid = false;

                    // The current values become the previous point, also used for the color
                    // handler's lookups.
                    x2 = x1;
                    y2 = y1;
                }

                // need to draw markers?
                if (startPt.valid && (startPt.drawPoint) && drawSymbols) {
                	color = null;
                    if(dataObject.getColorHandler() != null)
                        color = dataObject.getColorHandler().getColor(x2, y2);
                    symbolStyle.draw(g, startPt.px, startPt.py, color);
                }
            }
            } finally {
                localg.dispose();
            }
        } catch (Exception e) {
            // Errors are printed and swallowed; nothing propagates to the caller.
            e.printStackTrace(System.out);
        }
    }


    @Override
    int endEdit(JCDataIndex lastDataIndex, int x, int y) {
        int len = -1;

        // Returns -1 unless the last edited index belongs to this data view.
        if(lastDataIndex != null && lastDataIndex.dataView == dataObject) {
            chartArea.drawRubberLine(prev, last);
            chartArea.drawRubberLine(last, next);
           // With a vertical X axis the length is measured horizontally from r, otherwise
           // vertically.
           if (lastDataIndex.dataView.getXAxis().vertical) {
                len = x - r.x;
            } else {
                len = y - r.y;
            }
        }
        return len;        
    }
    /**
     * Picks the data whose data point is "closest" of the given location.
     * @param curLoc the location to pick at
     * @param pickState 1 for horizontal distance, 2 for vertical distance, otherwise direct distance
     * @returns JCDataIndex of picked data
     */
    @Override
    public JCDataIndex pick(Point curLoc, int pickState) {

        int startPt, endPt, index, nseries;
        int px, py;
        int selected_series = -1, selected_point = -1;
        double x = 0, y = 0;
        double min = Double.MAX_VALUE, diff;
        ChartDataViewSeries series;
        JCDataIndex dataIndex = null;

        Rectangle drawArea = chartArea.getDrawingArea();
        // Pick coordinates are made relative to the drawing area's origin.
        int pickX = (int) (curLoc.x - drawArea.x);
        int pickY = (int) (curLoc.y - drawArea.y);

        if (seriesList == null)
            return dataIndex;

        boolean xlog = xaxis.isLogarithmic();
        boolean ylog = yaxis.isLogarithmic();

        try {
            for (nseries = 0; nseries < seriesList.size(); nseries++) {
            }
            return dataIndex;
        } catch (Exception e) {
            e.printStackTrace(System.out);
            return null;
        }
    }
}
