package com.klg.jclass.chart3d;

import com.klg.jclass.chart3d.event.Chart3dDataEvent;
import com.klg.jclass.chart3d.event.Chart3dPointDataEvent;
import com.klg.jclass.chart3d.resources.LocaleBundle;

import java.util.ArrayList;

import javax.vecmath.Point3d;

/**
 * Applies point data model events to the held Chart3dPointData, keeping its series list in step
 * with the model. Each handler returns true when the chart needs to be redrawn.
 */
public class Chart3dPointDataHandler extends Chart3dDataHandler
{

    //--------------------------------------------------------------------------
    // Constructors

    /**
     * Constructor.
     *
     * @param  data  The data associated with the data handler operation.
     */
	public Chart3dPointDataHandler( Chart3dPointData data ) {
    	super( data );
	}

    //--------------------------------------------------------------------------
    // Public methods

    /** 
     * This method is used to handle group events that occur on the datasource.
     *
     * @param  source  The <code>Chart3dDataModel</code> which broadcasts the events.
     * @param  e  The <code>Chart3dDataEvent</code> for which the actions are taken
     *			  depending on the type of the event.
     *
     * @return  Returns a boolean indicating whether or not the chart needs to be
     * 			rendered.
	 */
	@Override
	public boolean handleEvent( Chart3dDataModel source, Chart3dDataEvent e ) {
		boolean rc = false;
		if ( ( source == null ) || ( e == null ) )
			return rc;

		Chart3dPointDataModel pointS = (Chart3dPointDataModel)source;
		Chart3dPointDataEvent ev = null;
		if ( e instanceof Chart3dPointDataEvent )
			ev = (Chart3dPointDataEvent)e;
		// types above 4 are only meaningful for point data events
		if ( ( ev == null ) && ( e.getType() > 4 ) )
			return rc;
		
		switch ( e.getType() )
		{
		case 1:
			rc = reloadDataSourceName( source );
			break;

		case 2:
			rc = reset( source );
			break;

		case 3:
			rc = reload( source );
			break;

		case 4:
			rc = reloadHoleValue( source );
			break;

		case 5:
			// Only point events get past the check above with a type over 4, so for cases 5 to 11
			// ev is always set and supplies the series and point.
			rc = reloadPoint( pointS, ev.getSeries(), ev.getPoint() );
			break;

		case 6:
			rc = reloadSeries( pointS, ev.getSeries() );
			break;

		case 7:
			rc = addSeries( pointS );
			break;

		case 8:
			rc = insertSeries( pointS, ev.getSeries() );
			break;

		case 9:
			rc = removeSeries( pointS, ev.getSeries() );
			break;

		case 10:
			rc = reloadSeriesLabel( pointS, ev.getSeries() );
			break;

		case 11:
			rc = reloadAllSeriesLabels( pointS );
			break;

		default:
 			// Reached for a point event with a type outside 1 to 11, or for any event with a type
 			// of 0 or below. Other events with types over 4 were already turned away.
 			throw new RuntimeException( LocaleBundle.string("Unknown event type: ") //$NON-NLS-1$
											+ e.getType() );
		}
		
		return rc;
	}

    /** 
     * This method is used to handle <code>DATASOURCE_CHANGED</code> events that
     * occur on the datasource.
     *
     * @param  source  The <code>Chart3dDataModel</code> which broadcasts the events.
     *
     * @return  Returns a boolean indicating whether or not the chart needs to be
     * 			rendered.
	 */
	@Override
	public boolean reset( Chart3dDataModel source ) {
		if ( source == null )
			return false;
		Chart3dPointData pointData = (Chart3dPointData)data;
		Chart3dPointDataModel pointS = (Chart3dPointDataModel)source;

		pointData.makePointSeriesList( pointS.getPoints() );
		// Labels are applied to the series that exist, so they must follow the rebuild of the
		// series list. Their result does not change the return value, which is true for any
		// non-null source.
		reloadAllSeriesLabels( pointS );
		reloadHoleValue( source );
		reloadDataSourceName( source );

		return true;
	}

    /** 
     * This method is used to handle <code>DATA_CHANGED</code> events on the 
     * datasource.
     *
     * @param  source  The <code>Chart3dDataModel</code> which broadcasts the events.
     *
     * @return  Returns a boolean indicating whether or not the chart needs to be
     * 			rendered.
	 */
	@Override
	public boolean reload( Chart3dDataModel source ) {
		if ( source == null )
			return false;
		Chart3dPointData pointData = (Chart3dPointData)data;
		Chart3dPointDataModel pointS = (Chart3dPointDataModel)source;

		// Refreshes the existing series list rather than rebuilding it, and unlike reset leaves
		// the data source name alone.
		pointData.refreshPointSeriesList( pointS.getPoints() );

		reloadAllSeriesLabels( pointS );
		reloadHoleValue( source );

		return true;
	}

    /**
     * This method is used to handle the <code>POINT_CHANGED</code> event on the 
     * datasource.
     *
     * @param  source  The <code>Chart3dPointDataModel</code> which broadcasts the 
     *			 events.
     * @param  series  Index of the affected series.
     * @param  point  Index of the affected point.
     *
     * @return  Returns a boolean indicating whether or not the chart needs to be
     * 			rendered.
     */
	public boolean reloadPoint( Chart3dPointDataModel source, int series, int point ) {
		if ( source == null )
			return false;
		Chart3dPointData pointData = (Chart3dPointData)data;

		if ( ( series < 0 ) || ( series >= pointData.getNumSeries() ) )
			return false;
		ArrayList allSeries = pointData.getSeries();
		Chart3dPointSeries pointSeries = (Chart3dPointSeries)allSeries.get( series );
		if ( ( point < 0 ) || ( point >= pointSeries.getNumPoints() ) )
			return false;

		Point3d[][] points = source.getPoints();
		if ( ( points == null ) || ( series >= points.length ) )
			return false;
		// The whole series is replaced from the model's row, not just the one point; the point
		// index only decides whether anything happens.
		pointSeries.setPoints( points[series] );

		return true;
	}

    /**
     * This method is used to handle the <code>SERIES_CHANGED</code> event on the 
     * datasource.
     *
     * @param  source  The <code>Chart3dPointDataModel</code> which broadcasts the 
     *			 events.
     * @param  series  Index of the affected series.
     *
     * @return  Returns a boolean indicating whether or not the chart needs to be
     * 			rendered.
     */
	public boolean reloadSeries( Chart3dPointDataModel source, int series ) {
		if ( source == null )
			return false;
		Chart3dPointData pointData = (Chart3dPointData)data;

		if ( ( series < 0 ) || ( series >= pointData.getNumSeries() ) )
			return false;
		ArrayList allSeries = pointData.getSeries();
		Chart3dPointSeries pointSeries = (Chart3dPointSeries)allSeries.get( series );

		Point3d points[][] = source.getPoints();
		if ( ( points == null ) || ( series >= points.length ) )
			return false;
		pointSeries.setPoints( points[series] );

		return true;
	}

    /**
     * This method is used to handle the <code>SERIES_ADDED</code> event on the 
     * datasource.
     *
     * @param  source  The <code>Chart3dPointDataModel</code> which broadcasts the 
     *			 events.
     *
     * @return  Returns a boolean indicating whether or not the chart needs to be
     * 			rendered.
     */
	public boolean addSeries( Chart3dPointDataModel source ) {
		if ( source == null )
			return false;
		Chart3dPointData pointData = (Chart3dPointData)data;

		// The new series is the model's row at the handler's current count. With 3 series held and
		// 4 rows in the model, row 3 is appended; with no such row yet, false is returned.
		int index = pointData.getNumSeries();
		Point3d points[][] = source.getPoints();
		if ( ( points == null ) || ( index >= points.length ) )
			return false;
		pointData.addSeries( points[index] );

		return true;
	}

    /**
     * This method is used to handle the <code>SERIES_INSERTED</code> event on the 
     * datasource.
     *
     * @param  source  The <code>Chart3dPointDataModel</code> which broadcasts the 
     *			 events.
     * @param  series  Index of the affected series.
     *
     * @return  Returns a boolean indicating whether or not the chart needs to be
     * 			rendered.
     */
	public boolean insertSeries( Chart3dPointDataModel source, int series ) {
		if ( source == null )
			return false;
		Chart3dPointData pointData = (Chart3dPointData)data;

		// A position 0 to count is accepted. An index equal to the count inserts after the last
		// series.
		if ( ( series < 0 ) || ( series > pointData.getNumSeries() ) )
			return false;
		Point3d points[][] = source.getPoints();
		if ( ( points == null ) || ( series >= points.length ) )
			return false;
		pointData.addSeries( points[series], series );

		return true;
	}

    /**
     * This method is used to handle the <code>SERIES_REMOVED</code> event on the 
     * datasource.
     *
     * @param  source  The <code>Chart3dPointDataModel</code> which broadcasts the 
     *			 events.
     * @param  series  Index of the affected series.
     *
     * @return  Returns a boolean indicating whether or not the chart needs to be
     * 			rendered.
     */
	public boolean removeSeries( Chart3dPointDataModel source, int series ) {
		if ( source == null )
			return false;
		Chart3dPointData pointData = (Chart3dPointData)data;

		if ( ( series < 0 ) || ( series >= pointData.getNumSeries() ) )
			return false;
		// Only the handler's own list changes and the model is not read, so the index is checked
		// against the handler's count alone.
		pointData.removeSeries( series );
		
		return true;
	}

    /**
     * This method is used to handle the <code>SERIES_LABEL_CHANGED</code>
     * event on the datasource.
     *
     * @param  source  The <code>Chart3dPointDataModel</code> which broadcasts the 
     *			 events.
     * @param  series  Index of the affected series.
     *
     * @return  Returns a boolean indicating whether or not the chart needs to be
     * 			rendered.
     */
	public boolean reloadSeriesLabel( Chart3dPointDataModel source, int series ) {
		if ( ( source == null ) 
					|| !( source instanceof LabelledChart3dPointDataModel ) )
			return false;
		Chart3dPointData pointData = (Chart3dPointData)data;
		LabelledChart3dPointDataModel lModel = (LabelledChart3dPointDataModel)source; 

		String[] labels = lModel.getSeriesLabels();
		// The index must lie within both the handler's series and the model's label array.
		if ( ( labels == null ) || ( series < 0 ) 
				|| ( series >= pointData.getNumSeries() ) 
				|| ( series >= labels.length ) )
			return false;

		ArrayList allSeries = pointData.getSeries();
		if ( allSeries == null )
			return false;
		Chart3dPointSeries pointSeries = 
				(Chart3dPointSeries)allSeries.get( series );
		pointSeries.label = labels[series];
		return true;
	}

	public boolean reloadAllSeriesLabels( Chart3dPointDataModel source ) {
		if ( ( source == null ) 
					|| !( source instanceof LabelledChart3dPointDataModel ) )
			return false;
		Chart3dPointData pointData = (Chart3dPointData)data;
		LabelledChart3dPointDataModel lModel = (LabelledChart3dPointDataModel)source; 

		String[] labels = lModel.getSeriesLabels();
		// False for a model with no labels or a chart with no series; models that carry no labels
		// at all return false above.
		if ( ( labels == null ) || ( pointData.getNumSeries() == 0 ) )
			return false;

		ArrayList allSeries = pointData.getSeries();
		if ( allSeries == null )
			return false;
		// Stops at the shorter of the series list and the label array; series past the end of the
		// labels keep their current label.
		for ( int s = 0 ; ( s < pointData.getNumSeries() ) 
							&& ( s < labels.length ) ; s++ ) {
			Chart3dPointSeries pointSeries = 
					(Chart3dPointSeries)allSeries.get( s );
			pointSeries.label = labels[s];
		}
		return true;
	}

	@Override
    public boolean editZValue( JCData3dIndex point, double value )
	{
		if ( point == null )
			return false;
		if ( !( point instanceof JCData3dPointIndex ) )
			return false;
		JCData3dPointIndex pointIndex = (JCData3dPointIndex)point;

		// The edit goes to the data source itself, and only when it is editable and the index
		// names a point; every other case reports false and changes nothing.
		Chart3dDataModel tmpSrc = data.getDataSource();
		if ( ( tmpSrc == null ) 
					|| !( tmpSrc instanceof EditableChart3dDataModel ) )
			return false;
		EditableChart3dDataModel editSrc = (EditableChart3dDataModel)tmpSrc;

		return editSrc.setZValue( pointIndex, value );
	}

}
