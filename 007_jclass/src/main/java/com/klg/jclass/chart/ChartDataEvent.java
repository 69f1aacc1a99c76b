package com.klg.jclass.chart;

import java.util.EventObject;

/**
 * Carries one data change: a type code plus the series and point it concerns. ALL_SERIES and
 * ALL_POINTS are both -1, so what -1 means depends on which index holds it.
 */
public class ChartDataEvent extends EventObject {

    protected int type;
    protected int seriesIndex;
    protected int pointIndex;

    /**
     * Event type indicating that the value of a single data point has changed
     */
    public static final int RELOAD_POINT = 0;
    /**
     * Event type indicating that the series has changed
     */
    public static final int RELOAD_SERIES = 1;
    /**
     * Event type indicating that a new series has been added to the model
     */
    public static final int ADD_SERIES = 2;
    /**
     * Event type indicating that a new series has been inserted into the model
     * at a specific location (defined by the event's "seriesIndex"
     * specification)
     */
    public static final int INSERT_SERIES = 3;
    /**
     * Event type indicating that a series has been removed from the model
     */
    public static final int REMOVE_SERIES = 5;
    /**
     * Event type indicating that all point labels in a particular series have
     * changed
     */
    public static final int RELOAD_ALL_POINT_LABELS = 6;
    /**
     * Event type indicating that a particular point label in a series has
     * changed
     */
    public static final int RELOAD_POINT_LABEL = 7;
    /**
     * Event type indicating that all series labels have changed
     */
    public static final int RELOAD_ALL_SERIES_LABELS = 8;
    /**
     * Event type indicating that a particular series label has changed
     */
    public static final int RELOAD_SERIES_LABEL = 9;
    /**
     * Event type indicating that the data source name has changed.
     */
    public static final int RELOAD_DATA_SOURCE_NAME = 10;
    /**
     * Event type indicating that data has been appended to the end of a series.
     */
    public static final int APPEND_DATA = 11;
    /**
     * Event type indicating that data has been reset.
     */
    public static final int RESET = 12;
    /**
     * Event type indicating that data has been reloaded.
     */
    public static final int RELOAD = 13;
    /**
     * Event type change chart type
     */
    public static final int CHANGE_CHART_TYPE = 14;
    /**
     * Event type for changing the series hole value
     */
    public static final int RELOAD_HOLE_VALUE = 15;

    /**
     * Used to specify that an event is for all series in the model
     */
    public static final int ALL_SERIES = -1;
    /**
     * Used to specify that an event is for all points in the referenced series
     */
    public static final int ALL_POINTS = -1;

    /**
     * Nothing is checked here. Indices may be -1 (ALL_SERIES / ALL_POINTS), and the type is not
     * limited to the constants above.
     */
    public ChartDataEvent(Object source, int type, int seriesIndex, int pointIndex) {
	super(source);
	this.type = type;
	this.seriesIndex = seriesIndex;
	this.pointIndex = pointIndex;
    }

    /**
     * Returns the index of the point in the referenced series that was altered
     * by the event as an int.<p>
     */
    public int getPointIndex() {
	// May be ALL_POINTS (-1) when the change covers every point of the series.
	return pointIndex;
    }

    /**
     * Returns the index of the series whose information has changed as an int.
     * <p>
     */
    public int getSeriesIndex() {
	// May be ALL_SERIES (-1) when the change covers every series.
	return seriesIndex;
    }

    /**
     * Returns the type of this event as an int.<p>
     */
    public int getType() {
	return type;
    }

}
