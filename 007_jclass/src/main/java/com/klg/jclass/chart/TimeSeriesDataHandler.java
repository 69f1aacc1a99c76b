package com.klg.jclass.chart;

import java.util.List;
import java.util.Vector;

/** 
 *  Internal helper class for handling TimeSeriesDataModel events inside 
 *  TimeSeriesDataViews.
 *  <p> 
 *  This class should only need to be used when extending TimeSeriesDataView 
 *  in order to handle the reception of TimeSeriesDataModel events and respond 
 *  appropriately.
 *  <p> 
 *  Since you cannot overload a class as you would an interface, this class 
 *  should be used as a component in your own override of TimeSeriesDataView.
 */
public class TimeSeriesDataHandler
{
	private TimeSeriesDataView view;

	/**
	* Construct a TimeSeriesDataHandler.
	* @param v      The TimeSeriesDataView to control
	*/
	public TimeSeriesDataHandler(TimeSeriesDataView v)
	{
		this.view = v;
	}

	/** 
	 * Reload a single point.  The default behaviour is to set the changed 
	 * flag of TimeSeriesDataView, causing it to redraw.
	 * @param seriesIndex      The series in which data has been changed
	 * @param pointIndex       The point in the series which has been changed
	 */
	public void reloadPoint(int seriesIndex, int pointIndex)
	{
		TimeSeriesDataModel src = view.getDataSource();
		int num = ( (src == null) ? 0 : 
				src.getNumTimeSeries());
		// Does nothing without a source or for an index outside the source's series count.
		if(src == null || seriesIndex < 0 || seriesIndex >= num)
			return;
		// No values are read here; the view is only marked for redraw.
		view.setChanged(true);
	}

	/** 
	 * Reload a single series.  Sets the series' values from the data source 
	 * and sets the changed flag of TimeSeriesDataView.
	 * @param seriesIndex      The series to reload, starting at 0
	 */
	public void reloadSeries(int seriesIndex)
	{
		TimeSeriesDataModel src = view.getDataSource();
		int num = ( (src == null) ? 0 : 
				src.getNumTimeSeries());
		if(src == null || seriesIndex < 0 || seriesIndex >= num)
			return;
		TimeSeriesDataViewSeries thisSeries = ((TimeSeriesDataViewSeries)(view.getSeries(seriesIndex)));
		double newValues[] = src.getTimeSeriesValues(seriesIndex);
		thisSeries.setValues(newValues);
		view.setChanged(true);
	}

	/** 
	 * Add a series.  The series after the last existing one is read from the 
	 * data source, appended to the TimeSeriesDataView, and the changed flag 
	 * is set.
	 */
	public void addSeries()
	{
		TimeSeriesDataModel src = view.getDataSource();
		int num = view.getNumSeries();
		int seriesIndex = num;

		// Reads the index equal to the current count, so the source must already hold that series.
		double[] values = src.getTimeSeriesValues(seriesIndex);
		boolean batched = view.isBatched();
		// Batching is forced on for the add and flag change, then the earlier state is restored.
		view.setBatched(true);
		TimeSeriesDataViewSeries newSeries = new TimeSeriesDataViewSeries(values, view);			
		view.addSeries(newSeries);
		view.setChanged(true);
		view.setBatched(batched);
	}

	/** 
	 * Insert a series (pushing the others down 1 index).  The values are 
	 * read from the data source and the changed flag of TimeSeriesDataView 
	 * is set.
	 * @param seriesIndex      The index at which to insert the series, 
	 * starting at 0
	 */
	public void insertSeries(int seriesIndex)
	{
		TimeSeriesDataModel src = view.getDataSource();
		int num = view.getNumSeries();
		// An index equal to the count is rejected here; appending goes through addSeries.
		if(seriesIndex >= num)
			return;

		double[] values = src.getTimeSeriesValues(seriesIndex);
		boolean batched = view.isBatched();
		view.setBatched(true);
		TimeSeriesDataViewSeries newSeries = view.addSeries(seriesIndex);
		newSeries.setValues(values);
		view.setChanged(true);
		view.setBatched(batched);
	}

	/** 
	 * Remove a single series from the TimeSeriesDataView.
	 * @param seriesIndex      The index of the series to remove, 
	 * starting at 0
	 */
	public void removeSeries(int seriesIndex)
	{
		TimeSeriesDataModel src = view.getDataSource();
		if(src == null)
			return;
		int num = view.getNumSeries();
		if(seriesIndex >= num)
			return;

		view.removeSeries(seriesIndex);
	}

	/** 
	 * Append data.  Refreshes the values of all existing series from the 
	 * data source.
	 */
	public void appendData()
	{
		refreshData(view.getDataSource());
	}
	
	/** 
	 * Reset data.  Reloads all series from the data source.
	 */
	public void reset()
	{
		loadData(view.getDataSource());
	}

	/** 
	 * Reload data.  Refreshes the values of all existing series from the 
	 * data source.
	 */
	public void reload()
	{
		refreshData(view.getDataSource());
	}

	/** 
	 * Convenience method to load TimeSeriesDataModel into TimeSeriesDataView.
	 * @param src   The data source
	 */
	public void loadData(TimeSeriesDataModel src)
	{
		int num = ( (src == null) ? 0 : 
				src.getNumTimeSeries());
		List s;
		// A null source leaves the view with a null series list. A source with no series gives an
		// empty list.
		if(src != null)
			s = new Vector(num);
		else
			s = null;

		List oldSeries = view.getSeries();

		// respect batched status
		boolean batched = view.isBatched();
		view.setBatched(true);
		if(src != null && num != 0)
		{
			for(int i = 0; i < num; i++)
			{
				double newVals[] = src.getTimeSeriesValues(i);
				TimeSeriesDataViewSeries newSeries;
				// Existing series objects are reused, so their other state survives. Only new ones
				// get a drawing order. Old series beyond num are dropped.
				if(i < oldSeries.size())
				{
					newSeries = (TimeSeriesDataViewSeries)oldSeries.get(i);
					newSeries.setValues(newVals);
				}
				else
				{
					newSeries = new TimeSeriesDataViewSeries(newVals, view);
					newSeries.setDrawingOrder(i);
				}
				s.add(newSeries);
			}
		}
		view.setSeries(s);
		view.setChanged(true);
		view.setBatched(batched);
	}

	/** 
	 * Refresh data.  Sets new data into TimeSeriesDataView, without
	 * resetting state of any series.
	 * @param src   The data source
	 */
	public void refreshData(TimeSeriesDataModel src)
	{
		int num = ( (view == null) ? 0 : 
				view.getNumSeries());

		// Only series already in the view are updated. Extra series in the source are not added.
		if(src != null && num != 0)
		{
			for(int i = 0; i < num; i++)
			{
				double newVals[] = src.getTimeSeriesValues(i);
				TimeSeriesDataViewSeries thisSeries = view.getSeries(i);
				thisSeries.setValues(newVals);
			}
		}
	}

	/** 
	 * Intended to update the given point to the new given value.  Editing 
	 * is not supported; nothing is changed.
	 * @param seriesIndex      Index of the series for this point, starting at 
	 * 0
	 * @param pointIndex       Index of the point to edit, starting at 0
	 * @param newValue         The new value for the point
	 * @return Always false, since the edit is not performed
	 */
	public boolean editPoint(int seriesIndex, int pointIndex, double newValue)
	{
		// Nothing is edited; the message is printed and false is returned.
		System.out.println("implement TimeSeriesDataHandler.editPoint");
		return false;
	}
}
