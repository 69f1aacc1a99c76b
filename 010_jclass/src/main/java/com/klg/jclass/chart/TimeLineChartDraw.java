package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Renders timeline data.
 * 
 */
public class TimeLineChartDraw extends ChartDraw implements Serializable
{
	protected static final double INVALID = Double.MAX_VALUE;
	protected static final double MIN_Y = 0;
	protected static final double MAX_Y = 100;
	
	protected TimeLineLayout timeLineLayout = null;
	protected int trackHeight;
	protected int nTracks;
	protected double yHeightDataCoords;
	protected double vSpaceDataCoords;

	protected JCTimeLineChartFormat format = null;
	
	/** 
	 * Recalculate any positions and locations within the chart based on the
	 * new overall chart size.
	 */
	public void recalc()
	{
		super.recalc();
		
		format = (JCTimeLineChartFormat)dataObject.getChartFormat();
		
		double percentageHeight = format.getPercentageHeight();
		
		seriesList = dataObject.getSeries();
		int nSeries = seriesList.size();
		
		xaxis = dataObject.getXAxis();
		yaxis = dataObject.getYAxis();
		
		if (xaxis == null || yaxis == null)
			return;
		
		double yHeightForTracks, yHeightForSpace;
		
		yHeightForTracks = MAX_Y * percentageHeight/100d;
		
		// allocate enough space for the space between the tracks
		yHeightForSpace = (MAX_Y-yHeightForTracks) * percentageHeight/100d;
		
		// space between each track
		vSpaceDataCoords = yHeightForSpace/(nSeries+1);

		// if we are using stepped layout, we need to reserve the space
		// for the tracks in advance
		
		Hashtable<ChartDataViewSeries,List<TimeLineTrack>> hashTable = null;
		
		if (format.getLayoutType() == 1)
		{
			// ok, I will fill the space for each series with tracks of the same size
			int availableSpacePerSeries = (int)Math.round((yaxis.toPixel(MIN_Y)-yaxis.toPixel(MAX_Y))*percentageHeight/(nSeries*100));
			
			// what is the biggest symbol, this is my track height
			int maxSymbolSize = findMaxSymbolSize();
			
			// make the tracks either as high as the biggest symbol or as
			// high as the text of an annotation
			
			int textHeight = 0;
			
			if (format.intervalLabelMode != 0)
			{
				Graphics afterFillingGC =  chartArea.getGraphics();
				if (afterFillingGC != null)
				{
			    	FontMetrics fm = afterFillingGC.getFontMetrics();
			    	textHeight = fm.getMaxAscent()+fm.getMaxDescent();
			    	afterFillingGC.dispose();
				}
			    
			}
			
			trackHeight = Math.max(maxSymbolSize, textHeight);
			
			yHeightDataCoords = (yaxis.toData(yaxis.toPixel(MIN_Y)-trackHeight));
			
			// determine the number of tracks
			int nTracksPerSeries = trackHeight > 0 ? availableSpacePerSeries/trackHeight : 1;
			
			// ensure it is at least one
			nTracksPerSeries = Math.max(1, nTracksPerSeries);
			nTracks = nTracksPerSeries*nSeries;
			timeLineLayout = new SteppedTimeLineLayout(dataObject, nTracksPerSeries);
			timeLineLayout.layoutChart();
			
			hashTable = timeLineLayout.getTracks();
		}
		else
		{
			timeLineLayout = new DefaultTimeLineLayout(dataObject);
			timeLineLayout.layoutChart();
			
			ArrayList<List<TimeLineTrack>>tmpList = new ArrayList<List<TimeLineTrack>>();
			
			hashTable = timeLineLayout.getTracks();
			if (hashTable != null)
			{
				Collection<List<TimeLineTrack>> values = hashTable.values();
				
				for (List<TimeLineTrack> value:values)
				{
					// don't count twice a merged track
					if (!tmpList.contains( value ))
						tmpList.add(value);
				}
			}
			
			// figure how many tracks I have, and lay them out appropriately
			
			nTracks = 0;
			for (List<TimeLineTrack> trackList:tmpList)
			{
				nTracks += trackList.size();
			}
			
			yHeightDataCoords = yHeightForTracks/nTracks;
			
			// get the track height in pixels
			trackHeight= Math.abs(yaxis.toPixel(MIN_Y)-yaxis.toPixel(yHeightDataCoords));
			
			int maxTrackHeight = format.maxTrackHeight;
			
			if (format.barHeightMode == 1)
			{
				maxTrackHeight = findMaxSymbolSize();
			}
			
			if (trackHeight > maxTrackHeight)
			{
				trackHeight = maxTrackHeight;
				yHeightDataCoords = Math.abs(yaxis.toData(0)-yaxis.toData(trackHeight));
			}
		}
		
		computeTrackCoords();
		
		layoutTrackAnnotations(yaxis, hashTable);
	}

	/**
	 * Internal method to find the maximum symbol size 
	 * @return the maximum symbol size
	 */
	protected int findMaxSymbolSize()
	{
		int maxSymbolSize = 0;
		
		List<TimeLineState> timeLineStates = dataObject.getTimeLineStates();
		
		for (TimeLineState state:timeLineStates)
		{
			if (state == null)
				continue;
			
			if (state.isClearState())
				continue;
			
			int symbolSize = state.getChartStyle().getSymbolSize();
			
			if (symbolSize > maxSymbolSize)
				maxSymbolSize = symbolSize;
		}
		
		return maxSymbolSize;
	}

	/**
	 * Internal method to lay out the track annotations. This method is used
	 * on the Y axis to annotate the tracks.
	 * @param yaxis the Y axis
	 * @param hashTable the hash table containing the tracks
	 */
	protected void layoutTrackAnnotations(JCAxis yaxis, Hashtable<ChartDataViewSeries, List<TimeLineTrack>> hashTable)
	{
		if (yaxis.getAnnotationMethod() != 3 ||
				hashTable == null)
			return;
		
		List<JCValueLabel> valueLabels = yaxis.getAnnotationHandler().getValueLabels();
		
		if (valueLabels == null || valueLabels.size() == 0)
			return;

		// ensure we only annotate a track once. If it has more than one
		// series on it, we don't know which to annotate
		ArrayList<Integer> tmpList = new ArrayList<Integer>();
		
		for (int i = 0; i < seriesList.size(); i++)
		{
			ChartDataViewSeries series = seriesList.get(i);
			
			List<TimeLineTrack> trackList = hashTable.get(series);
			
			if (trackList == null || trackList.size() <= 0)
				continue;
			
			TimeLineTrack firstTrack = trackList.get(0);
			
			int yPixel = firstTrack.yPixel;
			
			if (i<valueLabels.size())
			{
				JCValueLabel vl = valueLabels.get(i);
				
				boolean drawLabel = !tmpList.contains(yPixel);
				
				vl.setDrawLabel(drawLabel);
				vl.setDrawGrid(drawLabel);
				
				// ensure we only annotate a track once
				if (drawLabel)
				{
					tmpList.add(yPixel);
					double dataValue = yaxis.toData(yPixel, false);
					vl.setValue(dataValue);
				}
			}
		}
		
		yaxis.layoutAnnotations();
	}

	/**
     * Draw the chart.
     * @param gc The context to draw with.
     */
	public void draw(Graphics gc)
	{
		DefineShape defineShape = null;
	    Graphics lineGC = null;

	    if (gc != null)
	    {
			Rectangle clipBounds = gc.getClipBounds();
			 
			if (clipBounds != null && (clipBounds.width == 0 || clipBounds.height == 0))
			     return;
				 
	    	lineGC = gc.create();
	    	
	    	if (lineGC instanceof DefineShape)
	        	defineShape = (DefineShape)gc;
	    }

		ProcessShape processShape = new RenderShape(gc, lineGC, usingDoublePixels);
		
		processData(processShape, defineShape);

		if (lineGC != null)
			lineGC.dispose();	
	}

	/**
     * Process chart. This is where we prepare the painter
	 * to draw the chart.
     * @param processShape the object to use for drawing
	 * @param defineShape the object to use for picking or marking
	 */    
	protected void processData(ProcessShape processShape, DefineShape defineShape)
	{
		if (timeLineLayout == null)
			return;
		
		List<List<TimeLineTrack>>processedTracks = new Vector<List<TimeLineTrack>>();
		
		Hashtable<ChartDataViewSeries, List<TimeLineTrack>>hashTable = timeLineLayout.getTracks();
		
		for (ChartDataViewSeries thisSeries:seriesList)
		{
			List<TimeLineTrack> tracks = hashTable.get(thisSeries);
			
			// tracks are merged - don't process them twice
			if (tracks == null || processedTracks.contains(tracks))
				continue;
			
			for (TimeLineTrack track:tracks)
			{
				for (TimeLineInterval interval:track)
				{
					processInterval(processShape, defineShape, track.yPixel, interval);
				}
			}

			processedTracks.add(tracks);
		}
		
	}

	/**
	 * Assign the y axis pixel position for each track.
	 */
	protected void computeTrackCoords()
	{
		List<List<TimeLineTrack>>processedTracks = new Vector<List<TimeLineTrack>>();
		
		JCTimeLineChartFormat format = (JCTimeLineChartFormat)dataObject.getChartFormat();
		
		int vDirection = 1;
		if (format.isAscendingTracks())
			vDirection = -1;
		
		// first, how big are all the tracks?
		double totalTrackHeight = (double)nTracks * yHeightDataCoords;
		double spaceBetweenTracks = (seriesList.size() -1)*vSpaceDataCoords;
		double sizeOfTracks = totalTrackHeight + spaceBetweenTracks;
		
		double yValue;
		
		// first figure out where to place the first track
		if ((format.trackPosition == 1 && !yaxis.isReversed()) ||
				(format.trackPosition == 3 && yaxis.isReversed()))
		{
			yValue = MAX_Y - vSpaceDataCoords - yHeightDataCoords/2;
			
			if (format.isAscendingTracks())
				yValue -= sizeOfTracks - vSpaceDataCoords;
		}
		else
		{
			
			double diff = MAX_Y - sizeOfTracks;
			
			if (format.trackPosition == 0)
				yValue = MAX_Y - (diff + yHeightDataCoords) / 2;
			else
				yValue = MAX_Y - diff + vSpaceDataCoords - yHeightDataCoords/2;
			
			if (format.isAscendingTracks())
			{
				yValue -= sizeOfTracks - vSpaceDataCoords - yHeightDataCoords/2;
			}
		}
		
		Hashtable<ChartDataViewSeries, List<TimeLineTrack>>hashTable = timeLineLayout.getTracks();
		
		for (ChartDataViewSeries thisSeries:seriesList)
		{
			List<TimeLineTrack> tracks = hashTable.get(thisSeries);
			
			// tracks are merged - don't process them twice
			if (tracks == null || processedTracks.contains(tracks))
				continue;

			// assign the y pixel position of each track
			for (TimeLineTrack track:tracks)
			{
				track.yPixel = yaxis.toPixel(yValue);
			
				yValue -= vDirection*yHeightDataCoords;
			}

			// reserve extra space between series
			yValue -= vDirection*vSpaceDataCoords;
			
			processedTracks.add(tracks);
		}
	}

	/**
     * Process an interval. 
	 * Internal method to prepare the painter to draw an interval of "on" time.
     * @param processShape the object to use for drawing
	 * @param defineShape the object to use for picking
     * @param yPixel the y position of interval
     * @param interval the interval to draw
	 */
	protected void processInterval(ProcessShape processShape, DefineShape defineShape, int yPixel, TimeLineInterval interval)
	{
		JCDataIndex di = null;
		
	    if (defineShape != null)
	    {
	        di = new JCDataIndex(interval.dataIndex.point, interval.dataIndex.series, interval.dataIndex.seriesIndex);
	    	defineShape.markShape(di);
	    }

		
	    if (di != null)
	        processShape.tagData(di);
	    else
	        processShape.tagData(interval.dataIndex.point, interval.dataIndex.series, interval.dataIndex.seriesIndex);
		
	    JCChartStyle chartStyle = interval.timeLineState.getChartStyle();
	    
		processShape.setChartStyle(chartStyle);
		
		// single data point means that we draw just the symbol
		if (interval.startX == interval.endX)
		{
			processShape.drawSymbol(interval.startX, yPixel, chartStyle.getSymbolStyle().getColor());
			
			// draw the label
			processLabel(processShape, defineShape, yPixel, interval);
		}
			
		else
		{
			JCFillStyle fillStyle = chartStyle.getFillStyle();
			
			// intervals flagged for exclusion are not drawn
			if (interval.startsAndStopsOnSameTimeExclusion == false)
			{
				// Draw the rectangle, fill it, or outline it.
				if ((fillStyle != null) && (fillStyle.getPattern() != 0))
				{
					int[] xCoords = new int[4];
					xCoords[0] = (int)Math.round(interval.startX);
					xCoords[1] = xCoords[0]+(int)Math.round(interval.endX-interval.startX);
					xCoords[2] = xCoords[1];
					xCoords[3] = xCoords[0];
					
					int[] yCoords = new int[4];
					
					boolean pixelMode = (format.barHeightMode == 1);
						
					int barHeight = pixelMode ?
						chartStyle.getSymbolSize() :
						trackHeight;
					
					yCoords[0] = yPixel+(barHeight/2);
					yCoords[1] = yCoords[0];
					yCoords[2] = yCoords[0]-barHeight;
					yCoords[3] = yCoords[2];

					// make up a rectangle for the fill orientation 
					Rectangle r = new java.awt.Rectangle(xCoords[3], yCoords[3],
							(int)Math.round(interval.endX-interval.startX), barHeight);
							
					fillStyle.updateFillOrientation(r, 7);
					
		    		processShape.fillOutlinePolygon(new Polygon(xCoords, yCoords, 4));
		    		
		    		fillStyle.resetFillOrientation();
		    		
				}
				else
				{
					// draw a line to represent the "on" period
					JCLineStyle lineStyle = chartStyle.getLineStyle();

					if (lineStyle != null && lineStyle.getPattern() != 0)
					{
						processShape.drawLine(interval.startX, yPixel, interval.endX, yPixel);
					}
					
					// draw a symbol at the start and end
					JCSymbolStyle symbolStyle = chartStyle.getSymbolStyle();
					
					if (symbolStyle != null && symbolStyle.getShape() != 0)
					{
						processShape.drawSymbol(interval.startX, yPixel, symbolStyle.getColor());
						
						// don't draw two symbols that overlap
						if (interval.startX != interval.endX)
							processShape.drawSymbol(interval.endX, yPixel, symbolStyle.getColor());
					}
				}

				// draw the label
				processLabel(processShape, defineShape, yPixel, interval);
			}
			
		}

	    if (defineShape != null)
			defineShape.unmarkShape();
	}

	/**
     * Process a label. 
	 * Internal method to prepare the painter to draw a label.
	 * @param processShape the object to use for drawing
	 * @param defineShape the object to use for picking
     * @param yPixel the y position of interval
     * @param interval the interval to draw
	 */
	protected void processLabel(ProcessShape processShape, DefineShape defineShape, int yPixel, TimeLineInterval interval)
	{
		if (format.intervalLabelMode == 0)
			return;
		
		int labelInset = format.getLabelInset();
		
		double intervalWidth = interval.endX-interval.startX;
		
		if (format.isTruncateLabels() && intervalWidth > 0 && labelInset > intervalWidth/2)
				labelInset = (int)(intervalWidth/2);
		
		// draw a label if there is room
		if (interval.label != null &&
		    interval.labelStartX >= xaxis.getLeft()+labelInset &&
		    interval.startX <= xaxis.getLeft()+xaxis.pixelLength())
		{
			int labelX = (int)Math.round(interval.labelStartX);
			FontMetrics fm = processShape.getFontMetrics();
			int labelY = fm != null ? (int)(yPixel+(fm.getAscent()/2.0))-1 : yPixel;
			
			// assume the text is drawn in the chart foreground color
			processShape.setColor(chartArea.getForeground());
			
			// don't overwrite important information, such as symbols in the next interval
			Shape oldClip = processShape.getClip();
			
			double endX = Math.max(interval.endX, interval.labelEndX);
			
			Rectangle newClip = new java.awt.Rectangle((int)Math.round(interval.startX), yPixel-trackHeight/2,
					(int)Math.round(endX-interval.startX), trackHeight);
			
			processShape.setClip(newClip);
			
			processShape.drawString(interval.label, labelX, labelY);
			
			processShape.setClip(oldClip);
		}
	}
	
	/**
	 * Sets the timeline layout used for rendering.
	 * @param layout a package of information for use in rendering.
	 */
	public void setTimeLineLayout(TimeLineLayout layout)
	{
		timeLineLayout = layout;
	}
	
	/**
	 * Return the timeline layout used for rendering.
	 * 
	 * @return the layout. This may be null.
	 */
	public TimeLineLayout getTimeLineLayout()
	{
		return timeLineLayout;
	}
    /**
     * Return the data point index for an x and y pixel position,
     * and perform a hit test.  
     * @param pt The x and y pixel position of the cursor.
     * @param focus The flag indicating if an individual point
     *		at the point or just a series is desired.
     * @return The data point index.
     */
	public JCTimelineDataIndex pick(Point pt, int focus)
	{
		if (seriesList == null)
			return null;
			
		Rectangle r = chartArea.getDrawingArea();
		int px = pt.x - r.x;
		int py = pt.y - r.y;

        Picker picker = new Picker(px, py, focus);

		ProcessShape processShape = new PickShape(picker, false, inverted);
		processData(processShape, null);
		
		JCTimelineDataIndex di = null;
        
        // return the information for the closest point found
		if ((picker.series >= 0) && (picker.series < seriesList.size()) &&
            (picker.point >= 0))
		{
			ChartDataViewSeries s = seriesList.get(picker.series);
			TimeLineState state = timeLineLayout.getState(s.getY(picker.point));
			
			di = new JCTimelineDataIndex(picker.point, s, picker.series, state);
            di.distance = picker.distance;
		}

        return di;
	}

	/**
     * Returns a pixel coordinate from a data point index.
     */
    public JCTimelinePoint unpick(int pt, int seriesIndex)
	{
		// sanity checks
		if (timeLineLayout == null || timeLineLayout.getTracks() == null) 
			return null;
		
		if (seriesList == null || seriesIndex >= seriesList.size())
			return null;
	
		ChartDataViewSeries series = seriesList.get(seriesIndex);
		
		// get the state. If it is not the state I am looking for,
		// backup until I find it
		TimeLineState state = timeLineLayout.getState(series.getY(pt));
		
		boolean isClearEvent = state == null || state.isClearState();
		
		boolean fClear = isClearEvent;
		
		while (pt > 0 && fClear == true)
		{
			pt--;
			
			state = timeLineLayout.getState(series.getY(pt));
			fClear = (state == null || state.isClearState());
		}
		
		if (state == null)
			return null;
		
		Hashtable<ChartDataViewSeries, List<TimeLineTrack>> hashTable= timeLineLayout.getTracks();
		
		List<TimeLineTrack> tracks = hashTable.get(series);
		
		if (tracks == null)
			return null;
		
		for (TimeLineTrack track:tracks)
		{
			for (TimeLineInterval interval:track)
			{
				if (interval.dataIndex.point == pt &&
					interval.dataIndex.seriesIndex == seriesIndex)
				{
					double xCoord =  isClearEvent ? interval.endX : interval.startX; 
					JCTrackInfo trackInfo = new JCTrackInfo(track.getId(), track.yPixel, trackHeight);
					return new JCTimelinePoint((int)Math.round(xCoord),
							track.yPixel, trackInfo);
				}
			}
		}
		
		return null;
	}
	
}
