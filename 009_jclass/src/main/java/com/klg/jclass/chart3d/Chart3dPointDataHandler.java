package com.klg.jclass.chart3d;

import com.klg.jclass.chart3d.event.Chart3dDataEvent;
import com.klg.jclass.chart3d.event.Chart3dPointDataEvent;

import java.util.ArrayList;

import javax.vecmath.Point3d;

/**
 * Overrides Chart3dDataHandler to contain specific event behaviors
 * for a Chart3dPointData.
 * @see Chart3dPointData
 * @see Chart3dDataHandler
 * @see Chart3dPointDataModel
 */
public class Chart3dPointDataHandler extends Chart3dDataHandler {
	
	/**
	 * Simple constructor
	 * @param data the associated Chart3dPointData object.
	 */
	public Chart3dPointDataHandler(Chart3dPointData data) {
		super(data);
	}
	
	/**
	 * Execute the appropriate action based on the event 
	 * received for the various events of Chart3dPointData
	 * @param ds the model
	 * @param evt the current event
	 * @return true if the data changed.
	 */
	public boolean handleEvent(Chart3dDataModel ds, Chart3dDataEvent evt) {
		// Null model or event means no change.
		if (ds == null || evt == null) {
			return false;
		}
		
		boolean changed = false;
		
		// The cast happens before the type check, so ds must be a Chart3dPointDataModel for every
		// event type.
		Chart3dPointDataModel source = (Chart3dPointDataModel)ds;
		Chart3dPointDataEvent event = null;
		if (evt instanceof Chart3dPointDataEvent) {
			event = (Chart3dPointDataEvent)evt;
		}
		// only types up to 4 are valid for non-point events
		if (event == null && evt.getType() > 4) {
			return changed;
		}
		switch (evt.getType()) {
		case 1:
			changed = (reloadDataSourceName(ds));
			break;
			
		case 2:
			
			changed = (reset(ds));
			break;
			
		case 3:
			changed = (reload(ds));
			break;
			
		case 4:
			changed = (reloadHoleValue(ds));
			break;
			
		case 5:
			changed = (reloadPoint(source, event.getSeries(), event.getPoint()));
			break;
			
		case 6:
			changed = (reloadSeries(source, event.getSeries()));
			break;
			
		case 7:
			changed = (addSeries(source));
			break;
			
		case 8:
			changed = (insertSeries(source, event.getSeries()));
			break;
			
		case 9:
			changed = (removeSeries(source, event.getSeries()));
			break;
			
		case 10:
			changed = (reloadSeriesLabel(source, event.getSeries()));
			break;
			
		case 11:
			changed = (reloadAllSeriesLabels(source));
			break;
			
		// Types outside 1..11, such as 0 or 12, throw.
		default:
			throw new RuntimeException("Unknown event type: " + evt.getType());
		}
		
		return changed;
	}
	
	/**
	 * Reset all our backing structures and data based on given data model given.
	 */
	public boolean reset(Chart3dDataModel source) {
		if (source == null) {
			return false;
		}
		Chart3dPointData pData = (Chart3dPointData)data;
		Chart3dPointDataModel pSource = (Chart3dPointDataModel)source;
		
		// The series list is rebuilt first so that the labels below land on the new series.
		pData.makePointSeriesList(pSource.getPoints());
		reloadAllSeriesLabels(pSource);
		reloadHoleValue(source);
		reloadDataSourceName(source);
		return true;
	}
	
	public boolean reload(Chart3dDataModel source) {
		if (source == null) {
			return false;
		}
		Chart3dPointData pData = (Chart3dPointData)data;
		Chart3dPointDataModel pSource = (Chart3dPointDataModel)source;
		// If the series count differs, nothing is refreshed, yet true is still returned. Unlike
		// reset, the data source name is not reloaded.
		pData.refreshPointSeriesList(pSource.getPoints());
		reloadAllSeriesLabels(pSource);
		reloadHoleValue(source);
		return true;
	}
	
	/**
	 * Change the value of the given point using the given data model.
	 * @param source the datamodel
	 * @param series series index
	 * @param point point index
	 */
	public boolean reloadPoint(Chart3dPointDataModel source,
				   int series,
				   int point) {
		if (source == null) {
			return false;
		}
		Chart3dPointData pData = (Chart3dPointData)data;
		// The indices are checked against the current data first and then against the source.
		if (series < 0 || series >= pData.getNumSeries()) {
			return false;
		}
		ArrayList pList = pData.getSeries();
		Chart3dPointSeries s = (Chart3dPointSeries)pList.get(series);
		if (point < 0 || point >= s.getNumPoints()) {
			return false;
		}
		Point3d[][] pSrc = source.getPoints();
		if (pSrc == null || series >= pSrc.length) {
			return false;
		}
		// The whole series array is replaced, not just the one point. processData is not called
		// here, so dataOK is not recomputed.
		s.setPoints(pSrc[series]);
		return true;
	}
	
	/**
	 * Reload the given <var>series</var> in this data. This is just in
	 * case your data changed in place.
	 *
	 * @param series The series to reload. Must be >= 0 and < getNumSeries().
	 */
	public boolean reloadSeries(Chart3dPointDataModel source, int series) {
		if (source == null) {
			return false;
		}
		Chart3dPointData pData = (Chart3dPointData)data;
		if (series < 0 || series >= pData.getNumSeries()) {
			return false;
		}
		ArrayList pList = pData.getSeries();
		Chart3dPointSeries s = (Chart3dPointSeries)pList.get(series);
		Point3d[][] pSrc = source.getPoints();
		if (pSrc == null || series >= pSrc.length) {
			return false;
		}
		s.setPoints(pSrc[series]);
		return true;
	}
	
	
	/**
	 * Add the last series of the given data model.
	 */
	public boolean addSeries(Chart3dPointDataModel source) {
		if (source == null) {
			return false;
		}
		Chart3dPointData pData = (Chart3dPointData)data;
		// The next index equals the current count. For example, with 3 series held and 4 in the
		// source, pSrc[3] is appended.
		int newSeriesNdx = pData.getNumSeries();
		Point3d[][] pSrc = source.getPoints();
		if (pSrc == null || newSeriesNdx >= pSrc.length) {
			return false;
		}
		pData.addSeries(pSrc[newSeriesNdx]);
		return true;
	}
	
	/**
	 * Insert the series of the given data model found at the given index,
	 * at that same index.
	 */
	public boolean insertSeries(Chart3dPointDataModel source,
				    int index) {
		if (source == null) {
			return false;
		}
		Chart3dPointData pData = (Chart3dPointData)data;
		// index may not exceed the current count, so an insert at the end position is accepted
		// here.
		if (index < 0 || index > pData.getNumSeries()) {
			return false;
		}
		Point3d[][] pSrc = source.getPoints();
		if (pSrc == null || index >= pSrc.length) {
			return false;
		}
		pData.addSeries(pSrc[index], index);
		return true;
	}
	
	/**
	 * Remove the data at the given index from the data set.
	 */
	public boolean removeSeries(Chart3dPointDataModel source,
				    int index) {
		if (source == null) {
			return false;
		}
		Chart3dPointData pData = (Chart3dPointData)data;
		if (index < 0 || index >= pData.getNumSeries()) {
			return false;
		}
		// The source is not read. Only the index matters.
		pData.removeSeries(index);
		return true;
	}
	
	/**
	 * this method will reload the given series label. This is only applicable if you are using a
	 * LabelledChart3dPointDataModel for your source
	 * @param source the source model
	 * @param index the index to reload
	 * @return true upon completion. False if the source was null, the wrong 
	 * type or your index falls outside of the series range
	 */
	public boolean reloadSeriesLabel(Chart3dPointDataModel source, int index) {
		if (source == null) {
			return false;
		}
		if (!(source instanceof LabelledChart3dPointDataModel)) {
			return false;
		}
		Chart3dPointData pData = (Chart3dPointData)data;
		LabelledChart3dPointDataModel lModel = (LabelledChart3dPointDataModel)source;
		String[] sl = lModel.getSeriesLabels();
		if (sl == null || index < 0 ||
		index >= pData.getNumSeries() ||
		index >= sl.length) {
			return false;
		}
		
		ArrayList pList = pData.getSeries();
		if (pList == null) {
			return false;
		}
		Chart3dPointSeries ps = (Chart3dPointSeries)pList.get(index);
		// The field is set directly, bypassing setLabel, so no change notification is sent.
		ps.label = sl[index];
		return true;
	}
	
	/**
	 * reload all labels on the series collection
	 * @param source the source model
	 * @return true upon completion
	 */
	public boolean reloadAllSeriesLabels(Chart3dPointDataModel source) {
		if (source == null) {
			return false;
		}
		if (!(source instanceof LabelledChart3dPointDataModel)) {
			return false;
		}
		Chart3dPointData pData = (Chart3dPointData)data;
		
		LabelledChart3dPointDataModel lModel = (LabelledChart3dPointDataModel)source;
		String[] sl = lModel.getSeriesLabels();
		if (sl == null || pData.getNumSeries() == 0) {
			return false;
		}
		
		ArrayList pList = pData.getSeries();
		if (pList == null) {
			return false;
		}
		// The loop stops at the shorter of the two. Extra labels are ignored, and extra series
		// keep their labels.
		for (int i = 0; i < pData.getNumSeries() && i < sl.length; i++) {
			Chart3dPointSeries ps = (Chart3dPointSeries)pList.get(i);
			ps.label = sl[i];
		}
		return true;
	}
	
	/**
	 * process point edit event concerning the z value of the given point. This method only works on actual points,
	 *  those positions returned by getPoint in Chart3dPointSeries.
	 * @param point - the point to be edited. The point to be edited
	 * @param value - new z axis value
	 * @return true if the event was processed
	 */
	public boolean editZValue(JCData3dIndex point, double value) {
		if (point == null || !(point instanceof JCData3dPointIndex)) {
			return false;
		}
		JCData3dPointIndex pndx = (JCData3dPointIndex)point;
		Chart3dDataModel tmpSrc = data.getDataSource();
		if (tmpSrc == null || !(tmpSrc instanceof EditableChart3dDataModel)) {
			return false;
		}
		// The edit goes to the data source. The points held here are not changed by this call.
		EditableChart3dDataModel editSrc = (EditableChart3dDataModel)tmpSrc;
		return editSrc.setZValue(pndx, value);
	}
}
