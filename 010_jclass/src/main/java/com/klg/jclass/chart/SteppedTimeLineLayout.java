package com.klg.jclass.chart;

import java.util.List;

/**
 * The SteppedTimeLineLayout places each interval in the next track in turn,
 * cycling through a fixed number of tracks per series.
 *  
 */
public class SteppedTimeLineLayout extends DefaultTimeLineLayout
{
	protected int currentTrackID = 0;
	protected int currentTrackIndex = -1;
	protected int nTracksPerSeries = 0;
	
	/**
	 * The constructor
	 * @param dataView the ChartDataView object 
	 * @param nTracksPerSeries the number of tracks for each series
	 */
	public SteppedTimeLineLayout(ChartDataView dataView, int nTracksPerSeries)
	{
		super(dataView);
		this.nTracksPerSeries = nTracksPerSeries;
	}
	
	/**
	 * Internal method to get the next track in the list
	 * @param trackList a list containing the current set of tracks
	 * @return the next track in the list
	 */
	protected TimeLineTrack getNextTrack(List<TimeLineTrack> trackList)
	{
		// if we are at the end of the list, start at the beginning
		currentTrackIndex++;
		if (currentTrackIndex > nTracksPerSeries-1)
			currentTrackIndex = 0;
		
		return trackList.get(currentTrackIndex); 
	}

	/**
	 * Internal method to place the intervals in a track list
	 * @param trackList the list in which to place the intervals
	 * @param intervalList the list containing the available intervals
	 * @param trackId the id of the next available track
	 * @return return the id of the next available track id
	 */
	protected int placeIntervals(List<TimeLineTrack> trackList, List<TimeLineInterval> intervalList, int trackId)
	{
		currentTrackIndex = -1;
		
		// create the tracks
		for (int i = 0; i < nTracksPerSeries; i++)
		{
			trackList.add(new TimeLineTrack(currentTrackID++));
		}
		
		// add the intervals, spacing them out sequentially
		for (TimeLineInterval interval : intervalList)
		{
			if (interval.startsAndStopsOnSameTimeExclusion == true)
				continue;
				
			// get the next track
			TimeLineTrack track = getNextTrack(trackList);
			track.add(interval);
		}
		
		return trackId;
	}

	/**
	 * 
	 * This method does nothing.
	 */
	protected void mergeTracks()
	{

	}


}
