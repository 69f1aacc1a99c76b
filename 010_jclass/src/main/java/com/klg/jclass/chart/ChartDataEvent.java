package com.klg.jclass.chart;

import java.util.EventObject;

/**
* ChartDataEvent objects are fired when a change is made to the Chart data.
*/
public class ChartDataEvent extends EventObject
{
	/**
	 * One of the type constants below. The codes are not contiguous: there is no code 4.
	 */
	protected int type;
	protected int seriesIndex;
	protected int pointIndex;

	/**
	* Indicates that an index point (identified by the pointIndex)
	* within a data series (identified by the seriesIndex) has changed.
	*/
	public static final int RELOAD_POINT = 0;

	/**
	* Indicates that one or more properties of a data series
	* (identified by the seriesIndex) have been changed.
	*/
	public static final int RELOAD_SERIES = 1;

	/**
	* Indicates that a new series has been added.
	* The series is located at the end of the chart's data series
	* (the seriesIndex indicates at what position in the array the
	* added data series is located).
	*/
	public static final int ADD_SERIES = 2;

	/**
	* Indicates that a data series has been inserted at
	* the given seriesIndex.
	*/
	public static final int INSERT_SERIES = 3;

	/**
	* Indicates a data series has been removed from the series array.
	* The removed series is located at seriesIndex.
	*/
	public static final int REMOVE_SERIES = 5;

	/**
	* Indicates that the pointLabels for a particular series
	* (identified by the seriesIndex) should be reloaded.
	* This may mean that a new set of pointLabels have been defined.
	*/
	public static final int RELOAD_ALL_POINT_LABELS = 6;

	/**
	* Indicates that one pointLabel (identified by the pointIndex)
	* within a data series (identified by the seriesIndex) should be reloaded.
	*/
	public static final int RELOAD_POINT_LABEL = 7;

	/**
	* Indicates that all of the data series' text labels (identified by
	* the seriesIndex) have been changed.
	*/
	public static final int RELOAD_ALL_SERIES_LABELS = 8;

	/**
	* Indicates that a particular series' text label (identified by
	* the seriesIndex) has been changed. Use this if you are changing
	* the label within an existing dataSourceName.
	*/
	public static final int RELOAD_SERIES_LABEL = 9;

	/**
	* Indicates that a data series has a new dataSourceName.
	*/
	public static final int RELOAD_DATA_SOURCE_NAME = 10;

	/**
	* Indicates that more data has been added to a particular
	* series in the current series array (identified by the seriesIndex)
	*/
	public static final int APPEND_DATA = 11;

	/**
	* Indicates that the data source has changed significantly, e.g., the data model has changed,
	* so the chart should reset.
	*/
	public static final int RESET = 12;

	/**
	* Indicates that the data source has changed, but only somewhat, so the chart should refresh the current settings.
	*/
	public static final int RELOAD = 13;

	/**
	* Indicates that the chart type has changed and that recalculation is necessary.
	*/
	public static final int CHANGE_CHART_TYPE = 14;

	/**
	* Indicates that the hole value in a doughnut has changed.
	*/
	public static final int RELOAD_HOLE_VALUE = 15;

	/**
	* Indicates that image map info for a data label has changed.
	*/
	public static final int RELOAD_IMAGE_MAP_INFO = 16;
	/**
	* Indicates that the JCDataThresholds associated with a series/point have changed.
	*/
	public static final int RELOAD_DATA_THRESHOLDS = 17;

	/**
	* Indicates that all JCDataThresholds associated with a series/axis have changed.
	*/
	public static final int RELOAD_ALL_DATA_THRESHOLDS = 18;

	/**
	 * Indicates that the x-Value has changed for a series.
	 */
	public static final int RELOAD_X_SERIES = 19;
	
	/**
	 * Indicates that a data label has changed.
	 */
	public static final int RELOAD_DATA_LABELS = 20;
	
	/**
	 * Indicates that all data labels have changed.
	 */
	public static final int RELOAD_ALL_DATA_LABELS = 21;

	/**
	 * Indicates that the timeline states have changed.
	 */
	public static final int RELOAD_TIMELINE_STATES = 22;
	
	/**
	 * Indicates that a timeline state data label has changed.
	 */
	public static final int RELOAD_TRACK_LABEL = 23;
	
	/**
	 * Indicates that all timeline state data labels have changed.
	 */
	public static final int RELOAD_ALL_TRACK_LABELS = 24;	
	
	/**
	* A seriesIndex/pointIndex of ALL_SERIES or ALL_POINTS implies
	* all of the data series' series/point have been updated.
	* Can be used when generating an event.
	*/
	public static final int ALL_SERIES = -1;
	/**
	 * ALL_SERIES and ALL_POINTS share -1. The field that holds -1 says whether all series or all
	 * points are meant.
	 */
	public static final int ALL_POINTS = -1;

	/**
	 * Type and indices are stored without checks. EventObject rejects a null source with
	 * IllegalArgumentException.
	 */
	public ChartDataEvent(Object dataSrc, int type, int seriesIndex, int pointIndex) {
		super (dataSrc);

		this.type = type;
		this.seriesIndex = seriesIndex;
		this.pointIndex = pointIndex;
	}

	/**
	* Returns the event type.
	*/
	public int getType() {
		return type;
	}

	/**
	* Returns the series index.
	*/
	public int getSeriesIndex() {
		return seriesIndex;
	}

	/**
	* Returns the point index.
	*/
	public int getPointIndex() {
		return pointIndex;
	}
}
